/*
 * Fetches circle labels: setDomain sets the path and setParams adds nothing, so the request
 * carries only what the parent class puts in.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 得到圈子标签
 */
public class CircleTableHttp extends ParentControllor {

	public CircleTableHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/getCircleLabel.do");
	}

	@Override
	public void setParams() {
		
	}

}
