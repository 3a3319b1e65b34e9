/*
 * Lets the user search friends by name and tick the ones to invite into a group. Selections are
 * kept across searches. The intent supplies the group id and any friend ids ("type") and IM ids
 * ("typeIm") chosen before. Each search sends a FirendHttp request, and handleResult passes the
 * parsed reply to detalData. detalData flattens the results, marks friends already selected and
 * fills the list. Row taps toggle a friend in both id lists. "完成" returns the lists under "key"
 * and "imkey" with ApplyFriendsActivity.Code, and "取消" closes without a result.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class AddUserSearchActivity extends Activity implements IResultHandler, View.OnClickListener {
    private ImageView back;
    private TextView title;
    private LinearLayout adduser_groupsearch_edtlayout;
    private EditText adduser_groupsearch_edtx;
    /**
     * Created on the first search and reused for later ones. Its task id is "search".
     */
    private FirendHttp http;
    private MyFriendsBean mMyFriendsBean;
    /**
     * The flattened rows of the latest reply, in list order. Row clicks index into it and change
     * its selection flags.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private ListView adduser_search_lis;
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    private AddUserSearchAdapter adapter;
    /**
     * imID and frendsId are kept in step: every click adds to or removes from both. They start as
     * ArrayList so the casts in returnSelectedFriends hold.
     */
    private List<String> imID = new ArrayList<>();
    private List<String> frendsId = new ArrayList<>();
    private TextView wancheng;
    private String groupId;
    private TextView zanwuhaoyou;
    private TextView cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduser_search);
        initData();
        initView();
    }

    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("group_id") != null) {
                groupId = getIntent().getExtras().getString("group_id");
            }
            // Replacing the empty list with the intent's list keeps earlier selections, so they
            // show as ticked in new results.
            if (getIntent().getExtras().getStringArrayList("type") != null) {
                frendsId = getIntent().getExtras().getStringArrayList("type");
            }
            if (getIntent().getExtras().getStringArrayList("typeIm") != null) {
                imID = getIntent().getExtras().getStringArrayList("typeIm");
            }
        }
    }

    public void initView() {
        zanwuhaoyou = (TextView) findViewById(R.id.zanwuhaoyou);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        // The header back icon is hidden, and the left text "取消" closes the screen instead.
        back.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("邀请新成员");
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
        // The done button stays hidden until at least one friend id is selected. detalData and row
        // clicks update it.
        wancheng.setVisibility(View.GONE);
        setOnClickSoftKeyboard();
    }

    @Override
    public void handleResult(String json, String s) {
        Log.e("aaa", "好友列表" + json);
        // The taskId is not checked, because this screen sends only the search request. JSON that
        // fails to parse leaves the screen as it was.
        mMyFriendsBean = GsonUtils.jsonToBean(json, MyFriendsBean.class);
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
                returnSelectedFriends();
                break;
            default:
                break;
        }
    }

    /**
     * 设置软键盘搜索监听
     */
    private void setOnClickSoftKeyboard() {
        adduser_groupsearch_edtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String content = adduser_groupsearch_edtx.getText().toString().trim();
                    boolean hasNetwork = NetUtils.hasNetwork(getApplicationContext());
                    //判断网络
                    if (hasNetwork) {
                        // An empty query sends no request and only shows a toast.
                        if (content != null && !content.equals("")) {
                            //获取页面数据
                            getData(content);
                        } else {
                            ToastUtils.getInstance(BaseApplication.getInstance())
                                    .show("请输入搜索内容");
                            return true;
                        }
                    } else {
                        ToastUtils.getInstance(BaseApplication.getInstance())
                                .show("网络不可用，请检查后重试");

                    }
                    // Returning true consumes the search action whether or not a request was sent.
                    return true;
                }
                return false;
            }
        });
    }

    public void getData(String name) {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (http == null) {
            http = new FirendHttp(this, "search");
        }
        http.setAdvisorId(userId);
        http.setClubGoodGroupId(groupId);
        http.setName(name);
        http.post();
    }

    public void detalData() {
        data = new ArrayList<>();
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            adduser_search_lis.setVisibility(View.VISIBLE);
            zanwuhaoyou.setVisibility(View.GONE);
            returnData = mMyFriendsBean.getReturnData();
            // A null or empty returnData, or a non-"0000" code, hides the list and shows the
            // no-friends placeholder. The adapter keeps its old rows.
            if (mMyFriendsBean.getReturnData() != null && !mMyFriendsBean.getReturnData().isEmpty()) {
                for (int i = 0; i < returnData.size(); i++) {
                    data.addAll(returnData.get(i).getData());
                }
                // Rows are matched to selected friend ids, so people chosen earlier are ticked.
                // For example, if frendsId holds "12", the row whose friendId is "12" gets
                // "select".
                for (int i = 0; i < data.size(); i++) {
                    String friendId = data.get(i).getFriendId();
                    if (frendsId.contains(friendId)) {
                        data.get(i).setFlag("select");
                    }
                }
                // The first reply with results creates the adapter and the click listener. Later
                // replies only give the same adapter the new list.
                if (adapter == null) {
                    adapter = new AddUserSearchAdapter(data);
                    adduser_search_lis.setAdapter(adapter);
                    onItem();
                } else {
                    adapter.updateListView(data);
                }
                // The done button is set from the total selection, not just the rows in this
                // reply.
                if (frendsId.size() > 0) {
                    wancheng.setVisibility(View.VISIBLE);
                } else {
                    wancheng.setVisibility(View.GONE);
                }
            } else {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String identifier = data.get(i).getIdentifier();
                String friendId = data.get(i).getFriendId();
                // A row flag is null when never touched, or "select" or "unSelect". Null or
                // "unSelect" selects the row and adds its ids to both lists. "select" clears it
                // and removes the ids.
                if (data.get(i).getFlag() != null) {
                    if (data.get(i).getFlag().equals("select")) {
                        data.get(i).setFlag("unSelect");
                        if (imID.contains(identifier)) {
                            // indexOf then remove(int) removes only the first matching entry.
                            int i1 = imID.indexOf(identifier);
                            imID.remove(i1);
                        }
                        if (frendsId.contains(friendId)) {
                            int i1 = frendsId.indexOf(friendId);
                            frendsId.remove(i1);
                        }
                    } else {
                        data.get(i).setFlag("select");
                        imID.add(identifier);
                        frendsId.add(friendId);
                    }
                } else {
                    imID.add(identifier);
                    frendsId.add(friendId);
                    data.get(i).setFlag("select");
                }
                if (frendsId.size() > 0) {
                    wancheng.setVisibility(View.VISIBLE);
                } else {
                    wancheng.setVisibility(View.GONE);
                }
                // This redraws the rows so the changed flag shows.
                adapter.updateListView(data);
            }
        });
    }

    public void returnSelectedFriends() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // Friend ids go under "key" and IM ids under "imkey", each in the order they were
        // selected.
        b.putStringArrayList("key", (ArrayList<String>) frendsId);
        b.putStringArrayList("imkey", (ArrayList<String>) imID);
        intent.putExtras(b);
        setResult(ApplyFriendsActivity.Code, intent);
        finish();
    }
}
