/*
 * Shows a multi-choice dictionary picker built from tappable labels in a FlowGroupView. onCreate
 * splits the comma-separated previous codes from the Intent, shows a loading dialog and posts a
 * request for the dictionary type. handleResult parses the JSON array into beans, marks the beans
 * whose codes were passed in, and adds one label per bean. Each label's click handler flips the
 * selected flag of the bean at its position and restyles the label, so list holds the selection
 * state. Confirming joins the values and codes of all flagged beans with commas and returns them
 * as the activity result.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.newmine.WeiHuRenBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.inquiry.InquiryTypeDictionaryHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.view.list.FlowGroupView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 多项查询字典
 */
public class InquiryManyDictionaryActivity extends Activity implements View.OnClickListener,IResultHandler{
    private ImageView back;//返回按钮
    private TextView tx;//标题
    private FlowGroupView flowGroupView;
    private RecyclerView fuzeren_recycle;
    private InquiryTypeDictionaryHttp inquiryTypeDictionaryHttp;//数据接口
    private DialogLoading loding;
    private TextView view_header_rightTx;//选择确定按钮
    private String type = "";
    private String title = "";
    private String value = "";
    private String code = "";
    private String code_old = "";
    private ArrayList<WeiHuRenBean> list;
    private int select=-1;
    /**
     * Holds the previously chosen codes. It stays null when the "code" extra is absent or empty,
     * and null makes handleResult add every label unselected.
     */
    private String[] split_code=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inquiry_dictionary2);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        type=getIntent().getStringExtra("type");
        title=getIntent().getStringExtra("title");
        code_old=getIntent().getStringExtra("code");
        // For example, "3,7" becomes ["3","7"]. Confirming produces the same comma format, so a
        // returned code string can be passed straight back in.
        if(code_old!=null&&!code_old.equals("")){
            split_code=code_old.split(",");
        }
        back=(ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        tx=(TextView)findViewById(R.id.view_header_title_Tx);
        tx.setText(title);
        view_header_rightTx=(TextView)findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);
        view_header_rightTx.setText("确定");
        flowGroupView=(FlowGroupView)findViewById(R.id.flowGroupView);
        fuzeren_recycle=(RecyclerView)findViewById(R.id.fuzeren_recycle);
        // Unlike the single-choice screen, the loading dialog here is built with the application
        // object rather than this activity.
        loding=new DialogLoading(BaseApplication.getInstance());
        loding.showloading();
        requestData();
    }
    public void select(){


    }

    /**
     * 请求多项查询字典
     */
    public void requestData(){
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
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getSelected().equals("true")){
                        // The first flagged bean starts both strings and later ones are appended
                        // after a comma, in list order. For flagged beans with codes 1 and 3 and
                        // values A and C, code becomes "1,3" and value "A,C". With none flagged,
                        // both stay empty.
                        if(code.equals("")){
                            value=list.get(i).getValue();
                            code=list.get(i).getCode();
                        }else{
                            value=value+","+list.get(i).getValue();
                            code=code+","+list.get(i).getCode();
                        }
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
        int size=list.size();
        if(split_code==null){
            for(int i=0;i<size;i++){
                addTextView(list.get(i).getValue(), flowGroupView,false,i);
            }
        }else{
            // 与已选编码匹配的项标为选中，全部不匹配时才按未选中添加
            for (int i=0;i<size;i++){
                // length counts how many previous codes differ from this bean's code. For example,
                // with codes ["2","5"], a bean with code 4 reaches 2, equals split_code.length and
                // is added plain. A bean with code 2 is added selected on the first comparison and
                // only reaches 1.
                int length=0;
                for(String s:split_code){
                    if(list.get(i).getCode().equals(s)){
                        list.get(i).setSelected("true");
                        addTextView(list.get(i).getValue(), flowGroupView,true,i);
                    }else{
                        length++;
                        if(split_code.length==length){
                            addTextView(list.get(i).getValue(), flowGroupView,false,i);
                        }
                    }
                }
            }
        }
        // The dialog is dismissed only if it is still showing.
        if(loding.isshow()){
            loding.dismiss();
        }
    }

    /**
     * Builds one label whose look depends on seclete: the red label shape with red text when
     * selected, the plain shape with grey text otherwise. Margins and padding come from dimension
     * resources, and the text is kept to one line, ellipsized in the middle.
     */
    private void addTextView(String text, FlowGroupView flowGroup, boolean seclete, final int position) {
        final TextView tv = new TextView(this);
        ViewGroup.MarginLayoutParams lp=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int)getResources().getDimension(R.dimen.space_size_6),
                0,
                (int)getResources().getDimension(R.dimen.space_size_6),
                (int)getResources().getDimension(R.dimen.space_size_10));
        tv.setLayoutParams(lp);
        if(seclete){
            tv.setBackgroundResource(R.drawable.shape_inquiry_label_red);
            tv.setTextColor(Color.parseColor("#E70000"));
        }else{
            tv.setBackgroundResource(R.drawable.shape_inquiry_label);
            tv.setTextColor(Color.parseColor("#999999"));
        }
        tv.setText(text);
        tv.setTextSize(14);
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setPadding((int)getResources().getDimension(R.dimen.space_size_10),
                (int)getResources().getDimension(R.dimen.space_size_4),
                (int)getResources().getDimension(R.dimen.space_size_10),
                (int)getResources().getDimension(R.dimen.space_size_4));
        initEvents(tv,position);
        // Labels are added in list order starting at 0, so inserting at position keeps each
        // child's index equal to its bean's index in list.
        flowGroup.addView(tv,position);
        flowGroup.requestLayout();
    }

    /**
     * The handler reads the bean at the captured position on every tap, so the bean's flag, not
     * the label's look, decides which way the toggle goes. The flag it writes is what the confirm
     * branch of onClick later collects.
     */
    private void initEvents(final TextView tv,final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getSelected().equals("true")){

                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setBackgroundResource(R.drawable.shape_inquiry_label);
                    list.get(position).setSelected("false");
                }else {
                    tv.setTextColor(Color.parseColor("#E70000"));
                    tv.setBackgroundResource(R.drawable.shape_inquiry_label_red);
                    list.get(position).setSelected("true");
                }
            }
        });
    }

    /**
     * Parses the same way as the single-choice screen: failures are caught and printed, and the
     * beans parsed so far are returned, never null.
     */
    public ArrayList<WeiHuRenBean> parseData(String result){
        ArrayList<WeiHuRenBean> list=new ArrayList<>();
        try{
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
        if (inquiryTypeDictionaryHttp != null) {
            inquiryTypeDictionaryHttp.destroyHttp();
            inquiryTypeDictionaryHttp = null;
        }
        // The list is cleared and dropped after the request is released.
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
