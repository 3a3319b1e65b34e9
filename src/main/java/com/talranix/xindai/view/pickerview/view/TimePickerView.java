/*
 * Adds one wheel for each column enabled in options.type and keeps all six column values in
 * mValues, with the month counted from 1. refresh recomputes each column's range from the year
 * downward, clamps the values and refills the shown wheels. It runs at construction and after
 * every wheel change, and it also clamps columns that have no wheel. returnData turns mValues back
 * into a Calendar.
 */
package com.talranix.xindai.view.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talranix.xindai.R;
import com.talranix.xindai.view.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 时间选择器：年、月、日、时、分、秒中 setType 选中的几列，范围由 setRangDate 限定（含两端），
 * 月的天数随年月变。returnData 把当前选中的时间交给 OnTimeSelectListener；没显示的列取 setDate 的值。
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Slots for columns not enabled in type stay null, and refresh checks for that before filling
     * a wheel.
     */
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    // 各列当前的值（月从 1 起）和可选的最小值
    private final int[] mValues = new int[FIELDS.length];
    private final int[] mMins = new int[FIELDS.length];
    private final int[] mStart;
    private final int[] mEnd;

    public TimePickerView(PickerOptions options) {
        super(options, options.layoutRes != 0 ? options.layoutRes : R.layout.pickerview_time);
        mStart = fieldsOf(options.startDate != null ? options.startDate : calendar(1900, 0, 1));
        mEnd = fieldsOf(options.endDate != null ? options.endDate : calendar(2100, 11, 31));
        int[] date = fieldsOf(options.date != null ? options.date : Calendar.getInstance());
        // The chosen date seeds all six columns, whether they are shown or not.
        System.arraycopy(date, 0, mValues, 0, mValues.length);
        LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                final int index = i;
                mWheels[i] = addWheel(container, options.centerLabel ? LABELS[i] : null);
                mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // newVal is a row index, so the value is the column minimum plus that
                        // index: rows starting at 15 and row 3 give 18. mMins holds the minimums
                        // from the last refresh, which match the rows shown.
                        mValues[index] = mMins[index] + newVal;
                        refresh();
                    }
                });
            }
        }
        // With a custom listener, the default Cancel/OK binding is not applied.
        if (options.customListener != null) {
            options.customListener.customLayout(mRootView);
        } else {
            bindButtons(new Runnable() {
                @Override
                public void run() {
                    returnData();
                }
            });
        }
        refresh();
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets the time fields, so these bounds fall at midnight with zero seconds.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static int[] fieldsOf(Calendar c) {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // Calendar counts months from 0, so 1 is added and January becomes 1.
            values[i] = c.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
        }
        return values;
    }

    /**
     * 从年往下，按上面各列的值算出每列的范围，把值夹进范围，再换滚轮的内容。
     */
    private void refresh() {
        // A column is held to the start or end bound only while every column above it equals that
        // bound. With a start of year 2020, month 3, day 15 and a value of 2020, 2, 20: the year
        // equals the start, so the month minimum is 3 and 2 becomes 3. The month then equals the
        // start, so the day minimum is 15 and 20 stays. From the hour on, the natural range
        // applies.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = i == 0 ? mStart[0] : naturalMin(i);
            int max = i == 0 ? mEnd[0] : naturalMax(i);
            if (atStart) {
                min = Math.max(min, mStart[i]);
            }
            if (atEnd) {
                max = Math.min(max, mEnd[i]);
            }
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            mMins[i] = min;
            atStart = atStart && mValues[i] == mStart[i];
            atEnd = atEnd && mValues[i] == mEnd[i];
            if (mWheels[i] != null) {
                // A row's text carries the unit only when the unit is not shown beside the middle
                // row.
                String[] items = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    items[v - min] = v + (mOptions.centerLabel ? "" : LABELS[i]);
                }
                setItems(mWheels[i], items, mValues[i] - min);
            }
        }
    }

    private static int naturalMin(int i) {
        return FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int naturalMax(int i) {
        switch (FIELDS[i]) {
            case Calendar.MONTH:
                return 12;
            case Calendar.DAY_OF_MONTH:
                // The day count uses the year and month already clamped in this pass, which is why
                // the columns go from the top down; month 2 of 2020 gives 29.
                return calendar(mValues[0], mValues[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** 把选中的时间交给 OnTimeSelectListener */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month goes back to Calendar's 0-based form before set.
        c.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
        mOptions.timeSelectListener.onTimeSelect(c.getTime(), mRootView);
    }
}
