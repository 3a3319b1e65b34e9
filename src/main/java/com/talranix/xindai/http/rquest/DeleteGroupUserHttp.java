/*
 * Removes a member from a group by posting the group id, advisor id and identifier to
 * deleteGroupMembers. The three fields are read only inside setParams.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class DeleteGroupUserHttp extends ParentControllor{

	private String clubGoodGroupId;//群ID
	private String advisorId;//id
	private String identifier;//标识
	
	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}
	
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	public DeleteGroupUserHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/deleteGroupMembers.do");
	}

	@Override
	public void setParams() {
		// All three keys are always put, with no check for null or empty values, so unset setters
		// reach the request as unset fields.
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("advisorId", advisorId);
		ajaxParams.put("identifier", identifier);
	}
}
