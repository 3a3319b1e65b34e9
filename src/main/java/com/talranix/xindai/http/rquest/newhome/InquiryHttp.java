/*
 * Requests the detail of one inquiry record on the psm-detail path. setPsmId stores the record id,
 * and setParams sends it as the single parameter psmId, so the setter has to be called before the
 * request goes out.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryHttp extends ParentControllor {
    private String psmId;

    public void setPsmId(String psmId) {
        this.psmId = psmId;
    }

    public InquiryHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/psm-detail.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("psmId", psmId);
    }
}
