/*
 * Uses the same height rule as MultiGridView through its expandUnbounded; with an EXACTLY or
 * AT_MOST height, the ListView measures and scrolls as usual.
 */
package com.talranix.xindai.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以嵌在 ScrollView 或别的列表行里的 ListView：高度不受限时量出全部行；高度给定时照常滚动。
 * 滑动的快慢用继承来的 setVelocityScale 调。
 */
public class OrderListView extends ListView {

    public OrderListView(Context context) {
        super(context);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MultiGridView.expandUnbounded(heightMeasureSpec));
    }
}
