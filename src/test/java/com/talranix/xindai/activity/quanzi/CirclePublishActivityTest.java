/*
 * Checks publishing a circle post as user 4. The first test opens the publisher from the circle
 * tab and picks the category from QuanZiFenleiActivity. It adds two album pictures through
 * PickerActivity's result, types text and publishes. It then checks the stored circles row and
 * that the new post heads the tab's "全部" feed with its pictures. The second test adds one camera
 * photo. The helpers tap the grid's add cell, press popup items, write 40 by 30 blue PNGs, and
 * find the first post of the feed.
 */
package com.talranix.xindai.activity.quanzi;

import static com.talranix.xindai.activity.quanzi.CircleScreens.idle;
import static com.talranix.xindai.activity.quanzi.CircleScreens.row;
import static com.talranix.xindai.activity.quanzi.CircleScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.fragment.circle.QuanZiFragment;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CirclePublishActivityTest {

    /**
     * Set anew before each test by signIn, so each test uses its own backend.
     */
    private BackendServer server;

    /**
     * Runs before every test, so both start with user 4 logged in.
     */
    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, 4);
    }

    @Test
    public void publishWithCategoryAndTwoPhotosShowsInFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        // The publish button lives in the circle tab's view, which exists only after the tab has
        // loaded, so the test waits for it.
        TestBackend.await(() -> main.findViewById(R.id.fabu_quanzi) != null);
        main.findViewById(R.id.fabu_quanzi).performClick();
        CirclePublishActivity publish = Robolectric.buildActivity(CirclePublishActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // category: the picker lists the circle types and returns the one tapped
        publish.findViewById(R.id.fabu_quanzi_Relayout).performClick();
        ShadowActivity.IntentForResult category = shadowOf(publish).getNextStartedActivityForResult();
        QuanZiFenleiActivity fenlei = Robolectric.buildActivity(QuanZiFenleiActivity.class, category.intent)
                .setup().get();
        ListView types = (ListView) fenlei.findViewById(R.id.quanzi_feneli_listview);
        // The category list loads from the backend and must hold three types before one is tapped.
        TestBackend.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Tapping position 1 picks "找业务", which the test expects stored as circleType "2".
        types.performItemClick(null, 1, 0);
        // The category picker finishes itself as soon as a type is tapped.
        assertTrue(fenlei.isFinishing());
        shadowOf(publish).receiveResult(category.intent, shadowOf(fenlei).getResultCode(),
                shadowOf(fenlei).getResultIntent());
        assertEquals("找业务", text(publish, R.id.fabu_quanzi_leixing));

        // photos: the add cell, then the album, which returns two pictures
        GridView grid = addCell(publish);
        // The popup's photo item starts the album picker for a result.
        popup(R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<Media>();
        for (String name : new String[] {"a.png", "b.png"}) {
            // Real PNG files are written to the cache directory, so the Media entries point to
            // readable images with real sizes.
            File f = png(new File(publish.getCacheDir(), name));
            picked.add(new Media(f.getPath(), name, 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, f.length(), 0, ""));
        }
        // The album returns its own RESULT_CODE with the chosen media under EXTRA_RESULT.
        shadowOf(publish).receiveResult(album.intent, PickerActivity.RESULT_CODE,
                new Intent().putParcelableArrayListExtra(PickerActivity.EXTRA_RESULT, picked));
        idle(50);
        // Three grid children: the two pictures plus the add cell.
        assertEquals(3, grid.getChildCount());

        ((EditText) publish.findViewById(R.id.fabu_neirong)).setText("找业务合作，两张图");
        publish.findViewById(R.id.view_header_rightTx).performClick();
        TestBackend.await(publish::isFinishing);
        Map<String, Object> post = server.store().table("circles").first("circleContent", "找业务合作，两张图");
        assertEquals("2", String.valueOf(post.get("circleType")));
        // Dropping ".0" lets the check pass whether the id is stored as text or as a number such
        // as 4.0.
        assertEquals("4", String.valueOf(post.get("advisorId")).replace(".0", ""));
        assertEquals(2, ((List<?>) post.get("circlePictures")).size());

        // the circle tab reloads: the new post heads the feed, with its two pictures
        TestBackend.await(() -> firstPost(main) != null
                && "找业务合作，两张图".equals(text(firstPost(main), R.id.shouye_quanzi_content)));
        View pictures = firstPost(main).findViewById(R.id.multiImagView);
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }

    @Test
    public void cameraPhotoJoinsTheGrid() throws Exception {
        CirclePublishActivity publish = Robolectric.buildActivity(CirclePublishActivity.class).setup().get();
        GridView grid = addCell(publish);
        popup(R.id.item_popupwindows_camera);
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is started with request code 5.
        assertEquals(5, camera.requestCode);
        // The picture is written where CommonUtils.getTmpPhotoFile points, which is where the app
        // reads the shot when the camera returns.
        png(CommonUtils.getTmpPhotoFile(publish));
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(50);
        // Two children: the camera photo plus the add cell.
        assertEquals(2, grid.getChildCount());
    }

    /** Taps the grid's add cell, which opens the choice popup. */
    private static GridView addCell(CirclePublishActivity publish) {
        GridView grid = (GridView) publish.findViewById(R.id.mengxs_photos_gridView);
        // The grid needs its children laid out before child 0 exists to be clicked.
        idle(50);
        // Item 0 is the add cell while the grid holds no photos, and clicking it opens the choice
        // popup.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return grid;
    }

    /**
     * Clicks an item in the latest popup window the application opened.
     */
    private static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id).performClick();
    }

    private static File png(File f) throws Exception {
        // A 40 by 30 bitmap filled with blue; for PNG the quality argument has no effect, since
        // PNG compression is lossless.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** The first post of the "全部" feed, or null. */
    private static View firstPost(MainActivity main) {
        // Looks only at the fragment with lableId "0" whose view exists, and reads row 0 of its
        // list; if there is no adapter yet or no such fragment, it returns null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuanZiFragment && "0".equals(((QuanZiFragment) f).lableId) && f.getView() != null) {
                ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.course_list)).getRefreshableView();
                return list.getAdapter() == null ? null : row(list, 0);
            }
        }
        return null;
    }
}
