/*
 * Used for calls that take no inputs. Both overrides are empty, so the class sets no path through
 * putDomain and adds no entries to ajaxParams.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 无参接口
 * 
 *
 */
public class NoParametersHttp extends ParentControllor {

	public NoParametersHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
	}

	@Override
	public void setParams() {

	}

}
