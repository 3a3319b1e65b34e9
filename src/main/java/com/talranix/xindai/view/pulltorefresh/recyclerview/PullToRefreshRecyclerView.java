/*
 * A SwipeRefreshLayout whose single child is a RecyclerView created in the constructor. The list
 * setters pass through to that RecyclerView, while the refresh spinner and its enabling are
 * handled by the layout itself.
 */
package com.talranix.xindai.view.pulltorefresh.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 下拉刷新的 RecyclerView：外层是 SwipeRefreshLayout（setOnRefreshListener 就是它的），里面一个 RecyclerView。
 * 加载更多由 EndlessRecyclerOnScrollListener 和 RecyclerViewStateUtils 做。
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView mRecyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Added as the only child, so SwipeRefreshLayout treats it as the target it checks for
        // scrolling up.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Colour of the refresh spinner.
        setColorSchemeColors(0xFFD60000);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    /** 收起下拉刷新的圈 */
    public void setOnRefreshComplete() {
        // SwipeRefreshLayout keeps spinning after onRefresh until this is called.
        setRefreshing(false);
    }

    /** 能否下拉刷新 */
    public void setSwipeEnable(boolean enable) {
        // A disabled SwipeRefreshLayout ignores the pull gesture, while the RecyclerView inside
        // still scrolls.
        setEnabled(enable);
    }
}
