/*
 * Reports whether the app may post notifications. On Android 8.0 and later, an app-wide importance
 * of IMPORTANCE_NONE means no. Otherwise it asks AppOpsManager, through reflection, for the
 * OP_POST_NOTIFICATION mode of this app's uid and package and returns true only for MODE_ALLOWED.
 * Any reflection failure yields false.
 */
package com.talranix.xindai.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationsEnabledUtils {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // 8.0手机以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getImportance gives the user's importance setting for the whole app.
            if (mNotificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE)
                return false;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection because they are
            // hidden from the public SDK; the field is static, so the argument to get is ignored.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) opPostNotificationValue.get(Integer.class);
            Object invoke = checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
            return ((int) invoke == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
