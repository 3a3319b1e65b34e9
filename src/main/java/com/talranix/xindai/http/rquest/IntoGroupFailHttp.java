/*
 * Deletes a club user record by posting the pass group id, group id and advisor id to
 * deleteClubUserRecord.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class IntoGroupFailHttp extends ParentControllor {

	private String advisorId;//用户ID
	private String passGroupId;//用户审核通过IDs
	private String clubGoodGroupId;//群ID
	public IntoGroupFailHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	public void setPassGroupId(String passGroupId) {
		this.passGroupId = passGroupId;
	}
	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}
	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/deleteClubUserRecord.do");
	}

	@Override
	public void setParams() {
		// All three values are put as set, with no check for null or empty values; the setters
		// must run before setParams reads them.
		ajaxParams.put("passGroupId", passGroupId);
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("advisorId", advisorId);
	}
}
