/*
 * Requests the list of users who gave feedback on one consultation, adding consultId to whatever
 * parameters LoadMoreControllor puts.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**接收结果筛选*/
public class AdvisoryPopSelectionHttp extends LoadMoreControllor {
    private String consultId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public AdvisoryPopSelectionHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //接收结果筛选
        putDomain("v31/consult/feedback-user-list.do");
    }

    @Override
    public void setParams() {
        // The base class's setParams runs first, and this class only appends consultId to the same
        // ajaxParams.
        super.setParams();
        //向ajaxParams塞参数
        ajaxParams.put("consultId", consultId);
    }

}
