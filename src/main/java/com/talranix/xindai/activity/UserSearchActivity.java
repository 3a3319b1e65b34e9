/*
 * Runs a name search among group members and lists the matches. Pressing the keyboard's search
 * action hides the keyboard and checks the network and the query text. It then posts the stored
 * user id, the intent's group id and the query through one reused InGroupUserHttp. handleResult
 * parses the JSON into MyFriendsBean, and detalData joins every returned group into the field
 * data, which both the adapter and the row-click listener read. Tapping a row opens
 * UserInfoActivity for that entry.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.UserSearchAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.InGroupUserHttp;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the result handler when it builds InGroupUserHttp, so responses come back
 * through handleResult.
 */
public class UserSearchActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ListView activity_user_search_listview;
    private EditText home_search_edt;
    private TextView activity_home_search_cancle;
    private UserSearchAdapter  mSelectUserTipAdapter;
    private InGroupUserHttp mMyFriendsHttp;
    private MyFriendsBean mMyFriendsBean;
    /**
     * These are the rows currently shown. The click listener indexes this field by list position,
     * so it must always be the same list that was given to the adapter.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    /**
     * Comes from the launching intent's "groupId" extra and stays null when that extra is absent.
     * It is sent as the group filter of every search.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersearch);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        // Runs before any view or listener is set up, so groupId is already known by the time a
        // search can be typed.
        initData();
        activity_user_search_listview = (ListView) findViewById(R.id.activity_user_search_listview);
        home_search_edt = (EditText) findViewById(R.id.home_search_edt);
        activity_home_search_cancle = (TextView) findViewById(R.id.activity_home_search_cancle);
        activity_home_search_cancle.setOnClickListener(this);
        setOnClickSoftKeyboard();
    }

    public void initData() {
        // Both getExtras() and the string are null-checked, so a bare intent just leaves groupId
        // null instead of throwing.
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            if (getIntent().getExtras().getString("groupId") != null)
                groupId = getIntent().getExtras().getString("groupId");
        }
    }
    /**
     * 查询群主好友请求
     */
    public void getFridens(String userName) {
        // The user id is re-read on every search. The request object is created once and its
        // setters overwrite the previous query before each post.
        String adviserId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mMyFriendsHttp == null) {
            mMyFriendsHttp = new InGroupUserHttp(this, RequestCode.MyFriendsHttp);
        }
        mMyFriendsHttp.setClubResponsibleId(adviserId);
        mMyFriendsHttp.setClubGoodGroupId(groupId);
        mMyFriendsHttp.setName(userName);
        mMyFriendsHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_home_search_cancle:
                finish();
                break;
        }
    }

    @Override
    public void handleResult(String response, String requestTag) {
        Log.e("aaafff", "909090909===" + response);
        // Only a non-null bean is processed; otherwise the rows already on screen stay as they
        // are.
        mMyFriendsBean = GsonUtils.jsonToBean(response, MyFriendsBean.class);
        if (mMyFriendsBean != null) detalData();
    }

    public void detalData() {
        // The result list is rebuilt on every successful response, joining the entries of every
        // returned group in their original order; a refused search keeps the rows shown.
        //取出好友的数据
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            data = new ArrayList<>();
            returnData = mMyFriendsBean.getReturnData();
            for (int i = 0; i < returnData.size(); i++) {
                data.addAll(returnData.get(i).getData());
            }
            mSelectUserTipAdapter = new UserSearchAdapter(data);
            mSelectUserTipAdapter.setStr("no");
            activity_user_search_listview.setAdapter(mSelectUserTipAdapter);
            // The listener is attached again after each adapter swap. It reads the field data,
            // which was replaced just above, so positions match the new rows.
            onItem();
        }
    }

    /**
     * Gives each entry a sort letter taken from the first character of CharacterParser.getSelling
     * on its advisor name: the upper-cased letter if it is A–Z, otherwise "#". The same entry
     * objects are changed in place and returned in a new list.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> myFriendses) {
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<MyFriendsBean.MyFriendsDataBean.MyFriends>();
        for (int i = 0; i < myFriendses.size(); i++) {
            MyFriendsBean.MyFriendsDataBean.MyFriends myFriends = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            myFriends = myFriendses.get(i);
            String name = "";
            if (myFriendses.get(i).getAdvisorName() != null && !myFriendses.get(i).getAdvisorName().equals("")) {
                name = CharacterParser.getInstance().getSelling(myFriendses.get(i).getAdvisorName());
            }
            String sortString = name.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]") || sortString.matches("[a-z]")) {
                myFriends.setSortLetters(sortString.toUpperCase());
            } else {
                myFriends.setSortLetters("#");
            }
            mSortList.add(myFriends);
        }
        return mSortList;
    }

    public void onItem() {
        activity_user_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserSearchActivity.this, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                // Forwards that entry's own group id, its identifier as "clickId", and its advisor
                // name.
                bundle.putString("groupId", data.get(position).getClubGoodGroupId());
                bundle.putString("clickId", data.get(position).getIdentifier());
                bundle.putString("name", data.get(position).getAdvisorName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void setOnClickSoftKeyboard() {
        //软件盘操作
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before validation, so it closes even when the query
                    // is then rejected.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // This local data holds the trimmed query and shadows the field of the same
                    // name.
                    String data = home_search_edt.getText().toString().trim();
                    // The network check comes first, so when offline the network toast appears
                    // even for an empty query.
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        if (data != null && !data.equals("")) {
                            getFridens(data);
                        } else {
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("请输入搜索内容");
                        }
                    } else {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
