/*
 * Works like the profile lookup but targets a different path: setId stores an id, and setParams
 * sends it under "id".
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	个人信息接口
 * 	
 *
 */
public class MineOtherInformationHttp extends ParentControllor {

	public MineOtherInformationHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String id;

	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/userCenter.do");
	}

	@Override
	public void setParams() {
		// id is read at call time, so setId must be called first.
		ajaxParams.put("id", id);
	}

}
