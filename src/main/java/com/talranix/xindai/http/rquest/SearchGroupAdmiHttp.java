/*
 * Looks up a group's administrators by posting the group id and the responsible id to
 * chat/group/queryAdmin.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 查询群组管理员
 * <p>
 */
public class SearchGroupAdmiHttp extends ParentControllor {

    private String clubGoodGroupId;


    private String clubResponsibleId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public SearchGroupAdmiHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryAdmin.do");
    }

    /**
     * Unlike JurisdictionHttp, which skips blank ids, this sends both keys even when a value is
     * null or empty, so the server must handle them.
     */
    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
