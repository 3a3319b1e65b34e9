/*
 * Fetches one course's details by posting its course id and the responsible id to
 * queryCourseMessByCourseId.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserInfoMessageHttp extends ParentControllor{
	
	private String courseId;
	private String clubResponsibleId;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}
	
	
	public CouserInfoMessageHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/queryCourseMessByCourseId.do");
	}

	@Override
	public void setParams() {
		// Both fields are read at the moment setParams runs and put without checks, so the setters
		// need to be called first.
		ajaxParams.put("courseId", courseId);
		ajaxParams.put("clubResponsibleId", clubResponsibleId);
	}

}
