/*
 * Checks the banner web page screen. It shows the title extra and loads the weburl extra as given.
 * An image URL tapped in the page reaches the picture pager through the "imagelistener" JavaScript
 * bridge. Back closes the screen without starting anything else. The intent is built the way the
 * home banner builds it.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.picture.CommentPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Custom2ActivityTest {

    @Test
    public void bannerPageLoadsItsUrlImageTapOpensPagerBackCloses() throws Exception {
        // Started as in the other screens' tests, which also resets the IM store and the
        // FileProvider cache.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://app.example:8080/app/front/banner1.jsp";
        // as RBHomeFragment's banner starts it
        Intent in = new Intent(app, Custom2Activity.class).putExtra("title", "新手指南").putExtra("weburl", url);
        Custom2Activity page = Robolectric.buildActivity(Custom2Activity.class, in).setup().get();
        assertEquals("新手指南", ((TextView) page.findViewById(R.id.view_header_title_Tx)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.activity_customwebview2));
        // The URL is loaded unchanged, with no query appended.
        assertEquals(url, web.getLastLoadedUrl());

        String img = "http://app.images.example:8080/res/upload/b1.png";
        ((Custom2Activity.MJavascriptInterface) web.getJavascriptInterface("imagelistener")).openImage(img);
        Intent pager = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentPictureActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets a list that holds only the tapped image.
        assertEquals(Arrays.asList(img), pager.getStringArrayListExtra("image"));

        // not from the splash: back only closes the page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // Nothing is started on back.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
