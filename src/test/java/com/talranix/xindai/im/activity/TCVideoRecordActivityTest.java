/*
 * Robolectric tests that drive the recording screen only through touches on its record button.
 * setUp fixes every media clip at 10 s and starts the screen as the chats do. press() simulates a
 * hold by sending a down event, advancing the main looper by the hold length, then sending the up
 * event. A 2 s hold leads to a preview whose send button returns a video and its cover. A 100 ms
 * tap takes a photo and ends the screen.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talranix.xindai.R;
import com.talranix.xindai.mediapicker.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TCVideoRecordActivityTest {
    /**
     * Rebuilt by setUp before each test, so no test sees another's recording state.
     */
    private TCVideoRecordActivity recorder;
    private View button;

    @Before
    public void setUp() {
        // every clip plays for 10 s on this device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // As the chats start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoRecordActivity.class).putExtra("type", "chat");
        // setup() runs create, start and resume, so the view tree exists before the record button
        // is looked up.
        recorder = Robolectric.buildActivity(TCVideoRecordActivity.class, intent).setup().get();
        button = recorder.findViewById(R.id.record);
    }

    /** Holds the record button down for ms milliseconds. */
    private void press(long ms) {
        // Both events share this down time, and the up event's time is down plus ms, so the hold
        // length is visible in the events as well as on the looper clock.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the tasks the screen posts during the hold. For press(2000) the looper clock moves
        // 2 s before the finger lifts.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 1, 1, 0));
        // The extra 100 ms lets work posted on release, such as showing the preview or returning
        // the photo, run before the asserts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void holdRecordsAClipAndSendReturnsItsPathAndCover() {
        // A 2 s hold counts as recording. The photo test below uses a 100 ms tap instead.
        press(2000);
        View preview = recorder.findViewById(R.id.rl_play_root_play);
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.findViewById(R.id.btn_send).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        File video = new File(result.getStringExtra("videoPath"));
        File cover = new File(result.getStringExtra("coverPath"));
        assertTrue(video.length() > 0);
        assertTrue(cover.length() > 0);
        // renamed in pairs: the same name but for the extension
        assertEquals(video.getName().replace(".mp4", ""), cover.getName().replace(".jpg", ""));
    }

    @Test
    @Config(instrumentedPackages = "com.talranix.xindai.im.activity") // the screen reads System.currentTimeMillis: it follows the looper clock that press() advances
    public void durationSentIsTheRecordedTimeNotThePreviewTime() {
        // the user holds record for 2 s, watches the preview for 5 s, then sends: the clip is under 2 s long
        press(2000);
        // Five more seconds pass on the looper clock between the end of recording and send. The
        // bound of 2000 below therefore fails if the duration runs up to the send.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        recorder.findViewById(R.id.rl_play_root_play).findViewById(R.id.btn_send).performClick();
        long duration = shadowOf(recorder).getResultIntent().getLongExtra("duration", -1);
        // The default of -1 makes a missing duration extra fail the check as well.
        assertTrue("duration " + duration, duration > 0 && duration <= 2000);
    }

    @Test
    public void tapTakesAPhotoAndReturnsItOnceWritten() {
        // The photo is written through the media store, so a provider for "media" with a Pictures
        // folder must exist before the tap.
        TestMediaStore.install(new File(Environment.getExternalStorageDirectory(), "Pictures"));
        press(100);
        // A photo ends with its own result code, 0x800, not RESULT_OK.
        assertEquals(0x800, shadowOf(recorder).getResultCode());
        assertTrue(new File(shadowOf(recorder).getResultIntent().getStringExtra("path")).length() > 0);
        // The screen finishes itself once the written photo has been returned.
        assertTrue(recorder.isFinishing());
    }
}
