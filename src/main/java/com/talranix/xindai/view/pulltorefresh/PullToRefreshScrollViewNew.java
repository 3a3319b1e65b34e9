/*
 * Turns a downward drag at the top of a ScrollView into a growing head view, and reports reaching
 * the bottom. onInterceptTouchEvent claims the gesture once the finger has moved past the touch
 * slop from its down point while scrolled to the top and not refreshing. onTouchEvent then sets
 * the head height to the drag divided by FRICTION, and on release either holds it at mThreshold
 * and starts a refresh or collapses it. setHeadView must be called before any pull can start, and
 * mRefreshing blocks new pulls until stopRefresh.
 */
package com.talranix.xindai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 自己画刷新头的下拉刷新 ScrollView：刷新头是内容里的一个 View（setHeadView），平时高度为 0；
 * 在顶部往下拉时它跟着变高，提示文字经 hintChange 交给页面；拉过 mThreshold 松手回调 startRefresh，
 * 页面刷新完调 stopRefresh 收起。滚到底部回调 loadMore。
 */
public class PullToRefreshScrollViewNew extends ScrollView {

    private static final float FRICTION = 2.0f;
    /**
     * 60dp in pixels: at density 2 this is 120px, so the finger must travel 240px because the head
     * grows at half the finger's speed.
     */
    private final int mThreshold;
    private final int mTouchSlop;
    private RefreshListener mListener;
    private View mHeadView;
    private float mDownY;
    /**
     * True from the move that claimed the gesture until release or cancel; while it is set, events
     * skip the ScrollView's own scrolling.
     */
    private boolean mPulling;
    private boolean mRefreshing;
    /**
     * The bottom state after the last scroll, kept so loadMore fires on arriving at the bottom
     * rather than on every scroll while there.
     */
    private boolean mAtBottom;

    public PullToRefreshScrollViewNew(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface RefreshListener {
        void startRefresh();

        /** 刷新头当前的高度（像素） */
        void setWidthX(int width);

        void hintChange(String hint);

        void loadMore();
    }

    public void setListsner(RefreshListener listener) {
        mListener = listener;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        // Starts collapsed. The head must already have layout params, since setHeadHeight writes
        // into them.
        setHeadHeight(0);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeadHeight(0);
        // Calls the listener without a null check, so setListsner must have been called first.
        mListener.hintChange("下拉刷新");
    }

    private void setHeadHeight(int height) {
        ViewGroup.LayoutParams params = mHeadView.getLayoutParams();
        params.height = height;
        mHeadView.setLayoutParams(params);
        if (mListener != null) {
            mListener.setWidthX(height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Each new gesture starts unclaimed and is measured from this down point.
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev)) {
            mPulling = true;
            // Returning true takes the rest of the gesture away from the child, which receives a
            // cancel.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean canPull(MotionEvent ev) {
        return mHeadView != null && !mRefreshing && getScrollY() == 0 && ev.getY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !mPulling && canPull(ev)) {
            mPulling = true;
        }
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        // Clamped at 0, so dragging back above the start point collapses the head instead of going
        // negative; for example, 250px down gives a height of 125.
        int height = (int) Math.max(0, (ev.getY() - mDownY) / FRICTION);
        if (action == MotionEvent.ACTION_MOVE) {
            setHeadHeight(height);
            mListener.hintChange(height >= mThreshold ? "松开刷新" : "下拉刷新");
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            if (height >= mThreshold) {
                mRefreshing = true;
                // Holds the head at exactly the threshold height while refreshing, whatever the
                // length of the drag.
                setHeadHeight(mThreshold);
                mListener.hintChange("正在刷新...");
                mListener.startRefresh();
            } else {
                setHeadHeight(0);
            }
        }
        // Pull events are consumed here and never reach the ScrollView, so the content does not
        // scroll during a pull.
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        // At the bottom when the scroll offset plus the view height reaches the content height;
        // with no child it is never at the bottom.
        boolean atBottom = content != null && t + getHeight() >= content.getHeight();
        // 每次到达底部回调一次
        if (atBottom && !mAtBottom && mListener != null) {
            mListener.loadMore();
        }
        mAtBottom = atBottom;
    }
}
