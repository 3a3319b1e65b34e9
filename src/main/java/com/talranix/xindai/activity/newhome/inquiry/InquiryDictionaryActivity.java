/*
 * Shows a single-choice dictionary picker. onCreate reads the type, title and previously chosen
 * code from the launching Intent, shows a loading dialog and posts a request for that dictionary
 * type. The HTTP helper calls back handleResult with a JSON array, which parseData turns into
 * beans. The bean whose code equals the previous code is marked selected before the list is handed
 * to a four-column grid adapter. Tapping the confirm text returns the value and code of a selected
 * bean as the activity result, and onDestroy releases the dialog, the request and the list.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryDictionaryAdapter;
import com.talranix.xindai.bean.newmine.WeiHuRenBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.inquiry.InquiryTypeDictionaryHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 询单字典单选
 */
public class InquiryDictionaryActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ImageView back;//返回按钮
    private TextView tx;//标题
    private RecyclerView fuzeren_recycle;//字典列表
    private InquiryTypeDictionaryHttp inquiryTypeDictionaryHttp;//数据接口
    private InquiryDictionaryAdapter inquiryDictionaryAdapter;
    private DialogLoading loding;//加载
    private TextView view_header_rightTx;//选择确定按钮
    private ArrayList<WeiHuRenBean> list;
    /**
     * type, title and code_old come from Intent extras in onCreate; value and code are filled only
     * when the confirm text is tapped.
     */
    private String type="";
    private String title="";
    private String value="";
    private String code="";
    private String code_old="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inquirydictionary);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loding=new DialogLoading(this);
        // The dialog is shown before the request is posted and is dismissed in handleResult once
        // the data has arrived.
        loding.showloading();
        type=getIntent().getStringExtra("type");
        title=getIntent().getStringExtra("title");
        code_old=getIntent().getStringExtra("code");
        back=(ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        tx=(TextView)findViewById(R.id.view_header_title_Tx);
        tx.setText(title);
        view_header_rightTx=(TextView)findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);
        view_header_rightTx.setText("确定");
        fuzeren_recycle=(RecyclerView)findViewById(R.id.fuzeren_recycle);
        requestData();
    }
    public void select(){

    }

    /**
     * 请求字典数据
     */
    public void requestData(){
        // The request object is created once and reused, so a repeated call only sets the type
        // again and posts again; onDestroy is where it is released.
        if (inquiryTypeDictionaryHttp == null) {
            inquiryTypeDictionaryHttp = new InquiryTypeDictionaryHttp(this, RequestCode.InquiryTypeDictionaryHttp);
        }
        inquiryTypeDictionaryHttp.setType(type);
        inquiryTypeDictionaryHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Until the response has arrived list is null, so confirming does nothing and the
                // screen stays open.
                if(list==null)break;
                // Each flagged bean overwrites value and code, so if several beans carry "true"
                // the last one in list order wins. With none flagged, both keep their empty-string
                // defaults and are still returned.
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getSelected().equals("true")){
                        value=list.get(i).getValue();
                        code=list.get(i).getCode();
                    }
                }
                Intent mIntent=new Intent();
                mIntent.putExtra("value",value);
                mIntent.putExtra("code",code);
                setResult(RESULT_OK,mIntent);
                finish();
                break;
        }
    }
    @Override
    public void handleResult(String result, String msgType) {
        list=parseData(result);
        Log.e("MzPushMessageReceiver", "handleResult:list "+list );
        // The grid has four columns and scrolls vertically.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL);
        fuzeren_recycle.setLayoutManager(mLayoutManager);
        // Marking the bean that matches the code passed in shows the earlier choice when the
        // picker is reopened. The match uses exact string equality.
        for(WeiHuRenBean bean:list){
            if(bean.getCode().equals(code_old)){
                bean.setSelected("true");
            }
        }
        inquiryDictionaryAdapter = new InquiryDictionaryAdapter(this, list);
        fuzeren_recycle.setAdapter(inquiryDictionaryAdapter);
        loding.dismiss();
    }

    public ArrayList<WeiHuRenBean> parseData(String result){
        ArrayList<WeiHuRenBean> list=new ArrayList<>();
        try{
            // Any JSON or Gson failure is caught and printed, so the caller gets the beans added
            // before the failure. This may be an empty list, but never null.
            JSONArray obj=new JSONArray(result);
            Gson gson=new Gson();
            for(int i=0;i<obj.length();i++){
                WeiHuRenBean bean=gson.fromJson(obj.optJSONObject(i).toString(),WeiHuRenBean.class);
                list.add(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loding != null) {
            if (loding.isshow()) {
                loding.dismiss();
            }
            loding = null;
        }
        // The request is released and dropped so it is not reused after the activity is gone.
        if (inquiryTypeDictionaryHttp != null) {
            inquiryTypeDictionaryHttp.destroyHttp();
            inquiryTypeDictionaryHttp = null;
        }
        if (inquiryDictionaryAdapter != null) {
            inquiryDictionaryAdapter = null;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
