/*
 * Lets the user view and change a group's administrators. The launching intent supplies the
 * group's name, head image and id, and getUserAdmi loads the current administrators. handleResult
 * either fills data from a "search" reply or removes a row after a "setUser" reply. New
 * administrators come back from AddGroupAdmiActivity through onActivityResult and are added to the
 * list on the device only; removal goes through a swipe menu whose item calls setUserCancle with
 * role "Member". Both paths share the list data with the adapter, and the adapter, swipe menu
 * creator and menu click listener are attached once, by whichever path first has data.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.AddGroupAdmiAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.bean.SearchGroupAdmiBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.SearchGroupAdmiHttp;
import com.talranix.xindai.http.rquest.SetGroupAdministorHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.DensityUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.sidledel.SwipeMenu;
import com.talranix.xindai.view.list.sidledel.SwipeMenuCreator;
import com.talranix.xindai.view.list.sidledel.SwipeMenuItem;
import com.talranix.xindai.view.list.sidledel.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SetGroupAdmiActivity extends Activity implements View.OnClickListener,IResultHandler {
    private ImageView back,set_administor_group_img;
    private TextView title,set_administor_group_name;
    private LinearLayout shezhiguanliyuan,quxiaoguanliyuan;
    private AddGroupAdmiAdapter adapter;
    private String name,head;
    private DialogLoading loading;
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private String groupId;
    private TextView wancheng;
    /**
     * Row whose swipe menu setOprate last opened; -1 while none has been opened.
     */
    private int position2 = -1;
    private SetGroupAdministorHttp mSetGroupAdministorHttp;
    /**
     * Row whose removal request is pending; handleResult removes this index on success, so swiping
     * another row before the reply arrives changes which row is removed.
     */
    private int index2;
    private SwipeMenuListView set_administor_group_list;
    private SearchGroupAdmiHttp mSearchGroupAdmiHttp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setgroup_admi);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // initData creates loading and data and reads groupId, so it must come before getUserAdmi:
        // the request needs groupId, and handleResult dismisses loading.
        initData();
        getUserAdmi();
        back = (ImageView)findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView)findViewById(R.id.view_header_title_Tx);
        title.setText("设置管理员");
        set_administor_group_img = (ImageView)findViewById(R.id.set_administor_group_img);
        set_administor_group_name = (TextView)findViewById(R.id.set_administor_group_name);
        shezhiguanliyuan = (LinearLayout)findViewById(R.id.shezhiguanliyuan);
        quxiaoguanliyuan = (LinearLayout)findViewById(R.id.quxiaoguanliyuan);
        shezhiguanliyuan.setOnClickListener(this);
        quxiaoguanliyuan.setOnClickListener(this);
        set_administor_group_list = (SwipeMenuListView)findViewById(R.id.set_administor_group_list);
        wancheng = (TextView)findViewById(R.id.view_header_rightTx);
        wancheng.setText("完成");
        // The done button stays hidden until the cancel-administrator row switches the list into
        // select mode.
        wancheng.setVisibility(View.GONE);
        wancheng.setOnClickListener(this);
        setData();
    }
    /**
     * name and head stay null when the extras are absent; color c4 is used both while the image
     * loads and when it fails.
     */
    public void setData(){
        set_administor_group_name.setText(name);
        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL +head).placeholder(R.color.c4).dontAnimate().error(R.color.c4).into(set_administor_group_img);
    }
    public void initData(){
        loading = new DialogLoading(this);
        data = new ArrayList<>();
        if (getIntent() != null && getIntent().getExtras() != null){
            if (getIntent().getExtras().getString("name") != null){
                name = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().getString("headImg") != null){
                head = getIntent().getExtras().getString("headImg");
            }
            if (getIntent().getExtras().getString("groupId") != null){
                groupId = getIntent().getExtras().getString("groupId");
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_header_back_Img){
            finish();
        }else if (id == R.id.shezhiguanliyuan){
            // Opens the add screen only while fewer than 5 administrators are listed: with 4 it
            // opens, with 5 or a null list the toast is shown.
            if (data != null && data.size()<5){
                openAddGroupAdmi();
            }else {
                ToastUtils.getInstance(this).show("只能设置5个管理员");
            }

        }else if (id == R.id.quxiaoguanliyuan){
            // The cancel row sets every row's flag to "select" and shows done; done sets
            // "unselect" and hides itself again.
            wancheng.setVisibility(View.VISIBLE);
            setOnItem("select");
        }else if (id == R.id.view_header_rightTx){
            wancheng.setVisibility(View.GONE);
            setOnItem("unselect");
        }
    }

    public void openAddGroupAdmi(){
        // Leaves select mode first, so the list is back to "unselect" when the add screen returns.
        if (wancheng.getVisibility() == View.VISIBLE){
            wancheng.setVisibility(View.GONE);
            setOnItem("unselect");
        }

        Intent intent = new Intent(this, AddGroupAdmiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("group_id",groupId);
        intent.putExtras(bundle);
        // This request code must match the check in onActivityResult, or the returned
        // administrator is ignored.
        startActivityForResult(intent,288+1);

    }

    /**
     * Writes str into every row's flag and then refreshes the adapter; an empty or null list does
     * nothing, and with no adapter the flags change without a refresh.
     */
    public void setOnItem(String str){
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setFlag("select");
                data.get(i).setFlag(str);
            }
            if (adapter != null){
                adapter.updateListView(data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the add screen with ApplyFriendsActivity.Code is used. It builds a
        // row from the extras friendId, name, image and userIm, and appends it to the shared list
        // without sending anything to the server here.
        if (requestCode == 288+1 && resultCode == ApplyFriendsActivity.Code){
            String id = data.getExtras().getString("friendId");
            String name = data.getExtras().getString("name");
            String head = data.getExtras().getString("image");
            String identifier = data.getExtras().getString("userIm");
            MyFriendsBean.MyFriendsDataBean.MyFriends datas = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            datas.setAdvisorId(id);
            datas.setAdvisorName(name);
            datas.setImgSrc(head);
            datas.setIdentifier(identifier);
            this.data.add(datas);
            // When no administrators were listed before, the first one added creates the adapter
            // and attaches the swipe menu and its listener; otherwise the list is refreshed.
            if (adapter == null){
                adapter = new AddGroupAdmiAdapter(this.data,"no");
                adapter.setActivity(this);
                set_administor_group_list.setAdapter(adapter);
                settingSwipeMenuCreator();
                swipeMenuCreatorItemClickListener();
            }else {
                adapter.updateListView(this.data);
            }
        }

    }
    /**
     * Each row's swipe menu gets a single red item 100dp wide, which is why the click listener
     * acts only on index 0.
     */
    private void settingSwipeMenuCreator() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(SetGroupAdmiActivity.this);
                deleteItem.setBackground(new ColorDrawable(0xFFFF0000));
                deleteItem.setWidth(DensityUtil.dip2px(SetGroupAdmiActivity.this, 100));
                deleteItem.setTitle("取消管理员");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(15);
                menu.addMenuItem(deleteItem);
            }
        };
        set_administor_group_list.setMenuCreator(mSwipeMenuCreator);
    }
    public void setOprate(int i){
        // The previously chosen position is passed to closeMenu before the new one goes to openMenu;
        // -1 means none has been chosen yet.
        if (position2 != -1){
            set_administor_group_list.closeMenu(position2);
        }
        // Calling again with the same row closes its menu and then reopens it.
        set_administor_group_list.openMenu(i);
        position2 = i;
    }
    private void swipeMenuCreatorItemClickListener() {
        set_administor_group_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                try {
                    // Shows loading and records the row so that handleResult knows which row to
                    // remove once the server replies.
                    if (index == 0 && data != null && data.size() > 0) {
                        loading.showloading();
                        index2 = position;
                        setUserCancle(data.get(position).getAdvisorId(),data.get(position).getIdentifier());
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /*
    取消用户的管理员
     */
    public void setUserCancle(String userId,String identifier){
        // One SetGroupAdministorHttp tagged "setUser" is created on first use and reused. It
        // demotes an administrator by sending role "Member" with the group id, the stored user id
        // and the member's advisor id and IM identifier.
        String id = SpUtils.getInstance(this).getUserId();
        if (mSetGroupAdministorHttp == null){
            mSetGroupAdministorHttp = new SetGroupAdministorHttp(this,"setUser");
        }
        mSetGroupAdministorHttp.setClubGoodGroupId(groupId);
        mSetGroupAdministorHttp.setClubResponsibleId(id);
        mSetGroupAdministorHttp.setClubUserRole("Member");
        mSetGroupAdministorHttp.setAdvisorId(userId);
        mSetGroupAdministorHttp.setIdentifier(identifier);
        mSetGroupAdministorHttp.post();
    }

    @Override
    public void handleResult(String json, String flag) {
        if (flag.equals("setUser")){
            Log.e("aaa","909090909====="+json);
            BaseBean mBaseBean = GsonUtils.jsonToBean(json, BaseBean.class);
            if (mBaseBean != null && mBaseBean.getReturnCode().equals("0000")){
                // The index is checked against the current size: with 3 rows, index2 2 is removed,
                // but if the list has shrunk to 2 rows nothing is removed.
                if (index2 < data.size()){
                    data.remove(index2);
                    adapter.updateListView(data);
                }
            }else if (mBaseBean != null) {
                // Any other return code shows the server's message; a reply that fails to parse
                // shows nothing.
                ToastUtils.getInstance(this).show(""+mBaseBean.getReturnMsg());
            }
        }else if (flag.equals("search")){
            Log.e("aaa","ioio==="+json);
            SearchGroupAdmiBean mSearchGroupAdmiBean = GsonUtils.jsonToBean(json, SearchGroupAdmiBean.class);
            if (mSearchGroupAdmiBean != null && mSearchGroupAdmiBean.getReturnCode().equals("0000")){
                // Replaces the shared list with the server's list; a null or empty reply skips all
                // adapter work.
                data = mSearchGroupAdmiBean.getReturnData();
                if (data != null && !data.isEmpty()) {
                    if (adapter == null) {
                        adapter = new AddGroupAdmiAdapter(data,"no");
                        adapter.setActivity(this);
                        set_administor_group_list.setAdapter(adapter);
                        settingSwipeMenuCreator();
                        swipeMenuCreatorItemClickListener();
                    } else {
                        adapter.updateListView(data);
                    }
                }

            }
        }
        // Dismissed for every flag, including replies that failed to parse.
        loading.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Releases both request objects and clears the adapter's activity reference before
        // dropping the adapter, then dismisses the loading dialog.
        super.onDestroy();
        if (mSetGroupAdministorHttp != null){
            mSetGroupAdministorHttp.destroyHttp();
            mSetGroupAdministorHttp = null;
        }
        if (mSearchGroupAdmiHttp != null){
            mSearchGroupAdmiHttp.destroyHttp();
            mSearchGroupAdmiHttp = null;
        }
        if (adapter != null){
             adapter.activity = null;
             adapter = null;
        }
        if (set_administor_group_list != null) {
            set_administor_group_list = null;
        }

        if (loading != null){
            loading.dismiss();
            loading = null;
        }
    }
    /**
     * One SearchGroupAdmiHttp tagged "search" is created on first use and reused; it posts the
     * group id and the stored user id, and the reply arrives in handleResult.
     */
    public void getUserAdmi(){
        String id = SpUtils.getInstance(this).getUserId();
        if (mSearchGroupAdmiHttp == null){
            mSearchGroupAdmiHttp = new SearchGroupAdmiHttp(this,"search");
        }
        mSearchGroupAdmiHttp.setClubGoodGroupId(groupId);
        mSearchGroupAdmiHttp.setClubResponsibleId(id);
        mSearchGroupAdmiHttp.post();
    }
}
