/*
 * Builds a dialog from the dialog_group_show_layout layout through AbsDialogCreator and wires its
 * single OK button. Clicking the button dismisses the dialog, then calls the listener given to
 * setOnOKListener. The button keeps the listener that was set when findView ran.
 */
package com.talranix.xindai.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.talranix.xindai.R;

public class GroupShowDialog extends AbsDialogCreator {

    private Button ok_Btn;
    private String okText = "立即观看视频";
    private MyDialogOnOkClickListener clickListener;



    public GroupShowDialog(Context mContext, boolean isInit) {
        super(mContext, isInit);

    }

    public static interface MyDialogOnOkClickListener {
        public void onOK();
    }

    /**
     * Must be called before findView runs; the button's handler copies the listener at that moment
     * and does not see later changes.
     */
    public void setOnOKListener(MyDialogOnOkClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void findView(View rootView) {
        ok_Btn = (Button) rootView.findViewById(R.id.ok_Btn);

        // Wraps the current clickListener value, so a null listener here leaves the button only
        // dismissing.
        ok_Btn.setOnClickListener(new MyOkCLickListener(clickListener));

    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_group_show_layout;
    }

    public class MyOkCLickListener implements View.OnClickListener {

        private MyDialogOnOkClickListener clickListener;

        public MyOkCLickListener(
                MyDialogOnOkClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Dismisses before the callback, so onOK runs after the dialog has been closed.
            dismiss();
            if (clickListener != null) {
                clickListener.onOK();
            }

        }

    }

}
