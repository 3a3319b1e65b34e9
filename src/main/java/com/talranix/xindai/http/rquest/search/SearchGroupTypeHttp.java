/*
 * Requests the dictionary list at dic/list.do and adds no parameters of its own.
 */
package com.talranix.xindai.http.rquest.search;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索群的分类
 */
public class SearchGroupTypeHttp extends ParentControllor{


	public SearchGroupTypeHttp(IResultHandler resultHandler, String requestCode){
		super(resultHandler, requestCode);
	}
	/**
	 * Left empty, so nothing this class sends changes between calls; any parameters come only from
	 * the base class.
	 */
	@Override
	public void setParams() {
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("dic/list.do");
	}

}
