/*
 * Drives the path a tapped push notification takes into the app. tap() builds the broadcast sent
 * when a notification is opened, with the JSON payload in its extra, delivers it, and runs the
 * main looper so the receiver acts. opened() then takes the next started activity and checks its
 * class. The first test covers each infoType and the ids each screen receives. The second shows
 * that a user without the permission gets a toast and no screen. Both tests start the backend and
 * log in before the first tap.
 */
package com.talranix.xindai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.course.TCVodPlayerSeriesActivity;
import com.talranix.xindai.activity.newhome.InquiryActivity;
import com.talranix.xindai.activity.newhome.advisory.AdvisortActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JiguangpushReceiverTest {
    /**
     * Its shadow queues every activity started through the app, and opened() reads that queue in
     * order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast the push service sends when a notification is tapped. */
    private void tap(String extra) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // With the package as a category, the intent reaches only receivers whose intent filter
        // lists that category.
        push.addCategory(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        // The receiver runs on the main looper, so nothing it starts is visible until the looper
        // is idled.
        ShadowLooper.idleMainLooper();
    }

    private Intent opened(Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call checks one start.
        // When nothing was started it returns null, and the next line then throws a
        // NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachKindOfPushOpensItsScreenWithItsId() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // This is the loadUrl expected for the relative url "front/rbcounselor/project.jsp":
        // BASE_URL, then the path, then userId 1, loginKey key1 and roleName advisor.
        String page = AppConstants.BASE_URL + "front/rbcounselor/project.jsp?userId=1&&fromType=App&&loginKey=key1&&roleName=advisor";

        tap("{\"infoType\":0,\"courseId\":\"7\",\"lecturerId\":\"2\"}");
        Intent course = opened(TCVodPlayerActivity.class);
        assertEquals("7", course.getStringExtra("courseId"));
        // The payload's lecturerId is "2", yet "1" is expected here, the same number the test
        // passed to login.
        assertEquals("1", course.getStringExtra("clubResponsibleId"));
        tap("{\"infoType\":1001,\"consultId\":\"31\"}");
        assertEquals("31", opened(AdvisortActivity.class).getStringExtra("id"));
        tap("{\"infoType\":1002,\"psmId\":\"42\"}");
        assertEquals("42", opened(InquiryActivity.class).getStringExtra("id"));
        tap("{\"infoType\":20002,\"courseId\":\"101\"}");
        assertEquals("101", opened(TCVodPlayerSeriesActivity.class).getStringExtra("courseId"));
        tap("{\"infoType\":20003,\"url\":\"front/rbcounselor/project.jsp\"}");
        assertEquals(page, opened(MineWebActivity.class).getStringExtra("loadUrl"));
        // Type 5 has none of the cases above and falls through to the main screen.
        tap("{\"infoType\":5}");
        opened(MainActivity.class);

        tap("{\"infoType\":20001,\"url\":\"front/rbcounselor/project.jsp\"}");
        // Type 20001 starts its screen only later, so the test polls with peek, which leaves the
        // intent queued for opened() to take.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(page, opened(MineWebActivity.class).getStringExtra("loadUrl"));
    }

    @Test
    public void permissionPageRefusedWithoutThePermission() throws Exception {
        BackendServer server = TestBackend.start();
        // This is user 3 rather than user 1, with the same 20001 payload that opened the page in
        // the first test.
        TestBackend.login(server, 3);
        tap("{\"infoType\":20001,\"url\":\"front/rbcounselor/project.jsp\"}");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("抱歉,您没有查看权限!", ShadowToast.getTextOfLatestToast());
        // The refusal must not also open the page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
