/*
 * Requests a single advert from getOneAdvert. No parameters are added here.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class GuangGaoHttp extends ParentControllor{

	public GuangGaoHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("systemadvert/getOneAdvert.do");
	}
 
	@Override
	public void setParams() {
	}
}
