/*
 * Requests one advisor's release list from chat/circle/circleMyRelease.do as a load-more request.
 * advisorId is added after the base parameters.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的发布列表
 */
public class WodeFaBuHttp extends LoadMoreControllor {




	private String advisorId;
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}

	public WodeFaBuHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/circleMyRelease.do");
	}

	@Override
	public void setParams() {
		// Keeps the parent's parameters before adding advisorId. Dropping this call would send the
		// advisor id alone.
		super.setParams();
		ajaxParams.put("advisorId", advisorId);
	}
}
