/*
 * Shows the payment details for a group whose id, star name and group name arrive as intent
 * extras. onCreate calls initView, initData and requestData in that order, so the views exist and
 * group_id is set before MyFriendsHttp-style posting of TribePayInfoHttp begins. handleResult
 * fills in the invitation text, the member count and a horizontal row of face URLs through
 * TribePayInfoAdapter. Every exit, through the header back icon, the enter button or the hardware
 * back key, goes through back, which sets RESULT_OK before finishing.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.TribePayInfoAdapter;
import com.talranix.xindai.bean.TribePayInfoBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.TribePayInfoHttp;
import com.talranix.xindai.utils.GsonUtils;

import java.util.List;

public class PayDetailActivity extends Activity implements IResultHandler, View.OnClickListener
{
    private TextView             mTitle;
    private TextView             tripe_keheng_layout_show_title;
    private RecyclerView         tripe_keheng_layout_show_Relayout;
    private TextView             tripe_keheng_layout_show_pay;
    private TextView             tripe_keheng_layout_show_content;
    private ImageView            back;
    private TribePayInfoAdapter  mTribePayInfoAdapter;
    private TribePayInfoHttp     mTribePayInfoHttp;
    private String               group_id, starname, groupname;
    private TextView             pay_detail_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_detail);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        initView();
        initData();
        // Runs after initData so the request carries group_id; if the "goodGroupId" extra is
        // missing the id posted is null.
        requestData();
    }

    public void initView()
    {
        pay_detail_content = (TextView) findViewById(R.id.pay_detail_content);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        mTitle.setText("支付详情");
        tripe_keheng_layout_show_title = (TextView) findViewById(R.id.tripe_keheng_layout_show_title);
        tripe_keheng_layout_show_Relayout = (RecyclerView) findViewById(R.id.tripe_keheng_layout_show_Relayout);
        tripe_keheng_layout_show_pay = (TextView) findViewById(R.id.tripe_keheng_layout_show_pay);
        tripe_keheng_layout_show_pay.setText("进入部落");
        tripe_keheng_layout_show_pay.setOnClickListener(this);
        tripe_keheng_layout_show_content = (TextView) findViewById(R.id.tripe_keheng_layout_show_content);
        tripe_keheng_layout_show_content.setText(R.string.pay_content);
    }

    public void initData()
    {
        if (getIntent() != null)
        {
            if (getIntent().getStringExtra("goodGroupId") != null)
            {
                group_id = getIntent().getStringExtra("goodGroupId");
            }
            if (getIntent().getStringExtra("starname") != null)
            {
                starname = getIntent().getStringExtra("starname");
            }
            if (getIntent().getStringExtra("groupname") != null)
            {
                groupname = getIntent().getStringExtra("groupname");
            }
        }
    }

    public void requestData()
    {
        // The request object is built once and reused if requestData is called again.
        if (mTribePayInfoHttp == null)
        {
            mTribePayInfoHttp = new TribePayInfoHttp(this, RequestCode.TribePayInfoHttp);
        }

        mTribePayInfoHttp.setGroupId(group_id);
        mTribePayInfoHttp.post();

    }

    @Override
    public void handleResult(String json, String requestName)
    {
        if (requestName.equals(RequestCode.TribePayInfoHttp))
        {
            // A null or empty reply is ignored, leaving the screen as initView set it.
            if (json != null && !json.equals(""))
            {
                TribePayInfoBean mTribePayInfoBean = GsonUtils.jsonToBean(json, TribePayInfoBean.class);
                if (mTribePayInfoBean != null)
                {
                    // Only a "0000" return code fills the screen; any other code leaves every
                    // field unchanged.
                    if (mTribePayInfoBean.getReturnCode().equals("0000"))
                    {
                        // A missing "starname" or "groupname" extra leaves the field null, which
                        // string concatenation renders as the text "null".
                        pay_detail_content.setText("星主" + starname + "邀请您加入" + groupname);
                        tripe_keheng_layout_show_title.setText(mTribePayInfoBean.getReturnData().getMemberNum() + "人正在参与讨论");
                        if (mTribePayInfoBean.getReturnData().getFaceUrl() != null)
                        {
                            List<String> mlist = mTribePayInfoBean.getReturnData().getFaceUrl();
                            // The adapter is built only on the first reply with face URLs; later
                            // replies do not swap in a new list.
                            if (mTribePayInfoAdapter == null){
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                                tripe_keheng_layout_show_Relayout.setLayoutManager(mLayoutManager);
                                // The manager is already attached when its orientation changes,
                                // which makes the avatars lay out in one horizontal row.
                                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                mTribePayInfoAdapter = new TribePayInfoAdapter(mlist);
                                tripe_keheng_layout_show_Relayout.setAdapter(mTribePayInfoAdapter);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_header_back_Img:
                back();
                break;
            // The enter button leaves through back as well, so the caller receives the same
            // RESULT_OK as for the back icon.
            case R.id.tripe_keheng_layout_show_pay://进入部落
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here so it also goes through back and returns
        // RESULT_OK rather than the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back()
    {
        // All three exit paths come through here, so the calling activity cannot tell from the
        // result code which one the user chose.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the request stops a reply arriving after finish from reaching handleResult.
        if(mTribePayInfoHttp != null){
            mTribePayInfoHttp.destroyHttp();
            mTribePayInfoHttp = null;
        }
        if(mTribePayInfoAdapter != null){
            mTribePayInfoAdapter = null;
        }
    }
}
