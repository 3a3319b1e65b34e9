/*
 * A ViewGroup that places its visible children left to right and starts a new row when the next
 * child would pass the right padding edge. onMeasure and onLayout apply the same wrap rule, so the
 * rows laid out match the measured height. GONE children take no space.
 */
package com.talranix.xindai.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式标签：子 View 从左到右排，一行放不下就换行。行内和行间留 mSpacing 的空。
 */
public class FlowGroupView extends ViewGroup {

    private final int mSpacing;

    public FlowGroupView(Context context) {
        this(context, null);
    }

    public FlowGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp gap, truncated to whole pixels: 16 px at density 2.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // An unspecified width, for example inside a horizontal scroller, means no wrapping: all
        // children stay on one row.
        int maxRight = bounded ? widthSize - getPaddingRight() : Integer.MAX_VALUE;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > left-padding test keeps the first child of each row on that row even when it
            // alone is wider than the space, so no empty row appears. Example with width 300, no
            // padding, spacing 8 and widths 100, 120, 90: x goes 0, 108, 236, and 236 + 90 = 326 >
            // 300, so the third child starts row two at x 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += w + mSpacing;
            // Subtracting the trailing spacing makes usedWidth the right edge of the widest row.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        // A bounded spec takes its full width even when the rows are shorter; resolveSize fits the
        // height to the height spec.
        int width = bounded ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width from layout, which is what onMeasure reported under a bounded spec, so
        // the wraps happen at the same children.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
