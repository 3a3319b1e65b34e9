/*
 * Checks the full-screen picture viewer. It is started with a list of three relative image paths,
 * a base URL prefix and index 2. The pager must open on the third picture, and the counter shows 3
 * of /3. A long press on the pager opens a save popup. Saving writes the picture to a file whose
 * path follows the fixed prefix in the toast, and the test checks that the file is not empty.
 */
package com.talranix.xindai.activity.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommentPictureActivityTest {

    @Test
    public void opensAtTappedPictureAndSavesItOnLongPress() throws Exception {
        TestBackend.start();
        // As a detail screen's photo grid starts it for its third photo
        Bundle extras = new Bundle();
        // The index is zero-based, so 2 is the third of three pictures.
        extras.putInt("index", 2);
        // The viewer joins this prefix with each relative path in "image".
        extras.putString("picImg", AppConstants.IMAGE_URL + "/");
        extras.putStringArrayList("image", new ArrayList<>(Arrays.asList("pic/1.png", "pic/2.png", "pic/3.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentPictureActivity.class).putExtras(extras);
        CommentPictureActivity pictures = Robolectric.buildActivity(CommentPictureActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewPager_show);
        assertEquals(2, pager.getCurrentItem());
        // The counter is one-based: current item 2 is shown as "3", and the total as "/3".
        assertEquals("3", ((TextView) pictures.findViewById(R.id.count_position)).getText().toString());
        assertEquals("/3", ((TextView) pictures.findViewById(R.id.count_num)).getText().toString());

        // a long press on the picture offers to save it
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at the pager's centre, and never released, so the press can
        // become a long press.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, pager.getHeight() / 2f, 0));
        // Advancing the main looper one second passes the long-press timeout, which opens the save
        // popup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.save_image_save).performClick();
        TestBackend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        // The file path is the toast text after the "图片已保存至" prefix.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        assertTrue(saved.length() > 0);
    }
}
