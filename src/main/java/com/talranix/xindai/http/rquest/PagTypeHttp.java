/*
 * Queries the payment methods available for an item and a user through
 * generalAlipay/queryPayMethod.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 类型：获取支付方式
 * <p>
 */
public class PagTypeHttp extends ParentControllor {
    private String gistId;
    private String advisorId;

    public void setGistId(String gistId) {
        this.gistId = gistId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public PagTypeHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("generalAlipay/queryPayMethod.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("gistId", gistId);
        ajaxParams.put("advisorId", advisorId);
        // The organId value is fixed to "CoursePay" here, so every query from this class sends
        // that same value. PayNewHttp instead takes organId from its caller.
        ajaxParams.put("organId", "CoursePay");
    }
}
