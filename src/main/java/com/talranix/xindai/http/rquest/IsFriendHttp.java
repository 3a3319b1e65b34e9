/*
 * Builds the friend-check request from two advisor ids, sent to chat/user/queryIsFriend.do. The
 * caller sets both ids with the setters, and setParams then copies them into ajaxParams.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 判断是否是好友
 * <p>
 */
public class IsFriendHttp extends ParentControllor {
    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setAdvisorIdByClick(String advisorIdByClick) {
        this.advisorIdByClick = advisorIdByClick;
    }

    private String advisorId;
    private String advisorIdByClick;

    public IsFriendHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }


    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/queryIsFriend.do");
    }

    /**
     * The fields are read when this runs, so both setters must be called first. An id that was
     * never set is put into ajaxParams as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("advisorIdByClick", advisorIdByClick);
    }
}
