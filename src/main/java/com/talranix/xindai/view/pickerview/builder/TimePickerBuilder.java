/*
 * Collects time-picker settings into one PickerOptions and builds a TimePickerView from it, with
 * chainable setters. Dates left unset fall back inside the view: the range to fixed default bounds
 * and the selected time to the current time.
 */
package com.talranix.xindai.view.pickerview.builder;

import android.content.Context;

import com.talranix.xindai.view.pickerview.configure.PickerOptions;
import com.talranix.xindai.view.pickerview.listener.CustomListener;
import com.talranix.xindai.view.pickerview.listener.OnTimeSelectListener;
import com.talranix.xindai.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 建时间选择器。
 */
public class TimePickerBuilder {

    private final PickerOptions mOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions.context = context;
        mOptions.timeSelectListener = listener;
    }

    /** 打开时选中的时间 */
    public TimePickerBuilder setDate(Calendar date) {
        // The view reads this calendar's fields once, while it is built; a time outside the range
        // is clamped into it column by column.
        mOptions.date = date;
        return this;
    }

    /** 可选的范围，含两端 */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mOptions.startDate = startDate;
        mOptions.endDate = endDate;
        return this;
    }

    /**
     * 用自己的布局：里面要有 id 为 timepicker 的 LinearLayout 放滚轮，按钮由 listener 接上。
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        mOptions.layoutRes = res;
        mOptions.customListener = listener;
        return this;
    }

    /**
     * Six flags in the order year, month, day, hour, minute, second; the view reads indices 0 to
     * 5, so the array needs at least six entries.
     */
    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        mOptions.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mOptions.dividerColor = color;
        return this;
    }

    /**
     * A non-zero layoutRes replaces the default layout, and a set CustomListener replaces the
     * default Cancel/OK binding.
     */
    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
