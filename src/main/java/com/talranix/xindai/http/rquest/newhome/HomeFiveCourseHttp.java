/*
 * Builds a request to the course query path that has no parameters of its own. setParams adds no
 * entries, so the class holds no state beyond what its constructor passes up.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class HomeFiveCourseHttp extends ParentControllor {
    
	
	public HomeFiveCourseHttp(IResultHandler handler, String tag) {
		super(handler, tag);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("course/queryCourseBeforeFive.do");
	}

	@Override
	public void setParams() {

	}

}
