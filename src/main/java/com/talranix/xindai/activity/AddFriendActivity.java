/*
 * Searches for users by a keyword typed into the search box and opens the profile of a tapped
 * result. The keyboard's search action trims the text and, when it is not empty, calls search.
 * search reuses a single AddFriendsSeaechHttp, created on first use with this activity as its
 * handler. handleResult parses the reply into AddFriendsBean, keeps the returned list in the list
 * field and passes it to one adapter. The click listener reads from that same field, so the field
 * and the adapter data must always change together. onDestroy releases the request object.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.AddFriendsAdapter;
import com.talranix.xindai.bean.AddFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AddFriendsSeaechHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.List;

//添加好友：按手机号或姓名搜索用户，点击进入资料页

public class AddFriendActivity extends Activity implements IResultHandler, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private EditText add_friend_edt;
    private ListView add_friend_list;

    private AddFriendsSeaechHttp mAddFriendsSeaechHttp;
    private AddFriendsAdapter adapter;
    /**
     * Holds the last successful result. Both the adapter and the item click listener index into
     * it, so it is replaced together with the adapter's data.
     */
    private List<AddFriendsBean.AddFriendsDataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("添加好友");
        add_friend_edt = (EditText) findViewById(R.id.add_friend_edt);
        add_friend_list = (ListView) findViewById(R.id.add_friend_list);

        add_friend_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = add_friend_edt.getText().toString().trim();
                    // Whitespace-only input such as "  " trims to empty, so it only shows a hint
                    // and sends no request.
                    if (keywords.equals("")) {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("请输入搜索内容");
                    } else {
                        search(keywords);
                    }
                    return true;
                }
                return false;
            }
        });

        add_friend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddFriendActivity.this, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                // No group context is passed on a search hit, so groupId is empty.
                bundle.putString("groupId", "");
                bundle.putString("clickId", list.get(position).getIdentifier());
                bundle.putString("name", list.get(position).getNick());
                bundle.putString("isTrue", "true");//搜索页点击的结果
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void search(String keywords) {
        // Created lazily once and reused; setKeywords replaces the previous keyword before each
        // post.
        if (mAddFriendsSeaechHttp == null) {
            mAddFriendsSeaechHttp = new AddFriendsSeaechHttp(this, RequestCode.AddFriendsSeaechHttp);
        }
        mAddFriendsSeaechHttp.setKeywords(keywords);
        mAddFriendsSeaechHttp.post();
    }

    @Override
    public void handleResult(String json, String requestCode) {
        // Replies carrying any other request code are ignored.
        if (requestCode.equals(RequestCode.AddFriendsSeaechHttp)) {
            AddFriendsBean bean = GsonUtils.jsonToBean(json, AddFriendsBean.class);
            // A reply that does not parse, or that has a return code other than "0000", leaves the
            // previous results on screen.
            if (bean == null || !bean.getReturnCode().equals("0000")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("搜索失败");
                return;
            }
            list = bean.getReturnData();
            // An empty result still goes to the adapter below, so the old rows are cleared as well
            // as the hint being shown.
            if (list.isEmpty()) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("没有找到该用户");
            }
            // The adapter is created on the first successful reply; after that its data is swapped
            // and the list is redrawn.
            if (adapter == null) {
                adapter = new AddFriendsAdapter(list);
                add_friend_list.setAdapter(adapter);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops the request object so it is not used again after the screen closes.
        if (mAddFriendsSeaechHttp != null) {
            mAddFriendsSeaechHttp.destroyHttp();
            mAddFriendsSeaechHttp = null;
        }
    }
}
