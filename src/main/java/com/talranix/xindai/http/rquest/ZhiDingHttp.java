/*
 * Builds the request for chat/user/setSessionRanking.do from a person id and a conversation id.
 * setParams copies both into the inherited ajaxParams with no null check, so the caller must set
 * them first. An unset one is passed to put as null.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ZhiDingHttp extends ParentControllor {
    private String advisorId;
    private String conversationId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public ZhiDingHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/setSessionRanking.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("conversationId", conversationId);
    }
}
