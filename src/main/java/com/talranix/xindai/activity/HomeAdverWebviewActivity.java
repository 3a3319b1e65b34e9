/*
 * Shows a web page passed in the intent inside a WebView, with the title in the header and a share
 * button. onCreate reads the URL, title, subtitle and image extras, and turns a relative path into
 * a full URL when external is "2". It then configures and loads the WebView and hands the same
 * data to ShareUtils. Tapping the header's right item opens the share popup.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

public class HomeAdverWebviewActivity extends Activity implements View.OnClickListener{
    private ImageView back;
    private TextView title;
    private TextView wancheng;
    private WebView home_adver_webview;
    private LinearLayout home_adver_ll;
    private ProgressBar bar;

    /**
     * Filled from intent extras in onCreate, where any missing extra becomes null and replaces
     * these empty defaults.
     */
    private String contentUrl = "", atitle = "", subtitle = "", bgUrl = "",external="";


    private ShareUtils mShareUtils;

    private UMShareAPI mShareAPI = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeadver_webview);
        StatusBarUtil.setColor(HomeAdverWebviewActivity.this,Color.parseColor("#d60000"), 0);
        contentUrl = getIntent().getStringExtra("contentUrl");
        external=getIntent().getStringExtra("external");
        atitle = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        bgUrl = getIntent().getStringExtra("bgUrl");
        // external "2" marks contentUrl as a path on ENV_URL, so "page/a" becomes ENV_URL +
        // "page/a". Calling equals on the constant keeps this false, rather than failing, when the
        // extra is absent.
        if ("2".equals(external)){
            contentUrl  = AppConstants.ENV_URL+contentUrl;
        }
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);
        home_adver_ll = (LinearLayout) findViewById(R.id.home_adver_ll);
        home_adver_webview = (WebView) findViewById(R.id.home_adver_webview);
        title.setText(atitle);
        wancheng.setVisibility(View.VISIBLE);
        wancheng.setText("分享");
        wancheng.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeAdverWebviewActivity.this.finish();
            }
        });
        // Mixed-content mode exists from API 21 onward. Compatibility mode lets a secure page load
        // some insecure resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = home_adver_webview.getSettings();
            webSettings
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置webView可支持javascript
        home_adver_webview.getSettings().setJavaScriptEnabled(true);
        // 设置支持加载图片
        home_adver_webview.getSettings().setBlockNetworkImage(false);
        home_adver_webview.loadUrl(contentUrl);
        // 设置webView可进入js打开新的窗口
        home_adver_webview.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        // Loading the link in the same view and returning true keeps navigation inside this
        // WebView instead of handing it to another app.
        home_adver_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // 初始化分享
        if (mShareUtils == null) {
            // Uses the already prefixed contentUrl, so a relative path is shared as the full URL.
            mShareUtils = new ShareUtils(HomeAdverWebviewActivity.this,
                    home_adver_ll, "0");
            mShareUtils.setShareData(contentUrl, atitle, subtitle, bgUrl, "",
                    "", "2", " ");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_rightTx:
                if (mShareUtils != null) {
                    // initPop works with the share data set once in onCreate.
                    mShareUtils.initPop();
                }
                break;
        }
    }
}
