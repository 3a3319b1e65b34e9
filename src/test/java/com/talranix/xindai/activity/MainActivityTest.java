package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talranix.xindai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void comesUpWithTabBarAndSetpageSelectsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.main_tab_bar).isShown());

        main.setpage(3);
        assertTrue(main.findViewById(R.id.main_tab_course).isSelected());
        assertTrue(!main.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void unreadTotalShowsOnMessagesBadge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.main_tab_badge);

        MainActivity.getInstance().setNum(120);
        main.zongXiaoShu();
        assertEquals("99+", badge.getText().toString());

        MainActivity.getInstance().setNum(0);
        main.zongXiaoShu();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
