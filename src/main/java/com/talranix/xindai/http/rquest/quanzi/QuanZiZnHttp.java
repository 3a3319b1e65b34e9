/*
 * Pages through praise records for one person from chat/circle/getMineCirclePraise.do. It matches
 * QuanZICommHttp in everything except the endpoint, including the load-more base and the single
 * commentRepliesPersonId parameter.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class QuanZiZnHttp extends LoadMoreControllor {


	private String commentRepliesPersonId;

	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}

	public QuanZiZnHttp(IResultHandler resultHandler, String requestCode) {
		super(resultHandler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/getMineCirclePraise.do");
	}

	@Override
	public void setParams() {
		// The parent's parameters are added first, then the person id, which is null if never set.
		super.setParams();
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
