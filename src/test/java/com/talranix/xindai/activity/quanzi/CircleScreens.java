package com.talranix.xindai.activity.quanzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.TestBackend;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the circle screens' tests share: lists, rows, texts, the comment box. */
public final class CircleScreens {

    private CircleScreens() {
    }

    /** Runs the main looper's tasks of the next ms (layout passes, delayed posts). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the backend while the lists lay out their rows again. */
    public static void until(Callable<Boolean> done) throws Exception {
        TestBackend.await(() -> {
            idle(20);
            return done.call();
        });
    }

    /** The list of a PullToRefreshListView once it shows rows posts. */
    public static ListView list(View pull, int rows) throws Exception {
        ListView list = ((PullToRefreshListView) pull).getRefreshableView();
        until(() -> list.getAdapter() != null && rows(list) >= rows);
        idle(50);
        return list;
    }

    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of item i, scrolled into view. */
    public static View row(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        idle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of a TextView, or of an ExpandTextView (its first child). */
    public static String text(View parent, int id) {
        View v = parent.findViewById(id);
        return ((TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : v)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into the comment box that just opened and sends. */
    public static void send(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        idle(200);
        ((EditText) box.findViewById(R.id.mengxs_detail_edtext_comment)).setText(text);
        box.findViewById(R.id.mengxs_detail_send_comment).performClick();
    }
}
