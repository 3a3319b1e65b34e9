package com.talranix.xindai.uploadimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.activity.InfoUpdateActivity;
import com.talranix.xindai.bean.picture.UploadImageBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.IdCardHttp;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads a picture the web page asked for (upload.do: the file, type = AppConstants.uploadType
 * as the page gave it, path = the folder given here). The picture is read through the content
 * resolver, so a camera, album or FileProvider Uri all do, and is scaled down first. For the
 * profile page of InfoUpdateActivity a good reply calls the page's upload_success(url, type).
 */
public class UpLoadImgUtil implements IResultHandler {
    private final Activity mActivity;
    private final String mPath;
    private final IResultHandler mHandler;

    public UpLoadImgUtil(InfoUpdateActivity activity, String path) {
        this(activity, path, null);
    }

    /**
     * handler gets the reply of upload.do under RequestCode.IntoGroupHttp; null: this object.
     */
    protected UpLoadImgUtil(Activity activity, String path, IResultHandler handler) {
        mActivity = activity;
        mPath = path;
        mHandler = handler == null ? this : handler;
    }

    public void getIdCard(Uri uri) {
        File original = new File(mActivity.getCacheDir(), "upload_original");
        File upload = new File(mActivity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(original)) {
                CommonUtils.copyStream(in, out);
            }
            Bitmap small = new CommonUtils().getImage(original.getPath());
            if (small == null) {
                ToastUtils.getInstance(mActivity).show("此图片已损坏或无缩略图");
                return;
            }
            try (OutputStream out = new FileOutputStream(upload)) {
                small.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (IOException e) {
            L.e(e);
            ToastUtils.getInstance(mActivity).show("此图片已损坏或无缩略图");
            return;
        }
        IdCardHttp http = new IdCardHttp(mHandler, RequestCode.IntoGroupHttp);
        http.setFileNmae(upload.getPath());
        http.setType(AppConstants.uploadType);
        http.setPath(mPath);
        http.post();
    }

    @Override
    public void handleResult(String result, String requestCode) {
        UploadImageBean bean = GsonUtils.jsonToBean(result, UploadImageBean.class);
        if (bean == null || !"0".equals(bean.getErrno())) {
            ToastUtils.getInstance(mActivity).show("上传失败,请重试");
            return;
        }
        ToastUtils.getInstance(mActivity).show("上传成功");
        ((InfoUpdateActivity) mActivity).mWebView.loadUrl("javascript:upload_success('" + bean.getUrl()
                + "', '" + bean.getType() + "')");
    }
}
