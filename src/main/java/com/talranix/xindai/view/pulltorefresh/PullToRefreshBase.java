/*
 * A vertical LinearLayout that holds a header, the subclass's scrolling view and a footer, with
 * the header and footer at zero height until pulled. onInterceptTouchEvent takes over a gesture
 * once it passes the touch slop toward an edge the content has reached. onTouchEvent then sizes
 * the header or footer to half the drag. On release it either starts a refresh held at mThreshold
 * height or collapses. The REFRESHING state in LoadingLayout blocks another pull on that edge
 * until the matching complete method resets it.
 */
package com.talranix.xindai.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：上面是刷新头，中间是可刷新的 View（子类建），下面是加载尾。
 * 在顶部往下拉过 mThreshold 松手就回调 onPullDownToRefresh；setPullLoadEnabled(true) 时在底部往上拉同理回调
 * onPullUpToRefresh。数据回来后调 onPullDownRefreshComplete / onPullUpRefreshComplete 收起；
 * setHasMoreData(false) 之后不再加载更多。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The drag distance is divided by this, so the header grows half as fast as the finger moves.
     */
    private static final float FRICTION = 2.0f;
    protected final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mThreshold;
    private final int mTouchSlop;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private boolean mHasMoreData = true;
    private OnRefreshListener<T> mListener;
    private float mDownY;
    // 正在拖的是头（1）还是尾（-1），0 是没在拖
    private int mPullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The release distance is 60dp in pixels, for example 120px at density 2; a refreshing
        // header or footer is held at this height.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingLayout(context, "下拉可以刷新", "松开后刷新", "正在刷新...");
        mFooter = new LoadingLayout(context, "上拉可以加载更多", "松开后加载", "正在加载...");
        // This runs inside the constructor, before the subclass's own field initializers have run.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Weight 1 gives the content all the height the header and footer leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新的 View 滚到顶了 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新的 View 滚到底了 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /** 滚到底部时自动加载更多（子类实现） */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    protected boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // NO_MORE_DATA changes the footer text, and while hasMoreData is false, upward pulls are
        // not intercepted.
        mFooter.setState(hasMoreData ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
    }

    public void onPullDownRefreshComplete() {
        mHeader.setState(LoadingLayout.RESET);
        // Collapsing to 0 ends the REFRESHING hold that ACTION_UP set.
        setPullHeight(mHeader, 0);
    }

    public void onPullUpRefreshComplete() {
        // This keeps the no-more-data text if setHasMoreData(false) was called before the load
        // completed.
        if (mFooter.getState() != LoadingLayout.NO_MORE_DATA) {
            mFooter.setState(LoadingLayout.RESET);
        }
        setPullHeight(mFooter, 0);
    }

    /** 回调加载更多（滚到底或上拉松手） */
    protected void notifyPullUp() {
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private static void setPullHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // The direction is chosen once per gesture, and only after the finger moves past
                // the touch slop; smaller moves stay with the child.
                if (mPullDirection == 0 && Math.abs(dy) > mTouchSlop) {
                    // Pulling down needs the content at its top and the header not already
                    // refreshing; pulling up needs pull loading enabled, more data, the content at
                    // its bottom and the footer idle.
                    if (dy > 0 && mHeader.getState() != LoadingLayout.REFRESHING && isReadyForPullDown()) {
                        mPullDirection = 1;
                    } else if (dy < 0 && mPullLoadEnabled && mHasMoreData
                            && mFooter.getState() != LoadingLayout.REFRESHING && isReadyForPullUp()) {
                        mPullDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later events go to
        // onTouchEvent.
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) {
            // No pull is active, so the event gets the plain LinearLayout handling.
            return super.onTouchEvent(ev);
        }
        LoadingLayout layout = mPullDirection > 0 ? mHeader : mFooter;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from ACTION_DOWN, flipped for the footer and halved:
                // 300px down gives a 150px header, which passes a 120px threshold. Dragging back
                // past the start clamps the height to 0.
                int height = (int) Math.max(0, (ev.getY() - mDownY) * mPullDirection / FRICTION);
                setPullHeight(layout, height);
                layout.setState(height >= mThreshold ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated like a release, so an interrupted pull past the
                // threshold still refreshes.
                if (layout.getState() == LoadingLayout.RELEASE_TO_REFRESH) {
                    setPullHeight(layout, mThreshold);
                    layout.setState(LoadingLayout.REFRESHING);
                    if (mPullDirection > 0) {
                        if (mListener != null) {
                            mListener.onPullDownToRefresh(this);
                        }
                    } else {
                        notifyPullUp();
                    }
                } else {
                    setPullHeight(layout, 0);
                    layout.setState(LoadingLayout.RESET);
                }
                // Resetting here ends the interception, and the next gesture chooses its direction
                // again.
                mPullDirection = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 刷新头、加载尾：一个转圈加一行字，字随状态变。
     */
    protected static class LoadingLayout extends LinearLayout {

        /**
         * These values index mTexts, so setState accepts only 0 to 4.
         */
        static final int RESET = 0;
        static final int PULL_TO_REFRESH = 1;
        static final int RELEASE_TO_REFRESH = 2;
        static final int REFRESHING = 3;
        static final int NO_MORE_DATA = 4;

        private final String[] mTexts;
        private final ProgressBar mProgress;
        private final TextView mHint;
        private int mState = RESET;

        LoadingLayout(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            // RESET and PULL_TO_REFRESH share the pull text.
            mTexts = new String[]{pullText, pullText, releaseText, refreshingText, "没有更多数据了"};
            setGravity(Gravity.CENTER);
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            setMinimumHeight(size);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            addView(mProgress, new LayoutParams(size / 2, size / 2));
            mHint = new TextView(context);
            mHint.setTextColor(Color.rgb(153, 153, 153));
            mHint.setTextSize(14);
            mHint.setPadding(size / 4, 0, 0, 0);
            addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setState(RESET);
        }

        void setState(int state) {
            mState = state;
            mHint.setText(mTexts[state]);
            mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        }

        int getState() {
            return mState;
        }
    }
}
