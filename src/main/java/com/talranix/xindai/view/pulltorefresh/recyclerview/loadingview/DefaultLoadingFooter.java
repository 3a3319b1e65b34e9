/*
 * A centred row holding a progress bar and a text. setState stores the state, shows the progress
 * bar only for Loading and picks the text for each state. RecyclerViewStateUtils creates this
 * footer and changes its state.
 */
package com.talranix.xindai.view.pulltorefresh.recyclerview.loadingview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：Normal 不显示内容，Loading 转圈加“正在加载...”，TheEnd “没有更多了”，
 * NetWorkError “网络不给力，点击重试”。
 */
public class DefaultLoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    /**
     * Read back through getState, which RecyclerViewStateUtils uses to report the list's loading
     * state.
     */
    private State mState = State.Normal;
    private final ProgressBar mProgress;
    private final TextView mText;

    public DefaultLoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 40dp in pixels sets the row's minimum height, so even the empty Normal state keeps the
        // row that tall. For example, density 3 gives 120px, a 60px progress bar and 30px of text
        // padding.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size / 2, size / 2));
        mText = new TextView(context);
        mText.setTextColor(Color.rgb(153, 153, 153));
        mText.setTextSize(14);
        mText.setPadding(size / 4, 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies Normal so the views match mState from the start, with the progress bar hidden
        // and the text empty.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                mText.setText("网络不给力，点击重试");
                break;
            // Normal lands here.
            default:
                mText.setText("");
                break;
        }
    }
}
