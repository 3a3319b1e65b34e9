/*
 * Checks the update flow through three outcomes on the main screen, against the test backend. With
 * the same version it shows a toast. A newer version row brings a ConfirmDialog with that row's
 * update info. Confirming after the backend has stopped opens a progress dialog that closes with a
 * failure toast. Each step waits on a toast text or a dialog, because the check and the download
 * run asynchronously.
 */
package com.talranix.xindai.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.utils.UpLoadApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The web page's "update" button: UpLoadApkUtils("user_chek") on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAgentTest {

    @Test
    public void sameVersionSaysLatestNewerOneAsksToUpgradeAndAFailedDownloadSaysSo() throws Exception {
        BackendServer server = TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With only the seeded version, the check ends in the "latest version" toast.
        new UpLoadApkUtils("user_chek").agentApk(main);
        TestBackend.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A version 2 row with a download URL, update info and force 0.
        Map<String, Object> v2 = new HashMap<>();
        v2.put("version", 2);
        v2.put("url", "http://app.example:8080/app/download/app.apk");
        v2.put("updateInfo", "修复登录");
        v2.put("force", 0);
        // Once the newer row is stored, the next check offers it.
        server.store().table("versions").add(v2);
        // A fresh UpLoadApkUtils is made for each check, as the page's button would.
        new UpLoadApkUtils("user_chek").agentApk(main);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof com.talranix.xindai.ui.dialog.ConfirmDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("修复登录", ((TextView) tip.findViewById(R.id.confirm_dialog_content)).getText().toString());

        // The network goes while the new version downloads: its progress dialog closes.
        server.stop();
        tip.findViewById(R.id.confirm_dialog_positive_button).performClick();
        // The latest dialog right after the click is the download's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestBackend.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast appears, the progress dialog is already closed.
        assertFalse(progress.isShowing());
    }
}
