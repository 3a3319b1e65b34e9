package com.talranix.xindai.activity.newhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the inquiry and advisory tests do on a screen, as a user would. */
public final class Screen {

    private Screen() {
    }

    public static boolean shows(View root, String text) {
        return !shownViews(root, text).isEmpty();
    }

    /** The shown views whose text is exactly text. */
    private static ArrayList<View> shownViews(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !((TextView) v).getText().toString().equals(text));
        return found;
    }

    private static View shown(View root, String text) {
        ArrayList<View> found = shownViews(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        return found.get(0);
    }

    /** A finger on the text: the first clickable view holding it gets the click. */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the view of this id in the row that shows the text. */
    public static void tapBeside(View root, String text, int id) {
        View v = shown(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }

    /** Taps the list row that shows the text. */
    public static void tapItem(View root, String text) {
        View row = shown(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /** Taps the row at this position, the list laid out first. */
    public static void tapRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Long press on the row, then the menu item. */
    public static void rowMenu(Activity activity, final ListView list, final int position, int itemId) {
        activity.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
            }
        });
        idle();
    }

    /** The rows of a list, without the load-more footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end, which asks for the next page. */
    public static void scrollToEnd(ListView list) {
        list.smoothScrollToPosition(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The content of the popup shown last, once laid out; null when none shows. */
    public static View popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? null : pop.getContentView();
    }

    /** The next screen of this type the activity started (passing over others), or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for the backend's reply to start a screen of this type. */
    public static Intent awaitStarted(final Activity from, final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        TestBackend.await(() -> (found[0] = started(from, type)) != null);
        return found[0];
    }

    /** Waits for the dialler; the number it fills in. */
    public static String awaitDial(final Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        TestBackend.await(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Intent.ACTION_DIAL.equals(found[0].getAction()) ? found[0].getDataString() : String.valueOf(found[0]);
    }

    public static String awaitToast() throws Exception {
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen of this type the activity started, built from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The add cell of the form's photo grid, 相册, and the album answers with a new picture. */
    public static void addAlbumPhoto(Activity form) throws Exception {
        GridView grid = (GridView) form.findViewById(R.id.mengxs_photos_gridView);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("album", ".png", form.getCacheDir());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** A store record: field, value, field, value... */
    public static Map<String, Object> record(Object... kv) {
        Map<String, Object> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
