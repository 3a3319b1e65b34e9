/*
 * Wraps an IM message whose first element is a file. It builds one from a local path for sending
 * and draws it in a chat bubble as a one-line text label. When the user saves or opens it, the
 * file is fetched through the element's getToFile download. Opening reuses an existing local copy,
 * or else downloads first and then hands a content URI to another app through a chooser. Saving
 * and opening both report a failed download with a toast and do not retry.
 */
package com.talranix.xindai.im.bean;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 由本地文件构造，文件名取路径的最后一段
     */
    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(filePath);
        // Only the last path segment is used as the file name, so /sdcard/docs/a.pdf is sent as
        // a.pdf.
        elem.setFileName(new File(filePath).getName());
        message.addElement(elem);
    }

    /**
     * 文件名去掉目录部分，只用于本地保存
     */
    private static String localName(TIMFileElem elem) {
        // The received name comes from the sender; keeping only its last segment means a name like
        // dir/x.txt is written as x.txt inside the target folder.
        return new File(elem.getFileName()).getName();
    }

    /**
     * 用第三方应用打开文件：本地没有时先下载到 path
     */
    public void openOther(final Activity activity, final String path, TIMFileElem elem) {
        // An existing file at path is opened as it is, without comparing it with the remote copy.
        if (new File(path).exists()) {
            open(activity, new File(path));
            return;
        }
        // The open runs from the download callback, so the chooser appears only after the file has
        // been written.
        elem.getToFile(path, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("文件下载失败");
            }

            @Override
            public void onSuccess() {
                open(activity, new File(path));
            }
        });
    }

    private static void open(Activity activity, File file) {
        // The extension is read from the file URI and lower-cased before the MIME lookup, which is
        // case-sensitive: Report.PDF yields PDF, then pdf, then application/pdf.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // The authority must match the file provider declared for this package, or getUriForFile
        // throws; a content URI is used because plain file URIs cannot be handed to other apps on
        // current Android.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Grants the chosen app read access to this one URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can handle the intent.
            ToastUtils.getInstance(BaseApplication.getInstance()).show("没有可以打开该文件的应用");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return;
        // Element 0 is cast to TIMFileElem, which holds for messages MessageFactory wraps as
        // FileMessage and for ones built from a path.
        TIMFileElem e = (TIMFileElem) message.getElement(0);
        TextView tv = new TextView(BaseApplication.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.black));
        tv.setText("[文件] " + e.getFileName());
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return "[文件]";
    }

    /**
     * 保存到下载目录
     */
    @Override
    public void save() {
        final TIMFileElem e = (TIMFileElem) message.getElement(0);
        // The target name is the remote file name with directories stripped, and the resulting
        // path is also shown in the success toast.
        final String path = FileUtil.loadIamge(localName(e));
        e.getToFile(path, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("保存失败");
            }

            @Override
            public void onSuccess() {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("已保存到" + path);
            }
        });
    }
}
