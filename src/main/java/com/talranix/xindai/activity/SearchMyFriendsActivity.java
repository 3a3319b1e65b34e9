/*
 * Searches the user's friends by name within a group and lists the matches, marking friends who
 * were already chosen. Extras supply the group id ("group_id"), the chosen friend ids ("type") and
 * their IM ids ("typeIm"). The keyboard's search action posts the name through FirendHttp.
 * handleResult parses the reply into mMyFriendsBean, and detalData flattens the grouped results
 * into one list that feeds the adapter. Tapping a row opens UserInfoActivity, and the Done button
 * returns both id lists to the caller.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.AddUserSearchAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.creategroup.FirendHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索好友界面
 */

public class SearchMyFriendsActivity extends Activity implements IResultHandler, View.OnClickListener {
    private TextView cancle, wancheng, title;
    private LinearLayout adduser_groupsearch_edtlayout;
    private ListView adduser_search_lis;
    private TextView zanwuhaoyou;
    private EditText adduser_groupsearch_edtx;
    private FirendHttp http;
    private MyFriendsBean mMyFriendsBean;
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    private AddUserSearchAdapter adapter;
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private String groupId;
    private ImageView back;
    /**
     * Defaults to empty lists, so contains() and size() in detalData work when the caller passes
     * no ids.
     */
    private List<String> frendsId = new ArrayList<>();
    private List<String> imID = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduser_search);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // initData runs first, so groupId and the preselected ids are set before any search can
        // start.
        initData();
        initView();
    }

    public void initData() {
        // Each extra replaces its default only when present; a missing "group_id" leaves groupId
        // null, and that null is passed to the request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("group_id") != null)
                groupId = getIntent().getExtras().getString("group_id");
            if (getIntent().getExtras().getStringArrayList("type") != null)
                frendsId = getIntent().getExtras().getStringArrayList("type");
            if (getIntent().getExtras().getStringArrayList("typeIm") != null) {
                imID = getIntent().getExtras().getStringArrayList("typeIm");
            }
        }
    }

    public void initView() {
        zanwuhaoyou = (TextView) findViewById(R.id.zanwuhaoyou);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        // The header back icon is hidden, and the left text button acts as cancel instead.
        back.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("搜索好友");
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);
        wancheng.setText("完成");
        cancle = (TextView) findViewById(R.id.view_header_leftTx);
        cancle.setText("取消");
        cancle.setVisibility(View.VISIBLE);
        adduser_groupsearch_edtlayout = (LinearLayout) findViewById(R.id.adduser_groupsearch_edtlayout);
        adduser_groupsearch_edtx = (EditText) findViewById(R.id.adduser_groupsearch_edtx);
        adduser_search_lis = (ListView) findViewById(R.id.adduser_search_lis);
        cancle.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        // Done stays hidden until detalData shows results while preselected ids exist.
        wancheng.setVisibility(View.GONE);
        setOnClickSoftKeyboard();
    }

    @Override
    public void handleResult(String result, String url) {
        Log.e("aaa", "好友列表" + result);
        // If the parse yields null, the screen is left as it was.
        mMyFriendsBean = GsonUtils.jsonToBean(result, MyFriendsBean.class);
        if (mMyFriendsBean != null) {
            detalData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_leftTx:

                finish();
                break;
            case R.id.view_header_rightTx:
                returnFriendIds();
                break;
        }
    }

    private void setOnClickSoftKeyboard() {
        adduser_groupsearch_edtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; any other action returns
                // false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Trimming means input of only spaces counts as empty and triggers the "enter
                    // search text" prompt instead of a request.
                    String s = adduser_groupsearch_edtx.getText().toString().trim();
                    // The network is checked before posting; when it is down, only a toast is
                    // shown.
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        if (s != null && !s.equals("")) {
                            getData(s);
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

    public void getData(String s) {
        String id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (http == null) {
            // Created once with the tag "search" and reused for later searches; onDestroy releases
            // it.
            http = new FirendHttp(this, "search");
        }
        http.setAdvisorId(id);
        http.setClubGoodGroupId(groupId);
        http.setName(s);
        http.post();
    }

    public void detalData() {
        // data is rebuilt on every reply, so matches from an earlier search disappear. For
        // example, two groups holding 2 and 3 friends become one list of 5.
        data = new ArrayList<>();
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            adduser_search_lis.setVisibility(View.VISIBLE);
            zanwuhaoyou.setVisibility(View.GONE);
            returnData = mMyFriendsBean.getReturnData();
            if (mMyFriendsBean.getReturnData() != null && !mMyFriendsBean.getReturnData().isEmpty()) {
                for (int i = 0; i < returnData.size(); i++) {
                    List<MyFriendsBean.MyFriendsDataBean.MyFriends> data1 = returnData.get(i).getData();
                    // Each group must carry a non-null friend list; ArrayList.addAll throws on
                    // null.
                    data.addAll(data1);
                }
                //判断是否默认选中
                for (int i = 0; i < data.size(); i++) {

                    String friendId = data.get(i).getFriendId();
                    // Rows whose friend id was passed in by the caller get the "select" flag,
                    // which the adapter uses to show them as chosen.
                    if (frendsId.contains(friendId)) {
                        data.get(i).setFlag("select");
                    }

                }
                // The adapter and the item listener are created on the first result only. Later
                // results go through updateListView, and the listener reads the data field, so tap
                // positions follow the newest list.
                if (adapter == null) {
                    adapter = new AddUserSearchAdapter(data);
                    adapter.setType("haoyou");
                    adduser_search_lis.setAdapter(adapter);
                    onItem();
                } else {
                    adapter.updateListView(data);
                }
                // Done is shown only when the caller passed at least one friend id.
                if (frendsId.size() > 0) {
                    wancheng.setVisibility(View.VISIBLE);
                } else {
                    wancheng.setVisibility(View.GONE);
                }
            } else {
                // An empty result and a non-"0000" return code both show the same no-friends
                // placeholder.
                adduser_search_lis.setVisibility(View.GONE);
                zanwuhaoyou.setVisibility(View.VISIBLE);
            }
        } else {
            adduser_search_lis.setVisibility(View.GONE);
            zanwuhaoyou.setVisibility(View.VISIBLE);
        }
    }

    public void onItem() {
        adduser_search_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current data list, which is the same list the adapter
                // shows.
                String identifier = data.get(position).getIdentifier();
                String nickName = data.get(position).getName();
                Intent intent1 = new Intent(SearchMyFriendsActivity.this, UserInfoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("groupId", "");
                bundle1.putString("clickId", identifier);//被点击的对象的id
                bundle1.putString("name", nickName);
                intent1.putExtras(bundle1);
                // Opens the user profile with an empty group id and the tapped user's identifier
                // and name, using request code 393.
                startActivityForResult(intent1, 393);

            }
        });
    }

    public void returnFriendIds() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The casts hold because both lists are either the ArrayList defaults or lists returned by
        // getStringArrayList.
        bundle.putStringArrayList("key", (ArrayList) frendsId);
        bundle.putStringArrayList("imkey", (ArrayList) imID);
        intent.putExtras(bundle);
        // Returns ApplyFriendsActivity.Code as the result code rather than RESULT_OK, so the
        // caller must check for that value.
        setResult(ApplyFriendsActivity.Code, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request object and drops the reference so it is not used after the activity
        // is destroyed.
        if (http != null) {
            http.destroyHttp();
            http = null;
        }
    }
}
