/*
 * Builds a request to the insert-notice path that carries only a group id and an advisor id, with
 * no notice text, unlike the update request beside it. The setters store the ids, and setParams
 * later copies them into the inherited ajaxParams.
 */
package com.talranix.xindai.http.rquest.groupnotify;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 群公告设置
 * 
 *
 */
public class UpdateUserStateHttp extends ParentControllor {
	/** 群id */
	private String clubId;
	
	/** 顾问id */
	private String clubAdvisorId;

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public void setClubAdvisorId(String clubAdvisorId) {
		this.clubAdvisorId = clubAdvisorId;
	}

	public UpdateUserStateHttp(IResultHandler handler, String tag) {
		super(handler, tag);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/insertClubNotice.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("clubId", clubId);
		ajaxParams.put("clubAdvisorId", clubAdvisorId);
	}

}
