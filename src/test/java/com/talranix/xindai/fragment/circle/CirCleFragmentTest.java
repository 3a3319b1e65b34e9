/*
 * Exercises the circle tab against the test backend. A backend is started before each test, and
 * openCircle fills the shared controller field. openCircle signs in, taps the circle tab button
 * and waits for a CirCleFragment with four label tabs. feed then waits for the QuanZiFragment with
 * the matching lableId and passes its course_list to CircleScreens.list with a minimum row count.
 * Tests seed posts or comments, tap like, comment, reply and delete controls on rows, and check
 * both the rendered rows and the backend tables.
 */
package com.talranix.xindai.fragment.circle;

import static com.talranix.xindai.activity.quanzi.CircleScreens.idle;
import static com.talranix.xindai.activity.quanzi.CircleScreens.row;
import static com.talranix.xindai.activity.quanzi.CircleScreens.rows;
import static com.talranix.xindai.activity.quanzi.CircleScreens.send;
import static com.talranix.xindai.activity.quanzi.CircleScreens.text;
import static com.talranix.xindai.activity.quanzi.CircleScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.quanzi.CircleScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CirCleFragmentTest {

    private BackendServer server;
    /**
     * Set by openCircle, so find, and the pause and resume step, can be used only after openCircle
     * has run.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    /** Signs in, opens the circle tab and waits for its four labels. */
    private CirCleFragment openCircle(int userId) throws Exception {
        TestBackend.login(server, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_circle).performClick();
        // find is called twice; the first call guards the second against a null fragment.
        TestBackend.await(() -> find(CirCleFragment.class, null) != null
                && find(CirCleFragment.class, null).tablayout.getTabCount() == 4);
        return find(CirCleFragment.class, null);
    }

    /** The feed of the label once it shows at least rows posts. */
    private ListView feed(String code, int rows) throws Exception {
        TestBackend.await(() -> find(QuanZiFragment.class, code) != null);
        // The label page is looked up by lableId first, and only once it exists is its list waited
        // on for the row count.
        return CircleScreens.list(find(QuanZiFragment.class, code).getView().findViewById(R.id.course_list), rows);
    }

    @Test
    public void feedOfLabelPagesAndShowsUnreadBadge() throws Exception {
        // label 2 has 2 posts in the seed; 12 more make two pages
        for (int i = 1; i <= 12; i++) {
            // %02d pads the day, so i = 3 becomes 03. This keeps the timestamps sorting as text in
            // the same order as i, which makes the i = 12 post the newest.
            server.store().table("circles").add(map("advisorId", 4, "circleType", "2", "circleContent", "业务" + i,
                    "createTime", String.format("2024-05-%02d 10:00:00", i)));
        }
        CirCleFragment circle = openCircle(1);
        // unread comments and likes on my posts light the badge
        assertEquals(View.VISIBLE, circle.getView().findViewById(R.id.quanzi_img_icon).getVisibility());
        assertEquals("找业务", ((TextView) circle.tablayout.getTabAt(2).getCustomView()).getText().toString());

        circle.tablayout.getTabAt(2).select();
        ListView list = feed("2", 10);
        // The first page of label 2 holds 10 rows, newest first.
        assertEquals(10, rows(list));
        assertEquals("业务12", text(row(list, 0), R.id.shouye_quanzi_content));
        scrollToEnd(list);
        // 2 seeded plus 12 added makes 14 posts: 10 on the first page and 4 more on the second.
        until(() -> rows(list) == 14);
        // The last row, at index 13, is the oldest seeded post.
        assertEquals("北京经营贷业务，欢迎同行合作。", text(row(list, 13), R.id.shouye_quanzi_content));
        scrollToEnd(list);
        // A further scroll only shows the no-more footer, and the count stays at 14.
        until(() -> noMore(list));
        assertEquals(14, rows(list));

        // a first page of fewer than 5 posts ends paging at once (label 1 has 2)
        circle.tablayout.getTabAt(1).select();
        ListView few = feed("1", 2);
        // noMore is asserted right after the scroll, without waiting for a second page.
        scrollToEnd(few);
        assertTrue(noMore(few));
        assertEquals(2, rows(few));
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        // User 3 signs in; the label "0" feed shows six posts with the newest first.
        openCircle(3);
        ListView list = feed("0", 6);
        Table likes = server.store().table("circleLikes");
        // the newest post (6, by user 6) has no likes yet
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        // The like count becomes 1, and the praise list shows the liker's name.
        until(() -> "1".equals(text(row(list, 0), R.id.shouye_quanzi_dianzanshu)));
        assertEquals(1, likes.where("circleId", 6, "advisorId", 3).size());
        assertEquals("张伟", text(row(list, 0), R.id.praiseListView));
        // a second tap within 700 ms is dropped
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        // Lets queued work run before checking that the second tap added no row.
        idle(0);
        assertEquals(1, likes.where("circleId", 6).size());

        // Waits out the 700 ms window named above so that the third tap counts, and it removes the
        // like.
        Thread.sleep(700);
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        // With no likes left the like area is hidden and the row in circleLikes is gone.
        until(() -> row(list, 0).findViewById(R.id.shouye_quanzi_dianzan_layout).getVisibility() == View.GONE);
        assertEquals(0, likes.where("circleId", 6).size());
    }

    @Test
    public void commentReplyAndDeleteAComment() throws Exception {
        Table comments = server.store().table("circleComments");
        // Seeds a comment by post 6's own author with reply 0; it shows as comment 0 under the
        // newest post.
        comments.add(map("circleId", 6, "commentAdvisorId", 6, "commentRepliesPersonId", 6, "reply", 0,
                "commentContent", "欢迎来聊", "createTime", "2024-04-15 12:00:00", "read", 1));
        openCircle(3);
        ListView list = feed("0", 6);

        // A plain comment on the post; send fills and submits the input.
        row(list, 0).findViewById(R.id.shouye_quanzi_pinglun).performClick();
        send("想合作");
        until(() -> comment(list, 1) != null);
        assertEquals("张伟: 想合作", comment(list, 1).getText().toString());
        // A plain comment is stored against the post's author, user 6.
        assertEquals("6", String.valueOf(comments.first("commentContent", "想合作").get("commentRepliesPersonId")));

        // someone else's comment offers reply
        comment(list, 0).performClick();
        // Choosing reply in the comment's dialog makes the next send a reply to that commenter.
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        send("好的");
        until(() -> comment(list, 2) != null);
        // The expected line joins the replier's name, a fixed word and the target user's name read
        // from the users table.
        assertEquals("张伟 回复 " + server.store().table("users").first("id", 6).get("name") + ": 好的",
                comment(list, 2).getText().toString());
        Map<String, Object> reply = comments.first("commentContent", "好的");
        // A reply is stored with reply set to 1 and the target person id 6.
        assertEquals("1", String.valueOf(reply.get("reply")));
        assertEquals("6", String.valueOf(reply.get("commentRepliesPersonId")));

        // my own comment offers delete
        comment(list, 1).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On one's own comment the dialog shows the delete entry as VISIBLE.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.deleteTv).getVisibility());
        menu.findViewById(R.id.deleteTv).performClick();
        // After the delete, two comments remain, so index 2 no longer exists.
        until(() -> comment(list, 2) == null);
        assertNull(comments.first("commentContent", "想合作"));
        // The post's comment counter reads 2: the seeded comment plus the reply.
        assertEquals("2", text(row(list, 0), R.id.shouye_quanzi_pinglun));
    }

    @Test
    public void deleteMyPostRemovesOneRowOnly() throws Exception {
        openCircle(1);
        ListView list = feed("0", 6);
        // post 5 (mine) is the second newest; others' posts offer no delete
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.shouye_quanzi_delete).getVisibility());
        row(list, 1).findViewById(R.id.shouye_quanzi_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        // Waits for both the backend delete and the list shrinking from 6 to 5.
        until(() -> server.store().table("circles").first("id", 5) == null && rows(list) == 5);

        // Pausing and resuming must not bring the deleted post back; the count stays at 5.
        main.pause().resume();
        idle(50);
        assertEquals(5, rows(list));
    }

    /**
     * Returns the first attached fragment of the given type that has a view. When lableId is
     * given, the fragment is also cast to QuanZiFragment and compared by lableId, so a label must
     * only be passed together with that type.
     */
    private <T extends Fragment> T find(Class<T> type, String lableId) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null
                    && (lableId == null || lableId.equals(((QuanZiFragment) f).lableId))) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Comment i under the first post, or null. */
    private static TextView comment(ListView list, int i) {
        ViewGroup comments = (ViewGroup) row(list, 0).findViewById(R.id.commentList);
        // Returns null when the comment list is hidden or has fewer than i + 1 children.
        return comments.getVisibility() == View.VISIBLE && i < comments.getChildCount()
                ? (TextView) comments.getChildAt(i) : null;
    }

    /** Stops the list at its end, as a finger does; the footer asks for the next page. */
    private static void scrollToEnd(ListView list) {
        // Scrolls smoothly to the last position, then idles so the scroll finishes and the
        // footer's load can run.
        list.smoothScrollToPosition(list.getCount() - 1);
        idle(3000);
    }

    /** The footer tells there is nothing more to load. */
    private static boolean noMore(ListView list) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches the footer text. isShown then excludes matches that are
        // hidden themselves or inside a hidden parent.
        list.findViewsWithText(found, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pairing rules as a key/value map builder: an odd count or a non-String key throws.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
