/*
 * Page i is fragments[i] and its title is titles[i]. getCount uses only fragments, so titles must
 * be at least as long or getPageTitle fails. Both lists are kept by reference.
 */
package com.talranix.xindai.adapter.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 搜索结果页的标签页：第 i 页是 fragments 的第 i 个，标题是 titles 的第 i 个。
 */
public class SearchGroupAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public SearchGroupAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
