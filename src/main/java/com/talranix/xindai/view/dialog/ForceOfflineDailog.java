/*
 * A one-button notice whose button only dismisses it. show_SYSTEM shows it as an overlay window,
 * which can appear without an activity in front.
 */
package com.talranix.xindai.view.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.talranix.xindai.R;

/**
 * 账号在别处登录、被踢下线时的提示。IM 回调里拿到的往往不是页面的 Context，所以用 show_SYSTEM 以悬浮窗显示。
 */
public class ForceOfflineDailog extends AbsDialogCreator {

    public ForceOfflineDailog(Context context) {
        // isInit is false here, so createDialog must run before show_SYSTEM.
        super(context, false);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_force_offline;
    }

    @Override
    public void findView(View rootView) {
        rootView.findViewById(R.id.force_offline_ok_tx).setOnClickListener(new MyOnDismissListener());
    }

    /**
     * 在 createDialog 之后调用，需要悬浮窗权限。
     */
    public void show_SYSTEM() {
        // The window type must be set before show adds the window; API 26 and up use
        // TYPE_APPLICATION_OVERLAY in place of TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        show();
    }
}
