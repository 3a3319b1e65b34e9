/*
 * Shared base for both pickers: it inflates a layout into a dialog along the bottom edge of the
 * screen and gives subclasses helpers to wire Cancel/OK, add equal-width NumberPicker wheels and
 * refill a wheel's rows. Subclasses call addWheel while they are being constructed and setItems
 * whenever their data changes. Each wheel draws its own divider lines around the middle row.
 */
package com.talranix.xindai.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.view.pickerview.configure.PickerOptions;

/**
 * 选择器的底部弹窗和滚轮。滚轮用系统的 NumberPicker，选中的一行上下画分隔线。
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final View mRootView;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options, int layoutRes) {
        mOptions = options;
        mRootView = LayoutInflater.from(options.context).inflate(layoutRes, null);
        mDialog = new Dialog(options.context, R.style.dialog);
        mDialog.setContentView(mRootView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog a sheet along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 默认布局的“取消”“确定”：确定时先 onSubmit 再关闭。
     */
    protected void bindButtons(final Runnable onSubmit) {
        mRootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs before dismiss, so the dialog is still showing while the listener
                // runs.
                onSubmit.run();
                dismiss();
            }
        });
    }

    /**
     * 在 container 里加一个等宽的滚轮；label 不为空时在滚轮右边显示这个单位。
     */
    protected NumberPicker addWheel(LinearLayout container, String label) {
        Wheel wheel = new Wheel(container.getContext(), mOptions.dividerColor);
        wheel.setWrapSelectorWheel(false);
        // Keeps focus off the wheel's inner EditText, so tapping the middle row does not start
        // text input.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                container.getResources().getDisplayMetrics());
        // These NumberPicker setters exist only from API 29; older devices keep the platform size
        // and colour for the rows around the middle. The built-in divider is hidden because Wheel
        // draws its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setSelectionDividerHeight(0);
            wheel.setTextSize(textSize);
            wheel.setTextColor(0xFFA8A8A8);
        }
        // 中间一行由 NumberPicker 里的 EditText 显示
        for (int i = 0; i < wheel.getChildCount(); i++) {
            // This runs after the API 29 block, so the centre colour set here overrides the grey
            // given to all rows.
            if (wheel.getChildAt(i) instanceof EditText) {
                EditText center = (EditText) wheel.getChildAt(i);
                center.setTextColor(mOptions.textColorCenter);
                center.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        // Width 0 with weight 1 splits the container evenly among the wheels, while labels take
        // only their own width.
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            TextView labelView = new TextView(container.getContext());
            labelView.setText(label);
            labelView.setTextColor(mOptions.textColorCenter);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            container.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /**
     * 换滚轮的内容并选中 selected；没有内容时显示一个空行。
     */
    protected static void setItems(NumberPicker wheel, String[] items, int selected) {
        // A NumberPicker needs at least one row, so an empty list shows a single blank row at
        // index 0.
        if (items.length == 0) {
            items = new String[]{" "};
        }
        // The old labels are cleared before the range changes, because NumberPicker reads the
        // displayed array while setting max, and a shorter old array could be indexed past its
        // end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        // The selection is clamped into range: with 3 rows, 5 becomes 2 and -1 becomes 0.
        wheel.setValue(Math.max(0, Math.min(items.length - 1, selected)));
    }

    /**
     * 选中行上下各一条分隔线（NumberPicker 显示三行，选中的是中间一行）。
     */
    private static class Wheel extends NumberPicker {

        private final Paint mDividerPaint = new Paint();

        Wheel(Context context, int dividerColor) {
            super(context);
            mDividerPaint.setColor(dividerColor);
            // This is one dp in pixels, for example 3px at density 3.
            mDividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The three visible rows split the height into thirds: at 300px the lines fall at 100
            // and 200 and bound the middle row.
            float top = getHeight() / 3f;
            float bottom = getHeight() * 2 / 3f;
            canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mDividerPaint);
        }
    }
}
