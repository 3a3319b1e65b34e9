/*
 * Loads the circle categories, lists them, and returns the tapped one to the screen that started
 * this one. getFenlei posts the request. handleResult turns the JSON array reply into
 * SelectPeopleBean items, builds a new adapter and attaches the click handler. The click handler
 * sends back the item's code and value and finishes the screen.
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.QuanZiFenleiAdapter;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.bean.quanzi.QuanZiFenleiBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.QuanZiLeixing;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.view.list.OrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类
 */
public class QuanZiFenleiActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ImageView back;
    private OrderListView quanzi_feneli_listview;
    private TextView title;
    private QuanZiFenleiAdapter mQuanZiFenleiAdapter;
    private List<SelectPeopleBean> list;
    private QuanZiLeixing mQuanZiFenleiHttp;
    private QuanZiFenleiBean mQuanZiFenleiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_fenlei);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        back = (ImageView) this.findViewById(R.id.view_header_back_Img);
        title = (TextView) this.findViewById(R.id.view_header_title_Tx);
        title.setText("分类");
        quanzi_feneli_listview = (OrderListView) this.findViewById(R.id.quanzi_feneli_listview);

        back.setOnClickListener(this);
        getFenlei();
    }

    public void getFenlei() {

        if (mQuanZiFenleiHttp == null) {
            // Created once and reused; handleResult checks for the request code given here.
            mQuanZiFenleiHttp = new QuanZiLeixing(this, RequestCode.QuanZiFenleiHttp);
        }
        mQuanZiFenleiHttp.post();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
        }

    }

    @Override
    public void handleResult(String jsonStr, String requestCode) {

        if (requestCode.equals(RequestCode.QuanZiFenleiHttp)) {
            Log.e("aaa", jsonStr);
            // A fresh list and adapter are built on each reply; an empty array gives an empty
            // list.
            list = new ArrayList<SelectPeopleBean>();
            // The reply is parsed as an array with fastjson, and each element is converted on its
            // own with Gson, giving one bean per element in order.
            JSONArray jsonArray = JSONArray.parseArray(jsonStr);
            for (int i = 0; i < jsonArray.size(); i++) {
                SelectPeopleBean pBean = GsonUtils.jsonToBean(jsonArray.getString(i), SelectPeopleBean.class);
                list.add(pBean);
            }
            mQuanZiFenleiAdapter = new QuanZiFenleiAdapter(list);
            quanzi_feneli_listview.setAdapter(mQuanZiFenleiAdapter);
            // The listener is attached only after the list exists, since it indexes that list by
            // the tapped position.
            setOntemClick();
        }
    }

    public void setOntemClick() {
        quanzi_feneli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                intent.putExtra("code", list.get(arg2).getCode());
                intent.putExtra("value", list.get(arg2).getValue());
                // The caller receives CirclePublishActivity.CODE_OK as the result code, with the
                // chosen category in the extras "code" and "value".
                setResult(CirclePublishActivity.CODE_OK, intent);
                finish();

            }
        });
    }
}
