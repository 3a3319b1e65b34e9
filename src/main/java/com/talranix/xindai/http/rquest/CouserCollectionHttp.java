/*
 * Posts advisorId and courseId to chat/course/courseAddLikeNumber.do. It is the increment
 * counterpart of CouserCancleCollectionHttp, which uses courseSubLikeNumber.do with identical
 * keys.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class CouserCollectionHttp extends ParentControllor {

    private  String advisorId;
    private String courseId;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public CouserCollectionHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
       putDomain( "chat/course/courseAddLikeNumber.do");
    }

    @Override
    public void setParams() {
        // The fields are sent as set, with no check, so calling setCourseId after this has no
        // effect on parameters already put.
        ajaxParams.put("advisorId",advisorId);
        ajaxParams.put("courseId",courseId);
    }
}
