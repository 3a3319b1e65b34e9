package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.Screen;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvisortActivityTest {

    @Test
    public void seeTheAnswersRevealAnAnswerersPhoneAndComplete() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        AdvisortActivity question = open("1");
        final ListView answers = (ListView) question.findViewById(R.id.home_inquiry_chakanren_list);
        TestBackend.await(() -> Screen.rows(answers) == 3);
        assertTrue(Screen.shows(answers, "两年内不超过6次可以做，利率上浮。"));

        Screen.tapRow(answers, 0);
        final Intent[] dial = new Intent[1];
        TestBackend.await(() -> (dial[0] = shadowOf(question).getNextStartedActivity()) != null);
        assertEquals("tel:13800000004", dial[0].getDataString());

        // the question in full, with its photo
        question.findViewById(R.id.inquiry_viewdetails).performClick();
        AdvisoryDetailActivity detail = Screen.next(question, AdvisoryDetailActivity.class);
        assertTrue(Screen.shows(detail.getWindow().getDecorView(), "客户征信有两次逾期，还能做房抵吗？"));
        assertEquals(1, ((GridView) detail.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        // completed with the answer of 赵敏 (the only one who answered) as the best
        question.findViewById(R.id.view_header_rightTx).performClick();
        question.findViewById(R.id.inquir_pop_wanjie).performClick();
        Screen.tap(Screen.popup(), "赵敏");
        Screen.popup().findViewById(R.id.pop_inquiry_selection_commit).performClick();
        TestBackend.await(() -> server.store().table("consults").first("id", 1).get("matchStatus").toString().startsWith("2"));
        assertEquals(1, server.store().table("consultDispatches").first("consultId", 1, "acceptAdvisorId", 4).get("bestAnswer"));
    }

    @Test
    public void aCommonUserIsRefusedTheAnswerersPhone() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        AdvisortActivity question = open("3");
        final ListView answers = (ListView) question.findViewById(R.id.home_inquiry_chakanren_list);
        TestBackend.await(() -> Screen.rows(answers) == 1);

        Screen.tapRow(answers, 0);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请到我的页面认证!"));
        assertNull(shadowOf(question).getNextStartedActivity());
        assertEquals(20L, server.store().table("consultDispatches").first("consultId", 3).get("status"));
    }

    private static AdvisortActivity open(String id) {
        return Robolectric.buildActivity(AdvisortActivity.class, new Intent().putExtra("id", id)).setup().get();
    }
}
