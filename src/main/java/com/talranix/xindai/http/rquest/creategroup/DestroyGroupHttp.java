/*
 * Builds the request for chat/group/destroyGroup.do, naming the group by clubGoodGroupId together
 * with a clubResponsibleId. Both setters feed setParams, which copies the two values unchecked
 * into the inherited ajaxParams under their own names. Call both setters before setParams runs.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class DestroyGroupHttp extends ParentControllor {
    private String clubResponsibleId;
    private String clubGoodGroupId;

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public DestroyGroupHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/destroyGroup.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
    }
}
