/*
 * A ClickableSpan base that draws its text in the given color with no underline, leaving onClick
 * to subclasses.
 */
package com.talranix.xindai.ui.quanzi.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点的一段文字：给定颜色、不加下划线。点击由子类的 onClick 处理。
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int mTextColor;

    public SpannableClickable(int textColor) {
        mTextColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the default link style first; the two lines after it override that
        // style's color and underline.
        super.updateDrawState(ds);
        ds.setColor(mTextColor);
        ds.setUnderlineText(false);
    }
}
