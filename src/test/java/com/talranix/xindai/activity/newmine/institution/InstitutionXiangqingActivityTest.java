/*
 * Checks that the institution detail screen, opened without extras, shows its title and list, and
 * that its back arrow finishes it.
 */
package com.talranix.xindai.activity.newmine.institution;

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
public class InstitutionXiangqingActivityTest {

    // The screen shows its header and empty detail views, nothing loaded.
    @Test
    public void showsItsHeaderAndBackCloses() {
        InstitutionXiangqingActivity screen = Robolectric.buildActivity(InstitutionXiangqingActivity.class).setup().get();
        assertEquals("机构详情", ((TextView) screen.findViewById(R.id.view_header_title_Tx)).getText().toString());
        // The header's right text is GONE on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.view_header_rightTx).getVisibility());
        assertTrue(screen.findViewById(R.id.institution_xiangqing_list).isShown());

        // The back arrow finishes the activity.
        screen.findViewById(R.id.view_header_back_Img).performClick();
        assertTrue(screen.isFinishing());
    }
}
