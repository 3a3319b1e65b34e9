/*
 * Each test starts a fresh backend through tribes(), signs in a seed user, and shows the tribe
 * list in the main screen. openTribe then taps the tribe 明哥的部落 and returns the ChatTribeActivity
 * intent that the main screen starts, and the tests build that activity from the intent. A paying
 * member (user 2) gets days left and no pay panel, and an expired member (user 3) gets the pay
 * panel leading to WXPayEntryActivity. The static server field lets a test edit store records
 * after the backend is up, as the replay test does with the course record.
 */
package com.talranix.xindai.fragment.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talranix.xindai.HomeViews;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.im.activity.ChatListActivity;
import com.talranix.xindai.im.activity.ChatTribeActivity;
import com.talranix.xindai.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The tribe list and its entry check. Nothing in the app shows TribeFragment yet: the test puts
 * it in the main screen, the host it casts to, and makes it visible as a pager page would.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeFragmentTest {
    /** The backend of the test's tribe list. */
    private static BackendServer server;

    @Test
    public void payingMemberOpensTheTribeWithItsLeaderCard() throws Exception {
        // User 2 opens the tribe as a paying member: leftDay must be above zero and isGroupOwner
        // must be 0, meaning a member who is not the owner.
        Intent entry = openTribe(2);
        assertTrue(entry.getIntExtra("leftDay", 0) > 0);
        // The default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(0, entry.getIntExtra("isGroupOwner", -1));

        ChatTribeActivity tribe = Robolectric.buildActivity(ChatTribeActivity.class, entry).setup().get();
        View page = tribe.getWindow().getDecorView();
        // Waits for the backend's reply that fills in the leader's name. The tribe name and the
        // hidden pay layout are checked only after that.
        TestBackend.await(() -> HomeViews.shows(page, "王明"));
        assertTrue(HomeViews.shows(page, "明哥的部落"));
        assertEquals(View.GONE, tribe.findViewById(R.id.tripe_keheng_pay_layout).getVisibility());
    }

    @Test
    public void expiredMemberIsAskedToPay() throws Exception {
        Intent entry = openTribe(3);
        // The default of -1 here means the extra must be present and exactly 0, not merely absent.
        assertEquals(0, entry.getIntExtra("leftDay", -1));

        ChatTribeActivity tribe = Robolectric.buildActivity(ChatTribeActivity.class, entry).setup().get();
        // The pay panel must already show right after setup, before any wait on the backend.
        assertTrue(tribe.findViewById(R.id.tripe_keheng_pay_layout).isShown());
        tribe.findViewById(R.id.tripe_keheng_layout_show_pay).performClick();
        // The pay screen is started for a result, so it is read from the for-result queue and not
        // from getNextStartedActivity.
        Intent pay = shadowOf(tribe).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("qun", pay.getStringExtra("payType"));
    }

    @Test
    public void memberOpensTheReplayOfTheTribeCourseWithItsId() throws Exception {
        // A paying member taps 部落课程 and then the ended live course's panel: the replay opens for that course.
        Intent entry = openTribe(2);
        // The edit must come before ChatTribeActivity is built, so that its course request sees
        // course 4 as ended (status "2") and shows its replay panel.
        server.store().table("courses").first("courseId", "4").put("liveStatus", "2");
        ChatTribeActivity tribe = Robolectric.buildActivity(ChatTribeActivity.class, entry).setup().get();
        tribe.findViewById(R.id.frag_tripe_coursejianjie).performClick();
        TestBackend.await(() -> HomeViews.shows(tribe.getWindow().getDecorView(), "房贷实战直播：二手房按揭"));
        tribe.findViewById(R.id.else_satrt_relayout).performClick();
        Intent replay = shadowOf(tribe).getNextStartedActivity();
        assertEquals(TCVodPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("4", replay.getStringExtra("courseId"));
    }

    @Test
    public void tribeConversationInTheChatListOpensAsTheTribe() throws Exception {
        TribeFragment tribes = tribes(2);
        TIMMessage hello = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("今晚八点直播");
        hello.addElement(text);
        // User 1's IM id posts into group "@TGS#G5" before the chat list opens, so the list has a
        // conversation to show as 明哥的部落.
        IMStore.get().deliver(TestBackend.imId(1), TIMConversationType.Group, "@TGS#G5", hello);
        tribes.getView().findViewById(R.id.home_tribe_message).performClick();
        Intent chats = shadowOf(tribes.getActivity()).getNextStartedActivity();

        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, chats).setup().get();
        TestBackend.await(() -> HomeViews.shows(list.findViewById(R.id.list), "明哥的部落"));
        HomeViews.tap(list.findViewById(R.id.list), "明哥的部落");
        // peek waits without taking the intent off the queue, and the next line then takes it.
        TestBackend.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent entry = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatTribeActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getIntExtra("leftDay", 0) > 0);
    }

    /** Signed in as the user, taps the seed's tribe in the list: the screen the check opens. */
    private static Intent openTribe(int userId) throws Exception {
        TribeFragment tribes = tribes(userId);
        TestBackend.await(() -> HomeViews.shows(tribes.getView(), "明哥的部落"));
        HomeViews.tap(tribes.getView(), "明哥的部落");
        MainActivity main = (MainActivity) tribes.getActivity();
        // As in the chat-list test, the tap's check replies through the backend, so the intent is
        // awaited with peek and then taken.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatTribeActivity.class.getName(), entry.getComponent().getClassName());
        return entry;
    }

    /** The tribe list in the main screen, just come into view, for the signed-in user. */
    private static TribeFragment tribes(int userId) throws Exception {
        // Each call replaces the static server, so only the current test's backend is reachable
        // through this field.
        server = TestBackend.start();
        TestBackend.login(server, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TribeFragment tribes = TribeFragment.newInstance();
        // commitNow attaches the fragment at once, so getView() is ready for the caller with no
        // extra idling.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_holder, tribes).commitNow();
        tribes.setUserVisibleHint(true);
        return tribes;
    }
}
