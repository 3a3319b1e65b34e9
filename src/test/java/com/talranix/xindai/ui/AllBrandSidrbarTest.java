/*
 * Tests the letter sidebar on a view laid out by hand. It is 270 px tall, split into 27 cells of
 * 10 px. Touches at set heights go through dispatchTouchEvent, a listener collects the reported
 * letters, and a TextView shows the current letter while the finger is down.
 */
package com.talranix.xindai.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllBrandSidrbarTest {

    @Test
    public void reportsAndShowsTheTouchedLetterOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare activity only supplies a context for the views.
        AllBrandSidrbar bar = new AllBrandSidrbar(activity);
        TextView shown = new TextView(activity);
        final List<String> letters = new ArrayList<String>();
        bar.setTextView(shown);
        bar.setOnTouchingLetterChangedListener(new AllBrandSidrbar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        // 27 cells of 10 px: A..Z then #
        bar.layout(0, 0, 30, 270);

        // y 15 falls in the second cell (10 to 20), which is B.
        touch(bar, MotionEvent.ACTION_DOWN, 15);
        assertEquals("B", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        // y 18 is still in B's cell, so nothing new is reported. The listener fires only when the
        // letter changes.
        touch(bar, MotionEvent.ACTION_MOVE, 18);
        // y 265 falls in cell 26, the last one, which is "#".
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        // Lifting in the same cell reports nothing and hides the letter view.
        touch(bar, MotionEvent.ACTION_UP, 265);

        assertEquals(Arrays.asList("B", "#"), letters);
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }

    private static void touch(View view, int action, float y) {
        // x 10 lies inside the bar's 30 px width. The down time and event time are 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // Each event is recycled after dispatch, since obtain may hand out pooled events.
        event.recycle();
    }
}
