/*
 * Plays a clip in VideoActivity to its end, replays it, then leaves and returns, with the player
 * reporting 10 s for every clip. The test calls the surface callbacks itself, in the order a
 * window would give them. The replay icon's visibility is the signal: visible once playback has
 * ended, gone while a clip plays.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.talranix.xindai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsToTheEndAndAgainAfterTheUserLeavesAndReturns() {
        // every clip plays for 10 s on this device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // As a chat's video message opens it
        Intent intent = new Intent().putExtra("path", "/sdcard/Download/clip.mp4");
        // The controller is kept so the test can drive pause, stop, restart and resume later.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = controller.get();
        SurfaceHolder holder = ((SurfaceView) video.findViewById(R.id.video)).getHolder();
        View replay = video.findViewById(R.id.video_icon);

        // Playback starts only once a surface exists, so nothing plays before this call.
        video.surfaceCreated(holder); // the window shows the surface
        // 10 s of clip plus 500 ms, so completion has fired and the replay icon has come back.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, replay.getVisibility());

        replay.performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Two seconds into the replay the clip is still playing, so the icon stays hidden.
        assertEquals(View.GONE, replay.getVisibility());

        // Home, and back: the surface goes and comes again.
        controller.pause().stop();
        // The surface goes after stop, as it does when the app is sent home.
        video.surfaceDestroyed(holder);
        controller.restart().resume();
        video.surfaceCreated(holder);
        // After coming back, the whole 10 s clip plays again to its end, and the screen stays
        // open.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertFalse(video.isFinishing());

        // Ends on the leave path, so the activity is stopped and its surface destroyed when the
        // test finishes.
        controller.pause().stop();
        video.surfaceDestroyed(holder);
    }
}
