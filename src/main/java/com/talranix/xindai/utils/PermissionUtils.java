/*
 * Checks runtime permissions for an Activity and requests the missing ones, setting
 * BaseApplication flags when everything is already granted.
 */
package com.talranix.xindai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talranix.xindai.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public void checkReadAndWritePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Each permission is added only when it is not granted, so the request dialog lists
            // just the missing ones.
            int state = mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            int wstate = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (wstate != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                // Request code 0 is also used by checkCameraPermission. The flag is not set here,
                // because the user's answer arrives in the Activity's onRequestPermissionsResult.
                mActivity.requestPermissions(
                        permissions.toArray(new String[permissions.size()]), 0);
            } else {
                BaseApplication.isWriteAndRedePermission = true;
            }
        } else {
            // Below Android 6.0, manifest permissions are granted at install time, so the flag is
            // set directly.
            BaseApplication.isWriteAndRedePermission = true;
        }
    }

    public void checkCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            int state = mActivity.checkSelfPermission(Manifest.permission.CAMERA);
            if (state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions.size() != 0) {
                mActivity.requestPermissions(
                        permissions.toArray(new String[permissions.size()]), 0);
            } else {
                // Set only when camera access is already granted; below 6.0 the same install-time
                // rule applies.
                BaseApplication.isCamerPermission = true;
            }
        } else {
            BaseApplication.isCamerPermission = true;
        }
    }

    /**
     * Drops the Activity reference; both checks need it, so call neither afterwards.
     */
    public void onDestroy(){
        mActivity=null;
    }
}
