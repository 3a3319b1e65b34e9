/*
 * Deletes one comment under a circle post through chat/circle/deleteComment.do. It sends the
 * comment id and the commenting advisor's id, which the caller must set before the request is
 * built.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**删除评论
 */
public class QuanZiShanChuPinglunHttp  extends ParentControllor{
	private String cricleCommentId;
	private String commentAdvisorId;

	public void setCricleCommentId(String cricleCommentId) {
		this.cricleCommentId = cricleCommentId;
	}

	public void setCommentAdvisorId(String commentAdvisorId) {
		this.commentAdvisorId = commentAdvisorId;
	}
	public QuanZiShanChuPinglunHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}
	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/deleteComment.do");
	}

	@Override
	public void setParams() {
		// The field is spelled cricleCommentId, but the key sent is circleCommentId. Renaming the
		// field leaves the request unchanged, while editing the key string changes what the server
		// receives.
		ajaxParams.put("circleCommentId", cricleCommentId);
		ajaxParams.put("commentAdvisorId", commentAdvisorId);
	}

}
