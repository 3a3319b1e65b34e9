/*
 * Seeds ten more institution groups in one city, puts HomePageFragment into the main screen and
 * selects its attention tab, then checks that the page shown is JiGouFragment. Its first page
 * includes the eighth seeded group but not the tenth. Scrolling to the end must load page 2, which
 * brings in the tenth group and an existing seeded group. A keyword search must then replace the
 * list with matches only. Every wait uses TestBackend.await, since each list change comes back
 * from the backend.
 */
package com.talranix.xindai.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talranix.xindai.HomeViews;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.fragment.home.JiGouFragment;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/**
 * The group pages by type. Nothing in the app shows HomePageFragment yet: the test puts it in the
 * main screen, whose pages cast their host to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void institutionsTabBrowsesSearchesAndLoadsTheNextPage() throws Exception {
        BackendServer server = TestBackend.start();
        // Ten groups of clubType 2, named 杭州机构1群 to 杭州机构10群, enough that the last one is not on
        // the first page.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> g = new HashMap<>();
            g.put("clubGoodGroupId", "@TGS#J" + i);
            g.put("clubName", "杭州机构" + i + "群");
            g.put("clubType", 2);
            g.put("clubResponsibleId", 5);
            g.put("money", 0);
            g.put("businessAddress", "杭州");
            g.put("clubResponsiblePic", "/upload/g2.png");
            server.store().table("groups").add(g);
        }
        // Signing in after seeding, before the activity is built, so the first load already sees
        // all ten.
        TestBackend.login(server, 3);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = new HomePageFragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_holder, page).commitNow();

        HomeViews.layout();
        main.findViewById(R.id.rb_home_attention).performClick();
        // A layout pass after the tab click lets the pager attach the selected page's fragment
        // before it is read.
        HomeViews.layout();
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.fl_home_frag_holder);
        Fragment shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof JiGouFragment);
        View jigou = shown.getView();
        ListView list = ((PullToRefreshListView) jigou.findViewById(R.id.newbreadhall_pulllscroview)).getRefreshableView();
        TestBackend.await(() -> HomeViews.shows(list, "杭州机构8群"));
        // The tenth group must be missing until the next page is requested.
        assertFalse(HomeViews.shows(list, "杭州机构10群"));

        // the end of the list asks for page 2
        list.smoothScrollToPosition(list.getCount() - 1);
        // Three seconds of looper time let the smooth scroll finish and the end-of-list load fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.await(() -> HomeViews.shows(list, "杭州机构10群"));
        // A group that existed before the seeding appears after the tenth, so page 2 has appended
        // rows.
        assertTrue(HomeViews.shows(list, "上海房贷机构群"));

        ((EditText) jigou.findViewById(R.id.home_search_edt)).setText("房贷");
        jigou.findViewById(R.id.home_search_img).performClick();
        // Waits until a seeded non-matching group is gone, which shows the results replaced the
        // list.
        TestBackend.await(() -> !HomeViews.shows(list, "杭州机构1群"));
        assertTrue(HomeViews.shows(list, "上海房贷机构群"));
        assertFalse(HomeViews.shows(list, "北京经营贷机构群"));
    }
}
