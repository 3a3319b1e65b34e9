/*
 * Sends requests through HttpURLConnection, with three opt-in behaviours switched on by the
 * chainable support methods: gzip replies, a main-thread guard, and timeouts with GET retries.
 * Both get and post open a connection through open, which applies those flags, and read the answer
 * through reply. reply turns a non-2xx status into HdHttpResponseException; otherwise it returns
 * the whole body, decoded as UTF-8, in an HdHttpResponse. IOExceptions become
 * HdHttpRequestException, and only get retries them.
 */
package com.talranix.xindai.net;

import android.os.Looper;

import com.talranix.xindai.utils.CommonUtils;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * HTTP client of the biz services, over HttpURLConnection: GET with a query string, multipart
 * POST of one file with text fields. A non-2xx reply throws HdHttpResponseException, a request
 * that gets no reply HdHttpRequestException.
 */
public class HdHttpClient {

    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 20 * 1000;
    // 超时后 GET 再试的次数
    private static final int RETRIES = 2;

    /**
     * The three flags are read only when a connection opens, so they affect only requests started
     * after they are set.
     */
    private boolean gzip;
    private boolean mainThreadCheck;
    private boolean timeoutAndRetry;

    /**
     * A file part: the field name, its content, and who hears of the bytes sent.
     */
    public static class UploadFile {
        private String name;
        private InputStream in;
        private CustomMultipartEntity.ProgressListener listener;

        public UploadFile(String name, InputStream in, CustomMultipartEntity.ProgressListener listener) {
            this.name = name;
            this.in = in;
            this.listener = listener;
        }
    }

    /**
     * Asks for gzip replies and unpacks them.
     */
    public HdHttpClient supportGzip() {
        gzip = true;
        return this;
    }

    /**
     * Refuses requests made on the main thread.
     */
    public HdHttpClient supportMainThreadCheck() {
        mainThreadCheck = true;
        return this;
    }

    /**
     * Connect and read time out after TIMEOUT ms; a GET that fails is tried RETRIES more times.
     */
    public HdHttpClient supportTimeoutAndRetry() {
        timeoutAndRetry = true;
        return this;
    }

    public String buildQueryString(List<BasicNameValuePair> params) throws HdHttpRequestException {
        return CommonUtils.buildQueryString(params, CHARSET);
    }

    public HdHttpResponse get(String url, List<BasicNameValuePair> params)
            throws HdHttpRequestException, HdHttpResponseException {
        if (params != null && !params.isEmpty()) {
            // Keeps any query already in the URL: "/a?x=1" with k=v becomes "/a?x=1&k=v", and "/a"
            // becomes "/a?k=v".
            url = url + (url.contains("?") ? "&" : "?") + buildQueryString(params);
        }
        // Three attempts with retry on, one without.
        int tries = timeoutAndRetry ? RETRIES + 1 : 1;
        for (int i = 1; ; i++) {
            try {
                HttpURLConnection conn = open(url, "GET");
                return reply(conn);
            } catch (IOException e) {
                // Any IOException counts, not only timeouts. HdHttpResponseException and the
                // main-thread HdHttpRequestException are not IOExceptions, so they leave at once
                // without another try.
                if (i >= tries) {
                    throw new HdHttpRequestException(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Sends params as text fields and file as a file part, multipart/form-data.
     */
    public HdHttpResponse post(String url, UploadFile file, List<BasicNameValuePair> params)
            throws HdHttpRequestException, HdHttpResponseException {
        // file must not be null; its listener hears the running byte count of the whole body.
        CustomMultipartEntity entity = new CustomMultipartEntity(file.listener);
        ContentType text = ContentType.create("text/plain", CHARSET);
        if (params != null) {
            for (BasicNameValuePair p : params) {
                // Pairs with a null name or a null value are skipped.
                if (p.getName() != null && p.getValue() != null) {
                    entity.addPart(p.getName(), new StringBody(p.getValue(), text));
                }
            }
        }
        // The file part comes after all text fields, and file.name serves as both its field name
        // and its filename.
        entity.addPart(file.name,
                new InputStreamBody(file.in, ContentType.APPLICATION_OCTET_STREAM, file.name));
        HttpURLConnection conn = null;
        try {
            conn = open(url, "POST");
            conn.setDoOutput(true);
            // Chunked streaming sends the body in 8 KB chunks instead of buffering all of it to
            // learn its length.
            conn.setChunkedStreamingMode(8 * 1024);
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = conn.getOutputStream();
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
            // A POST gets one attempt; the file stream is read while the body is written.
            return reply(conn);
        } catch (IOException e) {
            throw new HdHttpRequestException(e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                // The stream is closed whether the upload succeeds or fails, so callers hand over
                // ownership of it.
                file.in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private HttpURLConnection open(String url, String method) throws HdHttpRequestException, IOException {
        // Thrown before any connection opens; because it is an HdHttpRequestException, the retry
        // loop in get does not catch it.
        if (mainThreadCheck && Looper.myLooper() == Looper.getMainLooper()) {
            throw new HdHttpRequestException("request on the main thread: " + url, null);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        // Without this flag the connection's own default timeouts apply.
        if (timeoutAndRetry) {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
        }
        if (gzip) {
            conn.setRequestProperty("Accept-Encoding", "gzip");
        }
        return conn;
    }

    private HdHttpResponse reply(HttpURLConnection conn) throws IOException, HdHttpResponseException {
        try {
            int status = conn.getResponseCode();
            // Integer division keeps the hundreds digit: 204 passes, while 304 and 404 throw.
            if (status / 100 != 2) {
                throw new HdHttpResponseException(status, "response status error code:" + status);
            }
            InputStream in = conn.getInputStream();
            // Unzips only when the server says the body is gzip, whatever was asked for.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                CommonUtils.copyStream(in, out);
                return new HdHttpResponse(new String(out.toByteArray(), CHARSET));
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
