/*
 * Requests the user's consultation list filtered by a status code, adding that code to whatever
 * parameters LoadMoreControllor puts.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的问答列表
 */
public class AdvisoryListHttp extends LoadMoreControllor {
    private static final String TAG = "InquiryListHttp";
    /**0：全部 , 1:待反馈 ,6：已取消 ,8：已过期 ,14：待接单 ,15：待选人 , 16：待确认*/
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public AdvisoryListHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //问答列表
        putDomain("v31/consult/mlc-list.do");
    }

    @Override
    public void setParams() {
        // The inherited setParams runs first, so its keys are in place before status is added to
        // the same ajaxParams.
        super.setParams();
        //向ajaxParams塞参数(传入状态)
        ajaxParams.put("status", status);
    }
}
