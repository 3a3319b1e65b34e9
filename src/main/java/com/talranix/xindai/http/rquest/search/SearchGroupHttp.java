/*
 * Searches groups by keyword and club type through chat/group/searchGroupList.do, paged by the
 * load-more base. Setters store the two filters, and setParams adds them after the parent's
 * parameters.
 */
package com.talranix.xindai.http.rquest.search;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索群列表
 */
public class SearchGroupHttp extends LoadMoreControllor{
	private String clubType;
	private String keyWord;
	public SearchGroupHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}
	public void setClubType(String clubType) {
		this.clubType = clubType;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/searchGroupList.do");
	}

	@Override
	public void setParams() {
		// A filter whose setter was never called is put with a null value. Both keys are added on
		// every call.
		super.setParams();
		ajaxParams.put("clubType", clubType);
		ajaxParams.put("keyWord", keyWord);
	}

}
