/*
 * Pages through groups that match the chosen filters via chat/group/queryGroupByTypeList.do. The
 * caller sets any of five string filters: club type, business address, business line, business org
 * type and keyword. setParams then puts all five after the parent's parameters, each under a key
 * equal to its field name.
 */
package com.talranix.xindai.http.rquest.search;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索筛选后的列表数据
 */
public class SearchScreenHttp extends LoadMoreControllor{

	public void setClubType(String clubType) {
		this.clubType = clubType;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public void setBusinessLine(String businessLine) {
		this.businessLine = businessLine;
	}

	public void setBusinessOrgType(String businessOrgType) {
		this.businessOrgType = businessOrgType;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * These are declared after their setters but are ordinary instance fields. Any filter left
	 * unset is still null when setParams reads it.
	 */
	private String clubType, businessAddress, businessLine, businessOrgType, keyWord;

	public SearchScreenHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/queryGroupByTypeList.do");
	}

	@Override
	public void setParams() {
		// The parent's parameters go in first. All five filters are then added whether or not they
		// were set.
		super.setParams();
		ajaxParams.put("clubType", clubType);
		ajaxParams.put("businessAddress", businessAddress);
		ajaxParams.put("businessLine", businessLine);
		ajaxParams.put("businessOrgType", businessOrgType);
		ajaxParams.put("keyWord", keyWord);
	}

}
