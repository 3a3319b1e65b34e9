/*
 * Lets the user pay for an item with WeChat Pay or Alipay, then reports the outcome to the server.
 * initdata reads intent extras and picks a layout mode from payType. In "qun" mode a fee list is
 * loaded through SetMealFeeHttp and the user picks a row; other modes show a fixed price and
 * description. Tapping pay posts PayNewHttp with the chosen method, and handleResult either starts
 * AliPayThread (its result comes back through payHandler) or sends a WeChat PayReq (its reply
 * arrives in onResp). Every network reply returns through handleResult, keyed by request code, and
 * the steps share fields such as clubGoodId, outTradeNo, bean and aliPayData.
 */
package com.talranix.xindai.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ShareCustomActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.adapter.PayAdapter;
import com.talranix.xindai.bean.AliPaySDKBean;
import com.talranix.xindai.bean.PayBean;
import com.talranix.xindai.bean.StationPaySuccessBean;
import com.talranix.xindai.bean.WxPayBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.StationAliPaySuccessHttp;
import com.talranix.xindai.http.StationWeChatPaySuccessHttp;
import com.talranix.xindai.http.rquest.PayDataHttp;
import com.talranix.xindai.http.rquest.PayNewHttp;
import com.talranix.xindai.http.rquest.PayNotifyHttp;
import com.talranix.xindai.http.rquest.SetMealFeeHttp;
import com.talranix.xindai.http.rquest.WxPayNotifyHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Also serves as the IWXAPIEventHandler, so WeChat pay replies reach onResp on the same instance
 * that holds payType and outTradeNo.
 */
public class WXPayEntryActivity extends Activity implements IResultHandler, View.OnClickListener, IWXAPIEventHandler {

	private TextView invite_friends;
	private ListView mListView;
	private View footerView;
	
	/**
	 * Rows from the fee reply. The item click listener reads them, marks one row checked and
	 * copies its id into clubGoodId.
	 */
	public List<PayBean.PayBeanList> list;
	private TextView paylayout_topay, pay_acctont_listTx;
	private PayAdapter mPayAdapter;

	private PayDataHttp mPayDataHttp;
	private DialogLoading mDialogLoading;
	private ImageView back;
	private TextView title;
	private SetMealFeeHttp mSetMealFeeHttp;
	private PayBean mPayBean;
	private ImageView weixin_pay_icon, zhifubao_pay_icon;
	private RelativeLayout zhifubao_pay_layout, weixin_pay_layout;
	private IWXAPI mIWXAPI;
	private PayReq mPayReq;
	/**
	 * Filled from the "identify" extra; sent with the fee request in "qun" mode.
	 */
	private String goodGroupId;
	private String passGroupId;
	/**
	 * Id of the item being paid, sent as the gist id. It is set from the intent, from a list click
	 * or from setClubGoodId, and stays null until one of these runs.
	 */
	private String clubGoodId;
	/**
	 * Only the value "jigou" makes the invite button visible.
	 */
	private String fromType = "";
	/**
	 * Payment method chosen in the footer: the WeChat row sets "2" and the Alipay row sets "1".
	 * handleResult takes the Alipay path only for "1".
	 */
	private String PayType = "2";
	/**
	 * Saved by sendPayReq and later sent by payWxNotify, so the WeChat notify depends on
	 * sendPayReq having run first.
	 */
	private String outTradeNo = "";
	private PayNewHttp mPayNewHttp;
	private PayNotifyHttp mPayNotifyHttp;
	private WxPayNotifyHttp mWxPayNotifyHttp;
	/**
	 * Mode taken from the "payType" extra. It stays "" when the extra is absent, which selects the
	 * default layout and the "CoursePay" organ id.
	 */
	private String payType = "";
	private View pay_acctont_listSpace;
	private TextView pay_jine_Tx;
	private TextView pay_jine_desc;
	private TextView pay_order_number;
	private String price = "";
	private String desc = "";
	private LinearLayout pay_jine_layout;
	private StationWeChatPaySuccessHttp stationPaySuccessHttp;
	/**
	 * Last parsed PayNewHttp reply; getWeChatSuccessUrl reads its trade number.
	 */
	private WxPayBean bean;
	private StationAliPaySuccessHttp stationAliPaySuccessHttp;
	/**
	 * The raw PayNewHttp reply string, passed unchanged to the Alipay PayTask.
	 */
	private String aliPayData;
	/**
	 * Set as msg.what on the Alipay message; payHandler does not check it.
	 */
	private final int SDK_PAY_FLAG = 2;

	/**
	 * Registers only when WeChat is installed. handleIntent processes the launching intent, so a
	 * pay reply that WeChat delivers by starting this activity reaches onResp.
	 */
	private void initWXAPI() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mIWXAPI =  WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		if(mIWXAPI.isWXAppInstalled()){
			mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
			mIWXAPI.handleIntent(getIntent(), this);
		}
	}
	

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);

		// Must run before the check below, which reads mIWXAPI.
		initWXAPI();
		initView();
		//修改状态栏颜色
		int color= Color.parseColor("#d60000");
		StatusBarUtil.setColor(this,color,0);
		initdata();
		// Hides the WeChat row when WeChat is not installed, which leaves only Alipay.
		if (mIWXAPI!=null&&!mIWXAPI.isWXAppInstalled()) {
			weixin_pay_layout.setVisibility(View.GONE);
		}
	}


	public void initView() {
		pay_jine_layout = (LinearLayout) findViewById(R.id.pay_jine_layout);
		pay_acctont_listSpace = (View) findViewById(R.id.pay_acctont_listSpace);
		pay_jine_Tx = (TextView) findViewById(R.id.pay_jine_Tx);
		pay_jine_desc = (TextView) findViewById(R.id.pay_jine_desc);
		pay_order_number = (TextView) findViewById(R.id.pay_order_number);
		pay_acctont_listTx = (TextView) findViewById(R.id.pay_acctont_listTx);
		// Inflated without a parent. It holds the two payment method rows and is added as a list
		// footer so it scrolls after the fee rows.
		footerView = LayoutInflater.from(this).inflate(R.layout.activity_pay_footer, null);
		mListView = (ListView) findViewById(R.id.pay_acctont_list);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("支付");
		paylayout_topay = (TextView) findViewById(R.id.paylayout_topay);
		paylayout_topay.setOnClickListener(this);
		invite_friends = (TextView) findViewById(R.id.invite_friends);
		invite_friends.setOnClickListener(this);

		zhifubao_pay_layout = (RelativeLayout) footerView.findViewById(R.id.zhifubao_pay_layout);
		weixin_pay_layout = (RelativeLayout) footerView.findViewById(R.id.weixin_pay_layout);
		weixin_pay_icon = (ImageView) footerView.findViewById(R.id.weixin_pay_icon);
		zhifubao_pay_icon = (ImageView) footerView.findViewById(R.id.zhifubao_pay_icon);
		zhifubao_pay_layout.setOnClickListener(this);
		weixin_pay_layout.setOnClickListener(this);
		// The footer takes the list position just after the last data row, which is why the item
		// click handler checks position against list.size().
		mListView.addFooterView(footerView);
	}

	/***
	 * 初始化数据
	 */
	public void initdata() {

		// In "qun" mode the dialog stays up until handleResult dismisses it after the fee reply;
		// the other modes dismiss it at once below.
		mDialogLoading = new DialogLoading(this);
		mDialogLoading.showloading();

		// price and desc are read only when a payType extra is present.
		if (getIntent().getStringExtra("payType") != null && !getIntent().getStringExtra("payType").equals("")) {
			payType = getIntent().getStringExtra("payType");

			if (getIntent().getStringExtra("price") != null && !getIntent().getStringExtra("price").equals("")) {
				price = getIntent().getStringExtra("price");
			}
			if (getIntent().getStringExtra("desc") != null && !getIntent().getStringExtra("desc").equals("")) {
				desc = getIntent().getStringExtra("desc");
			}
		}

		// Each extra is kept only if it is non-null and non-empty; otherwise the field keeps its
		// prior value (null for the ids).
		if (getIntent().getStringExtra("identify") != null && !getIntent().getStringExtra("identify").equals("")) {
			goodGroupId = getIntent().getStringExtra("identify");
		}
		if (getIntent().getStringExtra("passGroupId") != null && !getIntent().getStringExtra("passGroupId").equals("")) {
			passGroupId = getIntent().getStringExtra("passGroupId");
		}
		if (getIntent().getStringExtra("fromType") != null && !getIntent().getStringExtra("fromType").equals("")) {
			fromType = getIntent().getStringExtra("fromType");
		}
		if (getIntent().getStringExtra("clubGoodId") != null && !getIntent().getStringExtra("clubGoodId").equals("")) {
			clubGoodId = getIntent().getStringExtra("clubGoodId");
		}

		// "qun" shows the selectable fee list instead of a fixed amount and hides the order
		// number.
		if (payType.equals("qun")) {
			requestFee();
			pay_acctont_listTx.setVisibility(View.VISIBLE);
			pay_jine_layout.setVisibility(View.GONE);
			pay_jine_Tx.setVisibility(View.GONE);
			pay_jine_desc.setVisibility(View.GONE);
			pay_order_number.setVisibility(View.GONE);
			pay_acctont_listSpace.setVisibility(View.VISIBLE);
		} else if(payType.equals("station")){
			pay_acctont_listSpace.setVisibility(View.GONE);
			pay_jine_layout.setVisibility(View.VISIBLE);
			pay_jine_Tx.setVisibility(View.VISIBLE);
			pay_jine_desc.setVisibility(View.VISIBLE);
			pay_order_number.setVisibility(View.VISIBLE);
			pay_order_number.setText("订单号:" + clubGoodId);
			pay_jine_desc.setText("" + desc);
			pay_jine_Tx.setText("" + price);
			pay_acctont_listTx.setVisibility(View.GONE);
			mListView.setAdapter(null);
			if (mDialogLoading != null) {
				mDialogLoading.dismiss();
			}
		} else {
			pay_acctont_listSpace.setVisibility(View.GONE);
			pay_jine_layout.setVisibility(View.VISIBLE);
			pay_jine_Tx.setVisibility(View.VISIBLE);
			pay_jine_desc.setVisibility(View.VISIBLE);
			pay_order_number.setVisibility(View.GONE);
			pay_jine_desc.setText("" + desc);
			pay_jine_Tx.setText("" + price);
			pay_acctont_listTx.setVisibility(View.GONE);
			mListView.setAdapter(null);
			if (mDialogLoading != null) {
				mDialogLoading.dismiss();
			}
		}

		if (fromType != null && !fromType.equals("")) {

			if (fromType.equals("jigou")) {
				// 邀请
				invite_friends.setVisibility(View.VISIBLE);
			} else {
				invite_friends.setVisibility(View.GONE);
			}
		} else {
			invite_friends.setVisibility(View.GONE);
		}

	}

//请求费用
	public void requestFee() {

		if (mSetMealFeeHttp == null) {
			mSetMealFeeHttp = new SetMealFeeHttp(this, RequestCode.SetMealFeeHttp);
		}
		mSetMealFeeHttp.setGoodGroupId(goodGroupId);
		mSetMealFeeHttp.post();
	}

//	去支付
	public void payHttp() {

		if (mDialogLoading != null) {
			mDialogLoading.showloading();
		}

		// The logged-in user id is read from shared preferences and sent as the advisor id.
		String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();

		if (mPayNewHttp == null) {
			mPayNewHttp = new PayNewHttp(this, RequestCode.PayNewHttp);
		}
		mPayNewHttp.setAdvisorId(advisorId);
		mPayNewHttp.setGistId(clubGoodId);
		// The pay type is fixed at "3"; the pay method comes from the footer choice in PayType.
		mPayNewHttp.setPayType("3");
		mPayNewHttp.setPayMethod(PayType);

		// Maps the mode to an organ id, for example "qun" to "GroupPay", "station" to
		// "StationLoanPay", and "" or any unlisted mode to "CoursePay".
		if (payType.equals("qun")) {
			mPayNewHttp.setOrganId("GroupPay");
		} else if (payType.equals("station")){
			mPayNewHttp.setOrganId("StationLoanPay");
		} else if (payType.equals("SeriesCoursePay")) {
			mPayNewHttp.setOrganId("SeriesCoursePay");
		} else {
			mPayNewHttp.setOrganId("CoursePay");
		}
		mPayNewHttp.post();

	}






	@Override
	public void handleResult(String result, String requestCode) {

		// Each reply is routed by the request code its http helper was built with.
		if (requestCode.equals(RequestCode.SetMealFeeHttp)) {

			// An empty or null fee reply is ignored; the loading dialog is still dismissed at the
			// end.
			if (result != null && !result.equals("")) {
				mPayBean = GsonUtils.jsonToBean(result, PayBean.class);
				if (mPayBean != null) {
					detalData();
				}
			}

		} else if (requestCode.equals(RequestCode.PayNewHttp)) {
				Log.e("aaa","PayNewHttp"+result);
				aliPayData = result;
				bean = GsonUtils.jsonToBean(result, WxPayBean.class);
				// A reply whose return code is other than "0000" only shows its message. When bean
				// is null or carries no return code, the Alipay branch still runs if PayType is
				// "1".
				if (bean != null && bean.getReturnCode() != null && !bean.getReturnCode().equals("0000")) {
					ToastUtils.getInstance(BaseApplication.getInstance()).show(bean.getReturnMsg() + " ");
				} else if (PayType.equals("1")) {
					sendAliPayThread();
				} else {
					if (bean!=null&&bean.getReturnCode().equals("0000")) {
						sendPayReq(bean.getRetureData());
					}

				}

		} else if (requestCode.equals(RequestCode.WxPayNotifyHttp)) {
			// Notify replies finish with RESULT_OK whatever the reply contains.
			setResult(RESULT_OK);
			finish();
			Log.e("aaa","-=-=-=-微信支付回调"+result);
		} else if (requestCode.equals(RequestCode.PayNotifyHttp)) {
			setResult(RESULT_OK);
			finish();
			Log.e("aaa","-=-=-=-支付宝支付回调"+result);
		}else if (requestCode.equals(RequestCode.StationPaySuccessHttp)){
			Log.e("MzPushMessageReceiver", "handleResult: 工位出租微信成功后跳转网页"+result);
			StationPaySuccessBean stationPaySuccessBean = GsonUtils.jsonToBean(result, StationPaySuccessBean.class);
			// The web page opens only on return code "0000"; any other reply leaves this screen
			// open.
			if (stationPaySuccessBean != null && "0000".equals(stationPaySuccessBean.getReturnCode())){
				Intent intent1 =new Intent(this, MineWebActivity.class);
				intent1.putExtra("loadUrl",stationPaySuccessBean.getUrl());
				intent1.putExtra("source","web");
				startActivity(intent1);
				finish();
			}
		}else if (requestCode.equals(RequestCode.StationAliPaySuccessHttp)){
			Log.e("MzPushMessageReceiver", "handleResult: 工位出租支付宝成功后跳转网页"+result);
			StationPaySuccessBean stationAliPaySuccessBean = GsonUtils.jsonToBean(result, StationPaySuccessBean.class);
			if (stationAliPaySuccessBean != null && "0000".equals(stationAliPaySuccessBean.getReturnCode())){
				Intent intent1 =new Intent(this, MineWebActivity.class);
				intent1.putExtra("loadUrl",stationAliPaySuccessBean.getUrl());
				intent1.putExtra("source","web");
				startActivity(intent1);
				finish();
			}
		}

		// Runs after every reply, so a dialog shown by payHttp or initdata is always closed here.
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
		}

	}

	/**
	 * 处理数据
	 */
	public void detalData() {

		// The adapter is created only for the first non-empty reply. The click listener is
		// attached even when the code is not "0000".
		if (mPayBean.getReturnCode().equals("0000")) {

			if (mPayBean.getReturnData() != null && !mPayBean.getReturnData().isEmpty()) {

				list = mPayBean.getReturnData();
				if (mPayAdapter == null) {
					mPayAdapter = new PayAdapter(this, list);
					mListView.setAdapter(mPayAdapter);
				}
			}

		}
		setOnItemClick();
	}

	/**
	 * Built on the main thread during construction, so handleMessage runs on that thread, where
	 * toasts and new requests are made.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Splits the raw Alipay result string into a status and a result payload.
			AliPaySDKBean aliPaySDKBean = new AliPaySDKBean((String) msg.obj);
			String resultInfo = aliPaySDKBean.getResultStatus();
			String result = aliPaySDKBean.getResult();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultInfo, "9000")) {
				// In "station" mode every status with a non-null result requests the return URL;
				// other modes notify the server only on success.
				if (payType.equals("station")&&result!=null) {
					getAliSuccessUrl(result);
				}else {
					payNotify(aliPaySDKBean.getResult());
				}
			} else if (TextUtils.equals(resultInfo, "6001")) {
				ToastUtils.getInstance(WXPayEntryActivity.this).show("支付取消");
				if (payType.equals("station")&&result!=null) {
					getAliSuccessUrl(result);

				}
			} else if (TextUtils.equals(resultInfo, "8000")) {
				ToastUtils.getInstance(WXPayEntryActivity.this).show("支付结果确认中");
				if (payType.equals("station")&&result!=null) {
					getAliSuccessUrl(result);

				}
			} else {
				if (payType.equals("station")&&result!=null) {
					getAliSuccessUrl(result);

				}
				ToastUtils.getInstance(WXPayEntryActivity.this).show("支付失败");
			}
		}

	};

	/**
	 * PayTask.pay blocks until Alipay returns, so it runs off the main thread and posts its result
	 * string back through the handler.
	 */
	private class AliPayThread extends Thread {
		private Handler handler;

		public AliPayThread(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			PayTask payTask = new PayTask(WXPayEntryActivity.this);
			String result = payTask.pay(aliPayData,true);

			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

// 支付宝支付
	public void sendAliPayThread() {
		// A new thread is started on each pay attempt.
		AliPayThread aliPayThread = new AliPayThread(payHandler);
		aliPayThread.start();
	}

	/**
	 * 工位出租微信支付成功后需要返回网页
	 */
	private void getWeChatSuccessUrl() {
		if (stationPaySuccessHttp == null){
			stationPaySuccessHttp = new StationWeChatPaySuccessHttp(this,RequestCode.StationPaySuccessHttp);
		}
		// Reads the trade number from the last PayNewHttp reply kept in bean.
		stationPaySuccessHttp.setOutTradeNo(bean.retureData.getOutTradeNo());
		stationPaySuccessHttp.post();
	}

	/**
	 * 工位出租支付宝支付成功后需要返回网页
	 */
	private void getAliSuccessUrl(String result) {
		if (stationAliPaySuccessHttp == null){
			stationAliPaySuccessHttp = new StationAliPaySuccessHttp(this,RequestCode.StationAliPaySuccessHttp);
		}
		// Forwards the raw Alipay result so the server can return the page URL.
		stationAliPaySuccessHttp.setResult(result);
		stationAliPaySuccessHttp.post();
	}

	// 微信支付
	private void sendPayReq(WxPayBean.WxPayData retureData) {
		if (mPayReq == null) {
			mPayReq = new PayReq();
		}
		outTradeNo = retureData.getOutTradeNo();
		mPayReq.appId = retureData.getAppid();
		mPayReq.partnerId = retureData.getMch_id();
		mPayReq.prepayId = retureData.getPrepay_id();
		mPayReq.nonceStr = retureData.getNonce_str();
		mPayReq.timeStamp = retureData.getTimeStamp();
		mPayReq.packageValue = "Sign=WXPay";
		mPayReq.sign = retureData.getSign();
		// Opens WeChat; the reply comes back to onResp.
		mIWXAPI.sendReq(mPayReq);
	}

	@Override
	public void onResp(BaseResp resp) {

		// 5: 微信支付的返回类型
		if(resp.getType()==5){
			int errCode = resp.errCode;
			switch (errCode) {
			case 0:
				if (payType.equals("station")) {
					getWeChatSuccessUrl();
				} else {
					payWxNotify();
				}
				ToastUtils.getInstance(BaseApplication.getInstance()).show("支付成功");
				break;
			case -1:
				break;

			case -2:
				if (payType.equals("station")) {
					getWeChatSuccessUrl();
				}
				ToastUtils.getInstance(BaseApplication.getInstance()).show("支付取消");
				break;
			case -4:
				if (payType.equals("station")) {
					getWeChatSuccessUrl();
				}
				ToastUtils.getInstance(BaseApplication.getInstance()).show("支付失败");
				break;
			case -5:
				break;
			}
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 293 && resultCode == RESULT_OK) {

			setResult(RESULT_OK);
			finish();

		}
	}
// 支付宝支付成功回调
	public void payNotify(String result) {

		if (mPayNotifyHttp == null) {
			mPayNotifyHttp = new PayNotifyHttp(this, RequestCode.PayNotifyHttp);
		}

		mPayNotifyHttp.setResult(result);
		mPayNotifyHttp.post();

	}

//	微信支付成功回调
	public void payWxNotify() {

		if (mWxPayNotifyHttp == null) {
			mWxPayNotifyHttp = new WxPayNotifyHttp(this, RequestCode.WxPayNotifyHttp);
		}

		mWxPayNotifyHttp.setOutTradeNo(outTradeNo);
		mWxPayNotifyHttp.post();

	}

	/**
	 * Stores the id as text, for example 42 becomes "42".
	 */
	public void setClubGoodId(int id) {
		clubGoodId = id + "";

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the new intent; handleIntent then passes a
		// WeChat pay reply to onResp.
		setIntent(intent);
		mIWXAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Makes the list single-select and updates clubGoodId, which the "qun" pay button requires.
	 */
	public void setOnItemClick() {
		if (mListView != null) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Taps on the footer row, whose position equals list.size() (for example
					// position 3 with 3 rows), are ignored.
					if (position < list.size()) {
						int selectedId = list.get(position).getClubGoodId();
						clubGoodId = list.get(position).getClubGoodId() + "";
						// Every row whose id matches the tapped one is checked and all others are
						// cleared; duplicate ids would all show as checked.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getClubGoodId() == selectedId) {
								list.get(i).setDefaultChecked(1);
							} else {
								list.get(i).setDefaultChecked(0);
							}
						}
						mPayAdapter.setData(list);
						mPayAdapter.notifyDataSetChanged();
					}

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.paylayout_topay:
			if (NetUtils.hasNetwork(BaseApplication.getInstance())) {

				// "qun" requires a selected row before paying; the other modes pay straight away
				// with the clubGoodId they already have.
				if (payType.equals("qun")) {
					if (clubGoodId != null && !clubGoodId.equals("")) {
						payHttp();
					} else {
						ToastUtils.getInstance(this).show("请选择套餐");
					}

				} else {
					payHttp();
				}
			} else {
				ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
			}
			break;

		case R.id.invite_friends:
			// 分享好友
			if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
				Intent intent5 = new Intent(this, ShareCustomActivity.class);
				Bundle bundle5 = new Bundle();
				bundle5.putString("type", "2");
				intent5.putExtras(bundle5);
				startActivity(intent5);
			} else {
				ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
			}
			break;

		case R.id.weixin_pay_layout:
			// Switches the method to WeChat and moves the check icon to its row.
			PayType = "2";
			zhifubao_pay_icon.setVisibility(View.INVISIBLE);
			weixin_pay_icon.setVisibility(View.VISIBLE);

			break;
		case R.id.zhifubao_pay_layout:
			// Switches the method to Alipay and moves the check icon to its row.
			PayType = "1";
			weixin_pay_icon.setVisibility(View.INVISIBLE);
			zhifubao_pay_icon.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases each http helper, closes the dialog and unregisters WeChat, nulling the fields
		// so they are not used again.
		super.onDestroy();

		if (mPayAdapter != null) {
			mPayAdapter.ondestory();
		}

		if (mPayDataHttp != null) {
			mPayDataHttp.destroyHttp();
			mPayDataHttp = null;
		}

		if (mSetMealFeeHttp != null) {
			mSetMealFeeHttp.destroyHttp();
			mSetMealFeeHttp = null;
		}

		if (mDialogLoading != null) {
			if (mDialogLoading.isshow()) {
				mDialogLoading.dismiss();
			}
			mDialogLoading = null;
		}

		
		if (mPayNotifyHttp != null) {
			mPayNotifyHttp.destroyHttp();
			mPayNotifyHttp = null;
		}
		
		if (mIWXAPI != null) {
			mIWXAPI.unregisterApp();
			mIWXAPI=null;
		}

		if (mWxPayNotifyHttp != null) {
			mWxPayNotifyHttp.destroyHttp();
			mWxPayNotifyHttp = null;
		}

		if (mPayNewHttp != null) {
			mPayNewHttp.destroyHttp();
			mPayNewHttp = null;
		}

		if (stationPaySuccessHttp != null) {
			stationPaySuccessHttp.destroyHttp();
			stationPaySuccessHttp = null;
		}

		if (stationAliPaySuccessHttp != null) {
			stationAliPaySuccessHttp.destroyHttp();
			stationAliPaySuccessHttp = null;
		}
		
	}

}
