/*
 * Requests the feedback list of one consultation, sending only the consultId set through
 * setConsultId before setParams runs.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**反馈列表*/
public class AdvisoryFeedbackHttp extends ParentControllor {

    private String consultId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public AdvisoryFeedbackHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //反馈列表
        putDomain("v31/consult/feedback-list.do");
    }

    @Override
    public void setParams() {
        // This is the only key sent, and it is null if setConsultId was never called on this
        // instance.
        ajaxParams.put("consultId",consultId);
    }
}
