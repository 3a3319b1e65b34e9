package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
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
import com.talranix.xindai.mediapicker.TestMediaStore;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.utils.FileUtil;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;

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
        shadowOf(chat).receiveResult(pick, PickerActivity.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", picked));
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

    /** Another member (李华, user 2) sends elem to the group. */
    private static void deliver(TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        IMStore.get().deliver(TestBackend.imId(2), TIMConversationType.Group, GROUP, msg);
        ShadowLooper.idleMainLooper();
    }

    private static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** Installs an app whose share screen takes ACTION_SEND of any file, as WeChat's does. */
    private static void weChat(ChatActivity chat) throws Exception {
        ComponentName ui = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(ui);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        filter.addDataType("*/*");
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(ui, filter);
    }

    /** Picks 分享 → 微信好友 on a row; returns the intent WeChat's share screen was started with. */
    private static Intent shareToWeChat(ChatActivity chat, int position) throws Exception {
        menu(chat, position, "分享");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wechat_Tx).performClick();
        Intent sent = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return sent;
    }

    private static void assertReadable(Uri uri, String text) throws Exception {
        assertEquals("content", uri.getScheme());
        assertEquals("com.talranix.xindai.fileprovider", uri.getAuthority());
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(text, new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void savesReceivedVideoAndSharesItToWeChat() throws Exception {
        TestMediaStore.install(new File(Environment.getExternalStorageDirectory(), "Movies"));
        TIMVideoElem video = new TIMVideoElem();
        video.setVideoPath(file("clip.mp4", "mp4 bytes").getPath());
        video.setSnapshotPath(png("clip.png").getPath());
        deliver(video);
        ChatActivity chat = open(GROUP).get();
        TestBackend.await(() -> chat.messageList.size() == 1);

        menu(chat, 0, "保存");
        TestBackend.await(() -> "视频保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(FileUtil.loadIamge(video.getVideoInfo().getUuid() + ".mp4")).exists());
        Cursor row = chat.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("mp4 bytes".length(), new File(row.getString(0)).length());

        weChat(chat);
        Intent sent = shareToWeChat(chat, 0);
        assertEquals("video/*", sent.getType());
        assertReadable((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM), "mp4 bytes");
    }

    @Test
    public void opensAndSharesReceivedFile() throws Exception {
        TIMFileElem doc = new TIMFileElem();
        doc.setPath(file("plan.docx", "docx bytes").getPath());
        doc.setFileName("plan.docx");
        deliver(doc);
        ChatActivity chat = open(GROUP).get();
        TestBackend.await(() -> chat.messageList.size() == 1);

        weChat(chat);
        assertReadable((Uri) shareToWeChat(chat, 0).getParcelableExtra(Intent.EXTRA_STREAM), "docx bytes");

        menu(chat, 0, "第三方应用打开");
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertReadable(view.getData(), "docx bytes");
    }

    @Test
    public void ownerRecallsAMembersMessage() throws Exception {
        ChatActivity chat = open(GROUP).get();
        TIMTextElem text = new TIMTextElem();
        text.setText("加我私聊");
        deliver(text);
        TestBackend.await(() -> chat.messageList.size() == 1);

        menu(chat, 0, "撤回消息");
        TextView row = (TextView) ((ListView) chat.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.systemMessage);
        TestBackend.await(() -> row.isShown() && row.getText().toString().endsWith("撤回了一条消息"));
        assertEquals(TIMMessageStatus.HasRevoked, IMStore.get().messages(
                TIMManager.getInstance().getConversation(TIMConversationType.Group, GROUP)).get(0).status());
    }
}
