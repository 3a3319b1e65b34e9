/*
 * Lists the members of a group, filtered by name, by posting the group id, responsible id and name
 * to queryGroupMemberList.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InGroupUserHttp extends ParentControllor{

	private String clubGoodGroupId;//群ID
	private String clubResponsibleId;
	private String name;

	public void setClubGoodGroupId(String clubGoodGroupId) {
		this.clubGoodGroupId = clubGoodGroupId;
	}

	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}
	public void setName(String name) {
		this.name = name;
	}

	public InGroupUserHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/queryGroupMemberList.do");
	}

	@Override
	public void setParams() {
		// Unlike the name searches in GetUserHttp and GroupUserHttp, the name goes under the key
		// name; all values are put unchecked.
		ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
		ajaxParams.put("name", name);
	}

}
