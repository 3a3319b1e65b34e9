package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for umeng's ContextUtil: the application context the share SDK keeps. Until one is
 * set, it is the running application's.
 */
public class ContextUtil {

    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
