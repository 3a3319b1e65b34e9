/*
 * Posts a LivePlayHttp request for a course so that the server can count a viewer; the reply is
 * only logged.
 */
package com.talranix.xindai.http;

import android.util.Log;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.http.rquest.LivePlayHttp;
import com.talranix.xindai.utils.SpUtils;

public class AndCountHttpUtil implements IResultHandler {
    private LivePlayHttp mLivePlayHttp;

    /**
     * When a logged-in user id is stored, it replaces the mClubResponsibleId argument; otherwise
     * the caller's value is sent.
     */
    public void addCount(String courseId, String mClubResponsibleId) {
        if (SpUtils.getInstance(BaseApplication.getInstance()).getUserId() != null && !SpUtils.getInstance(BaseApplication.getInstance())
                .getUserId().equals("")) {
            mClubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        }
        if (mLivePlayHttp == null) {
            mLivePlayHttp = new LivePlayHttp(this, RequestCode.LivePlayHttp);
        }
        mLivePlayHttp.setClubResponsibleId(mClubResponsibleId);
        mLivePlayHttp.setCourseId(courseId);
        mLivePlayHttp.post();
    }

    @Override
    public void handleResult(String result, String requestCode) {
        Log.e("aaa", "====zengjiarenshu" + result);
        if (result != null && !result.equals("")) {

        }
    }
}
