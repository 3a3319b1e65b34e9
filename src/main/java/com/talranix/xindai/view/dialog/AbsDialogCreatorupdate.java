/*
 * Adds a back-key block to the dialog base: once setOnKeyListener is called, the dialog's key
 * listener swallows back, so the back button cannot close the dialog. The flag is kept, so every
 * dialog that createDialog builds later gets the listener too.
 */
package com.talranix.xindai.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 升级提示用的对话框基类：setOnKeyListener 之后返回键不再关闭它（强制升级）。
 */
public abstract class AbsDialogCreatorupdate extends AbsDialogCreator {

    private boolean mBlockBack;

    public AbsDialogCreatorupdate(Context context, boolean isInit) {
        super(context, isInit);
    }

    public AbsDialogCreatorupdate(Context context, int theme, boolean isInit) {
        super(context, theme, isInit);
    }

    /**
     * 在 createDialog 之前或之后调用都行。
     */
    public void setOnKeyListener() {
        mBlockBack = true;
        if (mDialog != null) {
            mDialog.setOnKeyListener(new BackKeyBlocker());
        }
    }

    @Override
    public void createDialog(int gravity, int width, int height, boolean dimBehind) {
        super.createDialog(gravity, width, height, dimBehind);
        // createDialog makes a new Dialog every time, so the listener has to be attached again
        // here.
        if (mBlockBack) {
            mDialog.setOnKeyListener(new BackKeyBlocker());
        }
    }

    private static class BackKeyBlocker implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes back on both press and release; every other key returns
            // false and is handled as usual.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }
}
