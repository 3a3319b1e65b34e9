/*
 * Lets the user pick one of two payment channels, asks the server for an order, and hands the
 * reply either to the Alipay PayTask on a background thread or to the WeChat API. PayType holds
 * the chosen channel: "2" for WeChat, which is the default, or "1" for Alipay. payData sends it as
 * the pay method, and handleResult branches on the same field when the reply arrives. The reply
 * string is stored in aliPayData because AliPayThread reads it from there as the order info. The
 * Alipay outcome returns through payHandler on the main thread, and a "9000" status triggers a
 * server notify through PayNotifyHttp.
 */
package com.talranix.xindai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.AliPaySDKBean;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.WxPayBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.PayNewHttp;
import com.talranix.xindai.http.rquest.PayNotifyHttp;
import com.talranix.xindai.http.rquest.WxPayNotifyHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 功能: 支付界面
 */

public class PayToActivity extends Activity implements IResultHandler, View.OnClickListener, IWXAPIEventHandler {
    private ImageView back;
    private TextView mTitle;
    private TextView paylayout_jine;
    private RelativeLayout zhifubao_pay_layout, weixin_pay_layout;
    private String jine = "";
    /**
     * Keeps "2" (WeChat) if the user never taps a channel row; onClick changes it together with
     * the check icons.
     */
    private String PayType = "2";
    private PayNewHttp mPayNewHttp;
    private PayNotifyHttp mPayNotifyHttp;
    /**
     * Written by handleResult before sendAliPayThread runs, so the background thread always reads
     * the latest order reply.
     */
    private String aliPayData;
    /**
     * AliPayThread sets this as msg.what; payHandler treats every message as an Alipay result
     * either way.
     */
    private final static int SDK_PAY_FLAG = 2;
    private TextView paylayout_topay;
    private String couserId;
    private IWXAPI mIWXAPI;

    private void initWXAPI() {

        // mIWXAPI is created whether or not WeChat is installed, so onNewIntent and sendPayReq can
        // call it. Registration and intent handling only happen when WeChat is present.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (mIWXAPI.isWXAppInstalled()) {
            mIWXAPI.registerApp("YOUR_WX_APP_ID");
            mIWXAPI.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topay);

        initWXAPI();
        // initView must run before initData, because initData attaches listeners to the views that
        // initView looks up.
        initView();
        initData();
    }

    public void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        mTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        paylayout_jine = (TextView) findViewById(R.id.paylayout_jine);
        paylayout_topay = (TextView) findViewById(R.id.paylayout_topay2);
        zhifubao_pay_layout = (RelativeLayout) findViewById(R.id.zhifubao_pay_layout);
        weixin_pay_layout = (RelativeLayout) findViewById(R.id.weixin_pay_layout);
        weixin_pay_icon = (ImageView) findViewById(R.id.weixin_pay_icon);
        zhifubao_pay_icon = (ImageView) findViewById(R.id.zhifubao_pay_icon);
    }

    private ImageView weixin_pay_icon, zhifubao_pay_icon;

    public void initData() {
        back.setOnClickListener(this);
        paylayout_topay.setOnClickListener(this);
        zhifubao_pay_layout.setOnClickListener(this);
        weixin_pay_layout.setOnClickListener(this);
        // Requires the starting intent to carry an extras bundle; without one, getExtras() returns
        // null and this line throws. The course id read here is sent as the gist id in payData.
        couserId = getIntent().getExtras().getString("couserId");
        mTitle.setText("支付");
        // The amount shown is this fixed text; it is not read from the server reply.
        paylayout_jine.setText("需支付:" + "200");
    }

    @Override
    public void onClick(View v) {
        // The channel rows only switch PayType and which check icon is visible; only the pay
        // button sends a request.
        switch (v.getId()) {
            case R.id.paylayout_topay2:
                payData();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.weixin_pay_layout:
                PayType = "2";
                zhifubao_pay_icon.setVisibility(View.INVISIBLE);
                weixin_pay_icon.setVisibility(View.VISIBLE);
                break;
            case R.id.zhifubao_pay_layout:
                PayType = "1";
                weixin_pay_icon.setVisibility(View.INVISIBLE);
                zhifubao_pay_icon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void handleResult(String result, String Url) {
        if (Url.equals(RequestCode.PayNewHttp)) {
            Log.e("aaa", "PayNewHttp=" + result);
            aliPayData = result;
            BaseBean baseBean = null;
            // If the reply is not JSON, baseBean stays null, and PayType alone decides what
            // happens next.
            try {
                baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            } catch (RuntimeException e) {
                // A plain Alipay order string is not JSON.
            }
            // A JSON reply with a return code other than "0000" shows its message and stops.
            // Otherwise the branch follows PayType: for example, PayType "1" with a plain order
            // string leaves baseBean null, so sendAliPayThread runs.
            if (baseBean != null && baseBean.getReturnCode() != null && !baseBean.getReturnCode().equals("0000")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show(baseBean.getReturnMsg() + " ");
            } else if (PayType.equals("1")) {
                sendAliPayThread();
            } else if (PayType.equals("2")) {
                Log.e("aaa", "-=-=-=-" + result);
                aliPayData = result;
                if (PayType.equals("1")) {
                    sendAliPayThread();
                } else {
                    // For WeChat the reply must be JSON whose return data holds the prepay fields
                    // that sendPayReq copies.
                    WxPayBean bean = GsonUtils.jsonToBean(result, WxPayBean.class);
                    // The WeChat request is sent only for a parsed bean whose return code is
                    // "0000". A non-"0000" return code has already been shown above.
                    if (bean != null && bean.getReturnCode().equals("0000")) {
                        sendPayReq(bean.getRetureData());
                    }
                }
            } else {
                BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
                if (bean != null && !bean.getReturnCode().equals("0000")) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show(bean.getReturnMsg() + " ");
                }
            }
        } else if (Url.equals(RequestCode.PayNotifyHttp)) {

        } else if (Url.equals(RequestCode.WxPayNotifyHttp)) {
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and can show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Maps the Alipay status: "9000" sends the result to the server, "6001" shows
            // cancelled, "8000" shows that the result is being confirmed, and any other status
            // shows failure.
            AliPaySDKBean aliPaySDKBean = new AliPaySDKBean((String) msg.obj);
            String resultStatus = aliPaySDKBean.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                payNotify(aliPaySDKBean.getResult());
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("支付取消");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("支付结果确认中");
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("支付失败");
            }
        }
    };

    /**
     * 启动支付宝的线程
     */
    public void sendAliPayThread() {
        // Each tap starts a new thread, because PayTask.pay blocks until the Alipay flow ends.
        AliPayThread aliPayThread = new AliPayThread(payHandler);
        aliPayThread.start();
    }

    public void payNotify(String result) {
        // Created on first use and reused; each call resets the result before posting.
        if (mPayNotifyHttp == null) {
            mPayNotifyHttp = new PayNotifyHttp(this, RequestCode.PayNotifyHttp);
        }
        mPayNotifyHttp.setResult(result);
        mPayNotifyHttp.post();
    }


    private String outTradeNo = "";

    /**
     * Sends the outTradeNo stored by sendPayReq; this stays an empty string until a WeChat request
     * has been sent.
     */
    public void payWxNotify() {
        if (mWxPayNotifyHttp == null) {
            mWxPayNotifyHttp = new WxPayNotifyHttp(this, RequestCode.WxPayNotifyHttp);
        }
        mWxPayNotifyHttp.setOutTradeNo(outTradeNo);
        mWxPayNotifyHttp.post();
    }

    private WxPayNotifyHttp mWxPayNotifyHttp;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent; the WeChat API then
        // parses it and calls back onReq or onResp.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }

    private PayReq mPayReq;

    private void sendPayReq(WxPayBean.WxPayData wxData) {
        // A single PayReq is reused, and every field is overwritten on each call, so nothing
        // carries over from an earlier order.
        if (mPayReq == null) {
            mPayReq = new PayReq();
        }
        // Kept for payWxNotify, which reports this trade number to the server.
        outTradeNo = wxData.getOutTradeNo();
        mPayReq.appId = wxData.getAppid();
        mPayReq.partnerId = wxData.getMch_id();
        mPayReq.prepayId = wxData.getPrepay_id();
        mPayReq.nonceStr = wxData.getNonce_str();
        mPayReq.timeStamp = wxData.getTimeStamp();
        // The WeChat SDK expects this fixed package value for app payments; every other field
        // comes from the server's signed reply.
        mPayReq.packageValue = "Sign=WXPay";
        mPayReq.sign = wxData.getSign();
        mIWXAPI.sendReq(mPayReq);
    }

    private class AliPayThread extends Thread {
        private Handler handler;

        public AliPayThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs off the main thread because pay() blocks; the raw result string is forwarded
            // unparsed to payHandler.
            PayTask alipay = new PayTask(PayToActivity.this);
            String result = alipay.pay(aliPayData, true);//orderInfo
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    public void payData() {
        Log.e("aaa", "请求支付");
        // Builds the order request from the stored user id, the course id, a fixed pay type "3",
        // the chosen PayType and the fixed organ id "CoursePay". The reply returns through
        // handleResult under RequestCode.PayNewHttp.
        String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mPayNewHttp == null) {
            mPayNewHttp = new PayNewHttp(this, RequestCode.PayNewHttp);
        }
        mPayNewHttp.setAdvisorId(advisorId);
        mPayNewHttp.setGistId(couserId);
        mPayNewHttp.setPayType("3");
        mPayNewHttp.setPayMethod(PayType);
        mPayNewHttp.setOrganId("CoursePay");
        mPayNewHttp.post();
    }
}
