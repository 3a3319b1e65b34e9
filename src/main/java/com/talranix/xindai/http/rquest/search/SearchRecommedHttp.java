/*
 * Fetches the SEARCH_CONTENT dictionary list from dicApi/listSort.do. Like QuanZiLeixing, it takes
 * no input and differs only in the fixed type string.
 */
package com.talranix.xindai.http.rquest.search;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 大家都在搜索
 */
public class SearchRecommedHttp extends ParentControllor{
	public SearchRecommedHttp(IResultHandler resultHandler,String requestCode){
		super(resultHandler,requestCode);
	}
	@Override
	public void setParams() {
		// A fixed value, so every instance sends the same type to the shared endpoint.
		ajaxParams.put("type", "SEARCH_CONTENT");
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("dicApi/listSort.do");
	}

}
