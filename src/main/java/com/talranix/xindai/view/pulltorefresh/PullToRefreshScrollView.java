/*
 * Moves layout-declared content into the base's ScrollView after inflation, and judges refresh
 * readiness from that ScrollView's scroll offset. Every child after the first three is moved,
 * wrapped first when there is more than one.
 */
package com.talranix.xindai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView。布局里写在它下面的子 View 会放进里面的 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 前三个是刷新头、ScrollView、加载尾，之后的是布局里的内容
        ViewGroup target = mRefreshableView;
        // A ScrollView takes a single child, so two or more content children (more than four
        // children in all) first go into a vertical LinearLayout. For example, five children put
        // two views into the wrapper.
        if (getChildCount() > 4) {
            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            mRefreshableView.addView(wrapper, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            target = wrapper;
        }
        // Index 3 is always taken and removed before being re-added: a view that still has a
        // parent cannot be added elsewhere, and the removal shifts the next content view into
        // index 3.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            target.addView(child);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // The ScrollView's only child is the content. Pull-up is ready when its bottom lies within
        // the visible area, and never when there is no content.
        View content = mRefreshableView.getChildAt(0);
        return content != null
                && mRefreshableView.getScrollY() + mRefreshableView.getHeight() >= content.getHeight();
    }
}
