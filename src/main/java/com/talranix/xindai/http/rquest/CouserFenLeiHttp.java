/*
 * Requests the course classification list from the queryCourseclassify endpoint. setParams is
 * empty, so this class adds no parameters of its own.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserFenLeiHttp extends ParentControllor{

	public CouserFenLeiHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/queryCourseclassify.do");
	}

	@Override
	public void setParams() {
	}

}
