/*
 * Shows the members of one group, fetched from the server, so the user can pick one to make a
 * group admin. The search field can narrow the list by name. The group id comes from the launching
 * intent. getData sends the member request. Its reply reaches handleResult, which flattens the
 * list, shows it and arms the row click listener. A valid tap sends a second request that sets the
 * role "Admin". When that succeeds, the chosen member's id, IM identifier, image and name go back
 * through setResult and the screen closes. Both replies come into handleResult and are told apart
 * by taskId, and each reply dismisses the loading dialog.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.AddGroupAdmiAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.DeleteUserSearchHttp;
import com.talranix.xindai.http.rquest.GroupUserHttp;
import com.talranix.xindai.http.rquest.SetGroupAdministorHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加管理员
 */

public class AddGroupAdmiActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ImageView back;
    private TextView title;
    private ListView deleteallbrand_lis;
    private GroupUserHttp mAllUserinGroupHttp;
    private SetGroupAdministorHttp mSetGroupAdministorHttp;
    private AddGroupAdmiAdapter mAllUserInGroupAdapter;
    private DialogLoading loading;
    private MyFriendsBean mMyFriendsBean;
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    /**
     * Stays empty when the intent has no "group_id" extra, and it is sent as-is in both requests.
     */
    private String groupId = "";
    private EditText home_groupadduser_edt;
    /**
     * These four fields hold the most recently tapped member. They are set before the checks in
     * onItem, so the success branch of handleResult can return them.
     */
    private String friendId = "";
    private String userIm = "";
    private String image;
    private String name;
    private DeleteUserSearchHttp selectUserHttp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_groupadmi);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // initData must run first: it creates the loading dialog and reads groupId, and getData
        // below uses both.
        initData();

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("添加管理员");
        deleteallbrand_lis = (ListView) findViewById(R.id.deleteallbrand_lis);
        home_groupadduser_edt = (EditText) findViewById(R.id.home_groupadduser_edt);
        // The first load runs with an empty search field, so no name filter is set and the request
        // covers the whole group. It must come after home_groupadduser_edt is found because
        // getData reads that field.
        getData();

        home_groupadduser_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String content = home_groupadduser_edt.getText().toString().trim();
                    boolean hasNetwork = NetUtils.hasNetwork(getApplicationContext());
                    //判断网络
                    if (hasNetwork) {
                        // Only a non-empty term is saved to the search history. An empty search
                        // still refreshes, which reloads the whole group.
                        if (content != null && !content.equals("")) {
                            //保存搜索记录
                            BaseApplication.addSearchRecord(content);
                        }
                        //刷新数据
                        getData();
                    } else {
                        // When offline no request is sent, so the list shown stays as it was.
                        ToastUtils.getInstance(AddGroupAdmiActivity.this).show("网络不可用，请检查后重试");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void initData() {
        loading = new DialogLoading(this);
        // Each part of the chain is checked for null before the extra is read.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("group_id") != null) {
            groupId = getIntent().getExtras().getString("group_id");
        }
    }

    public void getData() {
        // The dialog is shown only here. It is dismissed at the end of handleResult.
        loading.showloading();
        String mUserId = SpUtils.getInstance(this).getUserId();
        // The request object is built once and reused, and all its parameters are set again on
        // each call.
        if (mAllUserinGroupHttp == null) {
            mAllUserinGroupHttp = new GroupUserHttp(this, RequestCode.AllUserinGroupHttp);
        }
        mAllUserinGroupHttp.setClubGoodGroupId(groupId);
        mAllUserinGroupHttp.setClubResponsibleId(mUserId);
        // The trimmed text becomes the name filter. An empty field sends an empty filter.
        if (!TextUtils.isEmpty(home_groupadduser_edt.getText()) && !home_groupadduser_edt.getText().equals("")) {
            mAllUserinGroupHttp.setAdvisorName(home_groupadduser_edt.getText().toString().trim());
        } else {
            mAllUserinGroupHttp.setAdvisorName("");
        }
        mAllUserinGroupHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(String json, String taskId) {
        Log.e("aaa", "popopop====" + json);
        // The admin request is created with the task id "setUser". Any reply whose taskId is not
        // AllUserinGroupHttp is therefore treated as the reply to setting an admin.
        if (taskId.equals(RequestCode.AllUserinGroupHttp)) {
            mMyFriendsBean = GsonUtils.jsonToBean(json, MyFriendsBean.class);
            // "0000" is the success code. Any other code, or JSON that fails to parse, leaves the
            // current list in place.
            if (mMyFriendsBean != null && mMyFriendsBean.getReturnCode().equals("0000")) {
                if (mMyFriendsBean != null) {
                    detalData();
                }
            }
            // This runs after every member-list reply, and each call replaces the row click
            // listener.
            onItem();
        } else {
            BaseBean bean = GsonUtils.jsonToBean(json, BaseBean.class);
            // On success the member saved at tap time is returned. On failure the server's message
            // is shown and the screen stays open.
            if (bean != null && bean.getReturnCode().equals("0000")) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("friendId", friendId);
                b.putString("image", image);
                b.putString("name", name);
                b.putString("userIm", userIm);
                intent.putExtras(b);
                setResult(ApplyFriendsActivity.Code, intent);
                finish();
            } else if (bean != null) {
                ToastUtils.getInstance(this).show("" + bean.getReturnMsg());
            }
        }
        loading.dismiss();
    }

    public void detalData() {
        // A new list is built on each reply, so results replace earlier ones instead of adding to
        // them.
        data = new ArrayList<>();
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            returnData = mMyFriendsBean.getReturnData();
            // The sections of the response are flattened in order, so positions in data match list
            // rows. For example, sections of 3 and 2 members give 5 rows, and tapping row 3 reads
            // the first member of the second section.
            for (int i = 0; i < returnData.size(); i++) {
                data.addAll(returnData.get(i).getData());
            }
            data = filledData(data);
            mAllUserInGroupAdapter = new AddGroupAdmiAdapter(data, "show");
            deleteallbrand_lis.setAdapter(mAllUserInGroupAdapter);
        }
    }

    public void onItem() {
        deleteallbrand_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //当前登录用户的IM账号
                String imUsername = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
                // data is indexed by the tapped row position, which relies on the adapter showing
                // data in the same order.
                friendId = data.get(i).getAdvisorId();
                userIm = data.get(i).getIdentifier();
                image = data.get(i).getImgSrc();
                name = data.get(i).getAdvisorName();
                // The admin check comes before the self check, so an admin who is also the current
                // user gets the "already admin" message. "Admin" is the same role string that
                // setUser sends.
                if ((data.get(i)).getClubUserRole().equals("Admin")) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show(name + "已是管理员");
                } else if (imUsername.equals(userIm)) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("不能设置自己!");
                } else {
                    setUser(friendId, userIm);
                }
            }
        });
    }

    /**
     * 填充排序首字母
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mFriendsBeanList) {
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> filterDateList = new ArrayList<>();

        // Each member's name goes through CharacterParser.getSelling, and the first character is
        // uppercased to give the sort letter. For example, if getSelling returns "zhangsan", the
        // letter is "Z". A result starting with a digit or symbol, or an empty or null name, gets
        // "#".
        for (int i = 0; i < mFriendsBeanList.size(); i++) {
            MyFriendsBean.MyFriendsDataBean.MyFriends mFriendsBe = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            // The element from the input list is used itself, so setSortLetters changes the same
            // objects. The returned list holds them in the same order.
            mFriendsBe = mFriendsBeanList.get(i);
            //汉字转换成拼音
            String pinyin = "";
            if (mFriendsBeanList.get(i).getAdvisorName() != null && !mFriendsBeanList.get(i).getAdvisorName().equals("")) {
                pinyin = CharacterParser.getInstance().getSelling(mFriendsBeanList.get(i).getAdvisorName());
            }
            String sortString = (pinyin != null && pinyin.length() > 0) ? pinyin.substring(0, 1).toUpperCase() : "";
            // 正则表达式，判断首字母是否是字母
            if (sortString.matches("[A-Z]") || sortString.matches("[a-z]")) {
                mFriendsBe.setSortLetters(sortString.toUpperCase());
            } else {
                mFriendsBe.setSortLetters("#");
            }

            filterDateList.add(mFriendsBe);
        }
        return filterDateList;

    }

    /**
     * 设置管理员
     */
    public void setUser(String friendId, String iId) {
        String mUserId = SpUtils.getInstance(this).getUserId();
        if (mSetGroupAdministorHttp == null) {
            // The "setUser" task id is what sends this reply to the else branch of handleResult.
            mSetGroupAdministorHttp = new SetGroupAdministorHttp(this, "setUser");
        }
        mSetGroupAdministorHttp.setClubGoodGroupId(groupId);
        mSetGroupAdministorHttp.setClubResponsibleId(mUserId);
        // This is the same "Admin" value onItem checks, so a member promoted here would be refused
        // if picked again after a reload.
        mSetGroupAdministorHttp.setClubUserRole("Admin");
        mSetGroupAdministorHttp.setAdvisorId(friendId);
        mSetGroupAdministorHttp.setIdentifier(iId);
        mSetGroupAdministorHttp.post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request object that was created is released with destroyHttp and dropped. The
        // loading dialog is dismissed only if it is still showing.
        if (mAllUserinGroupHttp != null) {
            mAllUserinGroupHttp.destroyHttp();
            mAllUserinGroupHttp = null;
        }
        if (mSetGroupAdministorHttp != null) {
            mSetGroupAdministorHttp.destroyHttp();
            mSetGroupAdministorHttp = null;
        }
        if (mAllUserInGroupAdapter != null) {
            mAllUserInGroupAdapter = null;
        }
        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();
            }
            loading = null;
        }
    }
}
