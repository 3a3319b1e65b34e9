/*
 * Update-prompt dialog with the same setter-then-findView flow as VersionTipDialog, but built on
 * AbsDialogCreator with the view_update_progress layout and "遗憾错过" as the default cancel text. The
 * setters only store the title, message, button texts, needCancel flag and ok listener. findView
 * reads them once to fill and wire the views, so setters must run before it. The cancel view
 * dismisses through the inherited MyOnDismissListener. Both ok views go through MyOkCLickListener,
 * which dismisses and then calls the optional listener.
 */
package com.talranix.xindai.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.view.dialog.AbsDialogCreator;

public class VersionTipDialog2 extends AbsDialogCreator {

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
    private String cancelText = "遗憾错过";
    private String okText = "立即更新";
    private LinearLayout bottom_Lin;
    private boolean needCancel = true;

    public VersionTipDialog2(Context context, int theme,
                            boolean cancelAble) {
        super(context, theme, cancelAble);

    }

    public VersionTipDialog2(Context context,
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
        bottom_Lin = (LinearLayout) rootView.findViewById(R.id.bottom_Lin);
        // With needCancel false, the whole bottom_Lin row is hidden rather than only the cancel
        // view, and ok2 is shown in its place.
        if (!needCancel) {
            bottom_Lin.setVisibility(View.GONE);
            ok2.setVisibility(View.VISIBLE);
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
        return R.layout.view_update_progress;
    }

}
