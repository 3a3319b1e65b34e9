package com.talranix.xindai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import java.time.Duration;
import java.util.ArrayList;

/** What the tests read off a screen. */
public final class HomeViews {

    private HomeViews() {
    }

    /** Lets the screen lay out (lists make their rows then). */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A view under root shows this text, with it and its parents up to root visible. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            View p = v;
            while (p != null && p.getVisibility() == View.VISIBLE && p != root) {
                p = p.getParent() instanceof View ? (View) p.getParent() : null;
            }
            if (p == root) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text shown under root as a finger would: its clickable view, or its row of a list. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        View v = found.get(0);
        while (true) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) {
                throw new AssertionError(text + " can't be tapped");
            }
            v = (View) parent;
        }
    }
}
