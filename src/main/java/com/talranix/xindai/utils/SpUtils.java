/*
 * One private preferences file backs a process-wide instance, and each getter and put pair maps
 * one key constant onto getString and saveString. Writes go through apply, so a read right after a
 * put sees the new value while the disk write finishes in the background.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * 本地保存的用户和应用状态（SharedPreferences）。未保存的值读出为 ""（getIShaveTive 为 null）。
 */
public class SpUtils {

    /**
     * The file name and key strings below are what is stored on the device; changing any of them
     * loses the values saved under the old one.
     */
    private static final String SP_NAME = "xindai_sp";

    private static final String USER_ID = "userId";
    private static final String IM_USERNAME = "imUsername";
    private static final String IM_PASSWORD = "imPassword";
    private static final String NICK_NAME = "nickName";
    private static final String HEAD = "head";
    private static final String MEMBER_PHONE = "memberPhone";
    // 登录返回的 loginKey，作为 ADVISOR_SESSION_LOGINKEY cookie 发送
    private static final String MEMBER_NAME = "memberName";
    private static final String ROLE_NAME = "roleName";
    private static final String IMEI = "IMEI";
    // 被 @ 过的群，Gson 的字符串数组
    private static final String GROUP_ID = "groupId";
    private static final String COOKIS = "cookis";
    private static final String IS_FIRST = "isfirst";
    private static final String ADV_IMG = "advImg";
    private static final String FIND_RECODER = "find_recoder";
    private static final String IS_HAVE_TIVE = "isHaveTive";

    /**
     * Holds only the application context, so keeping it static retains no Activity.
     */
    private static SpUtils instance;

    private Context mContext;
    private SharedPreferences sp;

    private SpUtils(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        // Rebuilt only when none exists or a different application context is passed.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    /**
     * Lets callers read any key, including ones without a typed getter, with their own default.
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply never reports failure; commit would block and return whether the write succeeded.
        sp.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return getString(USER_ID, "");
    }

    public void putUserId(String userId) {
        saveString(USER_ID, userId);
    }

    public String getImUsername() {
        return getString(IM_USERNAME, "");
    }

    public void putImUsername(String imUsername) {
        saveString(IM_USERNAME, imUsername);
    }

    public void putImPassword(String imPassword) {
        saveString(IM_PASSWORD, imPassword);
    }

    public String getNickName() {
        return getString(NICK_NAME, "");
    }

    public void putNickName(String nickName) {
        saveString(NICK_NAME, nickName);
    }

    public String getHead() {
        return getString(HEAD, "");
    }

    public void putHead(String head) {
        saveString(HEAD, head);
    }

    public String getMemberPhone() {
        return getString(MEMBER_PHONE, "");
    }

    public void putMemberPhone(String memberPhone) {
        saveString(MEMBER_PHONE, memberPhone);
    }

    public String getMemberName() {
        return getString(MEMBER_NAME, "");
    }

    public void putMemberName(String memberName) {
        saveString(MEMBER_NAME, memberName);
    }

    public String getRoleName() {
        return getString(ROLE_NAME, "");
    }

    public void putRoleName(String roleName) {
        saveString(ROLE_NAME, roleName);
    }

    /**
     * 未保存时为本机的设备号
     */
    public String getIMEI() {
        // The default is computed on every call, even when a value is saved, and can be null when
        // the device has no ID.
        return getString(IMEI, DeviceUtils.getIMEI(mContext));
    }

    public void putIMEI(String imei) {
        saveString(IMEI, imei);
    }

    public String getGroupID() {
        return getString(GROUP_ID, "");
    }

    public void putGroupID(List<String> groupIds) {
        // Stored as a JSON array, e.g. ["12","34"]; a null list becomes the text null. getGroupID
        // returns this raw text.
        saveString(GROUP_ID, new Gson().toJson(groupIds));
    }

    public void putCookis(String cookis) {
        saveString(COOKIS, cookis);
    }

    public void putIsfirst(String isfirst) {
        saveString(IS_FIRST, isfirst);
    }

    public String getAdvImg() {
        return getString(ADV_IMG, "");
    }

    public void putAdvImg(String path) {
        saveString(ADV_IMG, path);
    }

    public String getFind_RECODER() {
        return getString(FIND_RECODER, "");
    }

    public void putFind_RECODER(String history) {
        saveString(FIND_RECODER, history);
    }

    public void deleteFind_RECODER() {
        // After removal getFind_RECODER returns the empty default again.
        sp.edit().remove(FIND_RECODER).apply();
    }

    public String getIShaveTive() {
        // A null default tells a value that was never saved apart from a saved empty string.
        return getString(IS_HAVE_TIVE, null);
    }
}
