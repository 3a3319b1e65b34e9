/*
 * Covers the courses tab, page 3 of MainActivity, as user 3. courseTab waits for a CouserFragment
 * with four label tabs. openLabel selects a tab, then waits for the CourseNewFragment2 whose
 * lableId is that tab's index as text to show at least one course. names reads course titles from
 * the laid-out grid children. Tests seed extra courses, then check tab names, paging by scrolling
 * to the list end, search filtering, and the intents that open the players.
 */
package com.talranix.xindai.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.course.TCVodPlayerSeriesActivity;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouserFragmentTest {

    /** Signs in as user 3 and opens the courses tab once its label tabs are up. */
    public static CouserFragment courseTab(BackendServer server) throws Exception {
        TestBackend.login(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setpage(3);
        // Waits for the fragment to attach and for its tab layout to hold the four labels.
        TestBackend.await(() -> page(main, null) != null && ((CouserFragment) page(main, null)).tablayout.getTabCount() == 4);
        return (CouserFragment) page(main, null);
    }

    /** The courses tab (label null) or the page of a label. */
    private static Fragment page(MainActivity main, String label) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // With no label this matches the tab fragment itself; otherwise it matches the label
            // page whose lableId equals the label.
            if (label == null ? f instanceof CouserFragment
                    : f instanceof CourseNewFragment2 && label.equals(((CourseNewFragment2) f).lableId)) {
                return f;
            }
        }
        return null;
    }

    /** Opens the label's tab as a tap does and waits for its first page. */
    public static CourseNewFragment2 openLabel(CouserFragment tab, int label) throws Exception {
        tab.tablayout.getTabAt(label).select();
        MainActivity main = (MainActivity) tab.getActivity();
        TestBackend.await(() -> page(main, String.valueOf(label)) != null
                && !names((CourseNewFragment2) page(main, String.valueOf(label))).isEmpty());
        return (CourseNewFragment2) page(main, String.valueOf(label));
    }

    public static GridView grid(CourseNewFragment2 page) {
        return (GridView) page.getView().findViewById(R.id.fragemnt_cousernew_gridView);
    }

    /** The course names the label page shows. */
    public static List<String> names(CourseNewFragment2 page) {
        List<String> out = new ArrayList<>();
        GridView grid = grid(page);
        // An empty list is returned when the grid is missing or not shown. Only laid-out children
        // are read, so the names reflect what is on screen.
        if (grid != null && grid.isShown()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                out.add(((TextView) grid.getChildAt(i).findViewById(R.id.recored_content)).getText().toString());
            }
        }
        return out;
    }

    private static String tabName(CouserFragment tab, int i) {
        return ((TextView) tab.tablayout.getTabAt(i).getCustomView().findViewById(R.id.couser_select_name)).getText().toString();
    }

    @Test
    public void labelsListTheirCoursesPageByScrollingAndOpenThePlayer() throws Exception {
        BackendServer server = TestBackend.start();
        // Adds courses 10 to 20 to label 3, 11 in all, each one newer than the last. Course 20 is
        // therefore the newest, and the label's earlier course becomes the 12th and oldest.
        for (int i = 10; i < 21; i++) {
            server.store().table("courses").add(course(String.valueOf(i), "车贷第" + i + "讲", 3, "2024-06-" + i + " 20:00:00"));
        }
        // Switches the instrumentation to touch mode before the activity is built.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        CouserFragment tab = courseTab(server);
        assertEquals(Arrays.asList("系列课程", "房贷", "经营贷", "车贷"),
                Arrays.asList(tabName(tab, 0), tabName(tab, 1), tabName(tab, 2), tabName(tab, 3)));
        MainActivity main = (MainActivity) tab.getActivity();
        // The series page, label "0", shows two entries.
        TestBackend.await(() -> page(main, "0") != null && names((CourseNewFragment2) page(main, "0")).size() == 2);
        CourseNewFragment2 series = (CourseNewFragment2) page(main, "0");
        assertEquals(Arrays.asList("新人入门系列", "经营贷系列课"), names(series));
        // a series opens the series player
        grid(series).getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TCVodPlayerSeriesActivity.class.getName(), open.getComponent().getClassName());
        // The second series entry starts the series player with courseId 101.
        assertEquals("101", open.getStringExtra("courseId"));

        // newest first, ten a page; the end of the list asks for the rest
        CourseNewFragment2 cars = openLabel(tab, 3);
        // The first page holds the 10 newest courses, 20 down to 11.
        assertEquals(10, names(cars).size());
        assertEquals("车贷第20讲", names(cars).get(0));
        ListView list = ((PullToRefreshListView) cars.getView().findViewById(R.id.course_list)).getRefreshableView();
        list.smoothScrollToPosition(list.getCount() - 1);
        // Advances the main looper clock by 3 s so the smooth scroll can finish and trigger
        // loading the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second page adds course 10 and the older course, giving 12.
        TestBackend.await(() -> names(cars).size() == 12);
        assertEquals("车贷风控要点", names(cars).get(11));

        // Child 11 is the oldest course; it opens the single-course player with courseId 3 and
        // clubResponsibleId 3.
        grid(cars).getChildAt(11).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(TCVodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("courseId"));
        assertEquals("3", play.getStringExtra("clubResponsibleId"));
    }

    @Test
    public void searchFiltersTheShownLabelAndAMissShowsTheEmptyView() throws Exception {
        CouserFragment tab = courseTab(TestBackend.start());
        CourseNewFragment2 loans = openLabel(tab, 2);
        // Label 2 starts with three courses.
        assertEquals(3, names(loans).size());

        // Sets the search text on the tab's field and taps the search icon; only the shown label's
        // page is checked afterwards.
        tab.home_searchcouser_edt.setText("材料");
        tab.getView().findViewById(R.id.home_cousersearch_img).performClick();
        TestBackend.await(() -> names(loans).size() == 1);
        assertEquals("经营贷系列（二）：材料准备", names(loans).get(0));

        tab.home_searchcouser_edt.setText("没有这门课");
        tab.getView().findViewById(R.id.home_cousersearch_img).performClick();
        // A search with no match shows the empty view, and names returns no titles.
        TestBackend.await(() -> loans.getView().findViewById(R.id.course_empty).getVisibility() == View.VISIBLE);
        assertTrue(names(loans).isEmpty());
    }

    /**
     * Builds a courses row for label label with lecturer 6, price 0 and status "1"; the courseId
     * is stored as a string.
     */
    private static Map<String, Object> course(String id, String name, int label, String created) {
        Map<String, Object> c = new HashMap<>();
        c.put("courseId", id);
        c.put("courseName", name);
        c.put("lecturerId", 6);
        c.put("money", 0);
        c.put("liveStatus", "2");
        c.put("courseType", 0);
        c.put("lableId", label);
        c.put("courseStatus", "1");
        c.put("createTime", created);
        return c;
    }
}
