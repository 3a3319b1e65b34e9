/*
 * Deletes one circle post through chat/circle/deleteCircle.do, sending the post id and the advisor
 * id. Both setters must run before the base class calls setParams, because the fields are read
 * only at that point.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZiDeleteHttp extends ParentControllor {
	private String circleId;
	private String advisorId;


	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}

	public QuanZiDeleteHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/deleteCircle.do");
	}

	@Override
	public void setParams() {
		// There is no super.setParams() call here, so these two keys are the only ones this class
		// adds.
		ajaxParams.put("circleId", circleId);
		ajaxParams.put("advisorId", advisorId);
	}


}
