/*
 * Builds the request for chat/group/queryGroupDetails.do from a clubResponsibleId and a
 * clubGoodGroupId. It mirrors DestroyGroupHttp field for field and differs only in the endpoint,
 * so the two requests send the same keys. setParams puts both values unchecked into the inherited
 * ajaxParams.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class QueryGroupHttp extends ParentControllor {
    private String clubResponsibleId;
    private String clubGoodGroupId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public QueryGroupHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryGroupDetails.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
    }
}
