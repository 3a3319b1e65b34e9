/*
 * Checks the series player for one free series and one paid series, signed in as user 3. The
 * helper starts a fresh backend on each call and waits for the price line, which shows that the
 * series has loaded. The free series has no buy bar and plays once the mobile-data warning is
 * accepted. The paid series refuses to play, and its buy popup starts the cashier with the series
 * id and the series pay type.
 */
package com.talranix.xindai.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.Screens;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.talranix.xindai.TCVodPlayerActivityTest.text;

@RunWith(RobolectricTestRunner.class)
public class TCVodPlayerSeriesActivityTest {

    /** As the series tab of the course list opens it, signed in as user 3. */
    private static TCVodPlayerSeriesActivity open(String seriesId, String lecturerId) throws Exception {
        // Each call starts its own backend, so the tests share no data through it.
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        Intent intent = new Intent(BaseApplication.getInstance(), TCVodPlayerSeriesActivity.class)
                .putExtra("courseId", seriesId).putExtra("lecturerId", lecturerId)
                .putExtra("clubResponsibleId", "3").putExtra("isPurchase", 0).putExtra("PLAY_TYPE", 5);
        final TCVodPlayerSeriesActivity a = Robolectric.buildActivity(TCVodPlayerSeriesActivity.class, intent).setup().get();
        // The price line fills only once the series is loaded, so waiting on its prefix marks the
        // load as done.
        TestBackend.await(() -> text(a, R.id.tv_play_price).startsWith("系列课程价格"));
        return a;
    }

    @Test
    public void freeSeriesPlaysItsFirstPart() throws Exception {
        final TCVodPlayerSeriesActivity a = open("102", "1");
        assertEquals(View.GONE, a.findViewById(R.id.rl_play_buy).getVisibility());
        // courseId is static on the player, so it is read right after this test opens its series;
        // it holds the part the player chose on load.
        assertEquals("7", TCVodPlayerSeriesActivity.courseId);

        a.findViewById(R.id.vod_play_btn).performClick();
        // The host's default network is mobile data: the data warning comes first, and OK plays.
        Screens.find(R.id.operator_ok_tx).performClick();
        // A total of 30 seconds shows that the part's media was loaded and started.
        TestBackend.await(() -> text(a, R.id.progress_timetal).equals("00:00:30"));
    }

    @Test
    public void paidSeriesAsksToBuyFirst() throws Exception {
        TCVodPlayerSeriesActivity a = open("101", "4");
        assertEquals("系列课程价格：29.9元", text(a, R.id.tv_play_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_play_buy).getVisibility());

        a.findViewById(R.id.vod_play_btn).performClick();
        assertEquals("请先购买课程!", ShadowToast.getTextOfLatestToast());
        // The play button stays shown because nothing started.
        assertTrue(a.findViewById(R.id.vod_play_btn_layout).isShown());

        // The buy popup sends the series to the cashier.
        a.findViewById(R.id.tv_play_buy).performClick();
        // The popup shows the same 29.9 price as the page.
        assertEquals("￥ 29.9", ((TextView) Screens.find(R.id.course_left_Tx)).getText().toString());
        Screens.find(R.id.course_select_ok).performClick();
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The cashier gets the series id, not a part id.
        assertEquals("101", pay.getStringExtra("clubGoodId"));
        assertEquals("SeriesCoursePay", pay.getStringExtra("payType"));
    }
}
