/*
 * Builds the request that reads a group's notice and record. The two setters store the ids,
 * setDomain names the path, and setParams copies both ids into the inherited ajaxParams, so both
 * setters should run before setParams or those entries hold null.
 */
package com.talranix.xindai.http.rquest.groupnotify;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 群公告查看
 * 
 *
 */
public class GroupNotifyQueryHttp extends ParentControllor {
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

	public GroupNotifyQueryHttp(IResultHandler handler, String tag) {
		super(handler, tag);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/getNoticeAndRecord.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("clubId", clubId);
		ajaxParams.put("clubAdvisorId", clubAdvisorId);
	}

}
