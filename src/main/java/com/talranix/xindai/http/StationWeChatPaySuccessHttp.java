/*
 * Sends a WeChat Pay order number to generalWeChat/returnUrl.do under the key outTradeNo. It also
 * has a getter, so callers can read the stored number back.
 */
package com.talranix.xindai.http;

import net.tsz.afinal.http.AjaxParams;

public class StationWeChatPaySuccessHttp extends ParentControllor {

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public StationWeChatPaySuccessHttp(IResultHandler target,
                                       String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {

        // The params argument is ignored; the path alone selects the endpoint.
        putDomain("generalWeChat/returnUrl.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("outTradeNo", outTradeNo);
    }

}
