/*
 * Shows a web page in a CustomWebView, with title, URL and return target read from intent extras.
 * A WebChromeClient shows and hides the progress bar as the page loads. The last WebViewClient set
 * logs each finished URL and cancels loading on certificate errors. The URL is passed through
 * CommonUtils.buildUrl before loading. The header back button and the back key share one exit
 * path: pages opened with toWhere "AdvPageActivity" return to MainActivity, and others just
 * finish.
 */
package com.talranix.xindai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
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
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.L;

public class CustomActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tile;
    private ProgressBar bar;
    private CustomWebView mWebView;
    /**
     * Raw URL from the "weburl" extra; it stays empty when the extra is absent.
     */
    private String loadUrl = "";
    private String toWhere;


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_custom);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        mWebView = (CustomWebView) findViewById(R.id.activity_customwebview);
        bar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        tile = (TextView) findViewById(R.id.view_header_title_Tx);
        back.setOnClickListener(this);
        // initData must run first, because loadUrl reads the loadUrl field and the title must be
        // set before the page appears.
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
            if (bundle.getString("toWhere") != null) {
                toWhere = bundle.getString("toWhere");
            }
        }
    }

    public void loadUrl() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100; below that it is made visible if hidden and set to the
                // current value, so 70 shows the bar at 70.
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
        // This is the client that stays active for the page, because it is the last one set.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Logs every URL whose loading finishes, including redirects and in-page
                // navigations the view reports.
                L.d(url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
        // The stored URL is passed through CommonUtils.buildUrl with this context, and the view
        // loads whatever string that returns.
        mWebView.loadUrl(CommonUtils.buildUrl(this, loadUrl));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.message = "no";
            // 与标题栏返回相同：从广告页来的回到首页
            onClick(back);
            // Consuming the key keeps the default back handling from also closing the activity.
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
                // With a null or different toWhere, only this activity closes.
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
