/*
 * Requests deletion of one inquiry record. It sends the same single psmId parameter as the detail
 * request but to the delete path, so only setDomain tells the two classes apart.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryListDelectHttp extends ParentControllor {
    private String psmId;

    public void setPsmId(String psmId) {
        this.psmId = psmId;
    }

    public InquiryListDelectHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/delete.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("psmId", psmId);
    }
}
