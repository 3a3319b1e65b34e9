/*
 * Builds a paged match request on the product search match path, on top of LoadMoreControllor. The
 * three setters store a key, an org type and an ordering value, and setParams adds these after the
 * base class's own entries.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryAddHttp extends LoadMoreControllor {
    private String psmKey;
    private String orgType;
    private String orderyWay;

    public void setPsmKey(String psmKey) {
        this.psmKey = psmKey;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setOrderyWay(String orderyWay) {
        this.orderyWay = orderyWay;
    }

    public InquiryAddHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/match.do");
    }

    @Override
    public void setParams() {
        // The base call runs first so that whatever entries LoadMoreControllor adds are kept;
        // removing it would send only the three keys below.
        super.setParams();
        ajaxParams.put("psmKey", psmKey);
        ajaxParams.put("orgType", orgType);
        ajaxParams.put("orderyWay", orderyWay);
    }
}
