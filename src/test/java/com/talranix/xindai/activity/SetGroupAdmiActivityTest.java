/*
 * Checks that a group owner can make another member an admin. Signed in as user 1, the test opens
 * the admin list of a group that has one admin and opens the member picker from it. It checks name
 * search and the refusals for an existing admin and for oneself. It then picks a new admin and
 * relays the picker's result back, so the admin list grows to two.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.bean.FriendRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SetGroupAdmiActivityTest {
    /**
     * The group that every lookup here targets, both in the intent and in the members table.
     */
    private static final String GROUP = "@TGS#G7";

    @Test
    public void ownerAddsAnAdmin() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // As the group settings open it: the owner's name and face, the group.
        Intent intent = new Intent().putExtra("name", "王明").putExtra("headImg", "/upload/u1.png").putExtra("groupId", GROUP);
        SetGroupAdmiActivity admins = Robolectric.buildActivity(SetGroupAdmiActivity.class, intent).setup().get();
        final ListView adminList = (ListView) admins.findViewById(R.id.set_administor_group_list);
        // The adapter is set only once the backend answers, so the wait checks for it before
        // counting rows.
        TestBackend.await(() -> adminList.getAdapter() != null && adminList.getAdapter().getCount() == 1);

        admins.findViewById(R.id.shezhiguanliyuan).performClick();
        // The picker is built from the intent the admin list started for result, so the
        // receiveResult call below can match it.
        Intent toAdd = shadowOf(admins).getNextStartedActivityForResult().intent;
        AddGroupAdmiActivity add = Robolectric.buildActivity(AddGroupAdmiActivity.class, toAdd).setup().get();
        final ListView members = (ListView) add.findViewById(R.id.deleteallbrand_lis);
        TestBackend.await(() -> members.getAdapter() != null && members.getCount() == 3);
        // A search by name, then an empty search, lists everyone again.
        EditText search = (EditText) add.findViewById(R.id.home_groupadduser_edt);
        search.setText("赵敏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> members.getCount() == 1);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query restores the full list rather than showing nothing.
        TestBackend.await(() -> members.getCount() == 3);
        // The admin already is one; the user can't pick himself.
        members.performItemClick(null, FriendRows.of(members, "李华"), 0);
        assertEquals("李华已是管理员", ShadowToast.getTextOfLatestToast());
        members.performItemClick(null, FriendRows.of(members, "王明"), 0);
        assertEquals("不能设置自己!", ShadowToast.getTextOfLatestToast());

        members.performItemClick(null, FriendRows.of(members, "赵敏"), 0);
        TestBackend.await(add::isFinishing);
        // The role change is written to the members table under user 4, the member picked by name.
        assertEquals("Admin", server.store().table("members").first("clubGoodGroupId", GROUP, "advisorId", 4).get("clubUserRole"));
        // The picker's own result intent is handed back under the code the admin list expects, and
        // the list then holds two admins.
        shadowOf(admins).receiveResult(toAdd, ApplyFriendsActivity.Code, shadowOf(add).getResultIntent());
        assertEquals(2, adminList.getAdapter().getCount());
    }
}
