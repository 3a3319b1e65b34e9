/*
 * Tracks one pressed ClickableSpan at a time. On a down it finds the span under the finger and
 * lays a background span over the same range; the later events of that gesture are consumed. An up
 * fires onClick only if the finger is still on the same span, and a cancel just clears.
 * mPressedSpan and mBgSpan carry the press from one event to the next.
 */
package com.talranix.xindai.ui.quanzi.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 让 TextView 里的 ClickableSpan 可点：按下时给那段文字铺上 clickableColor 作底色，抬起时去掉底色并回调它的 onClick。
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int mClickableColor;
    private ClickableSpan mPressedSpan;
    private BackgroundColorSpan mBgSpan;

    public CircleMovementMethod(int clickableColor) {
        mClickableColor = clickableColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mBgSpan = new BackgroundColorSpan(mClickableColor);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
            // A down outside any span leaves the touch unhandled here.
            return false;
        }
        // Moves and ups with no press on record are not handled.
        if (mPressedSpan == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = mPressedSpan;
            // The press is cleared before onClick, so the highlight is gone even if the click
            // changes the text.
            clearPress(buffer);
            // Spans are compared by identity; lifting the finger over other text or another span
            // clicks nothing.
            if (span == findSpan(widget, buffer, event)) {
                span.onClick(widget);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPress(buffer);
        }
        return true;
    }

    private void clearPress(Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
        }
        mBgSpan = null;
        mPressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns view coordinates into layout coordinates by removing the padding and adding the
        // scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
