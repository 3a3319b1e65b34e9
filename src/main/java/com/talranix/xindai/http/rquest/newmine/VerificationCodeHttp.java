/*
 * Requests the path passed to putDomain in setDomain with no parameters of its own, because
 * setParams is empty and the class holds no fields.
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
public class VerificationCodeHttp extends ParentControllor {

	public VerificationCodeHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}


	@Override
	public void setDomain(AjaxParams params) {
		putDomain("jcaptcha.p");
	}

	@Override
	public void setParams() {
	}

}
