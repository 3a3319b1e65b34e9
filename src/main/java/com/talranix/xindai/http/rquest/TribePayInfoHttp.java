/*
 * Builds the request for chat/group/faceUrlAndNumber.do, which takes a single group id. setGroupId
 * stores it, and setParams puts it into the inherited ajaxParams under groupId without any null or
 * empty check.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class TribePayInfoHttp extends ParentControllor {
    //    圈子id

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public TribePayInfoHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/faceUrlAndNumber.do");

    }

    @Override
    public void setParams() {
        ajaxParams.put("groupId", groupId);

    }


}
