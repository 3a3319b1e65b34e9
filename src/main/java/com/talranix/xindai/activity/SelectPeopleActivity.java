/*
 * Loads a list of maintainers from the server, shows them in a grid, and returns the one the user
 * taps to the caller. onCreate sets up the header, shows a loading dialog and posts
 * SelectPeopleHttp with the dictionary type "REFERRER_NAME_DIC". handleResult turns the JSON array
 * into SelectPeopleBean entries, adds one extra entry for "no maintainer", and attaches the
 * adapter. A tap sends that entry's code and value back with RESULT_OK.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.SelectPeopleAdapter;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 选择维护人员
 */

public class SelectPeopleActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ImageView back;
    private TextView tx;
    private GridView select_people_gridview;
    private SelectPeopleAdapter mSelectPeopleAdapter;
    private SelectPeopleHttp mSelectPeopleHttp;
    private List<SelectPeopleBean> list;
    private DialogLoading loding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectpeople);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        tx = (TextView) findViewById(R.id.view_header_title_Tx);
        tx.setText("选择维护人");
        select_people_gridview = (GridView) findViewById(R.id.select_people_gridview);

        // The dialog is built with the application context; it is dismissed in handleResult and
        // again, if still showing, in onDestroy.
        loding = new DialogLoading(BaseApplication.getInstance());
        loding.showloading();

        requestData();
    }

    public void requestData() {
        if (mSelectPeopleHttp == null) {
            mSelectPeopleHttp = new SelectPeopleHttp(this, RequestCode.SelectPeopleHttp);
        }
        mSelectPeopleHttp.setType("REFERRER_NAME_DIC");
        mSelectPeopleHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }

    }

    @Override
    public void handleResult(String result, String code) {
        if (result != null && !result.equals("")) {
            list = new ArrayList<>();
            // fastjson splits the array, and Gson maps each element's JSON string to a bean.
            JSONArray object = JSONArray.parseArray(result);
            for (int i = 0; i < object.size(); i++) {
                SelectPeopleBean mBanner = GsonUtils.jsonToBean(object.getString(i), SelectPeopleBean.class);
                list.add(mBanner);
                // Adds the "无维护人"/"none" entry after the last server item. For example, 3 items
                // give a list of 4. An empty array skips the loop, so no extra entry is added.
                if (i == object.size() - 1) {
                    SelectPeopleBean mBanner2 = new SelectPeopleBean("无维护人", "none", false);
                    list.add(mBanner2);
                }
            }
            // The adapter and the tap listener are set up only on the first non-empty reply.
            if (mSelectPeopleAdapter == null) {
                mSelectPeopleAdapter = new SelectPeopleAdapter(list);
                select_people_gridview.setAdapter(mSelectPeopleAdapter);
                select();
            }
        }
        // The loading dialog closes whether or not the reply had content.
        if (loding.isshow()) {
            loding.dismiss();
        }
    }

    public void select() {
        select_people_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Sends the tapped entry's code and value back under those two extra keys.
                intent.putExtra("code", list.get(position).getCode());
                intent.putExtra("value", list.get(position).getValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is showing, releases the request, and drops the adapter and list
        // references.
        if (loding != null) {
            if (loding.isshow()) {
                loding.dismiss();
            }
            loding = null;
        }
        if (mSelectPeopleHttp != null) {
            mSelectPeopleHttp.destroyHttp();
            mSelectPeopleHttp = null;
        }
        if (mSelectPeopleAdapter != null) {
            mSelectPeopleAdapter = null;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
    }

}
