/*
 * Shows a confirmation after an inquiry is sent, telling the user how many institution contacts
 * received it, with a button that opens the inquiry list and closes this screen.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.newhome.InquiryListActivity;

/**
 * 询单发送成功
 *
 */
public class InquirySuccessActivity extends Activity {
    /**返回按钮*/
    private ImageView back;
    private TextView title;
    private int dispatchCount;
    private TextView tv_advisory_success;
    private TextView inquir_success_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_success);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        back=(ImageView)findViewById(R.id.view_header_back_Img);
        // The header back image is hidden, which leaves the submit button as the on-screen way
        // out.
        back.setVisibility(View.GONE);
        title=(TextView)findViewById(R.id.view_header_title_Tx);
        title.setText("询单已发送");
        // Defaults to 0 when the launcher supplies no extra, and the message below then reports 0
        // contacts.
        dispatchCount = getIntent().getIntExtra("dispatchCount", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.inquir_success_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InquirySuccessActivity.this,InquiryListActivity.class));
                // Finishing after starting the list removes this screen from the back stack, so
                // pressing back from the list does not return here.
                finish();
            }
        });
        tv_advisory_success=(TextView)findViewById(R.id.tv_advisory_success);
        tv_advisory_success.setText("我们已将您的请求发送给"+dispatchCount+"位机构对接人，请您保持手机畅通，耐心等待机构对接人的回复，您也可以在询单详情中查看对接人的接单情况。");
    }
}
