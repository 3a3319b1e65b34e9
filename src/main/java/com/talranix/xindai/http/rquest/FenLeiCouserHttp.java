/*
 * Lists the courses for one classification type id and code, built on LoadMoreControllor, whose
 * parameters come first.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class FenLeiCouserHttp extends LoadMoreControllor{
	private String typeId;
	private String code;
	
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	
	public FenLeiCouserHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/queryCourseMessByTypeIdAndCode.do");
	}

	@Override
	public void setParams() {
		// Calls the parent first so its keys are in ajaxParams before typeId and code are added.
		super.setParams();
		ajaxParams.put("typeId", typeId);
		ajaxParams.put("code", code);
	}

}
