/*
 * Changes a live course's status by posting courseId and liveStatus to
 * chat/course/updateLiveInfo.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 更改直播状态
 * <p>
 */
public class LiveStateHttp extends ParentControllor {


    private String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Sent unchanged as a string; nothing here checks which status values are allowed.
     */
    private String liveStatus;

    public LiveStateHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/course/updateLiveInfo.do");
    }

    /**
     * Both fields are read when this runs, so the setters must be called first. A field that was
     * never set is put as null.
     */
    @Override
    public void setParams() {
        ajaxParams.put("courseId",courseId);
        ajaxParams.put("liveStatus",liveStatus);
    }
}
