/*
 * Holds a private SearchScreenActivity field and declares no methods.
 */
package com.talranix.xindai.utils;

import com.talranix.xindai.activity.search.SearchScreenActivity;

public class SearchScreenUtils {
   private SearchScreenActivity activity;

}
