/*
 * Opens a screen when the user taps a JPush notification, choosing it from the infoType field of
 * the JSON in the notification's extras. Most types start an Activity directly. Type 20001 first
 * posts a permission check and finishes in handleResult, which reads the same payload from ob and
 * the user details kept in the other fields. Every start uses FLAG_ACTIVITY_NEW_TASK because the
 * context is not an Activity.
 */
package com.talranix.xindai.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.course.TCVodPlayerSeriesActivity;
import com.talranix.xindai.activity.newhome.InquiryActivity;
import com.talranix.xindai.activity.newhome.advisory.AdvisortActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;

import org.json.JSONException;
import org.json.JSONObject;

//自定义接收器
public class JiguangpushReceiver extends BroadcastReceiver implements IResultHandler {
    /**
     * Read from SpUtils on each opened notification and kept so that handleResult can build the
     * same query as type 20003.
     */
    private String userId = "";
    private String memberName = "";
    private String roleName = "";
    private MinePermissionHttp minePermissionHttp;
    /**
     * Payload of the last opened notification; handleResult reads its url after the permission
     * request returns.
     */
    private JSONObject ob;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();


        // Other broadcast actions are ignored.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            memberName = SpUtils.getInstance(BaseApplication.getInstance()).getMemberName();
            roleName = SpUtils.getInstance(BaseApplication.getInstance()).getRoleName();
            //获取extra
            Bundle bundle = intent.getExtras();
            String basetext = bundle.getString("cn.jpush.android.EXTRA");
            Log.e("MzPushMessageReceiver", "onReceive: " + basetext);
            // A notification with no extra payload opens nothing.
            if (basetext == null || "".equals(basetext)) {
                return;
            } else {
                try {
                    ob = new JSONObject(basetext);
                    // getInt and getString throw JSONException for a missing key. A payload that
                    // lacks infoType, or a key its type needs, therefore opens nothing and is only
                    // logged.
                    int type = ob.getInt("infoType");
                    Log.e("MzPushMessageReceiver", "onReceive: " + type);
                    // Type 0 opens the single-course player with PLAY_TYPE 5 and passes the
                    // current user id as clubResponsibleId.
                    if (type == 0) {
                        Intent mintent = new Intent(context, TCVodPlayerActivity.class);
                        mintent.putExtra("courseId", ob.getString("courseId"));
                        mintent.putExtra("lecturerId", ob.getString("lecturerId"));
                        mintent.putExtra("clubResponsibleId", userId);
                        mintent.putExtra("PLAY_TYPE", 5);
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    } else if (type == 1001) {
                        // The question detail is looked up by the consult id.
                        Intent mintent = new Intent(context, AdvisortActivity.class);
                        mintent.putExtra("id", ob.getString("consultId"));
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    } else if (type == 1002) {
                        // The inquiry detail is looked up by the inquiry (psm) id.
                        Intent mintent = new Intent(context, InquiryActivity.class);
                        mintent.putExtra("id", ob.getString("psmId"));
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    } else if (type == 20001) {
                        // Created once per receiver instance; its result arrives in handleResult.
                        if (minePermissionHttp == null) {
                            minePermissionHttp = new MinePermissionHttp(this, RequestCode.MinePermissionHttp);
                        }
                        minePermissionHttp.setPermission("/front/rbcounselor/project.jsp");
                        minePermissionHttp.post();
                    } else if (type == 20002) {
                        // Type 20002 opens the series player with an empty lecturerId.
                        Intent mintent = new Intent(context, TCVodPlayerSeriesActivity.class);
                        mintent.putExtra("courseId", ob.getString("courseId"));
                        mintent.putExtra("lecturerId", "");
                        mintent.putExtra("PLAY_TYPE", 5);
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    } else if (type == 20003) {
                        Intent mintent = new Intent(context, MineWebActivity.class);
                        // Builds BASE_URL + url + query; for example, url "p.html", userId "7",
                        // memberName "m" and roleName "r" give BASE_URL +
                        // "p.html?userId=7&&fromType=App&&loginKey=m&&roleName=r".
                        mintent.putExtra("loadUrl", AppConstants.BASE_URL + ob.getString("url") + "?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    }
                    else {
                        // Any other push opens the main screen (home tab).
                        Intent mintent = new Intent(context, MainActivity.class);
                        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    }
                } catch (JSONException e) {
                    Log.e("消息传参解析", "parse json error" + e);
                }
            }
        }
    }

    @Override
    public void handleResult(String responseJson, String requestCode) throws JSONException {
        // The request code is not checked, because the permission request is the only one that
        // uses this handler here.
        Log.e("tls_sdk", "handleResult:MinePermissionHttp " + responseJson);
        BaseBean mLiveBean = GsonUtils.jsonToBean(responseJson, BaseBean.class);
        // Code 0000 grants access: the url from the stored payload opens with the same query as
        // type 20003, started from the application context; any other code shows a no-permission
        // toast. A payload without url makes getString throw out of this method.
        if (mLiveBean.getReturnCode().equals("0000")) {
            Intent mintent1 = new Intent(BaseApplication.getInstance(), MineWebActivity.class);
            mintent1.putExtra("loadUrl", AppConstants.BASE_URL + ob.getString("url") + "?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
            mintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(mintent1);
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("抱歉,您没有查看权限!");
        }
    }
}
