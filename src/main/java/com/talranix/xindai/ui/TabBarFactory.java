/*
 * Contract for creating three tab fragments and converting between tabs and pager positions.
 */
package com.talranix.xindai.ui;

import android.support.v4.app.Fragment;

public interface TabBarFactory {
	enum Tab {
		left, Tab, right, mid
	};

	Fragment getLeft();

	Fragment getMid();

	Fragment getRight();

	int getTabNumber(Tab tab);

	Tab getTab(int position);
}
