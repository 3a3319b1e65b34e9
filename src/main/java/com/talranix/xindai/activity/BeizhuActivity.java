/*
 * Edits the remark for one friend. The friendId and the current remark arrive as extras, and the
 * header's right button posts BeiZhuHttp with the edited text. On a "0000" reply, handleResult
 * posts a non-empty remark on the EventBus as ExitAppCallbackBean. It then returns the text under
 * "name" with result code MyFriendsActivity.BeizhuCode and finishes. On any other code it shows
 * the server's message and stays open.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.BeiZhuHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BeizhuActivity extends Activity implements View.OnClickListener, IResultHandler {

    // 关于头部的组件
    private ImageView back;      //返回
    private TextView title;      //标题
    /**
     * Header's right text view, made visible and labelled "完成" in onCreate, which sends the
     * remark.
     */
    private TextView wancheng;//完成

    private EditText ed; //备注

    private DialogLoading loading;
    private BeiZhuHttp mBeiZhuHttp;

    /**
     * Stays null when the extra is missing, and is passed to the request unchanged.
     */
    private String friendId;
    /**
     * Initial remark, used only to prefill the edit box.
     */
    private String beizhu;

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_beizhu);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        loading = new DialogLoading(this);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);

        ed = (EditText) findViewById(R.id.beizhu_edt);

        title.setText("设置备注");

        wancheng.setVisibility(View.VISIBLE);
        wancheng.setText("完成");

        back.setOnClickListener(this);
        wancheng.setOnClickListener(this);

        // Called after the views are found, because it writes into ed.
        initData();
    }

    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("friendId") != null) {
                friendId = getIntent().getExtras().getString("friendId");
            }

            if (getIntent().getExtras().getString("beizhu") != null) {
                beizhu = getIntent().getExtras().getString("beizhu");
                // Prefills the box with the current remark and focuses it for editing.
                ed.setText(beizhu);
                ed.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx://完成
                setBeizhu();
                break;
            default:

                break;
        }
    }

    @Override
    public void handleResult(String responseInfo, String where) {
        // Closes the dialog for any reply before checking the request code.
        if (loading != null) {
            loading.dismiss();
        }
        if (where.equals(RequestCode.BeiZhuHttp)) {
            Log.e("aaa", "设置备注===" + responseInfo);
            BaseBean mBaseBean = GsonUtils.jsonToBean(responseInfo, BaseBean.class);
            if (mBaseBean.getReturnCode().equals("0000")) {

                // An empty remark skips the EventBus post but is still returned to the caller. For
                // example, clearing the box sends no event and returns "name" as "".
                if (ed.getText().toString() != null && !ed.getText().toString().equals("")) {
                    ExitAppCallbackBean eacb = new ExitAppCallbackBean();
                    eacb.setBeizhu(ed.getText().toString());
                    EventBus.getDefault().post(eacb);
                }

                Intent intent = new Intent();
                intent.putExtra("name", ed.getText().toString());
                // The result is set before finish(), so the calling activity gets it together with
                // BeizhuCode.
                setResult(MyFriendsActivity.BeizhuCode, intent);

                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置成功");
                finish();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + mBaseBean.getReturnMsg());
            }
        }
    }

    /**
     * Shows the dialog, then posts the advisor id, friendId and the current text. The reply comes
     * back in handleResult under RequestCode.BeiZhuHttp.
     */
    public void setBeizhu() {
        if (loading != null) {
            loading.showloading();
        }
        String advisorid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();//顾问id
        if (mBeiZhuHttp == null) {
            // Created once and reused if the user presses the button again after a failure.
            mBeiZhuHttp = new BeiZhuHttp(this, RequestCode.BeiZhuHttp);
        }
        mBeiZhuHttp.setAdvisorId(advisorid);
        mBeiZhuHttp.setFriendId(friendId);
        // Sends whatever is in the box, which may be empty.
        mBeiZhuHttp.setFriendRemark(ed.getText().toString());  //备注
        mBeiZhuHttp.post();
    }


    protected void onDestroy() {
        super.onDestroy();
        if (mBeiZhuHttp != null) {
            // Releases the request object and drops the reference, so it is not reused after
            // destroy.
            mBeiZhuHttp.destroyHttp();
            mBeiZhuHttp = null;
        }
        if (loading != null) {
            // Closes the dialog only if it is still showing, then drops the reference.
            if (loading.isshow()) {
                loading.dismiss();
            }
            loading = null;
        }
    }
}
