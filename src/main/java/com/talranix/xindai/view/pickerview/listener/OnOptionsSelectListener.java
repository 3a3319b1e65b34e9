/*
 * Callback that receives the confirmed indices of up to three linked option wheels.
 */
package com.talranix.xindai.view.pickerview.listener;

import android.view.View;

/**
 * 条件选择器确定时回调三级的下标，没有的那一级是 0。
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
