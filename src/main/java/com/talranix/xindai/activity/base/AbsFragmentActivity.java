package com.talranix.xindai.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A screen with one layout and a holder whose fragments PageManager swaps: the subclass names its
 * layout, itself as the activity and the IPage that supplies the fragments.
 */
public abstract class AbsFragmentActivity extends FragmentActivity {

    private PageManager mPageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRootViewID 里可能先设窗口标志或请求窗口特性，所以先取布局再 setContentView
        setContentView(getRootViewID());
        // 布局里要有 getHolderID() 的容器；第一个页面此时加进去
        mPageManager = new PageManager(getCurrentActivity(), getIpage());
    }

    /**
     * The layout of the screen, holding the fragment holder.
     */
    public abstract int getRootViewID();

    public abstract FragmentActivity getCurrentActivity();

    public abstract IPage getIpage();

    /**
     * Shows the fragment at position and hides the others.
     */
    public void switchPage(int position) {
        mPageManager.switchPage(position);
    }
}
