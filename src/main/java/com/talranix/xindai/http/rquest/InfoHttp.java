/*
 * Fetches a user's info from queryUserInfoById, given the requesting advisor id, the clicked
 * user's id and the group id, plus an optional searchFlag.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InfoHttp extends ParentControllor{
	private String advisorId;
	private String advisorIdByClick;
	private String clubGoodGroupId;
	private String searchFlag;
	
	public void setSearchFlag(String searchFlag) {
		this.searchFlag = searchFlag;
	}
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	public void setAdvisorIdByClick(String advisorIdByClick) {
		this.advisorIdByClick = advisorIdByClick;
	}
	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}
	
	public InfoHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/user/queryUserInfoById.do");
	}

	@Override
	public void setParams() {
		// The first three keys are always sent, even when the field is null.
		ajaxParams.put("advisorId", advisorId);
		ajaxParams.put("advisorIdByClick", advisorIdByClick);
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		// searchFlag is added only when it is non-null and non-empty; otherwise the key is absent.
		if (searchFlag!=null&&!searchFlag.equals("")) {
			ajaxParams.put("searchFlag", searchFlag);
		}
	}
}
