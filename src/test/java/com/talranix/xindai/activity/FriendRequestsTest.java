package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import backend.BackendServer;
import backend.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Find a user, send a friend request, accept one. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {

    /** A record of field/value pairs for the backend's store. */
    static Map<String, Object> rec(Object... kv) {
        // Arguments alternate key and value, so rec("a", 1, "b", 2) gives {a=1, b=2}; an odd count
        // runs past the array on the last key, and a key that is not a String fails the cast.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The list's rows, less its header and footer views. */
    static int rows(ListView list) {
        // Gives -1 before an adapter is set, so a wait for any count, zero included, cannot pass
        // early; with one header and one footer, an adapter count of 4 gives 2.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Adds a user to the backend and returns its id. */
    static String newUser(BackendServer server, String name, String phone) {
        // The id is the one the table assigns, read back from the record that add returns.
        return String.valueOf(server.store().table("users").add(rec("name", name, "cellPhone", phone,
                "roleName", "common", "imgSrc", "/upload/u.png")).get("id"));
    }

    /** A finger drags the list down from its top by 400 pixels and lets go. */
    static void pullDown(View pull) {
        // All events share one down time t, and each event's time steps up with its y position.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten moves, from y 50 to 410 in steps of 40, so the widget follows a 400-pixel drag from
        // the touch at 10 rather than a single jump.
        for (int y = 50; y <= 410; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting the finger at the last move's position ends the gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, 410, 0));
    }

    @Test
    public void findUserThenSendRequest() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        // Created after login, so the signed-in user is 3 and this is a new, separate user.
        String sun = newUser(server, "孙丽娟", "13900000011");

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText edt = (EditText) add.findViewById(R.id.add_friend_edt);
        // A partial name, which must still match 孙丽娟.
        edt.setText("孙丽");
        // Sends the search action the way the keyboard's search key would.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) add.findViewById(R.id.add_friend_list);
        TestBackend.await(() -> rows(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("孙丽娟", ((TextView) row.findViewById(R.id.addfriends_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent profile = shadowOf(add).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the IM form of the id, that is AppConstants.app_test followed by the
        // user id.
        assertEquals(TestBackend.imId(sun), profile.getStringExtra("clickId"));

        // The profile opens the request screen with the id it stripped from clickId.
        Intent intent = new Intent().putExtra("identifier", sun);
        // Here identifier holds the bare user id.
        ApplyYanZhengActivity apply = Robolectric.buildActivity(ApplyYanZhengActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.yanzheng_edt)).setText("我是张伟");
        apply.findViewById(R.id.yanzheng_send).performClick();
        // The screen finishing is the sign that the send went through.
        TestBackend.await(apply::isFinishing);
        Map<String, Object> sent = server.store().table("friendRequests").first("advisorId", 3, "friendId", sun);
        assertEquals("我是张伟", sent.get("verifyContent"));
        // applyStatus 0 is the value the accept test below seeds for a pending request.
        assertEquals("0", String.valueOf(sent.get("applyStatus")));
        assertEquals("申请添加好友成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestToAFriendIsRefusedAndScreenStays() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        String sun = newUser(server, "孙丽娟", "13900000011");
        // Friendship is stored both ways, one record for each direction, just as accepting
        // produces below.
        server.store().table("friends").add(rec("advisorId", 3, "friendId", sun, "friendRemark", ""));
        server.store().table("friends").add(rec("advisorId", sun, "friendId", 3, "friendRemark", ""));

        // This time identifier carries the IM form of the id, not the bare one.
        Intent intent = new Intent().putExtra("identifier", TestBackend.imId(sun));
        ApplyYanZhengActivity apply = Robolectric.buildActivity(ApplyYanZhengActivity.class, intent).setup().get();
        apply.findViewById(R.id.yanzheng_send).performClick();
        // Waits for the already-friends toast rather than for the screen to close.
        TestBackend.await(() -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        // No request record was created.
        assertTrue(server.store().table("friendRequests").where("advisorId", 3, "friendId", sun).isEmpty());
    }

    @Test
    public void acceptPendingRequestMakesBothFriends() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        String sun = newUser(server, "孙丽娟", "13900000011");
        String zhou = newUser(server, "周强", "13900000012");
        Table requests = server.store().table("friendRequests");
        // A pending request (applyStatus 0) with a later applyTime than the refused one below
        // (applyStatus 2), which puts it at row 0 and the refused one at row 1.
        requests.add(rec("advisorId", sun, "friendId", 3, "verifyContent", "你好，我是孙丽娟",
                "applyStatus", 0, "status", 0, "applyTime", "2030-01-02 10:00:00"));
        requests.add(rec("advisorId", zhou, "friendId", 3, "verifyContent", "周强",
                "applyStatus", 2, "status", 1, "applyTime", "2030-01-01 10:00:00"));

        ApplyFriendsActivity screen = Robolectric.buildActivity(ApplyFriendsActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.apply_friends_list)).getRefreshableView();
        // Headers and footers are excluded, so this counts only the two requests.
        TestBackend.await(() -> rows(list) == 2);
        View refused = list.getAdapter().getView(1, null, list);
        assertEquals("已拒绝", ((TextView) refused.findViewById(R.id.apply_friends_state)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("孙丽娟", ((TextView) row.findViewById(R.id.apply_friends_name)).getText().toString());
        assertEquals("你好，我是孙丽娟", ((TextView) row.findViewById(R.id.apply_friends_content)).getText().toString());

        // Accepts the pending request in row 0.
        row.findViewById(R.id.apply_friends_accept).performClick();
        // The row is rebuilt from the adapter on every poll, so its state text follows the
        // adapter's current data.
        TestBackend.await(() -> "已添加".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.apply_friends_state)).getText().toString()));
        Table friends = server.store().table("friends");
        // Accepting creates the friendship in both directions and sets the request's applyStatus
        // to 1.
        assertNotNull(friends.first("advisorId", 3, "friendId", sun));
        assertNotNull(friends.first("advisorId", sun, "friendId", 3));
        assertEquals("1", String.valueOf(requests.first("advisorId", sun).get("applyStatus")));
    }

    @Test
    public void pullDownShowsARequestThatCameMeanwhile() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        String sun = newUser(server, "孙丽娟", "13900000011");
        Table requests = server.store().table("friendRequests");
        requests.add(rec("advisorId", sun, "friendId", 3, "verifyContent", "你好，我是孙丽娟",
                "applyStatus", 0, "status", 0, "applyTime", "2030-01-01 10:00:00"));
        ApplyFriendsActivity screen = Robolectric.buildActivity(ApplyFriendsActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.apply_friends_list);
        final ListView list = pull.getRefreshableView();
        // At first only the one pending request is listed.
        TestBackend.await(() -> rows(list) == 1);

        // 周强 asks while the screen is open; the user pulls the list down: his request shows on top and a tap opens him
        String zhou = newUser(server, "周强", "13900000012");
        // Added after the first load, so only a reload can show it; its later applyTime puts it on
        // top.
        requests.add(rec("advisorId", zhou, "friendId", 3, "verifyContent", "周强",
                "applyStatus", 0, "status", 0, "applyTime", "2030-01-02 10:00:00"));
        pullDown(pull);
        // The pull triggers a reload that brings in the new request.
        TestBackend.await(() -> rows(list) == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("周强", ((TextView) row.findViewById(R.id.apply_friends_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        // Tapping a request opens that user's profile with clickId in IM form.
        assertEquals(TestBackend.imId(zhou), shadowOf(screen).getNextStartedActivity().getStringExtra("clickId"));
    }
}
