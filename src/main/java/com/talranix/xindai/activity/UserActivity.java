/*
 * Shows the members of one group in a sectioned list and opens a member's detail screen on tap, or
 * a member search screen from the search field. The group id comes from the intent. getData posts
 * a request with that id and the stored user id, and handleResult parses the reply and hands it to
 * detalData. detal labels the first member of each section with the section name, then flattens
 * all sections into one list with the owner and admin section first, and binds the adapter and
 * click listener to that list.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.UserSearchAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.InGroupUserHttp;
import com.talranix.xindai.http.rquest.UserHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends Activity implements View.OnClickListener, IResultHandler {

    private ListView activity_user_listview;
    private TextView activity_user_editext;
    private ImageView back;
    private TextView title;
    private String groupId;
    private InGroupUserHttp mMyFriendsHttp;
    private UserHttp mUserHttp;
    private DialogLoading loading;
    private MyFriendsBean mMyFriendsBean;
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private UserSearchAdapter mSelectUserTipAdapter;
    /**
     * Scratch holder for the last section name seen in detal. It starts and ends each pass empty,
     * so the first section is always labelled unless its name is empty.
     */
    private String type = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        // The request is sent before the list view below is looked up. detal needs that view, so
        // the reply has to arrive after onCreate has finished.
        initData();
        activity_user_listview = (ListView) findViewById(R.id.activity_user_listview);
        activity_user_editext = (TextView) findViewById(R.id.activity_user_editext);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title= (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("群成员");
        back.setOnClickListener(this);
        activity_user_editext.setOnClickListener(this);
    }
    /**
     * A missing groupId leaves the field null, and the request is sent anyway.
     */
    public void initData() {
        loading = new DialogLoading(this);
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle.getString("groupId")!=null){
                groupId = bundle.getString("groupId");
            }
        }
        getData();
    }
    public void getData(){
        loading.showloading();
        String clubResponsibleId = SpUtils.getInstance(this).getUserId();
        if(mUserHttp==null){
            mUserHttp = new UserHttp(this,"user");
        }
        mUserHttp.setClubGoodGroupId(groupId);
        mUserHttp.setClubResponsibleId(clubResponsibleId);
        mUserHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_user_editext:
                Intent intent = new Intent(this,UserSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId",groupId);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    /**
     * The reply is parsed without checking the tag, and the loading dialog is closed whether or
     * not parsing succeeds.
     */
    @Override
    public void handleResult(String resultData, String tag) {
        Log.e("aaa","-=-==-="+resultData);
        mMyFriendsBean = GsonUtils.jsonToBean(resultData, MyFriendsBean.class);
        if(mMyFriendsBean!=null){
            detalData();
        }
        loading.dismiss();
    }
    public void detalData(){
        // A fresh list is started on each reply. With a return code other than "0000" it stays
        // empty, and the adapter already shown is left as it is.
        data = new ArrayList<>();
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            returnData = mMyFriendsBean.getReturnData();
            detal(returnData);

        }

    }
    private void detal(List<MyFriendsBean.MyFriendsDataBean> data1){
        // The first member of each section gets the section name as its sort letter, and the rest
        // get "no". For example, sections A[x, y] then B[z] give x="A", y="no", z="B". A section
        // with the same name as the one before it gets no label at all.
        for(int i = 0;i<data1.size();i++){
            String name = data1.get(i).getName();
            for(int j = 0;j<data1.get(i).getData().size();j++){
                if(!type.equals(name)){
                    data1.get(i).getData().get(j).setSortLetters(name);
                    type = name;
                }else{
                    data1.get(i).getData().get(j).setSortLetters("no");
                }
            }
        }
        type = "";
        // Sections named "群主、管理员" are inserted at the front and all others are appended in order,
        // so that section is listed first.
        for(int i = 0;i<returnData.size();i++){
            if(returnData.get(i).getName().equals("群主、管理员")){
                data.addAll(0,returnData.get(i).getData());
            }else{
                data.addAll(returnData.get(i).getData());
            }
        }
        mSelectUserTipAdapter = new UserSearchAdapter(data);
        activity_user_listview.setAdapter(mSelectUserTipAdapter);
        onItem();
    }

    public void onItem(){
        activity_user_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index into data, the same list the adapter was built from, so the
                // tapped row's group id, identifier and advisor name are passed on.
                Intent intent = new Intent(UserActivity.this, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId", data.get(position).getClubGoodGroupId());
                bundle.putString("clickId", data.get(position).getIdentifier());
                bundle.putString("name", data.get(position).getAdvisorName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
