package com.talranix.xindai.paly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.Screens;
import com.talranix.xindai.TestBackend;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void watchesALiveCourseAsksInItsRoomAndLeaves() throws Exception {
        BackendServer server = TestBackend.start();
        // Lecturer 1 has gone live; the course's chat room (an IM group named by the course id) is open.
        server.store().table("courses").first("courseId", "4").put("liveStatus", "1");
        final IMStore im = IMStore.get();
        im.addGroup("4", "房贷实战直播：二手房按揭", "AVChatRoom", TestBackend.imId(1));
        TestBackend.login(server, 3);
        Screens.onMobileData();

        // As the course list opens a live course.
        Bundle extras = new Bundle();
        extras.putString("identify", "4");
        extras.putString("createRoom", "create");
        extras.putString("courseId", "4");
        Intent intent = new Intent(BaseApplication.getInstance(), LiveActivity.class)
                .putExtra("live_url", "rtmp://live.example/play/course4").putExtra("PLAY_TYPE", 2).putExtras(extras);
        final LiveActivity a = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        Screens.find(R.id.operator_ok_tx).performClick();
        TestBackend.await(() -> im.group("4").members.containsKey("test3"));

        final ListView questions = a.findViewById(R.id.list);
        final int shown = questions.getAdapter().getCount();
        ((EditText) a.findViewById(R.id.chat_input_edit)).setText("二手房首付比例是多少？");
        a.findViewById(R.id.chat_input_send).performClick();
        TestBackend.await(() -> questions.getAdapter().getCount() == shown + 1);
        List<TIMMessage> room = im.messages(TIMManager.getInstance().getConversation(TIMConversationType.Group, "4"));
        assertEquals("二手房首付比例是多少？", ((TIMTextElem) room.get(room.size() - 1).getElement(0)).getText());
        assertEquals("", ((EditText) a.findViewById(R.id.chat_input_edit)).getText().toString());

        a.findViewById(R.id.live_quite).performClick();
        TestBackend.await(a::isFinishing);
        assertFalse(im.group("4").members.containsKey("test3"));
        assertTrue(a.isFinishing());
    }
}
