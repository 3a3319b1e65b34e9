/*
 * Posts advisorId and courseId to chat/course/courseSubLikeNumber.do. CouserCollectionHttp sends
 * the same two keys to courseAddLikeNumber.do, so the two classes differ only in their path.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserCancleCollectionHttp extends ParentControllor {

    private String advisorId;
    private String courseId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public CouserCancleCollectionHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain( "chat/course/courseSubLikeNumber.do");
    }

    @Override
    public void setParams() {
        // Both keys are put unconditionally, so both setters must run before this for the request
        // to name a course and an advisor.
        ajaxParams.put("advisorId", advisorId);
        ajaxParams.put("courseId", courseId);
    }
}
