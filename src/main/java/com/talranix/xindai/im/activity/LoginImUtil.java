/*
 * Logs the app's member into and out of the Tencent IM SDK and keeps the member profile in SpUtils
 * preferences in step with that session. Both loginIm variants parse a MemBerInfoBean from JSON,
 * log in with its identifier and usersig, and return a serialized BaseLoginBean, or the plain
 * string "1" when either credential is null. A successful login calls push(), which registers
 * vendor push and switches IM offline push on through the static settings field. Logout clears the
 * same preference keys and sets AppConstants.pageIndex to -1, where login sets it to 0.
 * initUserConfig builds the TIMUserConfig that reapplyUserConfig later reuses.
 */
package com.talranix.xindai.im.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.huawei.android.pushagent.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.BaseLoginBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.MemBerInfoBean;
import com.talranix.xindai.im.event.FriendshipEvent;
import com.talranix.xindai.im.event.MessageEvent;
import com.talranix.xindai.im.event.RefreshEvent;
import com.talranix.xindai.im.persnter.FriendshipManagerPresenter;
import com.talranix.xindai.im.utils.PushUtil;
import com.talranix.xindai.im.view.NotifyDialog;
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.dialog.ForceOfflineDailog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class LoginImUtil{

    /**
     * Holds the offline push settings last fetched in push(); it is replaced on each successful
     * fetch and then written back with push enabled.
     */
    private static TIMOfflinePushSettings settings;
    /**
     * Set by initUserConfig(); reapplyUserConfig() reuses it, so calling reapplyUserConfig() first passes null to the
     * event inits.
     */
    private TIMUserConfig userConfig;
    /**
     * 保存用户信息并登陆im
     * @param json
     */
    public static String loginIm(String json) {

        Log.e("aaa","json==IM登陆");
        // When json is null, none of the bean's fields are set here, and that empty bean is what
        // gets serialized.
        final BaseLoginBean bean = new BaseLoginBean();
        if (json != null) {
            bean.setReturnCode("0000");
            bean.setReturnMsg("登录成功");
            bean.setIMEI(SpUtils.getInstance(BaseApplication.getInstance()).getIMEI());
            // If parsing yields null, the method still returns the bean with code "0000", and no
            // login is attempted.
            MemBerInfoBean chatBean = GsonUtils.jsonToBean(json, MemBerInfoBean.class);
            if (chatBean!=null) {
                // This variant stores the profile before the IM login has even started, so the
                // profile is kept even if that login later fails.
                SpUtils.getInstance(BaseApplication.getInstance()).putImUsername(chatBean.getIdentifier());
                SpUtils.getInstance(BaseApplication.getInstance()).putImPassword(chatBean.getUsersig());
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberPhone(chatBean.getCellPhone());
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberName(chatBean.getLoginKey());
                SpUtils.getInstance(BaseApplication.getInstance()).putUserId(String.valueOf(chatBean.getId()));
                SpUtils.getInstance(BaseApplication.getInstance()).putNickName(chatBean.getName());
                SpUtils.getInstance(BaseApplication.getInstance()).putRoleName(String.valueOf(chatBean.getRoleName()));
                SpUtils.getInstance(BaseApplication.getInstance()).putHead(AppConstants.IMAGE_URL + chatBean.getImgSrc());
                // The alias is the member id with sequence 0; loginout_A and the force-offline
                // handler delete it with the same sequence.
                JPushInterface.setAlias(BaseApplication.getInstance(), 0, String.valueOf(chatBean.getId()));
            String username=chatBean.getIdentifier();
            String password=chatBean.getUsersig();
            // A null identifier or usersig returns "1" instead of JSON, after the profile and push
            // alias have already been written above.
            if(username!=null&&password!=null){
                // login is asynchronous and this method does not wait: the JSON is built right
                // after the call, so it carries "0000" unless onError has already run by then.
                TIMManager.getInstance().login(username, password, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                        Log.e("aaa", "i=====" + i);
                        Log.e("aaa", "s=====" + s);
                        bean.setReturnCode("0001");
                        bean.setReturnMsg("登录失败");

                    }

                    @Override
                    public void onSuccess() {

                        Log.e("TCVideoPreviewActivity", "onSuccess: ");
                        LoginImUtil.push();
                        // pageIndex 0 marks a logged-in session; both logout paths and nothing
                        // else here set it to -1.
                        AppConstants.pageIndex=0;
                        BaseApplication.setRefreshAd();
                    }
                });
            }else{
                     return "1";
                }

        }}
        return  new Gson().toJson(bean);
    }

    /**
     * 登陆im，成功后保存用户信息
     * @param json
     */
    public  String loginIm(String json, final CustomWebView customWebView) {

        Log.e("aaa","json==IM登陆");
        final BaseLoginBean bean = new BaseLoginBean();
        if (json != null) {
            bean.setReturnCode("0000");
            bean.setReturnMsg("登录成功");
            bean.setIMEI(SpUtils.getInstance(BaseApplication.getInstance()).getIMEI());
            // Unlike the static variant, the profile is saved only inside onSuccess, so a failed
            // login leaves the stored preferences unchanged.
            final MemBerInfoBean chatBean = GsonUtils.jsonToBean(json, MemBerInfoBean.class);
            if (chatBean!=null) {
                // The page's screen, whichever hosts the WebView.
                final Context mainActivity= customWebView.getContext();
                String username=chatBean.getIdentifier();
                String password=chatBean.getUsersig();
                if(username!=null&&password!=null){
                    // The page's call runs on the bridge thread and waits here for the IM login's
                    // answer, which comes on the main thread.
                    final CountDownLatch answered = new CountDownLatch(1);
                    TIMManager.getInstance().login(username, password, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {

                            Log.e("aaa", "i=====" + i);
                            Log.e("aaa", "s=====" + s);
                            bean.setReturnCode("0001");
                            bean.setReturnMsg("登录失败");
                            // Each callback path counts the latch down exactly once, and this is
                            // what releases the await below.
                            answered.countDown();
                        }

                        @Override
                        public void onSuccess() {

                            Log.e("TCVideoPreviewActivity", "onSuccess: ");
                                LoginImUtil.push();

                            // Most keys are written through the WebView's context, but nickname
                            // and head go through the application instance, the same as the static
                            // variant.
                            SpUtils.getInstance(mainActivity).putImUsername(chatBean.getIdentifier());
                            SpUtils.getInstance(mainActivity).putImPassword(chatBean.getUsersig());
                            SpUtils.getInstance(mainActivity).putMemberPhone(chatBean.getCellPhone());
                            SpUtils.getInstance(mainActivity).putMemberName(chatBean.getLoginKey());
                            SpUtils.getInstance(mainActivity).putUserId(String.valueOf(chatBean.getId()));
                            SpUtils.getInstance(mainActivity).putRoleName(String.valueOf(chatBean.getRoleName()));
                            SpUtils.getInstance(BaseApplication.getInstance()).putNickName(chatBean.getName());
                            SpUtils.getInstance(BaseApplication.getInstance()).putHead(AppConstants.IMAGE_URL + chatBean.getImgSrc());
                            AppConstants.pageIndex=0;


                            ExitAppCallbackBean exitAppCallbackBean=new ExitAppCallbackBean();
                            exitAppCallbackBean.setLogin("login");
                            // Subscribers to ExitAppCallbackBean receive login "login" here;
                            // loginout posts the same value, so the only difference between the
                            // two posts is that loginout also sets messageDelete to "no".
                            EventBus.getDefault().post(exitAppCallbackBean);
                            BaseApplication.setRefreshAd();
                            answered.countDown();
                        }
                    });
                    try {
                        // The await has no timeout, so the calling thread stays blocked until one
                        // of the two callbacks runs.
                        answered.await();
                    } catch (InterruptedException e) {
                        // After an interrupt, the bean is serialized as it stands, which is still
                        // "0000" if no callback has run yet.
                        e.printStackTrace();
                    }
                }else{
                    return "1";
                }


            }}
        return  new Gson().toJson(bean);
    }

    /**
     * im登出
     */
    public static String loginout_A() {

        // The bean starts as success and is serialized at the return without waiting for logout,
        // so the callbacks' later changes are not in the returned string.
        final BaseBean bean=new BaseBean();
        bean.setReturnCode("0000");
        bean.setReturnMsg("退出成功");
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            bean.setReturnCode("0001");
                bean.setReturnMsg("退出失败");
            }

            @Override
            public void onSuccess() {
                bean.setReturnCode("0000");
                bean.setReturnMsg("退出成功");

                // Clears the same keys that login writes, plus the IMEI; the instance loginout
                // keeps the IMEI and the push alias.
                SpUtils.getInstance(BaseApplication.getInstance()).putImUsername("");
                SpUtils.getInstance(BaseApplication.getInstance()).putImPassword("");
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberPhone("");
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberName("");
                SpUtils.getInstance(BaseApplication.getInstance()).putNickName("");
                SpUtils.getInstance(BaseApplication.getInstance()).putUserId("");
                SpUtils.getInstance(BaseApplication.getInstance()).putHead("");
                SpUtils.getInstance(BaseApplication.getInstance()).putRoleName("");
                SpUtils.getInstance(BaseApplication.getInstance()).getMemberName();
                SpUtils.getInstance(BaseApplication.getInstance()).putIMEI("");
                // Removes the alias set at login, using the same sequence 0.
                JPushInterface.deleteAlias(BaseApplication.getInstance(),0);
                AppConstants.pageIndex=-1;
            }
        });
        return new Gson().toJson(bean);
    }

    /**
     * Instance counterpart of loginout_A: it clears the profile and posts an ExitAppCallbackBean,
     * but it leaves the IMEI and the JPush alias in place.
     */
    public String loginout() {

        final BaseBean bean=new BaseBean();
        bean.setReturnCode("0000");
        bean.setReturnMsg("退出成功");
        // As in loginout_A, the return value is built before this callback runs and does not
        // reflect its outcome.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                bean.setReturnCode("0001");
                bean.setReturnMsg("退出失败");
            }

            @Override
            public void onSuccess() {
                bean.setReturnCode("0000");
                bean.setReturnMsg("退出成功");
                SpUtils.getInstance(BaseApplication.getInstance()).putImUsername("");
                SpUtils.getInstance(BaseApplication.getInstance()).putImPassword("");
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberPhone("");
                SpUtils.getInstance(BaseApplication.getInstance()).putMemberName("");
                SpUtils.getInstance(BaseApplication.getInstance()).putNickName("");
                SpUtils.getInstance(BaseApplication.getInstance()).putUserId("");
                SpUtils.getInstance(BaseApplication.getInstance()).putHead("");
                SpUtils.getInstance(BaseApplication.getInstance()).putRoleName("");
                AppConstants.pageIndex=-1;
                ExitAppCallbackBean exitAppCallbackBean=new ExitAppCallbackBean();
                exitAppCallbackBean.setMessageDelete("no");
                exitAppCallbackBean.setLogin("login");
                EventBus.getDefault().post(exitAppCallbackBean);
            }
        });
        return new Gson().toJson(bean);
    }

    public  static void  push(){
        // These three calls are made only to obtain each instance; their return values are
        // discarded.
        PushUtil.getInstance();
        MessageEvent.getInstance();
        TIMManagerExt.getInstance();
        String manufacturer = android.os.Build.MANUFACTURER;
        // The manufacturer check is an exact, case-sensitive match on "Xiaomi" or "HUAWEI", and
        // Xiaomi registration additionally requires the main process.
        if(manufacturer.equals("Xiaomi")&&shouldMiInit()){
            MiPushClient.registerPush(BaseApplication.getInstance(), "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        } else if(manufacturer.equals("HUAWEI")){
            PushManager.requestToken( BaseApplication.getInstance());
        }
        // The Meizu check is separate from the if/else above, so it runs on every device whatever
        // the manufacturer.
        if(MzSystemUtils.isBrandMeizu( BaseApplication.getInstance())){
            com.meizu.cloud.pushsdk.PushManager.register( BaseApplication.getInstance(),"YOUR_MEIZU_PUSH_APP_ID", "YOUR_MEIZU_PUSH_APP_KEY");
        }
        final Uri path =
                Uri.parse("android.resource://" + "com.talranix.xindai" + "/" + R.raw.messageinfo);
        // Reads the current offline push settings and writes them back with push enabled; on error
        // nothing is changed.
        TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
                settings = timOfflinePushSettings;
                settings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushSettings(settings);//设置离线推送
            }
        });
    }
    /**
     * Returns true only when a running process has this process's pid and its name equals the
     * package name, which is the case only in the app's main process; any other process gets
     * false.
     */
    private static boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BaseApplication.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Must run before reapplyUserConfig, because it creates the config object that the later
     * method reuses.
     */
    public void initUserConfig(final Context context){
        userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被踢下线
                if(SpUtils.getInstance(context).getMemberPhone()!=null&&!SpUtils.getInstance(context).getMemberPhone().equals("")){
                    Intent intent = new Intent();
                    intent.setAction("com.talranix.xindai");
                    intent.putExtra("onForceOffline","true");
                    // Broadcast with action "com.talranix.xindai" and extra onForceOffline =
                    // "true", so any registered receivers can react to the kick.
                    context.sendBroadcast(intent);
                    final ForceOfflineDailog dailog = new ForceOfflineDailog(context);
                    dailog.setCancable(true);
                    dailog.setTouchable(false);
                    dailog.createDialog(Gravity.CENTER);
                    dailog.show_SYSTEM();
                    // Clears the same keys as loginout; the IMEI is kept, as in loginout.
                    SpUtils.getInstance(BaseApplication.getInstance()).putImUsername("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putImPassword("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putMemberPhone("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putMemberName("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putNickName("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putUserId("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putHead("");
                    SpUtils.getInstance(BaseApplication.getInstance()).putRoleName("");
                    BaseApplication.setNewPage();
                    JPushInterface.deleteAlias(BaseApplication.getInstance(), 0);
                }
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了
                new NotifyDialog().show("账号登录已过期，请重新登录", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        }).setConnectionListener(new TIMConnListener() {
            // The connection callbacks only log; no state changes on connect or disconnect.
            @Override
            public void onConnected() {
                Log.i("aaa", "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.i("aaa", "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i("aaa", "onWifiNeedAuth");
            }
        });

        // RefreshEvent's init result is discarded, while MessageEvent and FriendshipEvent return
        // configs that replace userConfig. The friendship settings are therefore attached to the
        // config after those calls.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);

        TIMFriendshipSettings setting = new TIMFriendshipSettings();
        List<String> customTags = new ArrayList<>();
        // Requests these two custom profile tags for friend profiles.
        customTags.add("Tag_Profile_Custom_utags");
        customTags.add("Tag_Profile_Custom_Info");
        setting.setCustomTags(customTags);
        userConfig.setFriendshipSettings(setting);

        // Applied last, so the SDK receives the config with all of the listeners and settings
        // attached above.
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * Runs the same event-init chain as initUserConfig but does not set friendship settings
     * itself; the config passed on is whatever the event inits return from the stored userConfig.
     */
    public void reapplyUserConfig(){
        RefreshEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);

        // Sets friend requests to need confirmation; both callbacks ignore the outcome.
        FriendshipManagerPresenter.setFriendAllowType(TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void  ondestory(){

    }
}
