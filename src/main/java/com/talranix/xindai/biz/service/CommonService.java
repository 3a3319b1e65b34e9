/*
 * Checks for an app upgrade. It sends a GET to the upgrade URL with the default query parameters
 * and reads the JSON reply. If errno is non-zero it throws ServiceException. Otherwise it packs
 * the version fields into a ResultSupport, keyed by name.
 */
package com.talranix.xindai.biz.service;

import android.content.Context;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.biz.exception.ServiceException;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.net.HdHttpRequestException;
import com.talranix.xindai.net.HdHttpResponse;
import com.talranix.xindai.net.HdHttpResponseException;
import com.talranix.xindai.utils.L;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonService extends AbstractService {

    public CommonService(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    public ResultSupport checkNewVersion() throws ServiceException {
        try {
            // Left empty because every query parameter is already appended to the url by
            // addDefaultParams.
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

            String url = addDefaultParams(AppConstants.URL_COMMON_UPGRADE,true);
            L.d(url);
            HdHttpResponse resp = httpClient.get(url, params);

            ResultSupport rs = new ResultSupport();
            JSONObject jo = resp.asJSONObject();
            L.d(jo.toString());
            // A reply with no errno gives -1 and is therefore thrown as an error.
            int errno = getErrorNo(jo);
            if (errno != 0) {
                throw new ServiceException(errno, getErrorMsg(jo));
            }
            rs.setSuccess(true);
            rs.setSuccess(true);
            // version, url and updateInfo are required: if any is missing, getInt or getString
            // throws JSONException, which surfaces as ERROR_JSON_PARSER. versionName and
            // updateType fall back to "" and 1.
            rs.setModel("version", jo.getInt("version"));
            rs.setModel("url", jo.getString("url"));
            rs.setModel("updateInfo", jo.getString("updateInfo"));
            rs.setModel("versionName", jo.optString("versionName", ""));
            rs.setModel("updateType", jo.optInt("updateType", 1));
            return rs;
        } catch (HdHttpRequestException e) {
            L.e(e);
            throw new ServiceException(e.getStatusCode(), e.getMessage(), e);
        } catch (HdHttpResponseException e) {
            L.e(e);
            throw new ServiceException(e.getStatusCode(), e.getMessage(), e);
        } catch (JSONException e) {
            L.e(e);
            throw new ServiceException(ERROR_JSON_PARSER, e.getMessage(), e);
        }
    }

}
