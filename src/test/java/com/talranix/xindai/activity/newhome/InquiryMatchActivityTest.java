package com.talranix.xindai.activity.newhome;

import static org.junit.Assert.assertEquals;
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

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InquiryMatchActivityTest {

    @Test
    public void chooseTwoInstitutionsAndSendSeesTheCount() throws Exception {
        BackendServer server = TestBackend.start();
        InquiryMatchActivity match = start(server);
        View screen = match.getWindow().getDecorView();
        // a credit inquiry: the three institutions lending on credit
        final ListView list = list(match);
        TestBackend.await(() -> Screen.rows(list) == 3);

        Screen.tap(screen, "京华小贷");
        Screen.tap(screen, "0.4%");
        assertEquals("全选 (2)", label(match));
        match.findViewById(R.id.inquir_type_match_submit).performClick();
        Screen.tap(Screen.popup(), "确定");
        final Intent[] done = new Intent[1];
        TestBackend.await(() -> (done[0] = Screen.started(match, InquirySuccessActivity.class)) != null);
        assertTrue(match.isFinishing());
        assertEquals(2, server.store().table("psmDispatches").where("psmId", server.store().table("inquiries")
                .first("key", "kmatch").get("id")).size());
        InquirySuccessActivity success = Robolectric.buildActivity(InquirySuccessActivity.class, done[0]).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tv_advisory_success)).getText().toString()
                .startsWith("我们已将您的请求发送给2位机构对接人"));
    }

    @Test
    public void selectAllTogglesAndANewFilterStartsUnselected() throws Exception {
        BackendServer server = TestBackend.start();
        InquiryMatchActivity match = start(server);
        View screen = match.getWindow().getDecorView();
        final ListView list = list(match);
        TestBackend.await(() -> Screen.rows(list) == 3);
        match.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        assertEquals("全选 (3)", label(match));
        match.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        assertEquals("全选 (0)", label(match));

        match.findViewById(R.id.inquir_match_quanxuan_img).performClick();
        Screen.tap(screen, "机构类型 ▾");
        Screen.tapItem(screen, "银行");
        TestBackend.await(() -> Screen.rows(list) == 2);
        assertEquals("全选 (0)", label(match));
        assertTrue(!match.findViewById(R.id.inquir_match_xundan).isClickable());
    }

    private static InquiryMatchActivity start(BackendServer server) throws Exception {
        TestBackend.login(server, 1);
        Map<String, Object> q = new HashMap<>();
        q.put("advisorId", 1);
        q.put("key", "kmatch");
        q.put("productType", "3");
        q.put("matchStatus", 1);
        q.put("createTime", "2024-05-01 08:00:00");
        server.store().table("inquiries").add(q);
        return Robolectric.buildActivity(InquiryMatchActivity.class,
                new Intent().putExtra("assistKey", "kmatch")).setup().get();
    }

    private static ListView list(InquiryMatchActivity match) {
        return ((PullToRefreshListView) match.getWindow().getDecorView().findViewById(R.id.inquir_list_match))
                .getRefreshableView();
    }

    private static String label(InquiryMatchActivity match) {
        return ((TextView) match.getWindow().getDecorView().findViewById(R.id.inquir_match_quanxuan_tv)).getText().toString();
    }
}
