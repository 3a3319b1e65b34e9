/*
 * Queries group members through queryRealGroupMembers, sending the group id, responsible id and
 * advisor name. The endpoint and keys are the same as in GroupUserHttp.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class GetUserHttp extends ParentControllor{
	private String advisorName;
	private String clubGoodGroupId;// 群ID
	private String clubResponsibleId;

	public void setAdvisorName(String advisorName) {
		this.advisorName = advisorName;
	}

	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}

	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}

	public GetUserHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/queryRealGroupMembers.do");
	}

	@Override
	public void setParams() {
		// Keys are put from the fields as they stand, with no null or empty check, so a name left
		// unset is not skipped here.
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
		ajaxParams.put("advisorName", advisorName);
	}
}
