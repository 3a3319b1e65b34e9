/*
 * Builds an AlertDialog whose title is the errorMsg argument and whose single button closes both
 * the dialog and the host activity.
 */
package com.talranix.xindai.liveplay.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 出错提示：显示参数 errorMsg，点确定关掉推流页。
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown; a missing errorMsg key leaves the
        // title empty.
        String errorMsg = getArguments().getString("errorMsg");
        return new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling with back only dismisses the dialog; this button also
                        // finishes the activity.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
