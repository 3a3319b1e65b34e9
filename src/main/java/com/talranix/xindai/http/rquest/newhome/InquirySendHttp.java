/*
 * Sends an inquiry, identified by psmKey, to the chosen organisations on the send2wx path. orgIds
 * is a single string, so when more than one id is meant, the caller has to pack them into it
 * before calling setOrgIds.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquirySendHttp extends ParentControllor {
    private String psmKey;
    private String orgIds;

    public void setPsmKey(String psmKey) {
        this.psmKey = psmKey;
    }

    public void setOrgIds(String orgIds) {
        this.orgIds = orgIds;
    }

    public InquirySendHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/send2wx.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("psmKey", psmKey);
        ajaxParams.put("orgIds", orgIds);
    }
}
