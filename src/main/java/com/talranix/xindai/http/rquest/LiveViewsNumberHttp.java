/*
 * Posts a single course id to chat/course/updateLiveViewsNumberSync.do to sync a live session's
 * viewer count.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 同步更新直播人数
 */

public class LiveViewsNumberHttp extends ParentControllor {


    public LiveViewsNumberHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/course/updateLiveViewsNumberSync.do");
    }

    /**
     * Only courseId is sent. It is read when this runs, so setCourseId must be called before the
     * parameters are built.
     */
    @Override
    public void setParams() {
        ajaxParams.put("courseId",courseId);
    }
}
