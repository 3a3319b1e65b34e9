/*
 * Builds the general payment request for generalAlipay/pay.do from six caller-set fields plus two
 * constants. The caller fills the item, user, pay type, organization, responsible id and pay
 * method through the setters. setParams then copies them into ajaxParams when it runs, so every
 * setter must be called first.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 支付信息
 * <p>
 */
public class PayNewHttp extends ParentControllor {

    private String gistId;
    private String payType;
    private String advisorId;
    private String organId;
    /**
     * This value is not sent under its own name; setParams puts it under the "customInfo" key.
     */
    private String responsibleId;
    private String payMethod;

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setResponsibleId(String responsibleId) {
        this.responsibleId = responsibleId;
    }

    public void setGistId(String gistId) {
        this.gistId = gistId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }


    public PayNewHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("generalAlipay/pay.do");
    }

    @Override
    public void setParams() {


        ajaxParams.put("gistId", gistId);
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("payType", payType);
        // gistNum is always "1" and isApp is always "true"; only the six values from the setters
        // vary between requests.
        ajaxParams.put("gistNum", "1");
        ajaxParams.put("isApp", "true");
        ajaxParams.put("organId", organId);
        ajaxParams.put("customInfo", responsibleId);
        ajaxParams.put("payMethod", payMethod);
    }
}
