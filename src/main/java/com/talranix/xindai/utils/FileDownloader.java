/*
 * Set a listener, then call startDownload: a worker thread runs download, which streams the
 * response into the fixed target file in 8 KB chunks. Every event goes through post onto a
 * main-looper Handler, so listener calls arrive on the UI thread in posting order; a final post
 * with progress -1 reports success or failure.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package at url into the app's download folder as "name_version.apk", on a
 * background thread; the listener hears the progress (whole percents) and the end on the main
 * thread.
 */
public class FileDownloader {

    public interface OnDownloadListener {
        void onDownloading(int progress);

        void onDownloaded(File file);

        /**
         * Receives the target file after the partial download has been deleted.
         */
        void onFailed(File file);
    }

    private final String mUrl;
    private final File mFile;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only when each posted event runs, so a listener set after startDownload still gets the
     * later events; while it is null, events are dropped.
     */
    private OnDownloadListener mListener;

    public FileDownloader(Context context, String url, String name, String version) {
        mUrl = url;
        mFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + "_" + version + ".apk");
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        mListener = listener;
    }

    public void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    post(-1, true);
                } catch (IOException e) {
                    L.e(e);
                    // Removes the partial file so a truncated package is not left under the target
                    // name.
                    mFile.delete();
                    post(-1, false);
                }
            }
        }).start();
    }

    private void download() throws IOException {
        // The mkdirs result is ignored; a missing folder shows up as a FileNotFoundException when
        // the output stream opens, which takes the failure path.
        mFile.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength is -1 when the length is unknown, and the progress then stays at 0.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(mFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long math keeps done * 100 from overflowing: 8192 of 20000 bytes gives
                    // 819200 / 20000 = 40.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percent changes, not once per chunk; with an
                    // unknown length the listener sees a single 0.
                    if (percent != shown) {
                        shown = percent;
                        post(percent, false);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** progress >= 0: a progress step; otherwise the end, done or failed. */
    private void post(final int progress, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (progress >= 0) {
                    mListener.onDownloading(progress);
                } else if (done) {
                    mListener.onDownloaded(mFile);
                } else {
                    mListener.onFailed(mFile);
                }
            }
        });
    }
}
