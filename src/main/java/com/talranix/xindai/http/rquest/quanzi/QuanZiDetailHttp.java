/*
 * Adds a praise to one circle post through chat/circle/circleAddPraise.do. The request sends the
 * praising advisor's id and the circle id, both stored by setters and read only when setParams
 * runs.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 顾问点赞
 */
public class QuanZiDetailHttp  extends ParentControllor{
	private String praiseAdvisorId;

	public void setPraiseAdvisorId(String praiseAdvisorId) {
		this.praiseAdvisorId = praiseAdvisorId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	private String circleId;
	public QuanZiDetailHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/circleAddPraise.do");
	}

	@Override
	public void setParams() {
		// Each value is whatever its setter last stored, or null if the setter was never called.
		// No parent parameters are added first.
		ajaxParams.put("praiseAdvisorId", praiseAdvisorId);
    	ajaxParams.put("circleId", circleId);
	}

}
