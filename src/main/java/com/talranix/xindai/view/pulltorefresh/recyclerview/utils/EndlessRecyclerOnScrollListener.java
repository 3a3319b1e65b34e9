/*
 * A scroll listener that calls onLoadMore each time scrolling stops with the last adapter position
 * visible.
 */
package com.talranix.xindai.view.pulltorefresh.recyclerview.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表停在最后一项时回调 onLoadMore（GridLayoutManager 也是 LinearLayoutManager）。
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Requires the idle state, a LinearLayoutManager and at least one laid-out child. For
        // example, with 20 items and position 19 visible, it fires. With the footer adapter the
        // count includes the footer, so the footer must show. It fires again on every stop there,
        // so the subclass decides whether a load is already running, for example from the footer
        // state.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager
                && manager.getChildCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * 到底了：子类在这里请求下一页。
     */
    public void onLoadMore(View view) {
    }
}
