/*
 * Shows a full-window popup where the user picks a payment method for one course, then starts the
 * payment. initPop inflates the layout and requests the pay types. handleResult fills the list,
 * preselects the first entry, opens the popup and wires the item listener. Confirm either starts
 * WXPayEntryActivity or posts a payment request, and that request's reply returns through the same
 * handleResult, routed by request code. payType, returnData and the adapter are shared by the list
 * listener, onClick and handleResult, and ondestory releases everything.
 */
package com.talranix.xindai.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.ShareCustomActivity;
import com.talranix.xindai.adapter.CouserBuyAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.PayTypeBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.PagTypeHttp;
import com.talranix.xindai.http.rquest.PayNewHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.view.list.OrderListView;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

import java.util.List;

/**
 * 支付方式弹框
 */

public class CourseBuyUtils implements View.OnClickListener, IResultHandler {

    /**
     * Anchor view; the popup is shown at the bottom, horizontally centred, against this view.
     */
    private View PartenView;
    private View ContentView;
    private PopupWindow pop;
    private TextView course_select_cancle;
    private TextView course_select_ok;
    private LinearLayout huoquyaoqingquan;

    private OrderListView course_buy_type_listview;

    private CouserBuyAdapter mCouserBuyAdapter;

    private DialogLoading mDialogLoading;
    private PagTypeHttp mPagTypeHttp;

    private PayTypeBean mPayTypeBean;
    /**
     * Stays null until a pay-type response holds a non-empty list, and initPop uses that null to
     * decide whether to request again. Each entry's isSelect flag is "yes" for the chosen method
     * and "no" for the rest.
     */
    private List<PayTypeBean.PayTypeData> returnData;

    private PayNewHttp mPayNewHttp;
    private String couserId = "";  //课程id
    /**
     * Set to the first entry's type when the list loads and changed by list taps. The value "3"
     * routes confirm to WXPayEntryActivity, and any other value goes to payData.
     */
    private String payType = "";  //支付方式
    private String price = "";   //课程价格
    private String desc = "";  //课程描述

    /**
     * Host activity, used as context, for dimming its window and for the setData and showPayOk
     * callbacks; ondestory clears it.
     */
    private TCVodPlayerActivity mActivity;

    /**
     * Builds no UI; the views and popup are created on the first initPop call.
     */
    public CourseBuyUtils(TCVodPlayerActivity mActivity, View parentView, String couserId) {
        this.PartenView = parentView;
        this.mActivity = mActivity;
        this.couserId = couserId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void initPop() {

        // The first call only builds the popup and requests the pay types; the popup is shown
        // later from handleResult, and only if that request returns a non-empty list. Later calls
        // request the pay types again until a list has arrived, then just toggle the popup.
        if (ContentView == null) {
            ContentView = LayoutInflater.from(mActivity.getApplicationContext())
                    .inflate(R.layout.activity_buy_layout, null);

            huoquyaoqingquan = ContentView.findViewById(R.id.huoquyaoqingquan);
            huoquyaoqingquan.setOnClickListener(this);
            course_select_cancle = ContentView.findViewById(R.id.course_select_cancle);
            course_select_cancle.setOnClickListener(this);

            course_buy_type_listview = ContentView.findViewById(R.id.course_buy_type_listview);

            course_select_ok = ContentView.findViewById(R.id.course_select_ok);
            course_select_ok.setOnClickListener(this);

            // -1 is MATCH_PARENT, so the popup takes the anchor's full width and height.
            pop = new PopupWindow(ContentView, -1, -1);

            //得到支付方式
            getPayType();
        } else if (returnData == null) {
            getPayType();
        } else {
            openWindow();
        }
    }

    /**
     * 显示popupWindow
     */
    public void openWindow() {

        // Acts as a toggle: a visible popup is dismissed, a hidden one is shown and the host
        // window dimmed.
        if (pop.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            pop.dismiss();
        } else {
            // 显示窗口
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupAnimation_Up);//设置窗口显示动画
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the host window to 70% opacity while the popup is up; the dismiss listener
            // below restores it to 1.
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);

        }

        // Re-set on every call, replacing the previous listener. It runs for every kind of
        // dismissal (outside touch, dimissPop, ondestory), so each close path undims the window.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp;
                lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1;
                mActivity.getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * The null check matters because pop exists only after the first initPop.
     */
    public void dimissPop() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
    }


    public void ondestory() {

        // The popup is dismissed before mActivity is cleared, because the dismiss listener reads
        // mActivity's window.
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

        // Both request objects are destroyed and dropped; payData and getPayType recreate them if
        // called again.
        if (mPagTypeHttp != null) {
            mPagTypeHttp.destroyHttp();
            mPagTypeHttp = null;
        }

        if (mPayNewHttp != null) {
            mPayNewHttp.destroyHttp();
            mPayNewHttp = null;
        }

        if (mCouserBuyAdapter != null) {
            mCouserBuyAdapter = null;
        }

        if (mActivity != null) {
            mActivity = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huoquyaoqingquan:   //获取邀请券
                // Closes the popup before opening ShareCustomActivity with extra type "1".
                dimissPop();
                Intent intent = new Intent(mActivity, ShareCustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;

            case R.id.course_select_cancle:   //取消
                dimissPop();
                // Cancel also tells the host to refresh through setData.
                mActivity.setData();
                break;

            case R.id.course_select_ok:  //确定

                dimissPop();

                // Type "3" hands the course id, price, description and the tag "kecheng" to
                // WXPayEntryActivity. Its result returns to the host activity under request code
                // 293.
                if (payType.equals("3")) {
                    Intent intent1 = new Intent(mActivity, WXPayEntryActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("clubGoodId", couserId);
                    bundle1.putString("price", price);
                    bundle1.putString("desc", desc);
                    bundle1.putString("payType", "kecheng");
                    intent1.putExtras(bundle1);
                    mActivity.startActivityForResult(intent1, 293);
                } else {
                    payData();
                }

                break;
        }
    }


    //支付
    public void payData() {

        // Reuses one request object across calls; each call overwrites the user id, course id,
        // chosen payType and the fixed organ id "CoursePay". The reply arrives in handleResult
        // under RequestCode.PayNewHttp.
        String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();

        if (mPayNewHttp == null) {
            mPayNewHttp = new PayNewHttp(this, RequestCode.PayNewHttp);
        }
        mPayNewHttp.setAdvisorId(advisorId);
        mPayNewHttp.setGistId(couserId);
        mPayNewHttp.setPayType(payType);
        mPayNewHttp.setOrganId("CoursePay");
        mPayNewHttp.post();
    }


    //获取支付方式
    public void getPayType() {

        // Creates the loader once and shows it on every call; handleResult's pay-type branch hides
        // it whatever the outcome.
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(mActivity);
        }
        mDialogLoading.showloading();

        String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mPagTypeHttp == null) {
            mPagTypeHttp = new PagTypeHttp(this, RequestCode.PagTypeHttp);
        }
        mPagTypeHttp.setGistId(couserId);
        mPagTypeHttp.setAdvisorId(advisorId);
        mPagTypeHttp.post();
    }

    @Override
    public void handleResult(String result, String requestCode) {

        // One callback serves both requests, so the request code decides which branch parses the
        // result.
        if (requestCode.equals(RequestCode.PagTypeHttp)) {  //支付方式
            Log.e("aaa", "PagTypeHttp=" + result);

            // A null or empty body, a code other than "0000", or an empty list leaves the popup
            // hidden and returnData unchanged (null on the first load), so the next initPop
            // requests again.
            if (result != null && !result.equals("")) {
                mPayTypeBean = GsonUtils.jsonToBean(result, PayTypeBean.class);
                if (mPayTypeBean != null && mPayTypeBean.getReturnCode().equals("0000")) {
                    if (mPayTypeBean.getReturnData() != null && !mPayTypeBean.getReturnData().isEmpty()) {
                        returnData = mPayTypeBean.getReturnData();
                        // With three entries, the first gets "yes" and supplies payType, and the
                        // other two get "no".
                        for (int i = 0; i < returnData.size(); i++) {
                            if (i == 0) {
                                payType = returnData.get(0).getPayType();
                                returnData.get(i).setIsSelect("yes");
                            } else {
                                returnData.get(i).setIsSelect("no");
                            }
                        }


                        // Each successful response gets a fresh adapter over the new list.
                        mCouserBuyAdapter = new CouserBuyAdapter(returnData);
                        course_buy_type_listview.setAdapter(mCouserBuyAdapter);

                        openWindow();
                    }
                }
            }
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
            // The listener is registered after every pay-type response, even a failed one. It
            // reads returnData only when a row is tapped.
            onItemClick();
        } else if (requestCode.equals(RequestCode.PayNewHttp)) {  //支付
            Log.e("aaa", "PayNewHttp=" + result);
            // If parsing yields null, no success callback and no message follow.
            BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (mBaseBean != null) {
                // "0000" means success and calls the host's showPayOk. Any other code shows the
                // server's message in a toast.
                if (mBaseBean.getReturnCode().equals("0000")) { //支付成功

                    mActivity.showPayOk();

                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show(mBaseBean.getReturnMsg() + " ");
                }
            }
        }
    }


    /**
     * Makes the tapped row the only selected one and records its pay type for the next confirm.
     */
    public void onItemClick() {

        course_buy_type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping position 2 of three sets payType from entry 2 and flags the entries no,
                // no, yes. The adapter then gets the list and is told to redraw.
                payType = returnData.get(position).getPayType();
                for (int i = 0; i < returnData.size(); i++) {
                    if (position == i) {
                        returnData.get(i).setIsSelect("yes");
                    } else {
                        returnData.get(i).setIsSelect("no");
                    }
                }

                mCouserBuyAdapter.setData(returnData);
                mCouserBuyAdapter.notifyDataSetChanged();

            }
        });
    }

}
