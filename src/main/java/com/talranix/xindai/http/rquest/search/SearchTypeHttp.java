/*
 * Looks up options for one dictionary type through chat/group/queryByDicList.do. The caller picks
 * the type with setType, and it is the only parameter sent.
 */
package com.talranix.xindai.http.rquest.search;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 按字典类型查询筛选项
 */
public class SearchTypeHttp extends ParentControllor {
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	public SearchTypeHttp(IResultHandler resultHandler, String requestCode){
		super(resultHandler, requestCode);
	}


	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/queryByDicList.do");
	}

	@Override
	public void setParams() {
		// Unlike the fixed type strings in QuanZiLeixing and SearchRecommedHttp, this value comes
		// from the caller. It is null if setType was never called.
		ajaxParams.put("type", type);
	}

}
