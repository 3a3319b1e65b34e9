/*
 * Fetches an advisor's friend entries from chat/user/getFriends.do. It extends
 * LoadMoreNewControllor and adds advisorId to whatever parameters that base puts.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreNewControllor;

import net.tsz.afinal.http.AjaxParams;

public class ApplyHttp extends LoadMoreNewControllor {
    private  String advisorId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public ApplyHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/getFriends.do");
    }

    @Override
    public void setParams() {
        // The base setParams runs first, so its entries stay in ajaxParams; dropping this call
        // would lose them, and only advisorId would be sent.
        super.setParams();
        ajaxParams.put("advisorId",advisorId);
    }
}
