/*
 * Opens the chat list after one message from user 4 has reached user 1, then checks the single
 * row's name, last text and unread count. It counts the observers on the MessageEvent singleton
 * before the screen opens and again after it is destroyed, so a screen that registers for new
 * messages must unregister by the end of its lifecycle.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.im.event.MessageEvent;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Test
    public void listsChatsWithNamesAndUnreadAndStopsListeningWhenClosed() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("在吗");
        msg.addElement(elem);
        // Delivered before the screen is built, so the list starts with one conversation holding
        // one unread message.
        IMStore.get().deliver(TestBackend.imId(4), TIMConversationType.C2C, TestBackend.imId(1), msg);

        // The final check compares against this count rather than zero, because other observers
        // may already be registered.
        int listening = MessageEvent.getInstance().countObservers();
        ActivityController<ChatListActivity> screen = Robolectric.buildActivity(ChatListActivity.class).setup();
        ChatListActivity chats = screen.get();
        final ListView list = (ListView) chats.findViewById(R.id.list);
        // The wait needs both the row and its name, since the name can fill in after the row
        // appears.
        TestBackend.await(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("赵敏"));
        View row = list.getChildAt(0);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.last_message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_num)).getText().toString());

        // Closed, the screen no longer hears new messages.
        screen.pause().stop().destroy();
        assertEquals(listening, MessageEvent.getInstance().countObservers());
    }
}
