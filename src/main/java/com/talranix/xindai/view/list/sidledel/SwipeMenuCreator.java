/*
 * Called once for each newly built row, with an empty menu to fill.
 */
package com.talranix.xindai.view.list.sidledel;

/**
 * 给每一行建侧滑菜单。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
