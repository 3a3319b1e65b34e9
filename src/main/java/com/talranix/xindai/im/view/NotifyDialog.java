/*
 * Each show call builds and shows a new dialog that back and outside taps cannot close; only the
 * buttons, through their listeners, end it.
 */
package com.talranix.xindai.im.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.talranix.xindai.BaseApplication;

/**
 * IM 回调里弹出的提示（如登录过期）。那里没有页面可依附，所以用应用的 Context 以悬浮窗显示。
 * 有取消回调时才出现“取消”按钮。
 */
public class NotifyDialog {

    public void show(String message, DialogInterface.OnClickListener cancelListener,
                     DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseApplication.getInstance(),
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", okListener);
        if (cancelListener != null) {
            builder.setNegativeButton("取消", cancelListener);
        }
        AlertDialog dialog = builder.create();
        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows,
        // while older versions use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps
        // permission for show to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
