/*
 * Checks one permission: setPermission stores the value, and setParams sends it under "permission"
 * to the path passed to putDomain in setDomain.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	查询权限接口
 * 	
 *
 */
public class MinePermissionHttp extends ParentControllor {

	public MinePermissionHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}


	private String permission;

	public void setPermission(String permission) {
		this.permission = permission;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/isPermsission.do");
	}

	@Override
	public void setParams() {
		// The field is read here, so setPermission must come before setParams.
		ajaxParams.put("permission", permission);
	}

}
