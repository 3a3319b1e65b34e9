/*
 * Shows a screen of five inquiry-type rows and turns a tap on one into the start of
 * InquiryTypeAddActivity, passing the choice as a "type" string extra. onCreate sets the layout
 * and status bar color, then initView looks up the header and row views and registers this
 * activity as their shared click listener. onClick then dispatches on the tapped view's id. The
 * fields only hold view references; no other state is kept.
 */
package com.talranix.xindai.activity.newhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.newhome.inquiry.InquiryTypeAddActivity;

public class InquiryTypeActivity extends Activity implements View.OnClickListener {

    private TextView inquiry_type_roomarrived;
    private TextView inquiry_type_credit;
    private TextView inquiry_type_general;
    private TextView inquiry_type_cararrival;
    private TextView inquiry_type_advance;
    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_type);
        // The last argument is the library's status bar alpha; 0 adds no dark overlay, so the bar
        // shows the given color as is.
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout; called earlier, every lookup would give null and the first setOnClickListener
        // would throw.
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        // GONE hides the right header text and also frees its layout space.
        view_header_rightTx.setVisibility(View.GONE);
        // One listener serves the back image and all five rows, so every click lands in onClick
        // and is told apart only by view id.
        back.setOnClickListener(this);
        title.setText("询单类型");

        inquiry_type_roomarrived = (TextView) findViewById(R.id.inquiry_type_roomarrived);
        inquiry_type_roomarrived.setOnClickListener(this);
        inquiry_type_credit = (TextView) findViewById(R.id.inquiry_type_credit);
        inquiry_type_credit.setOnClickListener(this);
        inquiry_type_cararrival = (TextView) findViewById(R.id.inquiry_type_cararrival);
        inquiry_type_cararrival.setOnClickListener(this);
        inquiry_type_advance = (TextView) findViewById(R.id.inquiry_type_advance);
        inquiry_type_advance.setOnClickListener(this);
        inquiry_type_general = (TextView) findViewById(R.id.inquiry_type_general);
        inquiry_type_general.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // Closes this screen without setting a result.
                finish();
                break;
            case R.id.inquiry_type_roomarrived:
                // Each row case builds the same intent and differs only in the "type" value. A tap
                // on the credit row, for example, sends "credit", so that string is all the opened
                // screen receives to tell the five choices apart.
                Intent roomIntent = new Intent(this, InquiryTypeAddActivity.class);
                roomIntent.putExtra("type", "roomarrived");
                startActivity(roomIntent);
                break;
            case R.id.inquiry_type_credit:
                Intent creditIntent = new Intent(this, InquiryTypeAddActivity.class);
                creditIntent.putExtra("type", "credit");
                startActivity(creditIntent);
                break;
            case R.id.inquiry_type_cararrival:
                Intent carIntent = new Intent(this, InquiryTypeAddActivity.class);
                carIntent.putExtra("type", "cararrival");
                startActivity(carIntent);
                break;
            case R.id.inquiry_type_advance:
                Intent advanceIntent = new Intent(this, InquiryTypeAddActivity.class);
                advanceIntent.putExtra("type", "advance");
                startActivity(advanceIntent);
                break;
            case R.id.inquiry_type_general:
                Intent generalIntent = new Intent(this, InquiryTypeAddActivity.class);
                generalIntent.putExtra("type", "general");
                startActivity(generalIntent);
                break;
            // Ids with no listener registered here fall through and do nothing.
            default:
                break;
        }
    }
}
