/*
 * Paged request that loads the items of one series course by posting its id to the
 * querySeriesCourseItems endpoint through the LoadMoreControllor base.
 */
package com.talranix.xindai.activity.course;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/** 
 * @explain:  系列课程详情
 */
public class CouserSeriesInfoItemHttp extends LoadMoreControllor {
	private String seriesCourseId;

	public void setSeriesCourseId(String seriesCourseId) {
		this.seriesCourseId = seriesCourseId;
	}

	public CouserSeriesInfoItemHttp(IResultHandler iResultHandler, String requestCode) {
		super(iResultHandler, requestCode);
	}
	
	
	@Override
	public void setDomain(AjaxParams params) {
		String url = "chat/course/querySeriesCourseItems.do";
		putDomain(url);
	}

	@Override
	public void setParams() {
		// The base parameters are put first, and seriesCourseId, which must be set beforehand, is
		// added on top of them.
		super.setParams();
		ajaxParams.put("seriesCourseId",seriesCourseId);
		
		
	}
	 
	
}
