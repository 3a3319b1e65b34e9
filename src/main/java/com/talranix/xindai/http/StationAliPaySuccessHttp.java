/*
 * Reports an Alipay result to generalAlipay/returnUrl.do by sending a single field under the key
 * result.
 */
package com.talranix.xindai.http;

import net.tsz.afinal.http.AjaxParams;

public class StationAliPaySuccessHttp extends ParentControllor {

    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * This writes the same field as setResult, so whichever of the two is called last decides what
     * goes out as result.
     */
    public void setOutTradeNo(String outTradeNo) {
        this.result = outTradeNo;
    }

    public StationAliPaySuccessHttp(IResultHandler target,
                                    String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("generalAlipay/returnUrl.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("result", result);
    }

}
