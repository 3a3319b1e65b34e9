/*
 * Spaces grid items by putting space pixels to the left of and below each item, and drops the left
 * gap for first-column items.
 */
package com.talranix.xindai.mediapicker.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int space;

    public SpacingDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        // With spanCount 3, positions 0, 3 and 6 leave remainder 0 and get no left gap.
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0;

        }
    }
}
