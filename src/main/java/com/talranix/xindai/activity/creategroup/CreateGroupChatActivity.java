/*
 * Lets the user pick friends from their contact list, either to create a new group chat or to
 * invite them into an existing group, depending on the intent's "type" extra. onCreate reads the
 * extras and starts one of two friend-list requests. handleResult parses the reply, and detalData
 * flattens it, tags each friend with a letter for the sidebar, and binds it to the list. Row taps
 * toggle each friend's flag and update three selection lists (frendsId, imID, name_img), which
 * showPicked mirrors in the bottom label and avatar strip. getData joins the ids into comma
 * strings before the creation screen is opened or the invite is posted.
 */
package com.talranix.xindai.activity.creategroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.AddUserSearchActivity;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.adapter.creategroup.ContactsRecycleAdapter;
import com.talranix.xindai.adapter.creategroup.CreateGroupAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.MyFriendsHttp;
import com.talranix.xindai.http.rquest.creategroup.FirendHttp;
import com.talranix.xindai.http.rquest.creategroup.InviteFriendToGroupHttp;
import com.talranix.xindai.ui.AllBrandSidrbar;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.AllBrandPinyinComparator;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//创建群聊
public class CreateGroupChatActivity extends Activity implements IResultHandler, View.OnClickListener {


    /**
     * Last parsed friend-list reply; detalData reads its return code and groups from here.
     */
    private MyFriendsBean mMyFriendsBean;
    private ImageView back;//返回
    private TextView adduser_search_edtx;//搜索
    private TextView title;
    private View footerView;
    private TextView view_header_rightTx;
    private MyFriendsHttp mMyFriendsHttp;
    /**
     * Friend groups from the reply, kept only so detalData can flatten them into data.
     */
    private List<MyFriendsBean.MyFriendsDataBean> returnData = new ArrayList<>();
    /**
     * Flattened friends whose indexes match the list rows; the footer row comes after the last
     * index.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data = new ArrayList<>();
    private DialogLoading loading;
    private FrameLayout haoyou;
    private TextView zanwuhaoyou;
    private ListView allbrand_lis;
    private AllBrandSidrbar allbrand_sidrba;
    private TextView allbrand_dialog;
    private AllBrandPinyinComparator pinyinComparator;
    CreateGroupAdapter mCreateGroupAdapter;
    /**
     * On each select, the IM identifier, avatar and friend id are appended here and to the two
     * lists below; on unselect, each list drops its first matching value.
     */
    private ArrayList<String> imID = new ArrayList<>();
    private ArrayList<String> name_img = new ArrayList<>();
    private ArrayList<String> frendsId = new ArrayList<>();
    private InviteFriendToGroupHttp mInviteFriendToGroupHttp;
    private String type;
    /**
     * Result code that, when it comes back for request 393, removes the row last opened through
     * inToChat.
     */
    public static int Code = 296;
    private RecyclerView recyclerView;
    int i = 1;
    ContactsRecycleAdapter contactsRecycleAdapter;
    private TextView bottom_button;
    /**
     * Comma-joined forms of frendsId and imID, rebuilt by getData before every use.
     */
    private String sfrendsId = "";
    private String imId = "";
    private TextView tongxunlurenshu;
    private FirendHttp mFirendHttp;
    private String groupId;
    public static int BeizhuCode = 297;
    /**
     * Row last opened through inToChat, or -1 before any; onActivityResult and the remark event
     * both index data with it.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_chat);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // Must run before the type check below, which reads the type it stores.
        initata();
        loading = new DialogLoading(this);
        // Stays visible until the first reply reaches handleResult, which dismisses it.
        loading.showloading();
        // Inflated once here but only attached to the list in detalData, once friends exist.
        footerView = LayoutInflater.from(this).inflate(R.layout.tongxunlu_buttom, null);
        tongxunlurenshu = (TextView) footerView.findViewById(R.id.tongxunlurenshu);

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        haoyou = (FrameLayout) findViewById(R.id.haoyou);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        zanwuhaoyou = (TextView) findViewById(R.id.zanwuhaoyou);
        allbrand_lis = (ListView) findViewById(R.id.friends_list_contacts);
        allbrand_sidrba = (AllBrandSidrbar) findViewById(R.id.allbrand_sidrbar_contacts);
        allbrand_dialog = (TextView) findViewById(R.id.allbrand_dialog_contacts);
        back.setOnClickListener(this);
        adduser_search_edtx = (TextView) findViewById(R.id.adduser_search_edtx);
        adduser_search_edtx.setOnClickListener(this);
        bottom_button = (TextView) findViewById(R.id.bottom_button);
        bottom_button.setOnClickListener(this);
        // Any other type starts no request, so the list stays empty and the loading dialog is not
        // dismissed by a reply.
        if (type.equals("creatgroup")) {
            title.setText("创建群聊");
            getFridens();
        } else if (type.equals("adduser")) {
            title.setText("选择联系人");
            view_header_rightTx.setOnClickListener(this);
            view_header_rightTx.setText("确定");
            bottom_button.setVisibility(View.GONE);
            getFirends2();
        }
        // Paired with the unregister in onDestroy; remark edits reach onEventMainThread through
        // this.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.contacts_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The picked-avatar strip scrolls sideways; its adapter is only set on the first pick in
        // showPicked.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /***
     *
     * 添加群聊
     * 拉取当前顾问下的所有好友的列表
     */
    public void getFirends2() {
        // Both friend-list requests use the same request code, so their replies are parsed by the
        // same branch of handleResult.
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mFirendHttp == null) {
            mFirendHttp = new FirendHttp(this, RequestCode.MyFriendsHttp);
        }
        mFirendHttp.setAdvisorId(userId);
        // Unlike getFridens, this request also sends the target group id from the intent.
        mFirendHttp.setClubGoodGroupId(groupId);
        mFirendHttp.post();

    }

    /**
     * Empty extras are treated like missing ones, leaving type or groupId null.
     */
    public void initata() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
                type = getIntent().getStringExtra("type");
            }
            if (getIntent().getStringExtra("groupId") != null && !getIntent().getStringExtra("groupId").equals("")) {
                groupId = getIntent().getStringExtra("groupId");
            }
        }
    }

    /**
     * 拉取当前顾问下的好友列表
     */
    public void getFridens() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mMyFriendsHttp == null) {
            mMyFriendsHttp = new MyFriendsHttp(this, RequestCode.MyFriendsHttp);
        }
        mMyFriendsHttp.setAdvisorId(userId);
        mMyFriendsHttp.post();
    }

    @Override
    public void handleResult(String json, String requestCode) {
        // Both friend-list requests land here; the invite posted by toGroup uses the code
        // "togroup" and falls to the else branch.
        if (requestCode.equals(RequestCode.MyFriendsHttp)) {
            Log.e("aaa", "好友列表" + json);
            mMyFriendsBean = GsonUtils.jsonToBean(json, MyFriendsBean.class);
            if (mMyFriendsBean != null) {
                detalData();
            }

        } else {
            Log.e("aaa", "tianjia" + json);
            BaseBean mBaseBean = GsonUtils.jsonToBean(json, BaseBean.class);
            // "0000" means success: this screen returns ApplyFriendsActivity.Code to its caller
            // and closes; any other code shows the server message instead.
            if (mBaseBean != null && mBaseBean.getReturnCode().equals("0000")) {
                setResult(ApplyFriendsActivity.Code);
                finish();
            } else if (mBaseBean != null) {
                ToastUtils.getInstance(this).show(mBaseBean.getReturnMsg());
            }
        }
        // Runs after either branch, including when parsing returned null.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void detalData() {
        // A fresh list is built on each reply, so flags set on earlier rows do not carry over.
        data = new ArrayList<>();
        if (mMyFriendsBean.getReturnCode().equals("0000")) {
            haoyou.setVisibility(View.VISIBLE);
            zanwuhaoyou.setVisibility(View.GONE);
            view_header_rightTx.setVisibility(View.VISIBLE);
            returnData = mMyFriendsBean.getReturnData();
            if (mMyFriendsBean.getReturnData() != null && !(mMyFriendsBean.getReturnData().isEmpty())) {
                // Groups are concatenated in reply order, e.g. groups of 3 and 2 friends give 5
                // rows.
                for (int i = 0; i < returnData.size(); i++) {
                    data.addAll(returnData.get(i).getData());
                }
                // The count is taken before filledData, which keeps every entry, so it matches the
                // rows shown.
                tongxunlurenshu.setText(data.size() + "位联系人");
                allbrand_lis.addFooterView(footerView);
                // filledData returns the same friend objects in the same order, each now carrying
                // a sort letter.
                data = filledData(data);
                mCreateGroupAdapter = new CreateGroupAdapter(data);
                allbrand_lis.setAdapter(mCreateGroupAdapter);
                allbrand_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // the footer row has no friend entry behind it
                        if (position >= data.size()) {
                            return;
                        }
                        String im = data.get(position).getIdentifier();
                        String imgSrc = data.get(position).getImgSrc();
                        String freID = data.get(position).getFriendId();
                        // A null flag counts as unselected, so the first tap on a fresh row
                        // selects it.
                        if (data.get(position).getFlag() != null) {
                            // Only the exact value "select" counts as selected; "unSelect" and the
                            // "unselect" written in onActivityResult both fall through to the
                            // select branch.
                            if (data.get(position).getFlag().equals("select")) {
                                data.get(position).setFlag("unSelect");
                                if (imID.contains(im)) {
                                    imID.remove(imID.indexOf(im));
                                }
                                if (name_img.contains(imgSrc)) {
                                    name_img.remove(name_img.indexOf(imgSrc));
                                }
                                if (frendsId.contains(freID)) {
                                    frendsId.remove(frendsId.indexOf(freID));
                                }
                            } else {
                                data.get(position).setFlag("select");
                                imID.add(im);
                                name_img.add(imgSrc);
                                frendsId.add(freID);
                            }
                        } else {
                            imID.add(im);
                            name_img.add(imgSrc);
                            frendsId.add(freID);
                            data.get(position).setFlag("select");
                        }
                        // The adapter is refreshed before the counter and strip so the row tick
                        // and picked avatars change together.
                        mCreateGroupAdapter.updateListView(data);
                        showPicked();
                    }
                });
                setSort();
            } else {
                // Both an empty group list and a failed return code show the no-friends text and
                // hide the confirm header.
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

    /**
     * Shows the picked count and avatars. The label shows how many ids are in frendsId against
     * 500; the avatar strip's adapter is created on the first pick and refreshed in place after
     * that.
     */
    private void showPicked() {
        // The label counts frendsId, e.g. three picks read "立即创建(3/500)".
        bottom_button.setText("立即创建(" + frendsId.size() + "/500)");
        if (contactsRecycleAdapter == null) {
            contactsRecycleAdapter = new ContactsRecycleAdapter(name_img, CreateGroupChatActivity.this);
            recyclerView.setAdapter(contactsRecycleAdapter);
        } else {
            // Later picks reuse the adapter and pass in the same name_img list before notifying.
            contactsRecycleAdapter.setData(name_img);
            contactsRecycleAdapter.notifyDataSetChanged();
        }
    }

    private void setSort() {
        pinyinComparator = new AllBrandPinyinComparator();
        allbrand_sidrba.setTextView(allbrand_dialog);
        allbrand_sidrba.setOnTouchingLetterChangedListener(new AllBrandSidrbar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mCreateGroupAdapter != null) {
                    // The adapter maps the touched letter to the first row with that sort letter;
                    // -1 means no such row, so the list stays where it is.
                    int position = mCreateGroupAdapter.getPositionForSection((s.charAt(0)));
                    if (position != -1) {
                        allbrand_lis.setSelection(position);

                    }
                }
            }
        });

    }

    /**
     * Sets a sort letter on each friend from the pinyin of its remark, or of its name when the
     * remark is null or empty.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> date) {
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            MyFriendsBean.MyFriendsDataBean.MyFriends sortModel = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            // The new instance above is replaced at once, so the letters are written onto the
            // input objects and date and the result share elements.
            sortModel = date.get(i);
            String pinyin = "";
            if (date.get(i).getFriendRemark() != null&&!date.get(i).getFriendRemark().equals("")) {
                pinyin = CharacterParser.getInstance().getSelling(date.get(i).getFriendRemark());
            } else {
                pinyin =CharacterParser.getInstance().getSelling(date.get(i).getName());
            }
            // Only the first pinyin character is used, e.g. "zhang" gives "Z"; a first character
            // outside A–Z becomes "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]") || sortString.matches("[a-z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // The search screen receives the current selection and the group id; its reply returns
            // as request 289.
            case R.id.adduser_search_edtx://添加搜索
                mIntent = new Intent(CreateGroupChatActivity.this, AddUserSearchActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("type", frendsId);
                mBundle.putStringArrayList("typeIm", imID);
                mBundle.putString("group_id", groupId);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 289);
                break;
            case R.id.view_header_rightTx:
                // The selection is joined first because toGroup sends the comma strings, not the
                // lists.
                getData();
                toGroup();
                break;
            case R.id.bottom_button:
                getData();
                // In creation mode the joined ids go to the creation screen; if it returns
                // ApplyFriendsActivity.Code for request 400, this screen closes too.
                Intent intent = new Intent(CreateGroupChatActivity.this, CreateButtonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("frendsId", sfrendsId);
                bundle.putString("imID", imId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 400);
                break;
        }
    }

    /**
     * Joins each list with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c" and an
     * empty list gives ""; both strings are reset first so repeated taps do not append.
     */
    public void getData() {
        sfrendsId = "";
        imId = "";
        for (int i = 0; i < frendsId.size(); i++) {
            if (i == frendsId.size() - 1) {
                sfrendsId += frendsId.get(i);
            } else {
                sfrendsId += frendsId.get(i) + ",";
            }
        }
        for (int i = 0; i < imID.size(); i++) {
            if (i == imID.size() - 1) {
                imId += imID.get(i);
            } else {
                imId += imID.get(i) + ",";
            }
        }
    }

    /**
     * The request object is reused across taps; its reply comes back under the "togroup" code and
     * is handled in handleResult's else branch.
     */
    public void toGroup() {
        if (mInviteFriendToGroupHttp == null) {
            mInviteFriendToGroupHttp = new InviteFriendToGroupHttp(this, "togroup");
        }
        // The joined friend ids are sent through the advisor-id setter, alongside the joined IM
        // identifiers and the group id.
        mInviteFriendToGroupHttp.setAdvisorId(sfrendsId);
        mInviteFriendToGroupHttp.setIdentifier(imId);
        mInviteFriendToGroupHttp.setClubGoodGroupId(groupId);
        mInviteFriendToGroupHttp.post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 393 && resultCode == Code) {
            // The bounds check skips removal when position is -1 or the list has since shrunk.
            if (position>=0&&position<this.data.size()){
                this.data.remove(position);
                mCreateGroupAdapter.updateListView(this.data);
            }
        } else if (requestCode == 289 && resultCode == ApplyFriendsActivity.Code) {
            Log.e("aaa", "-=-=-=-=-=-=-");
            // Only acted on once the friend list has been loaded and bound.
            if (mCreateGroupAdapter != null) {
                // The search screen sends back the full selection, which replaces frendsId and
                // imID. The row flags and the picked avatars are then rebuilt to match it.
                frendsId = data.getExtras().getStringArrayList("key");
                imID = data.getExtras().getStringArrayList("imkey");
                name_img.clear();
                // Flags follow the returned friend ids, and avatars are rebuilt in list order
                // rather than pick order.
                for (int i = 0; i < this.data.size(); i++) {
                    if (frendsId.contains(this.data.get(i).getFriendId())) {
                        this.data.get(i).setFlag("select");
                        name_img.add(this.data.get(i).getImgSrc());
                    } else {
                        this.data.get(i).setFlag("unselect");
                    }
                }
                if (this.data != null) {
                    mCreateGroupAdapter.updateListView(this.data);
                }
                showPicked();

            }
        } else if (requestCode == 400 && resultCode == ApplyFriendsActivity.Code) {
            finish();
        }

    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean bean) {
        if (bean != null) {
            // A non-empty remark replaces the remark of the row last opened through inToChat; an
            // event arriving before any row was opened is ignored because position is -1.
            if (bean != null && bean.getBeizhu() != null && !bean.getBeizhu().equals("")) {
                if (this.data != null && !this.data.isEmpty()) {
                    if (position >= 0 && position < this.data.size()) {
                        if (this.data.get(position) != null) {
                            this.data.get(position).setFriendRemark(bean.getBeizhu());
                            if (mCreateGroupAdapter != null) {
                                mCreateGroupAdapter.updateListView(this.data);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Stores the row before opening the profile screen so the 393 result and the remark event can
     * find it later.
     */
    public void inToChat(int position) {
        this.position = position;
        Intent mIntent = new Intent(this, UserInfoActivity.class);
        Bundle mBundle = new Bundle();
        // An empty group id is passed, so the profile is opened outside any group.
        mBundle.putString("groupId", "");
        mBundle.putString("clickId", data.get(position).getIdentifier());
        mBundle.putString("name", data.get(position).getName());
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 393);
    }

    /**
     * Each request is released and nulled; data and returnData are cleared and nulled only when
     * they are non-empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (mInviteFriendToGroupHttp != null) {
            mInviteFriendToGroupHttp.destroyHttp();
            mInviteFriendToGroupHttp = null;
        }
        if (mFirendHttp != null) {
            mFirendHttp.destroyHttp();
            mFirendHttp = null;
        }
        // Matches the register in onCreate so the bus keeps no reference to this closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this shared flag to "jianqun"; on returning here it is reset to "no"
        // first so it closes only this one screen, once.
        if (AppConstants.deleteCircle.equals("jianqun")) {
            AppConstants.deleteCircle = "no";
            CreateGroupChatActivity.this.finish();
        }

    }
}
