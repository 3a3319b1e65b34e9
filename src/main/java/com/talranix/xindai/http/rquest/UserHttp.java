/*
 * Builds the request for chat/group/queryGroupMemberSort.do from a group id and a person id. Both
 * are stored by setters and copied unchecked by setParams into the inherited ajaxParams, under
 * keys equal to the field names. Both setters should be called before setParams runs.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class UserHttp extends ParentControllor {
    //应用里的圈子id
    private String clubGoodGroupId;
    //应用定义的人员Id
    private String clubResponsibleId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public UserHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryGroupMemberSort.do");

    }

    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
