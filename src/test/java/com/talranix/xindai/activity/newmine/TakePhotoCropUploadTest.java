/*
 * Checks the avatar path from camera to crop to upload. The test subscribes itself to EventBus and
 * starts the camera from the avatar popup. It writes a 40 by 30 image where the camera intent's
 * EXTRA_OUTPUT points and returns RESULT_OK. It then saves in the crop screen and forwards its
 * result. The upload's path arrives through an ExitAppCallbackBean event. The file the backend
 * stored under that path is read back to check the cropped size. saveButton finds the crop
 * screen's save button by its text.
 */
package com.talranix.xindai.activity.newmine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.ui.crop.CropImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoCropUploadTest {
    /**
     * Stays null until the upload event arrives; the test polls it from the await lambda.
     */
    private String uploaded;

    /**
     * EventBus calls this when an ExitAppCallbackBean is posted, and it keeps the head-image path
     * as the upload result.
     */
    @Subscribe
    public void onEvent(ExitAppCallbackBean bean) {
        uploaded = bean.getHeadImage();
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndItsPathComesBack() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // Registration happens before the avatar tap, so an event posted at any later step still
        // reaches the field.
        EventBus.getDefault().register(this);
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        // The avatar opens a popup window, and its camera item starts the capture intent.
        info.findViewById(R.id.ming_user_touxiang_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();

        // the camera app writes its shot where EXTRA_OUTPUT points (through the app's FileProvider)
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the image through the content resolver to the URI the app chose.
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The data intent is null because the picture is already at EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // After the shot, the user screen starts the crop screen for a result with the picture.
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        saveButton(cropper.getWindow().getDecorView()).performClick();
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        TestBackend.await(() -> uploaded != null);
        // Unregistered once the path arrives.
        EventBus.getDefault().unregister(this);
        // the server keeps the cropped picture (the frame starts at 80% of the shot) under that path
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(server.store().file(uploaded)));
        // The crop frame is 80% of the shot: 40 × 0.8 = 32 wide and 30 × 0.8 = 24 high.
        assertEquals(32, sent.getWidth());
        assertEquals(24, sent.getHeight());
    }

    /**
     * Searches depth-first in child order for a Button reading "保存" and returns the first one
     * found, or null if there is none.
     */
    private static Button saveButton(View v) {
        // contentEquals compares with the CharSequence text, which need not be a String.
        if (v instanceof Button && "保存".contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = saveButton(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
