/*
 * Exposes the service's HdHttpClient and defines negative error codes for client-side failures.
 * ERROR_JSON_PARSER is the code CommonService and MediaService use when a reply fails to parse.
 */
package com.talranix.xindai.biz.service;

import com.talranix.xindai.net.HdHttpClient;

public interface HdService {

    public HdHttpClient getHttpClient();

    public static final int ERROR_JSON_PARSER = -100;
    public static final int ERROR_SERVICE_UNKNOW = -101;
    public static final int ERROR_ACCOUNT_NOTEXIST = -102;
}
