/*
 * Builds the request for chat/course/queryClubCourse.do. Three optional ids are set through
 * setters. setParams adds each one only when it is non-null and non-empty, so an unset id leaves
 * its key out of the request instead of sending a blank value.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class TribeCourseHttp extends ParentControllor {
    //创始顾问Id
    private String clubResponsibleId;
    private String clubGoodGroupId;
    private String cullClubResponsibleId;


    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setCullClubResponsibleId(String cullClubResponsibleId) {
        this.cullClubResponsibleId = cullClubResponsibleId;
    }

    public TribeCourseHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/course/queryClubCourse.do");
    }

    @Override
    public void setParams() {
        // Example: a clubResponsibleId of "" puts nothing, while "12" puts clubResponsibleId=12.
        if (clubResponsibleId != null && !clubResponsibleId.equals("")) {
            ajaxParams.put("clubResponsibleId", clubResponsibleId);
        }
        if (clubGoodGroupId != null && !clubGoodGroupId.equals("")) {
            ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        }
        // The field cullClubResponsibleId is sent under the key currClubResponsibleId, so renaming
        // either one changes the request the server receives.
        if (cullClubResponsibleId != null && !cullClubResponsibleId.equals("")) {
            ajaxParams.put("currClubResponsibleId", cullClubResponsibleId);
        }

    }
}
