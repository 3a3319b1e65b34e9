package com.talranix.xindai.activity.newmine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseActivity;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.picture.UploadImageBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.uploadimage.UpLoadImgMineUtil;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Implementing IResultHandler lets HTTP responses reach handleResult, where each response is told
 * apart by its request code.
 */
public class MineWebActivity extends BaseActivity implements IResultHandler {
    private static final String TAG = "MineWebActivity";
    public CustomWebView mWebView;
    /**
     * Replaced in onCreate by the "loadUrl" extra, which is null when the Intent does not carry
     * it.
     */
    private String loadUrl = "";
    private ProgressBar bar;
    private String userId = "";
    private UpLoadImgMineUtil loadImgUtil;
    /**
     * uploadToken and uploadType are set only through their setters. onActivityResult and
     * uploadImg read them, and the token "HEAD_IMG" sends a camera result to cropping.
     */
    private String uploadToken;
    private String uploadType;
    /**
     * Shown just before the page loads and dismissed one second after each onPageFinished.
     */
    private DialogLoading loding;
    //分享工具
    private ShareUtils mShareUtils;
    //分享、复制成功布局
    private RelativeLayout share_title_layout;
    /**
     * Passed to the web view only when it is neither null nor empty.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_update);
        // Registered here and unregistered at the end of onDestroy. EventBus accepts the
        // registration because onEventMainThread carries @Subscribe.
        EventBus.getDefault().register(this);
        if (loding == null) {
            loding = new DialogLoading(this);
        }

        loadUrl = getIntent().getStringExtra("loadUrl");
        Log.e(TAG, "onCreate: "+loadUrl );
        source = getIntent().getStringExtra("source");
        share_title_layout = (RelativeLayout) findViewById(R.id.share_title_layout);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        mWebView = (CustomWebView) findViewById(R.id.activity_customwebview);
        if (source != null && !source.equals("")) {
            mWebView.setSource(source);
        }
        bar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The views and the dialog must be assigned before this call, because the clients and the
        // loading step use bar and loding.
        loadUrl();
    }

    public void loadUrl() {
        // The clients are installed before loadUrl so that progress and finish events of the first
        // page reach them.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any other value shows the bar and sets it; for
                // example, 40 makes it visible at 40.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }


            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }


            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "onPageFinished:加载成功了 ");
                // The one-second delay keeps the dialog up briefly after a page finishes. The
                // callback runs for each finished navigation, so it can call dismiss more than
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loding.dismiss();
                    }
                }, 1000);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: 加载失败了");
                handler.cancel();// 证书无效时不继续加载
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // The map is built on every call, but it is only sent in the wx.tenpay.com branch.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", AppConstants.ENV_URL);
                // Returning true tells the WebView the URL is handled here. If no app accepts an
                // alipays: link, startActivity throws and false lets the WebView try to load the
                // link itself.
                if (url.startsWith("alipays:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent calltel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // Opens the dialer with the number filled in; the call itself is not placed.
                    calltel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(calltel);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent intent_sendto = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent_sendto);
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    extraHeaders.put("Referer", AppConstants.ENV_URL);
                    view.loadUrl(url,extraHeaders);
                    return true;
                } else if (url.contains("weixin://wap")) {
                    Intent intent_weixin = new Intent();
                    intent_weixin.setAction(Intent.ACTION_VIEW);
                    intent_weixin.setData(Uri.parse(url));
                    startActivity(intent_weixin);
                    return true;
                }
                // Other links open in this same view without extra headers, so the user stays
                // inside this activity.
                view.loadUrl(url);
                return true;
            }
        });
        loding.showloading();
        mWebView.loadUrl(CommonUtils.buildUrl(this, loadUrl));
    }

    /*
     * （非 Javadoc）重写返回方法，使返回时返回上一页而不退出该界面
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // Back steps through the page history first; the activity handles Back normally only
            // when there is no history left.
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble
        // up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, returns here before any
        // branch runs.
        if (resultCode != RESULT_OK) {
            return;
        }

        // A picked image is copied to the temporary photo file and then cropped. The crop comes
        // back as REQUEST_CROP_PICTURE, which uploads that same temporary file.
        if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
            // 复制选中的图片后进行裁剪
            try {
                CommonUtils.copyToTmpPhotoFile(this, data.getData());
                CommonUtils.startCropImage(this);
            } catch (Exception e) {
                L.e(e);
                ToastUtils.getInstance(this).show("图片读取失败,请重试");
            }
        } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE) {
            // For "HEAD_IMG" the captured photo goes through cropping and then uploadImg. Any
            // other token passes the shared capture URI, the type and the token to
            // CommonUtils.getIdCard.
            if (uploadToken.equals("HEAD_IMG")) {


                CommonUtils.startCropImage(this);

            } else {
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    File cache = new File(Environment.getExternalStorageState(),
                            "toupload.png");
                } else {
                    File cacheDir = new File(this.getFilesDir(), "toupload.png");
                }

                final CommonUtils commonUtils = new CommonUtils();
                commonUtils.getIdCard(AppConstants.mImageCaptureUri, uploadType, uploadToken);
            }

        } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE) {
            // A null uri makes uploadImg fall back to the temporary photo URI, which holds the
            // cropped image.
            uploadImg(null);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                loadImgUtil.getIdCard(data.getData());
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            try {
                loadImgUtil.getIdCard(AppConstants.mImageCaptureUri);
            } catch (Exception e) {

                Log.e("aaa", "-=-=-=-= e===" + e.getMessage());
                ToastUtils.getInstance(this).show("此图片已损坏或无缩略图");
                e.printStackTrace();
            }
        }

    }

    public void setUploadToken(String token) {
        uploadToken = token;
    }

    public void setUploadType(String type) {
        uploadType = type;
    }

    /**
     * Uploads the image with the current uploadType and uploadToken. The result comes back through
     * the listener: success calls the page's JavaScript, and failure shows a toast.
     */
    public void uploadImg(Uri uri) {
        if (uri == null)
            uri = CommonUtils.getTmpPhotoUri(this);
        HashMap<String, Object> callbackargs = new HashMap<String, Object>();
        // The type is placed in the callback arguments so that onUploaded can read it back from
        // extras.
        callbackargs.put("type", uploadType);
        UploadUtils.upload(this, uri, uploadType, uploadToken, new UploadUtils.OnUploadListener() {

            @Override
            public void onStart(HashMap<String, Object> args) {

            }

            @Override
            public void onUploaded(String imgUrl, HashMap<String, Object> extras) {
                Toast.makeText(BaseApplication.getInstance(), "上传成功", Toast.LENGTH_SHORT).show();
                Object typeObject = extras.get("type");
                String type = "";
                if (typeObject != null) {
                    type = (String) typeObject;
                }
                // Passes the image URL and type to the page as quoted arguments. type stays ""
                // when extras has no "type" entry.
                mWebView.loadUrl("javascript:upload_success('" + imgUrl + "', '" + type + "')");
                return;
            }

            @Override
            public void onFailed(ResultSupport support, HashMap<String, Object> args) {
                // A null support shows a generic retry message; otherwise the server's result
                // message is shown.
                if (support == null) {
                    Toast.makeText(BaseApplication.getInstance(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplication.getInstance(), support.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgreess(long current, long total, HashMap<String, Object> args) {

            }
        }, callbackargs);

        // The shared capture URI is cleared after the upload call, which already received its uri,
        // so a later capture starts from null.
        AppConstants.mImageCaptureUri = null;

    }

    // 初始化图片上传工具
    public void setPop() {
        if (loadImgUtil == null) {
            // Created at most once; later calls keep the existing instance.
            loadImgUtil = new UpLoadImgMineUtil(this, "householder");
        }
    }

    @Override
    public void handleResult(String result, String requestCode) throws JSONException {
        Log.e(TAG, "handleResult:IntoGroupHttp " + result);
        // Only IntoGroupHttp responses are handled, and errno "0" leads to the same upload_success
        // call that uploadImg makes.
        if (requestCode.equals(RequestCode.IntoGroupHttp)) {
            UploadImageBean mUploadImageBean = GsonUtils.jsonToBean(result, UploadImageBean.class);
            if (mUploadImageBean.getErrno().equals("0")) {
                mWebView.loadUrl("javascript:upload_success('" + mUploadImageBean.getUrl() + "', '" + mUploadImageBean.getType() + "')");
            }
        }
    }

    public void share(String iosShareUrl) {
        // The input needs at least five '#'-separated parts, in the order title, content, image
        // path, link path and activity type. For example, "T#C#a.png#p.jsp#1" gives link
        // BASE_URL+"p.jsp" and image IMAGE_URL+"a.png". With fewer parts, array indexing throws.
        String[] array = iosShareUrl.split("#");
        String link = AppConstants.BASE_URL + array[3];
        String title = array[0];
        String content = array[1];
        String imageUrl = AppConstants.IMAGE_URL + array[2];
        String activityType = array[4];

        // One ShareUtils is created and kept. The activity type and share data are set again on
        // every call before initPop, so each share uses the current values.
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(this, share_title_layout, "0");
            //区分分享的活动类型
            mShareUtils.setActivityType(activityType);
            mShareUtils.setShareData(link, title, content, imageUrl);
        }
        mShareUtils.setActivityType(activityType);
        mShareUtils.setShareData(link, title, content, imageUrl);
        mShareUtils.initPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also clears the WebView's disk cache, not only its memory cache.
        mWebView.clearCache(true);

        // Subscribers receive a Bundle whose "loadUrl" points at the mine page. It is posted
        // before unregistering, while this activity is still registered.
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/mine.jsp?IMEI=");
        EventBus.getDefault().post(bundle);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean event) {
    }
}
