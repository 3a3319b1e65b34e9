/*
 * Posts a course id and a responsible id to chat/course/updateLiveViewsNumber.do to refresh a live
 * session's viewer count. QuanxianHttp posts to the same path with the same two parameters.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 直播申请刷新人数
 * <p>
 */
public class LivePlayHttp extends ParentControllor {


    private String courseId;
    private String clubResponsibleId;
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }

    public LivePlayHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/course/updateLiveViewsNumber.do");
    }

    /**
     * The values are read from the fields when this runs, so setCourseId and setClubResponsibleId
     * must be called first. An unset field is put as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("courseId",courseId);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
