/*
 * Updates praise status for one id: setCommentRepliesPersonId stores it, and setParams sends it
 * under the key "commentRepliesPersonId" to the path set in setDomain.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	更新点赞消息
 * 
 */
public class PariseReadHttp extends ParentControllor {

	public PariseReadHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String commentRepliesPersonId;

	
	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/updatePraiseStatus.do");
	}

	@Override
	public void setParams() {
		// Uses the same key as the comment-status request; only the path differs.
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
