/*
 * Checks the main screen's tab bar and its unread badge. setpage switches the selected tab and the
 * visible fragment, and index 3 lands on the course tab. For the badge, user 1 signs in, then
 * users 2 and 3 each send one message: one direct, one in group "@TGS#G3". The badge must read 2,
 * and after the group chat is opened and closed and the main screen resumes, it must read 1.
 */
package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.fragment.RBHomeFragment;
import com.talranix.xindai.fragment.course.CouserFragment;
import com.talranix.xindai.im.activity.ChatActivity;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void comesUpWithTabBarAndSetpageShowsTab() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.main_tab_bar).isShown());
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        main.setpage(3);
        // Runs the pending fragment transaction and tab updates posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.main_tab_course).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
        // Tabs are shown and hidden rather than replaced, so the home fragment stays added but
        // hidden.
        assertTrue(page(main, CouserFragment.class).isVisible());
        assertTrue(page(main, RBHomeFragment.class).isHidden());
    }

    @Test
    public void badgeCountsArrivingMessagesBeforeTheTabOpensAndDropsWhenAChatIsRead() throws Exception {
        TestBackend.login(TestBackend.start(), 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) controller.get().findViewById(R.id.main_tab_badge);
        // One direct message from user 2 to user 1.
        TestBackend.say(TestBackend.imId(2), TIMConversationType.C2C, TestBackend.imId(1));
        TestBackend.say(TestBackend.imId(3), TIMConversationType.Group, "@TGS#G3");
        // Both unread messages are counted together in one badge.
        TestBackend.await(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The main screen is paused while the chat is open, as when the user leaves it.
        controller.pause();
        // Taking the chat through its full lifecycle stands for reading that group conversation.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("identify", "@TGS#G3")
                .putExtra("type", TIMConversationType.Group).putExtra("title", "创客交流群")).setup().pause().stop().destroy();
        controller.resume();
        // On resume the badge is recounted without any wait, leaving only the direct message
        // unread.
        assertEquals("1", badge.getText().toString());
    }

    private static Fragment page(MainActivity main, Class<?> type) {
        // Returns the first added fragment of the given class and fails the test if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
