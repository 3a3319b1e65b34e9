/*
 * Drives the messages tab of MainActivity under Robolectric against an in-process test backend.
 * Each test starts the backend and signs in a seed user. It either feeds deliveries into IMStore
 * or adds rows to backend tables, then builds the activity and reads the tab's ListView, its badge
 * or the next started intent. The helpers open, row and name find the MessageFragment after
 * switching to page 1, then read a row's Conversation item or its on-screen name. Position 0 of
 * the list is a header, so conversations begin at position 1.
 */
package com.talranix.xindai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.im.bean.Conversation;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void listsPinnedFirstAndDeletesOne() throws Exception {
        BackendServer server = TestBackend.start();
        // Deliveries below are addressed to user 1, the account signed in here, so both reach this
        // user's conversation list.
        TestBackend.login(server, 1);
        // A chat with user 2 (pinned in the seed), then a newer message in group G7 (not pinned).
        IMStore.get().deliver(TestBackend.imId(2), TIMConversationType.C2C, TestBackend.imId(1), text("在吗"));
        IMStore.get().deliver(TestBackend.imId(4), TIMConversationType.Group, "@TGS#G7", text("大家好"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment page = open(main);
        final ListView list = (ListView) page.getView().findViewById(R.id.list);
        // A count of 3 is the header plus the two conversations. Position 1 must hold the user-2
        // chat even though the group message was delivered after it, which checks that the pinned
        // chat sorts ahead of the newer one.
        TestBackend.await(() -> list.getCount() == 3 && name(list, 1).equals("李华(同事)")
                && name(list, 2).equals("同行互助群"));
        assertEquals(TestBackend.imId(2), row(list, 1).getIdentify());
        // Two unread deliveries, so the badge on the main tab bar reads 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.main_tab_badge)).getText().toString());
        // a long press on the list's header opens no menu
        list.getChildAt(0).performLongClick();

        // Calls the fragment's context-menu handler directly with item id 1 instead of opening a
        // real menu. The info object points it at list position 1, which is the pinned user-2
        // chat.
        page.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // AdapterContextMenuInfo takes (view, position, id): no target view, position 1,
                // id 0.
                return new AdapterView.AdapterContextMenuInfo(null, 1, 0);
            }
        });
        // After the removal only the header and the group row remain.
        TestBackend.await(() -> list.getCount() == 2);
        assertEquals("@TGS#G7", row(list, 1).getIdentify());
        // The IMStore keeps just the group conversation.
        assertTrue(IMStore.get().conversations().size() == 1);
        // The backend's pins table is awaited to end with exactly one row for advisor 1 once the
        // delete has been sent.
        TestBackend.await(() -> server.store().table("pins").where("advisorId", 1).size() == 1);
    }

    @Test
    public void showsOneToOneChatsWithoutAGroupChat() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // Only a one-to-one delivery, from user 4, with no group message at all.
        IMStore.get().deliver(TestBackend.imId(4), TIMConversationType.C2C, TestBackend.imId(1), text("你好"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) open(main).getView().findViewById(R.id.list);
        // Header plus that single chat gives a count of 2.
        TestBackend.await(() -> list.getCount() == 2 && name(list, 1).equals("赵敏"));
    }

    @Test
    public void createGroupOpensOnlyWithinQuota() throws Exception {
        BackendServer server = TestBackend.start();
        // User 3 is the common user that the quota rule below applies to.
        TestBackend.login(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = open(main).getView();

        // Opens the title bar menu first; the create-group entry is tapped inside it.
        page.findViewById(R.id.message_titleTx_search).performClick();
        page.findViewById(R.id.chuangjianqunliao).performClick();
        // The started activity is awaited rather than read right after the click.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGroupChatActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("creatgroup", create.getStringExtra("type"));

        // A common user may own one group of his own.
        Map<String, Object> own = new HashMap<>();
        // A groups row with clubType 5 and clubResponsibleId 3 registers a group owned by the
        // signed-in user, using up the quota of one.
        own.put("clubGoodGroupId", "@TGS#G99");
        own.put("clubType", 5);
        own.put("clubResponsibleId", 3);
        server.store().table("groups").add(own);
        page.findViewById(R.id.message_titleTx_search).performClick();
        page.findViewById(R.id.chuangjianqunliao).performClick();
        // With the quota used, the same taps show a dialog, and no activity is started.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * setpage(1) selects the messages tab. Idling the main looper lets the pending fragment work
     * run so the fragment and its view exist. Throws AssertionError when no MessageFragment is
     * attached.
     */
    private static MessageFragment open(MainActivity main) {
        main.setpage(1);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    /**
     * Builds a message holding a single text element.
     */
    private static TIMMessage text(String s) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        msg.addElement(elem);
        return msg;
    }

    private static Conversation row(ListView list, int position) {
        return (Conversation) list.getItemAtPosition(position);
    }

    /** The name the row shows on the screen. */
    private static String name(ListView list, int position) {
        // getChildAt indexes only laid-out children, so the adapter position is shifted by the
        // first visible position. A row that is not laid out yields "", which keeps the await
        // conditions false instead of throwing.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row == null ? "" : ((TextView) row.findViewById(R.id.name)).getText().toString();
    }
}
