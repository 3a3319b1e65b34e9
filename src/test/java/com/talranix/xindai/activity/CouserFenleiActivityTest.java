package com.talranix.xindai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouserFenleiActivityTest {

    /** The texts of the list's rows, read from the given view of each row the adapter makes. */
    private static List<String> rows(AbsListView list, int textId) {
        List<String> out = new ArrayList<>();
        // Checks the adapter for null because await calls this before the first reply sets one;
        // the result is then an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row on every call.
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            // Rows without this text view, such as other row types, are skipped.
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void categoryCodeListsItsCoursesAndOpensOne() throws Exception {
        TestBackend.login(TestBackend.start(), 3);
        CouserFenleiActivity types = Robolectric.buildActivity(CouserFenleiActivity.class).setup().get();
        ListView parents = (ListView) types.findViewById(R.id.jiangshi_list);
        AbsListView codes = (AbsListView) types.findViewById(R.id.kecheng_list);
        // Before any click the code list holds the codes of the first parent, three of them in the
        // seed.
        TestBackend.await(() -> rows(codes, R.id.view_couserchild_Tx).size() == 3);
        assertEquals(Arrays.asList("业务类型", "适合人群"), rows(parents, R.id.view_couserparent_Tx));
        assertEquals(Arrays.asList("房贷", "经营贷", "车贷"), rows(codes, R.id.view_couserchild_Tx));

        // Position 1 with id 1 picks the second parent; getChildAt supplies its laid-out row view.
        parents.performItemClick(parents.getChildAt(1), 1, 1);
        // The code list reloads with the second parent's codes.
        TestBackend.await(() -> rows(codes, R.id.view_couserchild_Tx).equals(Arrays.asList("新人入门", "进阶提升")));
        // Picks the second code, whose name becomes the title of the next screen.
        codes.performItemClick(codes.getChildAt(1), 1, 1);
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(TribeCourseActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured intent so that its extras reach the screen.
        TribeCourseActivity courses = Robolectric.buildActivity(TribeCourseActivity.class, open).setup().get();
        assertEquals("进阶提升", ((TextView) courses.findViewById(R.id.view_header_title_Tx)).getText().toString());
        // The pull-to-refresh widget wraps the ListView that holds the course rows.
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.activity_tribecourse_pullview)).getRefreshableView();
        TestBackend.await(() -> rows(list, R.id.adapter_recored_content).size() == 3);
        assertEquals(Arrays.asList("房贷实战直播：二手房按揭", "经营贷系列（二）：材料准备", "车贷风控要点"),
                rows(list, R.id.adapter_recored_content));

        // No row view is passed; position 2 must open the player with courseId "3".
        list.performItemClick(null, 2, 2);
        Intent play = shadowOf(courses).getNextStartedActivity();
        assertEquals(TCVodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("courseId"));
    }
}
