/*
 * Joins groups from the home tab's group strip as user 3, through the join panel, and follows the
 * chat intent that joining starts. A free group must make the user a member both in the backend
 * and in the IM store, and open its chat without the pay bar. A paid group must store the join
 * request as unpaid with no membership and show the pay bar. The pay bar leads to the cashier,
 * whose chosen package creates an unpaid order. The join helper taps the strip, confirms the panel
 * and takes the started chat intent.
 */
package com.talranix.xindai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.HomeViews;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.IMStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import backend.BackendServer;

/** Joining a group from the home tab's group strip (ToGroupUtil and its join panel). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JoinGroupTest {

    @Test
    public void freeGroupTakesTheUserInAndOpensItsChat() throws Exception {
        BackendServer server = TestBackend.start();
        // The main screen on the home tab for user 3, from the helper in RBHomeFragmentTest.
        MainActivity main = RBHomeFragmentTest.home(server, 3);
        Intent chat = join(main, "上海房贷机构群");

        // identify is the group's id; isNewJoin and isPay are passed as the strings yes and no.
        assertEquals("@TGS#G1", chat.getStringExtra("identify"));
        assertEquals("yes", chat.getStringExtra("isNewJoin"));
        assertEquals("no", chat.getStringExtra("isPay"));
        assertNotNull(server.store().table("members").first("clubGoodGroupId", "@TGS#G1", "advisorId", 3));
        // Membership must exist both in the backend's members table and in the IM group, keyed by
        // the user's IM id.
        assertTrue(IMStore.get().group("@TGS#G1").members.containsKey(TestBackend.imId(3)));
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertTrue(HomeViews.shows(room.getWindow().getDecorView(), "上海房贷机构群"));
        // A free group's chat has no pay bar.
        assertEquals(View.GONE, room.findViewById(R.id.tripe_keheng_layout_show_payLay).getVisibility());
    }

    @Test
    public void paidGroupShowsPayAndStaysUnpaid() throws Exception {
        BackendServer server = TestBackend.start();
        MainActivity main = RBHomeFragmentTest.home(server, 3);
        // Switches the strip to the section that lists the paid group, then lays it out so the tap
        // can find it.
        main.findViewById(R.id.fragment_home_chuangkequn).performClick();
        HomeViews.layout();
        Intent chat = join(main, "创客进阶群");

        assertEquals("yes", chat.getStringExtra("isPay"));
        Map<String, Object> request = server.store().table("joins").first("clubGoodGroupId", "@TGS#G4");
        // A paid join is only a request, waiting for payment, so no member row exists yet.
        assertEquals("unpaid", request.get("status"));
        assertNull(server.store().table("members").first("clubGoodGroupId", "@TGS#G4", "advisorId", 3));
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals(View.VISIBLE, room.findViewById(R.id.tripe_keheng_layout_show_payLay).getVisibility());
        room.findViewById(R.id.tripe_keheng_layout_show_pay).performClick();
        // The pay bar starts the cashier for a result.
        Intent pay = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("qun", pay.getStringExtra("payType"));
        // passGroupId is the join request's id, not the group's identify.
        assertEquals(String.valueOf(request.get("id")), pay.getStringExtra("passGroupId"));

        // 立即支付 lists the group's packages at their prices; the order charges the one picked.
        WXPayEntryActivity cashier = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        ListView rows = cashier.findViewById(R.id.pay_acctont_list);
        // Three package rows load from the backend; only the first two are compared.
        TestBackend.await(() -> rows.getChildCount() == 3);
        assertEquals("30天 99 | 90天 259", row(rows, 0) + " | " + row(rows, 1));
        // Choosing the 90-day package must set the amount of the order.
        HomeViews.tap(rows, "90天");
        cashier.findViewById(R.id.paylayout_topay).performClick();
        // The order is created by the backend after the pay tap, so its appearance is awaited.
        TestBackend.await(() -> server.store().table("orders").first("organId", "GroupPay") != null);
        Map<String, Object> order = server.store().table("orders").first("organId", "GroupPay");
        // Expected values are the gistId, the chosen package's 259 written with two decimals, and
        // the order's status, which stays unpaid.
        assertEquals("2 259.00 unpaid", order.get("gistId") + " " + order.get("amount") + " " + order.get("status"));
    }

    /**
     * Joins a package row's day text and price text with a space, for example "30天 99".
     */
    private static String row(ListView rows, int i) {
        View row = rows.getChildAt(i);
        return ((TextView) row.findViewById(R.id.pay_activity_day)).getText() + " "
                + ((TextView) row.findViewById(R.id.pay_activity_money)).getText();
    }

    /** Taps the group in the strip, then the join panel's button; the chat it starts. */
    private static Intent join(MainActivity main, String group) throws Exception {
        // The tap opens the join panel as a PopupWindow, read back as the application's latest
        // one.
        HomeViews.tap(main.findViewById(R.id.new_home_qun_recycleview), group);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(HomeViews.shows(panel.getContentView(), group));
        panel.getContentView().findViewById(R.id.ok_Btn).performClick();
        // Joining goes through the backend, so the test waits for a started activity, then
        // consumes it with getNextStartedActivity.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }
}
