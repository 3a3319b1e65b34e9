/*
 * Requests a page of circle comments for one person from chat/circle/getMineCircleComment.do. It
 * is built on the load-more base and adds one parameter of its own, commentRepliesPersonId, which
 * the caller must set before the base class calls setParams.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZICommHttp extends LoadMoreControllor {


	private String commentRepliesPersonId;

	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}

	public QuanZICommHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/getMineCircleComment.do");
	}

	@Override
	public void setParams() {
		super.setParams();
		// Runs after super.setParams() so the parent's parameters come first. If the setter was
		// never called, the value put here is null.
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
