/*
 * Requests a registration code for a phone number. The two setters fill phone and code, and
 * setParams copies both into the inherited ajaxParams for the path set in setDomain.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	获取验证码接口
 * 	
 *
 */
public class GetVerificationCodeHttp extends ParentControllor {

	public GetVerificationCodeHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String phone,code;

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/registerCode.do");
	}

	@Override
	public void setParams() {
		// Both fields are read at this point, so both setters must be called first; a field whose
		// setter was skipped is still null here.
		ajaxParams.put("phone", phone);
		ajaxParams.put("code", code);
	}

}
