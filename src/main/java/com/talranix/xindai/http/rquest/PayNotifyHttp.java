/*
 * Reports a payment result string back to the server through generalAlipay/returnApp.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 支付结果通知
 */
public class PayNotifyHttp extends ParentControllor {


    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public PayNotifyHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("generalAlipay/returnApp.do");
    }

    /**
     * Whatever string the caller passed to setResult is sent unchanged as the single result
     * parameter.
     */
    @Override
    public void setParams() {
        ajaxParams.put("result", result);
    }
}
