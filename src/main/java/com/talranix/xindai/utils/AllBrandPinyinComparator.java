/*
 * Comparator for MyFriendsBean that reports every pair as equal, so a stable sort such as
 * List.sort keeps the existing order.
 */
package com.talranix.xindai.utils;

import com.talranix.xindai.bean.MyFriendsBean;

import java.util.Comparator;

public class AllBrandPinyinComparator implements Comparator<MyFriendsBean> {

	public AllBrandPinyinComparator() {
	}

	@Override
	public int compare(MyFriendsBean o1, MyFriendsBean o2) {
		return 0;
	}

}
