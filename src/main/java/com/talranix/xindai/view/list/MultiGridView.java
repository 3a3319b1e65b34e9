/*
 * A GridView that, when its parent sets no height limit, grows to fit every row instead of a
 * single row, so it does not scroll inside a ScrollView.
 */
package com.talranix.xindai.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 或列表行里的 GridView：高度不受限时把所有行都量出来，自己不滚动。
 */
public class MultiGridView extends GridView {

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, expandUnbounded(heightMeasureSpec));
    }

    /**
     * 高度不受限（ScrollView、列表行里）时换成一个很大的上限，列表就会量出全部行。
     */
    static int expandUnbounded(int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 still fits
            // as a size. AT_MOST makes the list measure its rows up to that bound.
            return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        return heightMeasureSpec;
    }
}
