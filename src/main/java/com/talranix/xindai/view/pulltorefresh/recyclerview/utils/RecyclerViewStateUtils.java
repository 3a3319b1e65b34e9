/*
 * Static helpers that reach the loading footer through the RecyclerView's adapter.
 * getFooterViewState reads the first footer's state, and setFooterViewState creates the footer on
 * first use, sets its state and click handling, and scrolls it into view while loading. Both need
 * a HeaderAndFooterRecyclerViewAdapter on the list: with any other adapter the getter reports
 * Normal and the setter does nothing.
 */
package com.talranix.xindai.view.pulltorefresh.recyclerview.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talranix.xindai.view.pulltorefresh.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talranix.xindai.view.pulltorefresh.recyclerview.loadingview.DefaultLoadingFooter;

/**
 * 读写列表底部加载尾的状态。列表的 Adapter 要是 HeaderAndFooterRecyclerViewAdapter；还没有尾巴时算 Normal。
 */
public class RecyclerViewStateUtils {

    public static DefaultLoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            // A first footer of any other kind also reads as Normal.
            if (footer instanceof DefaultLoadingFooter) {
                return ((DefaultLoadingFooter) footer).getState();
            }
        }
        return DefaultLoadingFooter.State.Normal;
    }

    /**
     * 设置尾巴的状态，没有尾巴时先加上；NetWorkError 时点尾巴走 errorListener。加载中时滚到尾巴让它露出来。
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView,
                                          DefaultLoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter footerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
        DefaultLoadingFooter footer;
        if (footerAdapter.getFooterView() instanceof DefaultLoadingFooter) {
            footer = (DefaultLoadingFooter) footerAdapter.getFooterView();
        } else {
            // The Activity serves only as the Context for the new footer.
            footer = new DefaultLoadingFooter(instance);
            // addFooterView notifies a full data change, so the new row appears after the inner
            // rows.
            footerAdapter.addFooterView(footer);
        }
        footer.setState(state);
        if (state == DefaultLoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        } else {
            // Cleared in every other state, so a tap retries only while the error text is shown.
            footer.setOnClickListener(null);
        }
        if (state == DefaultLoadingFooter.State.Loading) {
            // The last position is the footer, so this scrolls it into view.
            recyclerView.scrollToPosition(footerAdapter.getItemCount() - 1);
        }
    }
}
