/*
 * Tests the inquiry screen that InquiryActivity shows for one inquiry and the contacts who
 * responded to it. Test one has user 1 tap a contact to dial them, open the full form, and then
 * complete the inquiry by picking one contact. Test two has user 3 tap a contact, get an
 * authentication toast instead of a dial, and leave the dispatch status unchanged. The open helper
 * logs in first, builds the screen from the same extras the list passes, and waits until the
 * expected number of contact rows has loaded.
 */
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

@RunWith(RobolectricTestRunner.class)
public class InquiryActivityTest {

    @Test
    public void revealAContactsPhoneThenCompleteWithThatContact() throws Exception {
        BackendServer server = TestBackend.start();
        // User 1 opens inquiry "1" and waits for its three contacts.
        InquiryActivity inquiry = open(server, 1, "1", 3);
        ListView contacts = (ListView) inquiry.findViewById(R.id.home_inquiry_chakanren_list);
        assertTrue(Screen.shows(contacts, "状态：已反馈"));
        Screen.tapRow(contacts, 0);
        // Tapping the first contact starts a dial intent; awaitDial returns its "tel:" data.
        assertEquals("tel:13911110001", Screen.awaitDial(inquiry));

        // the form in full, with its photo
        inquiry.findViewById(R.id.inquiry_viewdetails).performClick();
        InquiryDetailActivity detail = Screen.next(inquiry, InquiryDetailActivity.class);
        assertTrue(Screen.shows(detail.getWindow().getDecorView(), "借款期限：36个月"));
        assertTrue(((TextView) detail.findViewById(R.id.inquiry_deadline_house)).getText().toString().contains("房产区域：上海"));
        assertEquals(1, ((GridView) detail.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        // The header's right text opens the menu that holds the 完结 (complete) entry.
        inquiry.findViewById(R.id.view_header_rightTx).performClick();
        inquiry.findViewById(R.id.inquir_pop_wanjie).performClick();
        // In the selection popup, the contact is chosen by its shown organisation and name.
        Screen.tap(Screen.popup(), "浦江银行-孙经理");
        Screen.popup().findViewById(R.id.pop_inquiry_selection_commit).performClick();
        // Completion is asynchronous; matchStatus turns to "2" once the backend has stored it.
        TestBackend.await(() -> "2".equals(String.valueOf(server.store().table("inquiries").first("id", 1).get("matchStatus"))));
        // The chosen contact's id is stored as the string "1".
        assertEquals("1", server.store().table("inquiries").first("id", 1).get("officeContactId"));
        assertEquals(View.VISIBLE, inquiry.findViewById(R.id.home_inquiry_zhuangtai_img).getVisibility());
    }

    @Test
    public void aCommonUserIsRefusedThePhone() throws Exception {
        BackendServer server = TestBackend.start();
        // Seeds an open credit inquiry, 10, of user 3, with one dispatch in status 1.
        server.store().table("inquiries").add(Screen.record("id", 10, "advisorId", 3, "key", "k10", "productType", "3",
                "matchStatus", 1));
        server.store().table("psmDispatches").add(Screen.record("psmId", 10, "orgId", 2, "officeContactId", 3, "status", 1));
        InquiryActivity inquiry = open(server, 3, "10", 1);
        Screen.tapRow((ListView) inquiry.findViewById(R.id.home_inquiry_chakanren_list), 0);
        assertTrue(Screen.awaitToast().endsWith("请到我的页面认证!"));
        // No activity is started, so no dial happens.
        assertNull(shadowOf(inquiry).getNextStartedActivity());
        // The dispatch keeps status 1, so the refused tap changed nothing in the backend.
        assertEquals(1, server.store().table("psmDispatches").first("psmId", 10).get("status"));
    }

    /** The inquiry as the list opens it, once its contacts came. */
    private static InquiryActivity open(BackendServer server, int user, String id, int contacts) throws Exception {
        TestBackend.login(server, user);
        // Empty attachment and imgDomain extras, so the screen opens with no photo prefix.
        Intent intent = new Intent().putExtra("id", id).putExtra("attachment", "").putExtra("imgDomain", "");
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class, intent).setup().get();
        ListView list = (ListView) inquiry.findViewById(R.id.home_inquiry_chakanren_list);
        // Waits until the list shows exactly the given number of contacts.
        TestBackend.await(() -> Screen.rows(list) == contacts);
        return inquiry;
    }
}
