/*
 * Posts apIds and consultKey, each set through its setter, to the consult dispatch endpoint,
 * sending the consultation on to the ids given.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 发送去寻找下家
 */

public class AdvisorySendHttp extends ParentControllor {

    /**
     * A single string, which setParams puts unchanged, so any joining of several ids is left to
     * the caller.
     */
    private String apIds;
    private String consultKey;

    public void setApIds(String apIds) {
        this.apIds = apIds;
    }

    public void setConsultKey(String consultKey) {
        this.consultKey = consultKey;
    }

    public AdvisorySendHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //发送去寻找下家
        putDomain("v31/consult/dispatch.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("apIds", apIds);
        ajaxParams.put("consultKey", consultKey);
    }

}
