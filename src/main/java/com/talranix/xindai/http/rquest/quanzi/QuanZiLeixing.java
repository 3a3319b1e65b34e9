/*
 * Loads the dictionary list of type CIRCLE_TYPE from the shared dicApi/listSort.do endpoint. It
 * has no setters and takes no input.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZiLeixing extends ParentControllor{
	public QuanZiLeixing(IResultHandler resultHandler,String requestCode){
		super(resultHandler,requestCode);
	}
	@Override
	public void setParams() {
		// Only this fixed type string tells this request apart from SearchRecommedHttp, which
		// calls the same endpoint.
		ajaxParams.put("type", "CIRCLE_TYPE");
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("dicApi/listSort.do");
	}

}
