/*
 * Posts a comment on a circle. Four setters store the commenter id, the text, the circle id and
 * the id of the person replied to, and setParams copies them into ajaxParams for the path set in
 * setDomain.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 	发布评论
 * 
 */
public class FabuPinglunHttp extends ParentControllor {

	public FabuPinglunHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}



	/**
	 * cricle_id keeps this spelling in the field and its setter, but setParams sends it under the
	 * key "circleId".
	 */
	private String commentAdvisorId,commentContent,cricle_id,commentRepliesPersonId;
	
	
	public void setCommentAdvisorId(String commentAdvisorId) {
		this.commentAdvisorId = commentAdvisorId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	
	public void setCricle_id(String cricle_id) {
		this.cricle_id = cricle_id;
	}
	
	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}


	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/addComment.do");
	}

	@Override
	public void setParams() {
		ajaxParams.put("commentAdvisorId", commentAdvisorId);
		ajaxParams.put("commentContent", commentContent);
		// This is the only line where the key differs from the field name; calling setCricle_id
		// fills the "circleId" parameter.
		ajaxParams.put("circleId", cricle_id);
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
