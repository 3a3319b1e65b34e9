/*
 * Asks the server to send a login SMS. setPhone and setSmsSign store the inputs, and setParams
 * sends them as "phone" and "smsSign" to the path set in setDomain.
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
public class GetVerificationCodeNewHttp extends ParentControllor {

	public GetVerificationCodeNewHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String phone,smsSign;

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setSmsSign(String smsSign){
		this.smsSign=smsSign;
	}
	
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/login-sendSms.do");
	}

	@Override
	public void setParams() {
		// The fields are read only here, so both setters must run before setParams; a later change
		// to a field affects only the next call.
		ajaxParams.put("phone", phone);
		ajaxParams.put("smsSign", smsSign);
	}

}
