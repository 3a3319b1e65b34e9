/*
 * Searches groups and friends by name by posting a responsible id and the search text to
 * chat/group/queryGroupAndFriend.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 搜索
 * <p>
 */
public class SearchHttp extends ParentControllor {

    private String clubResponsibleId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setAdvisorName(String advisorName) {
        this.advisorName = advisorName;
    }

    private String advisorName;


    public SearchHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("chat/group/queryGroupAndFriend.do");
    }

    /**
     * The name is sent exactly as set, so any trimming or empty-query check has to happen before
     * setAdvisorName is called.
     */
    @Override
    public void setParams() {
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
        ajaxParams.put("advisorName", advisorName);
    }
}
