/*
 * Both overrides have empty bodies, so the class neither calls putDomain nor puts anything into
 * ajaxParams; only the handler and request code reach the parent.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的业绩接口
 * 
 *
 */
public class MinePerformanceHttp extends ParentControllor {

	public MinePerformanceHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {

	}

	@Override
	public void setParams() {

	}


}
