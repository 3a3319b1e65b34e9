/*
 * Single-choice picker for dictionary items of a given type. onCreate shows a loading dialog and
 * reads type, title and the previously chosen code, then requestData posts the request.
 * handleResult parses the JSON array, adds one label per item to the FlowGroupView, marks the item
 * whose code matches the old code, and closes the dialog. Taps on labels move the selection,
 * tracked both by the select index and by each bean's "true"/"false" selected string. The header's
 * right button returns the chosen value and code with RESULT_OK.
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
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryDictionary2Adapter;
import com.talranix.xindai.bean.newmine.WeiHuRenBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.inquiry.InquiryTypeDictionaryHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.view.list.FlowGroupView;

import java.util.ArrayList;

import org.json.JSONArray;

public class InquiryDictionary2Activity extends Activity implements View.OnClickListener, IResultHandler {

    private ImageView back;
    private TextView tx;
    private TextView view_header_rightTx;
    private RecyclerView fuzeren_recycle;
    private InquiryDictionary2Adapter inquiryDictionary2Adapter;
    private InquiryTypeDictionaryHttp inquiryTypeDictionaryHttp;
    private DialogLoading loding;
    private FlowGroupView flowGroupView;

    /**
     * Null until handleResult runs; the confirm button does nothing while it is null.
     */
    private ArrayList<WeiHuRenBean> list;
    /**
     * Works as both a list index and a FlowGroupView child index, because labels are added at
     * position i in list order.
     */
    private int select = -1;//记录选中的textview的下标   第一次default为-1
    private String type = "";
    private String title = "";
    /**
     * Stays "" when nothing is selected, so confirming then returns empty strings.
     */
    private String value = "";//选中按钮的value
    private String code = "";//选中按钮的code
    private String code_old = "";//传入的已选中按钮的code

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inquiry_dictionary2);
        StatusBarUtil.setColor(InquiryDictionary2Activity.this, Color.parseColor("#d60000"), 0);
        loding = new DialogLoading(this);
        loding.showloading();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        code_old = intent.getStringExtra("code");
        flowGroupView = (FlowGroupView) findViewById(R.id.flowGroupView);//获得对象
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);

        tx = (TextView) findViewById(R.id.view_header_title_Tx);
        tx.setText(title);

        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);
        view_header_rightTx.setText("确定");

        fuzeren_recycle = (RecyclerView) findViewById(R.id.fuzeren_recycle);
        requestData();

    }

    /**
     * Creates the request object once and reuses it; the type must be set before post.
     */
    public void requestData() {
        if (this.inquiryTypeDictionaryHttp == null) {
            this.inquiryTypeDictionaryHttp = new InquiryTypeDictionaryHttp(this, RequestCode.InquiryTypeDictionaryHttp);
        }

        inquiryTypeDictionaryHttp.setType(type);
        this.inquiryTypeDictionaryHttp.post();
    }

    public void select() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                if (list == null) break;
                // Scans the whole list; if several beans are marked "true", the last one's value
                // and code are returned.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelected().equals("true")) {
                        value = list.get(i).getValue();
                        code = list.get(i).getCode();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("value", value);
                intent.putExtra("code", code);
                // RESULT_OK is set even when no item is selected.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void handleResult(String result, String flag) {
        // parseData returns an empty list rather than null on bad input, so the loop then adds no
        // labels.
        list = parseData(result);
        Log.e("MzPushMessageReceiver", "handleResult:list " + list);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // A null code_old matches nothing, so no label starts selected.
            if (list.get(i).getCode().equals(code_old)) {
                list.get(i).setSelected("true");
                addTextView(list.get(i).getValue(), this.flowGroupView, true, i);
                select = i;
            } else {
                addTextView(list.get(i).getValue(), this.flowGroupView, false, i);
            }
        }
        // The dialog is dismissed only after every label has been added.
        loding.dismiss();
    }

    /**
     * Builds one pill-shaped label. flag picks the red selected style or the grey unselected
     * style, and the label is inserted at position so that child indexes track list indexes.
     */
    private void addTextView(String name, FlowGroupView flowGroupView, boolean flag, int position) {
        final TextView textView = new TextView(InquiryDictionary2Activity.this);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.space_size_6),
                0, (int) getResources().getDimension(R.dimen.space_size_6),
                (int) getResources().getDimension(R.dimen.space_size_10));
        textView.setLayoutParams(layoutParams);
        if (flag) {
            textView.setBackgroundResource(R.drawable.shape_inquiry_label_red);
            textView.setTextColor(Color.parseColor("#E70000"));
        } else {
            textView.setBackgroundResource(R.drawable.shape_inquiry_label);
            textView.setTextColor(Color.parseColor("#999999"));
        }
        textView.setText(name);
        textView.setTextSize(14);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setPadding((int) getResources().getDimension(R.dimen.space_size_10),
                (int) getResources().getDimension(R.dimen.space_size_4),
                (int) getResources().getDimension(R.dimen.space_size_10),
                (int) getResources().getDimension(R.dimen.space_size_4));
        initEvents(textView, position);
        // Adding at an explicit index relies on the earlier labels already being present, which
        // holds because handleResult adds them in ascending order.
        flowGroupView.addView(textView, position);
        flowGroupView.requestLayout();
    }

    /**
     * Toggles the tapped label's selection. For example, with select 2, tapping label 5 turns
     * label 2 grey and marks list[2] "false", turns label 5 red and sets select to 5. Tapping
     * label 5 again turns it grey and resets select to -1.
     */
    private void initEvents(final TextView tv, final int position) {  //需要添加监听的TextView，TextView的位置
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对选中的textview做出判断   的到属性
                if (select == position) {//点击的跟select相同时
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setBackgroundResource(R.drawable.shape_inquiry_label);
                    list.get(position).setSelected("false");
                    select = -1;
                } else {//点击的跟select不同时
                    tv.setTextColor(Color.parseColor("#E70000"));
                    tv.setBackgroundResource(R.drawable.shape_inquiry_label_red);
                    list.get(position).setSelected("true");
                    if (select != -1) {
                        //将select对应点对象的选择属性改为false
                        list.get(select).setSelected("false");
                        //将select对应点对象的状态改为未选中状态
                        TextView textView = (TextView) flowGroupView.getChildAt(select);
                        textView.setBackgroundResource(R.drawable.shape_inquiry_label);
                        textView.setTextColor(Color.parseColor("#999999"));
                    }
                    //most important!!!:改变select的值 ，方便下次点击
                    select = position;
                }
            }
        });
    }

    /**
     * Converts each array element back to a JSON string and maps it with Gson. Any exception stops
     * parsing and returns the items converted before the failure.
     */
    public ArrayList<WeiHuRenBean> parseData(String result) {//Json的解析
        ArrayList<WeiHuRenBean> weiHUBean = new ArrayList<>();

        try {

            JSONArray array = new JSONArray(result);

            Gson gson = new Gson();

            for (int i = 0; i < array.length(); i++) {
                WeiHuRenBean pro = gson.fromJson(array.optJSONObject(i).toString(), WeiHuRenBean.class);
                weiHUBean.add(pro);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weiHUBean;
    }

    /**
     * Dismisses a still-showing dialog before the window goes away, then drops the request object
     * and the list so that later callbacks find them null.
     */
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
        if (list != null) {
            list.clear();
            list = null;
        }
    }

}
