/*
 * Draws the 27 index labels in equal horizontal bands down its height and maps a touch's y to the
 * same band, so drawing and hit-testing share one formula. mChoose holds the highlighted band, or
 * -1 when no finger is down; it changes on each new band and resets on release.
 */
package com.talranix.xindai.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的 A–Z 索引条：手指按住或滑过某个字母时通过 OnTouchingLetterChangedListener 报出它，
 * 并在 setTextView 给的 TextView 里放大显示，松手后隐藏。
 */
public class AllBrandSidrbar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AllBrandSidrbar(Context context) {
        this(context, null);
    }

    public AllBrandSidrbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Band height: a view 540 px high gives 20 px per letter.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(214, 0, 0) : Color.rgb(102, 102, 102));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to center the glyph in its band; letter C (index 2) centers at 50 px.
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Same bands as onDraw: y 110 of 540 gives 110 / 540 * 27 = 5.5, truncated to 5, which is
        // letter F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release tells the listener nothing; it only clears the highlight and hides the big
            // letter.
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Fires only when the band changes, so sliding within one letter reports it once; a y past
        // the bottom gives an index of 27 or more and is ignored.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event, the down included, keeps the whole gesture coming to
        // this view.
        return true;
    }
}
