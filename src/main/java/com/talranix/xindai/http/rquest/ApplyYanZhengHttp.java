/*
 * Sends a new friend request to chat/user/addNewFriend.do. It carries the advisor id, the friend
 * id and the verifyContent text as they were set.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ApplyYanZhengHttp extends ParentControllor{
    private String advisorId;
    private String friendId;
    private String verifyContent;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }

    public ApplyYanZhengHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/addNewFriend.do");
    }

    @Override
    public void setParams() {
        // No field is checked before it is put, so a blank verifyContent reaches the server
        // unchanged.
        ajaxParams.put("advisorId",advisorId);
        ajaxParams.put("friendId",friendId);
        ajaxParams.put("verifyContent",verifyContent);
    }
}
