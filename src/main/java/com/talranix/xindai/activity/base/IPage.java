package com.talranix.xindai.activity.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Implemented by a screen whose fragments PageManager swaps inside one container view.
 */
public interface IPage {
	 /**
   * put page for pagemanager .
   * 
   */
  public void putFragments(ArrayList<Fragment> fragments);
  
  /**
   * get page's holder id .
   * 
   */
  public int getHolderID();
  
  /**
   * get default page's index.
   * 
   */
  public int getDefaultIndex();

	
}
