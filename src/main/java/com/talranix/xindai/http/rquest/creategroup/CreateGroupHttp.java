/*
 * Builds the request for chat/group/createIntimateGroup.do. Six string fields, from the group name
 * and tagline to two member lists, are filled by setters. setParams copies them into the inherited
 * ajaxParams with no checks, so every setter the request needs must run before setParams.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CreateGroupHttp extends ParentControllor {
    private String clubName;
    private String clubResponsibleId;
    private String clubResponsiblePic;
    private String tagline;
    /**
     * Holds the member list that setParams sends under the key MemberListImJson, not MemberListIm.
     */
    private String MemberListIm;
    /**
     * Sent under the key MemberListJson, the same as the field's own name.
     */
    private String MemberListJson;

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubResponsiblePic(String clubResponsiblePic) {
        this.clubResponsiblePic = clubResponsiblePic;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setMemberListIm(String memberListIm) {
        MemberListIm = memberListIm;
    }

    public void setMemberListJson(String memberListJson) {
        MemberListJson = memberListJson;
    }

    public CreateGroupHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/createIntimateGroup.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubName", clubName);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
        ajaxParams.put("clubResponsiblePic", clubResponsiblePic);
        ajaxParams.put("tagline", tagline);
        ajaxParams.put("MemberListImJson", MemberListIm);
        ajaxParams.put("MemberListJson", MemberListJson);


    }
}
