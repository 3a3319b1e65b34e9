package com.talranix.xindai;

import android.content.Context;
import android.view.View;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** What a person sees: views in popups and dialogs. */
public final class Screens {

    private Screens() {
    }

    /** The shown view with this id in the topmost window that has one (popups, dialogs), or null. */
    public static View find(int id) {
        Object wm = BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}
