package com.talranix.xindai.fragment.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Table;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CirCleFragmentTest {

    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    /** Signs in, opens the circle tab and waits for its labels. */
    private CirCleFragment openCircle(int userId) throws Exception {
        TestBackend.login(server, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_circle).performClick();
        TestBackend.await(() -> find(CirCleFragment.class, null) != null);
        CirCleFragment circle = find(CirCleFragment.class, null);
        TestBackend.await(() -> circle.tablayout.getTabCount() == 4);
        return circle;
    }

    /** The feed of the label's tab once it shows at least rows posts. */
    private ListView feed(String code, int rows) throws Exception {
        TestBackend.await(() -> find(QuanZiFragment.class, code) != null);
        PullToRefreshListView pull = (PullToRefreshListView) find(QuanZiFragment.class, code).getView()
                .findViewById(R.id.course_list);
        ListView list = pull.getRefreshableView();
        TestBackend.await(() -> list.getAdapter() != null && posts(list) >= rows);
        idle(50);
        return list;
    }

    @Test
    public void feedShowsPostsOfLabelPagesAndUnreadBadge() throws Exception {
        // seed: label 2 has 2 posts; 12 more make two pages
        for (int i = 1; i <= 12; i++) {
            server.store().table("circles").add(map("advisorId", 4, "circleType", "2", "circleContent", "业务" + i,
                    "createTime", String.format("2024-05-%02d 10:00:00", i)));
        }
        CirCleFragment circle = openCircle(1);
        assertEquals("找业务", ((TextView) circle.tablayout.getTabAt(2).getCustomView()).getText().toString());
        // unread comments and likes on my posts light the badge
        assertEquals(View.VISIBLE, circle.getView().findViewById(R.id.quanzi_img_icon).getVisibility());

        circle.tablayout.getTabAt(2).select();
        ListView list = feed("2", 10);
        assertEquals(10, posts(list));
        assertEquals("业务12", text(row(list, 0), R.id.shouye_quanzi_content));

        scrollTo(list, list.getCount() - 1);
        until(() -> posts(list) == 14);
        assertEquals("北京经营贷业务，欢迎同行合作。", circlesText(list, 13));
        scrollTo(list, list.getCount() - 1);
        until(() -> shows(list, "没有更多数据了"));
        assertEquals(14, posts(list));
    }

    @Test
    public void firstPageOfFewerThanFivePostsEndsPaging() throws Exception {
        CirCleFragment circle = openCircle(1);
        circle.tablayout.getTabAt(1).select();
        ListView list = feed("1", 2);
        assertEquals(2, posts(list));
        assertTrue(shows(list, "没有更多数据了"));
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        openCircle(3);
        ListView list = feed("0", 6);
        Table likes = server.store().table("circleLikes");
        // the newest post (6, by user 6) has no likes yet
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        until(() -> likes.first("circleId", 6, "advisorId", "3") != null);
        until(() -> "1".equals(text(row(list, 0), R.id.shouye_quanzi_dianzanshu)));
        assertEquals("张伟", text(row(list, 0), R.id.praiseListView));

        // a second tap within 700 ms is dropped
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        idle(0);
        assertEquals(1, likes.where("circleId", 6).size());

        Thread.sleep(700);
        row(list, 0).findViewById(R.id.shouye_quanzi_dianzan).performClick();
        until(() -> likes.where("circleId", 6).isEmpty());
        until(() -> row(list, 0).findViewById(R.id.shouye_quanzi_dianzan_layout).getVisibility() == View.GONE);
    }

    @Test
    public void commentReplyAndDeleteAComment() throws Exception {
        Table comments = server.store().table("circleComments");
        comments.add(map("circleId", 6, "commentAdvisorId", 6, "commentRepliesPersonId", 6, "reply", 0,
                "commentContent", "欢迎来聊", "createTime", "2024-04-15 12:00:00", "read", 1));
        openCircle(3);
        ListView list = feed("0", 6);

        row(list, 0).findViewById(R.id.shouye_quanzi_pinglun).performClick();
        send("想合作");
        until(() -> comments.first("commentContent", "想合作") != null);
        assertEquals("6", String.valueOf(comments.first("commentContent", "想合作").get("commentRepliesPersonId")));
        until(() -> comment(list, 1) != null);
        assertEquals("张伟: 想合作", comment(list, 1).getText().toString());

        // someone else's comment offers reply
        comment(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        send("好的");
        until(() -> comments.first("commentContent", "好的") != null);
        Map<String, Object> reply = comments.first("commentContent", "好的");
        assertEquals("1", String.valueOf(reply.get("reply")));
        assertEquals("6", String.valueOf(reply.get("commentRepliesPersonId")));
        until(() -> comment(list, 2) != null);
        assertEquals("张伟 回复 " + name(6) + ": 好的", comment(list, 2).getText().toString());

        // my own comment offers delete
        comment(list, 1).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.deleteTv).getVisibility());
        menu.findViewById(R.id.deleteTv).performClick();
        until(() -> comments.first("commentContent", "想合作") == null);
        until(() -> comment(list, 2) == null);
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
        until(() -> server.store().table("circles").first("id", 5) == null);
        until(() -> posts(list) == 5);

        main.pause().resume();
        idle(50);
        assertEquals(5, posts(list));
    }

    // ---- helpers

    private <T extends Fragment> T find(Class<T> type, String lableId) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null
                    && (lableId == null || lableId.equals(((QuanZiFragment) f).lableId))) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int posts(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row on screen for post i, scrolled into view. */
    private static View row(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle(50);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String circlesText(ListView list, int i) {
        return text(row(list, i), R.id.shouye_quanzi_content);
    }

    /** Comment i under the first post, or null. */
    private static TextView comment(ListView list, int i) {
        ViewGroup comments = (ViewGroup) row(list, 0).findViewById(R.id.commentList);
        return comments.getVisibility() == View.VISIBLE && i < comments.getChildCount()
                ? (TextView) comments.getChildAt(i) : null;
    }

    private String name(int userId) {
        return String.valueOf(server.store().table("users").first("id", userId).get("name"));
    }

    /** Types into the comment box that just opened and sends. */
    private static void send(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        idle(200);
        ((EditText) box.findViewById(R.id.mengxs_detail_edtext_comment)).setText(text);
        box.findViewById(R.id.mengxs_detail_send_comment).performClick();
    }

    private static String text(View parent, int id) {
        View v = parent.findViewById(id);
        // ExpandTextView holds its text in its first child
        return ((TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : v)).getText().toString();
    }

    /** Waits for the backend and lets the list lay out its rows again. */
    private static void until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        TestBackend.await(() -> {
            idle(20);
            return done.call();
        });
    }

    private static boolean shows(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        view.getRootView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static void scrollTo(ListView list, int position) {
        list.smoothScrollToPosition(position);
        idle(3000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
