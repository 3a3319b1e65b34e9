/*
 * Uploads one file by POST to the image upload URL, with the common query parameters and form
 * fields type and path. It rejects a reply whose errno is non-zero and returns the uploaded file's
 * url in a ResultSupport.
 */
package com.talranix.xindai.biz.service;

import android.content.Context;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.biz.exception.ServiceException;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.net.HdHttpClient;
import com.talranix.xindai.net.HdHttpRequestException;
import com.talranix.xindai.net.HdHttpResponse;
import com.talranix.xindai.net.HdHttpResponseException;
import com.talranix.xindai.utils.L;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaService extends AbstractService {

    public MediaService(Context context) {
        super(context);
        init();
    }

    private void init() {
    }


    /**
     * Uploads file with type and path as parameters. The result holds the
     * returned url and echoes back the given type.
     */
    public ResultSupport upload(String type, HdHttpClient.UploadFile file, String path) throws ServiceException {
        try {
            // type and path go in the POST form parameters beside the file, while the default
            // parameters go in the url's query string.
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("path", path));
            String url = addDefaultParams(AppConstants.URL_UPLOAD_IMAGE, true);
            L.d(url);
            HdHttpResponse resp = httpClient.post(url, file, params);

            ResultSupport rs = new ResultSupport();
            JSONObject jo = resp.asJSONObject();
            L.d(jo.toString());
            // A missing errno reads as -1, so such a reply is thrown as an error.
            int errno = getErrorNo(jo);
            if (errno != 0) {
                throw new ServiceException(errno, getErrorMsg(jo));
            }
            rs.setSuccess(true);
            // A reply without url makes getString throw JSONException, which is reported as
            // ERROR_JSON_PARSER.
            rs.setModel("url", jo.getString("url"));
            rs.setModel("type", type);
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
