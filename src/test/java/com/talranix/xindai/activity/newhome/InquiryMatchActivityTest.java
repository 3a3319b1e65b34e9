/*
 * Tests InquiryMatchActivity, which lists the institutions that match a credit inquiry and sends
 * the inquiry to the selected ones. Test one selects two rows, sends, and checks that two
 * dispatches were stored and that the success screen reports two recipients. Test two checks that
 * select-all toggles between all and none, and that a new filter reloads the list with nothing
 * selected. The start helper seeds the inquiry under key "kmatch", opens the screen with that key,
 * and waits for the three matching rows.
 */
package com.talranix.xindai.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.inquiry.InquirySuccessActivity;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InquiryMatchActivityTest {

    @Test
    public void chooseTwoInstitutionsAndSendSeesTheCount() throws Exception {
        BackendServer server = TestBackend.start();
        InquiryMatchActivity match = start(server);
        View screen = match.getWindow().getDecorView();
        // Tapping a shown text clicks its first clickable ancestor, here the row's selection;
        // "0.4%" selects a second row.
        Screen.tap(screen, "京华小贷");
        Screen.tap(screen, "0.4%");
        // The select-all label shows how many rows are picked: two taps give "(2)".
        assertEquals("全选 (2)", label(screen));
        screen.findViewById(R.id.inquir_type_match_submit).performClick();
        // Sending asks for confirmation in a popup before anything is dispatched.
        Screen.tap(Screen.popup(), "确定");

        // The success screen starts once the backend replies, and the match screen finishes.
        Intent done = Screen.awaitStarted(match, InquirySuccessActivity.class);
        assertTrue(match.isFinishing());
        Object id = server.store().table("inquiries").first("key", "kmatch").get("id");
        // One dispatch per selected institution: two rows for this inquiry's id.
        assertEquals(2, server.store().table("psmDispatches").where("psmId", id).size());
        InquirySuccessActivity success = Robolectric.buildActivity(InquirySuccessActivity.class, done).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tv_advisory_success)).getText().toString()
                .startsWith("我们已将您的请求发送给2位"));
    }

    @Test
    public void selectAllTogglesAndANewFilterStartsUnselected() throws Exception {
        InquiryMatchActivity match = start(TestBackend.start());
        View screen = match.getWindow().getDecorView();
        View all = screen.findViewById(R.id.inquir_match_quanxuan_img);
        // The first click selects all three rows, and the second clears them.
        all.performClick();
        assertEquals("全选 (3)", label(screen));
        all.performClick();
        assertEquals("全选 (0)", label(screen));

        // All rows are selected before filtering, so the reset to "(0)" below comes from the new
        // filter.
        all.performClick();
        Screen.tap(screen, "机构类型 ▾");
        // The 银行 filter reloads the list with the two bank rows.
        Screen.tapItem(screen, "银行");
        ListView list = list(screen);
        TestBackend.await(() -> Screen.rows(list) == 2);
        assertEquals("全选 (0)", label(screen));
        // With nothing selected, inquir_match_xundan cannot be clicked.
        assertFalse(screen.findViewById(R.id.inquir_match_xundan).isClickable());
    }

    /** A credit inquiry of user 1 matched: the three institutions lending on credit. */
    private static InquiryMatchActivity start(BackendServer server) throws Exception {
        TestBackend.login(server, 1);
        // productType "3" is the credit inquiry whose three matches the helper waits for.
        server.store().table("inquiries").add(Screen.record("advisorId", 1, "key", "kmatch", "productType", "3",
                "matchStatus", 1, "createTime", "2024-05-01 08:00:00"));
        InquiryMatchActivity match = Robolectric.buildActivity(InquiryMatchActivity.class,
                new Intent().putExtra("assistKey", "kmatch")).setup().get();
        ListView list = list(match.getWindow().getDecorView());
        // Three matching rows, not counting the footer, before any tap.
        TestBackend.await(() -> Screen.rows(list) == 3);
        return match;
    }

    private static ListView list(View screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.inquir_list_match)).getRefreshableView();
    }

    private static String label(View screen) {
        return ((TextView) screen.findViewById(R.id.inquir_match_quanxuan_tv)).getText().toString();
    }
}
