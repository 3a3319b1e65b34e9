/*
 * Decorates another adapter. Positions below the inner count go to the wrapped adapter unchanged,
 * and positions from that count up map to the footer list in order. Footer rows get view types
 * counted up from Integer.MIN_VALUE, and each such type makes a holder around the stored footer
 * view itself. The inner adapter's change events are forwarded with the same positions, which stay
 * valid because footers come only after its rows.
 */
package com.talranix.xindai.view.pulltorefresh.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住调用方的 Adapter，在它的行后面加上尾部 View（如加载更多的尾巴）。里面的 Adapter 的变化照样通知出去。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A footer's type is this value plus its index; an inner view type in that range is treated as
     * a footer by onCreateViewHolder.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mFooterViews = new ArrayList<View>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are forwarded as a full data change, not as a move.
                notifyDataSetChanged();
            }
        });
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public View getFooterView() {
        // Only the first footer is reachable here; RecyclerViewStateUtils reads and writes the
        // loading footer through it.
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public boolean isFooter(int position) {
        // With 10 inner rows, positions 10 and up are footers.
        return position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position >= innerCount) {
            // With 10 inner rows, position 10 gets Integer.MIN_VALUE and position 11 gets
            // Integer.MIN_VALUE + 1.
            return TYPE_FOOTER_BASE + position - innerCount;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            View footer = mFooterViews.get(viewType - TYPE_FOOTER_BASE);
            // The same view instance serves every holder of its type, so it is detached from any
            // earlier parent first, because a view that has a parent cannot be added again.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // RecyclerView requires its own LayoutParams on item views: full width, height set by
            // the footer itself.
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are not bound; their content is set directly on the view, for example through
        // DefaultLoadingFooter.setState.
        if (!isFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }
}
