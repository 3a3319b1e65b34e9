/*
 * Opens a GET connection to a URL and returns the response body as a stream. If the response sets
 * a cookie, the first Set-Cookie value is saved through SpUtils first. On any IOException it
 * returns null.
 */
package com.talranix.xindai.service.downloadimage;

import android.util.Log;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.utils.SpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetService {
	public static InputStream getInputStreamByUrl(String inputURL) {
		// 以GET方式请求，保存返回的Cookie并返回响应内容流
		try {
			URL url = new URL(inputURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(2000);
			conn.setRequestMethod("GET");
			// Reading the header fields connects to the server, so the request has already been
			// sent at this point.
			Map<String, List<String>> map = conn.getHeaderFields();
			Log.e("tls_sdk", "getInputStreamByUrl: " + map.keySet());
			Iterator iter = map.keySet().iterator();
			List<String> params = null;
			while (iter.hasNext()) {
				String key = (String) iter.next();

				// The match is exact and case-sensitive; a header spelled differently is ignored.
				if (key != null && key.equals("Set-Cookie")) {
					params = map.get("Set-Cookie");

				}
			}

			if (params == null || params.size() == 0) {
				return conn.getInputStream();
			}
			// Only the first cookie value is stored; any later values are dropped.
			String result = map.get("Set-Cookie").get(0);
			if (!"".equals(result)) {
				SpUtils.getInstance(BaseApplication.getInstance()).putCookis(
						result);
			}

			return conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Callers must check for null, which means the request failed.
		return null;

	}

}
