/*
 * Sends a like request for one circle post to chat/circle/addLike.do. The caller sets the post id,
 * the liking advisor's id and the isPraise flag, and setParams copies all three into the request.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZiDianZanHttp extends ParentControllor {
	/**
	 * All three values are plain strings. isPraise is passed through unchanged, so the caller
	 * decides its exact text.
	 */
	private String circleId,praiseAdvisorId,isPraise;

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setPraiseAdvisorId(String praiseAdvisorId) {
		this.praiseAdvisorId = praiseAdvisorId;
	}

	public QuanZiDianZanHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/addLike.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("circleId", circleId);
		ajaxParams.put("praiseAdvisorId", praiseAdvisorId);
		ajaxParams.put("isPraise", isPraise);
	}

}
