/*
 * Queries chat/user/getWeiFriends.do with advisorId alone. Unlike ApplyHttp, it extends
 * ParentControllor and calls no base setParams.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ApplyUnreadHttp extends ParentControllor {
    private  String advisorId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public ApplyUnreadHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/getWeiFriends.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
    }
}
