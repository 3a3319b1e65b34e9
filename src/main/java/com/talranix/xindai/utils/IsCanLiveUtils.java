/*
 * Decides whether the logged-in user may start a live broadcast and, if so, opens the live
 * publisher. getData checks the network and a stored member phone, then requestTribeCourse posts
 * the user id. The response comes back asynchronously to handleResult, which parses it and passes
 * it to detalData. pushUrl, courseId and isAllow persist between responses and are overwritten
 * only by non-empty values.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.bean.TribeCourseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.TribeCourseHttp;
import com.talranix.xindai.liveplay.camera.TCLivePublisherActivity;

public class IsCanLiveUtils implements IResultHandler {
    private TribeCourseHttp mTribeCourseHttp;
    private Context activity;
    TribeCourseBean mCourseBean;
    private String pushUrl = "";
    private String courseId = "";
    private String isAllow = "";

    public IsCanLiveUtils(Context activity) {
        this.activity = activity;
    }

    public void getData(){
        // Without network, or without a non-empty stored member phone, only a toast is shown and
        // no request is sent.
        if (CommonUtils.netUsable()){
            if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone()!=null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")){
                requestTribeCourse();
            }else{
                ToastUtils.getInstance(BaseApplication.getInstance()).show("请登录客户端");
            }
        }else{
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }
    public void requestTribeCourse() {
        String user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // Created once and reused, with this object as the result handler and
        // ConsultationGroupHttp as the request code that handleResult filters on.
        if (mTribeCourseHttp == null) {
            mTribeCourseHttp = new TribeCourseHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mTribeCourseHttp.setCullClubResponsibleId(user_id);
        mTribeCourseHttp.post();
    }

    @Override
    public void handleResult(String responseJson, String requestCode) {
        if (requestCode.equals(RequestCode.ConsultationGroupHttp)) {
            Log.e("aaa","="+responseJson);
            // An empty response, or JSON that parses to null, is ignored without a message.
            if (responseJson != null && !responseJson.equals("")) {
                mCourseBean = GsonUtils.jsonToBean(responseJson, TribeCourseBean.class);
                if (mCourseBean!=null){
                    detalData();
                }
            }
        }
    }

    public void detalData(){

        // A return code other than 0000 toasts the server message; no returnData does nothing; an
        // empty pushUrl toasts the not-yet-time message. When pushUrl is set, isAllow "1" starts
        // the live broadcast, any other non-empty isAllow toasts the same not-yet-time message,
        // and an empty isAllow does nothing.
        if (mCourseBean.getReturnCode().equals("0000")){
            if (mCourseBean.getReturnData()!=null){
                TribeCourseBean.TribeCourseModel mCourseModel = mCourseBean.getReturnData();
                if (mCourseModel.getLivePusherUrl() != null && !mCourseModel.getLivePusherUrl().equals("")){
                    pushUrl = mCourseModel.getLivePusherUrl();
                    courseId = mCourseModel.getCourseId();
                }
                if (mCourseModel.getIsAllowLive() != null && !mCourseModel.getIsAllowLive().equals("")){
                    isAllow = mCourseModel.getIsAllowLive();
                }
                if (pushUrl != null && !pushUrl.equals("")){
                    if (isAllow != null && !isAllow.equals("")){
                        if (isAllow.equals("1")){
                            tolive();
                        }else{
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                        }
                    }
                }else{
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                }
            }
        }else{
            ToastUtils.getInstance(BaseApplication.getInstance()).show(" "+mCourseBean.getReturnMsg());
        }
    }

    public void tolive(){
        Intent intent = new Intent(activity, TCLivePublisherActivity.class);
        // The push URL and course id travel through static AppConstants fields, not intent extras;
        // only PLAY_TYPE 2 goes in the intent.
        AppConstants.PushUul = pushUrl;
        AppConstants.CourseId = courseId;
        intent.putExtra("PLAY_TYPE", 2);
        activity.startActivity(intent);
    }

    /**
     * Destroys and drops the HTTP helper and the parsed bean; a later getData creates a new
     * helper.
     */
    public void ondestory() {
        if (mTribeCourseHttp != null) {
            mTribeCourseHttp.destroyHttp();
            mTribeCourseHttp = null;
        }
        if (mCourseBean != null) {
            mCourseBean = null;
        }
    }
}
