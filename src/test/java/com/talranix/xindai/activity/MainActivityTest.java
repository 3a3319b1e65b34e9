package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.fragment.RBHomeFragment;
import com.talranix.xindai.fragment.course.CouserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.main_tab_course).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
        assertTrue(page(main, CouserFragment.class).isVisible());
        assertTrue(page(main, RBHomeFragment.class).isHidden());
    }

    @Test
    public void unreadTotalShowsOnMessagesBadge() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.main_tab_badge);

        MainActivity.getInstance().setNum(120);
        main.zongXiaoShu();
        assertEquals("99+", badge.getText().toString());

        MainActivity.getInstance().setNum(0);
        main.zongXiaoShu();
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
