/*
 * Checks the question list screen for advisor 1: ten extra questions are added to the backend, and
 * the screen first shows ten rows. Choosing the open filter reloads the list ten rows a page, and
 * scrolling to the end loads the eleventh. Deleting the first row through its row menu removes it
 * from the list and from the backend's consults table. Each step waits on the list through
 * TestBackend.await, because rows arrive from the backend asynchronously.
 */
package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.Screen;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryListActivityTest {

    @Test
    public void myOpenQuestionsFilteredPagedAndOneDeleted() throws Exception {
        // Touch mode is turned on before the activity is built, so the later clicks and list rows
        // run with it already in effect.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // The ten added rows all belong to advisor 1 and have matchStatus 1, with keys c1 to c10,
        // so the first unfiltered page is already full.
        for (int i = 1; i <= 10; i++) {
            server.store().table("consults").add(Screen.record("advisorId", 1, "key", "c" + i, "content", "问题" + i,
                    "matchStatus", 1, "createTime", "2024-03-" + (10 + i) + " 08:00:00"));
        }
        AdvisoryListActivity activity = Robolectric.buildActivity(AdvisoryListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.inquir_list)).getRefreshableView();
        TestBackend.await(() -> Screen.rows(list) == 10);

        // open ones: the 11 of user 1 (not the revoked question 2), 10 a page
        activity.findViewById(R.id.inquiry_list_tv).performClick();
        // The filter button opens a popup, and this option in it selects the open questions.
        activity.findViewById(R.id.inquir_list_pop_being).performClick();
        String newest = "客户征信有两次逾期，还能做房抵吗？";
        // The seeded question taken here as newest must head the first page, and the other named
        // question must be missing from the open filter.
        TestBackend.await(() -> Screen.rows(list) == 10 && Screen.shows(list, newest) && !Screen.shows(list, "车贷提前还款有违约金吗？"));
        Screen.scrollToEnd(list);
        TestBackend.await(() -> Screen.rows(list) == 11);

        // The assertions that follow show that this menu choice on row 0 deletes the question with
        // id 1, which is the newest one shown.
        Screen.rowMenu(activity, list, 0, 1);
        TestBackend.await(() -> Screen.rows(list) == 10 && !Screen.shows(list, newest));
        assertNull(server.store().table("consults").first("id", 1));
    }
}
