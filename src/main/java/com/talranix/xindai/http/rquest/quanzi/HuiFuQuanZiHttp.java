/*
 * Posts a reply to a comment. Four setters store the commenter id, the text, the circle id and the
 * id of the person replied to, and setParams sends each under its own field name to the path set
 * in setDomain.
 */
package com.talranix.xindai.http.rquest.quanzi;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 回复评论
 */
public class HuiFuQuanZiHttp extends ParentControllor {

	public HuiFuQuanZiHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String commentAdvisorId,commentContent,circleId,commentRepliesPersonId;

	public void setCommentAdvisorId(String commentAdvisorId) {
		this.commentAdvisorId = commentAdvisorId;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}
	
	public void setCommentRepliesPersonId(String commentRepliesPersonId) {
		this.commentRepliesPersonId = commentRepliesPersonId;
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/circle/addReplyComment.do");
	}

	@Override
	public void setParams() {
		// Here every key matches its field name, including circleId. All four fields are read now,
		// so the setters must run before setParams.
		ajaxParams.put("commentAdvisorId", commentAdvisorId);
		ajaxParams.put("commentContent", commentContent);
		ajaxParams.put("circleId", circleId);
		ajaxParams.put("commentRepliesPersonId", commentRepliesPersonId);
	}

}
