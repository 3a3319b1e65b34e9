/*
 * Collects a loan inquiry form and hands it to InquiryMatchActivity. On creation the screen binds
 * its views, builds one shared popup list and sends eight dictionary requests. Their replies
 * arrive in handleResult, are turned into bean lists by parseData, and are stored by request code.
 * Tapping a choice field sets index and calls getList, which loads the matching list into the
 * popup; the item listener then reads the same index to write the chosen value into that field and
 * its code into a String field. Submit checks the amount text and the period code before packing
 * every value into an intent, and the reset button clears the fields and codes.
 */
package com.talranix.xindai.activity.newhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newhome.InquiryAddPopAdapter;
import com.talranix.xindai.bean.newhome.InquiryDictionaryBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.InquiryAddHttp;
import com.talranix.xindai.http.rquest.newhome.InquiryDictionaryHttp;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the result handler for its own HTTP requests and as the click listener for the header,
 * the form fields and the popup cancel button, so every click passes through one switch on view
 * id.
 */
public class InquiryAddActivity extends Activity implements IResultHandler, View.OnClickListener{
    /**
     * Reassigned by each getDictionary method, so after onCreate it refers only to the last
     * request built; replies are told apart by request code, not by this object.
     */
    private InquiryDictionaryHttp inquiryDictionaryHttp;
    private InquiryAddHttp inquiryAddHttp;
    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    private LinearLayout home_inquiry_ll;
    private EditText home_inquiry_add_jine;
    private TextView home_inquiry_add_qixian;
    private EditText home_inquiry_add_age;
    private EditText home_inquiry_add_miaoshu;
    private TextView home_inquiry_add_shebao;
    private TextView home_inquiry_add_gongjijin;
    private TextView home_inquiry_add_zhiye;
    private TextView home_inquiry_add_fangzi;
    private TextView home_inquiry_add_che;
    private TextView home_inquiry_add_zhengxin;
    private TextView home_inquiry_add_huankuan;
    private TextView home_inquiry_add_guanjianzi;
    private TextView home_inquiry_add_tijiao;
    private TextView home_inquiry_add_cancle;

    private PopupWindow pop = null;
    private TextView cancle,inquiry_list_tv,inquir_list_empty,inquir_list_experience ;
    private ListView inquiry_add_list;
    /**
     * Each list stays null until its dictionary reply reaches handleResult, and is replaced whole
     * on every reply. YES_OR_NO backs two fields, index 1 and index 2.
     */
    private ArrayList<InquiryDictionaryBean> DictionaryList_YES_OR_NO;
    private ArrayList<InquiryDictionaryBean>DictionaryList_ID_TYPE;
    private ArrayList<InquiryDictionaryBean>DictionaryList_PROPERTY_TYPE;
    private ArrayList<InquiryDictionaryBean>DictionaryList_CREDIT_TYPE;
    private ArrayList<InquiryDictionaryBean>DictionaryList_RETURN_TYPE;
    private ArrayList<InquiryDictionaryBean>DictionaryList_PERIOD;
    private ArrayList<InquiryDictionaryBean>DictionaryList_MATCHING_KEYWORD;
    private ArrayList<InquiryDictionaryBean>DictionaryList_AUTOCAR_TYPE;
    /**
     * Records which choice field opened the popup, from 1 to 9, and is set in onClick before
     * getList. getList and the item listener both read it, so the list shown and the field written
     * always agree. It stays 0 only until the first tap.
     */
    private int index=0;
    private InquiryAddPopAdapter inquiryAddPopAdapter;

    /**
     * Codes picked from the dictionaries; an empty string means nothing chosen yet. The reset
     * button sets all of them back to empty, and submit blocks only while qixianCode is empty.
     */
    private String shebaoCode="";
    private String gongjijinCode="";
    private String cheCode="";
    private String zhiyeCode="";
    private String fangziCode="";
    private String zhengxinCode="";
    private String huankuanCode="";
    private String qixianCode="";
    private String guanjianziCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_add);
        StatusBarUtil.setColor(InquiryAddActivity.this,Color.parseColor("#d60000"),0);


        // Order matters: initListener sets a listener on inquiry_add_list, which InitPoPView
        // creates, so swapping those two calls would throw a NullPointerException.
        initView();
        InitPoPView();
        initListener();
        // The eight requests are sent without waiting for each other; replies may come back in any
        // order, and handleResult routes each one by its request code.
        getDictionary1();
        getDictionary2();
        getDictionary3();
        getDictionary4();
        getDictionary5();
        getDictionary6();
        getDictionary7();
        getDictionary8();
    }
    //是否
    private void getDictionary1() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_YES_OR_NO);
        inquiryDictionaryHttp.setType("YES_OR_NO");
        inquiryDictionaryHttp.post();

    }
    //职业
    private void getDictionary2() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_ID_TYPE);
        inquiryDictionaryHttp.setType("ID_TYPE");
        inquiryDictionaryHttp.post();
    }
    //房产类型
    private void getDictionary3() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_PROPERTY_TYPE);
        inquiryDictionaryHttp.setType("PROPERTY_TYPE");
        inquiryDictionaryHttp.post();
    }
    //征信记录
    private void getDictionary4() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_CREDIT_TYPE);
        inquiryDictionaryHttp.setType("CREDIT_TYPE");
        inquiryDictionaryHttp.post();
    }
    //还款计划
    private void getDictionary5() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_RETURN_TYPE);
        inquiryDictionaryHttp.setType("RETURN_TYPE");
        inquiryDictionaryHttp.post();
    }
    //产品期限
    private void getDictionary6() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_PERIOD);
        inquiryDictionaryHttp.setType("PERIOD");
        inquiryDictionaryHttp.post();
    }
    //匹配关键字
    private void getDictionary7() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_MATCHING_KEYWORD);
        inquiryDictionaryHttp.setType("MATCHING_KEYWORD");
        inquiryDictionaryHttp.post();
    }
    //车辆类型
    private void getDictionary8() {
        inquiryDictionaryHttp = new InquiryDictionaryHttp(this,
                RequestCode.InquiryDictionaryHttp_AUTOCAR_TYPE);
        inquiryDictionaryHttp.setType("AUTOCAR_TYPE");
        inquiryDictionaryHttp.post();
    }






    /**
     * Finds the header and form views, sets the title text and hides the right header text. It
     * then registers this activity as the click listener for the back image and for every choice,
     * submit and reset view.
     */
    private void initView() {
        back=(ImageView)findViewById(R.id.view_header_back_Img);
        title=(TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx=(TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("产品匹配信息表");
        view_header_rightTx.setVisibility(View.GONE);

        home_inquiry_ll=(LinearLayout) findViewById(R.id.home_inquiry_ll);
        home_inquiry_add_jine=(EditText) findViewById(R.id.home_inquiry_add_jine);
        //光标移到末尾
        home_inquiry_add_jine.setSelection(home_inquiry_add_jine.getText().length());
        home_inquiry_add_qixian=(TextView) findViewById(R.id.home_inquiry_add_qixian);
        home_inquiry_add_age=(EditText) findViewById(R.id.home_inquiry_add_age);
        home_inquiry_add_age.setSelection(home_inquiry_add_age.getText().length());
        home_inquiry_add_miaoshu =(EditText)findViewById(R.id.home_inquiry_add_miaoshu);
        home_inquiry_add_shebao=(TextView) findViewById(R.id.home_inquiry_add_shebao);
        home_inquiry_add_gongjijin=(TextView) findViewById(R.id.home_inquiry_add_gongjijin);
        home_inquiry_add_zhiye=(TextView) findViewById(R.id.home_inquiry_add_zhiye);
        home_inquiry_add_fangzi=(TextView) findViewById(R.id.home_inquiry_add_fangzi);
        home_inquiry_add_che=(TextView) findViewById(R.id.home_inquiry_add_che);
        home_inquiry_add_zhengxin=(TextView) findViewById(R.id.home_inquiry_add_zhengxin);
        home_inquiry_add_huankuan=(TextView) findViewById(R.id.home_inquiry_add_huankuan);
        home_inquiry_add_guanjianzi=(TextView) findViewById(R.id.home_inquiry_add_guanjianzi);
        home_inquiry_add_tijiao=(TextView) findViewById(R.id.home_inquiry_add_tijiao);
        home_inquiry_add_cancle=(TextView) findViewById(R.id.home_inquiry_add_cancle);




        // Every listener registered here is this activity, so each of these ids needs a case in
        // onClick to have any effect.
        home_inquiry_add_cancle.setOnClickListener(this);
        home_inquiry_add_shebao.setOnClickListener(this);
        home_inquiry_add_gongjijin.setOnClickListener(this);
        home_inquiry_add_zhiye.setOnClickListener(this);
        home_inquiry_add_fangzi.setOnClickListener(this);
        home_inquiry_add_che.setOnClickListener(this);
        home_inquiry_add_zhengxin.setOnClickListener(this);
        home_inquiry_add_huankuan.setOnClickListener(this);
        home_inquiry_add_guanjianzi.setOnClickListener(this);
        home_inquiry_add_tijiao.setOnClickListener(this);
        home_inquiry_add_qixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through with no action. The popup cancel button also arrives here,
        // because InitPoPView registers this activity on it.
        switch (v.getId()) {
            case R.id.item_popupwindows_cancel:
                disPop();
                break;
            case R.id.home_inquiry_add_cancle:
                // Reset restores the placeholder text 请选择 on every choice field and empties the
                // edit texts. It then clears all nine codes in one chained assignment, so a later
                // submit does not send stale selections.
                home_inquiry_add_jine.setText("");
                home_inquiry_add_qixian.setText("请选择");
                home_inquiry_add_age.setText("");
                home_inquiry_add_shebao.setText("请选择");
                home_inquiry_add_gongjijin.setText("请选择");
                home_inquiry_add_zhiye.setText("请选择");
                home_inquiry_add_fangzi.setText("请选择");
                home_inquiry_add_che.setText("请选择");
                home_inquiry_add_zhengxin.setText("请选择");
                home_inquiry_add_huankuan.setText("请选择");
                home_inquiry_add_guanjianzi.setText("请选择");
                home_inquiry_add_miaoshu.setText("");
                shebaoCode=gongjijinCode=cheCode=zhiyeCode=fangziCode=zhengxinCode=huankuanCode=qixianCode=guanjianziCode="";
                break;
            case R.id.home_inquiry_add_shebao:
                // Each choice field stores its own index before calling getList; that value
                // decides both the list shown and, later, the field that receives the pick.
                index=1;
                getList();
                break;
            case R.id.home_inquiry_add_gongjijin:
                index=2;
                getList();
                break;
            case R.id.home_inquiry_add_zhiye:
                index=3;
                getList();
                break;
            case R.id.home_inquiry_add_fangzi:
                index=4;
                getList();
                break;
            case R.id.home_inquiry_add_che:
                index=5;
                getList();
                break;
            case R.id.home_inquiry_add_zhengxin:
                index=6;
                getList();
                break;
            case R.id.home_inquiry_add_huankuan:
                index=7;
                getList();
                break;
            case R.id.home_inquiry_add_guanjianzi:
                index=8;
                getList();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.home_inquiry_add_qixian:
                // The period field uses index 9, which getList pairs with DictionaryList_PERIOD.
                index=9;
                getList();
                break;
            case R.id.home_inquiry_add_tijiao:
                // The amount counts as missing when it is empty or when it still equals the prompt
                // text itself.
                if (home_inquiry_add_jine.getText().toString().equals("请输入借款金额") || home_inquiry_add_jine.getText().toString().equals("")){
                    ToastUtils.getInstance(InquiryAddActivity.this).show("请输入借款金额");
                }else {
                    // Period is the only required choice. It is tested through qixianCode rather
                    // than the field's text, because that text reads 请选择 until a pick is made.
                    if (qixianCode.equals("")){
                        ToastUtils.getInstance(InquiryAddActivity.this).show("请选择借款期限");
                    }else {

                        // All other values are sent as they are, so unset codes go out as empty
                        // strings. The keyword code travels under the key tags.
                        Intent intent = new Intent(InquiryAddActivity.this,InquiryMatchActivity.class);
                        intent.putExtra("jine",home_inquiry_add_jine.getText().toString());
                        intent.putExtra("qixian",qixianCode);
                        intent.putExtra("age",home_inquiry_add_age.getText().toString());
                        intent.putExtra("shebaoCode",shebaoCode);
                        intent.putExtra("gongjijinCode",gongjijinCode);
                        intent.putExtra("zhiyeCode",zhiyeCode);
                        intent.putExtra("fangziCode",fangziCode);
                        intent.putExtra("cheCode",cheCode);
                        intent.putExtra("zhengxinCode",zhengxinCode);
                        intent.putExtra("huankuanCode",huankuanCode);
                        intent.putExtra("miaoshu",home_inquiry_add_miaoshu.getText().toString());
                        intent.putExtra("tags",guanjianziCode);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    private void getList() {

            // A fresh adapter is built on every open, so the popup shows the list for the current
            // index. Index 1 and index 2 both show the YES_OR_NO list. For example, tapping the
            // che field sets index 5, loads DictionaryList_AUTOCAR_TYPE and then shows the popup.
            if (index == 1 || index == 2) {
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_YES_OR_NO);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 3){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_ID_TYPE);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 4){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_PROPERTY_TYPE);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 5){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_AUTOCAR_TYPE);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 6){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_CREDIT_TYPE);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 7){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_RETURN_TYPE);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 8){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_MATCHING_KEYWORD);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }else if(index == 9){
                inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryAddActivity.this, DictionaryList_PERIOD);
                inquiry_add_list.setAdapter(inquiryAddPopAdapter);
                inquiryAddPopAdapter.notifyDataSetChanged();
            }
            // The popup matches its parent in size, so anchoring it at the bottom of
            // home_inquiry_ll with zero offsets lays it over the form.
            pop.showAtLocation(home_inquiry_ll, Gravity.BOTTOM,0,0);

    }


        @Override
    public void handleResult(String data, String requestCode) {
            if (requestCode.equals(RequestCode.InquiryDictionaryHttp_YES_OR_NO)) {
                Log.e("TCVideoPreviewActivity", "handleResult: 111" + data);
                DictionaryList_YES_OR_NO = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_ID_TYPE)){
                Log.e("TCVideoPreviewActivity", "handleResult: 222" + data);
                DictionaryList_ID_TYPE = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_PROPERTY_TYPE)){
                Log.e("TCVideoPreviewActivity", "handleResult: 333" + data);
                DictionaryList_PROPERTY_TYPE = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_CREDIT_TYPE)){
                Log.e("TCVideoPreviewActivity", "handleResult: 444" + data);
                DictionaryList_CREDIT_TYPE = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_RETURN_TYPE)){
                Log.e("TCVideoPreviewActivity", "handleResult: 555" + data);
                DictionaryList_RETURN_TYPE = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_PERIOD)){
                Log.e("TCVideoPreviewActivity", "handleResult: 666" + data);
                DictionaryList_PERIOD = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_MATCHING_KEYWORD)){
                Log.e("TCVideoPreviewActivity", "handleResult: 777" + data);
                DictionaryList_MATCHING_KEYWORD = parseData(data);
            }else if (requestCode.equals(RequestCode.InquiryDictionaryHttp_AUTOCAR_TYPE)){
                Log.e("TCVideoPreviewActivity", "handleResult: 888" + data);
                DictionaryList_AUTOCAR_TYPE = parseData(data);
            }

    }

    /**
     * Parses a JSON array of objects and maps each element to an InquiryDictionaryBean through
     * Gson. Any exception is printed, and the beans parsed so far are returned. Text that is not a
     * JSON array gives an empty list. For an array of two objects followed by a number,
     * optJSONObject returns null for the number and calling toString on it throws, which leaves a
     * list of two. The result is never null.
     */
    public ArrayList<InquiryDictionaryBean> parseData(String data){
        ArrayList<InquiryDictionaryBean> mDictData=new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson=new Gson();
            InquiryDictionaryBean ibean;
            JSONObject obj;
            for (int i=0;i<jsonArray.length();i++){
                obj=jsonArray.optJSONObject(i);
                ibean=gson.fromJson(obj.toString(), InquiryDictionaryBean.class);
                mDictData.add(ibean);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return mDictData;
    }
    private void initListener(){
        // The tapped position indexes the same list that getList chose for the current index, so
        // the value shown and the code stored both come from the row tapped. Each branch writes
        // the visible value to its field and the code to the matching code field.
        inquiry_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(index == 1){
                    home_inquiry_add_shebao.setText(DictionaryList_YES_OR_NO.get(position).getValue());
                    shebaoCode=DictionaryList_YES_OR_NO.get(position).getCode();
                }else if(index == 2){
                    home_inquiry_add_gongjijin.setText(DictionaryList_YES_OR_NO.get(position).getValue());
                    gongjijinCode=DictionaryList_YES_OR_NO.get(position).getCode();
                }else if(index == 3){
                    home_inquiry_add_zhiye.setText(DictionaryList_ID_TYPE.get(position).getValue());
                    zhiyeCode=DictionaryList_ID_TYPE.get(position).getCode();
                }else if(index == 4){
                    home_inquiry_add_fangzi.setText(DictionaryList_PROPERTY_TYPE.get(position).getValue());
                    fangziCode=DictionaryList_PROPERTY_TYPE.get(position).getCode();
                }else if(index == 5){
                    home_inquiry_add_che.setText(DictionaryList_AUTOCAR_TYPE.get(position).getValue());
                    cheCode=DictionaryList_AUTOCAR_TYPE.get(position).getCode();
                }else if(index == 6){
                    home_inquiry_add_zhengxin.setText(DictionaryList_CREDIT_TYPE.get(position).getValue());
                    zhengxinCode=DictionaryList_CREDIT_TYPE.get(position).getCode();
                }else if(index == 7){
                    home_inquiry_add_huankuan.setText(DictionaryList_RETURN_TYPE.get(position).getValue());
                    huankuanCode=DictionaryList_RETURN_TYPE.get(position).getCode();
                }else if(index == 8){
                    home_inquiry_add_guanjianzi.setText(DictionaryList_MATCHING_KEYWORD.get(position).getValue());
                    guanjianziCode=DictionaryList_MATCHING_KEYWORD.get(position).getCode();
                }else if(index == 9){
                    home_inquiry_add_qixian.setText(DictionaryList_PERIOD.get(position).getValue());
                    qixianCode=DictionaryList_PERIOD.get(position).getCode();
                }
                // The popup closes after every pick, even one whose index has no branch, which
                // leaves it ready for the next getList.
                disPop();
            }
        });

    }

    public void InitPoPView(){
        // Builds the single popup that getList reuses for all nine fields; only its adapter
        // changes between openings.
        pop = new PopupWindow(InquiryAddActivity.this);
        View view = getLayoutInflater().inflate(R.layout.pop_inquiry_add, null);
        cancle = (TextView)view.findViewById(R.id.item_popupwindows_cancel);
        inquiry_add_list = (ListView) view.findViewById(R.id.inquiry_add_list);
        inquiry_add_list.setDividerHeight(0);
        cancle .setOnClickListener(this);
        // Width and height match the parent, focus and outside touches are enabled, and a
        // background drawable is set alongside them so that touches outside the content can
        // dismiss the window.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // Marks the popup as needing the input method and asks for resize behaviour when the soft
        // keyboard appears.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Dismisses the popup only when it has been created. It is called from the cancel button and
     * after each list pick.
     */
    public void disPop() {
        if (pop != null) {
            pop.dismiss();
        }
    }



}
