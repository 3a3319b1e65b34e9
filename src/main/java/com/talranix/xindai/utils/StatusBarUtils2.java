/*
 * Reads the platform's status bar height resource.
 */
package com.talranix.xindai.utils;

import android.app.Activity;

/**
 * 状态栏高度，用来给沉浸式页面顶部留出空位。
 */
public class StatusBarUtils2 {

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent; a 25 dp estimate, 75 px at density
        // 3, is used instead.
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        return DensityUtil.dip2px(activity, 25);
    }
}
