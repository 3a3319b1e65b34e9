/*
 * Shows an institution detail screen: it inflates the layout, titles the header "机构详情", hides the
 * header's right-hand text and looks up the detail image, text and list views. Tapping the back
 * image closes the screen.
 */
package com.talranix.xindai.activity.newmine.institution;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newmine.InstitutionXiangqingAdapter;

public class InstitutionXiangqingActivity extends Activity implements View.OnClickListener{
    private ListView institution_xiangqing_list;
    private InstitutionXiangqingAdapter institutionXiangqingAdapter;
    private TextView title;
    private TextView view_header_rightTx;
    private ImageView back;
    private ImageView institution_xiangqing_img;
    private TextView institution_xiangqing_name;
    private TextView institution_xiangqing_name2;
    private TextView institution_xiangqing_butie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_xiangqing);
        initView();
    }

    /**
     * Both header controls get this activity as their listener, but onClick acts only on the back
     * image; the right-hand text is also hidden below, so it is not shown to tap.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);

        title.setText("机构详情");
        view_header_rightTx.setVisibility(View.GONE);

        institution_xiangqing_img=(ImageView) findViewById(R.id.institution_xiangqing_img);
        institution_xiangqing_name=(TextView) findViewById(R.id.institution_xiangqing_name);
        institution_xiangqing_name2=(TextView) findViewById(R.id.institution_xiangqing_name2);
        institution_xiangqing_butie=(TextView) findViewById(R.id.institution_xiangqing_butie);
        institution_xiangqing_list=(ListView) findViewById(R.id.institution_xiangqing_list);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_header_back_Img) {
            finish();
        }
    }
}
