/*
 * Shows up to three linked wheels. The first lists the top-level items, and each lower wheel lists
 * the child list at the indices chosen above it. Changing a wheel refills every wheel below it and
 * resets them to their first row. setPicker supplies the data and hides the unused levels, and OK
 * passes the current indices to the listener before the dialog closes.
 */
package com.talranix.xindai.view.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.view.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * 条件选择器，一到三级联动：换了上一级，下一级换成它的子列表并回到第一项。每项显示它的 toString()。
 * 确定时把三级的下标交给 OnOptionsSelectListener，没有的那一级是 0。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options, R.layout.pickerview_options);
        ((TextView) mRootView.findViewById(R.id.tvTitle)).setText(options.titleText);
        LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.optionspicker);
        // All three wheels are always added, and setPicker hides the ones that are not used.
        mWheel1 = addWheel(container, null);
        mWheel2 = addWheel(container, null);
        mWheel3 = addWheel(container, null);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new first-level choice resets the second wheel to row 0, and fillWheel2 then
                // refills the third.
                fillWheel2(0);
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3(0);
            }
        });
        bindButtons(new Runnable() {
            @Override
            public void run() {
                returnData();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        // Passing null for a level hides its wheel, and returnData then reports 0 for that level.
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setItems(mWheel1, texts(mOptions1), 0);
        fillWheel2(0);
    }

    private void fillWheel2(int selected) {
        if (mOptions2 != null) {
            // Wheel 2 shows the child list at wheel 1's index: with options1 [A, B] and options2
            // [[a1, a2], [b1]], picking B leaves only b1.
            setItems(mWheel2, texts(child(mOptions2, mWheel1.getValue())), selected);
        }
        fillWheel3(0);
    }

    private void fillWheel3(int selected) {
        if (mOptions3 != null) {
            setItems(mWheel3, texts(child(child(mOptions3, mWheel1.getValue()), mWheel2.getValue())), selected);
        }
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        // An index past the end of the outer list yields an empty list, which setItems turns into
        // one blank row instead of throwing.
        return index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // String.valueOf shows a null item as "null" instead of throwing.
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    private void returnData() {
        // A hidden level reports 0 rather than whatever its idle wheel holds.
        int options2 = mOptions2 == null ? 0 : mWheel2.getValue();
        int options3 = mOptions3 == null ? 0 : mWheel3.getValue();
        mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), options2, options3, mRootView);
    }
}
