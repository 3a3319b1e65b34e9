/*
 * Requests the contact list for one saved project match, identified by psmId, adding that id to
 * whatever LoadMoreControllor puts.
 */
package com.talranix.xindai.http.rquest.newhome.inquiry;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 接收结果筛选
 */
public class InquiryPopSelectionHttp extends LoadMoreControllor {
    private String psmId;

    public void setPsmId(String psmId) {
        this.psmId = psmId;
    }

    public InquiryPopSelectionHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/office-contact-list.do");
    }

    @Override
    public void setParams() {
        // Runs first, so the base keys are in ajaxParams before psmId joins them.
        super.setParams();
        ajaxParams.put("psmId", psmId);
    }

}
