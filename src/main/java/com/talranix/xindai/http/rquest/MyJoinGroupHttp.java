/*
 * Fetches the groups a user has joined by posting an advisor id to
 * chat/group/queryJoinGroupById.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 查看我加入的群
 * <p>
 */
public class MyJoinGroupHttp extends ParentControllor {


    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    private String advisorId;

    public MyJoinGroupHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryJoinGroupById.do");
    }

    /**
     * Sends only advisorId, read when this runs, so callers must set it before the parameters are
     * built.
     */
    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
    }
}
