/*
 * Holds the server addresses that requests and image loads are built from, plus mutable static
 * fields that screens read and write to hand state to each other. These statics live only as long
 * as the process and are never reset here, so a screen can see whatever another screen left
 * behind.
 */
package com.talranix.xindai;

import android.net.Uri;

import com.talranix.xindai.im.bean.Message;

/**
 * The app's hosts and the state its screens share.
 */
public class AppConstants {

    // 接口根地址，以 / 结尾；网页 front/... 也在这里
    public static final String BASE_URL = "http://app.example:8080/app/";
    // 图片的相对路径接在它后面
    public static final String IMAGE_URL = "http://app.images.example:8080/res";
    // 站点根地址（Referer，新页面的图片前缀）
    public static final String ENV_URL = "http://app.example:8080";
    /**
     * Built from BASE_URL, which already ends in a slash, so the name is appended directly, giving
     * BASE_URL followed by "upload.do".
     */
    public static final String URL_UPLOAD_IMAGE = BASE_URL + "upload.do";
    public static final String URL_COMMON_UPGRADE = BASE_URL + "upgrade.do";
    // IM 账号 = app_test + 用户 id；@ 消息发送前去掉的环境前缀之一（dev/remote/test/product）
    public static final String app_test = "test";

    // 各页面之间传递的状态
    public static int pageIndex = -1;
    /**
     * The String flags start as "no", and the int markers start at -1 or 0 to mean unset.
     */
    public static String message = "no";
    public static String deleteCircle = "no";
    public static String isDeleteGroup = "no";
    public static int position = -1;
    public static int onclick = 0;
    public static int isEnd = 0;
    public static int ScernDrection = 0;
    public static Uri mImageCaptureUri;
    public static String uploadToken = "";
    public static String uploadType = "";
    public static String name = "";
    public static String startname = "";
    public static String CourseId = "";
    public static String groupId = "";
    public static String textcolor = "";
    public static String PushUul = "";
    public static Message messages;
}
