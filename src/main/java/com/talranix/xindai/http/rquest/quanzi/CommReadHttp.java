/*
 * Updates comment status for one id: setCommentRepliesPersonId stores the id, and setParams sends
 * it under the same key name to the path set in setDomain.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	更新评论消息
 * 
 */
public class CommReadHttp extends ParentControllor {

	public CommReadHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String commentRepliesPersonId;

	
	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/updateCommentStatus.do");
	}

	@Override
	public void setParams() {
		// The field is read only here, so the setter must be called before setParams.
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
