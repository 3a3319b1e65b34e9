/*
 * Displays one inquiry's details, all passed in as Intent extras; no network request is made, and
 * handleResult is empty. onCreate copies the extras into fields, then initView binds the views,
 * labels the amount by product type, and either fills each row or shows a placeholder or hides it.
 * After that, the comma-separated attachment string becomes two parallel lists: full image paths
 * for the grid adapter, and bare file names passed with the domain prefix to
 * CommentPictureActivity. productType must be set before initView runs, because initView branches
 * on it.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryDetailphoneAdapter;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.view.list.MultiGridView;

import java.util.ArrayList;
import java.util.List;

public class InquiryDetailActivity extends Activity implements View.OnClickListener, IResultHandler {

    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    private TextView inquiry_jine;
    private TextView inquiry_advancejine;
    private TextView inquiry_deadline;
    private TextView inquiry_repayment;
    private TextView inquiry_interestrate;
    private TextView inquiry_loantype;
    private TextView inquiry_previousinstitution;
    private LinearLayout inquiry_type_add_label;
    private TextView inquiry_deadline_description;
    private TextView inquiry_deadline_information;
    private TextView inquiry_deadline_house;
    private TextView inquiry_deadline_car;
    private LinearLayout inquiry_type_add_description;
    private LinearLayout inquiry_type_add_label_info;
    private LinearLayout inquiry_type_add_house;
    private LinearLayout inquiry_type_add_car;
    /**
     * These "" defaults are overwritten in onCreate by getStringExtra, which can yield null for
     * absent extras, so initView checks each value for null as well as "".
     */
    private String attachment = "";
    private String imgDomain = "";
    private String price = "";
    private String period = "";
    private String returnTypeDesc = "";
    private String maxRate = "";
    private String loanType = "";
    private String originMortgageOrg = "";
    private String description = "";
    private String info = "";
    private String houseInfo = "";
    private String carInfo = "";
    private String productType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail);
        StatusBarUtil.setColor(InquiryDetailActivity.this, Color.parseColor("#d60000"), 0);
        Intent intent = getIntent();
        attachment = intent.getStringExtra("attachment");
        imgDomain = intent.getStringExtra("imgDomain");
        price = intent.getStringExtra("price");
        period = intent.getStringExtra("period");
        returnTypeDesc = intent.getStringExtra("returnTypeDesc");
        loanType = intent.getStringExtra("loanType");
        originMortgageOrg = intent.getStringExtra("originMortgageOrg");
        description = intent.getStringExtra("description");
        info = intent.getStringExtra("info");
        houseInfo = intent.getStringExtra("houseInfo");
        carInfo = intent.getStringExtra("carInfo");
        // String.valueOf on a double gives "0.0" when the extra is missing or zero, and for
        // example "1.5" for 1.5; initView compares against "0.0".
        maxRate = String.valueOf(intent.getDoubleExtra("maxRate", 0));
        // A missing productType becomes "0", which selects the "0" branch in initView.
        productType = String.valueOf(intent.getIntExtra("productType",0));
        initView();
        // With no attachment, the image label row is hidden and the grid gets no adapter.
        if (attachment != null && !attachment.equals("")) {
            // For example, attachment "a.jpg,b.jpg" with imgDomain "D" gives list
            // ["D/a.jpg","D/b.jpg"] for display and list2 ["a.jpg","b.jpg"] for the viewer.
            split = attachment.split(",");
            list = new ArrayList<>();
            for (String str : split) {
                list.add(imgDomain + "/" + str);
            }
            list2 = new ArrayList<String>();
            for (String str : split) {
                list2.add(str);
            }
            // The transparent selector removes the grid's default pressed highlight.
            mengxs_photos_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adapter = new AdvisoryDetailphoneAdapter(InquiryDetailActivity.this, list);
            mengxs_photos_gridView.setAdapter(adapter);
        } else {
            inquiry_type_add_label.setVisibility(View.GONE);
        }

        // Both lists come from the same split array in the same order, so a grid position indexes
        // the matching name in list2.
        mengxs_photos_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InquiryDetailActivity.this, CommentPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putString("picImg", imgDomain + "/");
                // The cast holds because list2 is created as an ArrayList above.
                bundle.putStringArrayList("image", (ArrayList<String>) list2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Filled only when attachment is non-empty; until then they stay null.
     */
    private String[] split;
    private List<String> list;
    private List<String> list2;
    private MultiGridView mengxs_photos_gridView;
    private AdvisoryDetailphoneAdapter adapter;

    /**
     * Binds every view, then decides per product type which rows appear. After that, each optional
     * field is shown, replaced with the "未填写" placeholder, or hidden.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        title.setText("询单细节");
        inquiry_jine = (TextView) findViewById(R.id.inquiry_jine);
        inquiry_advancejine = (TextView) findViewById(R.id.inquiry_advancejine);
        inquiry_deadline = (TextView) findViewById(R.id.inquiry_deadline);
        inquiry_repayment = (TextView) findViewById(R.id.inquiry_repayment);
        inquiry_interestrate = (TextView) findViewById(R.id.inquiry_interestrate);
        inquiry_loantype = (TextView) findViewById(R.id.inquiry_loantype);
        inquiry_previousinstitution = (TextView) findViewById(R.id.inquiry_previousinstitution);
        inquiry_type_add_label = (LinearLayout) findViewById(R.id.inquiry_type_add_label);
        inquiry_type_add_description = (LinearLayout) findViewById(R.id.inquiry_type_add_description);
        inquiry_deadline_description = (TextView) findViewById(R.id.inquiry_deadline_description);
        inquiry_type_add_label_info = (LinearLayout) findViewById(R.id.inquiry_type_add_label_info);
        inquiry_deadline_information = (TextView) findViewById(R.id.inquiry_deadline_information);
        inquiry_type_add_house = (LinearLayout) findViewById(R.id.inquiry_type_add_house);
        inquiry_deadline_house = (TextView) findViewById(R.id.inquiry_deadline_house);
        inquiry_type_add_car = (LinearLayout) findViewById(R.id.inquiry_type_add_car);
        inquiry_deadline_car = (TextView) findViewById(R.id.inquiry_deadline_car);
        mengxs_photos_gridView = (MultiGridView) findViewById(R.id.mengxs_photos_gridView);
        // Type "4" labels the amount as an advance and hides repayment and loan type. Type "0"
        // keeps only the amount, deadline and text sections among these rows. Every other type
        // hides just the previous-institution row.
        if (productType.equals("4")){
            inquiry_jine.setText("垫资金额：" + price + "万元");
            inquiry_repayment.setVisibility(View.GONE);
            inquiry_loantype.setVisibility(View.GONE);
        }else if(productType.equals("0")){
            inquiry_jine.setText("借款金额：" + price + "万元");
            inquiry_repayment.setVisibility(View.GONE);
            inquiry_interestrate.setVisibility(View.GONE);
            inquiry_interestrate.setVisibility(View.GONE);
            inquiry_loantype.setVisibility(View.GONE);
            inquiry_previousinstitution.setVisibility(View.GONE);
        } else {
            inquiry_jine.setText("借款金额：" + price + "万元");
            inquiry_previousinstitution.setVisibility(View.GONE);
        }

        inquiry_deadline.setText("借款期限：" + period);
        // Repayment, rate, loan type and previous institution show the placeholder when empty,
        // rather than being hidden.
        if (returnTypeDesc != null && !returnTypeDesc.equals("")) {
            inquiry_repayment.setText("还款方式：" + returnTypeDesc);
        } else {
            inquiry_repayment.setText("还款方式：" + "未填写");
        }
        // maxRate always comes from String.valueOf, so "0.0" marks a missing or zero rate. Other
        // values are shown with a percent sign, e.g. "1.2%".
        if (maxRate != null && !maxRate.equals("0.0")) {
            if (maxRate.equals("0") || maxRate.equals("0")) {
                inquiry_interestrate.setText("可接受最高利率（月）:" + "未填写");
            } else {
                inquiry_interestrate.setText("可接受最高利率（月）：" + maxRate + "%");
            }
        } else {
            inquiry_interestrate.setText("可接受最高利率（月）：" + "未填写");
        }
        if (loanType != null && !loanType.equals("")) {
            inquiry_loantype.setText("贷款类型：" + loanType);
        } else {
            inquiry_loantype.setText("贷款类型：" + "未填写");
        }
        if (originMortgageOrg != null && !originMortgageOrg.equals("")) {
            inquiry_previousinstitution.setText("上家抵押机构名称：" + originMortgageOrg);
        } else {
            inquiry_previousinstitution.setText("上家抵押机构名称：" + "未填写");
        }
        // The free-text sections (description, info, house, car) hide both their container and
        // their text when empty, instead of showing a placeholder.
        if (description != null && !description.equals("")) {
            inquiry_deadline_description.setText(description);
        } else {
            inquiry_type_add_description.setVisibility(View.GONE);
            inquiry_deadline_description.setVisibility(View.GONE);
        }
        if (info != null && !info.equals("")) {
            inquiry_deadline_information.setText(info);
        } else {
            inquiry_deadline_information.setVisibility(View.GONE);
            inquiry_type_add_label_info.setVisibility(View.GONE);
        }

        if (houseInfo != null && !houseInfo.equals("")) {
            inquiry_deadline_house.setText(houseInfo);
        } else {
            inquiry_deadline_house.setVisibility(View.GONE);
            inquiry_type_add_house.setVisibility(View.GONE);
        }

        if (carInfo != null && !carInfo.equals("")) {
            inquiry_deadline_car.setText(carInfo);
        } else {
            inquiry_deadline_car.setVisibility(View.GONE);
            inquiry_type_add_car.setVisibility(View.GONE);
        }

    }

    /**
     * Only the header back image is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * Required by IResultHandler; this screen issues no requests, so nothing arrives here.
     */
    @Override
    public void handleResult(String result, String requestCode) {
    }


}
