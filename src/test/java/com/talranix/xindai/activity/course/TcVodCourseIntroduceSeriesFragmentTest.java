/*
 * Provides helpers that the other series tests share, and checks playing parts of a bought series.
 * openSeries signs in as user 3, reports Wi-Fi as the active network and opens the series player,
 * waiting until its price line loads. openBoughtSeries first writes a purchase row, so the player
 * treats series 101 as bought. parts opens the course tab and waits until its two parts are
 * listed, reading them through names. The tests pick parts, check how many halves each part has,
 * and move the main looper's clock forward to let playback and control hiding run.
 */
package com.talranix.xindai.activity.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TcVodCourseIntroduceSeriesFragmentTest {

    /** The series player as the series tab opens it for user 3, on Wi-Fi, once the series is in. */
    static TCVodPlayerSeriesActivity openSeries(BackendServer server, String seriesId) throws Exception {
        TestBackend.login(server, 3);
        // Reporting Wi-Fi keeps the mobile-data warning from coming before play, the warning
        // TCVodPlayerSeriesActivityTest has to dismiss by hand.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(BaseApplication.getInstance(), TCVodPlayerSeriesActivity.class)
                .putExtra("courseId", seriesId).putExtra("lecturerId", "4").putExtra("clubResponsibleId", "3")
                .putExtra("isPurchase", 0).putExtra("PLAY_TYPE", 5);
        TCVodPlayerSeriesActivity player = Robolectric.buildActivity(TCVodPlayerSeriesActivity.class, intent).setup().get();
        // The price line appears once the series is loaded.
        TestBackend.await(() -> text(player, R.id.tv_play_price).startsWith("系列课程价格"));
        return player;
    }

    /** Series 101, bought by user 3, in its player. */
    static TCVodPlayerSeriesActivity openBoughtSeries() throws Exception {
        BackendServer server = TestBackend.start();
        Map<String, Object> bought = new HashMap<>();
        // The purchase row uses numeric ids for the series and for user 3, the user openSeries
        // signs in as.
        bought.put("courseId", 101);
        bought.put("advisorId", 3);
        server.store().table("purchases").add(bought);
        return openSeries(server, "101");
    }

    static String text(TCVodPlayerSeriesActivity player, int id) {
        // Reads the shown text; the view must exist and be a TextView.
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** The parts of the series tab "课程" (opened as a tap does), once listed. */
    static ListView parts(TCVodPlayerSeriesActivity player) throws Exception {
        ((RadioButton) player.findViewById(R.id.tc_vod_lishikecheng_Rb)).setChecked(true);
        // The course tab's view appears only after the check change, so the list is looked up once
        // it exists.
        TestBackend.await(() -> player.findViewById(R.id.course_list) != null);
        // The refreshable view wraps the ListView whose adapter holds the parts.
        ListView list = ((PullToRefreshListView) player.findViewById(R.id.course_list)).getRefreshableView();
        // The parts load from the backend after the tab opens, so the helper waits until both
        // names are read.
        TestBackend.await(() -> names(list).size() == 2);
        return list;
    }

    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on each pass, so a list without an adapter yields an empty result
        // instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh rather than taken from the screen, so rows off the
            // screen count too.
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.adapter_recored_content);
            // Rows without the name view are skipped, so the result can be shorter than the
            // adapter's count.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void buyerOfASeriesPlaysAnotherPartAndItsSecondHalf() throws Exception {
        TCVodPlayerSeriesActivity player = openBoughtSeries();
        assertEquals(View.GONE, player.findViewById(R.id.rl_play_buy).getVisibility());

        ListView list = parts(player);
        assertEquals(Arrays.asList("经营贷系列（一）：产品地图", "经营贷系列（二）：材料准备"), names(list));
        // Tapping the second part makes it the current one, id 6.
        list.performItemClick(null, 1, 1);
        assertEquals("6", TCVodPlayerSeriesActivity.courseId);
        // the part is played in two halves, listed under the player
        AdapterView<?> halves = (AdapterView<?>) player.findViewById(R.id.couser_id_list);
        // That part has two halves, each listed so that it can be played directly.
        assertEquals(2, halves.getAdapter().getCount());

        player.findViewById(R.id.vod_play_btn).performClick();
        // Moving the main looper's clock forward by 4 seconds runs the player's delayed work,
        // including loading the media and hiding the controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:00:30", text(player, R.id.progress_timetal));
        // the controls have hidden themselves; starting the second half brings them back
        assertEquals(View.GONE, player.findViewById(R.id.progressbar_container).getVisibility());
        halves.performItemClick(null, 1, 1);
        // Starting a half shows the controls again.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressbar_container).getVisibility());
    }

    @Test
    public void aOnePartCourseAfterATwoHalfOnePlaysToItsEnd() throws Exception {
        TCVodPlayerSeriesActivity player = openBoughtSeries();
        ListView list = parts(player);
        // part 6 comes in two halves, part 5 in one; part 5 played to its end stops cleanly
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        // The current id follows the tap back to the first part.
        assertEquals("5", TCVodPlayerSeriesActivity.courseId);
        player.findViewById(R.id.vod_play_btn).performClick();
        // 35 seconds is past the 30-second length, so the part reaches its end; the test passes if
        // nothing throws along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
    }
}
