/*
 * Checks the promotional web page screen. It joins the contentUrl path to AppConstants.ENV_URL and
 * loads the result. The header's right text opens a share sheet, and that sheet's WeChat item
 * leads to a success toast.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAdverWebviewActivityTest {

    @Test
    public void promoPageLoadsItsUrlAndShares() throws Exception {
        TestBackend.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeAdverWebviewActivity.class)
                .putExtra("contentUrl", "/app/front/promo.jsp").putExtra("external", "2")
                .putExtra("title", "春季活动").putExtra("subtitle", "邀请有礼").putExtra("bgUrl", "/upload/promo.png");
        HomeAdverWebviewActivity page = Robolectric.buildActivity(HomeAdverWebviewActivity.class, in).setup().get();
        WebView web = (WebView) page.findViewById(R.id.home_adver_webview);
        // The path extra is appended to ENV_URL, so "/app/front/promo.jsp" loads as ENV_URL
        // followed by that path.
        assertEquals(AppConstants.ENV_URL + "/app/front/promo.jsp", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.view_header_rightTx).performClick();
        // The share sheet is a PopupWindow, found through the application shadow as the latest one
        // shown.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_wechat_Tx).performClick();
        // Runs posted work first, so a toast posted to the main looper is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
