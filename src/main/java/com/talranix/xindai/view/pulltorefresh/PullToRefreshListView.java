/*
 * Wraps a ListView in the pull-to-refresh base and adds scroll loading. The list reports its
 * scroll state back to this class, and when it settles with the last row fully shown, the footer
 * is set to REFRESHING and the pull-up callback fires. The footer's state then gates further
 * loads: setHasMoreData switches it between RESET and NO_MORE_DATA, and onPullUpRefreshComplete
 * moves it from REFRESHING back to RESET. Until setScrollLoadEnabled(true) creates the footer, the
 * other footer calls do nothing.
 */
package com.talranix.xindai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView。setScrollLoadEnabled(true) 时列表底部有一行加载尾：停在最后一行时回调
 * onPullUpToRefresh 加载下一页，加载中和 setHasMoreData(false) 之后不再回调，尾巴显示“没有更多数据了”。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Created once, on the first setScrollLoadEnabled(true), and kept; later calls only change its
     * visibility.
     */
    private LoadingLayout mLoadMoreLayout;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This registration is what makes scroll loading work; onScroll stays empty because only
        // the stopped position matters.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        if (enabled && mLoadMoreLayout == null) {
            mLoadMoreLayout = new LoadingLayout(getContext(), "上拉加载更多", "上拉加载更多", "正在加载...");
            // 包一层，隐藏尾巴时这一行的高度跟着变成 0
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(mLoadMoreLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // The false flag makes the footer row not selectable, so tapping it does not fire item
            // clicks.
            mRefreshableView.addFooterView(wrapper, null, false);
        }
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        super.setHasMoreData(hasMoreData);
        // Acts only while scroll loading is on. For example, passing false after the last page
        // makes the footer read no-more, and onScrollStateChanged stops loading because
        // hasMoreData() then fails.
        if (mLoadMoreLayout != null && isScrollLoadEnabled()) {
            mLoadMoreLayout.setVisibility(VISIBLE);
            mLoadMoreLayout.setState(hasMoreData ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Only a footer still loading is reset, so a NO_MORE_DATA set by setHasMoreData(false)
        // during the load stays in place.
        if (mLoadMoreLayout != null && mLoadMoreLayout.getState() == LoadingLayout.REFRESHING) {
            mLoadMoreLayout.setState(LoadingLayout.RESET);
        }
    }

    /** 隐藏列表底部的加载尾（列表为空时用） */
    public void setViewGoen() {
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.setVisibility(GONE);
        }
    }

    /** 列表记住点中的那一行 */
    public void setChoiceMode() {
        mRefreshableView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list counts as already at the top, so pull-down refresh works before any rows
        // exist.
        if (mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // At the top means row 0 is laid out and its top edge is not above the top padding; a row
        // scrolled up by even one pixel blocks the pull.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mRefreshableView.getAdapter();
        // No adapter, an adapter with no rows, or nothing laid out yet never counts as the end, so
        // an empty list never triggers a load.
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return false;
        }
        // getCount includes footer rows, so once the loading footer is added, the last position is
        // the footer itself.
        int last = mRefreshableView.getCount() - 1;
        if (mRefreshableView.getLastVisiblePosition() < last) {
            return false;
        }
        View lastChild = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // The last laid-out child must end inside the bottom padding, that is, be fully visible.
        return lastChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The REFRESHING check, plus setting that state before notifyPullUp, stops a second stop
        // at the bottom from firing another load while one is running. Both idle and fling states
        // are checked.
        if (isScrollLoadEnabled() && hasMoreData() && mLoadMoreLayout.getState() != LoadingLayout.REFRESHING
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForPullUp()) {
            mLoadMoreLayout.setState(LoadingLayout.REFRESHING);
            notifyPullUp();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只看停下时的位置，见 onScrollStateChanged
    }
}
