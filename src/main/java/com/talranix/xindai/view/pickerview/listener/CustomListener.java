/*
 * Callback that hands the caller the inflated custom picker layout to wire up.
 */
package com.talranix.xindai.view.pickerview.listener;

import android.view.View;

/**
 * 自定义布局的选择器建好后回调，由调用方给布局里的按钮接上事件。
 */
public interface CustomListener {

    void customLayout(View v);
}
