/*
 * Draws, left to right inside the padding, a red bar for the done part, the percentage text, and a
 * grey bar for the rest. The text sits between the two bars, so together they shrink by its width
 * plus two gaps.
 */
package com.talranix.xindai.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，已完成的一段、百分比文字、未完成的一段依次排开。进度 0–100。
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextGap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextGap = 4 * density;
        mReachedPaint.setColor(Color.rgb(214, 0, 0));
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setColor(Color.rgb(214, 0, 0));
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100: 150 gives 100, and -5 gives 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for one text line plus vertical padding; width takes whatever the parent
        // offers.
        int wanted = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Example with width 300, no padding, density 1 and text "50%" 30 px wide: usable is 300 -
        // 30 - 8 = 262, reachedEnd is 131, the text runs from 135 to 165, and the grey bar from
        // 169 to 300.
        float usable = right - left - textWidth - 2 * mTextGap;
        float reachedEnd = left + usable * mProgress / MAX;
        float centerY = getHeight() / 2f;
        // At 0 the red bar is skipped, so the text starts one gap in from the left.
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textX = reachedEnd + mTextGap;
        canvas.drawText(text, textX, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textX + textWidth + mTextGap;
        // At 100 the text ends one gap short of the edge, so unreachedStart equals right and no
        // grey bar is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
