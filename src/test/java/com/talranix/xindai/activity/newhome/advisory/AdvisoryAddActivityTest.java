package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryAddActivityTest {

    @Test
    public void askWithAPhotoMatchAdvisorsAndDispatchToTwo() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        AdvisoryAddActivity ask = Robolectric.buildActivity(AdvisoryAddActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.inquir_type_add_description)).setText("抵押贷能否提前还款？");

        // a photo from the album
        ((GridView) ask.findViewById(R.id.mengxs_photos_gridView)).performItemClick(null, 0, 0);
        Screen.popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(ask).getNextStartedActivityForResult().intent;
        File photo = new File(ask.getCacheDir(), "album.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, ((GridView) ask.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        ask.findViewById(R.id.inquir_type_add_submit).performClick();
        final Intent[] started = new Intent[1];
        TestBackend.await(() -> (started[0] = Screen.started(ask, AdvisoryMatchActivity.class)) != null);
        List<Map<String, Object>> mine = server.store().table("consults").where("advisorId", "1");
        Map<String, Object> asked = mine.get(mine.size() - 1);
        assertEquals("抵押贷能否提前还款？", asked.get("content"));
        assertEquals(1, asked.get("attachment").toString().split(",").length);
        assertEquals(asked.get("key"), started[0].getStringExtra("assistKey"));

        // the advisors answering credit loans (not the asker): 4 and 5
        AdvisoryMatchActivity match = Robolectric.buildActivity(AdvisoryMatchActivity.class, started[0]).setup().get();
        View screen = match.getWindow().getDecorView();
        final ListView list = list(match);
        TestBackend.await(() -> Screen.rows(list) == 3 && Screen.shows(screen, "全部 ▾"));
        Screen.tap(screen, "全部 ▾");
        Screen.tapItem(screen, "信用贷");
        TestBackend.await(() -> Screen.rows(list) == 2);
        Screen.tapBeside(screen, "赵敏", R.id.adapter_inquir_match_quanxuan_ll);
        Screen.tapBeside(screen, "陈静", R.id.adapter_inquir_match_quanxuan_ll);
        assertEquals("全选 (2)", ((TextView) screen.findViewById(R.id.inquir_match_quanxuan_tv)).getText().toString());
        screen.findViewById(R.id.inquir_type_match_submit).performClick();
        Screen.tap(Screen.popup(), "确定");
        final Intent[] done = new Intent[1];
        TestBackend.await(() -> (done[0] = Screen.started(match, AdvisorySuccessActivity.class)) != null);
        assertEquals(2, server.store().table("consultDispatches").where("consultId", asked.get("id")).size());
        AdvisorySuccessActivity success = Robolectric.buildActivity(AdvisorySuccessActivity.class, done[0]).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tv_advisory_success)).getText().toString()
                .startsWith("我们已将您的请求发送给2位"));
    }

    private static ListView list(Activity match) {
        return ((PullToRefreshListView) match.getWindow().getDecorView().findViewById(R.id.inquir_list_match))
                .getRefreshableView();
    }
}
