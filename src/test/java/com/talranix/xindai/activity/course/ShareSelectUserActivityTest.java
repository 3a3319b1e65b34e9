/*
 * Checks sharing a course as a card to chats picked from the conversation list. After signing in
 * as user 1, the test seeds one single chat and one group chat. It opens the picker with the
 * course player's share extras, picks both rows and confirms. For each conversation it then reads
 * the newest message from the IM store. It expects a custom element whose UTF-8 JSON carries the
 * course id, title and lecturer id from the extras.
 */
package com.talranix.xindai.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareSelectUserActivityTest {

    @Test
    public void sharesTheCourseCardToTwoPickedChats() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // These two conversations are the ones the picker is expected to list, so the count below
        // is two.
        TestBackend.say("test4", TIMConversationType.C2C, "test1");
        TestBackend.say("test4", TIMConversationType.Group, "@TGS#G1");

        // With the extras of the share sheet of the course player.
        Intent intent = new Intent(BaseApplication.getInstance(), ShareSelectUserActivity.class)
                .putExtra("shareTitle", "经营贷客户怎么找").putExtra("shareContent", "小微企业客户开发。")
                .putExtra("shareImage", "http://img.example/upload/c2.png").putExtra("couserId", "2")
                .putExtra("teacherId", "4").putExtra("livestate", "2").putExtra("liveurl", " ")
                .putExtra("courseType", "normalCourse");
        ShareSelectUserActivity a = Robolectric.buildActivity(ShareSelectUserActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.message_tongxunlu_listView);
        // The list fills only after the conversations load, so the test waits for an adapter
        // first.
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // The confirm label counts the picks, two here.
        assertEquals("确认(2)", ((android.widget.TextView) a.findViewById(R.id.view_header_rightTx)).getText().toString());
        a.findViewById(R.id.view_header_rightTx).performClick();
        // The picker closes on confirm without waiting for the sends.
        assertTrue(a.isFinishing());

        for (TIMConversation chat : new TIMConversation[]{
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, "test4"),
                TIMManager.getInstance().getConversation(TIMConversationType.Group, "@TGS#G1")}) {
            List<TIMMessage> msgs = IMStore.get().messages(chat);
            // The card may still be on its way after the screen closes, so the test waits until
            // the chat's newest message is a custom element.
            TestBackend.await(() -> msgs.get(msgs.size() - 1).getElement(0) instanceof TIMCustomElem);
            // The card's payload is raw bytes, read as UTF-8 JSON.
            JSONObject card = new JSONObject(new String(((TIMCustomElem) msgs.get(msgs.size() - 1).getElement(0)).getData(), "UTF-8"));
            assertEquals("2", card.getString("id"));
            assertEquals("经营贷客户怎么找", card.getString("title"));
            // The card's keys differ from the extras: couserId becomes id, shareTitle becomes
            // title and teacherId becomes lecturerId.
            assertEquals("4", card.getString("lecturerId"));
        }
    }
}
