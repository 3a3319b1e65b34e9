/*
 * Drives the group settings screen as ChatActivity opens it, with the signed-in user as owner or
 * plain member, and checks each setting both on screen and in the backend store or the IM store.
 * Robolectric does not run the screens started for a result, so each test takes the started
 * intent, builds that activity by hand, performs the edit and hands the result back with
 * receiveResult. For sharing, SharedWeb replaces the UMWeb constructor so the built link can be
 * read.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.UserSearchActivity;
import com.talranix.xindai.activity.GroupCardNameActivity;
import com.talranix.xindai.activity.creategroup.GroupDetailsActivity;
import com.talranix.xindai.im.utils.GroupNotiyUtils;
import com.talranix.xindai.utils.TakePhoto;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {
    /**
     * Group id shared by every test; it contains '#', which matters for the shared link.
     */
    private static final String GROUP = "@TGS#G7";

    /** As ChatActivity opens the settings of a group (request 393). */
    static ChatSettingActivity open(String groupAdmin) throws Exception {
        // The extras ChatActivity passes; IsGroupAdmin is a string, "yes" for the owner and "no"
        // for a member, and the tests rely on it to decide which controls show.
        Intent intent = new Intent().putExtra("qungonggao", "").putExtra("type", "group_pipei")
                .putExtra("groupname", "同行互助群").putExtra("group_id", GROUP)
                .putExtra("grouptouxiang", "/upload/g7.png").putExtra("IsGroupAdmin", groupAdmin);
        final ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        final GridView grid = (GridView) settings.findViewById(R.id.user_ingroup_gridview);
        // Returns only once the member grid has an adapter, so callers can read members without
        // waiting again.
        TestBackend.await(() -> grid.getAdapter() != null);
        return settings;
    }

    @Test
    public void ownerSeesMembersPinsMutesNotifyAndChangesNotice() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        ChatSettingActivity settings = open("yes");
        // Three members, then invite and remove.
        assertEquals(5, ((GridView) settings.findViewById(R.id.user_ingroup_gridview)).getAdapter().getCount());
        // The total label is awaited on its own, since it can update after the grid.
        TestBackend.await(() -> text(settings, R.id.chat_seting_all).equals("共3人"));

        settings.findViewById(R.id.no_message_zhiding).performClick();
        TestBackend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pinning is kept in the backend's pins table, keyed by advisor and conversation.
        assertTrue(server.store().table("pins").first("advisorId", 1, "conversationId", GROUP) != null);
        // Messages without a notification.
        settings.findViewById(R.id.no_message_notify).performClick();
        // Muting notifications is checked in the IM store: user 1's receive option for the group
        // must become receive-without-notify.
        TestBackend.await(() -> IMStore.get().group(GROUP).members.get(TestBackend.imId(1)).getRecvMsgOption()
                == TIMGroupReceiveMessageOpt.ReceiveNotNotify);

        settings.findViewById(R.id.qun_gonggao_layout).performClick();
        // The notice editor is opened for a result, and type "update" marks an edit of the
        // existing notice.
        Intent toNotice = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("update", toNotice.getStringExtra("type"));
        GroupNotifitionActivity notice = Robolectric.buildActivity(GroupNotifitionActivity.class, toNotice).setup().get();
        ((EditText) notice.findViewById(R.id.update_group_notifition)).setText("周五下午开会");
        notice.findViewById(R.id.view_header_rightTx).performClick();
        // The editor finishes only after its save, so the backend's clubNotice is read after this
        // wait.
        TestBackend.await(notice::isFinishing);
        assertEquals("周五下午开会", server.store().table("groups").first("clubGoodGroupId", GROUP).get("clubNotice"));
        // The editor's result intent is fed back under ApplyFriendsActivity.Code, after which the
        // settings screen shows the new notice.
        shadowOf(settings).receiveResult(toNotice, ApplyFriendsActivity.Code, shadowOf(notice).getResultIntent());
        assertEquals("周五下午开会", text(settings, R.id.qun_gonggao));
        // The group chat shows the new notice.
        new GroupNotiyUtils(settings.findViewById(R.id.chat_setting_layoout), GROUP, settings);
        TestBackend.await(() -> shadowOf(settings.getApplication()).getLatestPopupWindow() != null);
        assertEquals("周五下午开会", ((TextView) shadowOf(settings.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.chat_group_notice_content)).getText().toString());
    }

    @Test
    public void memberFoundBySearchStillOpensAfterALaterSearchIsRefused() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        // Member search, limited to the group by the groupId extra.
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class,
                new Intent().putExtra("groupId", GROUP)).setup().get(); // as the members screen opens it
        EditText edt = (EditText) search.findViewById(R.id.home_search_edt);
        ListView found = (ListView) search.findViewById(R.id.activity_user_search_listview);
        edt.setText("赵");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-character search that matches exactly one member.
        TestBackend.await(() -> found.getAdapter() != null && found.getCount() == 1);

        // Removing the group makes the next search fail on the backend.
        server.store().table("groups").remove("clubGoodGroupId", GROUP); // dissolved meanwhile
        edt.setText("李");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The refusal is detected through its log line under the "aaafff" tag, because the list
        // still holds the earlier result.
        TestBackend.await(() -> ShadowLog.getLogsForTag("aaafff").stream().anyMatch(l -> l.msg.contains("GU0001")));
        // Clicking the first row of the earlier result must still open that member, passing the
        // name in the "name" extra.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("赵敏", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void ownerRenamesGroupAndSetsCardName() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        ChatSettingActivity settings = open("yes");
        TestBackend.await(() -> text(settings, R.id.chat_group_name).equals("同行互助群"));

        settings.findViewById(R.id.chat_group_name_Relative).performClick();
        Intent toName = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupDetailsActivity name = Robolectric.buildActivity(GroupDetailsActivity.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.groupDetails_et)).setText("同行业务群");
        name.findViewById(R.id.view_header_rightTx).performClick();
        TestBackend.await(name::isFinishing);
        // Here the result code is whatever the editor set, not a fixed code.
        shadowOf(settings).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("同行业务群", text(settings, R.id.chat_group_name));
        // Both the label and the backend's clubName must carry the new name.
        assertEquals("同行业务群", server.store().table("groups").first("clubGoodGroupId", GROUP).get("clubName"));

        settings.findViewById(R.id.chat_seting_qunmingpian).performClick();
        Intent toCard = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupCardNameActivity card = Robolectric.buildActivity(GroupCardNameActivity.class, toCard).setup().get();
        ((EditText) card.findViewById(R.id.beizhu_edt)).setText("明哥");
        card.findViewById(R.id.view_header_rightTx).performClick();
        TestBackend.await(card::isFinishing);
        shadowOf(settings).receiveResult(toCard, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("明哥", text(settings, R.id.chat_seting_qunmingpianTx));
        // The card name is stored per member, in this group's members row for advisor 1.
        assertEquals("明哥", server.store().table("members").first("clubGoodGroupId", GROUP, "advisorId", 1).get("nameCard"));
    }

    @Test
    public void ownerChangesGroupAvatar() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        ChatSettingActivity settings = open("yes");
        TestBackend.await(() -> text(settings, R.id.chat_group_name).equals("同行互助群"));

        // TakePhoto.throughCamera is given the screen and the avatar row id, and returns the
        // intent that is then answered with RESULT_OK and no data.
        Intent toCrop = TakePhoto.throughCamera(settings, R.id.chat_group_img_Relative);
        shadowOf(settings).receiveResult(toCrop, Activity.RESULT_OK, null);
        TestBackend.await(() -> "群头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Object face = server.store().table("groups").first("clubGoodGroupId", GROUP).get("clubResponsiblePic");
        // The new clubResponsiblePic value must name a file the backend holds.
        assertTrue(server.store().file(String.valueOf(face)) != null);
    }

    @Test
    public void memberQuitsGroup() throws Exception {
        BackendServer server = TestBackend.start();
        // Signed in as user 4, a plain member, hence "no" below.
        TestBackend.login(server, 4);
        ChatSettingActivity settings = open("no");

        settings.findViewById(R.id.delete_group).performClick();
        // Quitting is confirmed in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        TestBackend.await(settings::isFinishing);
        // The screen ends with RESULT_OK, and the member is gone from both the backend members
        // table and the IM group.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(server.store().table("members").first("clubGoodGroupId", GROUP, "advisorId", 4));
        assertFalse(IMStore.get().group(GROUP).members.containsKey(TestBackend.imId(4)));
    }

    @Test
    public void ownerCannotQuitButMayDissolve() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        ChatSettingActivity settings = open("yes");
        // The owner does not see the quit control.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.delete_group).getVisibility());

        settings.findViewById(R.id.group_destroy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_ok_tx).performClick();
        // Dissolving deletes the group row, and the screen is finishing by then.
        TestBackend.await(() -> server.store().table("groups").first("clubGoodGroupId", GROUP) == null);
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(shadows = SharedWeb.class)
    public void ownerSharesAnInviteLinkThatKeepsTheWholeGroupId() throws Exception {
        // The owner taps 分享 and then WeChat: the shared link's groupId reads back as the whole group id.
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 1);
        ChatSettingActivity settings = open("yes");
        // The wait holds until the right-hand button reads "分享".
        TestBackend.await(() -> text(settings, R.id.view_header_rightTx).equals("分享"));
        settings.findViewById(R.id.view_header_rightTx).performClick();
        shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat_Tx).performClick();
        TestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The id must come back whole: '#' starts a URL fragment unless encoded, so an unencoded
        // link such as ...?groupId=@TGS#G7 would read back as "@TGS".
        assertEquals(GROUP, Uri.parse(SharedWeb.url).getQueryParameter("groupId"));
    }

    /** The web page handed to the share SDK: the link last built. */
    @Implements(UMWeb.class)
    public static class SharedWeb {
        /**
         * Static, so it holds the link from the last UMWeb built in this process until the next
         * one overwrites it.
         */
        static String url;

        @Implementation
        protected void __constructor__(String url) {
            SharedWeb.url = url;
        }
    }

    /**
     * Reads a view's current text by id; it throws ClassCastException if the view is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
