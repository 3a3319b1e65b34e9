/*
 * Drives the form that adds an inquiry, and the dictionary pickers it opens for its period and
 * keyword fields. The first test starts the form from the type screen's house tile and picks a
 * period. It then adds two album photos and submits, and checks the stored inquiry and the
 * assistKey passed on to the match screen. The second test checks that a user without the keyword
 * permission gets a popup instead of the keyword picker. After logging in as a permitted user, the
 * same form opens the multi-choice picker. The pick helper runs a picker and hands its result back
 * to the form by hand.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InquiryTypeAddActivityTest {

    @Test
    public void houseInquiryWithPeriodFromDictionaryAndTwoPhotosIsSaved() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        InquiryTypeActivity types = Robolectric.buildActivity(InquiryTypeActivity.class).setup().get();
        // The house tile starts the add form, and Screen.next builds the activity it started.
        types.findViewById(R.id.inquiry_type_roomarrived).performClick();
        InquiryTypeAddActivity form = Screen.next(types, InquiryTypeAddActivity.class);
        ((EditText) form.findViewById(R.id.inquiry_add_jine)).setText("200");

        // The deadline row asks a dictionary picker for a result, and the "PERIOD" type extra
        // selects which list that picker shows.
        form.findViewById(R.id.rl_inquiry_add_deadline).performClick();
        IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("PERIOD", asked.intent.getStringExtra("type"));
        pick(form, asked, InquiryDictionaryActivity.class, "24个月");
        assertEquals("24个月", ((TextView) form.findViewById(R.id.inquiry_add_qixian)).getText().toString());
        Screen.addAlbumPhoto(form);
        Screen.addAlbumPhoto(form);
        // The grid shows three items: the two photos plus the cell that adds more.
        assertEquals(3, ((GridView) form.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        form.findViewById(R.id.inquir_type_add_submit).performClick();
        Intent match = Screen.awaitStarted(form, InquiryMatchActivity.class);
        // The store keeps advisorId as the string "1", and the last match is taken as the one just
        // submitted.
        List<Map<String, Object>> mine = server.store().table("inquiries").where("advisorId", "1");
        Map<String, Object> saved = mine.get(mine.size() - 1);
        // Type, period and price are joined so one assertion checks all three; the stored period
        // is "2" although "24个月" was picked.
        assertEquals("1 2 200", saved.get("productType") + " " + saved.get("period") + " " + saved.get("price"));
        // The attachment field holds the uploaded photos separated by commas, one entry per photo.
        assertEquals(2, saved.get("attachment").toString().split(",").length);
        // The match screen gets the new inquiry's key as its assistKey, which ties the two screens
        // to the same record.
        assertEquals(saved.get("key"), match.getStringExtra("assistKey"));
    }

    @Test
    public void keywordsNeedTheKeywordPermission() throws Exception {
        BackendServer server = TestBackend.start();
        // User 3 lacks the keyword permission, so tapping the keyword row must show a popup with a
        // learn-more view and start no picker.
        TestBackend.login(server, 3);
        InquiryTypeAddActivity form = Robolectric.buildActivity(InquiryTypeAddActivity.class,
                new Intent().putExtra("type", "credit")).setup().get();
        form.findViewById(R.id.rl_inquiry_add_keyword).performClick();
        TestBackend.await(() -> Screen.popup() != null && Screen.popup().findViewById(R.id.pop_confirm_learnmore) != null);
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        // Logging in again as user 1 changes the user without rebuilding the form, so the same row
        // now opens the picker.
        TestBackend.login(server, 1);
        form.findViewById(R.id.rl_inquiry_add_keyword).performClick();
        // A one-element array is used because the lambda can only capture effectively final
        // locals, while the polled intent has to come out of it.
        IntentForResult[] asked = new IntentForResult[1];
        TestBackend.await(() -> (asked[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        // The keyword picker takes several choices, here two.
        pick(form, asked[0], InquiryManyDictionaryActivity.class, "放款快", "利率低");
        // The row shows only "已填写", not the chosen words.
        assertEquals("已填写", ((TextView) form.findViewById(R.id.home_inquiry_add_keyword)).getText().toString());
    }

    /** The picker the form asked for: the choices tapped, 确定, and its answer back to the form. */
    private static void pick(Activity form, IntentForResult asked, Class<? extends Activity> type, String... choices)
            throws Exception {
        // The picker is built from the exact intent the form started, so it gets the same extras,
        // such as the dictionary type.
        Activity picker = Robolectric.buildActivity(type, asked.intent).setup().get();
        // Waits until the first choice is on screen, since the picker's list arrives
        // asynchronously; choices must not be empty, or choices[0] throws.
        TestBackend.await(() -> Screen.shows(picker.getWindow().getDecorView(), choices[0]));
        for (String choice : choices) {
            Screen.tap(picker.getWindow().getDecorView(), choice);
        }
        // The header's right text confirms the choice and sets the picker's result.
        picker.findViewById(R.id.view_header_rightTx).performClick();
        // Activities built separately by Robolectric do not pass results to each other, so the
        // picker's code and data are delivered to the form here.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
