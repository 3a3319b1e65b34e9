/*
 * Builds its own vertical layout: a tab bar, a one-pixel divider and a frame that fills the rest.
 * setDropDownMenu fills that frame with the page content, a dim mask and a popup holder, stacked
 * in that order. Because of that order, the open popup draws over the mask and the mask draws over
 * the content. mCurrentTab is the only open/closed state: it is -1 when closed, otherwise the
 * index of the open tab, whose popup is the only one visible.
 */
package com.talranix.xindai.view.drapdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的下拉菜单：顶上一排标签，点一个标签在内容上方展开它的面板（再点收起），面板外是半透明遮罩，点遮罩收起。
 * setTabText 改的是当前展开的那个标签的文字。
 */
public class DropDownView extends LinearLayout {

    private static final int TAB_COLOR = Color.rgb(51, 51, 51);
    private static final int TAB_SELECTED_COLOR = Color.rgb(214, 0, 0);
    private final LinearLayout mTabBar;
    private final FrameLayout mContainer;
    private final List<TextView> mTabs = new ArrayList<TextView>();
    private final List<View> mPopupViews = new ArrayList<View>();
    /**
     * Both are created by setDropDownMenu and are null before it runs.
     */
    private View mMaskView;
    private FrameLayout mPopupContainer;
    /**
     * -1 means no menu is open; switchMenu, closeMenu and setTabText all depend on it.
     */
    private int mCurrentTab = -1;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setBackgroundColor(Color.WHITE);
        // The bar is 44 dp tall, for example 132 px at density 3.
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(229, 229, 229));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mContainer = new FrameLayout(context);
        // Height 0 with weight 1 gives the frame all the height left after the bar and the
        // divider.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private int dp(int value) {
        // Truncates rather than rounds: 45 dp at density 2.75 is 123.75, which gives 123 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * tabTexts 和 popupViews 一一对应；contentView 是菜单下面的页面内容。
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears everything from an earlier call, so a second call rebuilds the menu from scratch
        // and leaves no tab open.
        mTabBar.removeAllViews();
        mContainer.removeAllViews();
        mTabs.clear();
        mPopupViews.clear();
        mCurrentTab = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // Each tab gets width 0 and weight 1, so all tabs share the bar's width equally.
            mTabBar.addView(createTab(tabTexts.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A view can have only one parent, and addView throws if contentView is still attached
        // somewhere else.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        mContainer.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mMaskView = new View(getContext());
        // Semi-transparent black, with alpha 0x88, laid over the page content.
        mMaskView.setBackgroundColor(0x88000000);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainer.addView(mMaskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mPopupContainer = new FrameLayout(getContext());
        mPopupContainer.setVisibility(GONE);
        mPopupContainer.setBackgroundColor(Color.WHITE);
        // Popups start hidden and switchMenu shows one at a time. Their order must match the tabs,
        // because switchMenu reads both lists with the same index.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            mPopupContainer.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            mPopupViews.add(popup);
        }
        // With a wrap-content height the panel covers only as much of the content as the popup
        // needs; the mask covers the rest.
        mContainer.addView(mPopupContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView createTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setTextColor(TAB_COLOR);
        tab.setSingleLine(true);
        tab.setText(text + " ▾");
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        mTabs.add(tab);
        return tab;
    }

    private void switchMenu(int index) {
        // Tapping the open tab a second time closes it.
        if (mCurrentTab == index) {
            closeMenu();
            return;
        }
        // Going straight from one tab to another needs no close: this loop recolors every tab and
        // hides every popup except the chosen one.
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == index ? TAB_SELECTED_COLOR : TAB_COLOR);
            mPopupViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        mPopupContainer.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
        mCurrentTab = index;
    }

    /** 改当前展开的标签的文字 */
    public void setTabText(String text) {
        // With no tab open there is nothing to rename, so the call is ignored.
        if (mCurrentTab != -1) {
            mTabs.get(mCurrentTab).setText(text + " ▾");
        }
    }

    public void closeMenu() {
        // Used by both the mask and callers; does nothing when the menu is already closed.
        if (mCurrentTab == -1) {
            return;
        }
        mTabs.get(mCurrentTab).setTextColor(TAB_COLOR);
        mPopupContainer.setVisibility(GONE);
        mMaskView.setVisibility(GONE);
        mCurrentTab = -1;
    }
}
