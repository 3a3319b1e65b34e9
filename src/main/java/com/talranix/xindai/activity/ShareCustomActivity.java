/*
 * Shows a promotion web page inside a custom WebView, with the header and status bar tinted
 * according to a "type" extra, and offers a share method that opens a share popup. onCreate must
 * call initData first, because initData sets the type field that the header colour check then
 * reads and appends that type to loadUrl. loadUrl then installs the WebView callbacks and loads
 * the built address. The share helper is anchored to the title layout; it is created on the first
 * share call and reused after that.
 */
package com.talranix.xindai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseActivity;
import com.talranix.xindai.R;
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ShareUtils;

public class ShareCustomActivity extends BaseActivity implements
        View.OnClickListener {
    private CustomWebView mWebView;
    private RelativeLayout share_title_layout;
    private TextView tile;
    private ImageView back;
    private ProgressBar bar;
    private ShareUtils mShareUtils;
    /**
     * Base page address ending in an open query parameter; initData appends the type extra, so
     * type "2" gives a request ending in activityType=2, and with no extra the parameter stays
     * empty.
     */
    private String loadUrl = AppConstants.BASE_URL + "front/r8countselorIos/promote/getLectures.jsp?activityType=";
    /**
     * Starts empty so the equality checks in onCreate fall through, leaving the default header
     * when no type extra is given.
     */
    private String type = "";
    private RelativeLayout view_header_Rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        initData();
        view_header_Rel = (RelativeLayout) findViewById(R.id.view_header_Rel);
        // Types "1" and "2" each get their own header colour; any other value keeps the background
        // from the layout.
        if (type.equals("1")) {
            view_header_Rel.setBackgroundColor(Color.parseColor("#188cd7"));
        } else if (type.equals("2")) {
            view_header_Rel.setBackgroundColor(Color.parseColor("#ff8500"));
        }
        mWebView = (CustomWebView) findViewById(R.id.activity_customwebview);
        bar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        share_title_layout = (RelativeLayout) findViewById(R.id.share_title_layout);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        tile = (TextView) findViewById(R.id.view_header_title_Tx);
        tile.setText("邀请好友");
        back.setOnClickListener(this);
        loadUrl();
    }

    /**
     * Reads the optional "type" extra and picks the status bar colour from it: "1" and "2" each
     * have a colour, and every other non-null value gets the red default. Without the extra the
     * status bar is left untouched and loadUrl gets no type.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle.getString("type") != null) {
                type = mBundle.getString("type");
                loadUrl = loadUrl + type;
                if (type.equals("1")) {
                    StatusBarUtil.setColor(this, Color.parseColor("#188cd7"), 0);
                } else if (type.equals("2")) {
                    StatusBarUtil.setColor(this, Color.parseColor("#ff8500"), 0);
                } else {
                    StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
                }
            }
        }
    }

    public void loadUrl() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is complete and the bar is hidden; any lower value makes a
                // hidden bar visible again and moves it to the new percentage.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (android.view.View.INVISIBLE == bar.getVisibility()) {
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
                    if (android.view.View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }
        });
        // Handles page events: certificate errors cancel the request, finished pages are logged,
        // and the start and history callbacks do nothing.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of continuing to the
                // page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }
        });

        mWebView.loadUrl(CommonUtils.buildUrl(this, loadUrl));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. It sets the shared AppConstants.message flag to "no" and closes
        // the screen instead of stepping back through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截退出的事件
            AppConstants.message = "no";

            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Expects a '#'-separated string with at least five fields in this order: title, content,
     * image path, page path, activity type; fewer fields throw ArrayIndexOutOfBoundsException. For
     * example, "T#C#a.png#p/x.jsp#2" shares title T, content C, image IMAGE_URL + "a.png", link
     * BASE_URL + "p/x.jsp" and activity type "2".
     */
    public void share(String shareTtile) {
        String[] mShareTheme = shareTtile.split("#");

        String shareUrl = AppConstants.BASE_URL + mShareTheme[3];
        String shareTitle = mShareTheme[0];
        String shareContent = mShareTheme[1];
        String shareImageUrl = AppConstants.IMAGE_URL + mShareTheme[2];
        String activityType = mShareTheme[4];
        Log.e("aaa", "shareTtile=" + shareTtile);
        Log.e("aaa", "activityType=" + activityType);
        // The helper and its share data are set only on the first call; later calls reopen the
        // popup with the data from that first call.
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(this, share_title_layout, "0");
            mShareUtils.setActivityType(activityType);
            mShareUtils.setShareData(shareUrl, shareTitle, shareContent,
                    shareImageUrl);
        }
        mShareUtils.initPop();
    }

}
