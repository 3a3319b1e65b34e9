/*
 * Calls the advisor is-show path with no parameters of its own. setParams is empty, and the class
 * keeps no state beyond what its constructor passes up.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class IsPerfectInfomationHttp extends ParentControllor {
    
	public IsPerfectInfomationHttp(IResultHandler handler, String tag) {
		super(handler, tag);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("advisorApi/is-show.do");
	}

	@Override
	public void setParams() {

	}

}
