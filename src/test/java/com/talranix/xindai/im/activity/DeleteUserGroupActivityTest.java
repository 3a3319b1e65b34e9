/*
 * Runs the member removal screen as the group settings open it, signed in as the owner. It picks
 * one member, confirms in a dialog, and checks that the screen returns ApplyFriendsActivity.Code
 * and that the member's row is gone from the backend.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.bean.FriendRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteUserGroupActivityTest {
    private static final String GROUP = "@TGS#G7";

    @Test
    public void ownerRemovesAMember() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        DeleteUserGroupActivity remove = open();
        ListView list = (ListView) remove.findViewById(R.id.deleteallbrand_lis);
        TextView button = (TextView) remove.findViewById(R.id.shanchu_bottom_button);
        // The delete button stays disabled until a member is picked.
        assertFalse(button.isEnabled());

        // FriendRows.of gives the list position of the row named 赵敏, and no row view is passed.
        list.performItemClick(null, FriendRows.of(list, "赵敏"), 0);
        // The label carries the count of picked rows, here 1.
        assertEquals("删除(1/3)", button.getText().toString());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        TestBackend.await(remove::isFinishing);
        // The result code is ApplyFriendsActivity.Code, not RESULT_OK.
        assertEquals(ApplyFriendsActivity.Code, shadowOf(remove).getResultCode());
        // 赵敏 is user 4 in the test data, so that member row must be gone.
        assertNull(server.store().table("members").first("clubGoodGroupId", GROUP, "advisorId", 4));
    }

    /** As the settings' member grid opens it (request 290). */
    private static DeleteUserGroupActivity open() throws Exception {
        Intent intent = new Intent().putExtra("type", "deleteuser").putExtra("group_id", GROUP);
        DeleteUserGroupActivity remove = Robolectric.buildActivity(DeleteUserGroupActivity.class, intent).setup().get();
        final ListView list = (ListView) remove.findViewById(R.id.deleteallbrand_lis);
        // The list is returned only once its adapter exists.
        TestBackend.await(() -> list.getAdapter() != null);
        return remove;
    }
}
