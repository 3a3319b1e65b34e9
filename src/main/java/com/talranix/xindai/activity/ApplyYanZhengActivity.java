/*
 * Sends a friend request with a verification message to the user named in the "identifier" extra.
 * initData cleans that identifier, and the send button calls setApply, which shows the loading
 * dialog and posts ApplyYanZhengHttp. handleResult closes the dialog, then finishes on "0000" or
 * shows the server's message and stays. onDestroy releases the request object and the dialog.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ApplyYanZhengHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

//申请验证

public class ApplyYanZhengActivity extends Activity implements View.OnClickListener, IResultHandler {

    // 关于头部的组件
    private ImageView back;      //返回
    private TextView title;      //标题

    private EditText ed; //验证内容
    private TextView yanzheng_send; //发送

    private ApplyYanZhengHttp mApplyYanZhengHttp;
    private DialogLoading loading;

    /**
     * Stays empty when the extra is missing, null or empty.
     */
    private String identifier = "";    //朋友id

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_apply_yanzheng);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        // Only sets identifier, so it can run before the views are looked up.
        initData();
        loading = new DialogLoading(this);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);

        ed = (EditText) findViewById(R.id.yanzheng_edt);

        yanzheng_send = (TextView) findViewById(R.id.yanzheng_send);
        yanzheng_send.setOnClickListener(this);

        title.setText("验证申请");

        back.setOnClickListener(this);
    }

    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("identifier") != null && !getIntent().getExtras().getString("identifier").equals("")) {
            identifier = getIntent().getExtras().getString("identifier");
            // String.replace removes every occurrence of AppConstants.app_test, not only a prefix.
            if (identifier.contains(AppConstants.app_test)) {
                identifier = identifier.replace(AppConstants.app_test, "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.yanzheng_send://发送
                setApply();
                break;
            default:

                break;
        }
    }

    @Override
    public void handleResult(String responseInfo, String where) {
        // Closes the dialog before checking the request code, so any reply ends the waiting state.
        if (loading != null) {
            loading.dismiss();
        }
        if (where.equals(RequestCode.ApplyYanZhengHttp)) {
            BaseBean mBaseBean = GsonUtils.jsonToBean(responseInfo, BaseBean.class);
            // On success the screen closes. On any other code it stays open so the user can send
            // again.
            if (mBaseBean.getReturnCode().equals("0000")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("申请添加好友成功");
                finish();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + mBaseBean.getReturnMsg());
            }
        }
    }

    public void setApply() {
        if (loading != null) {
            loading.showloading();
        }
        String advisorid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();//顾问id
        if (mApplyYanZhengHttp == null) {
            // Created on the first send and reused for later sends, until onDestroy releases it.
            mApplyYanZhengHttp = new ApplyYanZhengHttp(this, RequestCode.ApplyYanZhengHttp);
        }
        mApplyYanZhengHttp.setAdvisorId(advisorid);

        // An identifier equal to "r8china_app" is sent as friend id "-1". Any other value,
        // including the empty default, is sent unchanged.
        if (!identifier.equals("r8china_app")) {
            mApplyYanZhengHttp.setFriendId(identifier);
        } else {
            mApplyYanZhengHttp.setFriendId("-1");
        }
        // The message goes out exactly as typed and may be empty.
        mApplyYanZhengHttp.setVerifyContent(ed.getText().toString());
        mApplyYanZhengHttp.post();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mApplyYanZhengHttp != null) {
            // Releases the request object and drops the reference, so it is not reused after
            // destroy.
            mApplyYanZhengHttp.destroyHttp();
            mApplyYanZhengHttp = null;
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
