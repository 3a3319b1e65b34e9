/*
 * Screen where the user types feedback and submits it to the server, or taps a phone row to open
 * the dialer. The submit button calls getFeedbackHttp, which checks the text and posts it through
 * a FeedBackHttp built with this activity as its IResultHandler. The reply arrives in handleResult
 * under the RequestCode.FeedBackHttp tag. A return code of "0000" thanks the user and closes the
 * screen; any other code shows the server's message and keeps the screen open, so the same text
 * can be submitted again.
 */
package com.talranix.xindai.activity.newmine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newmine.FeedBackHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;

import org.json.JSONException;

/**
 * 在线反馈
 */
public class FeedBackActivity extends Activity implements IResultHandler {
	
	private static final String TAG = "FeedBackActivity";
	private ImageView back;
	private TextView title;
	private TextView inquir_success_submit;
	private TextView tv_advisory_success;
	private EditText et_feedback; // 反馈内容
	private FeedBackHttp feedBackHttp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_feedback);
		StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("在线反馈");
		et_feedback = (EditText) findViewById(R.id.et_feedback);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFeedbackHttp();
			}
		});
		findViewById(R.id.ll_feedback_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// ACTION_DIAL only opens the dialer with the number filled in, and the user still
				// places the call, so no call permission is involved.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				//url:统一资源定位符
				//uri:统一资源标示符（更广）
				intent.setData(Uri.parse("tel:" + "400-000-0000"));
				//开启系统拨号器
				startActivity(intent);
			}
			
		});
	}

	// 反馈
	private void getFeedbackHttp() {
		// Rejects an empty field and the exact prompt sentence, so that string is never sent as
		// feedback; input made only of spaces still passes.
		if (et_feedback.getText().toString().equals("") || et_feedback.getText().toString().equals("请提出您的宝贵意见!")) {
			ToastUtils.getInstance(this).show("请输入要反馈的内容!");
			return;
		}
		// A new request object is built on each submit, so repeated taps each send their own post.
		feedBackHttp = new FeedBackHttp(this, RequestCode.FeedBackHttp);
		feedBackHttp.setContent(et_feedback.getText().toString());
		feedBackHttp.post();
	}

	@Override
	public void handleResult(String result, String requestTag) throws JSONException {
		Log.e(TAG, "handleResult: " + result);
		if (requestTag.equals(RequestCode.FeedBackHttp)){
			BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if (mBaseBean.getReturnCode().equals("0000")) {
				ToastUtils.getInstance(this).show("感谢您的反馈!");
				finish();
			}else ToastUtils.getInstance(this).show(mBaseBean.getReturnMsg());
		}
	}

}
