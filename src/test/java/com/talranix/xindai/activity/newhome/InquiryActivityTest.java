package com.talranix.xindai.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.inquiry.InquiryDetailActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InquiryActivityTest {

    @Test
    public void revealAContactsPhoneThenCompleteWithThatContact() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        InquiryActivity inquiry = open("1");
        final ListView contacts = (ListView) inquiry.findViewById(R.id.home_inquiry_chakanren_list);
        TestBackend.await(() -> Screen.rows(contacts) == 3);
        assertTrue(Screen.shows(contacts, "状态：已反馈"));

        Screen.tapRow(contacts, 0);
        final Intent[] dial = new Intent[1];
        TestBackend.await(() -> (dial[0] = shadowOf(inquiry).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:13911110001", dial[0].getDataString());

        // the form in full, with its photo
        inquiry.findViewById(R.id.inquiry_viewdetails).performClick();
        InquiryDetailActivity detail = Screen.next(inquiry, InquiryDetailActivity.class);
        assertTrue(Screen.shows(detail.getWindow().getDecorView(), "借款期限：36个月"));
        assertTrue(((TextView) detail.findViewById(R.id.inquiry_deadline_house)).getText().toString().contains("房产区域：上海"));
        assertEquals(1, ((GridView) detail.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        inquiry.findViewById(R.id.view_header_rightTx).performClick();
        inquiry.findViewById(R.id.inquir_pop_wanjie).performClick();
        Screen.tap(Screen.popup(), "浦江银行-孙经理");
        Screen.popup().findViewById(R.id.pop_inquiry_selection_commit).performClick();
        TestBackend.await(() -> "2".equals(String.valueOf(server.store().table("inquiries").first("id", 1).get("matchStatus"))
                .replace(".0", "")));
        assertEquals("1", String.valueOf(server.store().table("inquiries").first("id", 1).get("officeContactId")));
        assertEquals(View.VISIBLE, inquiry.findViewById(R.id.home_inquiry_zhuangtai_img).getVisibility());
    }

    @Test
    public void aCommonUserIsRefusedThePhone() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        Map<String, Object> q = new HashMap<>();
        q.put("id", 10);
        q.put("advisorId", 3);
        q.put("key", "k10");
        q.put("productType", "3");
        q.put("matchStatus", 1);
        server.store().table("inquiries").add(q);
        Map<String, Object> d = new HashMap<>();
        d.put("psmId", 10);
        d.put("orgId", 2);
        d.put("officeContactId", 3);
        d.put("status", 1);
        server.store().table("psmDispatches").add(d);
        InquiryActivity inquiry = open("10");
        final ListView contacts = (ListView) inquiry.findViewById(R.id.home_inquiry_chakanren_list);
        TestBackend.await(() -> Screen.rows(contacts) == 1);

        Screen.tapRow(contacts, 0);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请到我的页面认证!"));
        assertNull(shadowOf(inquiry).getNextStartedActivity());
        assertEquals(1, server.store().table("psmDispatches").first("psmId", 10).get("status"));
    }

    private static InquiryActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("attachment", "").putExtra("imgDomain", "");
        return Robolectric.buildActivity(InquiryActivity.class, intent).setup().get();
    }
}
