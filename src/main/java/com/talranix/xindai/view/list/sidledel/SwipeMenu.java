/*
 * Holds the items of one row's menu; getMenuItems returns the live list, so any change to it
 * reaches the menu.
 */
package com.talranix.xindai.view.list.sidledel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按加入的顺序从左到右排。
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
