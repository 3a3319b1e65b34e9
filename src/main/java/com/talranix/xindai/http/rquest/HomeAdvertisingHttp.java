/*
 * Requests one randomly chosen promotion for an advisor from v3/promotion/selectRandomOne.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class HomeAdvertisingHttp extends ParentControllor{
	
	private String advisorId;
	
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	
	public HomeAdvertisingHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("v3/promotion/selectRandomOne.do");
	}
	
	@Override
	public void setParams() {
		// advisorId is sent as set, with no null or empty check.
		ajaxParams.put("advisorId", advisorId);
	}
}
