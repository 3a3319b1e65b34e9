/*
 * A confirm dialog with an optional title, a message and cancel and OK buttons. Every text and the
 * cancel-button flag are kept in fields, and applyTexts copies them onto the views once findView
 * has bound those views, so the setters take effect both before and after the dialog exists. Each
 * button dismisses the dialog first and then calls its listener. With cancelOnBack, a back press
 * or an outside tap reports the same cancel callback.
 */
package com.talranix.xindai.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;

/**
 * 通用的确认对话框：标题、内容、取消和确定两个按钮。文字和按钮的设置在 createDialog 之前或之后都可以。
 */
public class OperatorDialogCreator extends AbsDialogCreator {

    private TextView mTitleTx;
    private TextView mContentTx;
    private TextView mCancelTx;
    private TextView mOkTx;
    private View mButtonLine;

    /**
     * Defaults that are shown until a setter replaces them.
     */
    private String mTitle = "提示";
    private String mContent = "";
    private String mCancelText = "取消";
    private String mOkText = "确定";
    private boolean mNeedCancel = true;
    /**
     * Read by createDialog, which attaches the cancel listener only when this is true.
     */
    private final boolean mCancelOnBack;

    private MyDialogOnOkClickListener mOkListener;
    private MyDialogOnCancleClickListener mCancleListener;

    public OperatorDialogCreator(Context context, boolean isInit) {
        this(context, isInit, false);
    }

    /**
     * cancelOnBack 为 true 时，用返回键或点外面关掉对话框也算点了“取消”。
     */
    public OperatorDialogCreator(Context context, boolean isInit, boolean cancelOnBack) {
        super(context, isInit);
        mCancelOnBack = cancelOnBack;
    }

    public interface MyDialogOnOkClickListener {
        void onOK();
    }

    public interface MyDialogOnCancleClickListener {
        void onCancle();
    }

    public void setOnOKListener(MyDialogOnOkClickListener listener) {
        mOkListener = listener;
    }

    public void setOnCancleListener(MyDialogOnCancleClickListener listener) {
        mCancleListener = listener;
    }

    public void setTitle(String title) {
        mTitle = title;
        applyTexts();
    }

    public void setContent(String content) {
        mContent = content;
        applyTexts();
    }

    public void setCancelText(String text) {
        mCancelText = text;
        applyTexts();
    }

    public void setOkText(String text) {
        mOkText = text;
        applyTexts();
    }

    /** false：只留“确定”一个按钮 */
    public void setNeedCancelBtn(boolean need) {
        mNeedCancel = need;
        applyTexts();
    }

    /** 不要标题 */
    public void setGone() {
        mTitle = null;
        applyTexts();
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_operator;
    }

    @Override
    public void findView(View rootView) {
        mTitleTx = (TextView) rootView.findViewById(R.id.operator_title_tx);
        mContentTx = (TextView) rootView.findViewById(R.id.operator_content_tx);
        mCancelTx = (TextView) rootView.findViewById(R.id.operator_cancel_tx);
        mOkTx = (TextView) rootView.findViewById(R.id.operator_ok_tx);
        mButtonLine = rootView.findViewById(R.id.operator_button_line);
        // dismiss does not fire the Dialog's OnCancelListener, so even with cancelOnBack this
        // button reports onCancle only once.
        mCancelTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancleListener != null) {
                    mCancleListener.onCancle();
                }
            }
        });
        mOkTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports; when no listener is set, the button only closes the
                // dialog.
                dismiss();
                if (mOkListener != null) {
                    mOkListener.onOK();
                }
            }
        });
        // Pushes onto the new views any texts that were set before they existed.
        applyTexts();
    }

    @Override
    public void createDialog(int gravity, int width, int height, boolean dimBehind) {
        super.createDialog(gravity, width, height, dimBehind);
        if (mCancelOnBack) {
            // Back and outside touch go through Dialog.cancel, which fires this listener; a plain
            // dismiss does not.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mCancleListener != null) {
                        mCancleListener.onCancle();
                    }
                }
            });
        }
    }

    private void applyTexts() {
        // Before findView there are no views yet; the values wait in the fields until findView
        // calls this method.
        if (mTitleTx == null) {
            return;
        }
        // 空标题不占位置
        if (mTitle == null || mTitle.equals("")) {
            mTitleTx.setVisibility(View.GONE);
        } else {
            mTitleTx.setVisibility(View.VISIBLE);
            mTitleTx.setText(mTitle);
        }
        mContentTx.setText(mContent);
        mCancelTx.setText(mCancelText);
        mOkTx.setText(mOkText);
        // The line view is shown and hidden together with the cancel button, so turning cancel off
        // leaves OK alone.
        mCancelTx.setVisibility(mNeedCancel ? View.VISIBLE : View.GONE);
        mButtonLine.setVisibility(mNeedCancel ? View.VISIBLE : View.GONE);
    }
}
