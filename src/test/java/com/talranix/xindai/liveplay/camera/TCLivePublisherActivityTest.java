/*
 * Tests a lecturer going live, against the local test backend. tapGoLive signs in, opens the main
 * screen's course tab, taps the go-live button and waits until either a screen starts or a toast
 * appears. The publisher screen and the main screen share state through the static AppConstants
 * fields PushUul and isEnd, which the tests set or reset themselves. Permissions are granted on
 * the shadow application before the publisher is built, because with only the camera granted its
 * video view stays gone until the permission result arrives.
 */
package com.talranix.xindai.liveplay.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.fragment.course.CouserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TCLivePublisherActivityTest {

    /**
     * The three permissions the publisher asks for. The second test shows that the camera alone is
     * not enough to show the video view.
     */
    private static final String[] LIVE = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Signs in as the user and taps "go live" on the courses tab; the main screen once it has answered. */
    private static MainActivity tapGoLive(BackendServer server, int userId) throws Exception {
        // isEnd is static, so it is reset here and a value left by an earlier test cannot carry
        // over.
        AppConstants.isEnd = 0;
        TestBackend.login(server, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 holds the go-live button. The wait below lasts until that view exists and is
        // shown, since setpage may lay it out later.
        main.setpage(3);
        TestBackend.await(() -> main.findViewById(R.id.live_faqi) != null && main.findViewById(R.id.live_faqi).isShown());
        main.findViewById(R.id.live_faqi).performClick();
        // An allowed course ends in a started screen and a refused one in a toast. Waiting for
        // either lets the refusal test share this path.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return main;
    }

    @Test
    public void lecturerGoesLiveAndEndsAndTheCourseIsRecordedEnded() throws Exception {
        BackendServer server = TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LIVE);
        // getNextStartedActivity also consumes the intent, so it is read once and reused to build
        // the publisher.
        Intent open = shadowOf(tapGoLive(server, 1)).getNextStartedActivity();
        assertEquals(TCLivePublisherActivity.class.getName(), open.getComponent().getClassName());
        // The go-live path has already stored course 4's push address in the static field before
        // the publisher is built.
        assertEquals("rtmp://live.example/push/course4", AppConstants.PushUul);

        TCLivePublisherActivity live = Robolectric.buildActivity(TCLivePublisherActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, live.mTXCloudVideoView.getVisibility());
        live.findViewById(R.id.video_view_beginlive).performClick();
        // Four seconds of looper time after tapping begin are enough for isEnd to reach 1. Ending
        // the live below sets it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, AppConstants.isEnd);

        live.onBackPressed();
        // Back does not end the live directly. It opens a confirm dialog, and only its OK button
        // finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        assertTrue(live.isFinishing());
        Map<String, Object> course = server.store().table("courses").first("courseId", "4");
        // The course row in the backend changes to liveStatus "2" asynchronously after ending, so
        // the test waits for it.
        TestBackend.await(() -> "2".equals(course.get("liveStatus")));
        assertEquals(0, AppConstants.isEnd);
    }

    @Test
    public void publishingWaitsForTheMicrophoneAndStartsOnceGranted() throws Exception {
        // Set directly because this test skips the go-live path that normally fills it.
        AppConstants.PushUul = "rtmp://live.example/push/course4";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TCLivePublisherActivity live = Robolectric.buildActivity(TCLivePublisherActivity.class).setup().get();
        // With only the camera granted, the video view stays gone.
        assertEquals(View.GONE, live.mTXCloudVideoView.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LIVE);
        // The shadow grants are updated first, so when the result is delivered by hand with
        // request code 0, a check against the real grants also passes.
        live.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, live.mTXCloudVideoView.getVisibility());
    }

    @Test
    public void beforeTheAllowedTimeTheLecturerIsToldToWait() throws Exception {
        BackendServer server = TestBackend.start();
        // An allowed live time far in the future makes the tap end in a toast instead of the
        // publisher.
        server.store().table("courses").first("courseId", "4").put("allowLiveTime", "2099-01-01 19:30:00");
        MainActivity main = tapGoLive(server, 1);
        assertEquals("还未到达课程开播时间", ShadowToast.getTextOfLatestToast());
        // Null here confirms that no screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
