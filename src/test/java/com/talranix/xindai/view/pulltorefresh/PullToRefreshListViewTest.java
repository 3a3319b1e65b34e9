/*
 * Puts a 30-row PullToRefreshListView in a bare activity, set up to load more by scrolling to the
 * end rather than by pulling up. It counts onPullUpToRefresh calls as the list is smooth-scrolled.
 * Reaching the end must ask once, and must not ask again while loading. It asks again after
 * onPullUpRefreshComplete with more data, and never after setHasMoreData(false). The footer must
 * show the matching text.
 */
package com.talranix.xindai.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private int mPagesAsked;

    @Test
    public void asksForTheNextPageAtTheEndUntilToldThereIsNoMore() {
        // a finger scrolls the list: the window is in touch mode, where no selected row pulls it back
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshListView list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        ListView listView = list.getRefreshableView();
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        // as the list screens set it up: no pull-up, load by scrolling to the end
        list.setPullLoadEnabled(false);
        list.setScrollLoadEnabled(true);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPagesAsked++;
            }
        });
        // Lets the posted setup and layout run, so scrolling works on a laid-out list.
        idle();

        // Row 10 of 30 is not the end, so no page may be asked for.
        scrollTo(listView, 10);
        assertEquals(0, mPagesAsked);
        // The footer's text is found inside the ListView itself, so count-1 is taken as the
        // bottom-most position.
        scrollTo(listView, listView.getCount() - 1);
        assertEquals(1, mPagesAsked);
        assertTrue(shows(listView, "正在加载..."));

        // still loading: stopping at the end again asks nothing
        scrollTo(listView, 0);
        scrollTo(listView, listView.getCount() - 1);
        assertEquals(1, mPagesAsked);

        // the page came back and there are more
        list.onPullUpRefreshComplete();
        list.setHasMoreData(true);
        scrollTo(listView, 0);
        scrollTo(listView, listView.getCount() - 1);
        assertEquals(2, mPagesAsked);

        // the page came back empty: no more
        list.onPullUpRefreshComplete();
        // With no more data the end is still reached, but no call is made and the footer text
        // changes.
        list.setHasMoreData(false);
        scrollTo(listView, 0);
        scrollTo(listView, listView.getCount() - 1);
        assertEquals(2, mPagesAsked);
        assertTrue(shows(listView, "没有更多数据了"));
    }

    private static void scrollTo(ListView listView, int position) {
        listView.smoothScrollToPosition(position);
        // The smooth scroll is animated on the main looper. Three seconds of simulated time covers
        // the animation and the scroll-state change that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // isShown also requires every ancestor to be visible, so a hidden footer's label does
            // not count.
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }
}
