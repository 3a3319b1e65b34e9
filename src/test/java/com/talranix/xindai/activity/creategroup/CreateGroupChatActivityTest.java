/*
 * Runs group creation end to end under Robolectric against the test backend, then reopens the same
 * picker to invite one more friend. User 1 picks two friends in CreateGroupChatActivity and fills
 * in CreateButtonActivity. The group intro comes from ProfilesActivity, and the avatar comes from
 * TakePhoto. Each screen is built from the intent the previous one started, and results go back
 * through receiveResult, as the framework would pass them on return. The stored group, its three
 * member rows and the IMStore group are then checked. The private loaded helper waits for the
 * friend list's adapter, because rows come from the backend asynchronously.
 */
package com.talranix.xindai.activity.creategroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.bean.FriendRows;
import com.talranix.xindai.utils.TakePhoto;
import com.tencent.imsdk.IMStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupChatActivityTest {

    @Test
    public void createsGroupWithTwoFriendsThenInvitesAThird() throws Exception {
        BackendServer server = TestBackend.start();
        Map<String, Object> friend = new HashMap<>();
        friend.put("advisorId", 1);
        friend.put("friendId", 6);
        friend.put("friendRemark", "");
        server.store().table("friends").add(friend);
        // Logs in only after seeding, so the friend list the screen loads already holds this
        // friendship.
        TestBackend.login(server, 1);

        // As the messages tab's "创建群聊" opens it once the quota allows.
        CreateGroupChatActivity pick = Robolectric.buildActivity(CreateGroupChatActivity.class,
                new Intent().putExtra("type", "creatgroup")).setup().get();
        ListView friends = loaded(pick);
        friends.performItemClick(null, FriendRows.of(friends, "李华"), 0);
        friends.performItemClick(null, FriendRows.of(friends, "赵敏"), 0);
        // The button counts the picked friends against 500: two clicks give "(2/500)".
        assertEquals("立即创建(2/500)", ((TextView) pick.findViewById(R.id.bottom_button)).getText().toString());
        pick.findViewById(R.id.bottom_button).performClick();
        ShadowActivity.IntentForResult toForm = shadowOf(pick).getNextStartedActivityForResult();
        // The form gets the picked friends' ids joined by a comma, under the extra key "frendsId"
        // as spelled here.
        assertEquals("2,4", toForm.intent.getStringExtra("frendsId"));

        CreateButtonActivity form = Robolectric.buildActivity(CreateButtonActivity.class, toForm.intent).setup().get();
        ((EditText) form.findViewById(R.id.create_group_name)).setText("贷款交流群");
        form.findViewById(R.id.create_group_notify).performClick();
        Intent toIntro = shadowOf(form).getNextStartedActivity();
        ProfilesActivity intro = Robolectric.buildActivity(ProfilesActivity.class, toIntro).setup().get();
        ((EditText) intro.findViewById(R.id.profiles)).setText("交流贷款业务");
        intro.findViewById(R.id.view_header_rightTx).performClick();
        // Passes the intro screen's result code and intent back to the form, so the form receives
        // the entered intro.
        shadowOf(form).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        // Without consent, or with a cancelled crop and so no avatar, nothing is created.
        form.findViewById(R.id.create_group_btn).performClick();
        // The consent check comes first: with a name and intro but no consent, the form refuses
        // with this toast.
        assertEquals("请阅读服务声明", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.create_group_service_notify_icon).performClick();
        Intent toCrop = TakePhoto.throughCamera(form, R.id.create_group_img);
        // A cancelled crop returns no data, so the form still has no avatar.
        shadowOf(form).receiveResult(toCrop, Activity.RESULT_CANCELED, null);
        final long until = System.currentTimeMillis() + 1000;
        // Lets one second of wall time pass before the next check.
        TestBackend.await(() -> System.currentTimeMillis() > until);
        form.findViewById(R.id.create_group_btn).performClick();
        // With consent given but no avatar, the form refuses with a different toast, "请完善群信息".
        assertEquals("请完善群信息", ShadowToast.getTextOfLatestToast());

        toCrop = TakePhoto.throughCamera(form, R.id.create_group_img);
        shadowOf(form).receiveResult(toCrop, Activity.RESULT_OK, null);
        // Creating before the upload toast appears would find no avatar yet, so the test waits for
        // it.
        TestBackend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.create_group_btn).performClick();
        // Creation goes through the backend, so the form finishes asynchronously.
        TestBackend.await(form::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The form's ApplyFriendsActivity.Code result tells the picker to close as well.
        shadowOf(pick).receiveResult(toForm.intent, ApplyFriendsActivity.Code, null);
        assertTrue(pick.isFinishing());
        Map<String, Object> group = server.store().table("groups").first("clubName", "贷款交流群");
        assertEquals("交流贷款业务", group.get("tagline"));
        assertNotNull(server.store().file(String.valueOf(group.get("clubResponsiblePic"))));
        String id = String.valueOf(group.get("clubGoodGroupId"));
        // Three member rows, checked both in the backend store and in the IM group below.
        assertEquals(3, server.store().table("members").where("clubGoodGroupId", id).size());
        assertEquals(3, IMStore.get().group(id).members.size());

        // The group settings' invite cell: friends not yet in the group.
        CreateGroupChatActivity invite = Robolectric.buildActivity(CreateGroupChatActivity.class,
                new Intent().putExtra("type", "adduser").putExtra("groupId", id)).setup().get();
        friends = loaded(invite);
        // One entry of the adapter is not a friend row, so one candidate is left to invite.
        assertEquals(1, friends.getCount() - 1);
        friends.performItemClick(null, FriendRows.of(friends, "刘洋"), 0);
        invite.findViewById(R.id.view_header_rightTx).performClick();
        TestBackend.await(invite::isFinishing);
        // The invite screen finishes with the same ApplyFriendsActivity.Code that the create flow
        // used.
        assertEquals(ApplyFriendsActivity.Code, shadowOf(invite).getResultCode());
        assertNotNull(server.store().table("members").first("clubGoodGroupId", id, "advisorId", 6));
        assertTrue(IMStore.get().group(id).members.containsKey(TestBackend.imId(6)));
    }

    /**
     * Blocks until the list has an adapter, which is set once the backend's friend reply arrives;
     * it returns the list for row clicks.
     */
    private static ListView loaded(Activity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.friends_list_contacts);
        TestBackend.await(() -> list.getAdapter() != null);
        return list;
    }
}
