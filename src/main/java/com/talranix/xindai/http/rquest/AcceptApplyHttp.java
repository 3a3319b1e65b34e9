/*
 * Changes a friend request's status at chat/user/changeFriend.do. It sends the advisor id, the
 * friend id and applyStatus exactly as set; nothing here checks or converts the status text.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class AcceptApplyHttp extends ParentControllor {
    private String advisorId;
    private String friendId;
    private String applyStatus;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public AcceptApplyHttp(IResultHandler target,
                           String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/changeFriend.do");

    }

    @Override
    public void setParams() {
        // All three keys are always put, in this order, whether or not their setters were called.
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("friendId", friendId);
        ajaxParams.put("applyStatus", applyStatus);
    }
}
