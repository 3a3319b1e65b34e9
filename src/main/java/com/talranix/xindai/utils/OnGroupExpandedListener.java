/*
 * Callback that receives the position of an expanded group.
 */
package com.talranix.xindai.utils;

public interface OnGroupExpandedListener {

    void onGroupExpanded(int groupPosition);
}
