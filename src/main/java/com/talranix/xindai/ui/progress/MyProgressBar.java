package com.talranix.xindai.ui.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带超时的加载圈：setOnTimeOutListener 之后开始计时，到了 SetTimeOutTime 给的毫秒数还没停，就回调 progressTimeOut。
 */
public class MyProgressBar extends ProgressBar {

    private int mTimeOut = 10000;
    private OnTimeOutListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.progressTimeOut(MyProgressBar.this);
            }
        }
    };

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTimeOutListener {
        void progressTimeOut(ProgressBar bar);
    }

    public void SetTimeOutTime(int millis) {
        mTimeOut = millis;
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        mListener = listener;
        mHandler.removeCallbacks(mTimeOutRunnable);
        mHandler.postDelayed(mTimeOutRunnable, mTimeOut);
    }

    public void stopTimer_Handler() {
        mHandler.removeCallbacks(mTimeOutRunnable);
    }

    public void unregisterOnTimeOutListener() {
        mListener = null;
    }
}
