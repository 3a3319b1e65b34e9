/*
 * Builds a new fragment for each of the three home tabs and maps tabs to pager positions: left is
 * 0, mid is 1 and right is 2.
 */
package com.talranix.xindai.ui;

import android.support.v4.app.Fragment;

import com.talranix.xindai.fragment.home.ConsultationFragment;
import com.talranix.xindai.fragment.home.JiGouFragment;
import com.talranix.xindai.fragment.home.YinDaiFragment;

public class SlideFragmentFactory implements TabBarFactory {

    @Override
	public Fragment getLeft() {
        return ConsultationFragment.newInstance();
    }

    @Override
	public Fragment getRight() {
        return YinDaiFragment.newInstance();
    }

    @Override
	public Fragment getMid() {
        return JiGouFragment.newInstance();
    }
    
    /**
     * Any tab that is neither left nor mid maps to 2, including the enum constant named Tab.
     */
    @Override
    public int getTabNumber(Tab tab){
        if (tab == Tab.left){
            return 0;
        }else if(tab == Tab.mid){
            return 1;
        }else{
            return 2;
        }
    }
    
    /**
     * Positions other than 0 and 1, including negative ones, map to right.
     */
    @Override
    public Tab getTab(int position){
        if (position == 0){
            return Tab.left;
        }else if(position == 1){
            return Tab.mid;
        }else{
            return Tab.right;
        }
    }

}
