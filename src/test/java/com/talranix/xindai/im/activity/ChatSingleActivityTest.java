/*
 * Opens a one-to-one chat as UserInfoActivity would, signed in as user 1, and checks how the
 * screen differs for a stranger and a friend. A stranger gets the add-friend bar and a "清空"
 * button, and tapping the bar leads to the friend request screen; a friend gets a "设置" button and
 * no bar.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.ApplyYanZhengActivity;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatSingleActivityTest {
    /**
     * Runs before each test, so every test starts on a fresh backend signed in as user 1.
     */
    @Before
    public void signIn() throws Exception {
        TestBackend.login(TestBackend.start(), 1);
    }

    /** As UserInfoActivity starts a chat with a user. */
    private static ChatSingleActivity open(int userId, String name) {
        // The chat is keyed by the IM id, while friendId carries the plain user id as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class)
                .putExtra("identify", TestBackend.imId(userId))
                .putExtra("friendId", String.valueOf(userId))
                .putExtra("type", TIMConversationType.C2C)
                .putExtra("title", name);
        return Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
    }

    @Test
    public void strangerShowsAddFriendBarThatAsksToAdd() throws Exception {
        ChatSingleActivity chat = open(3, "张伟");
        View bar = chat.findViewById(R.id.view_chat_addLayout);
        // The test waits for the bar to turn visible rather than expecting it right after setup.
        TestBackend.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("清空", ((TextView) chat.findViewById(R.id.view_header_rightTx)).getText().toString());

        bar.performClick();
        Intent apply = shadowOf(chat).getNextStartedActivity();
        assertEquals(ApplyYanZhengActivity.class.getName(), apply.getComponent().getClassName());
        // The request names the peer by IM id, and imId(3) gives "test3".
        assertEquals("test3", apply.getStringExtra("identifier"));
    }

    @Test
    public void friendGetsSettingsAndNoBar() throws Exception {
        ChatSingleActivity chat = open(2, "李华(同事)");
        TextView right = (TextView) chat.findViewById(R.id.view_header_rightTx);
        // The wait holds until the right-hand button reads "设置".
        TestBackend.await(() -> right.getText().toString().equals("设置"));
        assertEquals(View.GONE, chat.findViewById(R.id.view_chat_addLayout).getVisibility());
    }
}
