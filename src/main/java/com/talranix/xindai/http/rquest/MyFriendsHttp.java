/*
 * Fetches a user's friend list by posting an advisor id to chat/user/getAllFriend.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 查看我的好友
 * <p>
 */
public class MyFriendsHttp extends ParentControllor {

    private String advisorId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public MyFriendsHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/getAllFriend.do");
    }

    /**
     * The advisor id is read when this runs, so setAdvisorId must be called first. If it was never
     * set, it is put as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
    }
}
