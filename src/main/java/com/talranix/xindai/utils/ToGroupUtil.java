/*
 * Takes a user into a group chat. setData either asks the server for access right away, when the
 * user info status is "1", or opens the join prompt panel, which is handed this object.
 * handleResult reads the server's answer and then either applies to join through the Tencent IM
 * group manager or goes straight to toChatGroup. The join callbacks also end in toChatGroup. Each
 * path sets the bean's isNewJoin and isPay flags first, and toChatGroup copies them into the
 * ChatActivity extras along with passGroupId from the last "0000" response.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.IntoGroupBean;
import com.talranix.xindai.bean.ToGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.IntoGroupHttp;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;

import org.greenrobot.eventbus.EventBus;

public class ToGroupUtil implements IResultHandler {
    private Context mContext;
    private DialogLoading loading;
    private IntoGroupHttp mIntoGroupHttp;
    /**
     * The group being entered. setData must run before the other methods, since requestToGroup,
     * showDialog and toChatGroup all read it.
     */
    private ToGroupBean bean;
    /**
     * isPay and passGroupId are copied from a "0000" response. On the other paths passGroupId
     * stays 0, unless an earlier response already set it.
     */
    private int isPay = -1;
    private int passGroupId;
    private IntoGroupUtils mIntoGroupUtils;//加入群聊提示面板

    public ToGroupUtil(Context mContext, View rootView) {
        this.mContext = mContext;
        loading = new DialogLoading(mContext);
        mIntoGroupUtils = new IntoGroupUtils(mContext, rootView, this);
    }

    public void setData(ToGroupBean bean) {
        this.bean = bean;
        if (bean.getUserInfoStatus().equals("1")) {
            requestToGroup();
        } else {
            showDialog();
        }

    }

    /**
     * 请求是否允许加入群聊
     */
    public void requestToGroup() {
        // The loading dialog is dismissed at the end of handleResult.
        if (loading != null) {
            loading.showloading();
        }
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The request is created once and reused for later calls until detory releases it.
        if (mIntoGroupHttp == null) {
            mIntoGroupHttp = new IntoGroupHttp(this, RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(userId);
        mIntoGroupHttp.setClubGoodGroupId(bean.getGroupId());
        mIntoGroupHttp.post();
    }


    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.IntoGroupHttp)) {
            // This local bean shadows the ToGroupBean field, which is reached through this.bean.
            IntoGroupBean bean = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            if (bean == null) {
                // 请求失败，只关闭加载框
            } else if (bean.getReturnCode().equals("0000")) {
                isPay = bean.getReturnData().getIsPay();
                passGroupId = bean.getReturnData().getPassGroupId();
                // isPay 0 means a join application is still needed. Any other value opens the chat
                // marked as paid and not newly joined.
                if (isPay == 0) {
                    // 加入群聊
                    toApplyJionGroup();
                } else {
                    // 进入群聊
                    this.bean.setIsNewJoin("no");
                    this.bean.setIsPay("yes");
                    toChatGroup();
                }
            } else if (bean.getReturnCode().equals("GU0003")) {
                this.bean.setIsNewJoin("no");
                this.bean.setIsPay("no");
                toChatGroup();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + bean.getReturnMsg());
            }
        }
        // Runs for every response, including other request codes and unparseable results.
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * 申请加入群聊
     */
    public void toApplyJionGroup() {
        TIMCallBack callBack = new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Error 10013 is handled like a successful join, except that the chat opens with
                // isNewJoin "no". Other errors only show the SDK message.
                if (code == 10013) {
                    // 进入群聊
                    bean.setIsNewJoin("no");
                    bean.setIsPay("no");
                    toChatGroup();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("" + msg);
                }
            }

            @Override
            public void onSuccess() {
                bean.setIsNewJoin("yes");
                bean.setIsPay("no");
                toChatGroup();
            }
        };
        TIMGroupManager.getInstance().applyJoinGroup(bean.getGroupId(), "", callBack);
    }


    /**
     * 进入群聊
     */
    public void toChatGroup() {
        Intent intent = new Intent(mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("identify", bean.getGroupId());
        intent.putExtra("type", TIMConversationType.Group);
        bundle.putString("title", bean.getTitle());
        bundle.putString("isPay", bean.getIsPay());
        bundle.putString("isNewJoin", bean.getIsNewJoin());// 是否为新加入
        bundle.putString("passGroupId", String.valueOf(passGroupId));
        bundle.putString("qunzhuId", bean.getQunzhuId());
        bundle.putString("quntouxiang", bean.getQuntouxiang());
        bundle.putString("startname", bean.getStartname());
        bundle.putString("clubresponsibleId", bean.getClubresponsibleId());
        bundle.putString("starIdentifier", bean.getStarIdentifier());

        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // After the activity starts, an ExitAppCallbackBean carrying the bean's page is posted on
        // the default EventBus.
        ExitAppCallbackBean bean = new ExitAppCallbackBean();
        bean.setPage(this.bean.getPage());//关闭该页
        EventBus.getDefault().post(bean);
    }


    public void showDialog() {
        if (mIntoGroupUtils != null) {
            mIntoGroupUtils.setDatas(bean.getGroupImg(), bean.getGroupName(), bean.getGroupjianjie(), bean.getGroupNumber(), bean.getStartname());
            mIntoGroupUtils.showPop();
        }
    }


    /**
     * Releases the request and the prompt panel, then unregisters the context from the default
     * EventBus.
     */
    public void detory() {
        if (mIntoGroupHttp != null) {
            mIntoGroupHttp.destroyHttp();
            mIntoGroupHttp = null;
        }
        if (mIntoGroupUtils != null) {
            mIntoGroupUtils.destory();
            mIntoGroupUtils = null;
        }
        EventBus.getDefault().unregister(mContext);
    }


}
