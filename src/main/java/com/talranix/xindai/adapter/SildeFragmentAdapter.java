/*
 * Pages through the fragments a TabBarFactory supplies, in left, middle, right order, or only left
 * and right when asked.
 */
package com.talranix.xindai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talranix.xindai.ui.TabBarFactory;

import java.util.ArrayList;
import java.util.List;

public class SildeFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> frags = new ArrayList<>();

	public SildeFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * With onlyLeftAndRight true there are two pages, left at 0 and right at 1. Otherwise there
	 * are three pages. The plain constructor leaves no pages.
	 */
	public SildeFragmentAdapter(FragmentManager fm, TabBarFactory tf, boolean onlyLeftAndRight) {
		super(fm);
		frags.add(tf.getLeft());
		if (!onlyLeftAndRight) {
			frags.add(tf.getMid());
		}
		frags.add(tf.getRight());
	}

	@Override
	public Fragment getItem(int position) {
		return frags.get(position);
	}

	@Override
	public int getCount() {
		return frags.size();
	}

}
