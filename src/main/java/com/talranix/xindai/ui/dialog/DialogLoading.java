/*
 * Shows a loading dialog over a transparent status bar and tears it down after a short delay.
 * showloading and showNoticeDialog create a new AlertDialog on every call, first dismissing one
 * that is still showing. The inflater, inflated view and MyProgressBar are created only while the
 * inflater field is null, that is on first use or after a dismiss has cleared it. The progress bar
 * gets a timeout of 10 s, or 14 s with isshowerror set. Its listener may notify the registered
 * activity and then calls dismiss, which does its work 500 ms later on a Handler.
 */
package com.talranix.xindai.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.easemob.util.NetUtils;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.ui.progress.MyProgressBar;
import com.talranix.xindai.utils.ToastUtils;

import java.lang.reflect.Field;

public class DialogLoading {

    private static final String TAG = "DialogLoading";
    private LayoutInflater inflater;
    private MyProgressBar mProgress_circle;
    private View view;
    /**
     * Read only when the progress bar is created, so changing it has no effect until a dismiss has
     * cleared the inflater.
     */
    private boolean isshowerror;
    private Context myContext;

    private AlertDialog mbuild;
    /**
     * Optional; when set, the timeout listener calls its finishOnLoadingTimeout before dismissing.
     */
    private CirclePublishActivity activity;

    public void setActivity(CirclePublishActivity activity) {
        this.activity = activity;
    }

    public DialogLoading(Context context) {
        myContext = context;
    }

    public void showloading() {
        showNoticeDialog();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. The runnable reads mbuild when it fires, so a dialog shown within the 500 ms
     * is the one it closes.
     */
    public void dismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // dismiss and cancel sit inside their own try, and mbuild is nulled even if
                    // they throw, so isshow reports false afterwards.
                    if (mbuild != null) {
                        try {
                            if (mbuild.isShowing()) {
                                mbuild.dismiss();
                            }
                            mbuild.cancel();
                        } catch (Exception e) {
                            Log.e(TAG, "dismiss: " + e);
                        }
                        mbuild = null;
                    }
                    // Clearing the inflater makes the next showNoticeDialog inflate a new view and
                    // progress bar with the current isshowerror.
                    if (inflater != null) {
                        inflater = null;
                    }
                    // Stops the progress bar's timer and unhooks its listener before dropping it,
                    // so a released bar cannot fire a timeout later.
                    if (mProgress_circle != null) {
                        mProgress_circle.stopTimer_Handler();
                        mProgress_circle.unregisterOnTimeOutListener();
                        mProgress_circle = null;
                    }
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    public boolean isIsshowerror() {
        return isshowerror;
    }

    public void setIsshowerror(boolean isshowerror) {
        this.isshowerror = isshowerror;
    }

    /**
     * True only while a dialog object exists and reports it is showing; an exception from
     * isShowing counts as not shown.
     */
    public boolean isshow() {
        try {
            if (mbuild == null) {
                return false;
            } else {
                if (mbuild.isShowing()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void showNoticeDialog() {
        try {
            // 构造对话框
            if (mbuild != null) {
                try {
                    if (mbuild.isShowing()) {
                        mbuild.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "showNoticeDialog: " + e);
                }
            }
            mbuild = new AlertDialog.Builder(myContext, R.style.dialog).create();

            if (inflater == null) {
                inflater = LayoutInflater.from(myContext.getApplicationContext());
                view = inflater.inflate(R.layout.layout_dialogloading, null);

                mProgress_circle = (MyProgressBar) view.findViewById(R.id.loadingprogress);

                // Example: 10000 ms normally, or 10000 + 4000 = 14000 ms when isshowerror is true.
                if (!isshowerror) {
                    mProgress_circle.SetTimeOutTime(10000);
                } else {
                    mProgress_circle.SetTimeOutTime(10000 + 4000);
                }

                // On timeout this calls finishOnLoadingTimeout on the activity if one is set, then calls
                // dismiss, which adds another 500 ms. A toast appears only when there is no
                // network.
                mProgress_circle.setOnTimeOutListener(new MyProgressBar.OnTimeOutListener() {
                    @Override
                    public void progressTimeOut(ProgressBar bar) {
                        if (mbuild != null) {
                            if (mbuild.isShowing()) {
                                if (activity != null)
                                    activity.finishOnLoadingTimeout();
                                dismiss();
                            }
                        }
                        // The network check runs whether or not a dialog was showing when the
                        // timeout fired.
                        boolean isnetok = NetUtils.hasNetwork(myContext.getApplicationContext());
                        if (isnetok) {
                            if (isshowerror) {
                            } else {

                            }
                        } else {
                            ToastUtils.getInstance(myContext.getApplicationContext()).show("网络不可用，请检查后重试");
                        }
                    }
                });
            }
            // The window is fetched before show so that its flags and status bar colour are set
            // before the dialog appears.
            Window window = mbuild.getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // On API 24 and later, the DecorView field is also set through reflection. A
                // failure there is only logged, so the rest of the show still happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(mbuild.getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception e) {
                        Log.e(TAG, "showNoticeDialog: " + e);
                    }
                }
            }


            mbuild.show();

            // Runs after show because AlertDialog installs its own content when it is first shown,
            // and that would replace a layout set earlier.
            window.setContentView(R.layout.layout_dialogloading);

            // Any failure inside the outer try is swallowed without a log, so mbuild may exist
            // without showing.
            mbuild.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
        }
    }
}
