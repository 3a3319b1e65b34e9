/*
 * Loads the circle list through LoadMoreControllor: the two setters store a type and an advisor
 * id, and setParams adds them on top of the parameters the parent puts in.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	圈子列表
 * 
 */
public class QuanListHttp extends LoadMoreControllor {

	public QuanListHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String praiseAdvisorId,circleType;
	
	
	public void setPraiseAdvisorId(String praiseAdvisorId) {
		this.praiseAdvisorId = praiseAdvisorId;
	}

	public void setCircleType(String circleType) {
		this.circleType = circleType;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/getCircleList.do");
	}

	@Override
	public void setParams() {
		// super.setParams runs first, so the parent's parameters are added before these two;
		// without this call they would be lost.
		super.setParams();
		ajaxParams.put("circleType", circleType);
		ajaxParams.put("praiseAdvisorId", praiseAdvisorId);
	}

}
