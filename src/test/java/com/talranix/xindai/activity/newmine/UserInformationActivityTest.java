/*
 * Edits a user's profile screen row by row and checks what Save stores. It covers the name through
 * the edit screen, and the city through the province and city wheels in the option picker dialog.
 * It also covers the business type from a popup, a dialog confirmed with its default, and the
 * maintainer from a list screen. The last change switches off phone visibility. After each
 * sub-screen, its result is passed back to the profile screen by hand. Once Save finishes the
 * screen, the test checks the stored users row for user 3.
 */
package com.talranix.xindai.activity.newmine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.view.pickerview.view.OptionsPickerViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    @Test
    public void editsNameCityBusinessAndMaintainerAndSaves() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        UserInformationActivity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();

        // 姓名: typed on the edit screen; opened again and confirmed untouched, the name stays
        editName(info, "张小伟");
        // Passing null opens the edit screen again and confirms without typing, so the name typed
        // before must still be there.
        editName(info, null);

        // 城市: roll the province wheel from 北京 to 广东, whose first city is 广州
        info.findViewById(R.id.ming_user_city_rl).performClick();
        // Idling lets the picker dialog show before ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog city = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // collectWheels gathers the dialog's NumberPickers, and index 0 is the province wheel.
        OptionsPickerViewTest.collectWheels(city.getWindow().getDecorView(), wheels);
        OptionsPickerViewTest.swipeUp(wheels.get(0), 2);
        city.findViewById(R.id.btnSubmit).performClick();
        // The city row shows the province and the city joined with no separator.
        assertEquals("广东广州", ((TextView) info.findViewById(R.id.ming_user_city_tv)).getText().toString());

        // The business row's popup item "fangchan" is stored as jobYears "房产".
        info.findViewById(R.id.ming_user_yewu_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_fangchan).performClick();
        // This row opens a dialog, which is confirmed with whatever it preselects.
        info.findViewById(R.id.ming_user_sj_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();

        // 维护人: pick the second name of the list the backend keeps
        info.findViewById(R.id.ming_user_whr_rl).performClick();
        IntentForResult toPick = shadowOf(info).getNextStartedActivityForResult();
        WeiHuPersionActivity pick = Robolectric.buildActivity(WeiHuPersionActivity.class, toPick.intent).setup().get();
        RecyclerView rows = (RecyclerView) pick.findViewById(R.id.fuzeren_recycle);
        TestBackend.await(() -> rows.getAdapter() != null);
        // Idling lays out the RecyclerView so that view holders exist for
        // findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the row at adapter position 2.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.liangdian_item_biaoqian).performClick();
        pick.findViewById(R.id.view_header_rightTx).performClick();
        shadowOf(info).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The row shows the maintainer's name, while the backend stores the code "R02" for it.
        assertEquals("吴经理", ((TextView) info.findViewById(R.id.ming_user_whr_tv)).getText().toString());

        // 手机号对顾客可见: switched off
        info.findViewById(R.id.ming_user_phoneshow_img).performClick();

        info.findViewById(R.id.ming_user_confirm).performClick();
        // The screen finishes only after Save completes, so the stored row can be read next.
        TestBackend.await(info::isFinishing);
        Map<String, Object> saved = server.store().table("users").first("id", 3);
        assertEquals("张小伟", saved.get("name"));
        assertEquals("广东", saved.get("province"));
        assertEquals("广州", saved.get("city"));
        assertEquals("房产", saved.get("jobYears"));
        assertEquals("R02", saved.get("registerResponsible"));
        assertEquals("0", saved.get("cellPhoneStatus"));
    }

    /** Opens the name's edit screen from the row, types text (unless null) and confirms. */
    private static void editName(UserInformationActivity info, String text) {
        // Each call opens a new EditContentActivity from the row's result request.
        info.findViewById(R.id.ming_user_name_rl).performClick();
        IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
        EditContentActivity edit = Robolectric.buildActivity(EditContentActivity.class, toEdit.intent).setup().get();
        // With null the field keeps what the edit screen filled in.
        if (text != null) {
            ((EditText) edit.findViewById(R.id.edit_et)).setText(text);
        }
        edit.findViewById(R.id.view_header_rightTx).performClick();
        // The edit screen's result is passed back by hand, since the activities are not linked.
        shadowOf(info).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}
