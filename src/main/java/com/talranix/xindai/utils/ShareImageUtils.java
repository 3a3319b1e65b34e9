/*
 * Shows a bottom share sheet that sends an image to the WEIXIN or WEIXIN_CIRCLE platform through
 * the Umeng share SDK, or opens MyJoinGroupActivity with the stored share fields. Callers
 * construct it, call one setShareData overload or setImageShareData to store fields and build the
 * UMImage, then call initPop to toggle the sheet. Tapping an option dismisses the sheet, shows a
 * loading dialog and runs the chosen action. The single shareListener shows a toast for the result
 * and, when activityType is non-empty, posts a report through ShareResultHttp, whose reply arrives
 * at handleResult. ondestory releases the popup, share actions, request and activity reference.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MyJoinGroupActivity;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ShareResultHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Implements IResultHandler so that this instance can be passed as the callback to
 * ShareResultHttp.
 */
public class ShareImageUtils implements IResultHandler {
    private View ContentView;
    private PopupWindow pop;
    private WindowManager.LayoutParams lp;
    private Activity mActivity;
    private View PartenView;
    private ShareAction ShareAction_WEIXIN, ShareAction_WEIXIN_CIRCLE;
    private UMImage image;
    private String shareTargeturl;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    /**
     * Set once in the constructor and used only for the install checks in the click listener;
     * ondestory clears it.
     */
    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA share_media;
    private String type = "";
    private DialogLoading loading;
    private Context mContext;
    /**
     * Null or empty means a plain share. Any other value hides the copy-link option and causes a
     * report after a successful share.
     */
    private String activityType = "";
    private ShareResultHttp mShareResultHttp;
    private String couserId;
    private String teacherId;
    private String liveState;

    /**
     * Defaults to empty, so the copy-link bundle carries "" rather than null unless the
     * eight-argument overload sets it.
     */
    private String liveUrl = "";

    public ShareImageUtils(Activity mActivity, View partenView, String mtyp
            , Context mContext) {
        // The field is still null at this point, so each instance fetches its SDK handle from the
        // activity.
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(mActivity);
        }
        this.PartenView = partenView;
        this.mActivity = mActivity;
        this.type = mtyp;
        this.mContext = mContext;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setShareData(String sTargerurl, String sTitle, String sContent, String sImage) {
        if (!sTargerurl.contains("http")) {
            shareTargeturl = AppConstants.IMAGE_URL + sTargerurl;
        } else {
            shareTargeturl = sTargerurl;
        }
        shareTitle = sTitle;
        shareContent = sContent;
        shareImage = sImage;
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Same as the four-argument form, but also stores the ids and liveState for the copy-link
     * bundle; liveUrl keeps its earlier value.
     */
    public void setShareData(String sTargerurl, String sTitle, String sContent, String sImage,
                             String couserId, String teacherId, String liveState) {
        if (!sTargerurl.contains("http")) {
            shareTargeturl = AppConstants.IMAGE_URL + sTargerurl;
        } else {
            shareTargeturl = sTargerurl;
        }
        shareTitle = sTitle;
        shareContent = sContent;
        shareImage = sImage;
        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Full form that also replaces liveUrl, so every copy-link extra comes from this call.
     */
    public void setShareData(String sTargerurl, String sTitle, String sContent, String sImage,
                             String couserId, String teacherId, String liveState, String liveUrl2) {
        if (!sTargerurl.contains("http")) {
            shareTargeturl = AppConstants.IMAGE_URL + sTargerurl;
        } else {
            shareTargeturl = sTargerurl;
        }
        shareTitle = sTitle;
        shareContent = sContent;
        shareImage = sImage;
        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;
        this.liveUrl = liveUrl2;
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Replaces only the image, so title, content, ids and URLs keep the values from any earlier
     * setShareData call.
     */
    public void setImageShareData(String sImage) {
        shareImage = sImage;
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Works as a toggle. The first call inflates pw_share and builds a full-screen popup, and
     * later calls reuse it. activityType must be set before the first call, because the copy-link
     * visibility is decided only at inflation.
     */
    public void initPop() {
        if (ContentView == null) {
            ContentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.pw_share, null);
            TextView share_wechat_Tx;
            TextView share_cancle_Tx;
            TextView share_circle_Tx;
            TextView share_copylink_Tx;
            RelativeLayout shareRel;
            shareRel = (RelativeLayout) ContentView.findViewById(R.id.shareRel);
            share_circle_Tx = (TextView) ContentView.findViewById(R.id.share_circle_Tx);
            share_wechat_Tx = (TextView) ContentView.findViewById(R.id.share_wechat_Tx);
            share_copylink_Tx = (TextView) ContentView.findViewById(R.id.share_copylink_Tx);
            //点击话术的时候隐藏复制链接
            if (activityType != null && !activityType.equals("")) {
                share_copylink_Tx.setVisibility(View.GONE);
            }
            share_cancle_Tx = (TextView) ContentView.findViewById(R.id.share_cancle_Tx);
            share_circle_Tx.setOnClickListener(new MyPOpOnclickedListener());
            share_wechat_Tx.setOnClickListener(new MyPOpOnclickedListener());
            share_copylink_Tx.setOnClickListener(new MyPOpOnclickedListener());

            share_cancle_Tx.setOnClickListener(new MyPOpOnclickedListener());
            // shareRel is the area around the options, and a tap there closes the sheet without
            // choosing anything.
            shareRel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            pop = new PopupWindow(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation_Up);//设置动画
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置软键盘模式
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The same lp object is reused by the dismiss listener to restore alpha 1, undoing the
            // 0.7 dim applied here.
            lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
        }
        // 设置弹窗消失的监听器，弹窗消失时恢复背景原样
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Shows the loading dialog even when the popup was not showing; the click listener dismisses
     * that dialog after the chosen action runs.
     */
    public void dimissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        showLoading();
    }

    /**
     * Creates the share action only once but rebuilds the image from shareImage on every call,
     * using the same source for the thumbnail. The later compressStyle assignment leaves QUALITY
     * in effect.
     */
    public void setWXShare() {
        if (ShareAction_WEIXIN == null) {
            ShareAction_WEIXIN = new ShareAction(mActivity);
        }

        image = new UMImage(mActivity, shareImage);  //网络图片
        image.setThumb(new UMImage(mActivity, shareImage));//缩略图
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩

    }

    /**
     * Shares whatever image the last setter stored and records the platform in share_media.
     */
    private void jumpWX() {
        //微信好友
        share_media = SHARE_MEDIA.WEIXIN;
        ShareAction_WEIXIN.setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Runs right after setWXShare in every setter, so the image field ends up holding the UMImage
     * built here, and both jump methods share it.
     */
    public void setWXSircleShare() {
        if (ShareAction_WEIXIN_CIRCLE == null) {
            ShareAction_WEIXIN_CIRCLE = new ShareAction(mActivity);
        }
        image = new UMImage(mActivity, shareImage);  //网络图片
        image.setThumb(new UMImage(mActivity, shareImage));//缩略图
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩

    }

    private void jumpWXCIRCLE() {
        //微信朋友圈
        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        ShareAction_WEIXIN_CIRCLE.setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * One listener serves both share actions; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("aaa", "activityType===" + activityType);
            //点击话术进入分享，http接口回调
            if (activityType != null && !activityType.equals("")) {
                reportShareResult();
            }
            ToastUtils.getInstance(BaseApplication.getInstance()).show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("分享取消");
        }
    };

    /**
     * Call last; the instance is not meant to be used afterwards. The request is destroyed first
     * so no reply reaches this object. The popup is dismissed while mActivity is still set,
     * because its dismiss listener writes the window attributes through mActivity, which is
     * cleared only at the end.
     */
    public void ondestory() {
        if (mShareResultHttp != null) {
            mShareResultHttp.destroyHttp();
            mShareResultHttp = null;
        }
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            pop = null;
        }
        if (share_media != null) {
            share_media = null;
        }
        if (mShareAPI != null) {
            mShareAPI = null;
        }
        if (ShareAction_WEIXIN != null) {
            ShareAction_WEIXIN.close();
            ShareAction_WEIXIN = null;
        }
        if (ShareAction_WEIXIN_CIRCLE != null) {
            ShareAction_WEIXIN_CIRCLE.close();
            ShareAction_WEIXIN_CIRCLE = null;
        }

        if (share_media != null) {
            share_media = null;
        }
        if (image != null) {
            image = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * The server reply to the share report is ignored.
     */
    @Override
    public void handleResult(String result, String requestCode) {

    }

    /**
     * 点击话术进入分享，http接口
     */
    public void reportShareResult() {
        // The advisor id is the logged-in user id read through SpUtils.
        String shareAdvisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // One request object is created and reused. activityType is set again before every post,
        // so each report carries the current value.
        if (mShareResultHttp == null) {
            mShareResultHttp = new ShareResultHttp(this, RequestCode.ShareResultHttp);
        }
        mShareResultHttp.setActivityType(activityType);
        mShareResultHttp.setShareAdvisorId(shareAdvisorId);
        mShareResultHttp.post();
    }

    /**
     * Every option, including cancel, first dismisses the sheet and shows loading, then runs its
     * action, then closes the loading dialog.
     */
    private class MyPOpOnclickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dimissPop();
            switch (v.getId()) {
                case R.id.share_circle_Tx://微信朋友圈
                    // Both share options test installation with SHARE_MEDIA.WEIXIN; when it is
                    // absent, a toast is shown instead of sharing.
                    boolean bWxcircle_is = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                    if (bWxcircle_is) {
                        jumpWXCIRCLE();
                    } else {
                        ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
                    }
                    break;
                case R.id.share_wechat_Tx://微信
                    boolean bWx_is = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                    if (bWx_is) {
                        jumpWX();
                    } else {
                        ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
                    }
                    break;
                case R.id.share_cancle_Tx://取消
                    break;
                // Sends the stored fields to MyJoinGroupActivity. Fields never set are passed as
                // null; for example, after only the four-argument setShareData, couserId,
                // teacherId and livestate are null and liveurl is "".
                case R.id.share_copylink_Tx:// 复制链接
                    Intent intent = new Intent(mActivity, MyJoinGroupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", shareTitle); //公共
                    bundle.putString("shareContent", shareContent);
                    bundle.putString("shareImage", shareImage);
                    bundle.putString("couserId", couserId);  //公开课
                    bundle.putString("teacherId", teacherId);
                    bundle.putString("livestate", liveState);
                    bundle.putString("liveurl", liveUrl);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
            }
            // On the share paths this runs as soon as share() returns, without waiting for the SDK
            // callback.
            if (loading != null) {
                loading.dismiss();
            }
        }

    }


    /**
     * Builds a new DialogLoading on mContext on every call and overwrites the field, so only the
     * newest dialog can be dismissed through it.
     */
    public void showLoading() {
        loading = new DialogLoading(mContext);
        if (loading != null) {
            loading.showloading();
        }

    }

}
