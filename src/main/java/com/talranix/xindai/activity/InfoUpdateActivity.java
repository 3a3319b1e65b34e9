/*
 * Hosts a web page for editing the current user's profile, with the user id in its query string. A
 * progress bar follows page loading. The native side handles picking, taking and cropping photos
 * and uploading them. The public setters store the upload token and type. onActivityResult routes
 * each picture result by request code, and uploadImg sends the image and then calls the page's
 * upload_success function with the uploaded URL and type. The back key closes the screen instead
 * of going back in the page history.
 */
package com.talranix.xindai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseActivity;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.uploadimage.UpLoadImgUtil;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;

import java.io.File;
import java.util.HashMap;

public class InfoUpdateActivity extends BaseActivity {
    private ProgressBar bar;//加载网络时进度条
    public CustomWebView mWebView;

    UpLoadImgUtil loadImgUtil;
    private String uploadToken;
    private String uploadType;
    private String loadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_update);
        StatusBarUtil.setColor(InfoUpdateActivity.this, Color.parseColor("#d60000"), 0);
        mWebView = (CustomWebView) findViewById(R.id.activity_customwebview);
        mWebView.setActivity(this);
        bar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The page is identified only by the userId and fromType query parameters built here.
        loadUrl = AppConstants.BASE_URL + "front/r8countselorIos/My-information.jsp?userId=" + userId + "&fromType=App";
        loadUrl();
    }

    public void loadUrl() {
        // Below 100 the bar is made visible and set to the value, for example 40. At 100 it is
        // hidden until a later load reports less.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(webView, newProgress);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);

                    }
                    bar.setProgress(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    onProgressChanged(webView, newProgress);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);

                    }
                    bar.setProgress(newProgress);
                }
            }
        });

        // This client keeps loading inside the WebView, logs each finished URL and refuses pages
        // with certificate errors.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(url);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {//证书校验失败时拒绝加载
                handler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
            }
        });
        // The URL goes through CommonUtils.buildUrl before loading rather than being loaded as
        // built.
        mWebView.loadUrl(CommonUtils.buildUrl(this, loadUrl));
    }

    /**
     * 重写返回键  屏蔽掉返回按钮回退方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen, even when the page has history, and sets
        // AppConstants.message to "no" first. Other keys keep their default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AppConstants.message = "no";
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results stop here, so none of the branches below run for them.
        if (resultCode != RESULT_OK) return;

        // Gallery pick flow: the picked image is copied to the temporary photo file and then
        // cropped. The crop result comes back as REQUEST_CROP_PICTURE.
        if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
            try {
                // An exception is logged and no crop is started.
                CommonUtils.copyToTmpPhotoFile(this, data.getData());
                CommonUtils.startCropImage(this);
            } catch (Exception e) {
                L.e(e);
            }
        } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE) {
            // uploadToken must be set before a camera result arrives. "HEAD_IMG" sends the photo
            // through cropping, and any other token hands the capture URI, type and token to
            // CommonUtils.getIdCard.
            if (uploadToken.equals("HEAD_IMG")) {
                CommonUtils.startCropImage(this);
            } else {
                File tempFile;
                if ("mounted".equals(Environment.getExternalStorageState())) {//两个路径的选择
                    tempFile = new File(Environment.getExternalStorageState(), "toupload.png");
                } else {
                    tempFile = new File(getFilesDir(), "toupload.png");
                }
                CommonUtils util = new CommonUtils();
                util.getIdCard(AppConstants.mImageCaptureUri, uploadType, uploadToken);//照相
            }
        } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE) {
            // Passing null makes uploadImg upload the temporary photo file.
            uploadImg(null);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {//请求相册
            if (data != null && data.getData() != null) {
                // Requires both the returned intent and its URI to be non-null before the image is
                // passed on.
                loadImgUtil.getIdCard(data.getData());
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {//请求拍照
            try {
                // Any exception while reading the captured image is logged and reported with a
                // damaged-image toast, so the screen does not close.
                loadImgUtil.getIdCard(AppConstants.mImageCaptureUri);
            } catch (Exception e) {
                Log.e("aaa", "-=-=-=-= e===" + e.getMessage());
                ToastUtils.getInstance(InfoUpdateActivity.this).show("此图片已损坏或无缩略图");
                e.printStackTrace();
            }
        }
    }

    /**
     * The token is stored for the next picture result and upload, where it selects the
     * crop-or-direct path.
     */
    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setPop() {
    }

    /**
     * A null URI falls back to the temporary photo file. The type is placed in the attachment map
     * so it comes back in onUploaded with the result.
     */
    public void uploadImg(Uri imageUri) {
        if (imageUri == null) {
            imageUri = CommonUtils.getTmpPhotoUri(this);
        }

        //WebView需要传回去的参数
        HashMap<String, Object> mapSuccess = new HashMap<>();
        mapSuccess.put("type", uploadType);
        //上传
        UploadUtils.upload(this, imageUri, uploadType, uploadToken,
                new UploadUtils.OnUploadListener() {
                    @Override
                    public void onFailed(ResultSupport result,
                                         HashMap<String, Object> atta) {
                        // A null result shows a generic failure toast. Otherwise the server's
                        // message is shown.
                        if (result == null) {
                            Toast.makeText(BaseApplication.getInstance(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(BaseApplication.getInstance(),
                                result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUploaded(String imgUrl,
                                           HashMap<String, Object> atta) {
                        Toast.makeText(BaseApplication.getInstance(), "上传成功", Toast.LENGTH_SHORT).show();
                        Object type = atta.get("type");

                        // A missing type becomes "", so the page always gets two string arguments.
                        // For example, imgUrl a.png with type 1 runs
                        // javascript:upload_success('a.png', '1').
                        String type_back = type != null ? (String) type : "";
                        mWebView.loadUrl("javascript:upload_success('" + imgUrl + "', '" + type_back + "')");
                    }

                    @Override
                    public void onStart(HashMap<String, Object> atta) {
                    }

                    @Override
                    public void onProgreess(long current, long total,
                                            HashMap<String, Object> atta) {
                    }
                }, mapSuccess);
        // The capture URI is cleared right after the upload call, so the next camera request must
        // set it again.
        AppConstants.mImageCaptureUri = null;

    }
}
