/*
 * Edits the user's card name in one group. The group id, current card name and user identifier
 * arrive as intent extras. initData fills the edit field with the existing name, and if that name
 * has a "[_..@.._]" prefix, only the text after it is shown. Tapping "完成" posts the group id, the
 * edited name (with any such prefix stripped again) and the user identifier through
 * SettingGroupCardHttp. handleResult either returns the edited text to the caller with RESULT_OK
 * or shows the server's message; both paths close the loading dialog.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.SettingGroupCardHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class GroupCardNameActivity extends Activity implements View.OnClickListener, IResultHandler {
    private static final String TAG = "GroupCardNameActivity";
    private ImageView back;
    private TextView title;
    private TextView wancheng;
    private SettingGroupCardHttp mSettingGroupCardHttp;
    private String groupId;
    /**
     * User identifier from the "useriden" extra, sent with the request; it defaults to empty when
     * the extra is missing.
     */
    private String useriden = "";
    /**
     * Card name as received, before any prefix is removed.
     */
    private String mingpian = "";
    private EditText ed;
    private String identifier;
    private DialogLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_cardname);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        loading = new DialogLoading(this);

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);
        ed = (EditText) findViewById(R.id.beizhu_edt);
        title.setText("设置群名片");
        wancheng.setVisibility(View.VISIBLE);
        wancheng.setText("完成");
        back.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        initData();
    }


    /**
     * 获取各项数据
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("group_id") != null) {
                groupId = getIntent().getExtras().getString("group_id");
            }
            if (getIntent().getExtras().getString("mingpian") != null) {
                mingpian = getIntent().getExtras().getString("mingpian");
                //截取三段式字符串
                Pattern pattern = Pattern.compile("\\[_(.*)@(.*)_\\](.*)");
                Matcher matcher = pattern.matcher(mingpian);
                // find() matches anywhere in the string, so any text before "[_" is dropped along
                // with the prefix.
                if (matcher.find()) {
                    ed.setText(matcher.group(3));
                } else {
                    ed.setText(mingpian);
                }
                // Focus goes to the field only when a card name was passed in.
                ed.requestFocus();
            }
            if (getIntent().getExtras().getString("useriden") != null) {
                useriden = getIntent().getExtras().getString("useriden");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                setGroupCardName();
                break;
        }
    }

    /**
     * Shows the loading dialog, creates the request once and reuses it, fills in the three
     * parameters, then posts; the reply arrives through handleResult.
     */
    public void setGroupCardName() {
        if (loading != null) {
            loading.showloading();
        }
        if (mSettingGroupCardHttp == null) {
            mSettingGroupCardHttp = new SettingGroupCardHttp(this, RequestCode.SettingGroupCardHttp);
        }
        mSettingGroupCardHttp.setClubGoodGroupId(groupId);
        Pattern pattern = Pattern.compile("\\[_(.*)@(.*)_\\](.*)");
        Matcher matchers = pattern.matcher(ed.getText().toString());
        // The same pattern as initData, so a prefix typed or left in the field is stripped before
        // sending.
        if (matchers.find()) {
            mSettingGroupCardHttp.setNameCard(matchers.group(3));
        } else {
            mSettingGroupCardHttp.setNameCard(ed.getText().toString());
        }
        mSettingGroupCardHttp.setIdentifier(useriden);
        mSettingGroupCardHttp.post();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a showing dialog and drops the reference; the null checks in handleResult then
        // skip the dialog if a reply arrives after destruction.
        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    @Override
    public void handleResult(String json, final String requestCode) throws JSONException {
        if (requestCode.equals(RequestCode.SettingGroupCardHttp)) {
            Log.e(TAG, "handleResult: " + json);
            BaseBean mBaseBean = GsonUtils.jsonToBean(json, BaseBean.class);
            // An unparseable reply only closes the dialog, with no message to the user.
            if (mBaseBean == null) {
                if (loading != null) {
                    loading.dismiss();
                }
                return;
            }
            // Only a return code of "0000" sends RESULT_OK and closes the screen; any other code
            // shows the returned message and keeps the user here to retry.
            if (mBaseBean.getReturnCode().equals("0000")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives the field's full text under "cardName", which can differ
                // from the stripped name that was sent when the text had a prefix.
                bundle.putString("cardName", ed.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

                finish();
            } else {
                Toast.makeText(this, mBaseBean.getReturnMsg(), Toast.LENGTH_LONG).show();
            }
            // Reached after both the "0000" branch and the message branch.
            if (loading != null) {
                loading.dismiss();
            }
        }
    }
}
