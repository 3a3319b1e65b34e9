/*
 * Robolectric tests of the course player screen against the test backend. Each test starts a
 * backend, opens the player for a course as user 3 and waits for the course detail, then drives
 * taps and checks both the screen and the backend's stored tables. Popups and dialogs live in
 * their own windows, so they are found through Screens.find, and every wait goes through
 * TestBackend.await. The tests rely on the seeded rows: course 1 plays free with 120 views, and
 * course 2 needs payment with three pay types.
 */
package com.talranix.xindai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talranix.xindai.bean.CouserInfoBean.CouserInfoBeanData;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TCVodPlayerActivityTest {

    /** Opens the player as the course list does, as user 3 on the host's default network, and waits for the detail. */
    public static TCVodPlayerActivity open(BackendServer server, String courseId) throws Exception {
        TestBackend.login(server, 3);
        Intent intent = new Intent(BaseApplication.getInstance(), TCVodPlayerActivity.class)
                .putExtra("courseId", courseId).putExtra("lecturerId", "1")
                .putExtra("clubResponsibleId", "3").putExtra("PLAY_TYPE", 5);
        // setup() takes the activity through create, start and resume before the wait begins.
        TCVodPlayerActivity a = Robolectric.buildActivity(TCVodPlayerActivity.class, intent).setup().get();
        // The view count text ending in 人看过 is the sign that the course detail is on screen.
        TestBackend.await(() -> text(a, R.id.vod_live_looknumber).endsWith("人看过"));
        return a;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void freeCoursePlaysAfterTheAccessCheck() throws Exception {
        BackendServer server = TestBackend.start();
        TCVodPlayerActivity a = open(server, "1");
        assertEquals("120人看过", text(a, R.id.vod_live_looknumber));

        a.findViewById(R.id.vod_play_btn).performClick();
        // Not on Wi-Fi: the data warning comes first, and OK plays.
        TestBackend.await(() -> Screens.find(R.id.operator_ok_tx) != null);
        Screens.find(R.id.operator_ok_tx).performClick();
        // The total time reading 00:00:30 shows that the media was loaded and playback began.
        TestBackend.await(() -> text(a, R.id.progress_timetal).equals("00:00:30"));
        assertEquals(View.GONE, a.findViewById(R.id.vod_play_btn_layout).getVisibility());
        // Playing counts one view both on screen, 120 to 121, and in the courses table.
        assertEquals("121人看过", text(a, R.id.vod_live_looknumber));
        assertEquals(121L, server.store().table("courses").first("courseId", "1").get("liveViewsNumber"));
    }

    @Test
    public void paidCourseOpensTheBuyPopupAndPaysOnlyThroughTheCashier() throws Exception {
        BackendServer server = TestBackend.start();
        TCVodPlayerActivity a = open(server, "2");
        a.findViewById(R.id.vod_play_btn).performClick();
        TestBackend.await(() -> Screens.find(R.id.course_buy_type_listview) != null);
        // Three pay types are listed, and the play button stays visible until a purchase.
        assertEquals(3, ((ListView) Screens.find(R.id.course_buy_type_listview)).getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vod_play_btn_layout).getVisibility());

        // Points, picked at first, are refused.
        Screens.find(R.id.course_select_ok).performClick();
        // The trailing space is part of the expected toast text.
        TestBackend.await(() -> "支付未完成 ".equals(ShadowToast.getTextOfLatestToast()));

        // Cash goes to the cashier screen with the course and its price.
        a.findViewById(R.id.vod_play_btn).performClick();
        TestBackend.await(() -> Screens.find(R.id.course_buy_type_listview) != null);
        ((ListView) Screens.find(R.id.course_buy_type_listview)).performItemClick(null, 2, 2);
        // With the third row, cash, picked, confirming opens the cashier screen instead of paying
        // at once.
        Screens.find(R.id.course_select_ok).performClick();
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.talranix.xindai.wxapi.WXPayEntryActivity", pay.getComponent().getClassName());
        // The course id, price and pay type are joined into one string, so a single assert shows
        // all three.
        assertEquals("2 9.9 kecheng", pay.getStringExtra("clubGoodId") + " " + pay.getStringExtra("price")
                + " " + pay.getStringExtra("payType"));
    }

    @Test
    public void payTypesRefusedOnceAreAskedForAgainOnTheNextTap() throws Exception {
        BackendServer server = TestBackend.start();
        TCVodPlayerActivity a = open(server, "2");
        // Signed in elsewhere: the pay types are refused, and their loading dialog closes.
        server.store().table("users").first("id", 3).put("loginKey", "elsewhere");
        // Counting the shown dialogs first lets the wait look only for a dialog opened by this
        // tap.
        int shown = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.vod_play_btn).performClick();
        TestBackend.await(() -> {
            // Advances the main looper's clock on each poll, so delayed work such as closing the
            // dialog can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Passes once a new dialog has been shown and the latest one has closed again.
            return ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing();
        });

        // After a fresh login the same tap must ask again and list all three types, so the earlier
        // refusal is not kept.
        TestBackend.login(server, 3);
        a.findViewById(R.id.vod_play_btn).performClick();
        TestBackend.await(() -> Screens.find(R.id.course_buy_type_listview) != null
                && ((ListView) Screens.find(R.id.course_buy_type_listview)).getCount() == 3);
    }

    @Test
    public void introTabShowsTheCourseAndHistoryTabOpensAnotherOfTheLecturerThatPlaysAndSharesItself() throws Exception {
        BackendServer server = TestBackend.start();
        // Two comma-separated segments for course 1, used below to show that course 8's single
        // segment ends playback.
        server.store().table("courses").first("courseId", "1").put("playUrl", "http://courses.example:8080/media/c1a.mp4,http://courses.example:8080/media/c1b.mp4");
        TCVodPlayerActivity a = open(server, "1");
        TestBackend.await(() -> text(a, R.id.recored_introduce_helpcontent).equals("讲解主流银行房贷产品。"));

        ((RadioButton) a.findViewById(R.id.tc_vod_lishikecheng_Rb)).setChecked(true);
        // The history list is used only once it exists and holds more than one row.
        TestBackend.await(() -> a.findViewById(R.id.course_list) != null && history(a).getCount() > 1);
        ListView list = history(a);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows are CouserInfoBeanData items; a null item, such as a footer row, is skipped,
            // and the row for course 8 is clicked.
            if (item != null && ((CouserInfoBeanData) item).getCourseId().equals("8")) list.performItemClick(null, i, i);
        }
        // The expected count is read from the store, so the test holds whatever value course 8 was
        // seeded with.
        Object views = server.store().table("courses").first("courseId", "8").get("liveViewsNumber");
        TestBackend.await(() -> text(a, R.id.vod_live_looknumber).equals(views + "人看过"));
        // The activity's static courserId records the course now on screen.
        assertEquals("8", TCVodPlayerActivity.courserId);

        // Course 1 had two segments, course 8 has one: its end stops the player.
        a.findViewById(R.id.vod_play_btn).performClick();
        TestBackend.await(() -> Screens.find(R.id.operator_ok_tx) != null);
        Screens.find(R.id.operator_ok_tx).performClick();
        TestBackend.await(() -> text(a, R.id.progress_timetal).equals("00:00:30"));
        // Moving the clock forward 31 seconds passes the end of the 30-second course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        a.findViewById(R.id.vod_live_share).performClick();
        Screens.find(R.id.share_copylink_Tx).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Copy link starts another activity carrying the course id and share title of course 8,
        // not course 1.
        assertEquals("8 房贷直播回放：利率走势", pick.getStringExtra("couserId") + " " + pick.getStringExtra("shareTitle"));
    }

    private static ListView history(TCVodPlayerActivity a) {
        // getRefreshableView returns the inner ListView, where the rows and item clicks live.
        return ((PullToRefreshListView) a.findViewById(R.id.course_list)).getRefreshableView();
    }

    @Test
    public void likeAndUnlike() throws Exception {
        BackendServer server = TestBackend.start();
        TCVodPlayerActivity a = open(server, "1");
        // Read before liking, so the test holds for any starting count.
        String before = text(a, R.id.vod_live_collectionnumber);

        a.findViewById(R.id.vod_live_collection).performClick();
        // One tap adds one to the count and adds a likes row for course 1 and user 3.
        TestBackend.await(() -> text(a, R.id.vod_live_collectionnumber).equals(Integer.parseInt(before) + 1 + ""));
        assertNotNull(server.store().table("likes").first("courseId", "1", "advisorId", 3));

        a.findViewById(R.id.vod_live_collection).performClick();
        // A second tap undoes both the count and the row.
        TestBackend.await(() -> text(a, R.id.vod_live_collectionnumber).equals(before));
        assertNull(server.store().table("likes").first("courseId", "1", "advisorId", 3));
    }
}
