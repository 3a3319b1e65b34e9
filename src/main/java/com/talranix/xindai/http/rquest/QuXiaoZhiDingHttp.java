/*
 * Removes a conversation's pinned ranking by posting the advisor id and the conversation id to
 * chat/user/deleteSessionRanking.do. SearchZhiDingHttp queries the matching session-ranking path.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 取消置顶
 * <p>
 */
public class QuXiaoZhiDingHttp extends ParentControllor {

    private String conversationId;
    private String advisorId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }


    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public QuXiaoZhiDingHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/deleteSessionRanking.do");
    }

    /**
     * Both ids are read when this runs, so the setters must be called first. An id that was never
     * set is put as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("conversationId", conversationId);
    }
}
