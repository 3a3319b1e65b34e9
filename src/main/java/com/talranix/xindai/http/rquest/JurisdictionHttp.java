/*
 * Builds the permission-verify request from a group id and a responsible id, sent to
 * chat/permission/verify.do. Unlike the other requests here, it leaves out any id that is null or
 * empty, so the server sees only the ids that were given.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 权限校验(空的参数不提交)
 * <p>
 */
public class JurisdictionHttp extends ParentControllor {


    private String clubGoodGroupId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    private String clubResponsibleId;

    public JurisdictionHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }


    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/permission/verify.do");
    }

    /**
     * For example, a group id of "" with a responsible id of "7" yields the single parameter
     * clubResponsibleId=7, and two null ids put nothing into ajaxParams. The fields persist
     * between calls, so a value stays until it is overwritten.
     */
    @Override
    public void setParams() {
        if (clubGoodGroupId != null && !clubGoodGroupId.equals(""))
            ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        if (clubResponsibleId != null && !clubResponsibleId.equals(""))
            ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
