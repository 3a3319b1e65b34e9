package com.talranix.xindai;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.im.activity.LoginImUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: its instance, the screen size, the network type and the state kept for the
 * whole process.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    // 群提示里用户 id 对应的昵称
    public static Map<String, String> map = new HashMap<>();
    // 群被解散后设置页返回给聊天页的结果码
    public static int Code = 395;
    public static boolean isCamerPermission;
    public static boolean isWriteAndRedePermission;
    // 搜索历史，最新的在最后
    public static List<String> historicalSearch_list = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 登录前装好 IM 的登录配置（下线、连接、刷新、新消息和撤回的监听）
        new LoginImUtil().initUserConfig(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * "NoNet", "WIFI", or the name of the mobile network type.
     */
    public static String GetNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NoNet";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String name = info.getSubtypeName() != null ? info.getSubtypeName() : info.getTypeName();
        return name != null ? name : "MOBILE";
    }

    /**
     * After an IM login: the home tab reloads its banners and lists for the user.
     */
    public static void setRefreshAd() {
        ExitAppCallbackBean bean = new ExitAppCallbackBean();
        bean.setRefreshRBhome("yes");
        EventBus.getDefault().post(bean);
    }

    /**
     * After the account is signed out elsewhere: back to the main screen, above which nothing
     * stays open.
     */
    public static void setNewPage() {
        Intent intent = new Intent(instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        instance.startActivity(intent);
    }

    public static void addSearchRecord(String record) {
        historicalSearch_list.remove(record);
        historicalSearch_list.add(record);
    }
}
