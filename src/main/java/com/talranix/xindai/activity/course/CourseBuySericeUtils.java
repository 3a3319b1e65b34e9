/*
 * Shows a full-screen bottom popup for buying a series course and handles its buttons. initPop
 * inflates the layout once and reuses it, and openWindow toggles the popup and dims the host
 * window while it is shown. Confirming starts the WeChat pay screen with the course id, price and
 * description, and cancelling calls back into the player activity. ondestory drops the popup, the
 * helpers and the activity reference.
 */
package com.talranix.xindai.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.adapter.CouserBuyAdapter;
import com.talranix.xindai.bean.PayTypeBean;
import com.talranix.xindai.http.rquest.PagTypeHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.view.list.OrderListView;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

import java.util.List;

public class CourseBuySericeUtils implements View.OnClickListener {

	private View ContentView;
	private PopupWindow pop;
	private View PartenView;
	private LinearLayout huoquyaoqingquan;
	private OrderListView course_buy_type_listview;
	private CouserBuyAdapter mCouserBuyAdapter;
	private TCVodPlayerSeriesActivity mActivity;
	private PayTypeBean mPayTypeBean;
	private DialogLoading mDialogLoading;
	private PagTypeHttp mPagTypeHttp;
	private List<PayTypeBean.PayTypeData> returnData;
	private String couserId = "";
	private TextView course_left_Tx, course_select_ok,course_select_cancle;
	private String payType = "";
	private String price = "";
	private String desc = "";

	/**
	 * Must be called before the first initPop, because the price label is filled in only when the
	 * layout is inflated.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Read only when the confirm button is pressed, so it can still change up to that point.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public CourseBuySericeUtils(TCVodPlayerSeriesActivity mActivity,
			View partenView, String couserId) {
		this.PartenView = partenView;
		this.mActivity = mActivity;
		this.couserId = couserId;
	}

	public void initPop() {

		// Views and the popup are built on the first call only and reused after that, so a later
		// setPrice does not update the label.
		if (ContentView == null) {

			ContentView = LayoutInflater.from(mActivity.getApplicationContext())
					.inflate(R.layout.activity_series_coursebuy, null);
			course_left_Tx = (TextView) ContentView
					.findViewById(R.id.course_left_Tx);
			course_left_Tx.setText("￥ " + price);
			course_select_cancle =  (TextView) ContentView
					.findViewById(R.id.course_select_cancle);
			course_select_cancle.setOnClickListener(this);
			course_buy_type_listview = (OrderListView) ContentView
					.findViewById(R.id.course_buy_type_listview);
			course_select_ok = (TextView) ContentView
					.findViewById(R.id.course_select_ok);
			course_select_ok.setOnClickListener(this);
			// 申明一个Popwindow 弹框
			pop = new PopupWindow(ContentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			openWindow();
		} else {
			openWindow();// 弹出popwindow
		}
	}

	// 打开购买 popupWindow，已显示时关闭
	public void openWindow() {
		// Acts as a toggle: calling it again while the popup is shown closes the popup instead of
		// reopening it.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setAnimationStyle(R.style.PopupAnimation_Up);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// 设置显示的位置
			pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowManager.LayoutParams params = mActivity.getWindow()
					.getAttributes();
			// Sets the whole activity window to alpha 0.7 behind the popup; the dismiss listener
			// below sets it back to 1.0.
			params.alpha = 0.7f;
			mActivity.getWindow().setAttributes(params);
		}
		// Set again on every call, replacing the earlier listener, so every way of closing the
		// popup (cancel, confirm or an outside touch) restores full opacity.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow()
						.getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
	}

	public void dimissPop() {
		if (pop != null && pop.isShowing())
			pop.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.course_select_cancle:
			dimissPop();
			// Cancel closes the popup and also asks the activity to reload its data through
			// setData.
			mActivity.setData();
			break;
		case R.id.course_select_ok:
			dimissPop();
			Intent intent = new Intent(mActivity,WXPayEntryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("clubGoodId", this.couserId);
			bundle.putString("price", this.price);
			bundle.putString("desc", this.desc);
			bundle.putString("payType", "SeriesCoursePay");
			intent.putExtras(bundle);
			// The result comes back through the activity's onActivityResult with request code 293,
			// so the handler there has to check for that same code.
			mActivity.startActivityForResult(intent, 293);				
			break;
		default:
			break;
		}
	}

	/**
	 * Each field is null-checked before it is released, so a second call finds nothing left to do.
	 */
	public void ondestory() {
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
			pop = null;
		}
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
			mDialogLoading = null;
		}
		if (mPagTypeHttp != null) {
			mPagTypeHttp.destroyHttp();
			mPagTypeHttp = null;
		}
		if (mCouserBuyAdapter != null) {
			mCouserBuyAdapter = null;
		}
		if (mActivity != null) {
			mActivity = null;
		}

	}

}
