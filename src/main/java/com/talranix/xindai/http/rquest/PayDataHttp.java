/*
 * Requests order data for a club good by posting to clubAlipay/pay.do. It sends the good id and
 * the responsible value set by the caller, plus two fixed values.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 订单信息
 * <p>
 */
public class PayDataHttp extends ParentControllor {

    private String clubGoodId;
    private String responsible;

    public PayDataHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    public void setClubGoodId(String clubGoodId) {
        this.clubGoodId = clubGoodId;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("clubAlipay/pay.do");
    }

    @Override
    public void setParams() {


        ajaxParams.put("clubGoodId", clubGoodId);
        ajaxParams.put("responsible", responsible);
        // goodNum is fixed at "1" and isApp at "true", so each request from this class carries a
        // count of one, whatever the caller needs.
        ajaxParams.put("goodNum", "1");
        ajaxParams.put("isApp", "true");
    }
}
