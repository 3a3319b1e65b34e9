/*
 * Checks the screen that shows a user's QR code image and saves it to the phone. One run saves the
 * image and expects a single non-empty JPEG in a folder under external storage. The other stops
 * the backend before saving and expects a failure toast with the screen left open. Both open the
 * screen through the shared helper, which marks external storage as mounted first.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCodeActivityTest {

    @Test
    public void savesTheShownCodeToThePhone() throws Exception {
        TestBackend.start();
        open("/upload/wx4.png").findViewById(R.id.view_header_rightTx).performClick();
        // Saving finishes after the click returns, so the test waits for the success toast before
        // it looks at the folder.
        TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "talranix").listFiles();
        assertEquals(1, saved.length);
        // The name check and the size check together show that a real image file was written.
        assertEquals(true, saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void aCodeThatCannotBeFetchedIsReported() throws Exception {
        BackendServer server = TestBackend.start();
        MyCodeActivity a = open("/upload/wx4.png");
        // The screen is already up, so only the fetch that the save click makes meets the stopped
        // backend.
        server.stop();
        a.findViewById(R.id.view_header_rightTx).performClick();
        TestBackend.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save shows its toast but leaves the screen open.
        assertEquals(false, a.isFinishing());
    }

    /** As the profile's QR button starts it, with the code image path as key. */
    private static MyCodeActivity open(String key) {
        // Storage is marked mounted so that the save has a place under external storage to write
        // to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(BaseApplication.getInstance(), MyCodeActivity.class)
                .putExtra("key", key).putExtra("head", "http://img.example/upload/u4.png")
                .putExtra("name", "赵敏");
        return Robolectric.buildActivity(MyCodeActivity.class, intent).setup().get();
    }
}
