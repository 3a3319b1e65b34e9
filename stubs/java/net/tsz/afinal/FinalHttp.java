/*
 * Each get, post or download runs as a Call on a cached pool of daemon threads. The Call copies
 * the headers and params when it is made, then opens the HttpURLConnection on the worker and
 * writes a form or multipart body for POST. It posts onLoading, onSuccess or onFailure back to the
 * main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for afinal's FinalHttp, a real client over HttpURLConnection. Requests run on a
 * background thread; the callback hears of them on the main thread. POST sends the params as a
 * urlencoded form, or as multipart/form-data when a File was put (or the Content-Type header asks
 * for multipart); GET sends them as the query string. A non-2xx reply or an I/O error reaches
 * onFailure. Headers are kept per name, the last value put wins, as in afinal.
 */
public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalHttp");
            t.setDaemon(true);
            return t;
        }
    });

    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int timeout = 10 * 1000;
    private String charset = "UTF-8";
    private String userAgent;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configCharset(String charSet) {
        if (charSet != null && charSet.trim().length() != 0) {
            this.charset = charSet;
        }
    }

    public void configUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send(new Call<String>("POST", url, params, null, callBack));
    }

    public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send(new Call<String>("GET", url, params, null, callBack));
    }

    /**
     * Saves what url answers into the file target (its folders are made) and hands it to the
     * callback.
     */
    public void download(String url, String target, AjaxCallBack<File> callBack) {
        send(new Call<File>("GET", url, null, new File(target), callBack));
    }

    /**
     * onStart runs on the calling thread, as afinal's does, then the request leaves.
     */
    private <T> void send(Call<T> call) {
        if (call.callBack != null) {
            call.callBack.onStart();
        }
        EXECUTOR.execute(call);
    }

    /**
     * One request: built from the client's settings as they are when it is sent.
     */
    private class Call<T> implements Runnable {
        final String method;
        final String url;
        final Map<String, String> urlParams;
        final Map<String, File> fileParams;
        final File target;
        final AjaxCallBack<T> callBack;
        final Map<String, String> sentHeaders = new LinkedHashMap<String, String>(headers);
        final Handler main = new Handler(Looper.getMainLooper());
        final String query;
        long lastProgress;

        Call(String method, String url, AjaxParams params, File target, AjaxCallBack<T> callBack) {
            this.method = method;
            this.target = target;
            this.callBack = callBack;
            AjaxParams p = params == null ? new AjaxParams() : params;
            this.urlParams = new LinkedHashMap<String, String>(p.getUrlParams());
            this.fileParams = new LinkedHashMap<String, File>(p.getFileParams());
            this.query = p.getParamString(charset);
            if (method.equals("GET") && query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            this.url = url;
        }

        void onMain(Runnable r) {
            main.post(r);
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method);
                conn.setUseCaches(false);
                if (userAgent != null) {
                    conn.setRequestProperty("User-Agent", userAgent);
                }
                String contentType = null;
                for (Map.Entry<String, String> h : sentHeaders.entrySet()) {
                    if (h.getKey().equalsIgnoreCase("Content-Type")) {
                        contentType = h.getValue();
                    } else {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (method.equals("POST")) {
                    boolean multipart = !fileParams.isEmpty()
                            || (contentType != null && contentType.startsWith("multipart/"));
                    conn.setDoOutput(true);
                    if (multipart) {
                        writeMultipart(conn);
                    } else {
                        byte[] body = query.getBytes(charset);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=" + charset);
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                }
                final int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    final String msg = "response status error code:" + status;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(new IOException(msg), status, msg);
                            }
                        }
                    });
                    return;
                }
                final Object result = read(conn);
                onMain(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess((T) result);
                        }
                    }
                });
            } catch (final IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailure(e, 0, e.getMessage());
                        }
                    }
                });
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void writeMultipart(HttpURLConnection conn) throws IOException {
            String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(8 * 1024);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n")
                        .getBytes(charset));
                out.write(e.getValue().getBytes(charset));
                out.write("\r\n".getBytes(charset));
            }
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
                InputStream in = new FileInputStream(e.getValue());
                try {
                    copy(in, out, -1, false);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(charset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(charset));
            out.close();
        }

        /**
         * The reply: the file written for a download, the text decoded in charset otherwise.
         */
        private Object read(HttpURLConnection conn) throws IOException {
            long length = conn.getContentLengthLong();
            InputStream in = conn.getInputStream();
            try {
                if (target != null) {
                    File parent = target.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        copy(in, out, length, true);
                    } finally {
                        out.close();
                    }
                    return target;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, length, true);
                return new String(out.toByteArray(), charset);
            } finally {
                in.close();
            }
        }

        /**
         * Copies in to out; when reading the reply, tells onLoading its length (-1 when unknown)
         * and the bytes read so far.
         */
        private void copy(InputStream in, OutputStream out, long count, boolean reply) throws IOException {
            byte[] buf = new byte[8 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (reply) {
                    progress(count, done);
                }
            }
        }

        private void progress(final long count, final long current) {
            if (callBack == null || !callBack.isProgress()) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastProgress < callBack.getRate() && current != count) {
                return;
            }
            lastProgress = now;
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(count, current);
                }
            });
        }
    }
}
