/*
 * Tests the consult flow across three screens as one user path. User 1 writes a question and
 * attaches one album photo in AdvisoryAddActivity, and submits it. On AdvisoryMatchActivity, the
 * user filters advisors to credit loans and dispatches the question to two of them. The stored
 * consult's content, attachment and key are checked against what was entered and what was passed
 * on. The test also checks that two dispatch rows exist and that AdvisorySuccessActivity reports
 * two recipients.
 */
package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryAddActivityTest {

    @Test
    public void askWithAPhotoMatchAdvisorsAndDispatchToTwo() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        AdvisoryAddActivity ask = Robolectric.buildActivity(AdvisoryAddActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.inquir_type_add_description)).setText("抵押贷能否提前还款？");
        // The album picker answers with a small PNG written to the cache directory.
        Screen.addAlbumPhoto(ask);
        ask.findViewById(R.id.inquir_type_add_submit).performClick();
        // Submitting waits for the backend, then starts the match screen.
        Intent started = Screen.awaitStarted(ask, AdvisoryMatchActivity.class);
        // The newest consult of user 1 is the last one in the store's order; advisorId is looked
        // up as the string "1".
        List<Map<String, Object>> mine = server.store().table("consults").where("advisorId", "1");
        Map<String, Object> asked = mine.get(mine.size() - 1);
        assertEquals("抵押贷能否提前还款？", asked.get("content"));
        // The attachment field is comma-separated; one photo gives one entry.
        assertEquals(1, asked.get("attachment").toString().split(",").length);
        // The match screen gets the new consult's key as "assistKey".
        assertEquals(asked.get("key"), started.getStringExtra("assistKey"));

        // the advisors of credit loans but the asker: 赵敏 and 陈静
        AdvisoryMatchActivity match = Robolectric.buildActivity(AdvisoryMatchActivity.class, started).setup().get();
        View screen = match.getWindow().getDecorView();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.inquir_list_match)).getRefreshableView();
        // Waits for the three rows and for the filter label, since both arrive after load.
        TestBackend.await(() -> Screen.rows(list) == 3 && Screen.shows(screen, "全部 ▾"));
        Screen.tap(screen, "全部 ▾");
        Screen.tapItem(screen, "信用贷");
        // The 信用贷 filter reloads the list with the two credit advisors.
        TestBackend.await(() -> Screen.rows(list) == 2);
        // Each advisor's selection cell sits in the row showing their name, so it is found from
        // the name.
        Screen.tapBeside(screen, "赵敏", R.id.adapter_inquir_match_quanxuan_ll);
        Screen.tapBeside(screen, "陈静", R.id.adapter_inquir_match_quanxuan_ll);
        assertEquals("全选 (2)", ((TextView) screen.findViewById(R.id.inquir_match_quanxuan_tv)).getText().toString());
        screen.findViewById(R.id.inquir_type_match_submit).performClick();
        Screen.tap(Screen.popup(), "确定");

        Intent done = Screen.awaitStarted(match, AdvisorySuccessActivity.class);
        // One dispatch per selected advisor: two for the new consult's id.
        assertEquals(2, server.store().table("consultDispatches").where("consultId", asked.get("id")).size());
        AdvisorySuccessActivity success = Robolectric.buildActivity(AdvisorySuccessActivity.class, done).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tv_advisory_success)).getText().toString()
                .startsWith("我们已将您的请求发送给2位"));
    }
}
