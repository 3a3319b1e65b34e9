/*
 * Checks the profile screen as the friends list and the new-friend list open it, signed in as user
 * 1. The shared helper builds the intent, adds a form type when one is given, and waits until the
 * profile's name has loaded from the backend. One test follows the profile's buttons for chat, QR
 * code and settings. It then checks that a deletion result from settings closes the profile and is
 * passed on. The other test opens a pending request and accepts it.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.activity.PersonInGroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** As the friends and new-friends lists open a profile, signed in as user 1. */
    private static UserInfoActivity open(BackendServer server, String clickId, String name, String formType) throws Exception {
        // Signs in before the screen is built, so the profile loads as user 1.
        TestBackend.login(server, 1);
        Intent intent = new Intent(BaseApplication.getInstance(), UserInfoActivity.class)
                .putExtra("groupId", "").putExtra("clickId", clickId).putExtra("name", name);
        // Only the new-friend path sets formType; with null the extra stays absent, as when a
        // friend's profile is opened.
        if (formType != null) intent.putExtra("formType", formType);
        final UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The shown name equalling the requested one marks the backend load as done.
        TestBackend.await(() -> text(a, R.id.info_ziliao_name).equals(name));
        return a;
    }

    private static String text(UserInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsProfileChatsShowsTheCodeAndClosesWhenTheFriendIsDeleted() throws Exception {
        UserInfoActivity a = open(TestBackend.start(), "test4", "赵敏", null);
        ShadowActivity shadow = shadowOf(a);
        // The phone number is not in the intent, so it must come from the backend.
        assertEquals("13800000004", text(a, R.id.info_ziliao_shouji));

        a.findViewById(R.id.info_fasongxiaoxi).performClick();
        Intent chat = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the same id the profile was given.
        assertEquals("test4", chat.getStringExtra("identify"));

        a.findViewById(R.id.view_header_right_two_Img).performClick();
        Intent code = shadow.getNextStartedActivity();
        assertEquals(MyCodeActivity.class.getName(), code.getComponent().getClassName());
        // This is the image path MyCodeActivityTest opens its screen with.
        assertEquals("/upload/wx4.png", code.getStringExtra("key"));

        assertEquals("设置", text(a, R.id.view_header_rightTx));
        a.findViewById(R.id.view_header_rightTx).performClick();
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PersonInGroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Deleting the friend there closes the profile too, and tells the friends list.
        shadow.receiveResult(settings, MyFriendsActivity.Code, new Intent());
        assertTrue(a.isFinishing());
        // The profile passes the same code on to its own caller.
        assertEquals(MyFriendsActivity.Code, shadow.getResultCode());
    }

    @Test
    public void pendingRequestIsAcceptedFromTheProfile() throws Exception {
        BackendServer server = TestBackend.start();
        final UserInfoActivity a = open(server, "test5", "陈静", "newFriend");
        // With formType newFriend, the add button reads as accepting the request.
        assertEquals("通过验证", text(a, R.id.info_jiahaoyou));

        a.findViewById(R.id.info_jiahaoyou_layout).performClick();
        // Accepting goes through the backend, so the test waits for the profile to close.
        TestBackend.await(a::isFinishing);
        assertEquals(ApplyFriendsActivity.Code, shadowOf(a).getResultCode());
        // The new friendship is stored under numeric user ids, although the profile was opened by
        // IM id.
        assertNotNull(server.store().table("friends").first("advisorId", 1, "friendId", 5));
    }
}
