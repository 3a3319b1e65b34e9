/*
 * Base for custom dialogs: a subclass names a layout and binds its views in findView, and
 * createDialog inflates that layout into a new Dialog with the chosen gravity, size and dimming.
 * The cancel and outside-touch flags are kept in fields, so they reach every dialog createDialog
 * builds and are also pushed to one that already exists. show needs a dialog from createDialog,
 * called either by the caller or by the constructor when isInit is true.
 */
package com.talranix.xindai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talranix.xindai.R;

/**
 * 自定义对话框的基类：子类给出布局和控件，createDialog 按位置和大小建好对话框，show 显示。
 * setCancable/setTouchable 在 createDialog 之前或之后调用都有效。
 */
public abstract class AbsDialogCreator {

    protected Context mContext;
    protected Dialog mDialog;
    private final int mTheme;
    /**
     * Remembered so that createDialog applies them to each new Dialog it makes.
     */
    private boolean mCancelable = true;
    private boolean mTouchable = true;

    public AbsDialogCreator(Context context, boolean isInit) {
        this(context, R.style.dialog, isInit);
    }

    /**
     * isInit 为 true 时马上按居中建好对话框，之后直接 show 即可。
     */
    public AbsDialogCreator(Context context, int theme, boolean isInit) {
        mContext = context;
        mTheme = theme;
        // This runs createDialog, and with it the subclass's getRootViewId and findView, inside
        // this constructor. That is before the subclass's own constructor body and field
        // initializers have run.
        if (isInit) {
            createDialog(Gravity.CENTER);
        }
    }

    public abstract int getRootViewId();

    public abstract void findView(View rootView);

    /** 返回键能否关闭 */
    public void setCancable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /** 点对话框外面能否关闭 */
    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(touchable);
        }
    }

    /**
     * 宽为屏幕的 4/5，高随内容。
     */
    public void createDialog(int gravity) {
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 4 / 5 = 864 px.
        int width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        createDialog(gravity, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * dimBehind 为 false 时背后不变暗（如底部的评论输入框）。
     */
    public void createDialog(int gravity, int width, int height, boolean dimBehind) {
        // Each call builds a fresh Dialog that replaces mDialog, so the stored flags are applied
        // again below.
        mDialog = new Dialog(mContext, mTheme);
        View rootView = LayoutInflater.from(mContext).inflate(getRootViewId(), null);
        // findView runs on the freshly inflated tree, before it becomes the dialog's content.
        findView(rootView);
        mDialog.setContentView(rootView);
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mTouchable);
        Window window = mDialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
        if (!dimBehind) {
            // Clearing FLAG_DIM_BEHIND removes whatever dimming the theme would put behind the
            // window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show() {
        mDialog.show();
    }

    public boolean isshowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Does nothing when no dialog was built or when it is already hidden.
     */
    public void dismiss() {
        if (isshowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 给“取消”一类的按钮用：点了就关掉对话框。
     */
    public class MyOnDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
