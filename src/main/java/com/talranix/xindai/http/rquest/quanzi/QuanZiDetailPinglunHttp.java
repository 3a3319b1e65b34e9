/*
 * Fetches the comments of one circle post from chat/circle/circleCommentCO.do as a load-more
 * request. The base class parameters go in first, then the circle id and advisor id set by the
 * caller.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 圈子评论列表(分页)
 */
public class QuanZiDetailPinglunHttp  extends LoadMoreControllor{
	private String praiseAdvisorId;

	public void setPraiseAdvisorId(String praiseAdvisorId) {
		this.praiseAdvisorId = praiseAdvisorId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	private String circleId;
	public QuanZiDetailPinglunHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/circleCommentCO.do");
	}

	@Override
	public void setParams() {
		// Calling the parent first keeps whatever the load-more base adds. Without this call, only
		// the two ids below would be sent.
		super.setParams();
		ajaxParams.put("praiseAdvisorId", praiseAdvisorId);
    	ajaxParams.put("circleId", circleId);
	}

}
