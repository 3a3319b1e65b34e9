/*
 * Fetches the group list for the home screen. setParams adds clubResponsibleId only when it is
 * neither null nor empty: for example, null or "" sends no such key, while "7" sends
 * clubResponsibleId=7.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class NewHomeHttp extends ParentControllor {
    
    private String clubResponsibleId;//负责人id，不传则不取我的群


    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public NewHomeHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/queryGroupListThree.do");
    }

    @Override
    public void setParams() {
        // The null test comes first because calling equals on a null field would throw.
        if (null != clubResponsibleId && !clubResponsibleId.equals(""))
            ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
