/*
 * Submits feedback text: setContent stores the text, and setParams sends it under the key
 * "content" to the path given to putDomain in setDomain.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 意見反饋
 * 
 *
 */
public class FeedBackHttp extends ParentControllor {

	public FeedBackHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	private String content;

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("v31/feedback/submit.do");
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void setParams() {
		// The field is read only here, so setContent must run before setParams.
		ajaxParams.put("content", content);
	}

}
