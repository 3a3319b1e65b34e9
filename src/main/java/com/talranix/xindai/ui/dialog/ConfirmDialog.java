/*
 * Builds a confirm dialog from a fixed layout that neither the back key nor outside taps can
 * close. Both constructors call init, which caches the title group, title text and icon, message,
 * tip and the two button views. The title area, message and tip start hidden, and callers reveal
 * each one through its setter. The buttons stay visible until isNeedCancle hides the negative one.
 * Setters write straight into the cached views, so they work before or after the dialog is shown.
 */
package com.talranix.xindai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;

public class ConfirmDialog extends Dialog {
    private TextView msgText;
    private TextView negativeBtn;
    private TextView positiveBtn;
    private TextView tipText;
    private ImageView titleIcon;
    private TextView titleText;
    private ViewGroup vgTitle;

    public ConfirmDialog(Context context) {
        super(context);
        init();
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Runs from both constructors, so the views are bound before any setter can touch them.
     * setCancelable(false) also blocks the back key, so closing the dialog is left to other code,
     * such as the button listeners.
     */
    private void init() {
        setContentView(R.layout.sbaccount_layout_confirm_dialog);
        this.vgTitle = ((ViewGroup) findViewById(R.id.confirm_dialog_title));
        this.titleText = ((TextView) findViewById(R.id.confirm_dialog_title_text));
        this.titleIcon = ((ImageView) findViewById(R.id.confirm_dialog_title_icon));
        this.msgText = ((TextView) findViewById(R.id.confirm_dialog_content));
        this.tipText = ((TextView) findViewById(R.id.confirm_dialog_tip));
        this.negativeBtn = ((TextView) findViewById(R.id.confirm_dialog_negative_button));
        this.positiveBtn = ((TextView) findViewById(R.id.confirm_dialog_positive_button));
        this.vgTitle.setVisibility(View.GONE);
        this.msgText.setVisibility(View.GONE);
        this.tipText.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Null or empty content is ignored, so the message stays hidden or keeps its earlier text; no
     * call here hides it again.
     */
    public void setMsgText(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            this.msgText.setVisibility(View.VISIBLE);
            this.msgText.setText(content);
        }
    }

    public void setNegativeBtn(String text, View.OnClickListener listener) {
        this.negativeBtn.setText(text);
        this.negativeBtn.setOnClickListener(listener);
    }

    public void setPositiveBtn(String text, View.OnClickListener listener) {
        setPositiveBtn(text, listener, false);
    }

    /**
     * Bold can only be switched on: passing false leaves the current typeface, so a later call
     * with false does not undo an earlier bold.
     */
    public void setPositiveBtn(String text, View.OnClickListener listener, boolean bold) {
        this.positiveBtn.setText(text);
        this.positiveBtn.setOnClickListener(listener);
        if (bold) {
            this.positiveBtn.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
    }

    /**
     * Same rule as setMsgText: empty input neither shows nor clears the tip.
     */
    public void setTipText(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            this.tipText.setVisibility(View.VISIBLE);
            this.tipText.setText(content);
        }
    }

    /**
     * Shows the icon and hides the title text, but leaves the title group's visibility as it is,
     * and init made it GONE. Calling only this method keeps the icon out of sight; calling
     * setTitleText first makes the group visible.
     */
    public void setTitleIcon(int resId) {
        this.titleIcon.setImageResource(resId);
        this.titleIcon.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.GONE);
    }

    /**
     * Makes the group visible and hides the icon. A later setTitleIcon swaps back to the icon
     * inside the now-visible group, so text and icon exclude each other and the last call wins.
     */
    public void setTitleText(CharSequence content) {
        this.titleText.setText(content);
        this.vgTitle.setVisibility(View.VISIBLE);
        this.titleIcon.setVisibility(View.GONE);
    }

    /**
     * 不需要取消按钮
     */
    public void isNeedCancle() {
        if (negativeBtn != null)
            negativeBtn.setVisibility(View.GONE);
    }
}
