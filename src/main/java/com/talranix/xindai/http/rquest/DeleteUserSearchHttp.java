/*
 * Searches the members of one group by name, posting the group id, responsible id and advisor name
 * to queryByNameGroupMemberList. The keys match GetUserHttp and GroupUserHttp, but the endpoint
 * differs.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class DeleteUserSearchHttp extends ParentControllor{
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

	public DeleteUserSearchHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/queryByNameGroupMemberList.do");
	}

	@Override
	public void setParams() {
		// All three keys are put straight from the fields as they stand when setParams runs; an
		// empty name is passed through unchanged.
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
		ajaxParams.put("advisorName", advisorName);
	}
}
