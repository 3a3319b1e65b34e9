/*
 * Toast.makeText needs a Looper on the calling thread, so show is meant for the main thread.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 一个应用内共用的 Toast，新的提示替换正在显示的。
 */
public class ToastUtils {

    private static ToastUtils instance;

    private Context mContext;
    private Toast mToast;

    private ToastUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance(Context context) {
        // Rebuilt only for a different application context, which drops the old toast without
        // cancelling it.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void show(String msg) {
        if (mToast != null) {
            // Cancelling stops LENGTH_SHORT messages from queueing one after another.
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
