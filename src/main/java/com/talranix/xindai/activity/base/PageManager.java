/*
 * Swaps a fixed list of fragments inside one container of a host activity. The constructor asks
 * the IPage for the fragments and the container id, then adds the first fragment at once.
 * switchPage later adds or re-attaches the chosen fragment, then shows it and hides every other
 * one.
 */
package com.talranix.xindai.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 切换不同的模块页面
 * 
 *
 */
public class PageManager {
	 private FragmentActivity mActivity;
	 private IPage iPage;
	 private ArrayList<Fragment> fragments;
	 private FragmentManager  manager;
	
		public PageManager(FragmentActivity activity,IPage iPage){
			this.mActivity=activity;
			this.iPage=iPage;
			fragments=new  ArrayList<Fragment>();
			// Runs init from the constructor, so the IPage must already be able to supply its
			// fragments at this point.
			init(iPage.getHolderID());
		}
		
		public void init(int resId){
			manager=mActivity.getSupportFragmentManager();
			iPage.putFragments(fragments);
			FragmentTransaction transaction=manager.beginTransaction();
			// Requires putFragments to have added at least one fragment, or get(0) throws.
			transaction.add(resId, fragments.get(0));
			transaction.commit();
		}
		public void switchPage(int position){
			manager=mActivity.getSupportFragmentManager();
			FragmentTransaction transaction= manager.beginTransaction();
			    if(!fragments.get(position).isAdded()){
			    	transaction.add(iPage.getHolderID(), fragments.get(position));
			    }else {
			    	transaction.attach(fragments.get(position));
			    	// A fragment that is already added has its onResume called directly, before
			    	// the transaction commits.
			    	fragments.get(position).onResume();
				}
			    transaction.commitAllowingStateLoss();
				// Runs after the commit above and opens one show-or-hide transaction per fragment;
				// for position 1 of 3 fragments, index 1 is shown and indexes 0 and 2 are hidden.
				operatePage(position);
		}
		
		private void operatePage(int position) {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
				if (position==i){
					transaction.show(fragment);
				}else{
					transaction.hide(fragment);
				}
				transaction.commitAllowingStateLoss();
			}
		}
		
		private Fragment getCurrFragment(int position){
			return  fragments.get(position);
			
		}
}
