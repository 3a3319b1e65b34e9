/*
 * Downloads an APK from a given URL to a fixed file on external storage, shows progress in a
 * dialog, and opens the system installer when done. showDownloadDialog builds the dialog and
 * starts the download thread. The worker writes the shared progress field and posts DOWN_UPDATE,
 * DOWN_OVER or DOWN_FAIL to mHandler, which updates the bar, dismisses the dialog and calls
 * installApk. The cancel button and the worker share interceptFlag, which the worker checks after
 * each chunk is written. installApk clears mContext, so the instance cannot show another dialog
 * afterwards.
 */
package com.talranix.xindai.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.ui.NumberProgressBar;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /* 下载进度更新 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /* 下载失败 */
    private static final int DOWN_FAIL = 3;

    /* 下载保存目录 */
    private static final String savePath = Environment
            .getExternalStorageDirectory() + "/talranix/talranix_apk/";
    /* 下载保存的apk文件 */
    private static final String saveFileName = UpdateManager.savePath
            + "talranix.apk";
    private Context mContext;
    /* 接收线程的下载进度值 */
    private int progress;
    /* 是否中断下载 */
    private boolean interceptFlag = false;
    /* 进度条 */
    private NumberProgressBar mProgress;
    /* 下载对话框 */
    private Dialog downloadDialog;
    /* apk下载链接 */
    private String apkUrl;
    private Thread downLoadThread;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the UpdateManager. That thread must have a Looper, and the dialog updates run on
     * it.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reads the progress field that the worker set just before posting.
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    mProgress.setProgress(0);
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_FAIL:
                    downloadDialog.dismiss();
                    ToastUtils.getInstance(mContext).show("下载失败");
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context, String url) {
        this.mContext = context;
        apkUrl = url;
    }

    /**
     * Returns false until showDownloadDialog has created the dialog.
     */
    public boolean isShowing() {
        return downloadDialog != null && downloadDialog.isShowing();
    }

    /**
     * Each call creates a new dialog and starts a new download thread. showCancle decides whether
     * the user can stop the download.
     */
    public void showDownloadDialog(boolean showCancle) {
        downloadDialog = new Dialog(mContext, R.style.dialog);
        View v = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.view_update_progress, null);
        mProgress = v.findViewById(R.id.progress);

        TextView cancel = v.findViewById(R.id.update_cancle);
        if (showCancle) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgress.setProgress(0);
                    downloadDialog.dismiss();
                    // Setting interceptFlag ends the worker loop after its current chunk, without
                    // DOWN_OVER, so nothing is installed.
                    interceptFlag = true;
                }
            });
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        downloadDialog.setContentView(v);
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back events with repeat count 0 are consumed, which keeps the back key from
                // closing the dialog. Outside touches are disabled just below.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//屏蔽返回
                    return true;
                }
                return false;
            }
        };
        downloadDialog.setOnKeyListener(keylistener);
        downloadDialog.show();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The size reported by the server, used as the denominator of the percentage.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    file.delete();
                    file.mkdirs();
                }
                File ApkFile = new File(saveFileName);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                // Each pass reads up to 1024 bytes and posts progress before writing them.
                // Example: 512000 of 1024000 bytes read gives progress 50. A read of 0 or less
                // counts as the end of the stream and posts DOWN_OVER.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // An I/O failure posts DOWN_FAIL, which dismisses the dialog and shows a toast.
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                // The streams and the connection are closed whether the loop finished, was
                // cancelled or failed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * 下载apk
     */
    public void downloadApk() {
        // Reset so that a new download is not stopped by an earlier cancel.
        interceptFlag = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // Returns silently if no downloaded file exists.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(ContextUtil.getContext(), "com.talranix.xindai.fileprovider", apkfile);
        } else {
            apkUri = Uri.fromFile(apkfile);
        }
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(i);
        // After the installer is launched, the mandatory-update flag and the first-run flag are
        // cleared in SpUtils, and mContext is dropped.
        SpUtils.getInstance(mContext.getApplicationContext()).saveString("ismandatory_update", "");
        mContext = null;
        mHandler.removeCallbacks(null);
        mHandler.removeMessages(0);

        SpUtils.getInstance(BaseApplication.getInstance())
                .putIsfirst("");
    }
}
