/*
 * Lists the members of one group at chat/group/queryGroupMembers.do, sending only clubGoodGroupId.
 * AllUserinGroup2Http is the v3 counterpart that adds clubResponsibleId.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class AllUserinGroupHttp extends ParentControllor {

    private String clubGoodGroupId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }
    public AllUserinGroupHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryGroupMembers.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
    }
}
