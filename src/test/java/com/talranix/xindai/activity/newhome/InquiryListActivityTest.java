/*
 * Tests InquiryListActivity, the list of the logged-in user's inquiries, together with its status
 * filter popup, paging, deletion and reload on return. Test one seeds ten more open inquiries for
 * user 1, filters to the open ones, scrolls to load the second page, and deletes the newest. Test
 * two filters to the done ones, opens one, and checks that the reload after returning keeps the
 * filter. The open helper logs in as user 1. The list helper takes the plain ListView from inside
 * the pull-to-refresh wrapper.
 */
package com.talranix.xindai.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class InquiryListActivityTest {

    @Test
    public void myOpenInquiriesFilteredPagedAndOneDeleted() throws Exception {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        BackendServer server = TestBackend.start();
        // Ten open inquiries of user 1, each on its own day and so each with its own key.
        for (int i = 1; i <= 10; i++) {
            server.store().table("inquiries").add(inquiry(1, "2024-03-" + (10 + i)));
        }
        InquiryListActivity activity = open(server);
        ListView list = list(activity);
        // The unfiltered first page shows ten rows, not counting the load-more footer.
        TestBackend.await(() -> Screen.rows(list) == 10);

        // 正在询单: the 11 open ones of user 1 (not the done inquiry 2), 10 a page
        activity.findViewById(R.id.inquiry_list_tv).performClick();
        activity.findViewById(R.id.inquir_list_pop_being).performClick();
        // the filtered first page is in (done inquiry 2, 50万元, has left it) before the next is asked for
        TestBackend.await(() -> Screen.rows(list) == 10 && Screen.shows(list, "300万元") && !Screen.shows(list, "50万元"));
        Screen.scrollToEnd(list);
        // The second page adds the eleventh open inquiry.
        TestBackend.await(() -> Screen.rows(list) == 11);

        // 删除 on the newest, seed inquiry 1
        Screen.rowMenu(activity, list, 0, 1);
        TestBackend.await(() -> Screen.rows(list) == 10 && !Screen.shows(list, "300万元"));
        // The delete also reaches the backend: seed inquiry 1 is gone from the store.
        assertNull(server.store().table("inquiries").first("id", 1));
    }

    @Test
    public void backFromAnInquiryReloadsTheFilterTheLabelShows() throws Exception {
        BackendServer server = TestBackend.start();
        InquiryListActivity activity = open(server);
        ListView list = list(activity);
        // Unfiltered, user 1 sees the two seed inquiries.
        TestBackend.await(() -> Screen.rows(list) == 2);
        activity.findViewById(R.id.inquiry_list_tv).performClick();
        // The 完结 (done) filter leaves one row, inquiry 2.
        activity.findViewById(R.id.inquir_list_pop_end).performClick();
        TestBackend.await(() -> Screen.rows(list) == 1);

        Screen.tapRow(list, 0);
        // The row opens the detail screen for a result, carrying the inquiry id as a string.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("2", detail.getStringExtra("id"));
        // another done one meanwhile: the reload shows both done ones, not all three
        server.store().table("inquiries").add(inquiry(2, "2024-03-01"));
        // A REST_OK result on return makes the list reload.
        shadowOf(activity).receiveResult(detail, RequestCode.REST_OK, null);
        TestBackend.await(() -> Screen.rows(list) == 2);
        // The label still shows 完结, so the reload used that filter.
        assertEquals("完结", ((TextView) activity.findViewById(R.id.inquiry_list_tv)).getText().toString());
    }

    /**
     * The key comes from the day, so each seeded inquiry on a different day has a distinct key.
     */
    private static java.util.Map<String, Object> inquiry(int matchStatus, String day) {
        return Screen.record("advisorId", 1, "key", "k" + day, "price", "10", "period", "1",
                "matchStatus", matchStatus, "createTime", day + " 08:00:00");
    }

    private static InquiryListActivity open(BackendServer server) throws Exception {
        TestBackend.login(server, 1);
        return Robolectric.buildActivity(InquiryListActivity.class).setup().get();
    }

    private static ListView list(InquiryListActivity activity) {
        // The ListView inside the pull-to-refresh wrapper; it is the one holding the rows and
        // footer.
        return ((PullToRefreshListView) activity.findViewById(R.id.inquir_list)).getRefreshableView();
    }
}
