/*
 * Signs in as user 3 and waits for the group search screen's hot-word panel to show a word from
 * the backend. It taps a hot word and checks that the started intent carries it as strSearch. It
 * then builds SearchGroupActivity from that intent and checks which groups come back: matches of
 * several group types, and no group whose name lacks the keyword.
 */
package com.talranix.xindai.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talranix.xindai.HomeViews;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeGroupSearchActivityTest {

    @Test
    public void hotWordSearchesAllGroupsByKeyword() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        HomeGroupSearchActivity search = Robolectric.buildActivity(HomeGroupSearchActivity.class).setup().get();
        View hot = search.findViewById(R.id.activity_home_search_recommed);
        // await, because the hot words arrive from the backend after the screen is set up.
        TestBackend.await(() -> HomeViews.shows(hot, "经营贷"));
        HomeViews.tap(hot, "房贷");
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("房贷", results.getStringExtra("strSearch"));

        // Built from the recorded intent, so the keyword reaches the results screen exactly as the
        // app passed it.
        SearchGroupActivity groups = Robolectric.buildActivity(SearchGroupActivity.class, results).setup().get();
        View page = groups.getWindow().getDecorView();
        TestBackend.await(() -> HomeViews.shows(page, "上海房贷机构群"));
        // every type whose group matches: advisors (business line) and the tribe too
        assertTrue(HomeViews.shows(page, "创客交流群"));
        assertTrue(HomeViews.shows(page, "明哥的部落"));
        // This group's name does not contain 房贷, so a keyword filter must leave it out.
        assertFalse(HomeViews.shows(page, "北京经营贷机构群"));
    }
}
