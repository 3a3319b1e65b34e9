/*
 * The popup is built once, on the first initPop call, and each later call toggles it. Taps on
 * shareRel, the WeChat entry and cancel all reach onClick, which closes the popup. Only the WeChat
 * entry goes on to check WeChat through the Umeng API, check the file and send it.
 * setFileShareData must run before that tap, since onClick builds the path from the stored name.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talranix.xindai.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Share sheet for a received chat file: it hands the cached file to WeChat's send screen through
 * the app's FileProvider. Only the WeChat entry is offered.
 */
public class ShareFileUtils implements View.OnClickListener {
    /**
     * Matched with contains against resolved activity class names, so any class name that includes
     * it is accepted.
     */
    private static final String WX_SEND_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";

    private Activity mActivity;
    private View mParentView;
    private UMShareAPI mShareAPI;
    private PopupWindow pop;
    private String fileName;

    public ShareFileUtils(Activity activity, View parentView, String type, Context context) {
        mActivity = activity;
        mParentView = parentView;
        // Used only to ask whether WeChat is installed.
        mShareAPI = UMShareAPI.get(activity);
    }

    /**
     * The bare name of the file in the chat file cache (FileUtil.loadIamge gives its path).
     */
    public void setFileShareData(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Shows the sheet, or closes it when it is showing; the window is dimmed while it shows.
     */
    public void initPop() {
        if (pop == null) {
            View content = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.pw_share, null);
            content.findViewById(R.id.share_circle_Tx).setVisibility(View.GONE);
            content.findViewById(R.id.share_copylink_Tx).setVisibility(View.GONE);
            content.findViewById(R.id.shareRel).setOnClickListener(this);
            content.findViewById(R.id.share_wechat_Tx).setOnClickListener(this);
            content.findViewById(R.id.share_cancle_Tx).setOnClickListener(this);
            // MATCH_PARENT in both directions makes the popup cover the whole window, with its
            // content laid out by pw_share.
            pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation_Up);
            // Restores full opacity on every way the popup closes, including the back key and
            // onClick, since initPop lowers it separately when showing.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAtLocation(mParentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setWindowAlpha(0.7f);
        }
    }

    /**
     * Changes the activity window's attributes, so the dim covers everything behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the sheet closes even when sharing then fails with a toast.
        pop.dismiss();
        if (v.getId() != R.id.share_wechat_Tx) {
            return;
        }
        if (!mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
            return;
        }
        File file = new File(FileUtil.loadIamge(fileName));
        if (!file.exists()) {
            ToastUtils.getInstance(mActivity.getApplicationContext()).show("文件不存在");
            return;
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is configured with a path that covers the file.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        for (ResolveInfo info : mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.name.contains(WX_SEND_ACTIVITY)) {
                // An explicit component skips the chooser and opens WeChat's send screen directly.
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                mActivity.startActivity(intent);
                return;
            }
        }
        // Reached when no resolved activity matches, which gets the same message as a missing
        // WeChat.
        ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
    }
}
