/*
 * Shows a group's notice read-only or lets the user edit it, the mode chosen by the "type" extra.
 * initData reads groupId, type and groupStr, and initView depends on them, so it must run
 * afterwards. In edit mode the field is pre-filled and "完成" posts the text through
 * GroupNotifySetHttp with the tag "updatenotify". handleResult, on return code "0000", returns the
 * text under "gonggao" with result code ApplyFriendsActivity.Code and finishes. Any other reply
 * only shows a toast and keeps the screen open.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.groupnotify.GroupNotifySetHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

/**
 * 查看群公告，修改群公告
 */
public class GroupNotifitionActivity extends Activity implements View.OnClickListener, IResultHandler{
    private ImageView back;
    private TextView title;
    private TextView show_group_notifition;
    /**
     * "update" selects edit mode; any other value, including the empty default, shows the
     * read-only view.
     */
    private String type="";
    /**
     * Stays null when the "groupId" extra is missing and is then sent as the club id.
     */
    private String groupId;
    private TextView view_header_rightTx;
    private EditText update_group_notifition;
    /**
     * Current notice text from the caller; pre-fills the edit field or fills the read-only view.
     */
    private String groupStr="";
    private GroupNotifySetHttp mGroupNotifySetHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupnotifation);

        initData();
        initView();
    }




    public void initData(){
        if (this.getIntent() != null && this.getIntent().getExtras() != null){
            if (this.getIntent().getExtras().getString("groupId") != null){
                groupId = this.getIntent().getExtras().getString("groupId");
            }
            if(this.getIntent().getExtras().getString("type")!=null){
                type=this.getIntent().getExtras().getString("type");
            }
            if(this.getIntent().getExtras().getString("groupStr")!=null){
                groupStr=this.getIntent().getExtras().getString("groupStr");
            }
        }
    }



    public void initView(){
        back= (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title= (TextView) findViewById(R.id.view_header_title_Tx);
        show_group_notifition= (TextView) findViewById(R.id.show_group_notifition);
        view_header_rightTx= (TextView) findViewById(R.id.view_header_rightTx);//完成
        view_header_rightTx.setText("完成");
        view_header_rightTx.setOnClickListener(this);

        update_group_notifition= (EditText) findViewById(R.id.update_group_notifition);
        if(type!=null&&type.equals("update")){
            update_group_notifition.setVisibility(View.VISIBLE);
            show_group_notifition.setVisibility(View.GONE);
            if (groupStr!=null&&!groupStr.equals("")){
                update_group_notifition.setText(groupStr);
                // Moves the cursor to the end of the pre-filled text.
                update_group_notifition.setSelection(update_group_notifition.getText().length());
            }

            title.setText("编辑群公告");
            // "完成" is shown only in edit mode, so only there can a save be triggered.
            view_header_rightTx.setVisibility(View.VISIBLE);
        }else{
            view_header_rightTx.setVisibility(View.GONE);
            update_group_notifition.setVisibility(View.GONE);
            show_group_notifition.setVisibility(View.VISIBLE);
            show_group_notifition.setText(groupStr);
            // An empty notice shows the hint "暂无群公告" instead of text.
            if (groupStr!=null&&!groupStr.equals("")){
                show_group_notifition.setText(groupStr);
            }else{
                show_group_notifition.setHint("暂无群公告");
            }
            title.setText("群公告");
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                //保存群公告
                if(update_group_notifition.getText().toString().trim()!=null&&!update_group_notifition.getText().toString().trim().equals("")){

                    // The emptiness check uses trimmed text, but the untrimmed text is posted, so
                    // leading and trailing spaces are sent as typed.
                    updateGroupNotice(update_group_notifition.getText().toString());
                }else{
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("请填写群公告");
                }
                break;
        }
    }

    public void updateGroupNotice(String tongzhi){
        //修改群公告
        if (mGroupNotifySetHttp == null) {
            // Built once with the tag "updatenotify", which handleResult matches; later saves
            // reuse it and only reset the parameters.
            mGroupNotifySetHttp = new GroupNotifySetHttp(this, "updatenotify");
        }
        mGroupNotifySetHttp.setClubId(groupId);
        mGroupNotifySetHttp.setClubNotice(tongzhi);
        // The poster's user id comes from SpUtils storage.
        mGroupNotifySetHttp.setClubAdvisorId(SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
        mGroupNotifySetHttp.post();

    }

    @Override
    public void handleResult(String resultValue, String requestTag) {

        if(requestTag.equals("updatenotify")){
            Log.e("aaa","0-0-0-0-0"+resultValue);
            // A null or empty reply gives the generic failure toast.
            if (resultValue!=null&&!resultValue.equals("")){
                BaseBean mAddFriendsBean = GsonUtils.jsonToBean(resultValue, BaseBean.class);
                // "0000" counts as success; a parsed reply with any other code shows the server's
                // return message.
                if (mAddFriendsBean != null && mAddFriendsBean.getReturnCode().equals("0000")) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("设置成功");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The returned text is read from the edit field when the reply arrives, so
                    // edits made while waiting are included.
                    bundle.putString("gonggao", update_group_notifition.getText().toString());
                    intent.putExtras(bundle);
                    setResult(ApplyFriendsActivity.Code, intent);
                    finish();
                } else if (mAddFriendsBean != null) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show(mAddFriendsBean.getReturnMsg());
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("设置失败，请重新操作");
                }
            }else{
                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置失败，请重新操作");

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released and cleared so the request object is not reused after destruction.
        if (mGroupNotifySetHttp != null) {
            mGroupNotifySetHttp.destroyHttp();
            mGroupNotifySetHttp = null;
        }
    }

}
