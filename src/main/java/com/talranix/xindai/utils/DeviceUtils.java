/*
 * Build fields are fixed for the device, while the screen size and Android ID are read through the
 * given Context on every call; nothing is cached.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 手机的型号、品牌、系统版本、分辨率和设备号。
 */
public class DeviceUtils {

    public static String getBrandMode() {
        // Returns Build.MODEL, the model name; the brand comes from getBrandName.
        return Build.MODEL;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 宽*高，如 1080*1920
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height, in pixels for the current orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 设备号（ANDROID_ID；应用已不能读取 IMEI），没有时为 null
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
