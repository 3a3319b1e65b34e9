/*
 * Fetches the details of one consultation from the consult detail endpoint, keyed by the consultId
 * stored through setConsultId.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**我的详情*/
public class AdvisoryHttp extends ParentControllor{
    private String consultId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public AdvisoryHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //我的详情
        putDomain("v31/consult/mlc-detail.do");
    }

    @Override
    public void setParams() {
        // The field is read when the request is built, so the id must be set before that point.
        ajaxParams.put("consultId",consultId);
    }
}
