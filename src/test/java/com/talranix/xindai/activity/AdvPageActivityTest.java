package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdvPageActivityTest {
    /**
     * The advert page passed to the splash; the tap test checks that the opened page loads it with
     * a client query added.
     */
    private static final String AD = "http://app.example:8080/app/front/ad.jsp";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the app's requests already go through the proxy
        // that TestBackend sets.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the splash through create, start and resume, with a countdown of `time` seconds.
     */
    private AdvPageActivity splash(int time) {
        Intent in = new Intent(app, AdvPageActivity.class)
                .putExtra("key", "upload/adv/ad01.png").putExtra("advertUrl", AD).putExtra("time", time);
        return Robolectric.buildActivity(AdvPageActivity.class, in).setup().get();
    }

    /**
     * Each call takes the next started intent off the queue and returns null once none remain.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void countdownOpensMainScreenOnce() throws Exception {
        // Two seconds keeps the wait short; await idles the main looper until the splash finishes.
        AdvPageActivity adv = splash(2);
        TestBackend.await(adv::isFinishing);
        // A countdown that ran to its end leaves "0" on screen.
        assertEquals("0", ((TextView) adv.findViewById(R.id.time_threeTX)).getText().toString());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertNull(started());
    }

    @Test
    public void skipOpensMainScreenOnce() throws Exception {
        // Ten seconds, so the countdown cannot end by itself during the test.
        AdvPageActivity adv = splash(10);
        adv.findViewById(R.id.jumpHomepage).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Waits up to three seconds for adv.t to end, then runs what the main looper holds, so
        // anything posted late would show up below as a second start.
        adv.t.join(3000);
        ShadowLooper.idleMainLooper();
        assertNull(started());
    }

    @Test
    public void adTapOpensItsPageAndBackReturnsToMainScreen() throws Exception {
        AdvPageActivity adv = splash(10);
        adv.findViewById(R.id.image_advpage).performClick();
        Intent page = started();
        assertEquals(CustomActivity.class.getName(), page.getComponent().getClassName());
        // Opening the advert closes the splash at once.
        assertTrue(adv.isFinishing());
        // Sleeping and then idling lets delayed posts run, so a stray main-screen start would be
        // caught.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(started());

        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, page).setup().get();
        String loaded = shadowOf((WebView) custom.findViewById(R.id.activity_customwebview)).getLastLoadedUrl();
        // Only the prefix is checked, because the screen appends query parameters beginning with
        // client=android.
        assertTrue(loaded, loaded.startsWith(AD + "?client=android"));
        custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on a page opened from the splash goes to the main screen instead of only closing
        // it.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(custom.isFinishing());
    }
}
