/*
 * Shows the same share sheet layout as ShareUtils, but for a recorded video stored on the device:
 * the circle entry is hidden and only the chat entry does anything. A caller sets videoPath with
 * setVideoShareData and then calls initPop. A tap dismisses the sheet, shows a loading dialog, and
 * for the chat entry checks through UMShareAPI that the client is installed. diaoQiWX then builds
 * an ACTION_SEND video intent and starts the resolved activity whose class name matches, after
 * which the loading dialog is dismissed. ondestory drops the popup, the actions and the activity
 * reference.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ShareResultHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;

import java.io.File;
import java.util.List;

/**
 * Video variant of the share sheet. It offers only the WEIXIN chat entry and hands the local video
 * file to the target app with an ACTION_SEND intent, through the app's FileProvider.
 */
public class ShareVideoUtils implements IResultHandler {

    private PopupWindow pop;
    private UMShareAPI mShareAPI = null;
    private String shareTargeturl;
    private String shareTitle;
    private String shareContent;
    private String type = "";
    private String couserId;
    private String teacherId;
    private String liveState;
    private String activityType = "";
    private String liveUrl = "";//直播间地址

    private SHARE_MEDIA share_media;
    private WindowManager.LayoutParams lp;
    private View PartenView;
    private View ContentView;//Pop布局
    private Activity mActivity;
    private Context mContext;

    private ShareAction ShareAction_WEIXIN, ShareAction_WEIXIN_CIRCLE;//微信
    private UMVideo video;

    private ShareResultHttp mShareResultHttp;//分享后统计

    private String videoPath;//视频本地地址
    private String snapshotPath;//视频截图本地地址


    private DialogLoading loading;
    private Intent shareIntent;

    /**
     * mContext is used only to build the loading dialog; the activity is used for the popup, the
     * intent, the package manager and the install check.
     */
    public ShareVideoUtils(Activity activity, View view, String type, Context context) {
        if (mShareAPI == null) mShareAPI = UMShareAPI.get(activity);
        this.PartenView = view;
        this.mActivity = activity;
        this.type = type;
        this.mContext = context;
    }

    public void setActivityType(String type) {
        this.activityType = type;
    }

    /**
     * Store the name without an extension, because diaoQiWX appends ".mp4" before resolving the
     * file.
     */
    public void setVideoShareData(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Works as the same show/hide toggle as ShareUtils.initPop, inflating the layout only on the
     * first call.
     */
    public void initPop() {
        if (ContentView == null) {
            ContentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.pw_share, null);
            RelativeLayout shareLayout = (RelativeLayout) ContentView.findViewById(R.id.shareRel);
            TextView cricleTx = (TextView) ContentView.findViewById(R.id.share_circle_Tx);
            cricleTx.setVisibility(View.GONE);
            TextView wechatTx = (TextView) ContentView.findViewById(R.id.share_wechat_Tx);
            TextView copylinkTx = (TextView) ContentView.findViewById(R.id.share_copylink_Tx);
            // Here a non-empty activityType hides the copy-link entry, the reverse of ShareUtils,
            // and the tap handler gives that entry no branch of its own.
            if (activityType != null && !activityType.equals("")) {
                copylinkTx.setVisibility(View.GONE);
            }
            TextView cancleTx = (TextView) ContentView.findViewById(R.id.share_cancle_Tx);

            cricleTx.setOnClickListener(new MyPOpOnclickedListener());
            wechatTx.setOnClickListener(new MyPOpOnclickedListener());
            copylinkTx.setOnClickListener(new MyPOpOnclickedListener());
            cancleTx.setOnClickListener(new MyPOpOnclickedListener());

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
            lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
        }
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Every call opens a new loading dialog and stores it in loading; onClick calls this once and
     * dismisses that dialog at its end.
     */
    public void dimissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        showLoading();
    }


    /**
     * Order matters: the sheet is dismissed and the loading dialog created first, then the share
     * intent is sent, then that dialog is dismissed. The cancel and copy-link taps only go through
     * the first and last steps.
     */
    private class MyPOpOnclickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dimissPop();
            int id = v.getId();
            if (id == R.id.share_wechat_Tx) {
                // When the WEIXIN client is not installed, only a toast is shown and no intent is
                // built.
                boolean canwx = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
                if (canwx) {
                    diaoQiWX("com.tencent.mm.ui.tools.ShareImgUI");
                } else {
                    ToastUtils.getInstance(mActivity.getApplicationContext()).show("您的设备尚未安装微信");
                }

            }
            // Dismisses the dialog that dimissPop stored in loading at the start of this same
            // click.
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    // Sends the local video to the matching share activity; returns true when none matched
    private boolean diaoQiWX(String activityName) {
        // The ".mp4" suffix is added here, and whatever FileUtil.loadIamge returns is used as the
        // file path for the content URI.
        String path = FileUtil.loadIamge(videoPath + ".mp4");
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared in the manifest; FileProvider throws IllegalArgumentException for a file
        // outside its configured paths.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The read grant lets the receiving app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager pm = mActivity.getPackageManager();
        boolean isInstallWeChat = false;
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!infos.isEmpty()) {
            for (ResolveInfo info : infos) {
                // The match is a substring test on the activity class name; the first match gets
                // the stream, and the intent is pinned to that package and class, so no chooser
                // appears.
                if (info.activityInfo.name.contains(activityName)) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage(info.activityInfo.packageName);
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    isInstallWeChat = true;
                    break;
                }
            }
            if (!isInstallWeChat) {
                return true;
            }
            // The intent is started only after a match; with no match it is never sent, and the
            // caller's loading dialog still closes.
            mActivity.startActivity(intent);
        } else {
            return false;
        }

        return false;
    }

    /**
     * Mirrors ShareUtils.ondestory; mContext and the loading dialog are left as they are.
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

        if (video != null) {
            video = null;
        }
        if (mActivity != null)
            mActivity = null;

    }

    /**
     * Reports a successful share to the server only when activityType is non-empty and shows a
     * toast for each outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("aaa", "activityType===" + activityType);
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
     * Lazily creates one ShareResultHttp and posts the activity type with the current user id from
     * SpUtils.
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
     * Each call creates a new dialog and overwrites loading, so only the most recent one can later
     * be dismissed through the field.
     */
    public void showLoading() {
        loading = new DialogLoading(mContext);
        if (loading != null)
            loading.showloading();
    }


    /**
     * The server's reply to the share report is ignored.
     */
    @Override
    public void handleResult(String result, String requestCode) {

    }

}
