/*
 * Adds an advisor to a group by posting the group id and advisor id to newInsertGroupMembersInfo.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class IntoGroupHttp extends ParentControllor {

	private String advisorId;//用户ID
	private String clubGoodGroupId;//群ID
	
	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	
	public IntoGroupHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}
	

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/newInsertGroupMembersInfo.do");
	}

	@Override
	public void setParams() {
		// Both keys are always put from the current field values, with no null or empty check.
		ajaxParams.put("clubGoodGroupId",clubGoodGroupId);
		ajaxParams.put("advisorId", advisorId);
	}
	
	

}
