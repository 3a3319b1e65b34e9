/*
 * Starts the pay screen with the extras the course player's buy popup passes, then pays once by
 * WeChat and once by Alipay, and both answer cancelled. Each time it checks the toast and that the
 * screen stays open. Afterwards the backend must hold two unpaid "CoursePay" orders for good "2"
 * and no purchase.
 */
package com.talranix.xindai.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payingForACourseAnswersUnpaid() throws Exception {
        final BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        // As the course player's buy popup starts it for cash.
        Intent intent = new Intent(BaseApplication.getInstance(), WXPayEntryActivity.class)
                .putExtra("clubGoodId", "2").putExtra("price", "9.9")
                .putExtra("desc", "经营贷客户怎么找").putExtra("payType", "kecheng");
        // setup() runs create, start and resume, so the views can be clicked.
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        WXPayEntryActivity a = c.get();

        // WeChat: the order is made, WeChat answers by starting this screen again: cancelled.
        a.findViewById(R.id.paylayout_topay).performClick();
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // WeChat's answer comes as an intent the screen starts. Passing it to newIntent makes the
        // screen receive it in onNewIntent, as when WeChat starts it again.
        c.newIntent(shadowOf(a).getNextStartedActivity());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Alipay answers cancelled as well.
        ShadowToast.reset();
        a.findViewById(R.id.zhifubao_pay_layout).performClick();
        a.findViewById(R.id.paylayout_topay).performClick();
        TestBackend.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        List<Map<String, Object>> orders = server.store().table("orders").where("gistId", "2");
        // Each attempt makes its own order, and both stay unpaid because both were cancelled.
        assertEquals(2, orders.size());
        for (Map<String, Object> o : orders) {
            assertEquals("CoursePay", o.get("organId"));
            assertEquals("unpaid", o.get("status"));
        }
        // A cancelled payment must grant no purchase.
        assertEquals(0, server.store().table("purchases").all().size());
    }
}
