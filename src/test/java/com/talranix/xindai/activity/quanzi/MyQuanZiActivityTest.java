/*
 * Drives the circle screens in Robolectric against a test backend, signed in as user 1. One test
 * goes from the main tab's circle badge to the user's own posts, opens a post's detail, checks its
 * comment and the reply dialog, then deletes the post and checks that the list drops that row. The
 * other opens another user's posts, takes back a like on one of them and adds a comment. Backend
 * calls finish asynchronously, so each wait goes through until, which idles the main looper
 * between polls. Assertions check both what the screens show and what the backend's store holds
 * afterwards.
 */
package com.talranix.xindai.activity.quanzi;

import static com.talranix.xindai.activity.quanzi.CircleScreens.list;
import static com.talranix.xindai.activity.quanzi.CircleScreens.row;
import static com.talranix.xindai.activity.quanzi.CircleScreens.rows;
import static com.talranix.xindai.activity.quanzi.CircleScreens.send;
import static com.talranix.xindai.activity.quanzi.CircleScreens.text;
import static com.talranix.xindai.activity.quanzi.CircleScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** My posts, someone else's posts, and a post's detail opened from them. */
@RunWith(RobolectricTestRunner.class)
public class MyQuanZiActivityTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        // Start the backend and sign in before any activity is built, because every test builds
        // its screens after this method.
        server = TestBackend.start();
        TestBackend.login(server, 1);
    }

    @Test
    public void myPostsWithBadgesOpenDetailAndDeleteThere() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        // the circle tab has the unread counts once its badge shows
        until(() -> main.findViewById(R.id.quanzi_img_icon) != null
                && main.findViewById(R.id.quanzi_img_icon).getVisibility() == View.VISIBLE);
        // Under Robolectric the click only records the start intent, so the test builds
        // MyQuanZiActivity itself from getNextStartedActivity and the screen gets the app's own
        // extras.
        main.findViewById(R.id.quanzi_img).performClick();
        ActivityController<MyQuanZiActivity> mine = Robolectric.buildActivity(MyQuanZiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // seed: 5 unread comments and 2 unread likes on user 1's posts
        assertEquals("5", text(mine.get(), R.id.wode_quanzi_pinglunTx));
        assertEquals("2", text(mine.get(), R.id.wode_quanzi_dianzanTx));
        // list waits for at least 2 rows not counting headers and footers; the exact count on the
        // next line rules out a third.
        ListView list = list(mine.get().findViewById(R.id.wodefabu_listview), 2);
        assertEquals(2, rows(list));
        assertEquals("(2)", text(mine.get(), R.id.wode_fabu_textView_num));
        assertEquals("整理了一份各行房贷准入条件对比表。", text(row(list, 0), R.id.adapter_wodefabu_content));
        assertEquals("共3张", text(row(list, 0), R.id.adapter_wodefabu_picture));

        // ListView positions include header rows, so item 0 sits at the header count.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(mine.get()).getNextStartedActivity();
        // This id is checked again after the delete, to confirm that the post's row left the
        // circles table.
        assertEquals("5", open.getStringExtra("circleId"));
        QuanZiDetailActivity detail = Robolectric.buildActivity(QuanZiDetailActivity.class, open).setup().get();
        // One child in commentList means the detail's comments have loaded, so the assertions
        // below see data from the backend.
        until(() -> ((ViewGroup) detail.findViewById(R.id.commentList)).getChildCount() == 1);
        assertEquals("王明", text(detail, R.id.shouye_quanzi_name));
        assertEquals("1", text(detail, R.id.shouye_quanzi_dianzanshu));
        // endsWith, because the shown comment starts with the commenter's name before the colon.
        assertTrue(text(detail, R.id.commentList).endsWith(": 求表格。"));
        // the comments show, and a tap on another's comment offers a reply
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commentList).getVisibility());
        ((ViewGroup) detail.findViewById(R.id.commentList)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.reply).getVisibility());

        // my post: delete it in the detail; back on my posts, that row alone is gone
        detail.findViewById(R.id.shouye_quanzi_delete).performClick();
        // The delete goes ahead only after the confirm dialog's ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        // The store is checked only once the detail screen is finishing, which orders the check
        // after the delete.
        until(detail::isFinishing);
        assertNull(server.store().table("circles").first("id", 5));
        // The assertions just below read the same ListView without waiting, so the refresh has to
        // happen within this pause and resume.
        mine.pause().resume();
        assertEquals(1, rows(list));
        assertEquals("(1)", text(mine.get(), R.id.wode_fabu_textView_num));
        assertEquals("有一笔上海房产抵押经营贷，300万，求靠谱资方。", text(row(list, 0), R.id.adapter_wodefabu_content));
    }

    @Test
    public void someoneElsesPostsAndItsDetail() throws Exception {
        // userid chooses whose posts load, and name fills the header title checked next.
        Intent intent = new Intent().putExtra("name", "李四").putExtra("userid", "4");
        OthersCirCleActivity others = Robolectric.buildActivity(OthersCirCleActivity.class, intent).setup().get();
        assertEquals("李四的圈子", text(others, R.id.view_header_title_Tx));
        ListView list = list(others.findViewById(R.id.wodefabu_listview), 1);
        assertEquals(1, rows(list));
        assertEquals("浦江银行本周房贷利率下调10个基点。", text(row(list, 0), R.id.adapter_wodefabu_content));
        list.performItemClick(row(list, 0), 0, 0);
        Intent open = shadowOf(others).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("circleId"));

        // not my post: no delete; take my like back, then comment
        QuanZiDetailActivity detail = Robolectric.buildActivity(QuanZiDetailActivity.class, open).setup().get();
        // Kept in a variable because the waits below poll its child count twice, expecting 1 and
        // then 2.
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.commentList);
        until(() -> comments.getChildCount() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.shouye_quanzi_delete).getVisibility());
        // The signed-in user already likes post 2, so this tap removes the like. The hidden like
        // layout is the visible sign, and the store must then have no like on post 2.
        detail.findViewById(R.id.shouye_quanzi_dianzan).performClick();
        until(() -> detail.findViewById(R.id.shouye_quanzi_dianzan_layout).getVisibility() == View.GONE);
        assertTrue(server.store().table("circleLikes").where("circleId", 2).isEmpty());

        // Opens the comment dialog that send fills in and submits.
        detail.findViewById(R.id.shouye_quanzi_pinglun).performClick();
        send("同意");
        until(() -> comments.getChildCount() == 2);
        assertEquals("王明: 同意", ((TextView) comments.getChildAt(1)).getText().toString());
        // 4 is the owner of the post, from the userid extra above, so a plain comment is addressed
        // to the post's author.
        assertEquals("4", String.valueOf(server.store().table("circleComments").first("commentContent", "同意")
                .get("commentRepliesPersonId")));
    }
}
