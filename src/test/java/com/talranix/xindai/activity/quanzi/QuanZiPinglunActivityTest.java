/*
 * Tests the two screens that list what others left on the signed-in user's posts: received
 * comments and received likes. The first test opens each of them from MyQuanZiActivity's header,
 * checks the first row against seeded data, waits until the backend has exactly one unread item
 * left in each table, and then expects the circle tab's badge to hide. The second test replies to
 * a received comment and checks both the stored reply and the thread line shown under that row.
 * Names are looked up through name, so the expectations follow whatever the users table was seeded
 * with.
 */
package com.talranix.xindai.activity.quanzi;

import static com.talranix.xindai.activity.quanzi.CircleScreens.list;
import static com.talranix.xindai.activity.quanzi.CircleScreens.row;
import static com.talranix.xindai.activity.quanzi.CircleScreens.send;
import static com.talranix.xindai.activity.quanzi.CircleScreens.text;
import static com.talranix.xindai.activity.quanzi.CircleScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Table;

/** Comments and likes that others left on my posts (the two screens of my circle's header). */
@RunWith(RobolectricTestRunner.class)
public class QuanZiPinglunActivityTest {

    /**
     * Fresh for each test; name and the store checks read it.
     */
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, 1);
    }

    @Test
    public void commentsAndLikesIReceivedThenMarkedRead() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_circle).performClick();
        until(() -> main.get().findViewById(R.id.quanzi_img_icon) != null
                && main.get().findViewById(R.id.quanzi_img_icon).getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.quanzi_img).performClick();
        Activity mine = Robolectric.buildActivity(MyQuanZiActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        mine.findViewById(R.id.wode_quanzi_wodepinglun_Layout).performClick();
        Activity comments = Robolectric.buildActivity(QuanZiPinglunActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Waits for at least 6 received comments to load before the first row is read.
        ListView list = list(comments.findViewById(R.id.activity_quanzi_pinglun_listview), 6);
        // Row 0 is user 2's comment on post 5, whose text is shown as the commented content.
        assertEquals(name(2), text(row(list, 0), R.id.adapter_quanzi_comm_mingcheng));
        assertEquals("求表格。", text(row(list, 0), R.id.adapter_quanzi_comm_content));
        assertEquals("整理了一份各行房贷准入条件对比表。", text(row(list, 0), R.id.adapter_quanzi_comm_clud_content));
        // the one left unread is to user 4
        until(() -> server.store().table("circleComments").where("read", 0).size() == 1);

        mine.findViewById(R.id.wode_quanzi_wodezan_Layout).performClick();
        Activity likes = Robolectric.buildActivity(QuanZiDianZanActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // At least 3 received likes; row 0 is user 4's like on the same post.
        list = list(likes.findViewById(R.id.activity_quanzi_zan_pull), 3);
        assertEquals(name(4), text(row(list, 0), R.id.adapter_quanzi_zan_mingcheng));
        assertEquals("整理了一份各行房贷准入条件对比表。", text(row(list, 0), R.id.adapter_quanzi_zan_clud_content));
        // Opening the likes screen marks them read in the same way, leaving one unread like.
        until(() -> server.store().table("circleLikes").where("read", 0).size() == 1);

        // back on the circle tab nothing is unread
        main.pause().resume();
        // Waited for rather than asserted, because the badge follows unread counts reloaded from
        // the backend after resume.
        until(() -> main.get().findViewById(R.id.quanzi_img_icon).getVisibility() == View.GONE);
    }

    @Test
    public void replyToACommentIReceived() throws Exception {
        // Built with no intent; the comment list loads from the signed-in user alone.
        Activity comments = Robolectric.buildActivity(QuanZiPinglunActivity.class).setup().get();
        ListView list = list(comments.findViewById(R.id.activity_quanzi_pinglun_listview), 6);
        // The row's edit control opens the comment dialog that send types into, replying to that
        // row's commenter.
        row(list, 0).findViewById(R.id.adapter_quanzi_comm_edt).performClick();
        send("表格已发");

        Table table = server.store().table("circleComments");
        until(() -> table.first("commentContent", "表格已发") != null);
        // 2 is the commenter of row 0 and 5 is the post, so the reply is stored against that
        // comment's author and its post.
        assertEquals("2", String.valueOf(table.first("commentContent", "表格已发").get("commentRepliesPersonId")));
        assertEquals("5", String.valueOf(table.first("commentContent", "表格已发").get("circleId")));
        // the reply shows once the app has the server's answer
        until(() -> ((ViewGroup) row(list, 0).findViewById(R.id.adapter_quanzi_comm_CommentListView)).getChildCount() == 1);
        ViewGroup thread = (ViewGroup) row(list, 0).findViewById(R.id.adapter_quanzi_comm_CommentListView);
        // Reply lines read as replier, 回复, original commenter, a colon, then the text; for example
        // user 1 replying to user 2.
        assertEquals(name(1) + " 回复 " + name(2) + ": 表格已发", ((TextView) thread.getChildAt(0)).getText().toString());
    }

    /**
     * Reads the seeded name of a user id from the users table as a string.
     */
    private String name(int userId) {
        return String.valueOf(server.store().table("users").first("id", userId).get("name"));
    }
}
