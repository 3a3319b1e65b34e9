package com.talranix.xindai.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a 2xx reply of HdHttpClient.
 */
public class HdHttpResponse {

    private String body;

    public HdHttpResponse(String body) {
        this.body = body;
    }

    /**
     * The body as a JSON object; a body that is not one throws JSONException.
     */
    public JSONObject asJSONObject() throws JSONException {
        return new JSONObject(body);
    }
}
