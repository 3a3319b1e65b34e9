/*
 * Shows one group text field, named by the "title" extra, either read-only or in an editor. For
 * editors it posts the edited text to the server and returns it to the calling screen. initData
 * reads the intent extras and picks the mode, and onClick sends the save action to updateGroup,
 * which fills the shared UpdateGroupHttp and posts it. The reply arrives later through
 * handleResult, matched by RequestCode.UpdateGroupHttp. The header title built from the extras
 * later decides both the byte limit and which server field is set. onDestroy releases the dialog
 * and the request object.
 */
package com.talranix.xindai.activity.creategroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.bean.creategroup.UpdateGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.creategroup.UpdateGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

/**
 * 群聊详情页面
 */

public class GroupDetailsActivity extends Activity implements IResultHandler,View.OnClickListener{

    private ImageView back;
    private TextView title,view_header_rightTx;
    private EditText groupDetails_et;
    private TextView groupDetails_Tx;
    private int groupType;
    private String chat_group_name;
    /**
     * Read from the "isAdmin" long extra with default 0; the value 300 also unlocks editing for
     * group type 5.
     */
    private long isAdmin;
    private DialogLoading loading;
    /**
     * Created on the first save and reused for later saves until onDestroy clears it.
     */
    private UpdateGroupHttp mUpdateGroupHttp;
    /**
     * group_id identifies the group in the update request; IsGroupAdmin holds the "isGroup" extra,
     * which is compared with "yes" to allow editing.
     */
    private String group_id,IsGroupAdmin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        StatusBarUtil.setColor(GroupDetailsActivity.this, Color.parseColor("#d60000"), 0);
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }
    public void initData(){
        loading=new DialogLoading(this);
        // Without extras nothing is set: the title keeps its layout text and no save listener is
        // attached.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("title")!=null){
                chat_group_name= getIntent().getExtras().getString("title");
            }
            if(getIntent().getExtras().getString("content")!=null){
                String content= getIntent().getExtras().getString("content");
                groupDetails_et.setText(content);
                groupDetails_et.setSelection(content.length());//将光标移至文字末尾
                groupDetails_Tx.setText(content);
            }
            if(getIntent().getExtras().getString("group_id")!=null){
                group_id= getIntent().getExtras().getString("group_id");
            }
            isAdmin=getIntent().getLongExtra("isAdmin",0L);
            if(getIntent().getExtras().getString("isGroup")!=null){
                IsGroupAdmin=getIntent().getExtras().getString("isGroup");
            }
            groupType=getIntent().getExtras().getInt("groupType");
            // Editing is offered only for group type 5, and only when the caller passed "yes" for
            // isGroup or isAdmin 300. Every other case shows the text read-only with no save
            // action.
            if (groupType==5){
                if(IsGroupAdmin.equals("yes")){
                    title.setText("编辑"+chat_group_name);
                    groupDetails_et.setVisibility(View.VISIBLE);
                    groupDetails_Tx.setVisibility(View.GONE);
                    view_header_rightTx.setText("保存");
                    view_header_rightTx.setOnClickListener(this);
                }else if(isAdmin==300){
                    title.setText("编辑"+chat_group_name);
                    groupDetails_et.setVisibility(View.VISIBLE);
                    groupDetails_Tx.setVisibility(View.GONE);
                    view_header_rightTx.setText("保存");
                    view_header_rightTx.setOnClickListener(this);
                }else{
                    title.setText(chat_group_name);
                    groupDetails_et.setVisibility(View.GONE);
                    groupDetails_Tx.setVisibility(View.VISIBLE);
                }
            }else{
                title.setText(chat_group_name);
                groupDetails_et.setVisibility(View.GONE);
                groupDetails_Tx.setVisibility(View.VISIBLE);
            }
            // The 30-byte watcher is attached only to the group name editor, so this code puts no
            // limit on the other fields.
            if(title.getText().equals("编辑群名称")){
                groupDetails_et.addTextChangedListener(new MyTextWatcher(GroupDetailsActivity.this, groupDetails_et, 30));
            }
        }

    }

    private void initView() {
        back=findViewById(R.id.view_header_back_Img);
        title=findViewById(R.id.view_header_title_Tx);
        view_header_rightTx=findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        groupDetails_et=findViewById(R.id.groupDetails_et);
        groupDetails_Tx=findViewById(R.id.groupDetails_Tx);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
              updateGroup();
                break;
        }
    }
    /**
     * 修改群
     */
    public void updateGroup(){
        // Dismissed in handleResult once the server replies.
        loading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if( mUpdateGroupHttp==null){
            mUpdateGroupHttp=new UpdateGroupHttp(this, RequestCode.UpdateGroupHttp);
        }
        mUpdateGroupHttp.setClubGoodGroupId(group_id);
        mUpdateGroupHttp.setClubResponsibleId(userId);
        // The title text picks which server field receives the editor text; with any other title
        // only the group id and user id are posted.
        if(title.getText().equals("编辑群业务")){
            mUpdateGroupHttp.setBusinessLine(groupDetails_et.getText().toString());
        }
        if(title.getText().equals("编辑群地点")){
            mUpdateGroupHttp.setBusinessAddress(groupDetails_et.getText().toString());
        }
        if(title.getText().equals("编辑群名称")){
            mUpdateGroupHttp.setClubName(groupDetails_et.getText().toString());
        }
        if(title.getText().equals("编辑群介绍")){
            mUpdateGroupHttp.setTagline(groupDetails_et.getText().toString());
        }
        // The outcome is not returned here; it comes back through handleResult.
        mUpdateGroupHttp.post();
    }
    @Override
    public void handleResult(String result, String requestCode) {
        // Dismissed for every reply, even a null result or another request code, so the spinner
        // never stays up after a response.
        if(loading != null)
            loading.dismiss();
        if (requestCode.equals(RequestCode.UpdateGroupHttp)) {
            if(result != null){
                UpdateGroupBean mUpdateGroupBean=GsonUtils.jsonToBean(result, UpdateGroupBean.class);
                if(mUpdateGroupBean !=null){
                    // A save succeeds only when returnCode and updateCode are both "0000". A
                    // different returnCode, or a missing updateCode, shows the server's returnMsg,
                    // while a non-"0000" updateCode shows the generic failure toast.
                    if(mUpdateGroupBean.getReturnCode().equals("0000")&&mUpdateGroupBean.getUpdateCode()!=null){
                        if(mUpdateGroupBean.getUpdateCode().equals("0000")){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The caller gets the edited text back under "content", the same key
                            // it passed in.
                            bundle.putString("content", groupDetails_et.getText().toString());
                            intent.putExtras(bundle);
                            setResult(ApplyFriendsActivity.Code, intent);
                            finish();
                        }else{
                            ToastUtils.getInstance(GroupDetailsActivity.this).show("修改失败,请重新操作");
                        }
                    }else{
                        ToastUtils.getInstance(GroupDetailsActivity.this).show(mUpdateGroupBean.getReturnMsg());
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting this to null makes a late handleResult skip the dismiss.
        if(loading != null){
            if(loading.isshow()){
                loading.dismiss();
            }
            loading = null;
        }
        if(mUpdateGroupHttp != null){
            mUpdateGroupHttp.destroyHttp();
            mUpdateGroupHttp = null;
        }
    }
    /**
     * 监听输入框信息
     */
    private class MyTextWatcher implements TextWatcher {
        private Context context;
        private EditText editText;
        private int len;

        public MyTextWatcher(Context context, EditText editText, int len) {
            this.context = context;
            this.editText = editText;
            this.len = len;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void afterTextChanged(Editable editText) {
            String tem = editText.toString().trim();
            // getBytes uses the platform default charset, UTF-8 on Android, so each Chinese
            // character counts as 3 bytes.
            byte[] b = tem.getBytes();
            // 按字节数限制输入长度
            if (b.length > len) {
                Toast.makeText(context, "超过规定字符数", Toast.LENGTH_SHORT).show();
                Log.i("str", tem);

                // Because b.length > len, b[len] exists. The loop steps back over continuation
                // bytes (10xxxxxx) so the cut lands on a character's first byte. Example: "a" plus
                // 10 Chinese characters is 31 bytes; b[30] and b[29] are continuation bytes and
                // b[28] starts the tenth character, so cut=28 keeps "a" plus 9 characters.
                int cut = len;
                // 不截断多字节字符
                while (cut > 0 && (b[cut] & 0xC0) == 0x80) {
                    cut--;
                }
                byte[] b2 = new byte[cut];
                for (int i = 0; i < cut; i++) {
                    b2[i] = b[i];
                }
                String str2 = new String(b2);
                // setText fires afterTextChanged again, but the new text is within len, so no
                // second cut happens. Leading and trailing spaces are lost because the trimmed
                // text is kept.
                this.editText.setText(str2);
                // 光标定位到最后
                Selection.setSelection(this.editText.getEditableText(),
                        str2.length());
            }
        }

    }
}
