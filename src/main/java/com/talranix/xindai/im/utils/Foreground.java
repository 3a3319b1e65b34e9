/*
 * Answers whether this process is the one the user is looking at, by finding its own pid in the
 * system's list of running app processes; one shared instance is used.
 */
package com.talranix.xindai.im.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.talranix.xindai.BaseApplication;

import java.util.List;

/**
 * 判断应用是否在前台
 */
public class Foreground {

    private static final Foreground instance = new Foreground();

    private Foreground() {
    }

    public static Foreground get() {
        return instance;
    }

    /**
     * 本进程是否是用户正在看的进程
     */
    public boolean isForeground() {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list counts as not in the foreground.
        if (processes == null) return false;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid) {
                // Only IMPORTANCE_FOREGROUND counts; any other importance, or a pid missing from
                // the list, yields false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
