/*
 * Collects the settings for a linked options picker into one PickerOptions and passes it to a new
 * OptionsPickerView on build(); each setter returns the builder so calls can be chained.
 */
package com.talranix.xindai.view.pickerview.builder;

import android.content.Context;

import com.talranix.xindai.view.pickerview.configure.PickerOptions;
import com.talranix.xindai.view.pickerview.listener.OnOptionsSelectListener;
import com.talranix.xindai.view.pickerview.view.OptionsPickerView;

/**
 * 建条件选择器（一到三级联动）。
 */
public class OptionsPickerBuilder {

    /**
     * build() passes this same object, not a copy, so setters called after build() still write
     * into the options a built picker holds.
     */
    private final PickerOptions mOptions = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions.context = context;
        mOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mOptions.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        mOptions.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        mOptions.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        mOptions.textSizeContent = sizeSp;
        return this;
    }

    /**
     * T is fixed only by the caller; the picker shows each item through String.valueOf.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(mOptions);
    }
}
