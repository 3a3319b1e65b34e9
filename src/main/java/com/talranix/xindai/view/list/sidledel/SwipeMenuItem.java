/*
 * A plain holder that SwipeMenuListView reads when it builds the menu buttons; every field stays
 * zero or null until it is set.
 */
package com.talranix.xindai.view.list.sidledel;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一个按钮：底色、宽度（像素）、文字、文字颜色和大小（sp）。
 */
public class SwipeMenuItem {

    private Drawable mBackground;
    /**
     * In pixels, used as the button's layout width; left at 0, the button takes no width.
     */
    private int mWidth;
    private String mTitle;
    private int mTitleColor;
    /**
     * Applied in sp, so the text follows the user's font-size setting.
     */
    private int mTitleSize;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }
}
