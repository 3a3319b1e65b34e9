package com.talranix.xindai.activity.newhome.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.InquiryMatchActivity;
import com.talranix.xindai.activity.newhome.InquiryTypeActivity;
import com.talranix.xindai.activity.newhome.Screen;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InquiryTypeAddActivityTest {

    @Test
    public void houseInquiryWithPeriodFromDictionaryAndTwoPhotosIsSaved() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        InquiryTypeActivity types = Robolectric.buildActivity(InquiryTypeActivity.class).setup().get();
        types.findViewById(R.id.inquiry_type_roomarrived).performClick();
        InquiryTypeAddActivity form = Screen.next(types, InquiryTypeAddActivity.class);
        ((EditText) form.findViewById(R.id.inquiry_add_jine)).setText("200");

        // 借款期限 from the PERIOD dictionary
        form.findViewById(R.id.rl_inquiry_add_deadline).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("PERIOD", asked.intent.getStringExtra("type"));
        final InquiryDictionaryActivity picker = Robolectric.buildActivity(InquiryDictionaryActivity.class,
                asked.intent).setup().get();
        TestBackend.await(() -> Screen.shows(picker.getWindow().getDecorView(), "24个月"));
        Screen.tap(picker.getWindow().getDecorView(), "24个月");
        picker.findViewById(R.id.view_header_rightTx).performClick();
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("24个月", ((TextView) form.findViewById(R.id.inquiry_add_qixian)).getText().toString());

        // two photos from the album
        GridView grid = (GridView) form.findViewById(R.id.mengxs_photos_gridView);
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(null, i, 0);
            Screen.popup().findViewById(R.id.item_popupwindows_Photo).performClick();
            Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
            File photo = new File(form.getCacheDir(), "album" + i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        assertEquals(3, grid.getAdapter().getCount());

        form.findViewById(R.id.inquir_type_add_submit).performClick();
        final Intent[] match = new Intent[1];
        TestBackend.await(() -> (match[0] = Screen.started(form, InquiryMatchActivity.class)) != null);
        List<Map<String, Object>> mine = server.store().table("inquiries").where("advisorId", "1");
        Map<String, Object> saved = mine.get(mine.size() - 1);
        assertEquals("1", saved.get("productType"));
        assertEquals("2", saved.get("period"));
        assertEquals("200", saved.get("price"));
        assertEquals(2, saved.get("attachment").toString().split(",").length);
        assertEquals(saved.get("key"), match[0].getStringExtra("assistKey"));
    }

    @Test
    public void keywordsNeedTheKeywordPermission() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        Intent credit = new Intent().putExtra("type", "credit");
        InquiryTypeAddActivity form = Robolectric.buildActivity(InquiryTypeAddActivity.class, credit).setup().get();
        form.findViewById(R.id.rl_inquiry_add_keyword).performClick();
        TestBackend.await(() -> Screen.popup() != null && Screen.popup().findViewById(R.id.pop_confirm_learnmore) != null);
        assertEquals(null, shadowOf(form).getNextStartedActivityForResult());

        TestBackend.login(server, 1);
        form.findViewById(R.id.rl_inquiry_add_keyword).performClick();
        final ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestBackend.await(() -> (asked[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        final InquiryManyDictionaryActivity picker = Robolectric.buildActivity(InquiryManyDictionaryActivity.class,
                asked[0].intent).setup().get();
        TestBackend.await(() -> Screen.shows(picker.getWindow().getDecorView(), "利率低"));
        Screen.tap(picker.getWindow().getDecorView(), "放款快");
        Screen.tap(picker.getWindow().getDecorView(), "利率低");
        picker.findViewById(R.id.view_header_rightTx).performClick();
        assertEquals("1,2", shadowOf(picker).getResultIntent().getStringExtra("code"));
        shadowOf(form).receiveResult(asked[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("已填写", ((TextView) form.findViewById(R.id.home_inquiry_add_keyword)).getText().toString());
    }
}
