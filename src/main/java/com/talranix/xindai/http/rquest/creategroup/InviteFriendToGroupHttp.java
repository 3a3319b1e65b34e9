/*
 * Builds the request for chat/group/InvitePersonAddGroup.do from the group id, an advisorId and
 * the identifier of the person to invite. The setters fill three fields that setParams copies
 * unchecked into the inherited ajaxParams, under keys equal to the field names. The fields must be
 * set before setParams runs.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InviteFriendToGroupHttp extends ParentControllor {

    //优品圈子id
    private String clubGoodGroupId;
    private String advisorId;
    //需要邀请人id
    private String identifier;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public InviteFriendToGroupHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/InvitePersonAddGroup.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("advisorId", advisorId);
        // identifier is put even when null.
        ajaxParams.put("identifier", identifier);
    }
}
