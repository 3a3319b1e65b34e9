/*
 * Checks buying a series course that is not yet bought, with the payment cancelled at the end. The
 * player opens through the shared series helper and refuses to play a part, then the buy popup
 * starts the cashier for result. The test builds the cashier from that intent, starts payment, and
 * feeds the next started intent back into the cashier. It checks that an unpaid order exists and
 * that no purchase was written. Returning a cancelled result leaves the buy bar showing.
 */
package com.talranix.xindai.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CourseBuySericeUtilsTest {

    @Test
    public void unboughtSeriesRefusesPartsAndItsPaymentAnswersUnpaid() throws Exception {
        BackendServer server = TestBackend.start();
        TCVodPlayerSeriesActivity player = TcVodCourseIntroduceSeriesFragmentTest.openSeries(server, "101");
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_play_buy).getVisibility());
        ListView parts = TcVodCourseIntroduceSeriesFragmentTest.parts(player);
        // Tapping a part of an unbought series only shows the buy prompt.
        parts.performItemClick(null, 1, 1);
        assertEquals("请先购买课程!", ShadowToast.getTextOfLatestToast());
        // The current part id, static on the player, does not move to the tapped part.
        assertEquals("5", TCVodPlayerSeriesActivity.courseId);

        player.findViewById(R.id.tv_play_buy).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.course_select_ok).performClick();
        ShadowActivity.IntentForResult cashier = shadowOf(player).getNextStartedActivityForResult();
        // The cashier is started for result under this request code.
        assertEquals(293, cashier.requestCode);
        shadowOf(player).getNextStartedActivity(); // the same start, off the list of started ones
        // The cashier is built from the exact intent the player started, with all its extras.
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, cashier.intent).setup();
        pay.get().findViewById(R.id.paylayout_topay).performClick();
        // Payment launches another activity once the backend answers, so the test waits for that
        // start.
        TestBackend.await(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        // Delivering that intent back to the cashier as a new intent ends, here, in the cancel
        // toast.
        pay.newIntent(shadowOf(pay.get()).getNextStartedActivity());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> orders = server.store().table("orders").where("gistId", "101");
        assertEquals(1, orders.size());
        assertEquals("SeriesCoursePay", orders.get(0).get("organId"));
        // The order exists but stays unpaid.
        assertEquals("unpaid", orders.get(0).get("status"));
        // A cancelled payment writes no purchase row.
        assertTrue(server.store().table("purchases").all().isEmpty());
        // back from the cashier unpaid: the series stays to be bought
        shadowOf(player).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_play_buy).getVisibility());
    }
}
