/*
 * Queries course info, building on LoadMoreControllor and adding label, responsible, keyword and
 * lecturer filters. Some optional filters are sent as empty strings when unset, and one is left
 * out entirely.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserInfoHttp extends LoadMoreControllor{
	private String keyword;
	private String lecturerId;
	private String lableId;
	private String clubResponsibleId;
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setLecturerId(String lecturerId) {
		this.lecturerId = lecturerId;
	}
	public void setLableId(String lableId) {
		this.lableId = lableId;
	}
	
	public void setClubResponsibleId(String clubResponsibleId) {
		this.clubResponsibleId = clubResponsibleId;
	}
	
	
	public CouserInfoHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/course/queryCourseInfo.do");
	}

	@Override
	public void setParams() {
		// Runs first so the inherited parameters are in ajaxParams before the filters are added.
		super.setParams();
		// lableId is put as set, with no null or empty check.
		ajaxParams.put("lableId", lableId);
		// Null or empty becomes "", so the clubResponsibleId key is always present; keyword below
		// follows the same rule.
		if (clubResponsibleId!=null&&!clubResponsibleId.equals("")) {
			ajaxParams.put("clubResponsibleId", clubResponsibleId);
		}else{
			ajaxParams.put("clubResponsibleId", "");
		}
		if (keyword!=null&&!keyword.equals("")) {
			ajaxParams.put("keyword", keyword);
		}else{
			ajaxParams.put("keyword", "");
		}
		// Unlike the other filters, lecturerId is omitted altogether when null or empty.
		if (lecturerId!=null&&!lecturerId.equals("")) {
			ajaxParams.put("lecturerId", lecturerId);
		}
	}

}
