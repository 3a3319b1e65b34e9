/*
 * Lists a group's members through v3/group/queryGroupMembers.do. It differs from
 * AllUserinGroupHttp, which uses chat/group/queryGroupMembers.do, by also sending
 * clubResponsibleId.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class AllUserinGroup2Http extends ParentControllor {

    private  String clubGoodGroupId;
    private String clubResponsibleId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }



    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }
    public AllUserinGroup2Http(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v3/group/queryGroupMembers.do");
    }

    @Override
    public void setParams() {
        // Both keys are put even if a setter was never called, so both setters belong before this
        // runs.
        ajaxParams.put("clubGoodGroupId",clubGoodGroupId);
        ajaxParams.put("clubResponsibleId",clubResponsibleId);
    }
}
