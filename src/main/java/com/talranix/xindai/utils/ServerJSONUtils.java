/*
 * Builds a ShareWordBean from the "invitefriends" object of a server response and returns null
 * when that object is absent; a missing title, content, icon or url becomes an empty string.
 */
package com.talranix.xindai.utils;

import com.talranix.xindai.biz.bean.ShareWordBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJSONUtils {
	public static ShareWordBean parseInviteShareJson(JSONObject responseJson) throws JSONException {
		JSONObject shareJson = responseJson.optJSONObject("invitefriends");
		if(shareJson==null){
			return null ;
		}
		ShareWordBean bean = new ShareWordBean();
		bean.setTitle(shareJson.optString("title"));
		bean.setContent(shareJson.optString("content"));
		bean.setIcon(shareJson.optString("icon"));
		bean.setUrl(shareJson.optString("url"));
		return bean;
	}
}
