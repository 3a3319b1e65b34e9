package com.talranix.xindai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.AddFriendActivity;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.MyFriendsActivity;
import com.talranix.xindai.activity.MyJoinGroupActivity;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.bean.ApplyUnreadBean;
import com.talranix.xindai.bean.BeiZhuBean;
import com.talranix.xindai.bean.ChatGroupBean;
import com.talranix.xindai.bean.ChatListBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.JurisdictionBean;
import com.talranix.xindai.bean.ZhiDingBeans;
import com.talranix.xindai.bean.creategroup.CreateGroupNumBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ApplyHttp;
import com.talranix.xindai.http.rquest.ApplyUnreadHttp;
import com.talranix.xindai.http.rquest.ChatGroupHttp;
import com.talranix.xindai.http.rquest.GetBeizhuListHttp;
import com.talranix.xindai.http.rquest.JurisdictionUtil;
import com.talranix.xindai.http.rquest.QuXiaoZhiDingHttp;
import com.talranix.xindai.http.rquest.SearchZhiDingHttp;
import com.talranix.xindai.http.rquest.creategroup.CreateGroupNumHttp;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.adapter.ConversationAdapter;
import com.talranix.xindai.im.bean.Conversation;
import com.talranix.xindai.im.bean.FriendshipInfo;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.NomalConversation;
import com.talranix.xindai.im.persnter.ConversationPresenter;
import com.talranix.xindai.im.persnter.ConversationView;
import com.talranix.xindai.im.persnter.FriendshipManagerPresenter;
import com.talranix.xindai.im.view.FriendshipMessageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.StatusBarUtils2;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.GroupShowDialog;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends Fragment implements ConversationView, View.OnClickListener, IResultHandler, FriendshipMessageView, Observer {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private View header;
    private ConversationAdapter adapter;
    private ConversationPresenter presenter;
    private List<Conversation> conversationList = new LinkedList<>();
    private RelativeLayout message_titleTx_Relayout; //是否显示加号的布局
    private TextView message_titleTx_search;        //加号
    private TextView message_myjoinGroup;           //我加入的群聊
    private TextView message_tongxunlu;             //通讯录
    private TextView message_xinpengyou;            //新朋友
    private LinearLayout jiahaoyou_chuangjianqunliao;
    private TextView jiahaoyou;                     //加好友
    private TextView chuangjianqunliao;             //创建群聊
    private RelativeLayout no_net_Relayout;         //没有网络的布局
    private TextView no_net_reload;                 //网络重试
    private ListView listView;                      //加载显示列表
    private GroupShowDialog dialog;
    private DialogLoading loading;//进度条
    private View message_view_click;
    private RelativeLayout rl_message;
    private DialogLoading mDialogLoading;
    private RelativeLayout message_xinpengyouLayout; //新朋友布局
    QuXiaoZhiDingHttp http;
    private View status_bar_fix;

    private TIMConversationType type;
    /**
     * conversationList keeps every pinned conversation ahead of the rest, and setTop restores this
     * order after every change.
     */
    private List<Conversation> topList = new LinkedList<>();   //置顶会话列表
    private List<Conversation> elseList = new LinkedList<>();
    private ImageView list_empty;                    //列表为空
    private MainActivity mainActivity;
    private ChatGroupHttp mChatGroupHttp;            //群信息
    private ChatGroupBean mChatGroupBean;            //群信息
    private FriendshipManagerPresenter mFriendshipManagerPresenter;
    public ApplyHttp mApplyHttp;                    //新加好友申请的接口
    public ApplyUnreadHttp mApplyUnreadHttp;        //未读
    private GetBeizhuListHttp mGetBeizhuListHttp;    //获取备注列表
    /**
     * Display data keyed by user or group id. sort is -1 when unpinned and 0 when pinned.
     */
    private Map<String, ChatListBean> map = new HashMap<>();
    private BeiZhuBean mBeiZhuBean;                   //备注列表的bean类
    private ArrayList<String> groupLists = new ArrayList<>();   //群聊的id集合
    private ArrayList<String> userList = new ArrayList<>();     //个人的id集合
    private String idStr = "";
    private String name = "";
    private String quntouxiang = "";                //群聊头像
    private JurisdictionUtil mJurisdictionUtil;       //判断促发的信息权限工具类
    private JurisdictionBean mJurisdictionBean;       //判断权限的Bean类
    /**
     * "yes" after the new-friend screen is opened; onResume resets it to "no".
     */
    private String isQingqiu = "no";
    private String qingqiuType = "yes";
    private String userBeizhu = "";
    public int count = 0;
    private List<TIMConversation> conversationLists = new ArrayList<>();

    /**
     * -1 when no open is in progress.
     */
    int indexPos = -1;
    private List<String> zhidingListIm = new ArrayList<>();         //置顶会话id集合
    private SearchZhiDingHttp mSearchZhiDingHttp;                   //获取置顶列表


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mFriendshipManagerPresenter = new FriendshipManagerPresenter(this);
        loading = new DialogLoading(getActivity());
    }

    /**
     * 获取新朋友申请
     */
    public void getData() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();

        if (mApplyHttp == null) {
            mApplyHttp = new ApplyHttp(this, RequestCode.ApplyHttp);
        }
        mApplyHttp.setAdvisorId(userId);
        mApplyHttp.requestFirst();
    }

    public void getData2() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mApplyUnreadHttp == null) {
            mApplyUnreadHttp = new ApplyUnreadHttp(this, RequestCode.ApplyUnreadHttp);
        }
        mApplyUnreadHttp.setAdvisorId(userId);
        mApplyUnreadHttp.post();
    }

    /**
     * 初始化数据
     *
     */
    public void initdata() {
        qingqiuType = "yes";//现在分别去请求个人和群聊的信息，判断如果是个人信息则判断是否是好友然后添加备注
        //否则直接显示群聊名字
        //获取所有会话列表
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        Log.e(TAG, "initdata: "+list );
        // conversationList is filled by initView from presenter.getConversation. An empty list
        // here shows the empty image while the SDK still has conversations.
        if (list != null && !list.isEmpty()) {
            if (conversationList.isEmpty() == false) {
                list_empty.setVisibility(View.GONE);
                no_net_Relayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                if (loading != null) {
                    loading.dismiss();
                }
                no_net_Relayout.setVisibility(View.GONE);
                list_empty.setVisibility(View.VISIBLE);


                adapter.notifyDataSetChanged();
                Log.e(TAG, "initdata: ");
            }
        } else {
            if (loading != null) {
                loading.dismiss();
            }
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
            listView.setAdapter(adapter);

            list_empty.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            no_net_Relayout.setVisibility(View.GONE);

        }
        if (list != null && list.size() > 0) {
            if (userList.size() > 0) {
                userList.clear();
            }
            if (groupLists.size() > 0) {
                groupLists.clear();
            }
            for (TIMConversation conversation : list) {

                switch (conversation.getType()) {
                    case C2C:
                        userList.add(conversation.getPeer());
                        break;
                    case Group:
                        groupLists.add(conversation.getPeer());
                        break;
                    case System:

                        break;
                    default:
                        break;
                }
            }

            if (userList != null && !userList.isEmpty()) {
                // Joins the peer ids with commas and no trailing comma. For example, [a, b, c]
                // becomes "a,b,c".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < userList.size(); i++) {

                    if (i == userList.size() - 1) {
                        builder.append(userList.get(i));
                    } else {
                        builder.append(userList.get(i) + ",");
                    }
                }
                getBeizhuList(builder.toString());


            } else {
                // Exceptions from the group lookup are discarded.
                try {
                    getGroupData();
                } catch (Exception e) {

                }
            }
        }
    }

    public void getBeizhuList(String identify) {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mGetBeizhuListHttp == null) {
            mGetBeizhuListHttp = new GetBeizhuListHttp(this, RequestCode.GetBeizhuListHttp);
        }
        mGetBeizhuListHttp.setAdvisorId(userId);
        mGetBeizhuListHttp.setIdentifier(identify);
        mGetBeizhuListHttp.post();
    }

    @Override
    public void initView(List<TIMConversation> list) {

        // Only C2C and Group conversations are listed. The unread total skips System
        // conversations.
        MainActivity.SelectFrame selectFrame = MainActivity.getInstance();
        long num = 0;
        for (TIMConversation conversation : list) {
            TIMConversationExt ext = new TIMConversationExt(conversation);

            if (!"System".equals(conversation.getType().toString())) {
                num += ext.getUnreadMessageNum();
            }
            switch (conversation.getType()) {
                case C2C:
                case Group:
                    // initView appends and never clears, so callers clear conversationList before
                    // presenter.getConversation; the reload button does this.
                    conversationList.add(new NomalConversation(conversation));
                    break;
                case System:

                    break;
                default:
                    break;
            }
        }

        selectFrame.setNum(num);

        // zongXiaoShu on MainActivity is called after the unread total is set.
        mainActivity = ((MainActivity) getActivity());
        mainActivity.zongXiaoShu();
    }

    @Override
    public void updateMessage(TIMMessage message) {

        if(list_empty!=null){
            if(list_empty.getVisibility()==View.VISIBLE){
                list_empty.setVisibility(View.GONE);
            }
        }



        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        NomalConversation conversation = new NomalConversation(message.getConversation());

        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            // When a conversation already exists, that instance is reused and taken out of the
            // list, so the code below adds it back with the new last message before sorting.
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }

        if (conversation.getType() == TIMConversationType.C2C) {
            if (!conversationList.contains(conversation)) {
                String name = conversation.getName();
                conversation.setLastMessage(MessageFactory.getMessage(message));
                conversationList.add(conversation);
            }

            if (!userList.contains(conversation.getIdentify())) {
                // Only this peer's remark is fetched, and qingqiuType "no" keeps the response from
                // starting a full group reload.
                qingqiuType = "no";
                getBeizhuList(conversation.getIdentify());
            }

        } else {
            // Messages for AppConstants.groupId are never added, and any existing entry for it has
            // already been removed above.
            if (!conversation.getIdentify().equals(AppConstants.groupId)) {
                if (!conversationList.contains(conversation)) {
                    conversation.setLastMessage(MessageFactory.getMessage(message));
                    conversationList.add(conversation);
                }
            }

        }

        // Sorting is followed by setTop because the sort alone would mix pinned conversations back
        // in with the rest.
        if (adapter != null) {
            Collections.sort(conversationList);

            setTop();

            adapter.notifyDataSetChanged();
        }


        refresh();
    }

    /**
     * 移除会话
     *
     * @param identify
     */
    @Override
    public void removeConversation(String identify) {

        for (Iterator<Conversation> it = conversationList.iterator(); it.hasNext(); ) {
            Conversation conversation = it.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                it.remove();
                //重新设置置顶
                setTop();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Uses the type field set by openConversation(), so it only matches the conversation most recently
     * opened from this list. Only the first matching entry is handled.
     */
    public void deleteMesg(String identify) {


        for (Iterator<Conversation> it = conversationList.iterator(); it.hasNext(); ) {
            Conversation conversation = it.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                long time = conversation.getLastMessageTime();
                // The local SDK copy and the list entry are removed only when the presenter
                // reports the deletion succeeded.
                if (presenter.delConversation(type, conversation.getIdentify())) {
                    TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, conversation.getIdentify());
                    conversationList.remove(conversation);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    /**
     * 更新群会话
     *
     * @param info
     */
    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {

                //重新设置置顶
                setTop();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 刷新会话
     */
    @Override
    public void refresh() {

        Collections.sort(conversationList);

        setTop();
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();

        Log.e(TAG, "refresh:list.size() "+list.size() );
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
        }

        long num = 0;
        for (TIMConversation conversation : list) {
            Log.e(TAG, "refresh: typre1" + conversation.getType());
            TIMConversationExt ext = new TIMConversationExt(conversation);
            if (!"System".equals(conversation.getType().toString())) {
                num += ext.getUnreadMessageNum();
            }
        }
        MainActivity.getInstance().setNum(num);

        // mainActivity is set to null in onDestroyView, and the resulting exception is discarded.
        try {
            mainActivity.zongXiaoShu();
        } catch (Exception e) {
        }
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The list has a header view at position 0, so list position N maps to conversationList
        // index N - 1.
        if (adapterMenuInfo.position < 1) {
            return;
        }
        Conversation conversation = conversationList.get(adapterMenuInfo.position - 1);
        if (conversation instanceof NomalConversation) {
            menu.add(0, 1, 0, "删除会话");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Same header offset as the context menu: position N is conversationList index N - 1.
        NomalConversation nomalConversation = (NomalConversation) conversationList.get(adapterMenuInfo.position - 1);
        if (item.getItemId() == 1) {
            if (nomalConversation != null) {
                if (presenter.delConversation(nomalConversation.getType(), nomalConversation.getIdentify())) {
                    // After a delete the server pin is cancelled and the pinned list is fetched
                    // again. That response reruns initdata.
                    conversationList.remove(nomalConversation);
                    cancleZhiDi(nomalConversation.getIdentify());
                    getZhiData();
                    if (conversationList == null || conversationList.isEmpty()) {
                        list_empty.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Reset so the next tap is not ignored.
                indexPos = -1;
            }

        }
        return super.onContextItemSelected(item);

    }

    /**
     * 删除会话取消该置顶
     */
    public void cancleZhiDi(String identify) {
        String userId = SpUtils.getInstance(getActivity()).getUserId();
        if (http == null) {
            http = new QuXiaoZhiDingHttp(this, "quxiaoZhiding");
        }
        http.setConversationId(identify);
        http.setAdvisorId(userId);
        http.post();

    }

    /**
     * 会话列表项点击事件
     */
    public void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // indexPos holds the row being opened and blocks another tap on it until it is
                // reset to -1.
                if (indexPos != position) {
                    // Position 0 is the header row and opens nothing.
                    if (position > 0) {
                        position = position - 1;
                    } else if (position == 0) {
                        return;
                    }

                    if (CommonUtils.netUsable()) {
                        // A null or empty member phone counts as logged out and goes to login
                        // instead.
                        if (SpUtils.getInstance(getActivity()).getMemberPhone() == null || SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {

                            toLogin();
                            return;
                        }
                        openConversation(position);
                    } else {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                    }
                }
            }
        });
    }

    /**
     * Records idStr and type for the conversation being opened; onActivityResult, deleteMesg and
     * the notify and remark events use them later.
     */
    public void openConversation(int position) {
        indexPos = position;
        if (mDialogLoading != null) {
            mDialogLoading.showloading();
        }
        idStr = conversationList.get(position).getIdentify();
        if (conversationList.get(position).getChatType() == TIMConversationType.C2C) {

            type = TIMConversationType.C2C;
            userBeizhu = idStr;

            Intent intent = new Intent(getActivity(), ChatSingleActivity.class);
            //聊天界面
            intent.putExtra("identify", idStr);
            intent.putExtra("type", TIMConversationType.C2C);
            // With no map entry, the title falls back to whatever name holds from earlier.
            if (map.get(idStr) != null) {
                name = map.get(idStr).getmNickName();
            }

            intent.putExtra("title", name);
            startActivityForResult(intent, 291);
            indexPos = -1;
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
        } else {

            if (map.get(idStr) != null) {
                quntouxiang = map.get(idStr).getmFaceUrl();
            }
            type = TIMConversationType.Group;
            String qunzhuId = "";
            // A group whose map entry has an empty id is not opened. A group with no map entry at
            // all opens with an empty qunzhuId.
            if (map.get(idStr) != null) {
                qunzhuId = map.get(idStr).getId();
                if (qunzhuId == null || qunzhuId.equals("")) {
                    return;
                }
            }
            //进入聊天界面
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("identify", idStr);
            intent.putExtra("clubresponsibleId", qunzhuId);
            intent.putExtra("unread", conversationList.get(position).getUnreadNum());
            intent.putExtra("quntouxiang", quntouxiang);
            intent.putExtra("type", TIMConversationType.Group);
            if (map.get(idStr) != null) {
                name = map.get(idStr).getmNickName();
            }
            if (map.get(idStr) != null) {
                // A sort of -1 means not pinned and 0 means pinned. It is passed on to the chat
                // screen as "zhiding" "no" or "yes".
                if (map.get(idStr).getSort() == -1) {
                    intent.putExtra("zhiding", "no");
                } else {
                    intent.putExtra("zhiding", "yes");
                }
            } else {
                intent.putExtra("zhiding", "no");
            }

            intent.putExtra("title", name);
            startActivityForResult(intent, 291);
            indexPos = -1;
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
            // Removes the opened group's id from the JSON id list stored in SpUtils and saves it
            // back. Parse errors leave the stored value unchanged.
            Gson gson = new Gson();

            String groupId = SpUtils.getInstance(BaseApplication.getInstance()).getGroupID();
            if (groupId != null && !groupId.equals("")) {
                try {
                    List<String> groupId2 = gson.fromJson(SpUtils.getInstance(BaseApplication.getInstance()).getGroupID(), new TypeToken<List<String>>() {
                    }.getType());
                    for (String str : groupId2) {
                        if (str.equals(idStr)) {
                            groupId2.remove(str);
                            SpUtils.getInstance(BaseApplication.getInstance()).putGroupID(groupId2);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 判断是群还是个人
     *
     * @param qunznuid 群id
     */
    public void getType(String qunznuid) {
        if (mChatGroupHttp == null) {
            mChatGroupHttp = new ChatGroupHttp(MessageFragment.this, RequestCode.ChatGroupHttp);
        }
        mChatGroupHttp.setGroup_id(qunznuid);
        mChatGroupHttp.post();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiahaoyou:
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
                jiahaoyou_chuangjianqunliao.setVisibility(View.GONE);
                message_view_click.setVisibility(View.GONE);
                break;
            case R.id.chuangjianqunliao:

                // The server is asked whether a group may be created before the create screen
                // opens; the answer is handled in handleResult.
                String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                if (createGroupNumHttp == null) {
                    createGroupNumHttp = new CreateGroupNumHttp(this, RequestCode.CreateGroupNumHttp);
                }

                createGroupNumHttp.setClubResponsibleId(userId);
                createGroupNumHttp.post();


                jiahaoyou_chuangjianqunliao.setVisibility(View.GONE);
                message_view_click.setVisibility(View.GONE);


                break;
            case R.id.message_myjoinGroup:
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                        toLogin();
                        return;
                    }
                    Intent myjoinIntent = new Intent(getActivity(), MyJoinGroupActivity.class);
                    startActivity(myjoinIntent);

                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.message_titleTx_search:
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                        toLogin();
                        return;
                    }
                    if (jiahaoyou_chuangjianqunliao.getVisibility() == View.GONE) {
                        jiahaoyou_chuangjianqunliao.setVisibility(View.VISIBLE);
                        message_view_click.setVisibility(View.VISIBLE);
                    } else {
                        jiahaoyou_chuangjianqunliao.setVisibility(View.GONE);
                        message_view_click.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.message_tongxunlu:
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {

                        toLogin();
                        return;
                    }
                    Intent tongxunluIntent = new Intent(getActivity(), MyFriendsActivity.class);
                    startActivity(tongxunluIntent);
                } else {

                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }

                break;
            // The list is cleared before getConversation because initView appends to it.
            case R.id.no_net_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    if (listView != null) {
                        if (!conversationList.isEmpty()) {
                            conversationList.clear();
                        }
                        if (presenter == null) {
                            presenter = new ConversationPresenter(this);
                        }
                        presenter.getConversation();
                        getZhiData();
                    }
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }

                break;
            case R.id.message_xinpengyouLayout:
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                        toLogin();
                        return;
                    }
                    Intent addFriendApplyingIntent = new Intent(getActivity(), ApplyFriendsActivity.class);
                    startActivity(addFriendApplyingIntent);
                    isQingqiu = "yes";
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.message_view_click:
                message_view_click.setVisibility(View.GONE);
                jiahaoyou_chuangjianqunliao.setVisibility(View.GONE);
                break;
        }

    }


    public void getGroupData() {

        TIMValueCallBack<List<TIMGroupBaseInfo>> timValueCallBack = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {

            }
            @Override
            public void onSuccess(List<TIMGroupBaseInfo> infoList) {
                if (mDialogLoading != null && mDialogLoading.isshow()) {
                    mDialogLoading.dismiss();
                }
                try {
                    for (TIMGroupBaseInfo info : infoList) {
                        ChatListBean bean = new ChatListBean();
                        bean.setId(info.getGroupId());
                        bean.setmNickName(info.getGroupName());
                        bean.setmFaceUrl(info.getFaceUrl());
                        // The notify flag is "yes" for ReceiveNotNotify and "no" for
                        // ReceiveAndNotify. NotReceive, and groups not in groupLists, leave it
                        // unset.
                        if (groupLists.contains(info.getGroupId()) == true) {
                            switch (info.getSelfInfo().getRecvMsgOption()) {
                                case ReceiveAndNotify:

                                    bean.setNotify("no");
                                    break;
                                case ReceiveNotNotify:
                                    bean.setNotify("yes");
                                    break;
                                case NotReceive:

                                    break;
                            }
                        }
                        // Every group starts unpinned (-1) and becomes 0 when its id is in
                        // zhidingListIm.
                        bean.setSort(-1);
                        for (int i = 0; i < zhidingListIm.size(); i++) {
                            if (zhidingListIm.contains(info.getGroupId())) {
                                bean.setSort(0);
                            }
                        }
                        map.put(info.getGroupId(), bean);
                        // AVChatRoom groups stay in map but are taken out of the conversation
                        // list.
                        if (info.getGroupType().toString().equals("AVChatRoom")) {
                            for (int j = 0; j < conversationList.size(); j++) {
                                if (conversationList.get(j).getIdentify().equals(info.getGroupId())) {
                                    conversationList.remove(j);
                                }
                            }
                        }
                    }
                    // Any exception in this loop skips the remaining groups and this setTop call.
                    setTop();


                } catch (Exception e) {
                }
            }
        };

        TIMGroupManagerExt.getInstance().getGroupList(timValueCallBack);
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 列表重新排序：置顶会话在前（多个置顶按照之前的排序）
     */
    public void setTop() {
        if (topList.size() > 0) {
            topList.clear();
        }
        if (elseList.size() > 0) {
            elseList.clear();
        }
        for (int i = 0; i < conversationList.size(); i++) {
            if (zhidingListIm.contains(conversationList.get(i).getIdentify())) {

                if (topList.contains(conversationList.get(i)) == false) {
                    topList.add(conversationList.get(i));
                }
            } else {
                if (elseList.contains(conversationList.get(i)) == false) {
                    elseList.add(conversationList.get(i));
                }
            }
        }
        // conversationList is rewritten in place rather than replaced, so it stays the same list
        // object that was handed to the adapter.
        if (conversationList.size() > 0) {
            conversationList.clear();
        }

        conversationList.addAll(topList);
        conversationList.addAll(elseList);

        // The adapter is built on the first setTop call, which needs listView from onCreateView.
        // It is built again after the "no" logout event sets it to null.
        if (adapter == null) {
            adapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversationList);
            adapter.setData(map);
            listView.setAdapter(adapter);
            registerForContextMenu(listView);
        } else {
            adapter.setData(map);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleResult(String result, String requstTag) {

        // Responses are routed by request tag. The ApplyHttp response is not handled here.
        if (requstTag.equals(RequestCode.ChatGroupHttp)) {

            if (result != null && !result.equals("")) {
                mChatGroupBean = GsonUtils.jsonToBean(result, ChatGroupBean.class);
                detalData();
            }
        } else if (requstTag.equals(RequestCode.ApplyHttp)) {

        } else if (requstTag.equals(RequestCode.GetBeizhuListHttp)) {


            Log.e("aaa", "beizhu==" + result);
            mBeiZhuBean = GsonUtils.jsonToBean(result, BeiZhuBean.class);
            if (mBeiZhuBean.getReturnData() != null && mBeiZhuBean.getReturnData().size() > 0) {
                for (int i = 0; i < mBeiZhuBean.getReturnData().size(); i++) {
                    try {
                        BeiZhuBean.BeiZhuData beizhuBean = mBeiZhuBean.getReturnData().get(i);
                        ChatListBean bean = new ChatListBean();
                        bean.setId(beizhuBean.getIdentifier());
                        // A non-empty friend remark takes priority over the user's name as the
                        // display name.
                        if (beizhuBean.getFriendRemark().equals("")) {
                            bean.setmNickName(beizhuBean.getName());
                        } else {
                            bean.setmNickName(beizhuBean.getFriendRemark());
                        }
                        bean.setmFaceUrl(beizhuBean.getImgSrc());

                        // Individuals always start with notify "no"; only groups read the receive
                        // option.
                        bean.setNotify("no");
                        bean.setSort(-1);
                        for (int j = 0; j < zhidingListIm.size(); j++) {
                            if (zhidingListIm.contains(beizhuBean.getIdentifier())) {
                                bean.setSort(0);
                            }
                        }
                        map.put(beizhuBean.getIdentifier(), bean);


                    } catch (Exception e) {

                    }
                }
            }
            // qingqiuType "no" marks a single-peer remark lookup from updateMessage, which only
            // re-sorts; "yes" comes from initdata and moves on to the group lookup.
            if(qingqiuType.equals("no")){
                Collections.sort(conversationList);
                adapter.setData(map);
                Log.e("aaabbb","55555555");
                adapter.notifyDataSetChanged();
            }else{
                if ( groupLists != null && !groupLists.isEmpty()) {
                    getGroupData();
                } else {
                    // 没有群聊时直接显示单聊
                    setTop();
                }
            }



        } else if (requstTag.equals(RequestCode.CreateGroupNumHttp)) {
            if (result != null) {
                groupNumBean = GsonUtils.jsonToBean(result, CreateGroupNumBean.class);
                // The create-group screen opens only when returnCode and numCode are both "0000".
                // Any other non-null numCode shows the dialog, and a null numCode does nothing.
                if (groupNumBean != null && groupNumBean.getReturnCode().equals("0000")) {
                    if (groupNumBean.getNumCode() != null) {
                        if (groupNumBean.getNumCode().equals("0000")) {
                            Intent intent = new Intent(getActivity(), CreateGroupChatActivity.class);
                            intent.putExtra("type", "creatgroup");
                            startActivity(intent);
                        } else {
                            showDialog();
                        }
                    }
                }
            }
        } else if (requstTag.equals("search")) {
            Log.e("aaafff", "00000000");
            Log.e("aaa", "-=-=-=-=-" + result);
            ZhiDingBeans bean = GsonUtils.jsonToBean(result, ZhiDingBeans.class);
            // The pinned ids are replaced only when returnCode is "0000"; otherwise the previous
            // zhidingListIm is kept.
            if (bean.getReturnCode().equals("0000")) {
                if (bean.getReturnData() != null && bean.getReturnData() != null) {
                    if (zhidingListIm.size() > 0) {
                        zhidingListIm.clear();
                    }
                    for (int i = 0; i < bean.getReturnData().size(); i++) {
                        zhidingListIm.add(bean.getReturnData().get(i).getConversationId());
                    }
                }
            }
            // initdata always runs, even when the pinned lookup fails, so the list is rebuilt with
            // whatever pinned ids are already held.
            initdata();
        } else if (requstTag.equals(RequestCode.ApplyUnreadHttp)) {
            ApplyUnreadBean applyUnreadBean = GsonUtils.jsonToBean(result, ApplyUnreadBean.class);
            String unread = applyUnreadBean.getReturnData();
            Log.e(TAG, "handleResult: " + unread);
            // An unread count of "0" hides the new-friend badge; any other value is shown as its
            // text.
            if (unread.equals("0")) {
                message_xinpengyou.setVisibility(View.GONE);
            } else {
                message_xinpengyou.setVisibility(View.VISIBLE);
                message_xinpengyou.setText(unread);
            }
        }
    }

    private CreateGroupNumHttp createGroupNumHttp;
    private CreateGroupNumBean groupNumBean;

    public void showDialog() {
        dialog = new GroupShowDialog(getActivity(), false);
        dialog.setCancable(true);
        dialog.setTouchable(true);
        dialog.setOnOKListener(new GroupShowDialog.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                dialog.dismiss();

            }
        });
        dialog.createDialog(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 向服务器请求权限
     *
     * @param clientid
     */
    public void requestJurisdiction(String clientid) {

        // No permission request is sent without a stored member phone.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
            return;
        }
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mJurisdictionUtil == null) {
            mJurisdictionUtil = new JurisdictionUtil();
        }

        mJurisdictionUtil.messageJurisdiction(MessageFragment.this, clientid, userId);
    }

    /**
     * Handles the ChatGroupHttp response from getType. clubType "0" opens the group chat, "1" asks
     * the server for permission first, and any other value does nothing.
     */
    public void detalData() {
        if (mChatGroupBean != null) {
            if (mChatGroupBean.getReturnData() != null && mChatGroupBean.getReturnData().getClubType() != null) {

                String clubType = mChatGroupBean.getReturnData().getClubType();
                if (clubType.equals("0")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);

                    intent.putExtra("identify", idStr);
                    intent.putExtra("type", TIMConversationType.Group);
                    if (map.get(idStr) != null) {
                        name = map.get(idStr).getmNickName();
                    }

                    intent.putExtra("title", name);
                    if (map.get(idStr) != null) {
                        if (map.get(idStr).getSort() == -1) {
                            intent.putExtra("zhiding", "no");
                        } else {
                            intent.putExtra("zhiding", "yes");
                        }
                    } else {
                        intent.putExtra("zhiding", "no");
                    }
                    startActivityForResult(intent, 291);
                    indexPos = -1;
                    if (mDialogLoading != null) {
                        mDialogLoading.dismiss();
                    }
                } else if (clubType.equals("1")) {
                    //请求权限
                    requestJurisdiction(idStr);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 291 is the request code used when either chat screen is started. RESULT_OK deletes the
        // conversation that was just opened, and a cancel only unblocks taps.
        switch (requestCode) {
            case 291:
                if (resultCode == FragmentActivity.RESULT_OK) {
                    //result is ok
                    if (conversationList != null && !conversationList.isEmpty()) {
                        deleteMesg(idStr);
                    }
                } else if (resultCode == FragmentActivity.RESULT_CANCELED) {
                    indexPos = -1;
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatGroupHttp != null) {
            mChatGroupHttp.destroyHttp();
            mChatGroupHttp = null;
        }
        if (mJurisdictionUtil != null) {
            mJurisdictionUtil.ondestory();
            mJurisdictionUtil = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }

        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (mChatGroupBean != null) {
            mChatGroupBean = null;
        }
        // Unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // list_empty and the shortcut entries live in the header, so they scroll with the list.
        View view = inflater.inflate(R.layout.activity_chatlist, null);
        mainActivity = (MainActivity) getActivity();

        //获取状态栏高度
        status_bar_fix = view.findViewById(R.id.status_bar_fix);
        // Pads the status bar spacer to the real status bar height. onHiddenChanged repeats this
        // when the fragment is shown again.
        int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
        Log.e(TAG, "onHiddenChanged: " + statusBarHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_bar_fix.getLayoutParams();
        layoutParams.height = statusBarHeight;
        status_bar_fix.setLayoutParams(layoutParams);

        message_titleTx_Relayout = (RelativeLayout) view.findViewById(R.id.message_titleTx_Relayout);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        mDialogLoading = new DialogLoading(getActivity());

        header = inflater.inflate(R.layout.fragment_message_header, null);
        list_empty = (ImageView) header.findViewById(R.id.list_empty);
        jiahaoyou_chuangjianqunliao = (LinearLayout) view.findViewById(R.id.jiahaoyou_chuangjianqunliao);
        jiahaoyou = (TextView) view.findViewById(R.id.jiahaoyou);
        chuangjianqunliao = (TextView) view.findViewById(R.id.chuangjianqunliao);

        jiahaoyou.setOnClickListener(this);
        chuangjianqunliao.setOnClickListener(this);

        message_titleTx_search = (TextView) view.findViewById(R.id.message_titleTx_search);
        message_titleTx_search.setOnClickListener(this);
        no_net_reload = (TextView) view.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) view.findViewById(R.id.no_net_Relayout);
        listView = (ListView) view.findViewById(R.id.list);
        message_myjoinGroup = (TextView) header.findViewById(R.id.message_myjoinGroup);
        message_myjoinGroup.setOnClickListener(this);
        message_xinpengyou = (TextView) header.findViewById(R.id.message_xinpengyou);
        message_xinpengyou.setVisibility(View.GONE);

        message_xinpengyouLayout = (RelativeLayout) header.findViewById(R.id.message_xinpengyouLayout);
        message_xinpengyouLayout.setOnClickListener(this);
        message_tongxunlu = (TextView) header.findViewById(R.id.message_tongxunlu);
        message_view_click = view.findViewById(R.id.message_view_click);
        message_view_click.setOnClickListener(this);
        message_tongxunlu.setOnClickListener(this);


        listView.addHeaderView(header);

        FriendshipInfo.getInstance().addObserver(this);

        // Only the unread count is requested here; the list itself loads in onResume.
        getData2();
        onItemClick();


        return view;
    }

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();

        // Arguments are always set, even though they are empty.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 去登录界面
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean exitAppCallbackBean) {

        // Only the first matching branch runs, checked in this order: messageDelete, notify,
        // refreshMessage, beizhu, then setTop.
        if (exitAppCallbackBean != null) {
            if (exitAppCallbackBean.getMessageDelete() != null && exitAppCallbackBean.getMessageDelete().equals("yes")) {

                if (exitAppCallbackBean.getGroup_id() != null && !exitAppCallbackBean.getGroup_id().equals("")) {
                    if (conversationList != null && !conversationList.isEmpty()) {
                        // Removes every entry whose id matches the group id from the event.
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (conversationList.get(i).getIdentify().equals(exitAppCallbackBean.getGroup_id())) {
                                conversationList.remove(i);
                            }
                        }
                        if (conversationList == null || conversationList.isEmpty()) {
                            listView.setAdapter(adapter);
                            list_empty.setVisibility(View.VISIBLE);
                            no_net_Relayout.setVisibility(View.GONE);
                        } else {
                            if (adapter != null) {
                                Log.e("aaabbb","777777777");
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                }
            } else if (exitAppCallbackBean.getMessageDelete() != null && exitAppCallbackBean.getMessageDelete().equals("no")) {

                if (conversationList.size() > 0 || !conversationList.isEmpty()) {
                    conversationList.clear();
                    list_empty.setVisibility(View.VISIBLE);

                    // The adapter and presenter are set to null so that setTop and onResume
                    // rebuild them on the next load.
                    if (adapter != null) {
                        adapter = null;
                    }
                    if (presenter != null) {
                        presenter.stop();
                        presenter = null;
                    }


                }

            } else if (exitAppCallbackBean.getNotify() != null && !exitAppCallbackBean.getNotify().equals("")) {

                // Applies to idStr, the conversation most recently opened from this list.
                if (map.get(idStr) != null) {
                    map.get(idStr).setNotify(exitAppCallbackBean.getNotify());
                    adapter.setData(map);
                    Log.e("aaabbb","88888888888");
                    adapter.notifyDataSetChanged();
                }

            } else if (exitAppCallbackBean != null && exitAppCallbackBean.getRefreshMessage() != null) {

                // The presenter is set to null so the next onResume builds a new one.
                presenter = null;

                if (conversationList != null && adapter != null && listView != null && list_empty != null) {
                    conversationList.clear();
                    Log.e("aaabbb","9999999999");
                    adapter.notifyDataSetChanged();
                    list_empty.setVisibility(View.VISIBLE);

                }
            } else if (exitAppCallbackBean != null && exitAppCallbackBean.getBeizhu() != null && !exitAppCallbackBean.getBeizhu().equals("")) {

                if (map != null && !map.isEmpty()) {
                    // userBeizhu is set only when a C2C chat is opened, so the renamed entry is
                    // the last one opened.
                    if (userBeizhu != null && !userBeizhu.equals("") && map.get(userBeizhu) != null) {
                        map.get(userBeizhu).setmNickName(exitAppCallbackBean.getBeizhu());
                        Collections.sort(conversationList);
                        if (adapter != null) {
                            Log.e("aaabbb","11111111");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (exitAppCallbackBean.getSetTop() != null && exitAppCallbackBean.getSetTop().equals("yes")) {
                String conversationId = exitAppCallbackBean.getTopStr();
                if (map.get(conversationId) != null) {
                    map.get(conversationId).setSort(0);
                }
                // The pinned id list and the bean's sort flag are updated together, and setTop
                // reorders from the list.
                zhidingListIm.add(conversationId);

                setTop();
            } else if (exitAppCallbackBean.getSetTop() != null && exitAppCallbackBean.getSetTop().equals("cancle")) {
                String conversationId = exitAppCallbackBean.getTopStr();
                if (map.get(conversationId) != null) {
                    map.get(conversationId).setSort(-1);
                }
                zhidingListIm.remove(conversationId);
                setTop();
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A non-empty idStr means a chat opened by openConversation() is returning; onActivityResult runs
        // before onResume and still reads idStr, so it is cleared here and the reload is skipped
        // once.
        if (!idStr.equals("")) {
            idStr = "";
        } else {
            Log.e(TAG, "onResume:aaa" + idStr);
            if (listView != null) {
                Log.e(TAG, "onResume: aaa1" + listView);

                // Without network, only the retry layout is shown and no reload runs.
                if (NetUtils.hasNetwork(getActivity())) {
                    if (presenter == null) {
                        Log.e(TAG, "onResume: aaa2" + presenter);
                        presenter = new ConversationPresenter(this);
                    }
                    presenter.getConversation();
                    // The chain continues in handleResult: the "search" response fills
                    // zhidingListIm and then calls initdata, so pinned ids are known before
                    // remarks and groups set each bean's sort flag.
                    getZhiData();
                } else {

                    listView.setAdapter(adapter);
                    list_empty.setVisibility(View.GONE);
                    no_net_Relayout.setVisibility(View.VISIBLE);
                }
                if (conversationList != null && !conversationList.isEmpty()) {
                    Log.e("aaafff", 1717171717 + "");

                    if (mainActivity == null) {
                        mainActivity = (MainActivity) getActivity();
                    }
                    Log.e("aaafff", "181818181818");

                    Log.e("aaafff", "191919191919");
                }
            }
        }
        if (isQingqiu.equals("yes")) {
            Log.e("aaafff", "212121212121");
            count = 0;
            Log.e("aaafff", "2323232323");

            Log.e("aaafff", "242424242424");
            isQingqiu = "no";
        }
        // The unread badge and the list order are refreshed on every resume, even when the reload
        // was skipped.
        getData2();

        refresh();
    }

    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> in) {
        in.get(0).getAddWording();
    }

    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long num) {

    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mApplyHttp != null) {
            mApplyHttp.destroyHttp();
            mApplyHttp = null;
        }
        if (mGetBeizhuListHttp != null) {
            mGetBeizhuListHttp.destroyHttp();
            mGetBeizhuListHttp = null;
        }
        if (mChatGroupHttp != null) {
            mChatGroupHttp.destroyHttp();
            mChatGroupHttp = null;
        }
        if (mApplyUnreadHttp != null) {
            mApplyUnreadHttp.destroyHttp();
            mApplyUnreadHttp = null;
        }
        if (mSearchZhiDingHttp != null) {
            mSearchZhiDingHttp.destroyHttp();
            mSearchZhiDingHttp = null;
        }
        if (createGroupNumHttp != null) {
            createGroupNumHttp.destroyHttp();
            createGroupNumHttp = null;
        }
        if (http != null) {
            http.destroyHttp();
            http = null;
        }
        FriendshipInfo.getInstance().deleteObserver(this);
        if (presenter != null) {
            presenter.stop();
        }
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (mFriendshipManagerPresenter != null) {
            mFriendshipManagerPresenter = null;
        }
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (mJurisdictionUtil != null) {
            mJurisdictionUtil.ondestory();
            mJurisdictionUtil = null;
        }

    }

    /**
     * 获取置顶列表
     */
    public void getZhiData() {
        String userId = SpUtils.getInstance(getContext()).getUserId();
        if (mSearchZhiDingHttp == null) {
            mSearchZhiDingHttp = new SearchZhiDingHttp(MessageFragment.this, "search");
        }
        mSearchZhiDingHttp.setAdvisorId(userId);
        mSearchZhiDingHttp.post();


    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
            Log.e(TAG, "onHiddenChanged: " + statusBarHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_bar_fix.getLayoutParams();
            layoutParams.height = statusBarHeight;
            status_bar_fix.setLayoutParams(layoutParams);
        }
    }
}
