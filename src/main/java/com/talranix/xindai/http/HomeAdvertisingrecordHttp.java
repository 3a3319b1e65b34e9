/*
 * Records an advisor's promotion by posting advisorId and promotionId to
 * v3/adviorpromotion/save.do.
 */
package com.talranix.xindai.http;

import net.tsz.afinal.http.AjaxParams;

public class HomeAdvertisingrecordHttp extends ParentControllor {
    private String advisorId;
    private String promotionId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public HomeAdvertisingrecordHttp(IResultHandler resultHandler,
                                     String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams ajaxParams) {
        putDomain("v3/adviorpromotion/save.do");
    }

    @Override
    public void setParams() {
        // Both setters must run before post, because the fields are read only when the request is
        // sent.
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("promotionId", promotionId);
    }
}
