/*
 * Lets the user edit a group profile text and hands it back to the calling screen. onCreate fills
 * the editor from the "et_profiles" extra when that extra is non-empty. The header's save action
 * returns the current text under the same key with result code ApplyFriendsActivity.Code. Back
 * closes the screen without setting a result.
 */
package com.talranix.xindai.activity.creategroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;

/**
 *编辑群简介
 */

public class ProfilesActivity extends Activity implements View.OnClickListener{
    private ImageView back;
    private EditText profiles;
    private TextView title,view_header_rightTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);
        StatusBarUtil.setColor(ProfilesActivity.this, Color.parseColor("#d60000"), 0);
        initView();
        // An empty string is treated like a missing extra and leaves the editor's layout text in
        // place.
        if(getIntent().getStringExtra("et_profiles")!=null&&!getIntent().getStringExtra("et_profiles").equals("")){
            profiles.setText(""+getIntent().getStringExtra("et_profiles"));
        }
    }

    private void initView() {
        back=findViewById(R.id.view_header_back_Img);
        title=findViewById(R.id.view_header_title_Tx);
        view_header_rightTx=findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        title.setText("编辑群简介");
        view_header_rightTx.setOnClickListener(this);
        view_header_rightTx.setText("保存");
        profiles=findViewById(R.id.profiles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // The intent only carries the result data; its target class is not started from
                // here.
                Intent intent = new Intent(this, CreateButtonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("et_profiles",profiles.getText().toString());
                intent.putExtras(bundle);
                setResult(ApplyFriendsActivity.Code, intent);
                finish();
                break;
        }
    }
}
