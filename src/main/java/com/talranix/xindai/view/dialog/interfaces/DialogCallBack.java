/*
 * Two callbacks an implementer supplies: one to show, one for each button press.
 */
package com.talranix.xindai.view.dialog.interfaces;

/**
 * 对话框的显示与按钮回调，which 是按下的按钮。
 */
public interface DialogCallBack {

    void show();

    void onClick(int which);
}
