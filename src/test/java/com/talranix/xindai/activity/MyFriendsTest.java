/*
 * Exercises the friends list against the test backend: sorting under index letters, the friend
 * search, the group-invite search, setting a remark and deleting a friend. The shared setup signs
 * in as user 6 and adds two users. It links each of them to user 6 in both directions in the
 * friends table, then opens the list and waits until both rows show. The remark and delete tests
 * go from the list to the profile to the settings screen. They build each next screen from the
 * intent the previous one started, and relay results back by hand with receiveResult.
 */
package com.talranix.xindai.activity;

import static com.talranix.xindai.activity.FriendRequestsTest.newUser;
import static com.talranix.xindai.activity.FriendRequestsTest.rec;
import static com.talranix.xindai.activity.FriendRequestsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.im.activity.PersonInGroupSettingActivity;

import backend.BackendServer;
import backend.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The address book, searching it, a friend's remark, deleting a friend. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {

    /**
     * The test backend, kept so that tests can seed and read its tables directly.
     */
    private BackendServer server;
    /**
     * The ids that newUser returns for the two friends; later rows and intents refer to them.
     */
    private String sun;
    private String zhou;
    /**
     * The list screen stays open for the whole test, so results can be relayed to it and its rows
     * read again.
     */
    private MyFriendsActivity book;
    private ListView list;

    /** Signed in as user 6, with two friends made here: 孙丽娟 (no remark) and 周强 (remark 阿强). */
    @Before
    public void twoFriends() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, 6);
        sun = newUser(server, "孙丽娟", "13900000011");
        zhou = newUser(server, "周强", "13900000012");
        Table friends = server.store().table("friends");
        // Each friendship is two rows, one per direction; the delete test expects both to be gone.
        friends.add(rec("advisorId", 6, "friendId", sun, "friendRemark", ""));
        friends.add(rec("advisorId", sun, "friendId", 6, "friendRemark", ""));
        // Only user 6's row toward the second friend carries a remark, so only that friend's shown
        // name changes.
        friends.add(rec("advisorId", 6, "friendId", zhou, "friendRemark", "阿强"));
        friends.add(rec("advisorId", zhou, "friendId", 6, "friendRemark", ""));
        book = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        list = (ListView) book.findViewById(R.id.allbrand_lis);
        // Rows arrive after the backend answers, so setup waits until both are listed.
        TestBackend.await(() -> rows(list) == 2);
    }

    /**
     * Builds a fresh view for the row, with no recycled view, and reads the name it shows.
     */
    private String name(int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.allbrand_name_tx)).getText().toString();
    }

    @Test
    public void listsByLetterAndSearches() throws Exception {
        // The remark stands for the name and gives the letter: 阿强 under A before 孙丽娟 under S.
        View first = list.getAdapter().getView(0, null, list);
        // Only the first row of a letter group carries the letter header.
        assertEquals("A", ((TextView) first.findViewById(R.id.allbrand_catalog)).getText().toString());
        assertEquals("阿强", name(0));
        assertEquals("孙丽娟", name(1));
        // The header count follows the number of friends, two here.
        assertEquals("2位联系人", ((TextView) book.findViewById(R.id.tongxunlurenshu)).getText().toString());

        book.findViewById(R.id.select_user_tip_Tx).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        // The search screen is built from the intent the tip started, so it gets the same extras.
        SearchMyFriendsActivity search = Robolectric.buildActivity(SearchMyFriendsActivity.class, next).setup().get();
        EditText edt = (EditText) search.findViewById(R.id.adduser_groupsearch_edtx);
        final ListView found = (ListView) search.findViewById(R.id.adduser_search_lis);
        edt.setText("孙");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-character query matches only the friend whose name holds that character.
        TestBackend.await(() -> rows(found) == 1);
        assertEquals("孙丽娟", ((TextView) found.getAdapter().getView(0, null, found)
                .findViewById(R.id.contacts_name_tx)).getText().toString());

        edt.setText("王");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the empty notice shows and the result list is hidden.
        TestBackend.await(() -> search.findViewById(R.id.zanwuhaoyou).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void inviteSearchLeavesOutMembersAndReturnsPicks() throws Exception {
        // User 6 owns this group and the remarked friend is a member; the other friend is not in
        // it.
        server.store().table("groups").add(rec("clubGoodGroupId", "@TGS#T2", "clubName", "邀请测试群", "clubResponsibleId", 6));
        server.store().table("members").add(rec("clubGoodGroupId", "@TGS#T2", "advisorId", 6, "clubUserRole", "ClubOwner"));
        server.store().table("members").add(rec("clubGoodGroupId", "@TGS#T2", "advisorId", zhou, "clubUserRole", "Member"));
        // As the group screen starts it: the ids picked so far (none) and the group.
        Intent intent = new Intent().putStringArrayListExtra("type", new ArrayList<String>())
                .putStringArrayListExtra("typeIm", new ArrayList<String>()).putExtra("group_id", "@TGS#T2");
        AddUserSearchActivity invite = Robolectric.buildActivity(AddUserSearchActivity.class, intent).setup().get();
        EditText edt = (EditText) invite.findViewById(R.id.adduser_groupsearch_edtx);
        final ListView found = (ListView) invite.findViewById(R.id.adduser_search_lis);
        // This character is in both the member's name and his remark, yet the empty notice shows,
        // so current members are left out of the invite search.
        edt.setText("强");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> invite.findViewById(R.id.zanwuhaoyou).getVisibility() == View.VISIBLE);

        edt.setText("孙");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> rows(found) == 1);
        View done = invite.findViewById(R.id.view_header_rightTx);
        // The done button stays hidden until a person is picked.
        assertEquals(View.GONE, done.getVisibility());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        // The picks come back as two parallel lists, user ids under "key" and IM ids under
        // "imkey".
        assertEquals(ApplyFriendsActivity.Code, shadowOf(invite).getResultCode());
        Intent picked = shadowOf(invite).getResultIntent();
        assertEquals(Collections.singletonList(sun), picked.getStringArrayListExtra("key"));
        assertEquals(Collections.singletonList(TestBackend.imId(sun)), picked.getStringArrayListExtra("imkey"));
    }

    /** Opens the friend's profile from row 1 and its settings as the profile does. */
    private PersonInGroupSettingActivity openSettings() {
        // Row 1 is the friend without a remark, because the remarked friend sorts first under A.
        list.getAdapter().getView(1, null, list).findViewById(R.id.allbrand_name_Layout).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(book).getNextStartedActivityForResult();
        // The profile is opened with the friend's IM id, not the user id.
        assertEquals(TestBackend.imId(sun), profile.intent.getStringExtra("clickId"));
        // Settings is built with the extras the profile passes, keyed exactly as the settings
        // screen reads them.
        Intent intent = new Intent().putExtra("identifier", TestBackend.imId(sun)).putExtra("firendId", sun)
                .putExtra("name", "孙丽娟").putExtra("type", "siliao");
        return Robolectric.buildActivity(PersonInGroupSettingActivity.class, intent).setup().get();
    }

    @Test
    public void remarkIsSavedAndShown() throws Exception {
        PersonInGroupSettingActivity settings = openSettings();
        settings.findViewById(R.id.personal_ingroup_setting).performClick();
        ShadowActivity.IntentForResult toRemark = shadowOf(settings).getNextStartedActivityForResult();
        BeizhuActivity remark = Robolectric.buildActivity(BeizhuActivity.class, toRemark.intent).setup().get();
        EditText edt = (EditText) remark.findViewById(R.id.beizhu_edt);
        // With no remark set, the editor starts from the friend's name.
        assertEquals("孙丽娟", edt.getText().toString());
        edt.setText("小孙");
        remark.findViewById(R.id.view_header_rightTx).performClick();
        // The test waits for the remark screen to close before it reads the store.
        TestBackend.await(remark::isFinishing);

        // The new remark lands on user 6's row toward this friend.
        assertEquals("小孙", server.store().table("friends").first("advisorId", 6, "friendId", sun).get("friendRemark"));
        // The list shows the new remark with no result relayed to it. The friend stays in row 1
        // because the new index letter, X, still sorts after A.
        assertEquals("小孙", name(1));
        assertEquals(MyFriendsActivity.BeizhuCode, shadowOf(remark).getResultCode());
        // Relays the remark screen's result to settings using the intent settings started, so
        // Robolectric matches it to that request.
        shadowOf(settings).receiveResult(toRemark.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("小孙", ((TextView) settings.findViewById(R.id.personal_ingroup_setting_tx)).getText().toString());
        settings.findViewById(R.id.view_header_back_Img).performClick();
        // Leaving settings hands the new remark back to its caller under "beizhu".
        assertEquals("小孙", shadowOf(settings).getResultIntent().getStringExtra("beizhu"));
    }

    @Test
    public void deleteRemovesBothSidesAndTheRow() throws Exception {
        PersonInGroupSettingActivity settings = openSettings();
        settings.findViewById(R.id.personal_ingroup_setting_delete).performClick();
        // Deleting asks for confirmation first, and only the dialog's OK goes on with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        TestBackend.await(settings::isFinishing);
        Table friends = server.store().table("friends");
        assertNull(friends.first("advisorId", 6, "friendId", sun));
        assertNull(friends.first("advisorId", sun, "friendId", 6));
        // This result code tells the caller that the friend is gone.
        assertEquals(MyFriendsActivity.Code, shadowOf(settings).getResultCode());

        // The profile passes the result on to the address book.
        shadowOf(book).receiveResult(new Intent(book, UserInfoActivity.class), MyFriendsActivity.Code, null);
        // On this code the list reloads without the deleted friend, leaving only the remarked one.
        assertEquals(1, rows(list));
        assertEquals("阿强", name(0));
    }
}
