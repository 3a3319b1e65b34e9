/*
 * Uploads the content behind a Uri through MediaService and reports back to a listener. upload
 * wraps the arguments in an UploadTask built on HdAsyncTask and executes it. The listener gets
 * onStart in the pre-execute hook, then onProgreess with the bytes sent and the total size as the
 * multipart body is written. Finally it gets onUploaded with the result's url model, or onFailed.
 * The extras map, possibly null, is passed unchanged to every callback.
 */
package com.talranix.xindai.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.talranix.xindai.biz.exception.ServiceException;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.biz.service.MediaService;
import com.talranix.xindai.net.CustomMultipartEntity;
import com.talranix.xindai.net.HdHttpClient;

import java.io.FileNotFoundException;
import java.util.HashMap;

import mobi.happyend.framework.asynctask.HdAsyncTask;

public class UploadUtils {

    /**
     * Callbacks of one upload. extras is whatever map the caller passed, or null.
     */
    public interface OnUploadListener {
        public void onStart(HashMap<String, Object> extras);

        public void onProgreess(long length, long total, HashMap<String, Object> extras);

        public void onFailed(ResultSupport result, HashMap<String, Object> extras);

        public void onUploaded(String url, HashMap<String, Object> extras);
    }

    /**
     * Same as the six-argument form, with null extras.
     */
    public static void upload(Context context, Uri toUpload, String uploadType, String uploadToken, OnUploadListener listener) {
        upload(context, toUpload, uploadType, uploadToken, listener, null);
    }

    public static void upload(Context context, Uri toUpload, String uploadType, String uploadToken, OnUploadListener listener, HashMap<String, Object> extras) {
        UploadTask task = new UploadTask(context, toUpload, uploadType, uploadToken, listener, extras);
        task.execute();
    }

    private static class UploadTask extends HdAsyncTask<Object, Long, ResultSupport> {

        private String mUploadType;
        private String mUploadToken;

        private HashMap<String, Object> mExtras;

        private Context mContext;

        private Uri toUpload;
        private OnUploadListener mListener;

        public UploadTask(Context context, Uri toUpload, String uploadType, String uploadToken, OnUploadListener uploadListener) {
            this(context, toUpload, uploadType, uploadToken, uploadListener, null);
        }

        public UploadTask(Context context, Uri toUpload, String uploadType, String uploadToken, OnUploadListener uploadListener, HashMap<String, Object> extras) {
            super();
            this.mContext = context;
            this.mUploadType = uploadType;
            this.mUploadToken = uploadToken;
            this.mListener = uploadListener;
            this.mExtras = extras;
            this.toUpload = toUpload;
            Log.e("aaa", "toUpload==" + toUpload);
        }

        @Override
        protected void onPreExecute() {
            // The listener is used with no null check, so upload requires a non-null listener.
            mListener.onStart(mExtras);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Values arrive as a pair: the bytes transferred so far, then the total size taken
            // from the Uri.
            long progress = values[0];
            long total = values[1];
            mListener.onProgreess(progress, total, mExtras);
        }

        @Override
        protected ResultSupport doInBackground(Object... params) {
            try {
                // The total is measured once up front and sent with every progress update. The
                // stream goes out under the multipart field name "file".
                final long totalSize = CommonUtils.getSizeFromUri(mContext, toUpload);
                HdHttpClient.UploadFile uf = new HdHttpClient.UploadFile("file", mContext.getContentResolver().openInputStream(toUpload), new CustomMultipartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        publishProgress(new Long[]{num, totalSize});
                    }
                });
                MediaService mediaService = new MediaService(mContext);
                return mediaService.upload(mUploadType, uf, mUploadToken);
            } catch (ServiceException e) {
                L.e(e);
                ResultSupport result = new ResultSupport();
                result.setResultCode(e.getErrorCode());
                result.setResultMsg(e.getMessage());
                return result;
            } catch (FileNotFoundException e) {
                L.e(e);
                ResultSupport result = new ResultSupport();
                result.setResultCode(-1);
                result.setResultMsg(e.getMessage());
                return result;
            }
        }

        @Override
        protected void onPostExecute(ResultSupport result) {
            // A null result still goes to onFailed, as null, so listeners must handle a null
            // result.
            if (result == null) {
                mListener.onFailed(result, mExtras);
            } else if (result.isSuccess()) {
                // On success, the string stored under the result model key "url" is handed to
                // onUploaded.
                String url = (String) result.getModel("url");
                mListener.onUploaded(url, mExtras);
            } else {
                mListener.onFailed(result, mExtras);
            }
        }

    }
}
