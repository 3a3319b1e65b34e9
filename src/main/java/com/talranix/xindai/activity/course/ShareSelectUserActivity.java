/*
 * Lets the user choose up to nine existing one-to-one and group conversations and send each of
 * them a custom message that carries a JSON description of a shared course, built from the intent
 * extras. onCreate reads the extras, wires the header and the three entry views, then getData
 * reads the IM SDK's conversation list and asks the server for display data on the one-to-one
 * peers. handleResult stores that data in map and calls getGroupData, whose callback adds group
 * data, builds the SelectUserAdapter and installs the row click handler. The chosen identifiers
 * live in signChat and groupChat; they are handed to three picker screens and replaced by their
 * results in onActivityResult, and setNum keeps the confirm button's count in step with them.
 */
package com.talranix.xindai.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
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
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.NomalConversation;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * It implements ChatView only so that it can be passed to each ChatPresenter it creates; the
 * ChatView callbacks below do nothing.
 */
public class ShareSelectUserActivity extends Activity implements View.OnClickListener, IResultHandler, ChatView {
    private TextView view_header_leftTx;
    private TextView title;
    private TextView wancheng;
    private TextView activity_select_user_tx;
    private TextView activity_select_user;
    private TextView activity_select_qun;
    private ListView message_tongxunlu_listView;
    private SelectUserAdapter adapter;
    /**
     * Holds one NomalConversation per C2C or Group conversation, in SDK order; the adapter draws
     * rows from it and the click handler reads it by row position, so its order must stay equal to
     * the row order.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    private ArrayList<String> groupLists = new ArrayList<>();
    /**
     * Holds the peers of C2C conversations; getData joins them into the remark request.
     */
    private ArrayList<String> userList= new ArrayList<>();
    /**
     * Holds the selected C2C identifiers, while groupChat holds the selected group ids; onItem
     * caps their combined size at nine, and onActivityResult may swap either list for one returned
     * by a picker screen.
     */
    private ArrayList<String> signChat = new ArrayList<>();
    private ArrayList<String> groupChat = new ArrayList<>();
    /**
     * Maps a user or group id to its display data (remark or name, face URL) and is handed to the
     * adapter through setData.
     */
    private Map<String, ChatListBean> map = new HashMap<>();
    private ImageView back;
    private GetBeizhuListHttp mGetBeizhuListHttp;
    private BeiZhuBean mBeiZhuBean;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String couserId;
    private String livestate;
    private String teacherId;
    private int shijian;
    /**
     * Read by nothing in this class; initData overwrites it whenever extras exist, with null if
     * the key is absent.
     */
    private String liveurl = "null";
    private String courseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // Created before getData runs, because getGroupData and its success callback dismiss it.
        loading = new DialogLoading(this);
        initData();
        back = findViewById(R.id.view_header_back_Img);
        // The back image is hidden, and the left text takes its place as a cancel control that
        // finishes the screen in onClick.
        back.setVisibility(View.GONE);
        view_header_leftTx = findViewById(R.id.view_header_leftTx);
        view_header_leftTx.setText("取消");
        view_header_leftTx.setVisibility(View.VISIBLE);
        title = findViewById(R.id.view_header_title_Tx);
        wancheng = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_leftTx.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        title.setText("选择联系人");
        activity_select_user_tx = findViewById(R.id.activity_select_user_tx);
        activity_select_user = findViewById(R.id.activity_select_user);
        activity_select_qun = findViewById(R.id.activity_select_qun);
        activity_select_user_tx.setOnClickListener(this);
        activity_select_user.setOnClickListener(this);
        activity_select_qun.setOnClickListener(this);
        message_tongxunlu_listView = findViewById(R.id.message_tongxunlu_listView);
        // Runs last, after the list view is found, because the asynchronous callbacks started here
        // set the adapter on that view.
        getData();
    }

    /**
     * Without an intent or extras it returns at once and the fields keep their defaults; a key
     * that is absent yields null from Bundle.getString.
     */
    public void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        shareTitle = bundle.getString("shareTitle");
        shareContent = bundle.getString("shareContent");
        shareImage = bundle.getString("shareImage");
        couserId = bundle.getString("couserId");
        teacherId = bundle.getString("teacherId");
        livestate = bundle.getString("livestate");
        liveurl = bundle.getString("liveurl");
        courseType = bundle.getString("courseType");
    }

    /**
     * Builds the row model and starts the two-step load: the remark request first, then group
     * info, and only after group info does the list get an adapter.
     */
    public void getData() {
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        // Only C2C and Group conversations become rows; the switch drops every other type.
        for (TIMConversation item : list) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    conversationList.add(new NomalConversation(item));
                    break;
            }
        }
        if (list != null && list.size() > 0) {
            // A second pass over the same list splits the peers into user ids and group ids.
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
                StringBuilder chatUserId = new StringBuilder();
                // Joins the ids with commas and no trailing comma, for example "a", "b", "c"
                // becomes "a,b,c".
                for (int i = 0; i < userList.size(); i++) {
                    if (i == userList.size() - 1) {
                        chatUserId.append(userList.get(i));
                    } else {
                        chatUserId.append(userList.get(i) + ",");
                    }
                }
                // The reply arrives in handleResult, which then calls getGroupData.
                getBeizhuList(chatUserId.toString());
            }else {

                // With no one-to-one peers the remark request is skipped and group info is fetched
                // at once; any exception here is dropped. When the SDK returns no conversations at
                // all, neither step runs and the list view gets no adapter.
                try {
                    getGroupData();
                }catch (Exception e){

                }



            }

        }
    }

    /**
     * Posts the current user's id as the advisor id together with the comma-joined identifiers.
     * The request object is created once and reused; since this activity is its result handler,
     * the reply comes back to handleResult under RequestCode.GetBeizhuListHttp.
     */
    public void getBeizhuList(String user) {
        String loginId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mGetBeizhuListHttp == null) {
            mGetBeizhuListHttp = new GetBeizhuListHttp(this, RequestCode.GetBeizhuListHttp);
        }
        mGetBeizhuListHttp.setAdvisorId(loginId);
        mGetBeizhuListHttp.setIdentifier(user);
        mGetBeizhuListHttp.post();

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The three picker screens receive the current selection; each request code is matched in
        // onActivityResult.
        switch (v.getId()) {

            case R.id.activity_select_user_tx:
                intent = new Intent(this, ZhuanFaSearchActivity.class);
                Bundle b3 = new Bundle();
                b3.putStringArrayList("groupChat", groupChat);
                // The key "sigleChat" differs from the "signChat" used elsewhere; onActivityResult
                // reads it back under the same spelling for request 292, so the two must change
                // together.
                b3.putStringArrayList("sigleChat", signChat);
                intent.putExtras(b3);
                startActivityForResult(intent, 292);
                break;
            case R.id.activity_select_user:
                intent = new Intent(this, ZhuanFaFriendActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("signChat", signChat);
                // The friend picker receives the group count, the other part of the combined
                // total, and the group picker below receives the user count.
                b.putInt("size", groupChat.size());
                intent.putExtras(b);
                startActivityForResult(intent, 290);
                break;
            case R.id.activity_select_qun:
                intent = new Intent(this, ZhuanFaQunActivity.class);
                Bundle b2 = new Bundle();
                b2.putStringArrayList("groupChat", groupChat);
                b2.putInt("size", signChat.size());
                intent.putExtras(b2);
                startActivityForResult(intent, 289);
                break;
            case R.id.view_header_leftTx:
                finish();
                break;
            case R.id.view_header_rightTx:

                // This local map hides the field of the same name and holds only the share
                // payload.
                Map<String,String> map = new HashMap<>();
                map.put("type",courseType);
                map.put("id",couserId);
                map.put("title",shareTitle);
                map.put("content",shareContent);
                map.put("icon",shareImage);
                map.put("lecturerId",teacherId);
                // liveState is always sent as "2"; the livestate extra is not read here.
                map.put("liveState","2");
                JSONObject json = new JSONObject(map);

                // Each selected target gets its own ChatPresenter, which sends the same JSON as a
                // custom message. The presenter field is overwritten on each pass and ends up
                // holding the last one.
                for (int i = 0; i < groupChat.size(); i++) {

                    presenter = new ChatPresenter(this, groupChat.get(i), TIMConversationType.Group);
                    presenter.sendCoutomMsg("", json.toString(), "");
                }
                // The lists are cleared and the screen finishes right away, without waiting for
                // send results; onSendMessageSuccess and onSendMessageFail do nothing.
                groupChat.clear();
                for (int i = 0; i < signChat.size(); i++) {
                    presenter = new ChatPresenter(this, signChat.get(i), TIMConversationType.C2C);
                    presenter.sendCoutomMsg("", json.toString(), "");
                }
                signChat.clear();
                finish();
                break;
        }

    }

    ChatPresenter persenter0;
    ChatPresenter persenter1;
    ChatPresenter persenter2;
    ChatPresenter persenter3;
    ChatPresenter persenter4;
    ChatPresenter persenter5;
    ChatPresenter persenter6;
    ChatPresenter persenter7;
    ChatPresenter persenter8;
    private ChatPresenter presenter;
    /**
     * These inputs steer buildMessage: the first non-empty one among text, image, wenjian and
     * shipin, checked in that order, picks the kind of message.
     */
    private String text = "";
    private String image = "";
    private String shipin = "";
    private String wenjian = "";
    private String bendi = null;
    private String img = "";

    /**
     * Builds one message into a field: a text or video TIMMessage into message, an ImageMessage
     * into message2, or a file message into message3. Nothing is sent here.
     */
    public void buildMessage() {

        if (!text.equals("")) {
            message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);

        } else if (!image.equals("")) {
            boolean original = true;

            // The branch is chosen by image, but the message is built from imagePath, and it
            // always sends the original image.
            message2 = new ImageMessage(imagePath, original);

        } else if (!wenjian.equals("")) {
            // The file name is the text after the last slash, for example "/sdcard/a/b.pdf" gives
            // "b.pdf"; a path with no slash is used whole.
            String[] s = wenjian.split("[/]");
            String fileName = s[s.length - 1];
            TIMFileElem elem = new TIMFileElem();
            elem.setPath(wenjian);
            elem.setFileName(fileName);
            message3 = new TIMMessage();
            // A nonzero result from addElement ends the method early.
            if (message3.addElement(elem) != 0) {

                return;
            }
        } else if (!shipin.equals("")) {
            message = new TIMMessage();
            TIMVideoElem elem = new TIMVideoElem();
            String a = FileUtil.getCacheFilePath(shipin);
            Bitmap bm = null;

            // With bendi null, shipin is resolved through FileUtil.getCacheFilePath; otherwise it
            // is used directly as a path. The duration step below makes the same choice.
            if (bendi == null) {
                elem.setVideoPath(FileUtil.getCacheFilePath(shipin));
                bm = ThumbnailUtils.createVideoThumbnail(FileUtil.getCacheFilePath(shipin), MediaStore.Images.Thumbnails.MINI_KIND);

            } else {
                elem.setVideoPath(shipin);
                bm = ThumbnailUtils.createVideoThumbnail(shipin, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            // The thumbnail file is named after the current time to the second, in the form
            // yyyyMMdd_HHmmss.
            elem.setSnapshotPath(FileUtil.createFile(bm, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())));

            TIMSnapshot timSnapshot = new TIMSnapshot();
            int imgHeight = 0;
            int imgWidth = 0;
            // The existence check uses the path from a further createFile call with a freshly
            // formatted timestamp name.
            boolean bm1 = new File(FileUtil.createFile(bm, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()))).exists();
            if (bm1) {
                // inJustDecodeBounds reads only the width and height without loading pixels. If
                // the file is missing, both sizes stay 0.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                String path = FileUtil.createFile(bm, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                BitmapFactory.decodeFile(path, opts);
                imgHeight = opts.outHeight;
                imgWidth = opts.outWidth;
            }

            // The snapshot type is fixed to PNG and the video type below to MP4, whatever the
            // source files are.
            timSnapshot.setType("PNG");
            timSnapshot.setHeight(imgHeight);
            timSnapshot.setWidth(imgWidth);

            TIMVideo timVideo = new TIMVideo();
            timVideo.setType("MP4");
            if (bendi == null) {
                timVideo.setDuaration(MediaUtil.getInstance().getDuration(FileUtil.getCacheFilePath(shipin)));
            } else {
                timVideo.setDuaration(MediaUtil.getInstance().getDuration(shipin));
            }

            elem.setSnapshot(timSnapshot);
            elem.setVideo(timVideo);
            message.addElement(elem);

        }

    }

    /**
     * These fields hold what buildMessage produces.
     */
    String imagePath = "";
    TIMMessage message;
    Message message2 = null;

    TIMMessage message3 = null;

    /**
     * These ChatView callbacks are intentionally empty, because the presenters do the sending and
     * the screen closes straight after.
     */
    @Override
    public void videoAction() {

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

    @Override
    public void sendText() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {

    }

    @Override
    public void clearAllMessage() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void showMessage(TIMMessage message) {

    }

    @Override
    public void showMessage(List<TIMMessage> messages) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void sendVideo(String url) {


    }


    /**
     * Only the remark reply is handled. Each row takes the friend remark if it is non-empty and
     * otherwise the name, so a remark of "" with the name "X" shows "X". A row whose fields throw,
     * for example a null remark, is skipped on its own, and the others still go into map.
     */
    @Override
    public void handleResult(String result, String reqCode) {
        if (reqCode.equals(RequestCode.GetBeizhuListHttp)) {
            Log.e("aaa", "beizhu==" + result);
            mBeiZhuBean = GsonUtils.jsonToBean(result, BeiZhuBean.class);
            if (mBeiZhuBean.getReturnData() != null && mBeiZhuBean.getReturnData().size() > 0) {
                for (int i = 0; i < mBeiZhuBean.getReturnData().size(); i++) {
                    try {
                        BeiZhuBean.BeiZhuData data = mBeiZhuBean.getReturnData().get(i);
                        ChatListBean bean = new ChatListBean();
                        bean.setId(data.getIdentifier());
                        if (data.getFriendRemark().equals("")) {
                            bean.setmNickName(data.getName());
                        } else {
                            bean.setmNickName(data.getFriendRemark());
                        }

                        bean.setmFaceUrl(data.getImgSrc());
                        bean.setNotify("no");
                        map.put(data.getIdentifier(), bean);
                    } catch (Exception e) {

                    }

                }
            }

            // Group info is requested even without a group conversation: its callback builds the
            // list adapter, which also holds the one-to-one chats.
            getGroupData();
        }
    }
    private DialogLoading loading;
    /**
     * Asks the SDK for the user's groups. Both callback paths build the adapter over
     * conversationList using map and install the click handler; on error the SDK's message is
     * shown and rows keep only the user data from handleResult. The loading dialog is dismissed
     * right after the request is made, without waiting for the callback.
     */
    public void getGroupData() {
        TIMValueCallBack<List<TIMGroupBaseInfo>> cb = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int error, String errorMessage) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show(errorMessage);
                adapter = new SelectUserAdapter(ShareSelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
                onItem();
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                // Dismisses the loading dialog only if isshow() reports it as showing.
                if(loading!=null&&loading.isshow()){
                    loading.dismiss();
                }
                // If building the rows throws, the exception is dropped and the list gets no new
                // adapter.
                try{
                    for (TIMGroupBaseInfo item : timGroupBaseInfos) {
                        ChatListBean bean = new ChatListBean();
                        bean.setId(item.getGroupId());
                        bean.setmNickName(item.getGroupName());
                        bean.setmFaceUrl(item.getFaceUrl());
                        map.put(item.getGroupId(), bean);
                    }
                    adapter = new SelectUserAdapter(ShareSelectUserActivity.this, R.layout.item_conversation, conversationList);
                    adapter.setData(map);
                    message_tongxunlu_listView.setAdapter(adapter);
                    onItem();
                }catch (Exception e){

                }

            }


        };
        TIMGroupManagerExt.getInstance().getGroupList(cb);
        if (loading != null) {
            loading.dismiss();
        }

    }


    /**
     * Toggles a row's selection and keeps signChat and groupChat in step with it. A null select
     * value counts as unselected. Deselecting is always allowed, but a new selection is refused
     * with a toast once the combined total is 9; for example, 6 users and 3 groups block a tenth
     * choice.
     */
    public void onItem() {
        message_tongxunlu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (conversationList.get(position).getSelect() != null) {
                    if (conversationList.get(position).getSelect().equals("select")) {
                        conversationList.get(position).setSelect("unselect");
                        if (conversationList.get(position).getChatType() == TIMConversationType.C2C) {
                            if (signChat.contains(conversationList.get(position).getIdentify())) {
                                // indexOf with remove(int) removes only the first matching id.
                                int a = signChat.indexOf(conversationList.get(position).getIdentify());
                                signChat.remove(a);
                            }
                        } else if (conversationList.get(position).getChatType() == TIMConversationType.Group) {
                            if (groupChat.contains(conversationList.get(position).getIdentify())) {
                                int a = groupChat.indexOf(conversationList.get(position).getIdentify());
                                groupChat.remove(a);
                            }
                        }
                    } else {
                        if ((signChat.size() + groupChat.size()) == 9) {
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                        } else {
                            conversationList.get(position).setSelect("select");
                            if (conversationList.get(position).getChatType() == TIMConversationType.C2C) {
                                signChat.add(conversationList.get(position).getIdentify());
                            } else if (conversationList.get(position).getChatType() == TIMConversationType.Group) {
                                groupChat.add(conversationList.get(position).getIdentify());
                            }
                        }
                    }
                } else {
                    if ((signChat.size() + groupChat.size()) == 9) {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
                    } else {
                        conversationList.get(position).setSelect("select");
                        if (conversationList.get(position).getChatType() == TIMConversationType.C2C) {
                            signChat.add(conversationList.get(position).getIdentify());
                        } else if (conversationList.get(position).getChatType() == TIMConversationType.Group) {
                            groupChat.add(conversationList.get(position).getIdentify());
                        }

                    }
                }

                // map is set again before the refresh so that the redrawn rows show the new check
                // states; setNum then updates the button.
                adapter.setData(map);
                adapter.notifyDataSetChanged();
                setNum();
            }
        });
    }

    /**
     * Each known request code replaces one or both selection lists with what the picker returned,
     * then marks every row select or unselect by membership in either list and rebuilds the
     * adapter. The click listener is attached to the ListView, so it survives setAdapter. Any
     * other code or result, such as a cancel, leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 289 && resultCode == ApplyFriendsActivity.Code) {
            groupChat = data.getExtras().getStringArrayList("groupChat");
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) ||
                        groupChat.contains(conversationList.get(i).getIdentify())) {
                    conversationList.get(i).setSelect("select");
                } else {
                    conversationList.get(i).setSelect("unselect");
                }

            }

            if (conversationList != null) {
                adapter = new SelectUserAdapter(ShareSelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        } else if (requestCode == 290 && resultCode == ApplyFriendsActivity.Code) {
            signChat = data.getExtras().getStringArrayList("signChat");
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) ||
                        groupChat.contains(conversationList.get(i).getIdentify())) {
                    conversationList.get(i).setSelect("select");
                } else {
                    conversationList.get(i).setSelect("unselect");
                }

            }

            if (conversationList != null) {
                adapter = new SelectUserAdapter(ShareSelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        } else if (requestCode == 292 && resultCode == ApplyFriendsActivity.Code) {
            // The search screen returns both lists, so both are replaced here.
            signChat = data.getExtras().getStringArrayList("sigleChat");
            groupChat = data.getExtras().getStringArrayList("groupChat");
            for (int i = 0; i < conversationList.size(); i++) {
                if (signChat.contains(conversationList.get(i).getIdentify()) ||
                        groupChat.contains(conversationList.get(i).getIdentify())) {
                    conversationList.get(i).setSelect("select");
                } else {
                    conversationList.get(i).setSelect("unselect");
                }

            }

            if (conversationList != null) {
                adapter = new SelectUserAdapter(ShareSelectUserActivity.this, R.layout.item_conversation, conversationList);
                adapter.setData(map);
                message_tongxunlu_listView.setAdapter(adapter);
            }
            setNum();
        }


    }

    /**
     * Shows the combined count on the confirm button, for example 2 users and 1 group give
     * "确认(3)". At zero the button is hidden, so an empty send cannot be confirmed.
     */
    public void setNum() {
        int a = signChat.size() + groupChat.size();
        if (a > 0) {
            wancheng.setText("确认(" + a + ")");
            if (wancheng.getVisibility() != View.VISIBLE) {
                wancheng.setVisibility(View.VISIBLE);
            }
        } else {
            wancheng.setVisibility(View.GONE);
        }
    }
}
