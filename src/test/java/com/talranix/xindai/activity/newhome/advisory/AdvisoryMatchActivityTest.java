/*
 * Checks the screen that matches a question, given by its assistKey extra, to advisors and sends
 * it to those chosen. The first test seeds ten car-loan advisors. It then checks that the type
 * filter starts unchosen, that changing the filter clears the selection count, and that the next
 * page keeps the chosen filter. The second test selects every listed advisor with the select-all
 * toggle and submits. It then counts one dispatch row per advisor in the backend.
 */
package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryMatchActivityTest {

    @Test
    public void aFilterStartsUnchosenAndItsNextPageKeepsIt() throws Exception {
        // Touch mode is turned on before the activity is built, as in the list test, so the row
        // taps that follow run with it in effect.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // ten more advisors of car loans: with 刘洋, eleven
        for (int id = 101; id <= 110; id++) {
            server.store().table("users").add(Screen.record("id", id, "name", "顾问" + id));
            server.store().table("advisorProfiles").add(Screen.record("advisorId", id, "prodTypes", Arrays.asList("2")));
        }
        AdvisoryMatchActivity match = Robolectric.buildActivity(AdvisoryMatchActivity.class,
                new Intent().putExtra("assistKey", "c0ffee0000000001")).setup().get();
        View screen = match.getWindow().getDecorView();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.inquir_list_match)).getRefreshableView();
        // The first page holds ten rows, and the filter label reads "全部 ▾", which means no type is
        // chosen yet.
        TestBackend.await(() -> Screen.rows(list) == 10 && Screen.shows(screen, "全部 ▾"));
        // Taps the selection view in the row next to the name, so exactly one advisor is selected.
        Screen.tapBeside(screen, "赵敏", R.id.adapter_inquir_match_quanxuan_ll);
        TextView count = (TextView) screen.findViewById(R.id.inquir_match_quanxuan_tv);
        assertEquals("全选 (1)", count.getText().toString());

        // Tapping the label opens the filter choices, and tapping "车到投" picks the car-loan type.
        Screen.tap(screen, "全部 ▾");
        Screen.tapItem(screen, "车到投");
        // The filtered reload must drop the selected advisor's row, and the count returns to 0, so
        // a filter change resets the selection.
        TestBackend.await(() -> Screen.rows(list) == 10 && !Screen.shows(screen, "赵敏"));
        assertEquals("全选 (0)", count.getText().toString());
        // The second page must still use the car-loan filter, which brings the total to eleven
        // rows, one per matching advisor.
        Screen.scrollToEnd(list);
        TestBackend.await(() -> Screen.rows(list) == 11);
    }

    @Test
    public void selectAllDispatchesToEveryAdvisorListed() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        // user 3's open question: every advisor but the asker, 4, 5, 6 and 1
        AdvisoryMatchActivity match = Robolectric.buildActivity(AdvisoryMatchActivity.class,
                new Intent().putExtra("assistKey", "c0ffee0000000003")).setup().get();
        View screen = match.getWindow().getDecorView();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.inquir_list_match)).getRefreshableView();
        // Only four advisors match this question, so they all fit on one page.
        TestBackend.await(() -> Screen.rows(list) == 4);
        TextView count = (TextView) screen.findViewById(R.id.inquir_match_quanxuan_tv);
        // Select-all toggles: the first click selects 4, the second clears to 0, and the third
        // selects all 4 again before submitting.
        screen.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        assertEquals("全选 (4)", count.getText().toString());
        screen.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        assertEquals("全选 (0)", count.getText().toString());
        screen.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        screen.findViewById(R.id.inquir_type_match_submit).performClick();
        // Submitting asks for confirmation in a popup, and the dispatch happens only after "确定" is
        // tapped.
        Screen.tap(Screen.popup(), "确定");
        Screen.awaitStarted(match, AdvisorySuccessActivity.class);
        // One consultDispatches row per selected advisor, all with consultId 3.
        assertEquals(4, server.store().table("consultDispatches").where("consultId", 3).size());
    }
}
