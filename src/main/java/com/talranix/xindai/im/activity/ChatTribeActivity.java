/*
 * Runs a group chat screen that also holds a paid group's intro and course tabs, a payment prompt
 * and a member-avatar strip. initView reads the group id, conversation type and membership extras
 * from the Intent, builds the ChatPresenter and the message list, and starts the presenter;
 * onCreate then posts the pay-info request, whose reply arrives in handleResult. The presenter
 * calls back through the ChatView methods to add, prepend, revoke or mark messages, and every one
 * of them edits the shared messageList that the ChatAdapter draws. Picking, capturing, previewing,
 * paying and settings screens return through onActivityResult, matched by request code. onDestroy
 * stops the presenter, destroys the HTTP request and fragments, and unregisters from EventBus.
 */
package com.talranix.xindai.im.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.base.AbsFragmentActivity;
import com.talranix.xindai.activity.base.IPage;
import com.talranix.xindai.adapter.TribePayInfoAdapter;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.TribePayInfoBean;
import com.talranix.xindai.fragment.tribe.TribeCourseFragment;
import com.talranix.xindai.fragment.tribe.TribeIntroduceFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.TribePayInfoHttp;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.TextMessage;
import com.talranix.xindai.im.bean.VideoMessage;
import com.talranix.xindai.im.bean.VoiceMessage;
import com.talranix.xindai.im.event.RefreshEvent;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.im.utils.RecorderUtil;
import com.talranix.xindai.im.view.ChatInput;
import com.talranix.xindai.im.view.VoiceSendingView;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareImageUtils;
import com.talranix.xindai.utils.ShareVideoUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天界面
 */
public class ChatTribeActivity extends AbsFragmentActivity implements ChatView, View.OnClickListener, IPage, IResultHandler {

    /**
     * Request codes for the gallery picker, the file picker and ImagePreviewActivity;
     * onActivityResult tells returns apart by these values.
     */
    private final static int IMAGE_STORE = 200;
    private final static int FILE_CODE = 300;
    private final static int IMAGE_PREVIEW = 400;
    /**
     * The same list instance is handed to ChatAdapter, so it must be changed in place and followed
     * by notifyDataSetChanged; replacing the reference would leave the adapter drawing the old
     * list.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ChatPresenter presenter;
    private ChatInput input;
    private InputMethodManager inputManager;
    private OperatorDialogCreator deleteMessageDialog;
    private String title = "";
    private TIMConversationType type;
    private String group_id;
    private RecorderUtil recorder = new RecorderUtil();
    private VoiceSendingView voiceSendingView;
    private TextView mTitle;
    private String starname = "";
    private ImageView backImg;
    private TextView tripe_keheng_layout_show_pay;
    private LinearLayout fragment_tribe_Relayout;
    private RadioGroup tripe_detail_Rg;
    private TribeIntroduceFragment mTribeIntroduceFragment;
    private TribeCourseFragment mTribeCourseFragment;
    /**
     * Static and public, so the selected tab index (0 intro, 1 course) is shared by every instance
     * and readable from other classes.
     */
    public static int currentIndex;
    private View tripe_detail_Rg_line;
    private ImageView frag_tripe_courseleftImg;
    private ImageView frag_tripe_courserigthImg;
    private LinearLayout tripe_keheng_pay_layout;
    private RelativeLayout tripe_keheng_layout_showhistory_layout;
    private FrameLayout fragment_tribe_layout;
    private RecyclerView tripe_keheng_layout_show_Relayout;
    private TextView tripe_keheng_layout_show_title;
    private TribePayInfoHttp mTribePayInfoHttp;
    private TribePayInfoAdapter mTribePayInfoAdapter;
    /**
     * Days of membership left, read from the "leftDay" extra; set to 30 after a successful payment
     * return.
     */
    private int leftDay;
    private ListView listView;
    /**
     * Used as the request code for the payment screen in toPay, and matched by the literal 309
     * branch in onActivityResult.
     */
    public static int payState = 309;
    private ShareImageUtils mShareUtils;
    private ShareVideoUtils vShareUtils;
    /**
     * 1 means the user owns the group, which hides both the pay bar and the expiry notice.
     */
    private int isGroupOwner;
    private TextView vip_left_day;

    private ImageView view_header_rightTx;

    private View zhezhao_layout;

    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    /**
     * Set by sendPhoto before the camera starts and read back in onActivityResult, because the
     * capture result carries the picture in this file rather than in the returned Intent.
     */
    private Uri fileUri;

    @Override
    public int getRootViewID() {
        // requestWindowFeature only takes effect before the content view is set, so it runs here,
        // where the layout ID is supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.fragment_tripe_detail;
    }

    /**
     * Lazily builds one TribePayInfoHttp and posts it for the current group; the reply comes back
     * to handleResult under RequestCode.TribePayInfoHttp. group_id must already be read from the
     * Intent, which initView does.
     */
    public void requestData() {

        if (mTribePayInfoHttp == null) {
            mTribePayInfoHttp = new TribePayInfoHttp(this, RequestCode.TribePayInfoHttp);
        }
        mTribePayInfoHttp.setGroupId(group_id);
        mTribePayInfoHttp.post();
    }

    public void initView() {

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        zhezhao_layout = findViewById(R.id.zhezhao_layout);
        tripe_detail_Rg_line = findViewById(R.id.tripe_detail_Rg_line);
        frag_tripe_courseleftImg = (ImageView) findViewById(R.id.frag_tripe_courseleftImg);
        frag_tripe_courserigthImg = (ImageView) findViewById(R.id.frag_tripe_courserigthImg);
        fragment_tribe_Relayout = (LinearLayout) findViewById(R.id.fragment_tribe_Relayout);
        tripe_keheng_layout_showhistory_layout = (RelativeLayout) findViewById(R.id.tripe_keheng_layout_showhistory_layout);
        tripe_keheng_layout_showhistory_layout.setOnClickListener(this);
        fragment_tribe_layout = (FrameLayout) findViewById(R.id.fragment_tribe_layout);

        vip_left_day = (TextView) findViewById(R.id.vip_left_day);
        vip_left_day.setOnClickListener(this);

        tripe_keheng_pay_layout = (LinearLayout) findViewById(R.id.tripe_keheng_pay_layout);
        //获取传入的会话id和聊天类型
        group_id = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // The presenter needs group_id and type, so these two extras are read before it is built;
        // presenter.start runs only at the end, once the list and adapter exist to receive
        // messages.
        presenter = new ChatPresenter(this, group_id, type);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (ImageView) findViewById(R.id.view_header_right_two_Img);
        view_header_rightTx.setVisibility(View.VISIBLE);
        view_header_rightTx.setOnClickListener(this);
        tripe_keheng_layout_show_pay = (TextView) findViewById(R.id.tripe_keheng_layout_show_pay);
        tripe_keheng_layout_show_pay.setOnClickListener(this);
        //初始化聊天面板
        input = (ChatInput) findViewById(R.id.input_panel);
        inputManager = (InputMethodManager) input.getContext().getSystemService(INPUT_METHOD_SERVICE);
        input.setChatView(this);
        //初始化消息列表
        adapter = new ChatAdapter(this, R.layout.item_message, messageList, "else", group_id);
        listView = (ListView) findViewById(R.id.list);
        tripe_keheng_layout_show_title = (TextView) findViewById(R.id.tripe_keheng_layout_show_title);
        tripe_keheng_layout_show_Relayout = (RecyclerView) findViewById(R.id.tripe_keheng_layout_show_Relayout);
        listView.setAdapter(adapter);
        //列表处于底部时，新消息到来自动滚动到底部
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list collapses the input panel; returning false leaves the event to
                // the ListView, so scrolling and the long-press context menu still work.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        tripe_detail_Rg = (RadioGroup) findViewById(R.id.tripe_detail_Rg);
        tripe_detail_Rg.setOnCheckedChangeListener(new MyRadioCheckedListener());
        title = getIntent().getExtras().getString("title");
        starname = getIntent().getExtras().getString("starname");
        leftDay = getIntent().getExtras().getInt("leftDay", 0);
        isGroupOwner = getIntent().getExtras().getInt("isGroupOwner", 0);
        // Owners see neither the pay bar nor the expiry notice. Members with leftDay above 0 are
        // joined to the group and the pay bar hidden; for example leftDay 5 also shows "5 days
        // left", while leftDay 12 shows nothing. leftDay 0 or less shows the pay bar.
        if (isGroupOwner == 1) {
            tripe_keheng_pay_layout.setVisibility(View.GONE);
            vip_left_day.setVisibility(View.GONE);
        } else {
            if (leftDay > 0) {
                applyJoinGroup();
                tripe_keheng_pay_layout.setVisibility(View.GONE);

                if (leftDay < 10) {
                    vip_left_day.setVisibility(View.VISIBLE);
                    leftDay = getIntent().getExtras().getInt("leftDay", 0);
                    vip_left_day.setText("您的会员距离到期仅剩 " + leftDay + " 天");
                }

            } else {
                tripe_keheng_pay_layout.setVisibility(View.VISIBLE);
                vip_left_day.setVisibility(View.GONE);
            }
        }
        mTitle.setText(title);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When scrolling stops with the first row on screen, older history is requested,
                // anchored on the earliest loaded TIMMessage, or null when nothing is loaded yet.
                if (i == SCROLL_STATE_IDLE &&
                        firstItem == 0) {//即不处于滚动状态、能见度为最顶部时
                    //加载更多
                    presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Remembers the first visible position so onScrollStateChanged can tell that the
                // list is at its top.
                firstItem = i;
            }
        });

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        presenter.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView so ExitAppCallbackBean events are received for the whole life
        // of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView because the request needs group_id, which initView reads from the
        // Intent.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsent text is saved as a draft on pause, and an empty box saves null so any earlier
        // draft is cleared; showDraft puts it back into the input later.
        if (input.getText().length() > 0) {
            Message message = new TextMessage(input.getText());
            if (null != presenter) {
                presenter.saveDraft(message.getMessage());
            }
        } else {
            if (null != presenter) {
                presenter.saveDraft(null);
            }
        }
        MediaUtil.getInstance().stop();
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message only redraws the list. Otherwise the message is converted, custom
        // messages are dropped, it is appended with the previous last message (or null for the
        // first) given to setHasTime, and the list jumps to the new last row.
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null || mMessage instanceof CustomMessage) return;

            if (messageList.size() == 0) {
                mMessage.setHasTime(null);
            } else {
                mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
            }

            messageList.add(mMessage);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);

        }
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Counts the messages actually inserted so the view can keep the user's place after older
        // history is prepended.
        int num = 0;
        try {
            for (int i = 0; i < messages.size(); i++) {
                Message mMessage = MessageFactory.getMessage(messages.get(i));
                // Messages that cannot be converted or are marked deleted are skipped, as are
                // typing and invalid custom messages.
                if (mMessage == null || messages.get(i).status() == TIMMessageStatus.HasDeleted)
                    continue;
                //过滤正在输入和无效的自定义消息
                if (mMessage instanceof CustomMessage) {
                    if (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING
                            || ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID)
                        continue;
                }
                num++;
                // Each item is inserted at index 0, so the batch is laid down in reverse of its
                // order in messages. Each one gets the next item in the batch for setHasTime, and
                // the last gets null.
                if (i != messages.size() - 1) {
                    mMessage.setHasTime(messages.get(i + 1));
                    messageList.add(0, mMessage);
                } else {
                    mMessage.setHasTime(null);
                    messageList.add(0, mMessage);
                }
            }
            adapter.notifyDataSetChanged();
            // With num rows prepended, the row that was first is now at index num; for example 3
            // new rows move it from 0 to 3, and selecting 3 keeps it in place on screen.
            listView.setSelection(num);
        } catch (Exception e) {

        }
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // Redraws the list when any loaded message matches the revoked locator, so its row is
        // drawn again in its revoked form.
        for (Message msg : messageList) {
            TIMMessageExt messageExt = new TIMMessageExt(msg.getMessage());
            if (messageExt.checkEquals(locator)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        // Clears without notifying the adapter; the redraw is left to the next
        // notifyDataSetChanged.
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // A sent message is appended the same way as an incoming one.
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // Finds the failed message by unique id and gives it a readable error for codes 80001 and
        // 6200; any other code leaves its description unchanged.
        long id = message.getMsgUniqueId();
        for (Message msg : messageList) {
            if (msg.getMessage().getMsgUniqueId() != id) continue;
            switch (code) {
                case 80001:
                    //发送内容包含敏感词
                    msg.setDesc("发送内容不可以包含敏感词");
                    adapter.notifyDataSetChanged();
                    break;
                case 6200:
                    msg.setDesc("网络异常");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void sendImage() {
        // The picked image returns to onActivityResult under IMAGE_STORE and is sent through the
        // preview screen, not directly.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_STORE);
    }

    private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Shows the arrow under the chosen tab, records the index and switches the fragment in the
         * holder, then makes the tab panels visible again if setview had hidden them.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.frag_tripe_buluojianjie:
                    frag_tripe_courseleftImg.setVisibility(View.VISIBLE);
                    frag_tripe_courserigthImg.setVisibility(View.GONE);
                    currentIndex = 0;
                    switchPage(currentIndex);
                    if (currentIndex == 1) {
                        mTribeCourseFragment.onPause();
                    }

                    break;
                case R.id.frag_tripe_coursejianjie:
                    frag_tripe_courseleftImg.setVisibility(View.GONE);
                    frag_tripe_courserigthImg.setVisibility(View.VISIBLE);
                    currentIndex = 1;
                    switchPage(currentIndex);
                    if (currentIndex == 0) {
                        mTribeIntroduceFragment.onPause();
                    }

                    break;
            }
            if (fragment_tribe_Relayout.getVisibility() == View.GONE) {
                tripe_detail_Rg_line.setVisibility(View.VISIBLE);
                fragment_tribe_Relayout.setVisibility(View.VISIBLE);
            }
            if (fragment_tribe_layout.getVisibility() == View.GONE) {
                fragment_tribe_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void sendPhoto() {
        // The camera is started only when some app can handle the capture Intent. If no temp file
        // can be created, fileUri keeps its previous value.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (file != null)
                fileUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void sendVideo(String videoLocatePath) {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void sendText() {
        //发送文本消息
        Message message = new TextMessage(input.getText());
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    @Override
    public void sendFile() {
        // Any MIME type may be picked; the FILE_CODE branch of onActivityResult takes no action on
        // the result.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void startSendVoice() {
        // Shows the recording overlay and starts recording; endSendVoice or cancelSendVoice must
        // follow to stop the recorder.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // Recordings whose time interval is under 1 are rejected with a toast and not sent; longer
        // ones are sent as a VoiceMessage with their length and file path.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
        } else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelSendVoice() {
        // Stops recording and hides the overlay without sending anything.
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
    }

    @Override
    public void sending() {
        //发送正在输入消息，在C2C会话中才会显示，表示对方会收到用户正在输入的消息气泡
        if (type == TIMConversationType.C2C) {
            Message message = new CustomMessage(CustomMessage.Type.TYPING);
            presenter.sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends to whatever is already in the input rather than replacing it.
        input.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids: 1 delete, 2 resend (failed sends only), 3 save for image or video or copy for
        // text, 4 revoke (own messages only), 5 share for image or video. onContextItemSelected
        // switches on these ids.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final Message message = messageList.get(info.position);
        menu.add(0, 1, 0, "删除");
        if (message.isSendFail()) {
            menu.add(0, 2, 0, "重发");
        }
        if (message instanceof ImageMessage || message instanceof VideoMessage) {
            menu.add(0, 3, 0, "保存");
        } else if (message instanceof TextMessage) {
            menu.add(0, 3, 0, "复制");
        }
        if (message.isSelf()) {
            menu.add(0, 4, 0, "撤回");
        }
        if (message instanceof ImageMessage) {
            menu.add(0, 5, 0, "分享");
        }
        if (message instanceof VideoMessage) {
            menu.add(0, 5, 0, "分享");
        }
        // Set to 1 while the menu is open and reset to 0 in onContextItemSelected.
        AppConstants.onclick = 1;
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message message = messageList.get(info.position);
        switch (item.getItemId()) {
            case 1:
                //删除消息
                message.remove();
                messageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                //重发消息
                resend(message);
                break;
            case 3:
                //保存图片或视频，文本消息则复制
                if (message instanceof ImageMessage || message instanceof VideoMessage) {
                    message.save();
                } else if (message instanceof TextMessage) {
                    CommonUtils.copy(messageList.get(info.position).getSummary(), BaseApplication.getInstance());
                }
                break;
            case 4:
                presenter.revokeMessage(message.getMessage());
                break;
            case 5:
                if (message instanceof ImageMessage) {
                    // setShare runs before initPop so mShareUtils exists, and again after it.
                    setShare(message);
                    mShareUtils.initPop();
                    setShare(message);
                } else if (message instanceof VideoMessage) {
                    // A video can be shared only if a cached file named by its UUID plus ".mp4"
                    // exists; otherwise the user is asked to save it first.
                    String videoname = ((TIMVideoElem) message.getMessage().getElement(0)).getVideoInfo().getUuid() + ".mp4";

                    if (FileUtil.isCacheFileExist0(videoname)) {
                        setVideoShare(message);
                        vShareUtils.initPop();
                    } else {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("请先保存视频，谢谢！");
                    }
                }

                break;
            default:
                break;
        }
        AppConstants.onclick = 0;
        return super.onContextItemSelected(item);
    }

    private void setShare(Message message) {
        // Takes the original-size image URL from the first element of the message.
        String large_url = new String(message.getMessage().getMsg().getElem(0).getImage().getOrig_url());
        // Both share helpers are created once and reused, anchored on the history bar view.
        if (mShareUtils == null) {
            mShareUtils = new ShareImageUtils(this, tripe_keheng_layout_showhistory_layout, "0", this);
        }
        mShareUtils.setImageShareData(large_url);
    }

    private void setVideoShare(Message message) {
        // Passes the video's UUID, not a URL, to the share helper.
        String videoUrl = ((TIMVideoElem) message.getMessage().getElement(0)).getVideoInfo().getUuid();
        if (vShareUtils == null) {
            vShareUtils = new ShareVideoUtils(this, tripe_keheng_layout_showhistory_layout, "0", this);
        }
        vShareUtils.setVideoShareData(videoUrl);
    }

    /**
     * 重发消息
     */
    public void resend(final Message message) {
        //删除原消息
        messageList.remove(message);
        //重新发送消息
        presenter.sendMessage(message.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to fileUri, so its path is previewed on success; gallery picks resolve
        // the returned content Uri to a file path. Both go through ImagePreviewActivity and come
        // back under IMAGE_PREVIEW.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (fileUri != null) {
                    showImagePreview(fileUri.getPath());
                }
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK) {
                if (data != null) showImagePreview(FileUtil.getFilePath(this, data.getData()));
            }
        } else if (requestCode == FILE_CODE) {

        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                // Files that are missing or 0 bytes are refused; files over 10 * 1024 * 1024 =
                // 10,485,760 bytes are refused as too large.
                if (!file.exists() || file.length() <= 0) {
                    Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (file.length() > 10 * 1024 * 1024) { //单个文件大小不得超过10M
                    Toast.makeText(this, "文件太大", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isOri from the preview screen is passed to ImageMessage together with the path.
                Message message = new ImageMessage(path, isOri);
                presenter.sendMessage(message.getMessage());
            }
        } else if (requestCode == 309) {
            if (resultCode == RESULT_OK) {
                applyJoinGroup();
                leftDay = 30;
                if (tripe_keheng_pay_layout != null) {
                    if (tripe_keheng_pay_layout.getVisibility() == View.VISIBLE) {
                        tripe_keheng_pay_layout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == 393) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    public int getLeftDay() {
        return leftDay;
    }

    public void applyJoinGroup() {
        String reason = "";

        // Sends a join request with an empty reason. Error 10013 is ignored; any other error
        // description is shown as a toast, and success does nothing.
        TIMGroupManager.getInstance().applyJoinGroup(group_id, reason, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                if (code == 10013) {

                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance())
                            .show("" + desc);
                }

            }

            @Override
            public void onSuccess() {

            }

        });
    }

    private void showImagePreview(String path) {

        // A null path, for example when a gallery Uri cannot be turned into a file path, skips the
        // preview.
        if (path == null) {
            return;
        }

        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the history bar hides both tab arrows and then the tab panels through
            // setview.
            case R.id.tripe_keheng_layout_showhistory_layout:
                frag_tripe_courseleftImg.setVisibility(View.GONE);
                frag_tripe_courserigthImg.setVisibility(View.GONE);
                setview();
                break;
            case R.id.tripe_keheng_layout_show_pay:
            case R.id.vip_left_day:
                toPay();
                break;
            case R.id.view_header_back_Img:
                back();
                break;
            // Settings open with request code 393 so a RESULT_OK return can close this screen.
            case R.id.view_header_right_two_Img:
                Intent intent = new Intent(this, ChatSettingActivity.class);
                intent.putExtra("type", "group_buluo");
                intent.putExtra("group_id", group_id);
                startActivityForResult(intent, 393);
                break;
            default:
                break;
        }
    }

    public void back() {
        // Hides the keyboard before closing. RESULT_OK is returned only when no messages are
        // loaded.
        if (inputManager != null) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
        if (messageList.isEmpty()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public void toPay() {
        // Falls back to the name held by the intro fragment when no starname came in the Intent.
        if ((starname == null || starname.equals("")) && (mTribeIntroduceFragment != null && mTribeIntroduceFragment.getStartImName() != null)) {
            starname = mTribeIntroduceFragment.getStartImName();
        }

        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("identify", group_id);
        intent.putExtra("starname", starname);
        intent.putExtra("groupname", title);
        intent.putExtra("payType", "qun");
        // Uses payState (309) as the request code so onActivityResult's 309 branch handles the
        // payment result.
        startActivityForResult(intent, payState);
    }

    @Override
    public int getHolderID() {
        // The intro and course fragments are placed into this container.
        return R.id.fragment_tribe_layout;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    public IPage getIpage() {
        return this;
    }

    @Override
    public void putFragments(ArrayList<Fragment> list) {
        mTribeIntroduceFragment = new TribeIntroduceFragment();
        mTribeCourseFragment = new TribeCourseFragment();
        list.add(mTribeIntroduceFragment);
        list.add(mTribeCourseFragment);
    }

    @Override
    public void handleResult(String result, String requestCode) {
        // Only replies with return code "0000" are used: the title shows the member count, and the
        // avatar strip is built once with a horizontal layout. Later replies update the count but
        // not the avatars.
        if (requestCode.equals(RequestCode.TribePayInfoHttp)) {
            if (result != null && !result.equals("")) {
                TribePayInfoBean data = GsonUtils.jsonToBean(result, TribePayInfoBean.class);
                if (data != null && data.getReturnCode().equals("0000")) {
                    tripe_keheng_layout_show_title.setText(data.getReturnData().getMemberNum() + "人正在参与讨论");
                    if (data.getReturnData().getFaceUrl() != null) {

                        List<String> facedatalist = data.getReturnData().getFaceUrl();
                        if (mTribePayInfoAdapter == null) {

                            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                            tripe_keheng_layout_show_Relayout.setLayoutManager(linearLayoutManager);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mTribePayInfoAdapter = new TribePayInfoAdapter
                                    (facedatalist);
                            tripe_keheng_layout_show_Relayout.setAdapter(mTribePayInfoAdapter);

                        }
                    }
                }

            }
        }
    }

    public void setview() {
        // clearCheck and then check fire the tab listener, which makes both panels visible again,
        // so the hiding below must come after these calls.
        tripe_detail_Rg.clearCheck();
        tripe_detail_Rg.check(R.id.frag_tripe_kecheng_icon);
        if (fragment_tribe_Relayout.getVisibility() == View.VISIBLE) {
            tripe_detail_Rg_line.setVisibility(View.GONE);
            frag_tripe_courseleftImg.setVisibility(View.GONE);
            frag_tripe_courserigthImg.setVisibility(View.GONE);
            fragment_tribe_Relayout.setVisibility(View.GONE);
        }
        if (fragment_tribe_layout.getVisibility() == View.VISIBLE) {
            tripe_detail_Rg_line.setVisibility(View.GONE);
            frag_tripe_courseleftImg.setVisibility(View.GONE);
            frag_tripe_courserigthImg.setVisibility(View.GONE);
            fragment_tribe_layout.setVisibility(View.GONE);

        }
    }

    public String getStartName() {
        // Reads mTribeIntroduceFragment directly, so it must be called after putFragments has run
        // and before onDestroy clears the field; a null name gives "".
        if (mTribeIntroduceFragment.getStartImName() != null) {
            return mTribeIntroduceFragment.getStartImName();
        }
        return "";
    }

    public String getClubresponsibleId() {
        // Same precondition as getStartName; a null id gives "".
        if (mTribeIntroduceFragment.getClubresponsibleId() != null) {
            return mTribeIntroduceFragment.getClubresponsibleId();
        }
        return "";
    }

    public void clearMessage() {
        // Clears the shared list in place and redraws, only when there is something to clear.
        if (messageList != null && !messageList.isEmpty()) {
            messageList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean event) {
        if (event != null) {
            // A clear value of "ok" empties the chat list.
            if (event.getClearMsg().equals("ok")) {
                clearMessage();
            }
            if (event.getClearMsg().equals("gone")) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back so the keyboard is hidden and the result set the
        // same way as the header button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setView() {
        // Toggles the overlay between shown and hidden; onResume always hides it again.
        if (zhezhao_layout != null) {
            if (zhezhao_layout.getVisibility() == View.GONE) {
                zhezhao_layout.setVisibility(View.VISIBLE);
            } else if (zhezhao_layout.getVisibility() == View.VISIBLE) {
                zhezhao_layout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (zhezhao_layout != null && zhezhao_layout.getVisibility() == View.VISIBLE) {
            zhezhao_layout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Fires the refresh before the presenter is stopped. readMessages runs before stop, and the
       // presenter is nulled so late callbacks in onPause find none.
       RefreshEvent.getInstance().onRefresh();
        if (null != presenter) {
            presenter.readMessages();
            presenter.stop();
            presenter = null;
        }
        if (mTribePayInfoHttp != null) {
            mTribePayInfoHttp.destroyHttp();
            mTribePayInfoHttp = null;
        }
        if (mTribeCourseFragment != null) {
            // Both fragments are told to release resources and dropped so they are not reached
            // after the screen is gone.
            mTribeCourseFragment.destory();
            mTribeCourseFragment = null;
        }
        if (mTribeIntroduceFragment != null) {
            mTribeIntroduceFragment.destory();
            mTribeIntroduceFragment = null;
        }
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }
        if (mTribePayInfoAdapter != null) {
            mTribePayInfoAdapter = null;
        }
        // Unregistering last matches the registration at the start of onCreate.
        EventBus.getDefault().unregister(this);
    }
}
