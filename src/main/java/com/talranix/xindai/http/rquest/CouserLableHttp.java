/*
 * Requests course labels together with series from queryCourseLableWithSeries. setParams is empty,
 * so no parameters are added here.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserLableHttp extends ParentControllor{

	public CouserLableHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/queryCourseLableWithSeries.do");
	}
	@Override
	public void setParams() {
	}
}
