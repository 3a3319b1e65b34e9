/*
 * Fetches a series course's detail by posting the series course id and the responsible id to
 * querySeriesCourseDetail.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserInfoSeriesHttp extends ParentControllor{
	private String seriesCourseId;
	private String clubResponsibleId;
	
	
	public void setSeriesCourseId(String seriesCourseId) {
		this.seriesCourseId = seriesCourseId;
	}

	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}

	public CouserInfoSeriesHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/querySeriesCourseDetail.do");
	}

	@Override
	public void setParams() {
		// Values go in unchecked, read from the fields when setParams runs, so both setters should
		// be called before the params are built.
		ajaxParams.put("seriesCourseId", seriesCourseId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
	}

}
