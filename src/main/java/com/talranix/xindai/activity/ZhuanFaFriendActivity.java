/*
 * Lets the user pick friends from their full friend list and returns the chosen identifiers. On
 * create it posts the stored user id through MyFriendsHttp while a loading dialog is shown. The
 * response is joined across groups, and each entry gets a sort letter and is pre-marked as
 * selected if its identifier was passed in the "signChat" extra. Tapping a row toggles its flag
 * and updates signChat, within a cap of 9 counted together with the "size" extra. The header
 * confirm button returns signChat as the result. The field data is shared by the adapter and the
 * click listener.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.creategroup.CreateGroupAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.MyFriendsHttp;
import com.talranix.xindai.http.rquest.creategroup.FirendHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanFaFriendActivity extends Activity implements IResultHandler, View.OnClickListener {
    private ListView allbrand_lis;
    private MyFriendsHttp mMyFriendsHttp;
    private DialogLoading loading;
    private MyFriendsBean mMyFriendsBean;
    private List<MyFriendsBean.MyFriendsDataBean> returnData = new ArrayList<>();
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data = new ArrayList<>();
    private CreateGroupAdapter mCreateGroupAdapter;
    private ImageView back;
    private TextView biaoti;
    private LinearLayout adduser_search_edtlayout;
    private FrameLayout haoyou;
    private TextView zanwuhaoyou, view_header_rightTx,bottom_button;
    /**
     * Holds the identifiers of the selected friends. It is seeded from the intent, changed on
     * every tap, and handed back on confirm.
     */
    private ArrayList<String> signChat = new ArrayList();
    private ArrayList<String> groupChat = new ArrayList();
    private FirendHttp mFirendHttp;
    public static int Code = 296;
    /**
     * The count from the "size" extra. It is added to signChat's size when checking the cap of 9.
     */
    private int size;
    private TextView adduser_search_edtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_chat);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        // Reads the extras before the request is sent, so filledData can pre-mark the friends that
        // arrive already selected.
        initata();
        loading = new DialogLoading(this);
        // Stays visible until handleResult dismisses it, which happens for any response tag.
        loading.showloading();
        adduser_search_edtlayout = (LinearLayout) findViewById(R.id.adduser_search_edtlayout);
        adduser_search_edtlayout.setVisibility(View.GONE);
        biaoti = (TextView) findViewById(R.id.view_header_title_Tx);
        haoyou = (FrameLayout)findViewById(R.id.haoyou);
        view_header_rightTx = (TextView)findViewById(R.id.view_header_rightTx);
        zanwuhaoyou = (TextView)findViewById(R.id.zanwuhaoyou);
        allbrand_lis = (ListView)findViewById(R.id.friends_list_contacts);
        back = (ImageView)findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        adduser_search_edtx = (TextView)findViewById(R.id.adduser_search_edtx);
        adduser_search_edtx.setOnClickListener(this);
        bottom_button = (TextView)findViewById(R.id.bottom_button);
        bottom_button.setOnClickListener(this);
        biaoti.setText("选择好友");
        view_header_rightTx.setOnClickListener(this);
        bottom_button.setVisibility(View.GONE);
        getFridens();
    }

    public void initata(){
        size=getIntent().getExtras().getInt("size");
        // When the extra is missing, signChat keeps its empty default list.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().getStringArrayList("signChat")!=null)
            signChat=getIntent().getExtras().getStringArrayList("signChat");
    }
    /**
     * 获取我的好有列表
     */
    public void getFridens() {
        String accountId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mMyFriendsHttp == null) {
            mMyFriendsHttp = new MyFriendsHttp(this, RequestCode.MyFriendsHttp);
        }
        // Only the stored user id is sent, so the whole friend list is requested.
        mMyFriendsHttp.setAdvisorId(accountId);
        mMyFriendsHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Puts the selected identifiers in a "signChat" extra, sets result code
            // ApplyFriendsActivity.Code, and closes.
            case R.id.view_header_rightTx:
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("signChat", signChat);
                mIntent.putExtras(mBundle);
                setResult(ApplyFriendsActivity.Code, mIntent);
                finish();
                break;
        }
    }

    @Override
    public void handleResult(String response, String requestTag) {
        // Only friend-list responses are parsed. The dialog is dismissed whatever the tag.
        if (requestTag.equals(RequestCode.MyFriendsHttp)) {
            mMyFriendsBean = GsonUtils.jsonToBean(response, MyFriendsBean.class);
            if (mMyFriendsBean != null) detalData();
        }
        if (loading != null) loading.dismiss();

    }

    public void detalData() {
        // data is reset before the return code is checked, so a refused response also leaves the
        // list empty.
        data = new ArrayList<>();
        //取出好友的数据
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            haoyou.setVisibility(View.VISIBLE);
            zanwuhaoyou.setVisibility(View.GONE);
            view_header_rightTx.setVisibility(View.VISIBLE);
            returnData = mMyFriendsBean.getReturnData();
            /**
             * 如果好友数据为空，显示暂无好友提示，列表不可见
             */
            if (mMyFriendsBean.getReturnData() != null && !mMyFriendsBean.getReturnData().isEmpty()) {
                for (int i = 0; i < returnData.size(); i++) {
                    data.addAll(returnData.get(i).getData());
                }
                // Sort letters and pre-selected flags are set before the adapter is created.
                data = filledData(data);
                mCreateGroupAdapter = new CreateGroupAdapter(data);
                allbrand_lis.setAdapter(mCreateGroupAdapter);
                // Refreshes the header right away, so pre-selected friends are counted before any
                // tap.
                setNum();
                onItem();
            } else {
                view_header_rightTx.setVisibility(View.GONE);
                haoyou.setVisibility(View.GONE);
                zanwuhaoyou.setVisibility(View.VISIBLE);
            }
        } else {
            view_header_rightTx.setVisibility(View.GONE);
            haoyou.setVisibility(View.GONE);
            zanwuhaoyou.setVisibility(View.VISIBLE);
        }
    }

    public void onItem() {
        allbrand_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String id2 = data.get(position).getIdentifier();
                // A null flag is treated like "unSelect". Both paths add the identifier only while
                // the cap allows it.
                if (data.get(position).getFlag() != null) {
                    if (data.get(position).getFlag().equals("select")) {//判断是否选中
                        data.get(position).setFlag("unSelect");
                        // indexOf followed by remove(int) drops the first occurrence of this
                        // identifier.
                        if (signChat.contains(id2)) {
                            int remove = signChat.indexOf(id2);
                            signChat.remove(remove);
                        }
                    } else {
                        // The cap is reached when the sum equals 9. For example, size 4 with 5
                        // already selected gives 9, so a toast is shown and the row stays
                        // unselected.
                        if ((size + signChat.size()) == 9) {
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                        } else {
                            signChat.add(id2);
                            data.get(position).setFlag("select");
                        }
                    }
                } else {
                    if ((size + signChat.size()) == 9) {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                    } else {
                        signChat.add(id2);
                        data.get(position).setFlag("select");
                    }
                }
                // The adapter is given the same changed list, then the header count is updated to
                // match.
                mCreateGroupAdapter.updateListView(data);
                setNum();
            }
        });
    }

    /**
     * Changes each entry in place and adds it to a new list. An entry is flagged "select" if its
     * identifier is in signChat. Its sort letter comes from getSelling on the friend remark when
     * that is non-empty, and on the name otherwise.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> myFriendses) {
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<MyFriendsBean.MyFriendsDataBean.MyFriends>();
        for (int i = 0; i < myFriendses.size(); i++) {
            MyFriendsBean.MyFriendsDataBean.MyFriends myFriends = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            myFriends = myFriendses.get(i);
            String userName=myFriendses.get(i).getIdentifier();
            if(signChat.contains(userName)){
                myFriends.setFlag("select");
            }
            String pinyin = "";
            if (myFriendses.get(i).getFriendRemark() != null && !myFriendses.get(i).getFriendRemark().equals("")) {
                pinyin = CharacterParser.getInstance().getSelling(myFriendses.get(i).getFriendRemark());
            } else {
                pinyin = CharacterParser.getInstance().getSelling(myFriendses.get(i).getName());
            }
            // An empty getSelling result maps straight to "#". Otherwise the first character is
            // upper-cased, so "li" gives "L", while "8" fails the letter test below and also
            // becomes "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request objects and the dialog, and drops the lists and the adapter when
        // the activity ends.
        if (mMyFriendsHttp != null) {
            mMyFriendsHttp.destroyHttp();
            mMyFriendsHttp = null;
        }
        if (mCreateGroupAdapter != null) {
            mCreateGroupAdapter = null;
        }
        if (data != null && !data.isEmpty()) {
            data.clear();
            data = null;
        }
        if (returnData != null && !returnData.isEmpty()) {
            returnData.clear();
            returnData = null;
        }
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        if (mFirendHttp!=null){
            mFirendHttp.destroyHttp();
            mFirendHttp=null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void setNum() {
        // Shows the selection count on the confirm button. For example, 3 identifiers give
        // "确认(3)".
        if (signChat.size() > 0) {
            view_header_rightTx.setText("确认" + "(" + signChat.size() + ")");
            if (view_header_rightTx.getVisibility() != View.VISIBLE)
                view_header_rightTx.setVisibility(View.VISIBLE);
        } else {
            // The button is hidden when nothing is selected, so confirm can only be tapped with at
            // least one identifier chosen.
            view_header_rightTx.setVisibility(View.GONE);
        }
    }
}
