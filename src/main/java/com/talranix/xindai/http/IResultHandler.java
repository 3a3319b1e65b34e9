/*
 * Receives each response body together with the code of the request that produced it.
 */
package com.talranix.xindai.http;

import org.json.JSONException;

public interface IResultHandler {
    public void handleResult(String result, String requestCode)
            throws JSONException;

}
