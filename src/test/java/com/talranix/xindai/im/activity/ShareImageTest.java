/*
 * Sends an image into a group chat through the media picker, then shares that message to WeChat
 * from its menu. Once the share succeeds, it checks that the share sheet is closed, that no dialog
 * is left showing and that the chat window's alpha is back at 1.
 */
package com.talranix.xindai.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @Test
    public void sharesAChatImageToWeChat() throws Exception {
        TestBackend.login(TestBackend.start(), 1);
        ChatActivity chat = ChatActivityTest.open(ChatActivityTest.GROUP).get();
        chat.findViewById(R.id.chat_input_add).performClick();
        chat.findViewById(R.id.chat_input_image).performClick();
        // The picker is started for a result; its answer is built here instead of running the
        // picker.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File image = ChatActivityTest.png("share.png");
        ArrayList<Media> picked = new ArrayList<>();
        // A single picked image with the file's real path and size.
        picked.add(new Media(image.getPath(), "share.png", 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, image.length(), 1, "cache"));
        // The picked list goes back under PickerActivity.RESULT_CODE, in the "select_result"
        // extra.
        shadowOf(chat).receiveResult(pick, PickerActivity.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The sent image is the chat's only message.
        TestBackend.await(() -> chat.messageList.size() == 1);

        ChatActivityTest.menu(chat, 0, "分享");
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.share_wechat_Tx).performClick();
        TestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        // no loading spinner is left over the chat
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        // An alpha of 1 means the window is no longer dimmed after the sheet has closed.
        assertEquals(1f, chat.getWindow().getAttributes().alpha, 0f);
    }
}
