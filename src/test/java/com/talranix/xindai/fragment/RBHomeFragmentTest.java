/*
 * Checks the home tab of MainActivity against the test backend on a 2000dp-high screen, which lets
 * more of the home views be laid out at once. The home helper signs in, builds the activity, waits
 * for the course list to have an adapter with six entries, and lays views out through HomeViews.
 * The tests then look for shown text, tap the section switch, the banner and a gated button, and
 * read started intents or the latest popup.
 */
package com.talranix.xindai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talranix.xindai.R;
import com.talranix.xindai.HomeViews;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.Custom2Activity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RBHomeFragmentTest {

    @Test
    public void showsBannerSectionsAndLatestCoursesFromTheBackend() throws Exception {
        MainActivity main = home(TestBackend.start(), 1);
        // The course list shows a course title taken from the backend.
        assertTrue(HomeViews.shows(main.findViewById(R.id.home_pull_listview), "新人入门：信贷基础"));

        // the four sections: institutions first, then the advisors' groups
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.new_home_qun_recycleview);
        assertTrue(HomeViews.shows(strip, "上海房贷机构群"));
        // Switching the section replaces the strip's items, so views are laid out again before
        // looking for the new text.
        main.findViewById(R.id.fragment_home_chuangkequn).performClick();
        HomeViews.layout();
        assertTrue(HomeViews.shows(strip, "创客进阶群"));

        // the spaceId 6 banner opens its page
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Custom2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("部落上线", page.getStringExtra("title"));
    }

    @Test
    public void gatedButtonAsksThePermissionAndRefusesAUserWithoutIt() throws Exception {
        BackendServer server = TestBackend.start();
        // User 3 lacks the right, so the gated button shows a popup with the permission text and
        // starts nothing.
        MainActivity main = home(server, 3);
        main.findViewById(R.id.rbhome_jigou).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(HomeViews.shows(pop.getContentView(), "此功能为顾问特权，开通后可用"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // an advisor with the right gets the page
        TestBackend.login(server, 1);
        main.findViewById(R.id.rbhome_jigou).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MineWebActivity.class.getName(), web.getComponent().getClassName());
        // Only the path and the userId=1 part of the URL are checked, not the rest of the query.
        assertTrue(web.getStringExtra("loadUrl").contains("front/r8countselorIos/project.jsp?userId=1"));
    }

    /** The home tab of the app as the user signed in sees it once its three requests came back. */
    static MainActivity home(BackendServer server, int userId) throws Exception {
        TestBackend.login(server, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView courses = ((PullToRefreshListView) main.findViewById(R.id.home_pull_listview)).getRefreshableView();
        // An adapter with six entries is taken as the point where the tab's requests have come
        // back; HomeViews.layout then makes the views measurable.
        TestBackend.await(() -> courses.getAdapter() != null && courses.getCount() == 6);
        HomeViews.layout();
        return main;
    }
}
