/*
 * Checks feedback sent from the mine tab. The test opens the feedback screen with the intent the
 * tab started. An empty submit is refused with a toast and leaves the screen open. A typed text is
 * stored in the backend's feedback table under the logged-in advisor, and the screen closes.
 */
package com.talranix.xindai.activity.newmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackFromMineTabIsStoredAndEmptyOneRefused() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 4 is the mine tab, and idling the main looper lets its views exist before the
        // feedback row is clicked.
        main.setpage(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ming_feedback_rl).performClick();
        // The intent the main screen started is reused, so the feedback screen gets whatever
        // extras the tab passes.
        Intent toFeedback = shadowOf(main).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, toFeedback).setup().get();

        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入要反馈的内容!", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the screen open.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The screen finishes only after the submit completes, so waiting on isFinishing also
        // waits for the backend call.
        TestBackend.await(feedback::isFinishing);
        assertEquals("感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.store().table("feedback").first("content", "希望增加夜间模式");
        // startsWith accepts the stored advisorId whether it renders as "4" or as a number such as
        // "4.0".
        assertTrue(String.valueOf(stored.get("advisorId")).startsWith("4"));
    }
}
