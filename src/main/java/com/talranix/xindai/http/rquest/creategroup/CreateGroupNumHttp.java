/*
 * Builds the request for chat/group/selectClubNum.do with one input, a person id.
 * setClubResponsibleId stores it, and setParams puts it unchecked into the inherited ajaxParams
 * under clubResponsibleId, so the setter must come first.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CreateGroupNumHttp extends ParentControllor {
    private String clubResponsibleId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public CreateGroupNumHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/selectClubNum.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
