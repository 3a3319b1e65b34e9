/*
 * Shows the members of a group so the user can pick one to mention in a chat. The group id comes
 * from the launching intent. getFridens posts a member search with the stored user id, that group
 * id and a keyword. handleResult passes the reply to detalData, which flattens the nested member
 * lists, tags each member with an index letter in filledData and fills the list and the letter
 * sidebar. Picking a row writes the mention text and the member's id and name into static fields
 * on AppConstants and ChatActivity, then closes the screen; the search box reruns the request with
 * the typed keyword.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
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

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.SelectUserTipAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.InGroupUserHttp;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.ui.AllBrandSidrbar;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectUserTipActivity extends Activity implements IResultHandler,View.OnClickListener{
    private ImageView back;
    private TextView title;
    private MyFriendsBean mMyFriendsBean;
    private InGroupUserHttp mMyFriendsHttp;
    private ListView allbrand_lis;
    private AllBrandSidrbar allbrand_sidrba;
    private TextView allbrand_dialog;
    private DialogLoading loading;
    private SelectUserTipAdapter mSelectUserTipAdapter;
    /**
     * Member groups as parsed from the last successful reply; each entry's getData list is
     * appended to data.
     */
    private List<MyFriendsBean.MyFriendsDataBean> returnData;
    /**
     * Flat member list given to the adapter; the row click handler indexes it by list position, so
     * it has to stay the same list, in the same order, that the adapter shows.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private LinearLayout select_user_tip_layout;
    public static int Code = 296;
    public static int BeizhuCode = 297;
    private EditText select_user_tip_edt;
    private String groupId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myfriends);
        // Must run before getFridens below, because the request reads groupId.
        initData();
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        loading = new DialogLoading(this);
        // Shown before the first request; handleResult dismisses it whatever flag the reply
        // carries.
        loading.showloading();
        select_user_tip_layout = (LinearLayout)findViewById(R.id.select_user_tip_layout);
        select_user_tip_edt = (EditText)findViewById(R.id.select_user_tip_edt);
        setOnClickSoftKeyboard();
        // The search row in the layout is made visible here, because this screen uses it for
        // keyword search.
        select_user_tip_layout.setVisibility(View.VISIBLE);
        back = (ImageView)findViewById(R.id.view_header_back_Img);
        title = (TextView)findViewById(R.id.view_header_title_Tx);
        allbrand_lis = (ListView)findViewById(R.id.allbrand_lis);
        allbrand_sidrba = (AllBrandSidrbar)findViewById(R.id.allbrand_sidrbar);
        allbrand_dialog = (TextView)findViewById(R.id.allbrand_dialog);
        back.setOnClickListener(this);
        title.setText("选择提醒的人");
        // Empty keyword for the first load; the search box later passes its trimmed text instead.
        getFridens("");

    }
    public void initData(){
        // groupId stays null when the extra is absent, and the request is then sent with a null
        // group id.
        if (getIntent() != null){
            if (getIntent().getStringExtra("groupId") != null){
                groupId = getIntent().getStringExtra("groupId");
            }
        }
    }
    /**
     * One InGroupUserHttp is created on the first call and reused, so each search overwrites its
     * fields before posting. The reply arrives in handleResult tagged RequestCode.MyFriendsHttp.
     */
    public void getFridens(String keyword){
        String id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mMyFriendsHttp == null){
            mMyFriendsHttp = new InGroupUserHttp(this, RequestCode.MyFriendsHttp);
        }
        mMyFriendsHttp.setClubResponsibleId(id); //组长id
        mMyFriendsHttp.setClubGoodGroupId(groupId);//组id
        mMyFriendsHttp.setName(keyword);
        mMyFriendsHttp.post();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_header_back_Img){
            finish();
        }
    }

    @Override
    public void handleResult(String json, String flag) {
        // Only replies with this flag are parsed; a reply that fails to parse leaves
        // mMyFriendsBean null and skips detalData.
        if (flag.equals(RequestCode.MyFriendsHttp)){
            Log.e("aaafff","909090909==="+json);
            mMyFriendsBean = GsonUtils.jsonToBean(json, MyFriendsBean.class);
            Log.e("aaafff","11111111");
            if (mMyFriendsBean != null){
                Log.e("aaafff","222222");
                detalData();
            }
        }
        if (loading != null){
            loading.dismiss();
        }
    }

    public void detalData(){
        Log.e("aaafff","333333");
        // data is replaced by a new list on every reply, so a keyword search replaces the shown
        // members rather than adding to them.
        data = new ArrayList<>();
        // The code treats "0000" as success; any other code builds no new adapter, and the list
        // view keeps the adapter it already has.
        if (mMyFriendsBean.getReturnCode().equals("0000")){
            Log.e("aaafff","444444");
            returnData = mMyFriendsBean.getReturnData();
            Log.e("aaafff","555555");
            // For example, two groups holding 3 and 2 members give a flat list of 5, in server
            // order.
            for (int i = 0; i < returnData.size(); i++){
                Log.e("aaafff","666666");
                data.addAll(returnData.get(i).getData());
            }
            Log.e("aaafff","777777");
            data = filledData(data);
            mSelectUserTipAdapter = new SelectUserTipAdapter(data);
            allbrand_lis.setAdapter(mSelectUserTipAdapter);
        }
        // Runs on every reply and replaces the sidebar listener; the listener reads
        // mSelectUserTipAdapter when it is touched, so it always uses the latest adapter.
        setSort();
    }
    private void setSort(){
        allbrand_sidrba.setTextView(allbrand_dialog);
        allbrand_sidrba.setOnTouchingLetterChangedListener(new AllBrandSidrbar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mSelectUserTipAdapter != null) {
                    // Only the first character of the touched letter is looked up; -1 is treated
                    // as having no row for it, so the scroll position stays the same.
                    int selection = mSelectUserTipAdapter.getPositionForSection(s.charAt(0));
                    if (selection != -1) {
                        allbrand_lis.setSelection(selection);
                    }
                }
            }
        });
    }
    /**
     * Does not reorder anything. It returns a new list holding the same member objects in the same
     * order, each given a sort letter. The name's spelling from CharacterParser supplies that
     * letter: a spelling starting with "z" becomes "Z", while a null or empty name, or a spelling
     * starting with anything but a Latin letter, becomes "#".
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> date) {
        Log.e("aaafff","aaaaaa");
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            MyFriendsBean.MyFriendsDataBean.MyFriends sortModel = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            sortModel = date.get(i);
            String pinyin = "";
            if (date.get(i).getAdvisorName() != null && !date.get(i).getAdvisorName().equals("")){
                pinyin = CharacterParser.getInstance().getSelling(date.get(i).getAdvisorName());
            }
            // An empty spelling gives an empty sortString, which matches neither pattern and so
            // falls to "#".
            String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]") || sortString.matches("[a-z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        // Registered again on each reply; the handler reads the data field at click time, and by
        // then detalData has set it to the list returned here.
        onItem();
        return mSortList;
    }
    public void onItem(){
        allbrand_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A member with no name clears AppConstants.name and leaves aiteId and aiteName as
                // they were; the screen closes in both cases.
                if (data.get(position).getAdvisorName() != null && !data.get(position).getAdvisorName().equals("")){
                    AppConstants.name = "@" +data.get(position).getAdvisorName()+" ";
                    ChatActivity.aiteId = data.get(position).getAdvisorId();
                    ChatActivity.aiteName = data.get(position).getAdvisorName();
                }else {
                    AppConstants.name = "";
                }

                // Closes without a result code; the chat screen reads the static fields set above.
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Releases the request object, drops the adapter, clears the lists only when they are
        // non-empty, and dismisses the loading dialog.
        super.onDestroy();
        if (mMyFriendsHttp != null) {
            mMyFriendsHttp.destroyHttp();
            mMyFriendsHttp = null;
        }
        if (mSelectUserTipAdapter != null){
            mSelectUserTipAdapter = null;
        }
        if (data != null && !data.isEmpty()){
            data.clear();
            data = null;
        }
        if (returnData != null && !returnData.isEmpty()){
            returnData.clear();
            returnData = null;
        }
        if (loading != null){
            loading.dismiss();
            loading = null;
        }
    }
    private void setOnClickSoftKeyboard(){
        select_user_tip_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input manager reports it active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String trim = select_user_tip_edt.getText().toString().trim();
                    // Empty text after trimming reloads the full member list, like the first load.
                    getFridens(trim);
                    return true;
                }
                return false;
            }
        });
    }
}
