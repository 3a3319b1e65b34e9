/*
 * Plain holder of the settings shared by both picker types; the builders write its public fields,
 * and the picker views read them while building their wheels and again when a choice is confirmed.
 */
package com.talranix.xindai.view.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.talranix.xindai.view.pickerview.listener.CustomListener;
import com.talranix.xindai.view.pickerview.listener.OnOptionsSelectListener;
import com.talranix.xindai.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 两种选择器的设置，由 Builder 填好交给选择器。
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText = "";
    public int dividerColor = Color.rgb(214, 214, 214);
    public int textColorCenter = Color.rgb(42, 42, 42);
    /**
     * Given in sp; BasePickerView converts it to pixels with the display metrics.
     */
    public int textSizeContent = 18;
    // 时间选择器：年、月、日、时、分、秒各显示与否
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Zero means none, and TimePickerView then uses its default layout.
     */
    public int layoutRes;
    public CustomListener customListener;
    // 单位（年、月……）只在中间一行旁边显示，否则每一项都带单位
    public boolean centerLabel = true;
}
