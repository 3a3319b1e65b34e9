/*
 * Builds the request for generalWeChat/returnApp.do, carrying one value, the out-trade number.
 * setOutTradeNo must be called before setParams, which puts the value unchecked under the key
 * outTradeNo.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class WxPayNotifyHttp extends ParentControllor {
    private String outTradeNo;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public WxPayNotifyHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("generalWeChat/returnApp.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("outTradeNo", outTradeNo);
    }
}
