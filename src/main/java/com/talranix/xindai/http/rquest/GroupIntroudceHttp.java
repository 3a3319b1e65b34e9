/*
 * Fetches group master info by posting the responsible id and group id to groupMasterInfo.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class GroupIntroudceHttp extends ParentControllor{
	private String clubGoogGroupId;// 群ID
	private String clubResponsibleId;// 对应的顾问主ID
	
	
	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}
	public void setClubGoogGroupId(String clubGoogGroupId) {
		this.clubGoogGroupId = clubGoogGroupId;
	}
	
	
	public GroupIntroudceHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/group/groupMasterInfo.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
		// The key is spelled clubGoogGroupId, matching the field, not the clubGoodGroupId key used
		// by the other group requests here.
		ajaxParams.put("clubGoogGroupId", clubGoogGroupId);
	}

}
