/*
 * Splits space between the left and right offsets of each column, so outer edges and inner gaps
 * all come out about space px wide. Only the first row gets a top offset, and every row gets a
 * bottom offset.
 */
package com.talranix.xindai.bean.picture;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space px around the cells of a grid of spanCount columns.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For example, with space 12 and spanCount 3, column 0 gets left 12 and right 4, column 1
        // gets 8 and 8, and column 2 gets 4 and 12. Each gap between cells sums to 12. Integer
        // division rounds down when space does not divide evenly.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Positions below spanCount form the first row, so only they get a top gap; the bottom gap
        // of each row above provides the rest.
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
