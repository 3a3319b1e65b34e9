/*
 * Base class for the app's HTTP requests, built on afinal's FinalHttp. A subclass supplies its
 * path by calling putDomain from setDomain and supplies its fields in setParams. post,
 * post(jsessionid) and get add app and device parameters, device headers and a login cookie. They
 * then build the callback and send the request. The callback passes the body, or "error" on
 * failure, to the IResultHandler together with requestCode, so one handler can tell its requests
 * apart. All state lives in the instance and is reused by every later send, until destroyHttp
 * clears it.
 */
package com.talranix.xindai.http;

import android.content.Context;
import android.util.Log;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.utils.ApkUtils;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.DeviceUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public abstract class ParentControllor {

    /**
     * One AjaxParams instance is created per controller and filled again on each send, so values
     * put by earlier sends stay in it.
     */
    public AjaxParams ajaxParams;
    public AjaxCallBack<String> ajaxCallBack;
    public IResultHandler resultHandler;
    public FinalHttp finalHttp = new FinalHttp();
    public String url;
    public String memberName;
    public String safeCode;
    public String requestCode;
    /**
     * Static, so every controller sends whatever value it holds at send time as app_version.
     */
    public static String versionName;
    public Context mContext;

    public ParentControllor(IResultHandler resultHandler, String requestCode) {
        // The timeout is 15 * 1000 = 15000 ms, and each instance sets its own charset and user
        // agent.
        finalHttp.configTimeout(15 * 1000);
        // 注意编码的问题
        finalHttp.configCharset("UTF-8");
        finalHttp.configUserAgent("talranix_xiaoxindai");
        ajaxParams = new AjaxParams();
        url = AppConstants.BASE_URL;
        this.resultHandler = resultHandler;
        this.requestCode = requestCode;
    }

    public ParentControllor(IResultHandler resultHandler, String requestCode,
                            String baseUrl) {
        finalHttp.configTimeout(15 * 1000);
        // 注意编码的问题
        finalHttp.configCharset("UTF-8");
        finalHttp.configUserAgent("talranix_xiaoxindai");
        ajaxParams = new AjaxParams();


        // Uses the caller's base instead of AppConstants.BASE_URL; putDomain then appends the path
        // to it.
        url = baseUrl;
        this.resultHandler = resultHandler;
        this.requestCode = requestCode;
    }

    /**
     * Replaces the whole URL, including any path already appended by putDomain.
     */
    public void setURl(String url1) {
        url = url1;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Called on every send before setParams; implementations are expected to call putDomain.
     */
    public abstract void setDomain(AjaxParams ajaxParams);

    public abstract void setParams();

    /**
     * Builds the single callback that every send of this instance reuses.
     */
    public void initCallback() {

        ajaxCallBack = new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                if (resultHandler != null) {
                    try {
                        // Exceptions thrown by the handler are caught and logged here and do not
                        // reach FinalHttp; the body goes to Bugly only after the handler returns
                        // normally.
                        resultHandler.handleResult(t, requestCode);
                        BuglyLog.i("数据", t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("PickPhotoView", "onSuccess: " + e);
                        BuglyLog.e("数据", t);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (resultHandler != null) {
                    try {
                        Log.e("this", " ,错误信息是：" + requestCode);
                        // Handlers receive the literal string "error" on failure, so they must not
                        // treat every non-empty result as data.
                        resultHandler.handleResult("error", requestCode);
                        BuglyLog.e("数据", "错误码是：" + errorNo + " ,错误信息是：" + strMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("this", "错误码是：" + errorNo + " ,错误信息是：" + strMsg);
            }


            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public boolean isProgress() {
                return super.isProgress();
            }

            @Override
            public AjaxCallBack<String> progress(boolean progress, int rate) {
                return super.progress(progress, rate);
            }
        };
    }

    /**
     * 添加登录信息，用于post请求
     */
    public void setUserInfo(Context context) {

        putLogininfo();

    }

    /**
     * 添加用户登录信息
     */
    public void putLogininfo() {
        if (memberName != null && !memberName.equals(""))
            ajaxParams.put("member_name", memberName);
        if (safeCode != null && !safeCode.equals(""))
            ajaxParams.put("safecode", safeCode);

    }

    /**
     * 添加版本信息
     */
    private void setAndroidVesrionInfo() {
        ajaxParams.put("app_version", versionName);
        ajaxParams.put("app_platform", "android");
        String imeiuuid = SpUtils.getInstance(BaseApplication.getInstance()).getIMEI();
        ajaxParams.put("IMEI", imeiuuid);
    }


    /**
     * Headers are added to the shared FinalHttp on every send; st carries the send time in
     * milliseconds.
     */
    private void setAndroidVesrionInfoHeader() {
        Log.e("PickPhotoView", "setAndroidVesrionInfoHeader: " + "IMEI编码" + SpUtils.getInstance(BaseApplication
                .getInstance()).getIMEI());
        finalHttp.addHeader("client", "android");
        finalHttp.addHeader("dModel", DeviceUtils.getBrandMode());//手机型号
        finalHttp.addHeader("dBrand", DeviceUtils.getBrandName());//手机品牌
        finalHttp.addHeader("screen", String.valueOf(DeviceUtils.getScreenSize(BaseApplication.getInstance())));//手机分辨率
        finalHttp.addHeader("networkType", CommonUtils.isNetworkAvailableStr(BaseApplication.getInstance()));//网络状态
        finalHttp.addHeader("uuid", SpUtils.getInstance(BaseApplication.getInstance()).getIMEI());//imei码
        finalHttp.addHeader("st", String.valueOf(System.currentTimeMillis()));
        finalHttp.addHeader("re", "android");
        finalHttp.addHeader("clientVersion", ApkUtils.getVersionName(BaseApplication.getInstance()));//应用版本名
        finalHttp.addHeader("build", String.valueOf(ApkUtils.getVersionCode(BaseApplication.getInstance()))); //应用build版本
        finalHttp.addHeader("osVersion", DeviceUtils.getOSVersion());//手机系统版本


    }

    /**
     * 带登录Cookie的post请求
     */
    public void post() {
        setAndroidVesrionInfo();
        setAndroidVesrionInfoHeader();
        setDomain(ajaxParams);
        setParams();
        setRequestData();
        String loginkey = SpUtils.getInstance(BaseApplication.getInstance()).getMemberName();
        Log.e("PickPhotoView", "post: " + "loginkey");
        // A stored member name such as abc becomes the header ADVISOR_SESSION_LOGINKEY="abc".
        String cookie = "\"" + loginkey + "\"";
        finalHttp.addHeader("Cookie", "ADVISOR_SESSION_LOGINKEY" + "=" + cookie);
        finalHttp.post(url, ajaxParams, ajaxCallBack);
        // The network check runs after the request has been handed off, so it only shows a toast
        // and never blocks the send.
        if (!NetUtils.hasNetwork(BaseApplication.getInstance())) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
        Log.e("this", url + "?" + ajaxParams.toString() + "---post");
        BuglyLog.i("地址", url + "?" + ajaxParams.toString());

    }

    /**
     * 基础的post请求，带header
     *
     * @param jsessionid
     */
    public void post(String jsessionid) {
        setAndroidVesrionInfo();
        setAndroidVesrionInfoHeader();
        setDomain(ajaxParams);
        setParams();
        setRequestData();
        String loginkey = SpUtils.getInstance(BaseApplication.getInstance()).getMemberName();
        String cookie = "\"" + loginkey + "\"";
        finalHttp.addHeader("Cookie", "ADVISOR_SESSION_LOGINKEY" + "=" + cookie);
        finalHttp.addHeader("Cookie", "JSESSIONID" + "=" + jsessionid);
        finalHttp.post(url, ajaxParams, ajaxCallBack);
        if (!NetUtils.hasNetwork(BaseApplication.getInstance())) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
        Log.e("this", ajaxParams.toString() + "---post");
        BuglyLog.i("地址", url + "?" + ajaxParams.toString());
    }

    /**
     * Same preparation as post(), but sends the parameters with a GET request, and there is no
     * second log line.
     */
    public void get() {
        setAndroidVesrionInfo();
        setAndroidVesrionInfoHeader();
        setDomain(ajaxParams);
        setParams();
        setRequestData();
        String loginkey = SpUtils.getInstance(BaseApplication.getInstance()).getMemberName();
        String cookie = "\"" + loginkey + "\"";
        finalHttp.addHeader("Cookie", "ADVISOR_SESSION_LOGINKEY" + "=" + cookie);
        finalHttp.get(url, ajaxParams, ajaxCallBack);

        if (!NetUtils.hasNetwork(BaseApplication.getInstance())) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
        BuglyLog.i("地址", url + "?" + ajaxParams.toString());
    }

    /**
     * Creates the callback only once, so later sends reuse it.
     */
    private void setRequestData() {
        if (ajaxCallBack == null)
            initCallback();
    }

    /**
     * 拼接公用请求部分
     */
    public void putDomain(String request) {
        if (!url.contains(request)) {
            url = url + request;
        }
    }

    /**
     * Clears every field, so any send after this call throws; owners drop the reference and build
     * a new controller instead.
     */
    public void destroyHttp() {

        try {
            finalHttp = null;
            ajaxParams = null;
            ajaxCallBack = null;
            resultHandler = null;
            mContext = null;
        } catch (Exception e) {

        }
    }


}
