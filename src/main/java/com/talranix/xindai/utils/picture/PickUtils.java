package com.talranix.xindai.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Helpers of the picture picker: dp to px, and the camera shot of the grid's camera tile, taken
 * into DCIM/Camera (the FileProvider's "pick_camera" path).
 */
public class PickUtils {
    private static PickUtils sInstance;

    private final Context mContext;
    private String mFilePath;

    private PickUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PickUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PickUtils(context);
        }
        return sInstance;
    }

    public int dp2px(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Starts the camera for a new picture in DCIM/Camera; its path is then getFilePath().
     */
    public void takePhoto(Activity activity, int requestCode) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        mFilePath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The path of the last picture takePhoto asked for, or null. */
    public String getFilePath() {
        return mFilePath;
    }
}
