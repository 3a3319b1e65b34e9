/*
 * Removes a friend by posting the advisor id and friend id to the deleteFriend endpoint.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class DeleteFriendsHttp extends ParentControllor{
	private String advisorId;
	private String friendId;
	
	
	public void setAdvisorId(String advisorId) {
		this.advisorId = advisorId;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	
	public DeleteFriendsHttp(IResultHandler handler, String requestcode) {
		super(handler, requestcode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		this.putDomain("chat/user/deleteFriend.do");
	}

	@Override
	public void setParams() {
		// Both ids are put as they stand when setParams runs, with no check for null or empty
		// values.
		ajaxParams.put("advisorId", advisorId);
		ajaxParams.put("friendId", friendId);
	}
}
