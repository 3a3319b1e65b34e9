/*
 * Shows a confirmation screen after an advisory request is sent. The number of recipients comes
 * from the "dispatchCount" Intent extra and is put into the message text. The submit button opens
 * AdvisoryListActivity.
 */
package com.talranix.xindai.activity.newhome.advisory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;

public class AdvisorySuccessActivity extends Activity {

    private ImageView back;
    private TextView title;
    private TextView inquir_success_submit;
    private TextView tv_advisory_success;
    private int dispatchCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_success);

        StatusBarUtil.setColor(AdvisorySuccessActivity.this, Color.parseColor("#d60000"), 0);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("咨询已发送");
        // The back arrow is hidden, so its finish() listener below only takes effect if the arrow
        // is shown again.
        back.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the launching Intent has no "dispatchCount" extra, so the message
        // then reads "0位创客".
        dispatchCount = getIntent().getIntExtra("dispatchCount",0);
        findViewById(R.id.inquir_success_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays on the back stack under the list.
                startActivity(new Intent(AdvisorySuccessActivity.this, AdvisoryListActivity.class));
            }
        });

        tv_advisory_success = (TextView) findViewById(R.id.tv_advisory_success);
        // For example, dispatchCount 3 produces "...发送给3位创客...".
        tv_advisory_success.setText("我们已将您的请求发送给"+dispatchCount+"位创客，请您保持手机畅通，耐心等待创客的回复，您也可以在询单详情中查看对接人的接单情况。");
    }
}
