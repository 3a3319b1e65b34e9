/*
 * Feeds a pager from a QuanZiFragment list and a title list, both read by the same index. getCount
 * comes only from the fragments, so titles needs at least as many entries.
 */
package com.talranix.xindai.adapter.quanzi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talranix.xindai.fragment.circle.QuanZiFragment;

import java.util.List;

/**
 * 圈子标签页：每个标签一个 QuanZiFragment，标题给 TabLayout。
 */
public class CirCleTabFragmentAdapter extends FragmentPagerAdapter {

    private List<QuanZiFragment> mFragments;
    private List<String> mTitles;

    public CirCleTabFragmentAdapter(List<QuanZiFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * 标签重建时换了新的 Fragment，按实例区分，免得 FragmentManager 按位置找回旧的那个。
     */
    @Override
    public long getItemId(int position) {
        // When the tabs are rebuilt with new fragment objects at the same positions, the ids
        // change, so FragmentPagerAdapter's tag for each position changes too.
        return System.identityHashCode(mFragments.get(position));
    }
}
