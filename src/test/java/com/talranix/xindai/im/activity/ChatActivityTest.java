package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.SelectUserTipActivity;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.VoiceMessage;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    static final String GROUP = "@TGS#G3";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, 1);
    }

    /** As MessageFragment starts a group chat. */
    static ActivityController<ChatActivity> open(String group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("identify", group)
                .putExtra("type", TIMConversationType.Group)
                .putExtra("title", "创客交流群");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    static void send(ChatActivity chat, String text) throws Exception {
        final int before = chat.messageList.size();
        chat.setText(text);
        chat.findViewById(R.id.chat_input_send).performClick();
        TestBackend.await(() -> chat.messageList.size() > before);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Long-presses a row and picks the context menu item with this title. */
    static void menu(android.app.Activity chat, int position, String title) throws Exception {
        ListView list = (ListView) chat.findViewById(R.id.list);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (((MenuItem) dialog.getListView().getAdapter().getItem(i)).getTitle().equals(title)) {
                shadowOf(dialog).clickOnItem(i);
                TestBackend.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        try (FileOutputStream out = new FileOutputStream(file)) {
            javax.imageio.ImageIO.write(img, "png", out);
        }
        return file;
    }

    @Test
    public void sentTextShowsAndStaysInHistory() throws Exception {
        ActivityController<ChatActivity> first = open(GROUP);
        send(first.get(), "今天的利率");
        ListView list = (ListView) first.get().findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, first.get().findViewById(R.id.newmessage_icon_layout).getVisibility());
        first.pause().stop().destroy();

        ChatActivity again = open(GROUP).get();
        TestBackend.await(() -> again.messageList.size() == 1);
        assertEquals("今天的利率", again.messageList.get(0).getSummary());
    }

    @Test
    public void sendsPickedImageAndHeldVoice() throws Exception {
        ChatActivity chat = open(GROUP).get();
        chat.findViewById(R.id.chat_input_add).performClick();
        chat.findViewById(R.id.chat_input_image).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        File image = png("pick.png");
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(image.getPath(), "pick.png", 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, image.length(), 1, "cache"));
        shadowOf(chat).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        TestBackend.await(() -> chat.messageList.size() == 1);
        assertTrue(chat.messageList.get(0) instanceof ImageMessage);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chat_input_voice).performClick();
        View hold = chat.findViewById(R.id.chat_input_hold);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, hold.getVisibility());
        touch(hold, MotionEvent.ACTION_DOWN);
        Thread.sleep(1100); // RecorderUtil times the hold by the wall clock
        touch(hold, MotionEvent.ACTION_UP);
        TestBackend.await(() -> chat.messageList.size() == 2);
        assertTrue(chat.messageList.get(1) instanceof VoiceMessage);
        for (Message m : chat.messageList) {
            assertEquals(TIMMessageStatus.SendSucc, m.getMessage().status());
        }
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    @Test
    public void mentionsPickedMemberOnce() throws Exception {
        ActivityController<ChatActivity> controller = open(GROUP);
        ChatActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.chat_input_edit)).append("@");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectUserTipActivity.class.getName(), pick.getComponent().getClassName());
        SelectUserTipActivity tip = Robolectric.buildActivity(SelectUserTipActivity.class, pick).setup().get();
        ListView members = (ListView) tip.findViewById(R.id.allbrand_lis);
        TestBackend.await(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        int row = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if ("小张".equals(((MyFriendsBean.MyFriendsDataBean.MyFriends) members.getAdapter().getItem(i)).getAdvisorName())) {
                row = i;
            }
        }
        members.performItemClick(null, row, row);
        assertTrue(tip.isFinishing());
        controller.pause().resume();
        EditText edit = (EditText) chat.findViewById(R.id.chat_input_edit);
        assertEquals("@小张 ", edit.getText().toString());
        edit.append("明天开会");
        chat.findViewById(R.id.chat_input_send).performClick();
        TestBackend.await(() -> chat.messageList.size() == 1);
        // 下一条带 @ 的文字没有选人，不能再发给上一个人
        send(chat, "见@公司");
        assertEquals("3", json(chat.messageList.get(0)).getString("receiveId"));
        assertEquals("", json(chat.messageList.get(1)).getString("receiveId"));

        TestBackend.login(server, 3);
        ChatActivity peer = open(GROUP).get();
        TestBackend.await(() -> peer.messageList.size() == 2);
        assertEquals(View.VISIBLE, peer.findViewById(R.id.aite_icon_layout).getVisibility());
    }

    private static JSONObject json(Message m) throws Exception {
        assertTrue(m instanceof CustomMessage);
        return new JSONObject(new String(((TIMCustomElem) m.getMessage().getElement(0)).getData(), "UTF-8"));
    }

    @Test
    public void menuCopiesRevokesAndDeletes() throws Exception {
        ActivityController<ChatActivity> controller = open(GROUP);
        ChatActivity chat = controller.get();
        send(chat, "第一条");
        send(chat, "第二条");

        menu(chat, 0, "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        menu(chat, 1, "撤回");
        TIMMessage revoked = chat.messageList.get(1).getMessage();
        TestBackend.await(() -> revoked.status() == TIMMessageStatus.HasRevoked);
        assertEquals("你撤回了一条消息", chat.messageList.get(1).getSummary());

        menu(chat, 0, "删除");
        assertEquals(1, chat.messageList.size());
        controller.pause().stop().destroy();
        ChatActivity again = open(GROUP).get();
        TestBackend.await(() -> again.messageList.size() == 1);
        assertEquals("你撤回了一条消息", again.messageList.get(0).getSummary());
        List<TIMMessage> stored = IMStore.get().messages(
                TIMManager.getInstance().getConversation(TIMConversationType.Group, GROUP));
        assertEquals(TIMMessageStatus.HasDeleted, stored.get(0).status());
    }

    @Test
    public void ownerRecallsAMembersMessage() throws Exception {
        ChatActivity chat = open(GROUP).get();
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("加我私聊");
        msg.addElement(text);
        IMStore.get().deliver(TestBackend.imId(2), TIMConversationType.Group, GROUP, msg);
        TestBackend.await(() -> chat.messageList.size() == 1);

        menu(chat, 0, "撤回消息");
        TextView row = (TextView) ((ListView) chat.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.systemMessage);
        TestBackend.await(() -> row.isShown() && row.getText().toString().endsWith("撤回了一条消息"));
        assertEquals(TIMMessageStatus.HasRevoked, IMStore.get().messages(
                TIMManager.getInstance().getConversation(TIMConversationType.Group, GROUP)).get(0).status());
    }
}
