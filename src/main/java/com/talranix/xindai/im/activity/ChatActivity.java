/*
 * Runs one group chat screen: it shows the conversation, sends text, mention, voice, image, video
 * and file messages, and manages the header, intro, payment and mute-state panels around it. A
 * ChatPresenter loads and sends messages and calls back into the ChatView methods here, which keep
 * messageList (oldest first) in step with the ChatAdapter. HTTP helpers report through
 * handleResult, keyed by request-code strings. The group intro result leads to the admin lookup,
 * and that result leads to the mute-state query, which decides whether the input panel is shown.
 * State is shared with other screens through static fields: aiteId and aiteName here, and
 * AppConstants.name, messages, startname, deleteCircle and isDeleteGroup.
 */
package com.talranix.xindai.im.activity;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.GroupIntroudceActivity;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.adapter.TribePayInfoAdapter;
import com.talranix.xindai.bean.GroupIntroudceBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.bean.SearchGroupAdmiBean;
import com.talranix.xindai.bean.TribePayInfoBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.GroupIntroudceHttp;
import com.talranix.xindai.http.rquest.MessageRecallHttp;
import com.talranix.xindai.http.rquest.SearchGroupAdmiHttp;
import com.talranix.xindai.http.rquest.TribePayInfoHttp;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.FileMessage;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.TextMessage;
import com.talranix.xindai.im.bean.VideoMessage;
import com.talranix.xindai.im.bean.VoiceMessage;
import com.talranix.xindai.im.event.RefreshEvent;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.im.utils.GroupNotiyUtils;
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.im.utils.RecorderUtil;
import com.talranix.xindai.im.view.ChatInput;
import com.talranix.xindai.im.view.VoiceSendingView;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareFileUtils;
import com.talranix.xindai.utils.ShareImageUtils;
import com.talranix.xindai.utils.ShareVideoUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller that is at once the presenter's ChatView, the click listener for every header
 * and banner view wired in initView, and the IResultHandler for the HTTP helpers it creates.
 */
public class ChatActivity extends FragmentActivity implements ChatView, View.OnClickListener, IResultHandler {
    /**
     * Mention target shared through static fields. sendText reads aiteId and aiteName whenever the
     * text contains "@", and clears them once that message is sent.
     */
    public static String aiteId = "";
    public static String aiteName = "";
    /**
     * Request code for the video recorder; its result gives either a recorded video or, with
     * result code 2048, an image path to preview.
     */
    private static final int VIDEO_RECORD = 500;
    /**
     * Public, mutable request code for the payment screen; onActivityResult has an empty branch
     * for 309, which matches only while this field still holds 309.
     */
    public static int payState = 309;
    private TextView mTitle;
    private ImageView backImg, chat_group_introudce_icon;
    private ImageView activity_chat_includ_tabline, chat_group_introudce_img;
    private TextView activity_chat_includ_layout_Tx;
    private TextView chat_group_introudce_name, chat_group_introudce_people, chat_group_introudce_content;
    private LinearLayout activity_chat_includ_layout;
    private RelativeLayout activity_chat_includ_layout_icon;
    private LinearLayout activity_chat_includlayout;
    private ChatAdapter adapter;
    /**
     * Backing list shared with the adapter: index 0 is the oldest loaded message and the end is
     * the newest. Created in onCreate and set to null in onDestroy.
     */
    public List<Message> messageList = null;
    private RelativeLayout root_chat;
    private RelativeLayout newmessage_icon_layout;
    private LinearLayout quanyuanjinyanzhong;
    private RelativeLayout tripe_keheng_layout_show_payLay;//付费部分
    private TextView tripe_keheng_layout_show_pay;//付费按钮
    private VoiceSendingView voiceSendingView;
    private InputMethodManager inputManager;
    /**
     * Started in startSendVoice and stopped in endSendVoice or cancelSendVoice; its interval and
     * file path become the voice message.
     */
    private RecorderUtil recorder = new RecorderUtil();//录音工具类
    private ChatPresenter presenter;//交互逻辑类
    /**
     * group_id comes from the "identify" extra. starIdentifier is the owner's IM identifier from
     * the group intro, and mineIdentifier is this user's IM username; comparing the two decides
     * owner rights.
     */
    private String group_id, starIdentifier = "", mineIdentifier = "";
    private ListView listView;
    private ImageView view_header_rightTx;
    private ShareImageUtils mShareUtils;
    private ShareVideoUtils vShareUtils;
    private ShareFileUtils fShareUtils;
    private Drawable drawable = null;
    private ImageView jianjie_select_img;
    /**
     * Filled from intent extras; startname is overwritten by detalData with the owner name from
     * the intro response.
     */
    private String title = "", startname = "", clubresponsibleId;
    /**
     * String flags tested with equals("yes"), so their defaults must stay non-null. IsGroupAdmin
     * becomes "yes" only in detalData, when this user is the owner.
     */
    private String isPay = "", isNewJoin = "", fromType = "", IsGroupAdmin = "no", quntouxiang = "";
    private LinearLayout aite_icon_layout, weidu_icon_layout;
    private RecyclerView tripe_keheng_layout_show_Relayout;
    private TextView tripe_keheng_layout_show_content;
    private TextView tripe_keheng_layout_show_title, weidu_icon_layoutTx;
    private GroupIntroudceHttp mGroupIntroudceHttp;
    private GroupIntroudceBean mGroupIntroudceBean;
    private TribePayInfoHttp mTribePayInfoHttp;
    private TribePayInfoAdapter mTribePayInfoAdapter;
    private String nameStr;
    private String text;
    private String lastNameStr;
    private ChatInput input;
    private DialogLoading mDialogLoading;
    private GroupNotiyUtils mGroupNotiyUtils;
    /**
     * Index into messageList of the mention message found by the last scan; 0 is also read by the
     * scroll listener as "nothing to hide".
     */
    private long aiteIndex = 0;
    private MessageRecallHttp mMessageRecallHttp;
    /**
     * Unread count from the "unread" extra; only values above 20 show the banner and reach the
     * presenter.
     */
    private long unRead;
    private SearchGroupAdmiHttp mSearchGroupAdmiHttp;
    /**
     * Group announcement text, sent to the settings screen and replaced from its result.
     */
    public String qungonggao = "";

    /**
     * Posts the group intro request; the reply comes back to handleResult under
     * RequestCode.GroupIntroudceHttp and then goes to detalData. The helper is created once and
     * reused.
     */
    public void requestGroupData() {
        if (mGroupIntroudceHttp == null) {
            mGroupIntroudceHttp = new GroupIntroudceHttp(this, RequestCode.GroupIntroudceHttp);
        }
        mGroupIntroudceHttp.setClubResponsibleId(clubresponsibleId);
        mGroupIntroudceHttp.setClubGoogGroupId(group_id);
        mGroupIntroudceHttp.post();
    }

    /**
     * Posts the admin lookup for this group with this user's id; the reply arrives in handleResult
     * under "search", which sets isAdmi and then runs queryMuteAllState.
     */
    public void getUserAdmi() {
        String memberid = SpUtils.getInstance(this).getUserId();
        if (mSearchGroupAdmiHttp == null) {
            mSearchGroupAdmiHttp = new SearchGroupAdmiHttp(this, "search");
        }
        mSearchGroupAdmiHttp.setClubGoodGroupId(group_id);
        mSearchGroupAdmiHttp.setClubResponsibleId(memberid);
        mSearchGroupAdmiHttp.post();
    }

    /**
     * Order matters: group_id is read before initView because the input panel needs it, initView
     * binds the views that initdata writes, initdata creates the presenter that the scroll
     * listener and presenter.start use, and messageList and the adapter exist before
     * presenter.start so its first callbacks have a list to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    //父类方法
        setContentView(R.layout.activity_chat);
        StatusBarUtil.setColor(this, Color.parseColor("#" + "d60000"), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        group_id = getIntent().getStringExtra("identify");
        initView();
        initdata();
        messageList = new ArrayList<>();
        adapter = new ChatAdapter(this, R.layout.item_message, messageList, "else", group_id);
        adapter.setChatActivity(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Normal transcript mode keeps the list pinned to new rows only while it is already at the
        // bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // A touch on the list collapses the input panel; returning false leaves scrolling
                // and long-press handling to the list.
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        initDate();
        requestGroupData();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last first-visible position from onScroll, read when scrolling stops to tell if the
            // top was reached.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops at the top, older messages
                // are requested, anchored on the oldest loaded message, or null when the list is
                // empty.
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                    if (weidu_icon_layout.getVisibility() == View.VISIBLE) {
                        weidu_icon_layout.setVisibility(View.GONE);
                    }
                    presenter.resetMessageNum();
                    presenter.getMessage(messageList.size()>0?messageList.get(0).getMessage():null);
                }
                // Reaching the true bottom makes the new-message banner redundant, so it is
                // hidden.
                if (isListViewReachBottomEdge(listView) && newmessage_icon_layout.getVisibility() == View.VISIBLE) {
                    newmessage_icon_layout.setVisibility(View.GONE);
                }
                // Once a mention index other than 0 is recorded, the next scroll stop hides the
                // mention banner.
                if (aiteIndex != 0 && aite_icon_layout.getVisibility() == View.VISIBLE) {
                    aite_icon_layout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstItem = firstVisibleItem;
            }
        });
        // Long-press on a row now opens onCreateContextMenu, with the row position in the menu
        // info.
        registerForContextMenu(listView);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        // Starting the presenter last means any messages it delivers find the adapter and list
        // ready.
        presenter.start();
    }

    /**
     * Turns on mute-all for this group through the IM SDK group manager; the result is only
     * logged.
     */
    public void enableMuteAll() {
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(group_id);
        param.setSilenceAll(true);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("aaa", "modify group info failed, code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("aaa", "modify group info succ");
            }
        });
    }

    /**
     * Binds every view and points the banners, header buttons, intro toggle and pay button at
     * onClick. The input panel gets this activity as its host and ChatView, plus the group id.
     */
    public void initView() {
        weidu_icon_layout = (LinearLayout) findViewById(R.id.weidu_icon_layout);
        weidu_icon_layoutTx = (TextView) findViewById(R.id.weidu_icon_layoutTx);
        weidu_icon_layout.setOnClickListener(this);
        aite_icon_layout = (LinearLayout) findViewById(R.id.aite_icon_layout);
        aite_icon_layout.setOnClickListener(this);
        root_chat = (RelativeLayout) findViewById(R.id.root_chat);
        newmessage_icon_layout = (RelativeLayout) findViewById(R.id.newmessage_icon_layout);
        newmessage_icon_layout.setOnClickListener(this);
        quanyuanjinyanzhong = (LinearLayout) findViewById(R.id.quanyuanjinyanzhong);
        tripe_keheng_layout_show_payLay = (RelativeLayout) findViewById(R.id.tripe_keheng_layout_show_payLay);
        tripe_keheng_layout_show_pay = (TextView) findViewById(R.id.tripe_keheng_layout_show_pay);
        tripe_keheng_layout_show_pay.setOnClickListener(this);
        tripe_keheng_layout_show_content = (TextView) findViewById(R.id.tripe_keheng_layout_show_content);
        jianjie_select_img = (ImageView) findViewById(R.id.jianjie_select_img);
        activity_chat_includ_layout_icon = (RelativeLayout) findViewById(R.id.activity_chat_includ_layout_icon);
        activity_chat_includ_layout_icon.setOnClickListener(this);
        chat_group_introudce_icon = (ImageView) findViewById(R.id.chat_group_introudce_icon);
        chat_group_introudce_icon.setOnClickListener(this);
        activity_chat_includ_tabline = (ImageView) findViewById(R.id.activity_chat_includ_tabline);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (ImageView) findViewById(R.id.view_header_right_two_Img);
        view_header_rightTx.setOnClickListener(this);
        input = (ChatInput) findViewById(R.id.input_panel);
        input.setActivity(this);
        // Keyboard service taken from the input panel's context; back uses it to hide the soft
        // keyboard before finishing.
        inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.setChatView(this);
        input.setGroupId(group_id);
        activity_chat_includ_layout = (LinearLayout) findViewById(R.id.activity_chat_includ_layout);
        activity_chat_includ_layout.setOnClickListener(this);
        activity_chat_includ_layout_Tx = (TextView) findViewById(R.id.activity_chat_includ_layout_Tx);
        activity_chat_includlayout = (LinearLayout) findViewById(R.id.activity_chat_includlayout);
        chat_group_introudce_img = (ImageView) findViewById(R.id.chat_group_introudce_img);
        chat_group_introudce_name = (TextView) findViewById(R.id.chat_group_introudce_name);
        chat_group_introudce_people = (TextView) findViewById(R.id.chat_group_introudce_people);
        chat_group_introudce_content = (TextView) findViewById(R.id.chat_group_introudce_content);
        tripe_keheng_layout_show_title = (TextView) findViewById(R.id.tripe_keheng_layout_show_title);
        tripe_keheng_layout_show_Relayout = (RecyclerView) findViewById(R.id.tripe_keheng_layout_show_Relayout);
    }

    /**
     * Reads launch extras, creates the presenter and sets the panels for paid or free groups. A
     * paid group shows the intro and pay bar, fetches pay info and hides the settings and
     * owner-chat icons. A free group gets a GroupNotiyUtils on the root layout, and only new
     * joiners see the intro panel.
     */
    public void initdata() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("zhiding") != null && !getIntent().getExtras().getString("zhiding").equals("")) {
                zhiding = getIntent().getExtras().getString("zhiding");
            }
            if (getIntent().getExtras().getString("fromType") != null && !getIntent().getExtras().getString("fromType").equals("")) {
                fromType = getIntent().getExtras().getString("fromType");
            }
            if (getIntent().getExtras().getString("quntouxiang") != null && !getIntent().getExtras().getString("quntouxiang").equals("")) {
                quntouxiang = getIntent().getExtras().getString("quntouxiang");
            }
            unRead = getIntent().getExtras().getLong("unread");
            Log.e("aaabbb", "initdata: " + unRead);
            // For example, 25 unread shows the banner with "25条未读消息", while 20 shows nothing.
            if (unRead > 20) {
                weidu_icon_layout.setVisibility(View.VISIBLE);
                weidu_icon_layoutTx.setText(unRead + "条未读消息");
            }
        }
        // The conversation type comes from a serializable extra; the presenter is built with
        // whatever it holds, null included.
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        presenter = new ChatPresenter(this, group_id, type);
        if (unRead > 20) {
            presenter.setUnRead((int) unRead);
        }
        title = getIntent().getExtras().getString("title");
        if (getIntent().getExtras().getString("startname") != null) {
            startname = getIntent().getExtras().getString("startname");
            // Global copy of the owner name for other screens; onDestroy clears it.
            AppConstants.startname = startname;
        } else {
            AppConstants.startname = "";
        }
        mTitle.setText(title);
        activity_chat_includ_layout.setVisibility(View.VISIBLE);
        clubresponsibleId = getIntent().getExtras().getString("clubresponsibleId");
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("isPay") != null) {
            isPay = getIntent().getExtras().getString("isPay");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("isNewJoin") != null) {
            isNewJoin = getIntent().getExtras().getString("isNewJoin");
        }
        //设置判断是否是需要付费的
        if (isPay.equals("yes")) {
            activity_chat_includlayout.setVisibility(View.VISIBLE);
            passGroupId = getIntent().getExtras().getString("passGroupId");
            requestData();
            if (group_id.equals("product1901532572931489")) {
                tripe_keheng_layout_show_content.setText("需支付费用加入此群");
            }
            view_header_rightTx.setVisibility(View.GONE);
            chat_group_introudce_icon.setVisibility(View.GONE);
            tripe_keheng_layout_show_payLay.setVisibility(View.VISIBLE);
        } else {
            // Created only for non-paid groups and released in onDestroy.
            mGroupNotiyUtils = new GroupNotiyUtils(root_chat, group_id, this);
            if (isNewJoin.equals("yes")) {
                activity_chat_includlayout.setVisibility(View.VISIBLE);
            } else {
                activity_chat_includlayout.setVisibility(View.GONE);
            }
            view_header_rightTx.setVisibility(View.VISIBLE);
            chat_group_introudce_icon.setVisibility(View.VISIBLE);
            tripe_keheng_layout_show_payLay.setVisibility(View.GONE);
        }
    }

    /**
     * Sets mineIdentifier to the stored IM username, or "" when none is stored. onCreate runs this
     * before requestGroupData, so the owner comparison in detalData has a value.
     */
    public void initDate() {
        if (SpUtils.getInstance(BaseApplication.getInstance()).getImUsername() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getImUsername().equals("")) {
            mineIdentifier = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
        } else {
            mineIdentifier = "";
        }
    }

    /**
     * Keeps a draft only for plain text: text with any "@" is dropped, because its mention target
     * lives in static fields and not in the draft. Empty input also clears the draft. Messages are
     * then marked read and media playback stops.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (input.getText().length() > 0) {
            // Wrapping the text in a TextMessage yields the IM message object that saveDraft
            // takes.
            TextMessage message = new TextMessage(input.getText());
            if (presenter != null) {
                if (input.getText().toString().contains("@")) {
                    presenter.saveDraft(null);
                } else {
                    presenter.saveDraft(message.getMessage());
                }
            }
        } else {
            if (presenter != null) {
                presenter.saveDraft(null);
            }
        }
        if (presenter != null) {
            presenter.readMessages();
        }
        MediaUtil.getInstance().stop();
    }

    /**
     * Presenter callback for one new or sent message. A null message only refreshes the adapter. A
     * message that MessageFactory cannot map is ignored. Otherwise it is appended with the
     * previous newest message passed to setHasTime (null for the first), shown, and then the list
     * is rescanned for mentions.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            final Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (messageList != null && messageList.isEmpty()) {
                    mMessage.setHasTime(null);
                } else {
                    try {
                        mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                    } catch (Exception e) {

                    }
                }
                try {
                    messageList.add(mMessage);
                } catch (Exception e) {

                }
                // When the user is scrolled away from the bottom, the adapter is notified without
                // scrolling. The list moves to the new item when the new-message banner is tapped.
                // The first message of an empty list shows at once.
                if (messageList.size() > 1 && !isListViewReachBottomEdge(listView)) {
                    adapter.notifyDataSetChanged();
                    newmessage_icon_layout.setVisibility(View.VISIBLE);
                } else {
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                }
                // 查找@自己的消息并显示提示
                if (messageList != null) {
                    // Scans the whole list for mention messages. aiteIndex is set at every
                    // "specialMessage" seen, so it ends at the first unread one addressed to this
                    // user (which also returns) or else at the last one. A match at index 0 looks
                    // the same as none for the scroll listener.
                    for (int i = 0; i < messageList.size(); i++) {
                        // Element 0 of a custom message is parsed as JSON; if "type" or
                        // "receiveId" is missing, getString throws, the exception is printed, and
                        // the scan moves on.
                        if (messageList.get(i) instanceof CustomMessage) {
                            TIMCustomElem elem = (TIMCustomElem) messageList.get(i).getMessage().getElement(0);
                            String str = new String(elem.getData());
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(str);
                                String type = obj.getString("type");
                                String receiverId = obj.getString("receiveId");
                                if (type != null && type.equals("specialMessage")) {
                                    aiteIndex = i;
                                    Log.e("aaaaa", "showMessage: a" + aiteIndex);
                                    if (!messageList.get(i).haveRead()) {
                                        // The receiver is compared with the app user id from
                                        // SpUtils, the same id that sendText writes into the "id"
                                        // field.
                                        if (receiverId.equals(SpUtils.getInstance(BaseApplication.getInstance()).getUserId())) {

                                            if (weidu_icon_layout.getVisibility() == View.VISIBLE) {
                                                weidu_icon_layout.setVisibility(View.GONE);
                                            }
                                            aite_icon_layout.setVisibility(View.VISIBLE);
                                            // Returning here stops the scan at the first unread
                                            // mention for this user, so aiteIndex points at it for
                                            // the banner click.
                                            return;
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the last adapter row is visible and its view's bottom fits inside the list
     * height. For example, 30 rows with positions 22 to 29 visible gives child 7; a bottom of 980
     * in a 1000-pixel list gives true. Any exception, such as no child view for an empty list,
     * leaves false.
     */
    public boolean isListViewReachBottomEdge(ListView listView) {
        boolean result = false;
        try {
            if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                result = (listView.getHeight() >= bottomChildView.getBottom());
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Presenter callback for a page of history. Each message goes in at index 0 in turn, so the
     * page is read newest first and its last element ends at the top. Each message gets its older
     * neighbour for setHasTime, and the oldest gets null. Deleted or unmappable messages are
     * skipped. Any exception ends the work silently, keeping what was already added.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {

        try {
            int num = 0;
            for(int i = 0; i < messages.size(); i++){
                Message msg = MessageFactory.getMessage(messages.get(i));
                if(msg == null || messages.get(i).status() == TIMMessageStatus.HasDeleted)
                    continue;
                else num++;
                if (i != messages.size() - 1){
                    msg.setHasTime(messages.get(i + 1));
                    messageList.add(0, msg);
                }
                else{
                    msg.setHasTime(null);
                    messageList.add(0, msg);
                }
            }
            adapter.notifyDataSetChanged();
            // num counts the prepended rows, so selecting it keeps the old top message in view.
            // For example, 15 fetched with 2 deleted puts 13 on top and selects row 13.
            listView.setSelection(num);
            // 查找@自己的消息并显示提示
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i) instanceof CustomMessage) {
                    TIMCustomElem elem = (TIMCustomElem) messageList.get(i).getMessage().getElement(0);
                    String str = new String(elem.getData());
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(str);
                        String type = obj.getString("type");
                        String receiverId = obj.getString("receiveId");
                        if (type != null && type.equals("specialMessage")) {
                            aiteIndex = i;
                            Log.e("aaaaa", "showMessage: a" + aiteIndex);
                            if (!messageList.get(i).haveRead()) {
                                if (receiverId.equals(SpUtils.getInstance(BaseApplication.getInstance()).getUserId())) {
                                    if (weidu_icon_layout.getVisibility() == View.VISIBLE) {
                                        weidu_icon_layout.setVisibility(View.GONE);
                                    }

                                    aite_icon_layout.setVisibility(View.VISIBLE);
                                    // Unlike the single-message callback, this breaks out of the
                                    // loop; nothing follows it in the method.
                                    break;
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Finds the loaded message matching the revoke locator and refreshes the adapter; the entry
     * stays in the list, and the row is redrawn from its message object.
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        if (messageList != null) {
            for (Message msg : messageList) {
                TIMMessageExt messageExt = new TIMMessageExt(msg.getMessage());
                if (messageExt.checkEquals(locator)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Empties the list without notifying the adapter; the next refresh shows the change.
     */
    @Override
    public void clearAllMessage() {
        if (messageList != null)
            messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        Log.e("aaa", "code=====" + code);
        for (Message msg : messageList) {
            //得到内层消息对象，比较唯一Id，两者相同则为同一条消息
            if (msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 10017:
                        msg.setDesc("您已被禁言，请联系群主");
                        adapter.notifyDataSetChanged();
                        break;
                    case 6200:
                        msg.setDesc("网络异常");
                        adapter.notifyDataSetChanged();
                        break;
                    case 80001:
                        msg.setDesc("发送内容不可以包含敏感词");
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Opens the media picker with an empty selection; the picked items come back under
     * IMAGE_STORE.
     */
    @Override
    public void sendImage() {
        select = new ArrayList<>();
        select.clear();
        Intent intent = new Intent(ChatActivity.this, PickerActivity.class);
        intent.putExtra("photoaslist", select);
        startActivityForResult(intent, IMAGE_STORE);
    }

    /**
     * Starts the camera only when an app can handle the capture intent. The output file URI is
     * kept in fileUri, because the result intent is not read for the photo path.
     */
    @Override
    public void sendPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (file != null) {
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Any "@" in the text sends a custom JSON message of type "specialMessage" with sender id,
     * receiver id, name and full text. Otherwise the text goes out as a plain message. A "@" typed
     * with no target chosen still takes the custom path, with an empty receiveId.
     */
    @Override
    public void sendText() {
        Log.e("aaabbb", "sendText: " + input.getText());
        boolean isId = input.getText().toString().contains("@");
        Log.e("aaabbb", "aiteId: " + aiteId);
        if (isId) {
            //识别人名并发送自定义消息
            if (aiteId != null && aiteId.contains("dev")) {
                aiteId = aiteId.replace("dev", "");
            } else if (aiteId != null && aiteId.contains("remote")) {
                aiteId = aiteId.replace("remote", "");
            } else if (aiteId != null && aiteId.contains("test")) {
                aiteId = aiteId.replace("test", "");
            } else if (aiteId != null && aiteId.contains("product")) {
                aiteId = aiteId.replace("product", "");
            }
            Log.e("aaabbb2", "aiteId2: " + aiteId);
            Map<String, String> map = new HashMap<>();
            map.put("type", "specialMessage");
            map.put("id", SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
            map.put("receiveId", aiteId);
            map.put("name", aiteName);
            map.put("content", input.getText().toString());
            JSONObject obj = new JSONObject(map);
            // A separate Group presenter sends this message. The started presenter stays in the
            // field for later sends and onDestroy.
            ChatPresenter groupPresenter = new ChatPresenter(this, group_id, TIMConversationType.Group);
            groupPresenter.sendCoutomMsg("", obj.toString(), "");
            input.setText("");
            // 目标只用于这一条 @ 消息
            aiteId = "";
            aiteName = "";
        } else {
            //发送消息

            Message message = new TextMessage(input.getText());
            presenter.sendMessage(message.getMessage());
            input.setText("");
        }
    }

    /**
     * Lets the user pick any content type; onActivityResult turns the result into a file message
     * under FILE_CODE.
     */
    @Override
    public void sendFile() {
        //发送文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);
    }

    /**
     * Shows the recording overlay and starts the recorder; endSendVoice or cancelSendVoice must
     * follow to stop it.
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // A recording whose interval is below 1 gets a "too short" toast and is not sent.
        if (recorder.getTimeInterval() < 1){
            Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
        }else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void sendVideo(String path) {
        Message message = new VideoMessage(path);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * Stops recording without sending; the recorded file is not used.
     */
    @Override
    public void cancelSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
    }


    /**
     * Draft text is appended after whatever the input already holds.
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {
        input.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    /**
     * Opens the recorder with type "chat"; its result is handled under VIDEO_RECORD.
     */
    @Override
    public void videoAction() {
        Intent intent = new Intent(ChatActivity.this, TCVideoRecordActivity.class);
        intent.putExtra("type", "chat");
        startActivityForResult(intent, VIDEO_RECORD);
    }

    /**
     * Builds the long-press menu with item ids 1 to 7 that onContextItemSelected handles. When
     * AppConstants.deleteCircle is not "no", no menu is built and the flag is reset, so exactly
     * one long-press is skipped. Recall is offered for own messages, or for others' messages when
     * IsGroupAdmin is "yes".
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (AppConstants.deleteCircle.equals("no")) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Message message = messageList.get(info.position);
            menu.add(0, 1, 0, "删除");
            if (message.isSendFail()) {
                menu.add(0, 2, 0, "重发");
            }
            if (message instanceof ImageMessage || message instanceof VideoMessage || message instanceof FileMessage) {
                menu.add(0, 3, 0, "保存");
            } else if (message instanceof TextMessage) {
                menu.add(0, 3, 0, "复制");
            }
            if (message.isSelf()) {
                menu.add(0, 4, 0, "撤回");
            } else if (IsGroupAdmin.equals("yes")) {
                menu.add(0, 4, 0, "撤回消息");
            }

            if (message instanceof ImageMessage || message instanceof TextMessage || message instanceof VideoMessage || message instanceof FileMessage) {
                menu.add(0, 5, 0, "转发");
            }
            if (message instanceof ImageMessage || message instanceof VideoMessage || message instanceof FileMessage) {
                menu.add(0, 6, 0, "分享");
            }
            if (message instanceof FileMessage) {
                menu.add(0, 7, 0, "第三方应用打开");
            }
            // Global marker that a chat context menu was built; other screens read it.
            AppConstants.onclick = 1;
        } else {
            AppConstants.deleteCircle = "no";
        }

    }

    /**
     * Carries out the chosen menu action on the message at the long-pressed position.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final Message message = messageList.get(info.position);
        switch (item.getItemId()) {
            case 1:
                // The message is removed from local storage first, then from the list, before the
                // adapter is refreshed.
                message.remove();
                messageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // resend takes the message out of the list; it comes back through
                // onSendMessageSuccess.
                resend(message);
                break;
            case 3:
                if (message instanceof ImageMessage || message instanceof VideoMessage || message instanceof FileMessage) {
                    message.save();
                } else if (message instanceof TextMessage) {
                    CommonUtils.copy(messageList.get(info.position).getSummary(), BaseApplication.getInstance());
                }
                break;
            case 4:
                // Own messages are revoked through the presenter; others' messages go through the
                // HTTP recall with the message sequence number as text.
                if (message.isSelf()) {
                    presenter.revokeMessage(message.getMessage());
                } else {
                    String seqStr = String.valueOf(message.getMessage().getSeq());
                    recallMess(seqStr);
                }
                break;
            // The forward screen gets the payload under a key chosen by type: "text", "image"
            // (original URL), "shipin" with "shijian" (duration) for video, or "wenjian" for a
            // file path. The message itself goes in AppConstants.messages (cleared in onDestroy),
            // from which the forward screen copies an image or a video with its file.
            case 5:
                Intent intent = new Intent(ChatActivity.this, SelectUserActivity.class);
                if (message instanceof TextMessage) {
                    String content = new String(message.getMessage().getMsg().getElem(0L).getText().getContent());
                    intent.putExtra("text", content);
                    Log.e("aaafff", "909090==" + content);
                } else if (message instanceof ImageMessage) {
                    String path = new String(message.getMessage().getMsg().getElem(0L).getImage().getOrig_url());
                    intent.putExtra("image", path);
                    Log.e("aaafff", "909090==" + path);
                } else if (message instanceof VideoMessage) {
                    int duration = (int) message.getMessage().getMsg().getElem(0L).getVideo().getVideo_duration();
                    TIMVideoElem elem = (TIMVideoElem) message.getMessage().getElement(0);
                    // fileNameOf keeps only the last path part of the UUID, so the cache name
                    // cannot point outside the cache folder.
                    final String fileName = fileNameOf(elem.getVideoInfo().getUuid());
                    if (!FileUtil.isCacheFileExist(fileName)) {
                        // When the video is not cached it is downloaded in the background; the
                        // forward screen is started right away with the file name, whether or not
                        // the download has finished.
                        elem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e("aaafff", "get video failed. code: " + code + " errmsg: " + msg);
                            }

                            @Override
                            public void onSuccess() {
                                videoFileName = fileName;

                                Log.e("aaafffbbb", "消息发送成功-----消息Id---" + message.getMessage().getMsgId());
                                Log.e("aaafffbbb", "消息发送成功-----消息Id===" + message.getMessage().getSeq());
                            }
                        });
                    } else {
                        Log.e("aaafffbbb", "消息发送成功-----消息Id---" + message.getMessage().getMsgId());
                        Log.e("aaafffbbb", "消息发送成功-----消息Id===" + message.getMessage().getSeq());
                        videoFileName = fileName;
                    }
                    intent.putExtra("shipin", fileName);
                    intent.putExtra("shijian", duration);
                } else if (message instanceof FileMessage) {
                    TIMFileElem fileElem = (TIMFileElem) message.getMessage().getElement(0);
                    final String localName = fileNameOf(fileElem.getFileName());
                    // The local file path is built from the base name and used both as the
                    // download target and as the path handed to the forward screen.
                    final String path = FileUtil.loadIamge(localName);
                    //直接安装或其他软件打开
                    if (!FileUtil.isCacheFileExist0(localName)) {
                        fileElem.getToFile(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e("aaafff", "get video failed. code: " + code + " errmsg: " + msg);
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                    intent.putExtra("wenjian", path);
                }
                AppConstants.messages = message;
                startActivity(intent);
                break;
            case 6:
                if (message instanceof ImageMessage) {
                    // The first setShare creates the share helper so initPop has an object; the
                    // second sets the image data again after the popup is built.
                    setShare(message);
                    mShareUtils.initPop();
                    setShare(message);
                } else if (message instanceof VideoMessage) {
                    TIMVideoElem elem = (TIMVideoElem) message.getMessage().getElement(0);
                    String fileName = fileNameOf(elem.getVideoInfo().getUuid());
                    String fileName2 = fileName + ".mp4";
                    // Here the cached name with ".mp4" appended is checked; when it is absent,
                    // message.save() runs before sharing, and sharing goes ahead in either case.
                    if (FileUtil.isCacheFileExist0(fileName2)) {
                        setVideoShare(message);
                        vShareUtils.initPop();
                    } else {
                        message.save();
                        setVideoShare(message);
                        vShareUtils.initPop();
                    }
                } else if (message instanceof FileMessage) {
                    TIMFileElem fileElem = (TIMFileElem) message.getMessage().getElement(0);
                    String fileName = fileNameOf(fileElem.getFileName());
                    if (FileUtil.isCacheFileExist0(fileName)) {
                        setFileShare(message);
                        fShareUtils.initPop();
                    } else {
                        message.save();
                        setFileShare(message);
                        fShareUtils.initPop();
                    }
                }
                break;
            case 7:
                // Opens the downloaded file in another app through FileMessage, using the same
                // base-name path as the forward branch.
                TIMFileElem fileElem = (TIMFileElem) message.getMessage().getElement(0);
                String filep = FileUtil.loadIamge(fileNameOf(fileElem.getFileName()));
                //直接安装或其他软件打开
                FileMessage fMsg = new FileMessage(filep);
                fMsg.openOther(ChatActivity.this, filep, fileElem);
                break;

        }
        // The superclass result is returned for every item, handled here or not.
        return super.onContextItemSelected(item);
    }

    /**
     * Creates the image share helper once, anchored on the pay-bar view, and gives it the original
     * image URL of the message.
     */
    private void setShare(Message message) {
        String path = new String(message.getMessage().getMsg().getElem(0L).getImage().getOrig_url());
        if (mShareUtils == null) {
            mShareUtils = new ShareImageUtils(ChatActivity.this, tripe_keheng_layout_show_payLay, "0", this);
        }
        mShareUtils.setImageShareData(path);
    }

    /**
     * Same lazy helper pattern for video; the share data is the base name of the video UUID.
     */
    private void setVideoShare(Message message) {
        TIMVideoElem elem = (TIMVideoElem) message.getMessage().getElement(0);
        String fileName = fileNameOf(elem.getVideoInfo().getUuid());
        if (vShareUtils == null) {
            vShareUtils = new ShareVideoUtils(ChatActivity.this, tripe_keheng_layout_show_payLay, "0", this);
        }
        vShareUtils.setVideoShareData(fileName);
    }

    /**
     * Same lazy helper pattern for files; the share data is the base name of the file element's
     * name.
     */
    private void setFileShare(Message message) {
        TIMFileElem fileElem = (TIMFileElem) message.getMessage().getElement(0);
        String fileName = fileNameOf(fileElem.getFileName());
        if (fShareUtils == null) {
            fShareUtils = new ShareFileUtils(ChatActivity.this, tripe_keheng_layout_show_payLay, "0", this);
        }
        fShareUtils.setFileShareData(fileName);
    }

    /**
     * Returns the last part of a name with backslashes treated as slashes, so
     * "dir\\sub\\report.pdf" gives "report.pdf" and "a/../c.mp4" gives "c.mp4". A bare "." or ".."
     * gives "" and null stays null.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * Drops the old entry and sends the same message again; on success it is appended at the end.
     */
    public void resend(Message message) {
        messageList.remove(message);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * Request codes: camera 100, picker 200, file chooser 300 and preview 400, beside the settings
     * (393), payment (payState) and recorder (VIDEO_RECORD) codes.
     */
    private Uri fileUri;
    private final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private final int IMAGE_STORE = 200;
    private final int FILE_CODE = 300;
    private final int IMAGE_PREVIEW = 400;

    private ArrayList<Media> select;
    private TIMConversationType type;

    /**
     * Routes each returned screen by request code. Camera and recorder photos go to the preview
     * screen, whose OK result sends the image. Picked images and previews over 10485760 bytes are
     * refused with a toast. Branches are tested in order, so for 393 an OK result finishes this
     * screen before the other result codes are checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            //获取照相返回的图片地址
            if (resultCode == RESULT_OK && fileUri != null) {
                showImagePreview(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == PickerActivity.RESULT_CODE && data.getSerializableExtra("select_result") != null) {
                select = data.getParcelableArrayListExtra("select_result");
                for (int i = 0; i < select.size(); i++) {
                    if (select.get(i).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                        // Each picked image is first copied to a file by the circle publishing
                        // helper, and the size check and message use that copy.
                        String tempPath = CirclePublishActivity.Cotenttofile(this, Uri.parse("file://" + select.get(i).getPath()));
                        //处理发送文件大小的限制
                        final File file = new File(tempPath);
                        if (file.exists() && file.length() > 0L) {
                            if (file.length() > 10485760L) {
                                Toast.makeText(ChatActivity.this, "文件太大,发送失败!", Toast.LENGTH_SHORT).show();
                            } else {
                                Message message = new ImageMessage(tempPath, false);
                                presenter.sendMessage(message.getMessage());
                            }
                        } else {
                            Toast.makeText(ChatActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String path = select.get(i).getPath();
                        Bitmap thumBitmap;//顺序是视频路径，存的封面路径，毫秒数
                        // A picked video gets a cover by grabbing a frame, saving it to the media
                        // store and turning the returned content URI back into a file path. If the
                        // store returns null, the item is skipped with a toast.
                        thumBitmap = getVideoThumbnail(path);
                        ContentResolver resolver = getContentResolver();
                        //保存
                        String where = MediaStore.Images.Media.insertImage(resolver, thumBitmap, null, null);
                        if (where == null) {
                            ToastUtils.getInstance(this).show("不支持该文件！");
                            continue;
                        }
                        String coverPath = CirclePublishActivity.Cotenttofile(this, Uri.parse(where));
                        // Picked videos are sent with duration 0 and the cover path.
                        Message message = new VideoMessage(path, coverPath, 0L);
                        presenter.sendMessage(message.getMessage());
                    }
                }
            }
        } else if (requestCode == FILE_CODE) {
            //获取文件意图返回
            if (resultCode == RESULT_OK && data != null) {
                String filePath;
                try {
                    filePath = FileUtil.getFilePath(this, data.getData());
                } catch (Exception e) {
                    ToastUtils.getInstance(this).show("不支持该文件！");
                    return;
                }
                // The display name is the last path part, for example "/storage/docs/plan.pdf"
                // gives "plan.pdf".
                String[] nameTmp = filePath.split("[/]");
                String fileName = nameTmp[nameTmp.length - 1];

                TIMFileElem elem = new TIMFileElem();
                elem.setPath(filePath);
                elem.setFileName(fileName);
                TIMMessage message = new TIMMessage();
                // A non-zero result from addElement means the element was not added, so nothing is
                // sent.
                if(message.addElement(elem) != 0){
                    return;
                }
                presenter.sendFileMessage(message);
            }

        } else if (requestCode == IMAGE_PREVIEW) {
            //显示图片预览结果
            if (resultCode == RESULT_OK) {
                // isOri chooses whether the original image or a compressed one is sent.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                Log.e("aaa", "0-0-0-0===path" + path);
                final File file = new File(path);
                if (file.exists() && file.length() > 0L) {
                    if (file.length() > 10485760L) {
                        Toast.makeText(ChatActivity.this, "文件太大", Toast.LENGTH_SHORT).show();
                    } else {
                        Message message = new ImageMessage(path, isOri);
                        presenter.sendMessage(message.getMessage());
                    }
                } else {
                    Toast.makeText(ChatActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning from preview always brings the input panel back. An OK result also hides
            // the pay bar and restores the header icons.
            if (input.getVisibility() == View.GONE) {
                input.setVisibility(View.VISIBLE);
            }
            if (resultCode == RESULT_OK) {
                tripe_keheng_layout_show_payLay.setVisibility(View.GONE);
                chat_group_introudce_icon.setVisibility(View.VISIBLE);
                view_header_rightTx.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 393 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 309) {
            // 支付页返回，无需处理
        } else if (requestCode == 393 && resultCode == ApplyFriendsActivity.Code) {
            // The settings screen can hand back a new announcement, which is kept for the next
            // settings visit.
            if (data.getExtras() != null && data.getExtras().getString("qungonggao") != null)
                qungonggao = data.getExtras().getString("qungonggao");
        } else if (requestCode == 393 && resultCode == BaseApplication.Code) {
            // 无需处理
        } else if (requestCode == 393) {
            // Any other result from settings finishes this screen only when another screen has set
            // AppConstants.isDeleteGroup to "yes", after which the caller gets RESULT_OK.
            if (AppConstants.isDeleteGroup.equals("yes")) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("videoPath");
                String coverPath = data.getStringExtra("coverPath");
                long duration = data.getLongExtra("duration", 0);
                Message message = new VideoMessage(path, coverPath, duration);
                presenter.sendMessage(message.getMessage());
            } else if (resultCode == 2048) {
                //呼出预览
                showImagePreview(data.getStringExtra("path"));
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode ==  RESULT_OK && data != null){
                String[] nameTmp = data.getData().getPath().split("[/]");
                String fileName = nameTmp[nameTmp.length - 1];
                String filePath = FileUtil.getFilePath(this, data.getData());
                TIMFileElem elem = new TIMFileElem();
                elem.setPath(filePath);
                elem.setFileName(fileName);

                TIMMessage message = new TIMMessage();
                if (message.addElement(elem) != 0){
                    return;
                }
                presenter.sendFileMessage(message);
            }
        }
    }

    /**
     * A name left in AppConstants.name by another screen is inserted as a mention and cleared.
     * Otherwise a trailing "@" left from opening that screen is removed, so "hi @" becomes "hi ".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConstants.name.equals("")) {
            insertAiteName(AppConstants.name);
            AppConstants.name = "";
        } else {
            if (input != null && input.getText().toString() != null && !input.getText().toString().equals("") && input.getText().toString().endsWith("@")) {
                input.setText(input.getText().toString().substring(0, input.getText().toString().length() - 1));
            }
        }
    }

    /**
     * A null path is ignored; otherwise the preview's answer comes back under IMAGE_PREVIEW.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * Set from extras only for paid groups and forwarded to the payment screen.
     */
    private String passGroupId;

    /**
     * Dispatches clicks by view id. Settings, intro, pay and owner-chat actions first check for a
     * network and show a toast without one.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                back();
                break;
            case R.id.weidu_icon_layout:
                // The unread banner jumps to row 0, the oldest loaded message.
                listView.setSelection(0);
                weidu_icon_layout.setVisibility(View.GONE);
                break;
            // Jumps to the @ message index recorded in aiteIndex.
            case R.id.aite_icon_layout:
                Log.e("gong", "onClick:size " + messageList.size());
                Log.e("gong", "onClick:seq " + aiteIndex);
                listView.setSelection((int) aiteIndex);
                aite_icon_layout.setVisibility(View.GONE);
                break;
            // Refreshes the list and scrolls to the newest message.
            case R.id.newmessage_icon_layout:
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
                Log.e("gong", "onClicknew: " + (adapter.getCount() - 1));
                newmessage_icon_layout.setVisibility(View.GONE);
                break;
            case R.id.view_header_right_two_Img:
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    Intent intent = new Intent(ChatActivity.this, ChatSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("qungonggao", qungonggao);
                    bundle.putString("type", "group_pipei");
                    bundle.putString("groupname", title);
                    bundle.putString("startname", startname);
                    bundle.putString("group_id", group_id);
                    bundle.putString("grouptouxiang", quntouxiang);
                    bundle.putString("IsGroupAdmin", IsGroupAdmin);
                    bundle.putString("zhiding", zhiding);
                    intent.putExtras(bundle);
                    // Settings is opened for a result under 393, so onActivityResult can finish
                    // this screen or update the announcement.
                    startActivityForResult(intent, 393);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.activity_chat_includ_layout:
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    Intent intent = new Intent(ChatActivity.this, GroupIntroudceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "zixun");
                    bundle.putString("clubGoogGroupId", group_id);
                    bundle.putString("clubResponsibleId", clubresponsibleId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.tripe_keheng_layout_show_pay:
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    toPay();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.chat_group_introudce_icon:
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    // Opens a one-to-one chat with the group owner's IM identifier from the intro.
                    Intent intent = new Intent(ChatActivity.this, ChatSingleActivity.class);
                    intent.putExtra("identify", starIdentifier);
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("title", startname);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.activity_chat_includ_layout_icon:
                // Toggles the intro panel and swaps the arrow, divider, leading icon and text
                // colour to match. When the panel is in neither state, nothing changes.
                if (activity_chat_includlayout.getVisibility() == View.VISIBLE) {
                    jianjie_select_img.setImageResource(R.drawable.down_img);
                    activity_chat_includ_tabline.setVisibility(View.GONE);
                    activity_chat_includlayout.setVisibility(View.GONE);
                    drawable = getResources().getDrawable(R.drawable.tripe_jianjie);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity_chat_includ_layout_Tx.setCompoundDrawables(drawable, null, null, null);
                    activity_chat_includ_layout_Tx.setTextColor(Color.parseColor("#333333"));
                } else if (activity_chat_includlayout.getVisibility() ==View.GONE) {
                    jianjie_select_img.setImageResource(R.drawable.select_up);
                    activity_chat_includ_tabline.setVisibility(View.VISIBLE);
                    activity_chat_includlayout.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.drawable.group_jianjie);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity_chat_includ_layout_Tx.setCompoundDrawables(drawable, null, null, null);
                    activity_chat_includ_layout_Tx.setTextColor(Color.parseColor("#" + "d60000"));
                }
                break;
        }
    }

    /**
     * Opens the payment screen with the group ids, source type and "qun" as the pay type, under
     * request code payState.
     */
    public void toPay() {
        Intent intent = new Intent(ChatActivity.this, WXPayEntryActivity.class);
        Bundle b = new Bundle();
        b.putString("identify", group_id);
        b.putString("passGroupId", passGroupId);
        b.putString("fromType", fromType);
        b.putString("payType", "qun");
        intent.putExtras(b);
        startActivityForResult(intent, payState);
    }

    /**
     * Hides the soft keyboard when the input method is active and then finishes; both the header
     * back button and the hardware back key come here.
     */
    public void back() {
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * Receives every HTTP reply and routes it by request code. Replies count as successful only
     * with return code "0000". The intro reply goes to detalData, and the pay info fills the
     * member count and avatar strip. The admin lookup sets isAdmi. The "chehui" recall reply falls
     * through to the final branch and is only logged.
     */
    @Override
    public void handleResult(String json, String requestCode) {
        if (requestCode.equals(RequestCode.GroupIntroudceHttp)) {
            if (json != null && !json.equals("")) {
                mGroupIntroudceBean = GsonUtils.jsonToBean(json, GroupIntroudceBean.class);
                if (mGroupIntroudceBean != null) {
                    detalData();
                }
            }
        } else if (requestCode.equals(RequestCode.TribePayInfoHttp)) {
            if (json != null && !json.equals("")) {
                TribePayInfoBean mTribePayInfoBean = GsonUtils.jsonToBean(json, TribePayInfoBean.class);
                if (mTribePayInfoBean != null && mTribePayInfoBean.getReturnCode().equals("0000")) {
                    tripe_keheng_layout_show_title.setText(mTribePayInfoBean.getReturnData().getMemberNum() + "人正在参与讨论");
                    if (mTribePayInfoBean.getReturnData().getFaceUrl() != null) {
                        List<String> list = mTribePayInfoBean.getReturnData().getFaceUrl();
                        // The avatar strip adapter is created on the first successful reply; later
                        // replies do not replace its list.
                        if (mTribePayInfoAdapter == null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                            tripe_keheng_layout_show_Relayout.setLayoutManager(linearLayoutManager);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mTribePayInfoAdapter = new TribePayInfoAdapter(list);
                            tripe_keheng_layout_show_Relayout.setAdapter(mTribePayInfoAdapter);
                        }
                    }
                }
            }
        } else if (requestCode.equals("search")) {
            SearchGroupAdmiBean bean = GsonUtils.jsonToBean(json, SearchGroupAdmiBean.class);
            if (bean != null && bean.getReturnCode().equals("0000")) {
                data = bean.getReturnData();
                if (data != null && !data.isEmpty()) {
                    List<String> muber = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        muber.add(data.get(i).getIdentifier());
                    }
                    // Admin rights come from matching this user's IM username against the
                    // identifiers returned.
                    if (muber.contains(mineIdentifier)) {
                        isAdmi = "yes";
                    }
                }
            }
            // queryMuteAllState runs even when the admin lookup fails, so the mute state is still applied,
            // treating this user as a non-admin.
            queryMuteAllState();
        } else {
            Log.e("aaa", "消息撤回" + json);
        }
    }

    /**
     * Admin entries from the "search" reply; only their identifiers are read.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;

    /**
     * Applies the group intro. Part of a chain: requestGroupData, then this method, then
     * getUserAdmi, then the "search" result, then queryMuteAllState. starIdentifier is set before
     * getUserAdmi, and queryMuteAllState needs it.
     */
    public void detalData() {
        // Runs only for a "0000" reply with data. The owner avatar is loaded with corners rounded
        // by 3, and the owner name, member count and resume fill the intro panel.
        if (mGroupIntroudceBean.getReturnCode().equals("0000") && mGroupIntroudceBean.getReturnData() != null) {
            GroupIntroudceBean.GroupIntroudceReturnDataBean mGroupIntroudceReturnDataBean = mGroupIntroudceBean.getReturnData();
            if (mGroupIntroudceReturnDataBean.getClubResponsiblePic() != null && !mGroupIntroudceReturnDataBean.getClubResponsiblePic().equals("")) {
                String jpurl = AppConstants.IMAGE_URL + mGroupIntroudceReturnDataBean.getClubResponsiblePic();
                Glide.with(this).load(jpurl).placeholder(R.drawable.default_img).error(R.drawable.default_img).bitmapTransform(new RoundedCornersTransformation(this, 3, 3, RoundedCornersTransformation.CornerType.ALL)).into(chat_group_introudce_img);
            }
            starIdentifier = mGroupIntroudceReturnDataBean.getIdentifier();
            // The admin lookup is posted right after starIdentifier is set, so the mute check at
            // the end of the chain compares against the owner's identifier.
            getUserAdmi();
            startname = mGroupIntroudceReturnDataBean.getClubResponsible();
            // The owner gets IsGroupAdmin "yes" and no owner-chat icon. Otherwise paid groups hide
            // both header icons, and free groups show them.
            if (mineIdentifier.equals(starIdentifier)) {
                IsGroupAdmin = "yes";
                chat_group_introudce_icon.setVisibility(View.GONE);
            } else {
                if (isPay.equals("yes")) {
                    chat_group_introudce_icon.setVisibility(View.GONE);
                    view_header_rightTx.setVisibility(View.GONE);
                } else {
                    chat_group_introudce_icon.setVisibility(View.VISIBLE);
                    view_header_rightTx.setVisibility(View.VISIBLE);
                }
            }
            if (mGroupIntroudceReturnDataBean.getClubResponsible() != null && !mGroupIntroudceReturnDataBean.getClubResponsible().equals("")) {
                chat_group_introudce_name.setText(mGroupIntroudceReturnDataBean.getClubResponsible());
            }
            chat_group_introudce_people.setText("群成员: " + mGroupIntroudceReturnDataBean.getMemberNum() + "人");
            chat_group_introudce_content.setText(mGroupIntroudceReturnDataBean.getClubResponsibleResume());
        }
    }


    /**
     * The back key is consumed so it takes the same path as the header back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕捉返回事件按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the globals this screen set, fires a refresh for listeners, marks messages read and
     * stops the presenter, then releases the intro HTTP helper, the message list, the loading
     * dialog and the group notice helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.startname = "";
        AppConstants.messages = null;
        RefreshEvent.getInstance().onRefresh();
        //退出聊天界面时需要调用退出
        if (presenter != null) {
            presenter.readMessages();
            presenter.stop();
            presenter = null;
        }
        if (mGroupIntroudceHttp != null) {
            mGroupIntroudceHttp.destroyHttp();
            mGroupIntroudceHttp = null;
        }
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (mGroupNotiyUtils != null) {
            mGroupNotiyUtils.destory();
            mGroupNotiyUtils = null;
        }
    }

    /**
     * Sends a fixed custom message whose text joins a title part and a content part with "##".
     */
    public void sendTestShareMessage() {
        //发送自定义消息
        presenter.sendCoutomMsg("", ("分享标题" + "这是分享标题" + "##" + "分享内容" + "分享内容" + "分享内容" + "分享内容" + "分享内容" + "分享内容" + "分享内容" + "分享内容"), "");
    }

    /**
     * Posts the paid-group info request; the reply fills the member count and avatars in
     * handleResult.
     */
    public void requestData() {
        if (mTribePayInfoHttp == null) {
            mTribePayInfoHttp = new TribePayInfoHttp(this, RequestCode.TribePayInfoHttp);
        }
        mTribePayInfoHttp.setGroupId(group_id);
        mTribePayInfoHttp.post();
    }

    /**
     * Queries this one group's details and sets the input panel from its mute-all flag. When the
     * group is muted, only the owner (starIdentifier equal to mineIdentifier) or an admin (isAdmi
     * "yes") keeps the input, and everyone else sees the muted notice. A query error or an unmuted
     * group shows the input.
     */
    public void queryMuteAllState() {
        final List<String> groupNames = new ArrayList<>();
        TIMValueCallBack<List<TIMGroupDetailInfo>> cb = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                input.setVisibility(View.VISIBLE);
                quanyuanjinyanzhong.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                for (TIMGroupDetailInfo info : timGroupDetailInfos) {
                    if (info.isSilenceAll()) {
                        //是群主
                        if (starIdentifier.equals(mineIdentifier)) {
                            input.setVisibility(View.VISIBLE);
                            quanyuanjinyanzhong.setVisibility(View.GONE);
                        } else if (isAdmi.equals("yes")) {
                            input.setVisibility(View.VISIBLE);
                            quanyuanjinyanzhong.setVisibility(View.GONE);
                        } else {
                            input.setVisibility(View.GONE);
                            quanyuanjinyanzhong.setVisibility(View.VISIBLE);
                        }
                    } else {
                        input.setVisibility(View.VISIBLE);
                        quanyuanjinyanzhong.setVisibility(View.GONE);
                    }
                }
            }
        };
        groupNames.add(group_id);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupNames, cb);
    }

    /**
     * Posts an admin recall of another member's message by its sequence number, sent as the
     * sequence list with this user's id; the reply arrives under "chehui".
     */
    public void recallMess(String seqStr) {
        String memberid = SpUtils.getInstance(this).getUserId();
        if (mMessageRecallHttp == null) {
            mMessageRecallHttp = new MessageRecallHttp(this, "chehui");
        }
        mMessageRecallHttp.setClubGoodGroupId(group_id);
        mMessageRecallHttp.setMsgSeqList(seqStr);
        mMessageRecallHttp.setMenberId(memberid);
        mMessageRecallHttp.post();
    }

    /**
     * Lets the adapter and other callers replace the input text.
     */
    public void setText(String text) {

        input.setText(text);

    }

    /**
     * Draws a nickname at text size 46 into a bitmap as wide as the measured text and 40 pixels
     * high, so taller glyphs are clipped. The baseline is the bounds height minus its bottom minus
     * 3; for bounds from -34 to 9 that is 43 - 9 - 3 = 31. Callers skip blank names.
     */
    private Bitmap getNameBitmap(String nameStr) {
        String text = "" + nameStr;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(46);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        //宽度是固定的
        int textWidth = (int) paint.measureText(text);
        int textHeight = 40;
        Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, bounds.left, bounds.height() - bounds.bottom - 3, paint);
        return bitmap;
    }

    /**
     * Rebuilds the input as a spannable where each space-separated name in sb is covered by an
     * image of that name. A trailing ASCII or full-width "@" is removed first. Only the first
     * occurrence of each name is covered; for "hi Tom" with sb "Tom" the span runs from 3 to 6.
     */
    private void setAtImageSpan(String sb) {
        String content = input.getText().toString();
        if (content.endsWith("@") || content.endsWith("＠")) {
            content = content.substring(0, content.length() - 1);
        }
        Log.e("klad:::::::::::", content);
        SpannableString spannable = new SpannableString(content);
        if (sb != null) {
            String[] nickArrStrings = sb.split(" ");
            if (nickArrStrings != null && nickArrStrings.length > 0) {
                for (final String nickStr : nickArrStrings) {
                    if (nickStr != null && nickStr.trim().length() > 0) {
                        final Bitmap bitmap = getNameBitmap(nickStr);
                        if (content.indexOf(nickStr) >= 0 && (content.indexOf(nickStr) + nickStr.length() <= content.length())) {
                            spannable.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable() {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    return drawable;
                                }
                            }, content.indexOf(nickStr), content.indexOf(nickStr) + nickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // setTextKeepState swaps in the spanned text while keeping the cursor and selection.
        input.editText.setTextKeepState(spannable);
    }

    public void insertAiteName(String nameStr) {
        //如果在已经有的人名上再次 艾特 则去掉
        List<String> nameList = new ArrayList<>();
        String newStrs = input.getText().toString().trim();
        String[] split = newStrs.split(" ");
        for (String name : split) {
            nameList.add(name);
        }
        for (int i = 0; i < nameList.size(); i++) {
            if (nameList.get(i).equals(nameStr.trim())) {
                int cursor = input.editText.getSelectionStart();
                if (cursor >= 1) {
                    input.getText().replace(cursor - 1, cursor, "");
                }
                return;
            }
        }

        if (this.nameStr == null) {
            this.nameStr = nameStr;
        } else {
            this.nameStr = this.nameStr + nameStr;
        }
        lastNameStr = nameStr;
        int cursor = input.editText.getSelectionStart();
        input.getText().insert(cursor, lastNameStr);
        //原文本以 @ 结尾时去掉该字符
        if (newStrs.endsWith("@") || newStrs.endsWith("＠")) {
            input.getText().replace(cursor - 1, cursor, "");
        }
        setAtImageSpan(this.nameStr);
        AppConstants.name = "";
    }

    /**
     * The presenter calls this during sending; this screen takes no action.
     */
    @Override
    public void sending() {

    }

    /**
     * Returns a frame of the video at the retriever's default time, or null when the path is
     * rejected; the retriever is released in both cases.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Set to the base name once a video being forwarded is present in the cache.
     */
    String videoFileName = "";
    /**
     * Set to "yes" by the admin lookup and read by queryMuteAllState.
     */
    private String isAdmi = "no";

    /**
     * Pin flag from the launch extras, passed on to the settings screen.
     */
    private String zhiding;
}
