/*
 * Tests AdvisortActivity, the screen of a user's consult question and the answers it received.
 * Test one has user 1 dial an answerer, view the full question with its photo, and complete it
 * with one answer chosen as best. Test two has user 3 refused the answerer's phone, with the
 * dispatch left as it was. Test three checks that volume down leaves the screen open while Back
 * finishes it. The open helper logs in, opens the question by id, and waits until the expected
 * number of answers has loaded.
 */
package com.talranix.xindai.activity.newhome.advisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.newhome.Screen;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvisortActivityTest {

    @Test
    public void seeTheAnswersRevealAnAnswerersPhoneAndComplete() throws Exception {
        BackendServer server = TestBackend.start();
        // User 1 opens consult "1" and waits for its three answers.
        AdvisortActivity question = open(server, 1, "1", 3);
        ListView answers = (ListView) question.findViewById(R.id.home_inquiry_chakanren_list);
        assertTrue(Screen.shows(answers, "两年内不超过6次可以做，利率上浮。"));
        Screen.tapRow(answers, 0);
        // Tapping the first answer dials that answerer's number.
        assertEquals("tel:13800000004", Screen.awaitDial(question));

        // the question in full, with its photo
        question.findViewById(R.id.inquiry_viewdetails).performClick();
        // The details button starts AdvisoryDetailActivity, which is built from that intent.
        AdvisoryDetailActivity detail = Screen.next(question, AdvisoryDetailActivity.class);
        assertTrue(Screen.shows(detail.getWindow().getDecorView(), "客户征信有两次逾期，还能做房抵吗？"));
        assertEquals(1, ((GridView) detail.findViewById(R.id.mengxs_photos_gridView)).getAdapter().getCount());

        // completed with the one answer there is, 赵敏's, as the best
        question.findViewById(R.id.view_header_rightTx).performClick();
        question.findViewById(R.id.inquir_pop_wanjie).performClick();
        Screen.tap(Screen.popup(), "赵敏");
        // The popup's commit sends the completion with the chosen answer.
        Screen.popup().findViewById(R.id.pop_inquiry_selection_commit).performClick();
        // Completion is asynchronous; matchStatus becomes "2" once stored.
        TestBackend.await(() -> String.valueOf(server.store().table("consults").first("id", 1).get("matchStatus")).equals("2"));
        // The chosen answer, advisor 4's dispatch, is marked bestAnswer 1.
        assertEquals(1, server.store().table("consultDispatches").first("consultId", 1, "acceptAdvisorId", 4).get("bestAnswer"));
    }

    @Test
    public void aCommonUserIsRefusedTheAnswerersPhone() throws Exception {
        BackendServer server = TestBackend.start();
        // User 3 opens consult "3", which has one answer.
        AdvisortActivity question = open(server, 3, "3", 1);
        Screen.tapRow((ListView) question.findViewById(R.id.home_inquiry_chakanren_list), 0);
        assertTrue(Screen.awaitToast().endsWith("请到我的页面认证!"));
        // No activity is started, so no dial happens.
        assertNull(shadowOf(question).getNextStartedActivity());
        // The dispatch keeps status 20, stored as a long, so the refusal wrote nothing.
        assertEquals(20L, server.store().table("consultDispatches").first("consultId", 3).get("status"));
    }

    @Test
    public void aVolumeKeyLeavesTheQuestionOpenAndBackClosesIt() throws Exception {
        BackendServer server = TestBackend.start();
        AdvisortActivity question = open(server, 1, "1", 3);
        // the user presses volume down: the question stays on screen; Back closes it
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("volume down closed the question", question.isFinishing());
        // Back, by contrast, must finish the screen.
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(question.isFinishing());
    }

    /** The question as the list opens it, once its answers came. */
    private static AdvisortActivity open(BackendServer server, int user, String id, int answers) throws Exception {
        TestBackend.login(server, user);
        AdvisortActivity question = Robolectric.buildActivity(AdvisortActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        ListView list = (ListView) question.findViewById(R.id.home_inquiry_chakanren_list);
        // Waits until the list shows exactly the expected number of answers, footer excluded.
        TestBackend.await(() -> Screen.rows(list) == answers);
        return question;
    }
}
