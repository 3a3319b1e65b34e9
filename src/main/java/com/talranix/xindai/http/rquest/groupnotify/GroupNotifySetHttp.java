/*
 * Builds the request that updates a group's notice text. Callers fill in the group id, the notice
 * text and the advisor id through the setters before setParams reads them. setDomain points at the
 * update path and setParams copies all three fields into the inherited ajaxParams.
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
public class GroupNotifySetHttp extends ParentControllor {
	/** 群id */
	private String clubId;
	/** 公告 */
	private String clubNotice;
	/** 顾问id */
	private String clubAdvisorId;
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public void setClubNotice(String clubNotice) {
		this.clubNotice = clubNotice;
	}

	public void setClubAdvisorId(String clubAdvisorId) {
		this.clubAdvisorId = clubAdvisorId;
	}

	public GroupNotifySetHttp(IResultHandler handler, String tag) {
		super(handler, tag);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/updateClubNotice.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("clubId", clubId);
		ajaxParams.put("clubNotice", clubNotice);
		// The advisor id travels beside the notice text, the same id pair that the read request
		// sends.
		ajaxParams.put("clubAdvisorId", clubAdvisorId);
	}

}
