/*
 * Base for the HTTP services. On construction it sets up an HdHttpClient with gzip, a main-thread
 * check, and timeout and retry, and it reads the app's version name and code once from the
 * context. Subclasses add the common query parameters with addDefaultParams, send the request
 * through httpClient, then check the JSON reply with getErrorNo and getErrorMsg.
 */
package com.talranix.xindai.biz.service;

import android.content.Context;
import android.text.TextUtils;

import com.talranix.xindai.net.HdHttpClient;
import com.talranix.xindai.net.HdHttpRequestException;
import com.talranix.xindai.utils.ApkUtils;
import com.talranix.xindai.utils.DeviceUtils;
import com.talranix.xindai.utils.L;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractService implements HdService {
    public static final String CLIENT = "android";
    public static final String FORMAT_JSON = "json";
    protected Context context;
    protected HdHttpClient httpClient;
    protected String versionName;
    protected int versionCode;

    protected String format;

    public static final int ERROR_OBJECT_NULL = -2;

    public AbstractService(Context context) {
        this.context = context;
        // The field has no initializer, so this branch runs on every construction and each service
        // gets its own client.
        if (httpClient == null)
            httpClient = new HdHttpClient().supportGzip().supportMainThreadCheck().supportTimeoutAndRetry();
        versionName = ApkUtils.getVersionName(context);
        versionCode = ApkUtils.getVersionCode(context);
    }


    /**
     * A null or empty offset becomes "0"; for example, "" gives "0" and "20" stays "20".
     */
    public String processOffset(String offset) {
        return TextUtils.isEmpty(offset) ? "0" : offset;
    }

    @Override
    public HdHttpClient getHttpClient() {
        return this.httpClient;
    }

    public String addDefaultParams(String url) {
        return addDefaultParams(url, false);
    }

    public String addDefaultParams(String url, boolean token) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("client", CLIENT));
        if (!TextUtils.isEmpty(versionName))
            params.add(new BasicNameValuePair("version", versionName));
        // String concatenation turns a null IMEI into the literal text "null".
        params.add(new BasicNameValuePair("cuid", "" + DeviceUtils.getIMEI(context)));
        params.add(new BasicNameValuePair("versioncode", "" + versionCode));
        try {
            url = url.contains("?") ? url + "&" + httpClient.buildQueryString(params) : url + "?" + httpClient.buildQueryString(params);
        } catch (HdHttpRequestException e) {
            L.e(e);
        }
        return url;
    }

    /**
     * Adds the same entries into the caller's list in place; calling it twice adds duplicate
     * pairs.
     */
    public void addDefaultParams(ArrayList<BasicNameValuePair> params) {
        params.add(new BasicNameValuePair("client", CLIENT));
        if (!TextUtils.isEmpty(versionName))
            params.add(new BasicNameValuePair("version", versionName));
        params.add(new BasicNameValuePair("cuid", "" + DeviceUtils.getIMEI(context)));
        params.add(new BasicNameValuePair("versioncode", "" + versionCode));

    }

    /**
     * Returns -1 when errno is absent or not readable as an int. Callers treat any non-zero value
     * as an error, so a reply with no errno is rejected.
     */
    public int getErrorNo(JSONObject jo) {
        if (jo.has("errno")) {
            try {
                return jo.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns "" when errmsg is absent or cannot be read.
     */
    public String getErrorMsg(JSONObject jo) {
        if (jo.has("errmsg")) {
            try {
                return jo.getString("errmsg");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
