/*
 * Shows a bottom share sheet over an activity and shares a web link to the WEIXIN chat or
 * WEIXIN_CIRCLE targets through the Umeng ShareAction API. It can also open
 * ShareSelectUserActivity with the share data in a Bundle. A caller first passes the link, title,
 * text, image and optional course fields to one of the setShareData overloads, which store them
 * and build one UMWeb per target. It then calls initPop to show or hide the sheet. A tap on an
 * entry hands the stored media to its ShareAction, and shareListener shows a toast with the
 * outcome. When activityType is set, a successful share is also posted through ShareResultHttp,
 * and ondestory releases the popup, the actions and the activity reference.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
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
import com.talranix.xindai.activity.course.ShareSelectUserActivity;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ShareResultHttp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Implements IResultHandler so that it can be the callback for its own ShareResultHttp request.
 */
public class ShareUtils implements IResultHandler {

    private PopupWindow pop;
    private UMShareAPI mShareAPI = null;
    private String shareTargeturl;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String type = "";
    private String activityType = "";
    private String couserId;
    private String teacherId;
    private String liveState;
    private String liveUrl = "";//直播间地址
    private String courseType;
    private String seriesCourserId;//系列课id

    private SHARE_MEDIA share_media;
    private WindowManager.LayoutParams lp;
    private View PartenView;
    private View ContentView;//Pop布局
    private Activity mActivity;

    private ShareAction ShareAction_WEIXIN, ShareAction_WEIXIN_CIRCLE;//微信
    private UMWeb WxWeb, WxCilerWeb;

    private ShareResultHttp mShareResultHttp;//分享后统计

    /**
     * The view is the anchor that initPop passes to showAtLocation, and the activity provides the
     * window that gets dimmed and the context for both share actions.
     */
    public ShareUtils(Activity activity, View view, String type) {
        if (mShareAPI == null) mShareAPI = UMShareAPI.get(activity);
        this.PartenView = view;
        this.mActivity = activity;
        this.type = type;
    }

    /**
     * Call this before the first initPop, because the copy-link entry's visibility is chosen only
     * when the layout is first inflated; the same value also decides whether onResult reports the
     * share.
     */
    public void setActivityType(String type) {
        this.activityType = type;
    }

    public void setShareData(String shareTargeturl, String shareTitle, String shareContent, String shareImage) {
        if (!shareTargeturl.contains("http")) {
            this.shareTargeturl = AppConstants.IMAGE_URL + shareTargeturl;
        } else {
            this.shareTargeturl = shareTargeturl;
        }
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;

        //微信分享
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Fields this overload does not take (liveUrl, courseType, seriesCourserId) keep the values
     * from any earlier call, so the copy-link extras can combine data from two calls.
     */
    public void setShareData(String shareTargeturl, String shareTitle, String shareContent, String shareImage,
                             String couserId, String teacherId, String liveState) {
        if (!shareTargeturl.contains("http")) {
            this.shareTargeturl = AppConstants.IMAGE_URL + shareTargeturl;
        } else {
            this.shareTargeturl = shareTargeturl;
        }
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;

        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;

        //微信分享
        setWXShare();
        setWXSircleShare();
    }

    /**
     * Same as the shorter overloads plus liveUrl; courseType and seriesCourserId keep their
     * earlier values.
     */
    public void setShareData(String shareTargeturl, String shareTitle, String shareContent, String shareImage,
                             String couserId, String teacherId, String liveState, String liveUrl) {
        if (!shareTargeturl.contains("http")) {
            this.shareTargeturl = AppConstants.IMAGE_URL + shareTargeturl;
        } else {
            this.shareTargeturl = shareTargeturl;
        }
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;
        this.liveUrl = liveUrl;

        setWXShare();
        setWXSircleShare();
    }

    /**
     * Adds courseType, which chooses which course id the copy-link screen receives;
     * seriesCourserId keeps its earlier value.
     */
    public void setShareData(String shareTargeturl, String shareTitle, String shareContent, String shareImage,
                             String couserId, String teacherId, String liveState, String liveUrl, String courseType) {
        if (!shareTargeturl.contains("http")) {
            this.shareTargeturl = AppConstants.IMAGE_URL + shareTargeturl;
        } else {
            this.shareTargeturl = shareTargeturl;
        }
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;
        this.liveUrl = liveUrl;
        this.courseType = courseType;

        setWXShare();
        setWXSircleShare();
    }

    /**
     * Takes every field; with courseType "seriesCourse" the copy-link screen gets seriesCourserId
     * instead of couserId.
     */
    public void setShareData(String shareTargeturl, String shareTitle, String shareContent, String shareImage,
                             String couserId, String teacherId, String liveState, String liveUrl, String courseType, String seriesCourserId) {
        if (!shareTargeturl.contains("http")) {
            this.shareTargeturl = AppConstants.IMAGE_URL + shareTargeturl;
        } else {
            this.shareTargeturl = shareTargeturl;
        }
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.couserId = couserId;
        this.teacherId = teacherId;
        this.liveState = liveState;
        this.liveUrl = liveUrl;
        this.courseType = courseType;
        this.seriesCourserId = seriesCourserId;

        setWXShare();
        setWXSircleShare();
    }

    /**
     * Acts as a toggle: the first call inflates and shows the sheet, a call while it is showing
     * dismisses it, and the next call shows it again.
     */
    public void initPop() {
        // The layout and popup are built once and reused, so changes to activityType after this
        // point do not change the copy-link entry.
        if (ContentView == null) {
            ContentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.pw_share, null);
            RelativeLayout shareLayout = (RelativeLayout) ContentView.findViewById(R.id.shareRel);
            TextView cricleTx = (TextView) ContentView.findViewById(R.id.share_circle_Tx);
            TextView wechatTx = (TextView) ContentView.findViewById(R.id.share_wechat_Tx);
            TextView copylinkTx = (TextView) ContentView.findViewById(R.id.share_copylink_Tx);
            // The copy-link entry is made visible only when activityType is non-empty; otherwise
            // it stays as the layout defines it.
            if (activityType != null && !activityType.equals("")) {
                copylinkTx.setVisibility(View.VISIBLE);
            }
            TextView cancleTx = (TextView) ContentView.findViewById(R.id.share_cancle_Tx);

            cricleTx.setOnClickListener(new MyPOpOnclickedListener());
            wechatTx.setOnClickListener(new MyPOpOnclickedListener());
            copylinkTx.setOnClickListener(new MyPOpOnclickedListener());
            cancleTx.setOnClickListener(new MyPOpOnclickedListener());

            // The root layout fills the screen, so a tap outside the panel lands here and closes
            // the sheet.
            shareLayout.setOnClickListener(new View.OnClickListener() {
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
            pop.setAnimationStyle(R.style.PopupAnimation_Up);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window alpha is set to 0.7 to dim the activity behind the sheet, and the dismiss
            // listener below puts it back to 1.
            lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
        }
        // The listener is replaced on every call. It writes lp, which holds the window attributes
        // captured when the sheet was last shown.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    public void dimissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }


    /**
     * The ShareAction is created once and reused, but the UMWeb is rebuilt from the current fields
     * on each call.
     */
    public void setWXShare() {
        if (ShareAction_WEIXIN == null)
            ShareAction_WEIXIN = new ShareAction(mActivity);
        WxWeb = new UMWeb(shareTargeturl);
        WxWeb.setTitle(shareTitle);
        // The trailing space is always appended, so an empty text gives " " and a null text gives
        // "null ".
        WxWeb.setDescription(shareContent + " ");
        WxWeb.setThumb(new UMImage(mActivity, shareImage));

    }

    /**
     * Uses the WxWeb built by setWXShare; the platform is stored in share_media before the share
     * starts.
     */
    private void jumpWX() {
        share_media = SHARE_MEDIA.WEIXIN;
        ShareAction_WEIXIN.setPlatform(share_media).withMedia(WxWeb)
                .setCallback(shareListener)
                .share();
    }

    public void setWXSircleShare() {
        if (ShareAction_WEIXIN_CIRCLE == null)
            ShareAction_WEIXIN_CIRCLE = new ShareAction(mActivity);
        WxCilerWeb = new UMWeb(shareTargeturl);
        WxCilerWeb.setTitle(shareTitle);
        WxCilerWeb.setDescription(shareContent + " ");
        WxCilerWeb.setThumb(new UMImage(mActivity, shareImage));
    }

    private void jumpWXCIRCLE() {
        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        ShareAction_WEIXIN_CIRCLE.setPlatform(share_media).withMedia(WxCilerWeb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * A single handler serves all four entries, which it tells apart by view id.
     */
    private class MyPOpOnclickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The sheet closes before any branch runs, so even a tap that only shows the
            // not-installed toast closes it.
            dimissPop();
            int id = v.getId();
            if (id == R.id.share_circle_Tx) {
                // The circle entry also checks for the WEIXIN client; when it is missing, only a
                // toast is shown.
                boolean canwx = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                dimissPop();
                if (canwx) {
                    jumpWXCIRCLE();
                } else {
                    ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
                }
            }
            else if (id == R.id.share_wechat_Tx) {
                boolean canwx = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                dimissPop();
                if (canwx) {
                    jumpWX();
                } else {
                    ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
                }

            } else if (id == R.id.share_cancle_Tx) {
                dimissPop();

            } else if (id == R.id.share_copylink_Tx) {
                Intent intent = new Intent(mActivity, ShareSelectUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareContent", shareContent);
                bundle.putString("shareImage", shareImage);
                // The receiving screen always reads the id under the "couserId" key, and this
                // branch decides whether that key holds the series id or the single-course id.
                if (courseType != null && courseType.equals("seriesCourse")) {
                    bundle.putString("couserId", seriesCourserId);
                } else {
                    bundle.putString("couserId", couserId);
                }
                bundle.putString("teacherId", teacherId);
                // The keys "livestate" and "liveurl" are lowercase, unlike the field names, so the
                // receiving activity must read exactly these strings.
                bundle.putString("livestate", liveState);
                bundle.putString("liveurl", liveUrl);
                bundle.putString("courseType", courseType);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Releases the HTTP request, closes the popup and both ShareActions, and drops the references.
     * After this mActivity is null, so initPop or a share on this instance would fail.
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

        if (WxWeb != null) {
            WxWeb = null;
        }
        if (WxCilerWeb != null) {
            WxCilerWeb = null;
        }
        if (mActivity != null)
            mActivity = null;

    }

    /**
     * One listener is shared by both targets and reports only the outcome, not the platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("aaa","activityType==="+activityType);
            // The share result is posted to the server only when activityType is non-empty; the
            // toast is shown in every case.
            if(activityType!=null&&!activityType.equals("")){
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
     * Reuses one ShareResultHttp for the life of this object and posts the activity type with the
     * current user id read from SpUtils.
     */
    public void reportShareResult() {
        String shareAdvisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mShareResultHttp == null) {
            mShareResultHttp = new ShareResultHttp(this, RequestCode.ShareResultHttp);
        }
        mShareResultHttp.setActivityType(activityType);
        mShareResultHttp.setShareAdvisorId(shareAdvisorId);
        mShareResultHttp.post();
    }


    /**
     * The server's reply to the share report is ignored.
     */
    @Override
    public void handleResult(String result, String requestCode) {

    }

}
