/*
 * Sends the main activity to page 4 and resets AppConstants.pageIndex to 0.
 */
package com.talranix.xindai.utils;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.activity.MainActivity;

public class ToLoginUtils {
    public static void toLogin(MainActivity context){
        context.setpage(4);
        AppConstants.pageIndex = 0;
    }
}
