package com.talranix.xindai.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.talranix.xindai.R;

import java.io.FileOutputStream;

/** Takes an avatar photo as a user does on the group screens. */
public final class TakePhoto {

    private TakePhoto() {
    }

    /**
     * Taps the avatar, picks the camera in the menu that pops up, and returns a photo from the
     * camera; returns the crop screen's intent that follows.
     */
    public static Intent throughCamera(Activity activity, int avatarId) throws Exception {
        activity.findViewById(avatarId).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(CommonUtils.getTmpPhotoFile(activity));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
