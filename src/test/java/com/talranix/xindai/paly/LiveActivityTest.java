/*
 * Walks a viewer through a live course on the test backend. The test opens the course tab through
 * CouserFragmentTest's helpers and clicks the live course. It then builds LiveActivity from the
 * started intent and confirms the mobile-data prompt. Joining the room, asking a question and
 * leaving are checked against the IMStore group and conversation named "9". Each step that
 * finishes asynchronously is awaited before its result is read.
 */
package com.talranix.xindai.paly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.Screens;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.fragment.course.CourseNewFragment2;
import com.talranix.xindai.fragment.course.CouserFragmentTest;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void watchesALiveCourseAsksInItsRoomAndLeaves() throws Exception {
        // The seed's course 9 is live now, and its chat room (an IM group named by the course id) is open.
        CourseNewFragment2 houses = CouserFragmentTest.openLabel(CouserFragmentTest.courseTab(TestBackend.start()), 1);
        // The cell is found by course name, not by a fixed position, so the grid's order does not
        // matter.
        int at = CouserFragmentTest.names(houses).indexOf("房贷直播：公积金组合贷");
        CouserFragmentTest.grid(houses).getChildAt(at).performClick();
        Intent intent = shadowOf(houses.getActivity()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        final LiveActivity a = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // The host's default network is mobile data: it asks first, and OK plays.
        assertFalse(ReflectionHelpers.<Boolean>getField(a, "mVideoPlay"));
        Screens.find(R.id.operator_ok_tx).performClick();
        TestBackend.await(() -> ReflectionHelpers.<Boolean>getField(a, "mVideoPlay"));
        final IMStore im = IMStore.get();
        // After playback starts, the viewer joins group "9". The test waits until member test3
        // appears.
        TestBackend.await(() -> im.group("9").members.containsKey("test3"));

        final ListView questions = a.findViewById(R.id.list);
        // Counted before sending, so the check below expects exactly one new row.
        final int shown = questions.getAdapter().getCount();
        ((EditText) a.findViewById(R.id.chat_input_edit)).setText("公积金组合贷能贷多少？");
        a.findViewById(R.id.chat_input_send).performClick();
        TestBackend.await(() -> questions.getAdapter().getCount() == shown + 1);
        List<TIMMessage> room = im.messages(TIMManager.getInstance().getConversation(TIMConversationType.Group, "9"));
        // The last message in the group conversation carries the text that was sent.
        assertEquals("公积金组合贷能贷多少？", ((TIMTextElem) room.get(room.size() - 1).getElement(0)).getText());
        // The input box is cleared after the send.
        assertEquals("", ((EditText) a.findViewById(R.id.chat_input_edit)).getText().toString());

        a.findViewById(R.id.live_quite).performClick();
        // Leaving is asynchronous. Once the screen is finishing, test3 is no longer in the group.
        TestBackend.await(a::isFinishing);
        assertFalse(im.group("9").members.containsKey("test3"));
        assertTrue(a.isFinishing());
    }
}
