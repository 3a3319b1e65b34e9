package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * Lists group members through queryRealGroupMembers using the group id, owner id and advisor name,
 * which is the same endpoint and keys as GetUserHttp.
 */
public class GroupUserHttp extends ParentControllor{
	private String advisorName;
	private String clubGoodGroupId;//群ID
	private String clubResponsibleId;//群主的ID
	public void setAdvisorName(String advisorName) {
		this.advisorName = advisorName;
	}
	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}
	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}
	
	public GroupUserHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/queryRealGroupMembers.do");
	}

	@Override
	public void setParams() {
		// All three keys are always put from the current field values, so a search with no name
		// still sends the advisorName key.
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
		ajaxParams.put("advisorName", advisorName);
	}
}
