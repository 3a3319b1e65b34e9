/*
 * Callback that receives a progress bar's current value and its maximum.
 */
package com.talranix.xindai.utils;

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);


}
