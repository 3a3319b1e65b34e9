/*
 * Lists the user's recent single and group conversations, lets the user tick up to nine of them,
 * and forwards one piece of content from the launching Intent to every ticked chat. onCreate reads
 * the extras, wires the header and three picker entries, then loads conversations. Display names
 * come from a remarks HTTP request for single chats and from the IM SDK group list; both are
 * merged into map before the adapter is built. The selection lives in signChat and groupChat,
 * which are read or replaced by the row click handler, the sub-pickers returning through
 * onActivityResult, and the confirm button.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.ZhuanFaFriendActivity;
import com.talranix.xindai.activity.ZhuanFaQunActivity;
import com.talranix.xindai.activity.ZhuanFaSearchActivity;
import com.talranix.xindai.bean.BeiZhuBean;
import com.talranix.xindai.bean.ChatListBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.GetBeizhuListHttp;
import com.talranix.xindai.im.adapter.SelectUserAdapter;
import com.talranix.xindai.im.bean.Conversation;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.NomalConversation;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectUserActivity extends Activity implements View.OnClickListener, IResultHandler, ChatView {
    private ImageView back;
    private TextView title;
    private TextView wancheng;
    private TextView view_header_leftTx;
    private ListView message_tongxunlu_listView;
    private SelectUserAdapter adapter;
    private TextView activity_select_user_tx;
    private TextView activity_select_user;
    private TextView activity_select_qun;
    private DialogLoading loading;
    /**
     * One NomalConversation per C2C or Group conversation, in SDK order; list positions equal
     * ListView positions, and each item's select string is set by onItem and onActivityResult.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    /**
     * Peers of group conversations, collected in the second pass of getData.
     */
    private ArrayList<String> groupLists= new ArrayList<String>();
    /**
     * Peers of C2C conversations; getData joins them with commas into the identifier sent by the
     * remarks request.
     */
    private ArrayList<String> userList= new ArrayList<String>();
    /**
     * Identifiers of ticked single chats; together with groupChat, onItem keeps the total at nine
     * or fewer, and onActivityResult may replace the whole list object.
     */
    private ArrayList<String> signChat = new ArrayList<>();
    /**
     * Identifiers of ticked group chats, sent before single chats when the user confirms.
     */
    private ArrayList<String> groupChat = new ArrayList<>();
    //需要显示的数据
    private Map<String,ChatListBean> map = new HashMap<>();
    private GetBeizhuListHttp mGetBeizhuListHttp ;
    private BeiZhuBean mBeiZhuBean;
    /**
     * An empty string means the extra was absent; buildForwardMessage tests text, image, wenjian
     * and shipin in that order.
     */
    private String text = "";
    private String image = "";
    private String shipin = "";
    private String wenjian = "";
    /**
     * Read only when the shipin extra is present; otherwise bendi stays null and shijian stays 0.
     */
    private String bendi = null;
    private int shijian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        // Status bar colour with alpha 0.
        StatusBarUtil.setColor(SelectUserActivity.this, Color.parseColor("#d60000"),0);
        loading = new DialogLoading(this);
        // Runs before any view is bound, so the content fields are set before the user can
        // confirm.
        initData();
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        // The back image is hidden and the left text acts as cancel; a tap on it finishes without
        // sending.
        back.setVisibility(View.GONE);
        view_header_leftTx = (TextView) findViewById(R.id.view_header_leftTx);
        view_header_leftTx.setText("取消");
        view_header_leftTx.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_leftTx.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        title.setText("选择联系人");

        activity_select_user_tx = (TextView) findViewById(R.id.activity_select_user_tx);
        activity_select_user = (TextView) findViewById(R.id.activity_select_user);
        activity_select_qun = (TextView) findViewById(R.id.activity_select_qun);
        activity_select_user_tx.setOnClickListener(this);
        activity_select_user.setOnClickListener(this);
        activity_select_qun.setOnClickListener(this);
        message_tongxunlu_listView = (ListView) findViewById(R.id.message_tongxunlu_listView);
        // Called last because its callbacks fill message_tongxunlu_listView, which must already be
        // bound.
        getData();
    }

    /**
     * Each extra is read on its own, so several fields may be filled; buildForwardMessage then
     * uses only the first non-empty one by priority.
     */
    public void  initData(){
        if (getIntent() != null && getIntent().getStringExtra("text") != null){
             text = getIntent().getStringExtra("text");

        }
        if (getIntent() != null && getIntent().getStringExtra("image") != null){
            image = getIntent().getStringExtra("image");
        }
        if (getIntent() != null && getIntent().getStringExtra("shipin") != null){
            shipin = getIntent().getStringExtra("shipin");
            bendi = getIntent().getStringExtra("bendi");
            shijian = getIntent().getIntExtra("shijian", 0);
        }
        if (getIntent() != null && getIntent().getStringExtra("wenjian") != null){
            wenjian = getIntent().getStringExtra("wenjian");
        }

    }

    /**
     * Walks the SDK list twice: first to build conversationList, then to split peers by type.
     * Types other than C2C and Group are skipped in both passes.
     */
    public void getData(){
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        for (TIMConversation item : list) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    NomalConversation conversation = new NomalConversation(item);
                    conversationList.add(conversation);
                    break;
            }
        }

        // With an empty list neither the remarks request nor the group fetch starts, so no adapter
        // or click listener is set.
        if (list != null && list.size() > 0) {
            for (TIMConversation item : list) {
                switch (item.getType()) {
                    case C2C:
                        userList.add(item.getPeer());
                        break;
                    case Group:
                        groupLists.add(item.getPeer());
                        break;
                }
            }
            if (userList != null && !userList.isEmpty()) {

                StringBuilder sb = new StringBuilder();
                // Joins without a trailing comma, e.g. peers a, b, c become "a,b,c".
                for (int i = 0; i < userList.size(); i++) {
                    if (i == userList.size() - 1){
                        sb.append(userList.get(i));
                    }else {
                        sb.append(userList.get(i)+",");
                    }
                }
                requestBeizhuList(sb.toString());

            } else {
                // With no single chats the remarks step is skipped and groups are fetched
                // directly; an exception here is swallowed.
                try {
                    getGroupData();
                }catch (Exception e){

                }

            }
        }
    }
    
    /**
     * Reuses one lazily created request object with this activity as its handler. It sends the
     * logged-in user id and the comma-separated identifiers, and the reply arrives in handleResult
     * under RequestCode.GetBeizhuListHttp.
     */
    public void requestBeizhuList(String identifier){
        String id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mGetBeizhuListHttp==null){
            mGetBeizhuListHttp= new GetBeizhuListHttp(this,RequestCode.GetBeizhuListHttp);
        }
        mGetBeizhuListHttp.setAdvisorId(id);
        mGetBeizhuListHttp.setIdentifier(identifier);
        mGetBeizhuListHttp.post();
    }


    @Override
    public void onClick(View v) {
        Intent intent ;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.view_header_leftTx:
                finish();
                break;
            case R.id.view_header_rightTx:
                // buildForwardMessage() runs once per recipient, so every send gets a newly built message
                // object. A non-null message takes precedence; imageMessage and fileMessage are
                // sent only when message is null. Groups are sent first, then single chats, and
                // both selections are cleared before the screen closes.
                for (int i = 0; i < groupChat.size(); i++) {
                    buildForwardMessage();
                    Log.e("aaafffbbb" ,"群聊Id == " + groupChat.get(i));
                    // A new presenter is built for each group id, bound to that conversation with
                    // type Group.
                    ChatPresenter persenter = new ChatPresenter(this,groupChat.get(i), TIMConversationType.Group);
                     if (message != null){
                         persenter.sendMessage(message);
                     }else {
                         if (imageMessage != null){
                             persenter.sendMessage(imageMessage.getMessage());
                         }
                         if (fileMessage != null) {
                             persenter.sendFileMessage(fileMessage);
                         }
                     }
                }
                groupChat.clear();
                for (int i = 0; i < signChat.size(); i++) {
                    buildForwardMessage();
                    Log.e("aaafffbbb" ,"单聊Id == " + signChat.get(i));
                    ChatPresenter persenter = new ChatPresenter(this, signChat.get(i), TIMConversationType.C2C);
                    if (message != null){
                        persenter.sendMessage(message);
                    }else {
                        if (imageMessage != null) {
                            persenter.sendMessage(imageMessage.getMessage());
                        }

                        if (fileMessage != null) {
                            persenter.sendFileMessage(fileMessage);
                        }
                    }
                }
                signChat.clear();
                finish();
                break;
            // The search picker receives both current lists and returns both under request code
            // 292; the single-chat key is spelled "sigleChat" on both trips.
            case R.id.activity_select_user_tx:
                intent = new Intent(this,ZhuanFaSearchActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("groupChat",groupChat);
                bundle.putStringArrayList("sigleChat",signChat);
                intent.putExtras(bundle);
                startActivityForResult(intent,292);
                break;
            // The friend picker gets the current single chats plus the group count under "size";
            // its result under 290 replaces only signChat.
            case R.id.activity_select_user:
                intent = new Intent(this,ZhuanFaFriendActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("signChat",signChat);
                bundle.putInt("size",groupChat.size());
                intent.putExtras(bundle);
                startActivityForResult(intent,290);
                break;
            // The group picker gets the current groups plus the single-chat count under "size";
            // its result under 289 replaces only groupChat.
            case R.id.activity_select_qun:
                intent = new Intent(this,ZhuanFaQunActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("groupChat",groupChat);
                bundle.putInt("size",signChat.size());
                intent.putExtras(bundle);
                startActivityForResult(intent,289);
                break;
        }
    }

    /**
     * These are set by buildForwardMessage(). Each call assigns only the field for the chosen content type.
     */
    TIMMessage message = null;
    TIMMessage fileMessage = null;
    Message imageMessage = null;
    // 根据传入的内容构建要转发的消息
    public void buildForwardMessage(){
        // The branches are exclusive, so one content type is built per call. Fields are not reset
        // between calls, so a value set by an earlier call stays in place.
        if (!text.equals("")){
            message = new TIMMessage();
        //     消息内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
        }else if (!image.equals("")){
            // 图片带着原消息的图片文件转发
            message = new TIMMessage();
            // Depends on AppConstants.messages holding the message being forwarded; copyFrom
            // copies its content into the new TIMMessage.
            message.copyFrom(AppConstants.messages.getMessage());
        }else if (!wenjian.equals("")){
            // The name is the part after the last slash, e.g. "/sdcard/Download/a.pdf" gives
            // "a.pdf"; a path with no slash is used whole.
            String[] split = wenjian.split("[/]");
            String wenjianName = split[split.length - 1];
            TIMFileElem elem = new TIMFileElem();
            elem.setPath(wenjian);
            elem.setFileName(wenjianName);
            fileMessage = new TIMMessage();
            // A non-zero result from addElement ends the method early. fileMessage has already
            // been assigned at that point.
            if(fileMessage.addElement(elem) != 0) {
                return;
            }


        }else if (!shipin.equals("")){
            // 视频带着原消息的视频文件和封面转发
            message = new TIMMessage();
            message.copyFrom(AppConstants.messages.getMessage());
        }
    }



    @Override
    public void handleResult(String res, String requestCode) {
        // Only the remarks reply is handled; any other request code is ignored.
        if (requestCode.equals(RequestCode.GetBeizhuListHttp)) {
            Log.e("aaa","beizhu=="+res);
                mBeiZhuBean = GsonUtils.jsonToBean(res, BeiZhuBean.class);
                if (mBeiZhuBean.getReturnData()!=null && mBeiZhuBean.getReturnData().size()>0 ){
                    for (int i=0;i<mBeiZhuBean.getReturnData().size();i++){
                        // The try is inside the loop, so an entry that throws is skipped and the
                        // rest are still mapped.
                        try {
                        BeiZhuBean.BeiZhuData item = mBeiZhuBean.getReturnData().get(i);

                        ChatListBean chatListBean = new ChatListBean();
                        chatListBean.setId(item.getIdentifier());
                        // A non-empty friend remark wins over the plain name, e.g. remark "" with
                        // name "A" shows "A".
                        if (item.getFriendRemark().equals("")){
                            chatListBean.setmNickName(item.getName());
                        }else {
                            chatListBean.setmNickName(item.getFriendRemark());
                        }
                        chatListBean.setmFaceUrl(item.getImgSrc());
                        chatListBean.setNotify("no");
                        // Keyed by identifier, so a repeated identifier keeps the entry written
                        // last.
                        map.put(item.getIdentifier(),chatListBean);
                        }catch (Exception e){

                        }
                    }
                }

            // Groups are fetched only after the remarks are in map. The adapter is built in the
            // group callback, also when there is no group chat, and reads names for both chat
            // types from map.
            getGroupData();


        }

    }

    /**
     * The group list request is asynchronous. The loading dialog is dismissed as soon as it is
     * issued, and again in onSuccess if it is still shown.
     */
    public void getGroupData(){
        TIMValueCallBack<List<TIMGroupBaseInfo>> callBack = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String msg) {
                // On failure the adapter is still built, using only the names already in map, so
                // single chats stay selectable.
                adapter = new SelectUserAdapter(SelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
                onItem();
            }
            @Override
            public void onSuccess(List<TIMGroupBaseInfo> result) {
                if (loading!=null&&loading.isshow()){
                    loading.dismiss();
                }

                // An exception inside this block skips building the adapter and registering the
                // click listener.
                try {
                // Group entries go into the same map as the user remarks, keyed by group id.
                for (TIMGroupBaseInfo item: result){

                    ChatListBean chatListBean = new ChatListBean();
                    chatListBean.setId(item.getGroupId());
                    chatListBean.setmNickName(item.getGroupName());
                    chatListBean.setmFaceUrl(item.getFaceUrl());
                    map.put(item.getGroupId(),chatListBean);
                }

                adapter = new SelectUserAdapter(SelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
                // Registered only after the adapter exists, because the listener refreshes it.
                onItem();
                }catch (Exception e){

                }
            }
        };

        TIMGroupManagerExt.getInstance().getGroupList(callBack);


        if (loading != null){
            loading.dismiss();
        }


    }

    public void onItem(){
        message_tongxunlu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null select string counts as unselected and goes through the same capped add
                // path as "unselect".
                if (conversationList.get(position).getSelect() != null) {

                    // Deselecting removes the identifier from the list that matches the chat type,
                    // by its index.
                    if (conversationList.get(position).getSelect().equals("select")) {
                        conversationList.get(position).setSelect("unselect");
                        if (conversationList.get(position).getChatType() == TIMConversationType.C2C){
                            if (signChat.contains(conversationList.get(position).getIdentify())){
                                int i = signChat.indexOf(conversationList.get(position).getIdentify());
                                signChat.remove(i);
                            }
                        }else if (conversationList.get(position).getChatType() == TIMConversationType.Group){
                            if (groupChat.contains(conversationList.get(position).getIdentify())){
                                int i = groupChat.indexOf(conversationList.get(position).getIdentify());
                                groupChat.remove(i);
                            }

                        }
                    } else {
                        // The cap is on the combined total: 5 single chats plus 4 groups make 9,
                        // so a tenth tap only shows the toast and changes nothing.
                        if (signChat.size()+groupChat.size()==9){
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                        }else {
                            conversationList.get(position).setSelect("select");
                            if (conversationList.get(position).getChatType() == TIMConversationType.C2C){
                                signChat.add(conversationList.get(position).getIdentify());
                            }else if (conversationList.get(position).getChatType() == TIMConversationType.Group){
                                groupChat.add(conversationList.get(position).getIdentify());
                            }
                        }


                    }
                } else {
                    if (signChat.size()+groupChat.size()==9){
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                    }else {
                        conversationList.get(position).setSelect("select");
                        if (conversationList.get(position).getChatType() == TIMConversationType.C2C){
                            signChat.add(conversationList.get(position).getIdentify());
                        }else if (conversationList.get(position).getChatType() == TIMConversationType.Group){
                            groupChat.add(conversationList.get(position).getIdentify());
                        }
                    }

                }
                // Refreshes the rows and the confirm count after every tap, including a refused
                // one.
                adapter.setData(map);
                adapter.notifyDataSetChanged();
                setNum();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when resultCode equals ApplyFriendsActivity.Code; a cancelled or
        // other result leaves the selection unchanged.
        if (requestCode == 289 && resultCode == ApplyFriendsActivity.Code){
            groupChat = data.getExtras().getStringArrayList("groupChat");
            // Every row's select string is recomputed from both lists, because the picker may have
            // added or removed ids.
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) || groupChat.contains(conversationList.get(i).getIdentify())){
                    conversationList.get(i).setSelect("select");
                }else {
                    conversationList.get(i).setSelect("unselect");
                }

            }
            if (conversationList != null) {
                // A new adapter is set rather than notifying the old one; the click listener from
                // onItem stays attached to the ListView.
                adapter = new SelectUserAdapter(this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        }else if (requestCode == 290 && resultCode == ApplyFriendsActivity.Code){
            signChat = data.getExtras().getStringArrayList("signChat");
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) || groupChat.contains(conversationList.get(i).getIdentify())){
                    conversationList.get(i).setSelect("select");
                }else {
                    conversationList.get(i).setSelect("unselect");
                }

            }
            if (conversationList != null) {
                adapter = new SelectUserAdapter(this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        }else if (requestCode == 292 && resultCode == ApplyFriendsActivity.Code){
            // Both lists are replaced, since the search screen received and can change both.
            signChat = data.getExtras().getStringArrayList("sigleChat");
            groupChat = data.getExtras().getStringArrayList("groupChat");
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) || groupChat.contains(conversationList.get(i).getIdentify())){
                    conversationList.get(i).setSelect("select");
                }else {
                    conversationList.get(i).setSelect("unselect");
                }

            }
            if (conversationList != null) {
                adapter = new SelectUserAdapter(this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        }
    }



    /**
     * Shows the total on the confirm label, e.g. 2 single chats and 1 group give "确认(3)"; at zero
     * the label is hidden so nothing can be sent.
     */
    public void setNum(){
        int num = signChat.size()+groupChat.size();
        if (num>0){
            wancheng.setText("确认("+num+")");
            if (wancheng.getVisibility()!=View.VISIBLE){
                wancheng.setVisibility(View.VISIBLE);
            }

        }else {
            wancheng.setVisibility(View.GONE);
        }
    }

    /**
     * ChatPresenter reports send results through these ChatView callbacks; each one is empty here,
     * so success and failure are not shown on this screen.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {

    }

    @Override
    public void showMessage(TIMMessage message) {

    }

    @Override
    public void showMessage(List<TIMMessage> message) {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    /**
     * The input actions of ChatView are also empty; this screen sends only through the confirm
     * button.
     */
    @Override
    public void sendText() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void sendVideo(String videoPath) {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void cancelSendVoice() {

    }
}
