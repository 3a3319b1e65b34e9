/*
 * Builds the login request. Four setters store the credentials, and setParams copies each one into
 * the inherited ajaxParams under its own field name, for the path set in setDomain.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	登陆接口
 * 	
 *
 */
public class LoginHttp extends ParentControllor {

	public LoginHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}


	/**
	 * cellPhone and phone are separate fields and go out under separate keys; setting one does not
	 * fill the other.
	 */
	private String cellPhone,passwd,registerCode,phone;

	
	public void setPhone(String phone){
		this.phone=phone;
	}
	
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}
	
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/login.do");
	}

	@Override
	public void setParams() {
		// All four fields are read at this point, so a setter skipped before setParams leaves null
		// in that field.
		ajaxParams.put("cellPhone", cellPhone);
		ajaxParams.put("passwd", passwd);
		ajaxParams.put("registerCode", registerCode);
		ajaxParams.put("phone", phone);
	}

}
