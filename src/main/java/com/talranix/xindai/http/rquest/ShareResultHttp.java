/*
 * Builds the request for push/share.do. Callers set the activity type and the sharing person's id
 * through the setters. setParams then copies both into the inherited ajaxParams, so the setters
 * must run before setParams or the fields go out as null.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ShareResultHttp extends ParentControllor {
    private String activityType;
    //人员id
    private String shareAdvisorId;


    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setShareAdvisorId(String shareAdvisorId) {
        this.shareAdvisorId = shareAdvisorId;
    }

    public ShareResultHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("push/share.do");
    }

    @Override
    public void setParams() {

        ajaxParams.put("activityType", activityType);
        ajaxParams.put("shareAdvisorId", shareAdvisorId);
    }

}
