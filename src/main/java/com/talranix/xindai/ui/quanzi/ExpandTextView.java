/*
 * Shows text in a vertical LinearLayout with a toggle line below it; when the laid-out text runs
 * past six lines, the toggle appears and clicking it switches between six lines and all lines.
 * setText resets to the collapsed state and checks the line count later on the UI thread, because
 * the count is only known once the new text is laid out. setExpanded is the one place that changes
 * mExpanded, the line limit and the toggle label together, so the three always agree.
 */
package com.talranix.xindai.ui.quanzi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.ui.quanzi.spannable.CircleMovementMethod;

/**
 * 长文收起显示：超过 MAX_LINES 行时只显示前几行，下面出现“全文”，点了展开，再点“收起”。
 * 文字里的链接（ClickableSpan）可点。
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;
    private final TextView mContentText;
    private final TextView mToggleText;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentText = new TextView(context);
        mContentText.setTextColor(Color.rgb(51, 51, 51));
        mContentText.setTextSize(15);
        mContentText.setMovementMethod(new CircleMovementMethod(Color.rgb(204, 204, 204)));
        addView(mContentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleText = new TextView(context);
        mToggleText.setTextColor(Color.rgb(87, 107, 149));
        mToggleText.setTextSize(15);
        // Stays hidden until the check posted by setText finds more than MAX_LINES lines.
        mToggleText.setVisibility(GONE);
        mToggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        addView(mToggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 新文字总是先收起显示，排版后按行数决定要不要“全文”。
     */
    public void setText(CharSequence text) {
        // The limit is lifted before the new text goes in, so the posted check measures this text
        // without the collapsed limit left from a previous one.
        mContentText.setMaxLines(Integer.MAX_VALUE);
        mContentText.setText(text);
        mToggleText.setVisibility(GONE);
        mExpanded = false;
        // getLineCount is read in a later UI-thread pass, not right after setText, when the layout
        // may not yet be rebuilt. With 8 lines the toggle shows "全文" and the text is cut to 6;
        // with 6 or fewer the toggle stays hidden and all the text shows.
        mContentText.post(new Runnable() {
            @Override
            public void run() {
                if (mContentText.getLineCount() > MAX_LINES) {
                    mToggleText.setVisibility(VISIBLE);
                    setExpanded(false);
                }
            }
        });
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mContentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        mToggleText.setText(expanded ? "收起" : "全文");
    }
}
