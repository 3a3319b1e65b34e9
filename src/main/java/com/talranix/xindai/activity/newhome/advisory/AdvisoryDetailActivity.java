/*
 * Shows a read-only detail of one consultation built from Intent extras: the description text and
 * a grid of attached images. The comma-separated attachment names become full URLs for the grid
 * adapter. Tapping an image sends the bare names and the domain prefix to CommentPictureActivity,
 * together with the index of the tapped image.
 */
package com.talranix.xindai.activity.newhome.advisory;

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
import com.talranix.xindai.view.list.MultiGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情
 */
public class AdvisoryDetailActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    private MultiGridView mengxs_photos_gridView;
    private AdvisoryDetailphoneAdapter adapter;
    private TextView inquiry_jine,inquiry_deadline,inquiry_deadline_description;
    private ImageView home_inquiry_zhuangtai_img;
    private LinearLayout inquiry_type_add_label;
    private TextView inquiry_description;
    private String attachment = "";
    private List<String> list,list2;
    private String imgDomain = "";
    private String matchStatus = "";
    private String description = "";
    private String[] split;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_detail);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // All four extras can be null if the caller omits them; only attachment is checked before
        // use.
        description = getIntent().getStringExtra("description");
        matchStatus = getIntent().getStringExtra("match_status");
        attachment = getIntent().getStringExtra("attachment");
        imgDomain = getIntent().getStringExtra("imgDomain");
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        title.setText("咨询细节");
        inquiry_jine= (TextView) findViewById(R.id.inquiry_jine);
        inquiry_deadline= (TextView) findViewById(R.id.inquiry_deadline);
        inquiry_deadline_description= (TextView) findViewById(R.id.inquiry_deadline_description);
        mengxs_photos_gridView= (MultiGridView) findViewById(R.id.mengxs_photos_gridView);
        inquiry_type_add_label= (LinearLayout) findViewById(R.id.inquiry_type_add_label);
        inquiry_description= (TextView) findViewById(R.id.inquiry_description);
        inquiry_description.setText(description);
        // A null or empty attachment hides the image section and sets no adapter, so the grid has
        // no items to click.
        if(attachment!=null&&!attachment.equals("")){
            split = attachment.split(",");
            list = new ArrayList<>();
            for(String s: split){
                // With imgDomain "D" and attachment "a.jpg,b.jpg", list becomes "D/a.jpg" and
                // "D/b.jpg" for the grid adapter.
                list.add(imgDomain + "/" + s);
            }
            list2 = new ArrayList<>();
            // list2 keeps the bare names, here "a.jpg" and "b.jpg", because the picture viewer
            // gets the "D/" prefix separately as picImg.
            for(String s: split){
                list2.add(s);
            }
            mengxs_photos_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            adapter = new AdvisoryDetailphoneAdapter(AdvisoryDetailActivity.this,list);
            mengxs_photos_gridView.setAdapter(adapter);
        }else {
            inquiry_type_add_label.setVisibility(View.GONE);
        }
        mengxs_photos_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(AdvisoryDetailActivity.this, CommentPictureActivity.class);
                Bundle bundle = new Bundle();
                // The grid position serves as the index into list2 because both lists follow the
                // order of the split array.
                bundle.putInt("index", position);
                bundle.putString("picImg", imgDomain + "/");
                // The cast succeeds because list2 is always created as an ArrayList, and it is
                // non-null whenever the grid has items.
                bundle.putStringArrayList("image", (ArrayList <String>) list2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }
}
