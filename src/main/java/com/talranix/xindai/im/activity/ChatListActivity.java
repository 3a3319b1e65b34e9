/*
 * Shows the instant-messaging conversation list and opens a chat screen when a row is tapped. The
 * presenter is built with this activity as its view, and the rows come from initView and
 * updateMessage. Each refresh sorts the rows. When the SDK reports more conversations than before,
 * refresh looks up user profiles and then group details, so the adapter can show names and faces
 * from the shared map. A C2C row opens the single chat at once. A group row first posts a
 * group-type request; handleResult then either opens the group chat or asks for the member's
 * rights before opening the tribe screen. Every chat starts with request code 291, so a RESULT_OK
 * return deletes that conversation.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ChatGroupBean;
import com.talranix.xindai.bean.ChatListBean;
import com.talranix.xindai.bean.JurisdictionBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ChatGroupHttp;
import com.talranix.xindai.http.rquest.JurisdictionUtil;
import com.talranix.xindai.im.adapter.ConversationAdapter;
import com.talranix.xindai.im.bean.Conversation;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.NomalConversation;
import com.talranix.xindai.im.persnter.ConversationPresenter;
import com.talranix.xindai.im.persnter.ConversationView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表/导航
 */
public class ChatListActivity extends Activity implements ConversationView, View.OnClickListener, IResultHandler {

    private ListView listView;
    private ConversationAdapter adapter;
    /**
     * Rows on screen. The adapter is built over this same list, so in-place edits and sorting show
     * after notifyDataSetChanged.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    private ConversationPresenter presenter;
    private ImageView back;
    private TextView title;
    private List<String> groupList;
    private DialogLoading mDialogLoading;
    /**
     * Identifier of the row last tapped. The group-type answer, the tribe screen and the delete
     * after a chat returns all read it later.
     */
    private String idStr;
    /**
     * Conversation type of the last tapped row, which deleteMesg passes to the presenter and the
     * SDK.
     */
    private TIMConversationType type;
    /**
     * Maps user and group identifiers to display beans. It is handed to the adapter and read for
     * chat titles.
     */
    private Map<String, ChatListBean> map = new HashMap<>();
    /**
     * Holds the same group beans as map, under the same group ids.
     */
    private Map<String, ChatListBean> groupMap = new HashMap<>();
    /**
     * Peers queued for the profile and group lookups. initdata appends to them each time the
     * conversation count grows.
     */
    private ArrayList<String> groupLists = new ArrayList<>();
    private ArrayList<String> userList = new ArrayList<>();
    /**
     * Title for the next chat screen. Only C2C rows fall back to the identifier.
     */
    private String name;
    /**
     * Largest SDK conversation count seen so far. For example, the first resume takes it from 0 to
     * 5 and starts lookups; later resumes at 5 start none.
     */
    private int totalCount = 0;
    /**
     * Raw SDK conversations from the last initView.
     */
    private List<TIMConversation> conversationLists = new ArrayList<>();
    /**
     * Position of the row being opened, or -1 when none is pending.
     */
    int indexPos = -1;
    /**
     * Index of an AVChatRoom row to drop; 100 means none was found.
     */
    int avChatRoomIndex = 100;
    private ChatGroupBean mChatGroupBean;
    private ChatGroupHttp mChatGroupHttp;
    /**
     * Rights from the last rights answer, forwarded to the tribe screen.
     */
    private int isGroupOwner;
    private int leftDay = 0;
    private JurisdictionUtil mJurisdictionUtil;
    private JurisdictionBean mJurisdictionBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chatlist);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        mDialogLoading = new DialogLoading(this);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("消息");
        listView = (ListView) findViewById(R.id.list);
        // The lookup callbacks close this dialog before they call showList.
        mDialogLoading.showloading();
        presenter = new ConversationPresenter(this);
        presenter.getConversation();
        // Sets the row tap handler here; the context menu is registered later, in showList.
        onItemClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and after each return from a chat screen, so the count and the order
        // catch up.
        refresh();
    }

    public void initdata() {
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        // Peers are queued only when the SDK count exceeds totalCount. An equal or smaller count
        // leaves the lists and the adapter untouched.
        if (totalCount < list.size()) {
            totalCount = list.size();
            if (list != null && list.size() > 0) {
                for (TIMConversation bean : list) {
                    // Conversation types other than C2C and Group are not queued.
                    switch (bean.getType()) {
                        case C2C:
                            userList.add(bean.getPeer());
                            break;
                        case Group:
                            groupLists.add(bean.getPeer());
                            break;
                    }
                }
                // User profiles are fetched first and their callback goes on to the group details;
                // with no C2C peers the group step runs directly. The last step to answer shows the
                // list.
                if (userList == null || userList.isEmpty()) {
                    getGroupData();
                } else {
                    getUserName();
                }
            }
        }
    }

    @Override
    public void initView(List<TIMConversation> conversations) {
        // Empties the list from the previous call, then keeps the new list reference.
        conversationLists.clear();
        conversationLists = conversations;
        // Rows are rebuilt from scratch. Only C2C and Group conversations become rows, each
        // wrapped in a NomalConversation.
        conversationList.clear();
        groupList = new ArrayList<>();
        for (TIMConversation item : conversations) {
            switch (item.getType()) {
                case C2C:
                    groupList.add(item.getPeer());
                    conversationList.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                case Group:
                    groupList.add(item.getPeer());
                    conversationList.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
            }
        }
    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // System conversations and custom messages leave the list unchanged.
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        if (MessageFactory.getMessage(message) instanceof CustomMessage){
            return;
        }
        NomalConversation conversation = new NomalConversation(message.getConversation());
        // If the conversation already has a row, that row object is reused and taken out, so it is
        // not listed twice; otherwise the new wrapper is added.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        // Appended at the end; refresh then sorts the list, so the row's final position comes from
        // the conversation ordering.
        conversationList.add(conversation);
        refresh();
    }

    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            // Removes only the first row with this identifier; rows with a null identifier never
            // match.
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void deleteMesg(String id) {
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(id)) {
                conversation.getLastMessageTime();
                // Uses the type field from the last tap, so it applies to the conversation opened
                // from this list.
                if(presenter.delConversation(type, conversation.getIdentify())) {
                    // Deletes the SDK conversation together with its local messages.
                    TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, conversation.getIdentify());
                    conversationList.remove(conversation);
                    adapter.notifyDataSetChanged();
                }
                // Returning right after the removal keeps the for-each loop from stepping over the
                // changed list, which could throw ConcurrentModificationException.
                return;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        // Copies nothing; it only redraws when the changed group id matches a row.
        for (Conversation conversation : conversationList) {
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void refresh() {


        // initdata runs before sorting so newly counted conversations start their profile lookups;
        // the adapter stays null until the names arrive.
        initdata();
        // Sorting in place is enough, because the adapter holds this same list.
        Collections.sort(conversationList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The menu id 1 added here is the delete action that onContextItemSelected handles.
        Conversation conversation = conversationList.get(info.position);
        if (conversation instanceof NomalConversation) {
            menu.add(0, 1, 0, "删除会话");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu offers item 1 only for NomalConversation rows.
        NomalConversation nomalConversation = (NomalConversation) conversationList.get(info.position);
        switch (item.getItemId()) {
            case 1:
                if (nomalConversation != null) {
                    // The row is dropped only when the presenter reports that the deletion
                    // succeeded; indexPos is cleared either way.
                    if (presenter.delConversation(nomalConversation.getType(), nomalConversation.getIdentify())) {
                        conversationList.remove(nomalConversation);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    indexPos = -1;
                    break;
                }
            // A null row falls through to this case.
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    public void onItemClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // A second tap on the row already being opened is ignored until indexPos is reset
                // to -1.
                if (indexPos != position) {
                    indexPos = position;
                    if (mDialogLoading != null) {
                        mDialogLoading.showloading();
                    }
                    idStr = conversationList.get(position).getIdentify();
                    Intent intent;
                    // C2C rows open at once; group rows wait for the group-type request, which
                    // handleResult answers.
                    if (conversationList.get(position).getChatType() == TIMConversationType.C2C) {
                        type = TIMConversationType.C2C;
                        intent = new Intent(ChatListActivity.this, ChatSingleActivity.class);
                        intent.putExtra("identify", idStr);
                        intent.putExtra("type", TIMConversationType.C2C);
                        name = idStr;
                        if (null != map.get(idStr)) {
                            // When the map has no entry, the identifier is used as the title.
                            name = map.get(idStr).getmNickName();
                        }
                        intent.putExtra("title", name);
                        // Request code 291 lets onActivityResult delete this conversation when the
                        // chat returns RESULT_OK.
                        startActivityForResult(intent, 291);
                        releaseRow();
                    } else {
                        type = TIMConversationType.Group;
                        getType(idStr);
                    }
                }
            }

        });

    }


    public void getType(String groupId) {
        // One request object is kept and reused; only the group id changes between taps.
        if (mChatGroupHttp == null) {
            mChatGroupHttp = new ChatGroupHttp(this, RequestCode.ChatGroupHttp);
        }
        mChatGroupHttp.setGroup_id(groupId);
        mChatGroupHttp.post();
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                ChatListActivity.this.finish();
                break;
        }
    }


    //获取群资料
    public void getGroupData() {

        TIMValueCallBack<List<TIMGroupDetailInfo>> cb = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {

            @Override
            public void onError(int code, String desc) {
                // An error still shows the list, using whatever names the map already holds.
                if (mDialogLoading != null && mDialogLoading.isshow()) {
                    mDialogLoading.dismiss();
                }
                showList();
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfo) {
                if (mDialogLoading != null) {
                    if (mDialogLoading.isshow()) {
                        mDialogLoading.dismiss();
                    }
                }
                // Each group bean goes into both maps. An exception on one group is swallowed, so
                // the remaining groups still load.
                for (TIMGroupDetailInfo detailInfo : timGroupDetailInfo) {
                    try {
                        ChatListBean bean = new ChatListBean();
                        bean.setId(detailInfo.getGroupId());

                        bean.setmNickName(detailInfo.getGroupName());
                        bean.setmFaceUrl(detailInfo.getFaceUrl());
                        groupMap.put(detailInfo.getGroupId(), bean);
                        // AVChatRoom groups are dropped from the list. The index is looked up in
                        // conversationList, the list it is removed from.
                        if (detailInfo.getGroupType().equals("AVChatRoom")) {
                            for (int i = 0; i < conversationList.size(); i++) {
                                if (detailInfo.getGroupId().equals(conversationList.get(i).getIdentify())) {
                                    avChatRoomIndex = i;
                                }
                            }
                        }
                        map.put(detailInfo.getGroupId(), bean);
                    } catch (Exception e) {

                    }
                }
                // For example, an AVChatRoom row found at index 3 is removed, and the index
                // returns to 100 for the next pass. Only the last match the loop found is removed
                // each time.
                if (avChatRoomIndex != 100) {
                    conversationList.remove(avChatRoomIndex);
                    avChatRoomIndex = 100;
                }
                showList();

            }
        };

        // Queries every queued group id, including ids queued on earlier passes.
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupLists,cb);

    }

    /**
     * 显示会话列表：首次创建适配器，之后只刷新
     */
    private void showList() {
        if (adapter == null) {
            adapter = new ConversationAdapter(ChatListActivity.this, R.layout.item_conversation, conversationList);
            // Passes map to the adapter on every call, so names found since the last call reach it
            // too.
            adapter.setData(map);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(map);
            adapter.notifyDataSetChanged();
        }
        // Registered on each call, giving the list rows the long-press delete menu.
        registerForContextMenu(listView);
    }


    public void getUserName() {

        //获取用户资料

        TIMValueCallBack<List<TIMUserProfile>> cb = new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {
                // An error still moves on to the group step, so the list appears.
                afterUserProfiles();
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfile) {
                for (TIMUserProfile userProfile : timUserProfile) {
                    // Null profiles are skipped. An exception on one bean is swallowed without
                    // stopping the loop.
                    if (null != userProfile) {
                        try {
                            ChatListBean bean = new ChatListBean();
                            bean.setId(userProfile.getIdentifier());
                            bean.setmNickName(userProfile.getNickName());
                            bean.setmFaceUrl(userProfile.getFaceUrl());
                            map.put(userProfile.getIdentifier(), bean);
                        } catch (Exception e) {
                        }
                    }
                }


                afterUserProfiles();

            }
        };

        // Queries every queued C2C peer, including peers queued on earlier passes.
        TIMFriendshipManager.getInstance().getUsersProfile(userList, cb);


    }

    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.ChatGroupHttp)) {
            // Null or empty responses close the loading dialog and clear the pending row.
            if (result != null && !result.equals("")) {
                // The parsed bean is kept in a field for detalData to read.
                mChatGroupBean = GsonUtils.jsonToBean(result, ChatGroupBean.class);
                detalData();
            } else {
                releaseRow();
            }
        } else if (requestCode.equals(RequestCode.JurisdictionHttp)) {
            if (result != null && !result.equals("")) {
                mJurisdictionBean = GsonUtils.jsonToBean(result, JurisdictionBean.class);
                // If parsing yields null, nothing further happens.
                if (null != mJurisdictionBean) {
                    detalJurisdiction();
                }

            }
        }
    }

    public void requestJurisdiction(String group_id) {
        // Without a stored member phone the tap ends here: the row is released and no screen
        // opens.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null ||
                SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
            releaseRow();
        } else {
            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            if (mJurisdictionUtil == null) {
                mJurisdictionUtil = new JurisdictionUtil();
            }
            // Sends the group id together with the stored user id, and passes this activity to the
            // helper.
            mJurisdictionUtil.chatListJurisdiction(this, group_id, userId);
        }
    }

    /** After the user profiles, with or without them: the group details, or the list at once. */
    private void afterUserProfiles() {
        if (groupLists == null || groupLists.isEmpty()) {
            // 没有群聊时直接显示单聊
            if (mDialogLoading != null && mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            showList();
        } else {
            getGroupData();
        }
    }

    /** The tapped row is no longer pending: another tap may open a chat. */
    private void releaseRow() {
        indexPos = -1;
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    public void detalData() {
        // A missing bean or missing returnData releases the row and opens nothing.
        if (null != mChatGroupBean && mChatGroupBean.getReturnData() != null) {
            if (mChatGroupBean.getReturnData().getClubType() != null) {
                String clubType = mChatGroupBean.getReturnData().getClubType();
                // Club type "0" opens the plain group chat, "1" needs the member's rights first;
                // any other value closes the loading dialog.
                if (clubType.equals("0")) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("identify", idStr);
                    intent.putExtra("type", TIMConversationType.Group);
                    // If map has no entry, the title keeps whatever name already held.
                    if (null != map.get(idStr)) {
                        name = map.get(idStr).getmNickName();
                    }
                    intent.putExtra("title", name);
                    startActivityForResult(intent, 291);
                    releaseRow();
                } else if (clubType.equals("1")) {
                    requestJurisdiction(idStr);

                } else {
                    releaseRow();
                }
            }
        } else {
            releaseRow();
        }
    }

    public void toStarGroup() {
        Intent intent = new Intent(this, ChatTribeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("identify", idStr);
        intent.putExtra("type", TIMConversationType.Group);
        // For the two CH codes only leftDay is reset, so isGroupOwner keeps its value from an
        // earlier "0000" answer.
        bundle.putInt("leftDay",leftDay);
        bundle.putInt("isGroupOwner", isGroupOwner);
        // The title goes into the bundle only when map has the group.
        if (null != map.get(idStr)) {
            name = map.get(idStr).getmNickName();
            bundle.putString("title", name);

        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 291);
        // Only indexPos is reset here; detalJurisdiction closes the dialog after this returns.
        indexPos = -1;
    }

    public void detalJurisdiction() {
        // Code "0000" carries the owner flag and the days left, and the tribe screen opens only
        // for flag 0 or 1. Either CH code opens it with leftDay 0, and "XXX0" shows the server
        // message. Any other code opens nothing.
        if (mJurisdictionBean.getReturnCode().equals("0000")) {
            isGroupOwner = mJurisdictionBean.getReturnData().getIsGroupOwner();
            leftDay = mJurisdictionBean.getReturnData().getLeftDay();
            if (isGroupOwner == 1) {
                toStarGroup();
            } else if (isGroupOwner == 0) {
                toStarGroup();
            }
        } else if (mJurisdictionBean.getReturnCode().equals("CH0001")) {
            leftDay = 0;
            toStarGroup();
        } else if (mJurisdictionBean.getReturnCode().equals("CH0002")) {
            leftDay = 0;
            toStarGroup();
        } else if (mJurisdictionBean.getReturnCode().equals("XXX0")) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show
                    (mJurisdictionBean.getReturnMsg());
        }

        // The dialog closes for every return code, including those that open no screen.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291) {
            // RESULT_OK: the chat screen asked for this conversation to be deleted.
            // RESULT_CANCELED only clears the pending row.
            if (resultCode == RESULT_OK) {
                // deleteMesg works on idStr and type from the last tap.
                if (conversationList != null && !conversationList.isEmpty()) {
                    deleteMesg(idStr);
                }
            } else if (resultCode == RESULT_CANCELED) {
                indexPos = -1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter first, then releases the request helpers, the cached names, the
        // dialog and the last group bean.
        presenter.stop();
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
        if (null != mChatGroupBean) {
            mChatGroupBean = null;
        }


    }
}
