/*
 * Updates a group member's role by posting five caller-set values to
 * chat/group/modifyClubMemberOrAdmin.do: group, advisor, identifier, responsible id and role. The
 * setters fill the fields, and setParams copies all of them into ajaxParams when it runs.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 设置群组管理员
 * <p>
 */
public class SetGroupAdministorHttp extends ParentControllor {

    private String clubGoodGroupId;
    private String advisorId;

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private String identifier;
    private String clubResponsibleId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubUserRole(String clubUserRole) {
        this.clubUserRole = clubUserRole;
    }

    /**
     * Sent as a string with no check here; the server decides which role values it accepts.
     */
    private String clubUserRole;
    public SetGroupAdministorHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("chat/group/modifyClubMemberOrAdmin.do");
    }

    /**
     * All five fields go out under their own names and are read when this runs, so every needed
     * setter must be called first. Any field left unset is put as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("identifier", identifier);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
        ajaxParams.put("clubUserRole", clubUserRole);
    }
}
