/*
 * Builds the request for chat/group/joinSuccess.do, naming a group, a person and a good. The three
 * setters fill fields that setParams copies unchanged into the inherited ajaxParams, so the
 * setters must be called first. No field is checked for null or empty.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class SucessHttp extends ParentControllor {
    private String clubGoodGroupId;
    private String advisorId;
    private String clubGoodId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setClubGoodId(String clubGoodId) {
        this.clubGoodId = clubGoodId;
    }

    public SucessHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/joinSuccess.do");
    }

    @Override
    public void setParams() {
        // Each key matches its field name one to one.
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("clubGoodId", clubGoodId);
    }
}
