/*
 * Shows a web page whose title, URL and return target come from intent extras. A loading dialog
 * appears at creation and closes half a second after a page finishes loading. A WebChromeClient
 * drives the progress bar. After each page loads, MyWebViewClient injects a script that routes
 * image taps to the "imagelistener" bridge. The bridge's openImage opens CommentPictureActivity
 * with that single image. The header back button and the back key share one exit path: pages
 * opened with toWhere "AdvPageActivity" return to MainActivity, and all others simply finish.
 */
package com.talranix.xindai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseActivity;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;

import java.util.ArrayList;

public class Custom2Activity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "Custom2Activity";
    private ImageView back;
    private TextView tile;
    private ProgressBar bar;
    private WebView mWebView_view_header;
    private String loadUrl = "";
    /**
     * Marks where the page was opened from; onClick compares it with "AdvPageActivity" to decide
     * whether to return to MainActivity.
     */
    private String toWhere;
    private DialogLoading loding;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_custom2);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        if (loding == null) {
            loding = new DialogLoading(this);
        }
        // The dialog stays up until MyWebViewClient.onPageFinished schedules its dismissal.
        loding.showloading();

        mWebView_view_header = (WebView) findViewById(R.id.activity_customwebview2);
        bar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        tile = (TextView) findViewById(R.id.view_header_title_Tx);
        back.setOnClickListener(this);
        // JavaScript must be enabled for the injected image-click script and the bridge calls to
        // work.
        mWebView_view_header.getSettings().setJavaScriptEnabled(true);
        // 设置缓存
        mWebView_view_header.getSettings().setAppCacheEnabled(true);
        // 开启数据库存储
        mWebView_view_header.getSettings().setDatabaseEnabled(true);
        // 开启DOM storage API 功能
        mWebView_view_header.getSettings().setDomStorageEnabled(true);
        // initData must run before loadUrl, because loadUrl reads the loadUrl field; with no
        // "weburl" extra, the field keeps its empty default.
        initData();
        loadUrl();
    }

    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getString("title") != null) {
                String title = bundle.getString("title");
                tile.setText(title);
            }
            if (bundle.getString("weburl") != null) {
                loadUrl = bundle.getString("weburl");
            }
            Log.e(TAG, "initData: " + loadUrl);
            if (bundle.getString("toWhere") != null) {
                toWhere = bundle.getString("toWhere");
            }
        }
    }

    public void loadUrl() {
        mWebView_view_header.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any other value shows it again if hidden and sets its
                // level, so 40 shows the bar at 40.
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
        mWebView_view_header.setWebViewClient(new WebViewClient() {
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
        });
        mWebView_view_header.loadUrl(loadUrl);
        // The name "imagelistener" must match window.imagelistener in the injected script, or
        // image taps reach nothing.
        mWebView_view_header.addJavascriptInterface(new MJavascriptInterface(), "imagelistener");
        // This client stays in place for the page's lifetime and provides the finish hook that
        // injects the script.
        mWebView_view_header.setWebViewClient(new MyWebViewClient());

    }
    //注入js函数监听
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView web, String url) {
            // JavaScript is enabled again at both page start and page finish, just before the
            // injected script runs.
            web.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(web, url);
            //html加载完成之后，添加监听图片的点击js函数
            addImageClickListener(web);
            // Dismissing 500 ms after the finish callback leaves the dialog up briefly while the
            // page renders.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loding.dismiss();
                }
            }, 500);
        }

        @Override
        public void onPageStarted(WebView web, String url, Bitmap bitmap) {
            web.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(web, url, bitmap);
        }


        //注入js函数监听
        private void addImageClickListener(WebView webview) {
            // The script assigns onclick to each img element present when it runs, passing the
            // image's src to openImage; images added to the page later get no handler.
            webview.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.imagelistener.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }

    // js通信接口
    public class MJavascriptInterface {

        @JavascriptInterface
        public void openImage(String img) {
            Log.e(TAG, "openImage: "+img);
            //图片路径
            ArrayList<String> img1 = new ArrayList<>();
            img1.add(img);
            Intent it = new Intent(Custom2Activity.this, CommentPictureActivity.class);
            Bundle b = new Bundle();
            b.putInt("index", 0);
            b.putString("picImg", "");
            b.putStringArrayList("image", img1);
            it.putExtras(b);
            startActivity(it);

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.message = "no";
            // 与标题栏返回相同：从广告页来的回到首页
            onClick(back);
            // Returning true consumes the key, so only onClick's exit path runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // A null toWhere takes the plain finish branch.
                if (toWhere != null && toWhere.equals("AdvPageActivity")) {
                    Intent it2 = new Intent(this, MainActivity.class);
                    startActivity(it2);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }
}
