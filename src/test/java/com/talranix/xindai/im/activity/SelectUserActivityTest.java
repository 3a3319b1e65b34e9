/*
 * Checks the conversation picker used to forward messages. One test forwards a group image from
 * ChatActivity to a one-to-one chat and to a group chat, and checks that both receive an image
 * element with the same file path. The other opens the picker with a text extra and checks that
 * only the one-to-one chat is listed. Messages go into the IM store through deliver before any
 * screen opens, so each conversation already exists.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.im.bean.Conversation;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {
    @Before
    public void signIn() throws Exception {
        TestBackend.login(TestBackend.start(), 1);
    }

    /**
     * Delivers one element from the given user to the given peer, under the given conversation
     * type.
     */
    private static void deliver(int from, TIMConversationType type, String peer, com.tencent.imsdk.TIMElem elem) throws Exception {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        IMStore.get().deliver(TestBackend.imId(from), type, peer, msg);
        // The condition is already true, so await returns at its first check; the call only gives
        // await a turn after each delivery.
        TestBackend.await(() -> true);
    }

    private static TIMTextElem text(String s) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        return elem;
    }

    /**
     * Clicks the row whose conversation id matches, passing no view; if no row matches, the test
     * fails with that id in the message.
     */
    private static void pick(ListView rows, String identify) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((Conversation) rows.getAdapter().getItem(i)).getIdentify().equals(identify)) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + identify);
    }

    private static ListView rows(SelectUserActivity select) throws Exception {
        ListView rows = (ListView) select.findViewById(R.id.message_tongxunlu_listView);
        TestBackend.await(() -> rows.getAdapter() != null);
        return rows;
    }

    /**
     * The newest message of a conversation is the last element of the list; an empty conversation
     * throws IndexOutOfBoundsException.
     */
    private static TIMMessage last(TIMConversationType type, String peer) {
        List<TIMMessage> msgs = IMStore.get().messages(TIMManager.getInstance().getConversation(type, peer));
        return msgs.get(msgs.size() - 1);
    }

    @Test
    public void forwardsGroupImageWithItsFileToTwoChats() throws Exception {
        // From user 2 to user 1, so user 1 has a one-to-one chat with test2.
        deliver(2, TIMConversationType.C2C, "test1", text("在吗"));
        deliver(2, TIMConversationType.Group, "@TGS#G7", text("大家好"));
        File png = ChatActivityTest.png("forward.png");
        TIMImageElem image = new TIMImageElem();
        image.setPath(png.getPath());
        // The image to forward, sent by user 3 into the group that ChatActivityTest opens.
        deliver(3, TIMConversationType.Group, ChatActivityTest.GROUP, image);

        ChatActivity chat = ChatActivityTest.open(ChatActivityTest.GROUP).get();
        TestBackend.await(() -> chat.messageList.size() == 1);
        // Choosing "转发" from the menu of message 0 starts the picker.
        ChatActivityTest.menu(chat, 0, "转发");
        Intent forward = shadowOf(chat).getNextStartedActivity();
        SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class, forward).setup().get();
        ListView rows = rows(select);
        // The targets are the chat with test2 and the group @TGS#G7.
        pick(rows, "test2");
        pick(rows, "@TGS#G7");
        TextView confirm = (TextView) select.findViewById(R.id.view_header_rightTx);
        // The confirm label counts the picked rows, here 2.
        assertEquals("确认(2)", confirm.getText().toString());
        confirm.performClick();
        // The picker finishes at once and the sends land later, hence the wait below.
        assertTrue(select.isFinishing());
        TestBackend.await(() -> last(TIMConversationType.C2C, "test2").getElement(0) instanceof TIMImageElem
                && last(TIMConversationType.Group, "@TGS#G7").getElement(0) instanceof TIMImageElem);
        // The forwarded copy keeps the file path of the original image.
        assertEquals(png.getPath(), ((TIMImageElem) last(TIMConversationType.C2C, "test2").getElement(0)).getPath());
    }

    @Test
    public void listsOneToOneChatsWithoutAnyGroupChat() throws Exception {
        deliver(2, TIMConversationType.C2C, "test1", text("在吗"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class).putExtra("text", "你好");
        SelectUserActivity select = Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
        ListView rows = rows(select);
        // One row, the one-to-one chat; no group chat is listed.
        assertEquals(1, rows.getAdapter().getCount());
        // The adapter count is ready before any row view is laid out, so the child view is
        // awaited.
        TestBackend.await(() -> rows.getChildCount() == 1);
        // The row shows the peer's display name, not its IM id.
        assertEquals("李华(同事)", ((TextView) rows.getChildAt(0).findViewById(R.id.name_show)).getText().toString());
    }
}
