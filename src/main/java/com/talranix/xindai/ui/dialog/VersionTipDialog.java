/*
 * Update-prompt dialog on AbsDialogCreatorupdate using the dialog_versiontipnew layout. The
 * setters only store the title, message, button texts, needCancel flag and ok listener in fields.
 * findView copies them into the views and wires the buttons, so each setter counts only if called
 * before findView runs. The cancel button uses the inherited MyOnDismissListener. Both ok buttons
 * go through MyOkCLickListener, which dismisses and then calls the optional
 * VersionTipDialogOnOkClickListener.
 */
package com.talranix.xindai.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.view.dialog.AbsDialogCreatorupdate;

public class VersionTipDialog extends AbsDialogCreatorupdate {

    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView ok2;
    private TextView ok;

    /**
     * Defaults used when no setter replaces them; setTitle with null or "" hides the title
     * instead.
     */
    private String titleTips = "提示";
    private String contentStr = "确认要这样做吗？";
    private String cancelText = "以后再说";
    private String okText = "立即更新";
    private LinearLayout bottom_Lin;
    private boolean needCancel = true;

    public VersionTipDialog(Context context, int theme,
                            boolean cancelAble) {
        super(context, theme, cancelAble);

    }

    public VersionTipDialog(Context context,
                            boolean cancelable) {
        super(context, cancelable);

    }

    public void setNeedCancel(boolean isNeed) {
        needCancel = isNeed;
    }

    public void setCancelText(String str) {
        cancelText = str;
    }

    public void setOkText(String str) {
        okText = str;
    }

    public void setTitle(String str) {
        titleTips = str;
    }

    public void setContent(String str) {
        contentStr = str;
    }

    private VersionTipDialogOnOkClickListener clickListener;

    public void setOnOKListener(VersionTipDialogOnOkClickListener lis) {
        clickListener = lis;

    }

    @Override
    public void findView(View rootView) {
        title = (TextView) rootView.findViewById(R.id.title_tx);
        content = (TextView) rootView.findViewById(R.id.content_tx);
        cancel = (TextView) rootView.findViewById(R.id.cancel_tx);
        ok = (TextView) rootView.findViewById(R.id.ok_tx);
        ok2 = (TextView) rootView.findViewById(R.id.ok2_tx);
        // With needCancel false, the cancel view is hidden and the second ok view is shown, so the
        // only choice left is to confirm. Otherwise ok2 keeps the visibility set in the layout.
        if (!needCancel) {
            ok2.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view rather than showing a blank line.
        if (titleTips != null && !titleTips.equals("")) {
            title.setText(titleTips);
        } else {
            title.setVisibility(View.GONE);
        }
        cancel.setText(cancelText);
        ok.setText(okText);
        content.setText(contentStr);

        cancel.setOnClickListener(new MyOnDismissListener());
        // The listener is captured here, so setOnOKListener called after findView does not reach
        // these buttons.
        ok.setOnClickListener(new MyOkCLickListener(clickListener));
        ok2.setOnClickListener(new MyOkCLickListener(clickListener));

    }

    public void setNeedCancelBtn() {

    }

    public class MyOkCLickListener implements android.view.View.OnClickListener {
        private VersionTipDialogOnOkClickListener clickListener;

        public MyOkCLickListener(
                VersionTipDialogOnOkClickListener l) {
            clickListener = l;
        }

        @Override
        public void onClick(View v) {
            // Dismisses before onOK, so onOK runs after dismiss has been requested; with a null
            // listener the click only closes the dialog.
            dismiss();
            if (clickListener != null) {
                clickListener.onOK();
            }
        }

    }

    public static interface VersionTipDialogOnOkClickListener {
        public void onOK();
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_versiontipnew;
    }

}
