/*
 * Makes a user leave a group by posting the group id and the advisor id to
 * chat/group/insertGroupMembersInfoLeave.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 退出群
 */
public class QuitGroupHttp extends ParentControllor {


    private String clubGoodGroupId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    private String advisorId;

    public QuitGroupHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("chat/group/insertGroupMembersInfoLeave.do");
    }

    /**
     * Both values are read when this runs, so set them first; an unset value goes into ajaxParams
     * as null. Nothing here checks that the user belongs to the group.
     */
    @Override
    public void setParams() {

        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("advisorId", advisorId);
    }
}
