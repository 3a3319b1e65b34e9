/*
 * Fetches a message list for one advisor id and identifier from the queryMessageList endpoint.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class GetBeizhuListHttp extends ParentControllor{
	private String advisorId;
	private String identifier;

	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public GetBeizhuListHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/user/queryMessageList.do");
	}

	@Override
	public void setParams() {
		// Both fields are put unchecked, read at the moment setParams runs, so set them
		// beforehand.
		ajaxParams.put("advisorId", advisorId);
		ajaxParams.put("identifier", identifier);
		
	}
}
