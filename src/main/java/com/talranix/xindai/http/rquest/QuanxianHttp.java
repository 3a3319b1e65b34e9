/*
 * Refreshes a live session's online count by posting courseId and clubResponsibleId to
 * chat/course/updateLiveViewsNumber.do. The path and parameters match LivePlayHttp, so a change to
 * that path affects both classes.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 刷新在线人数
 * <p>
 */
public class QuanxianHttp extends ParentControllor{

    public  QuanxianHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    private String courseId;
    private String clubResponsibleId;
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClubResponsibleId(String clubResponsibleId) {
        this.clubResponsibleId = clubResponsibleId;
    }
    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/course/updateLiveViewsNumber.do");
    }

    /**
     * The fields are read when this runs, so both setters must be called before the parameters are
     * built.
     */
    @Override
    public void setParams() {
        ajaxParams.put("courseId", courseId);
        ajaxParams.put("clubResponsibleId", clubResponsibleId);
    }
}
