/*
 * Asks for an advisor's phone number by sending acceptAdvisorId to its endpoint; the id must be
 * set through setAcceptAdvisorId before setParams reads it.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**获取顾问手机号码*/
public class AdvisoryPhonePermissionHttp extends ParentControllor {
    private String acceptAdvisorId;

    public void setAcceptAdvisorId(String acceptAdvisorId) {
        this.acceptAdvisorId = acceptAdvisorId;
    }

    public AdvisoryPhonePermissionHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    /**
     * The params argument is ignored, and only the path given to putDomain chooses the endpoint.
     */
    @Override
    public void setDomain(AjaxParams params) {
        //获取顾问手机号码
        putDomain("v31/consult/findDockingPeopleById.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("acceptAdvisorId", acceptAdvisorId);
    }
}
