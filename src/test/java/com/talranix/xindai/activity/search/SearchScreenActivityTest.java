/*
 * Opens the filter screen as the institutions section would, with titleContent and type jigou, and
 * checks that only that type's groups load. It then picks a place from the address picker and
 * checks that the list narrows to groups in that place and that the picker closes.
 */
package com.talranix.xindai.activity.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talranix.xindai.HomeViews;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenActivityTest {

    @Test
    public void filtersTheInstitutionGroupsByPlace() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.login(server, 3);
        // as the home tab's "更多" opens it for the institutions' section
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchScreenActivity.class)
                .putExtra("titleContent", "机构群").putExtra("type", "jigou");
        // Signing in must come first, since the screen loads its list as soon as it is set up.
        SearchScreenActivity screen = Robolectric.buildActivity(SearchScreenActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        TestBackend.await(() -> HomeViews.shows(page, "北京经营贷机构群"));
        // Groups from both places show before any filter; the non-institution group must not.
        assertTrue(HomeViews.shows(page, "上海房贷机构群"));
        assertFalse(HomeViews.shows(page, "创客交流群"));

        // Opens the place picker; layout then runs so its list has rows to tap.
        screen.findViewById(R.id.screen_addres_layout).performClick();
        HomeViews.layout();
        HomeViews.tap(screen.findViewById(R.id.changeprice_listView), "北京");
        // Waits until the other place's group disappears, which shows the filter has been applied,
        // before checking what stayed.
        TestBackend.await(() -> !HomeViews.shows(page, "上海房贷机构群"));
        assertTrue(HomeViews.shows(page, "北京经营贷机构群"));
        assertFalse(screen.findViewById(R.id.changeprice_listView_layout).isShown());
    }
}
