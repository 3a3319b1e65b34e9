/*
 * Shows a two-level linked picker, provinces with their cities, as a dialog in a bare activity. It
 * finds the dialog's visible NumberPicker wheels and drags them with synthetic touches, then
 * presses submit. The check is on the three indexes the listener received. collectWheels and
 * swipeUp are public static so other tests can reuse them.
 */
package com.talranix.xindai.view.pickerview.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.talranix.xindai.R;
import com.talranix.xindai.view.pickerview.builder.OptionsPickerBuilder;
import com.talranix.xindai.view.pickerview.listener.OnOptionsSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {

    /**
     * The submit listener fills this in; it stays null if submit never calls the listener, and the
     * final assert then fails.
     */
    private int[] mChosen;

    @Test
    public void reportsTheChosenIndexesOfLinkedWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> provinces = Arrays.asList("北京", "河北");
        List<List<String>> cities = Arrays.asList(Arrays.asList("东城", "西城"),
                Arrays.asList("石家庄", "唐山", "保定"));
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mChosen = new int[]{options1, options2, options3};
            }
        }).setTitleText("城市选择").build();
        picker.setPicker(provinces, cities);
        picker.show();
        // show() posts its work, so the looper must run before the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // The wheels come in view-tree order and hidden wheels are skipped. The unused third level
        // therefore drops out, leaving index 0 for provinces and 1 for cities.
        collectWheels(dialog.getWindow().getDecorView(), wheels);

        swipeUp(wheels.get(0), 1);
        // Moving from 北京 to 河北 must refill the city wheel with 河北's three cities, not 北京's two.
        assertEquals(3, wheels.get(1).getDisplayedValues().length);
        // Two rows down from 石家庄 lands on 保定, index 2. The unused third wheel stays 0, giving {1,
        // 2, 0}.
        swipeUp(wheels.get(1), 2);
        dialog.findViewById(R.id.btnSubmit).performClick();

        assertArrayEquals(new int[]{1, 2, 0}, mChosen);
    }

    /** The visible wheels below view, in order (also used by the profile screen's test). */
    public static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            // Only the picker's own visibility is checked, not the visibility of its ancestors.
            if (view.getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** 手指按住滚轮往上拖 items 行 */
    public static void swipeUp(NumberPicker wheel, int items) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // 手指先移过 touch slop 才开始滚
        float distance = wheel.getHeight() / 3f * items + 30;
        long t = SystemClock.uptimeMillis();
        send(wheel, t, MotionEvent.ACTION_DOWN, x, y);
        // The drag is 20 moves 50 ms apart, then the finger rests a second before lifting. This
        // slow drag leaves little velocity, so the wheel settles near the dragged row instead of
        // flinging on.
        for (int step = 1; step <= 20; step++) {
            send(wheel, t + step * 50, MotionEvent.ACTION_MOVE, x, y - distance * step / 20);
        }
        send(wheel, t + 2000, MotionEvent.ACTION_UP, x, y - distance);
        // Running the looper lets the wheel's settling scroll finish, so its value is final before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // dispatchTouchEvent handles the event at once, so it can go back to the pool straight
        // away.
        event.recycle();
    }
}
