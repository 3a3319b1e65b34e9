/*
 * Runs a one-to-one chat screen: it shows a conversation's messages, sends text, voice, image,
 * video and file messages, and offers delete, resend, copy, save, revoke, forward, share and
 * open-with actions on each message. ChatPresenter, built in onCreate and started at its end,
 * loads and sends messages and calls back into the ChatView methods here, which change
 * messageList, the list that ChatAdapter draws. Pickers, the camera, the recorder screen and the
 * settings screen report back through onActivityResult, keyed by the request codes below. A friend
 * check posted in request() returns through handleResult and decides whether the verification bar
 * or the settings button is shown.
 */
package com.talranix.xindai.im.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyYanZhengActivity;
import com.talranix.xindai.activity.MyFriendsActivity;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.bean.IsFriend;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.IsFriendHttp;
import com.talranix.xindai.im.adapter.ChatAdapter;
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
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.im.utils.RecorderUtil;
import com.talranix.xindai.im.view.ChatInput;
import com.talranix.xindai.im.view.VoiceSendingView;
import com.talranix.xindai.mediapicker.PickerActivity;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareFileUtils;
import com.talranix.xindai.utils.ShareImageUtils;
import com.talranix.xindai.utils.ShareVideoUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友会话界面
 */
public class ChatSingleActivity extends FragmentActivity implements ChatView, View.OnClickListener, IResultHandler {
    private static final String TAG = "ChatSingleActivity";
    private ChatInput input;
    /**
     * Backing list of ChatAdapter; the ListView position of a row equals its index here, which the
     * context menu handlers rely on.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;

    private ImageView backImg;
    private TextView view_header_rightTx;
    private TextView mTitle;
    private ChatPresenter presenter;

    private VoiceSendingView voiceSendingView;
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * Media chosen in the picker; sendImage passes it in empty and onActivityResult replaces it
     * with the picker's result.
     */
    private ArrayList<Media> select;
    /**
     * Output target handed to the camera in sendPhoto and read back in onActivityResult to open
     * the preview.
     */
    private Uri fileUri;
    private OperatorDialogCreator deleteMessageDialog;
    /**
     * Conversation type read from the "type" extra and passed to ChatPresenter; sending() compares
     * against it.
     */
    private TIMConversationType type;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, and the
     * settings screen uses the literal 310 instead.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    private static final int VIDEO_RECORD = 500;
    private String title;
    private String group_id;
    private String friendId = "";
    private ShareImageUtils mShareUtils;
    private RelativeLayout view_chat_addLayout;
    private IsFriend mIsFriend;
    private ShareVideoUtils vShareUtils;
    private ShareFileUtils fShareUtils;
    private IsFriendHttp mIsFriendHttp;
    private InputMethodManager inputManager;
    /**
     * Set from the forward action's video download callback, or directly when the video is already
     * cached.
     */
    private String videoFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_layout);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The "identify" extra is the conversation peer id; it is used as the presenter's
        // identifier, the friend-check target and the settings and verification screens'
        // "identifier".
        group_id = getIntent().getStringExtra("identify");
        Log.e("aaa", "group_id==" + group_id);
        // Posted before the views are looked up; its reply in handleResult touches
        // view_chat_addLayout and view_header_rightTx, which must be assigned by then.
        request();//请求接口判断是否是好友
        if (getIntent().getStringExtra("friendId") != null) {
            friendId = getIntent().getStringExtra("friendId");
        } else {
            //传递过来的只是app_test+friendId 所以需要进行处理，得到friendId
            friendId = group_id.replace(AppConstants.app_test, "");
        }
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // Must exist before the scroll listener and onPause use it; start() is deferred to the end
        // of onCreate so the adapter and list are ready when messages arrive.
        presenter = new ChatPresenter(this, group_id, type);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        view_chat_addLayout = (RelativeLayout) findViewById(R.id.view_chat_addLayout);
        view_chat_addLayout.setOnClickListener(this);
        backImg.setOnClickListener(this);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.view_header_title_Tx);
        input = (ChatInput) findViewById(R.id.input_panel);
        inputManager = ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        input.setChatView(this);
        // getExtras() must be non-null, so the intent has to carry at least one extra; the same
        // title is shown in the header and used by the adapter.
        title = getIntent().getExtras().getString("title");
        // The adapter reads messageList directly, so every change to that list is followed by
        // notifyDataSetChanged.
        adapter = new ChatAdapter(this, R.layout.item_message, messageList, "else", "");
        adapter.setChatSingleActivity(this, title);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Normal transcript mode scrolls to the bottom on new data only when the list is already
        // at the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touching the message list closes any open input panel; returning false lets
                    // the list still handle the touch for scrolling and long presses.
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        mTitle.setText(title);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the first row at the top, earlier messages are
                // requested, anchored on the oldest shown message, or on null when the list is
                // empty.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstItem == 0) {
                    presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Remembered so onScrollStateChanged, which does not receive the position, can
                // tell whether the top has been reached.
                firstItem = firstVisibleItem;

            }
        });
        // Long presses on rows open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        presenter.start();
    }

    /**
     * 判断是否是好友
     */
    public void request() {
        // Sends the current user's id together with the peer id; this activity is the result
        // handler, so the reply comes to handleResult.
        String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The request object is created once and reused if request() runs again.
        if (mIsFriendHttp == null) {
            mIsFriendHttp = new IsFriendHttp(this, RequestCode.IsFriendHttp);
        }
        mIsFriendHttp.setAdvisorId(advisorId);
        mIsFriendHttp.setAdvisorIdByClick(group_id);
        mIsFriendHttp.post();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出聊天界面时保存草稿
        if (input.getText().length() > 0) {
            Message message = new TextMessage(input.getText());
            if (presenter != null) {
                presenter.saveDraft(message.getMessage());
            }
        } else if (presenter != null) {
            presenter.saveDraft(null);
        }
        //退出聊天界面时将所有消息标记为已读
        if (presenter != null) {
            // Marks the conversation read each time the screen leaves the foreground, and media
            // playback is stopped.
            presenter.readMessages();
        }
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh event is fired as the screen is destroyed.
        RefreshEvent.getInstance().onRefresh();
        //释放
        if (presenter != null) {
            presenter.readMessages();
            presenter.stop();
            // The presenter is stopped and dropped so it no longer calls back into this activity;
            // messageList is cleared and dropped afterwards.
            presenter = null;
        }
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }
        if (deleteMessageDialog != null) {
            // A showing dialog is dismissed before its reference is dropped.
            if (deleteMessageDialog.isshowing()) {
                deleteMessageDialog.dismiss();
            }
            deleteMessageDialog = null;
        }
    }

    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            // A null message only redraws the list without adding anything.
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (messageList.size() == 0) {
                    // The time label is decided against the previous last message; null for the
                    // first message in the list.
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();
                // Jumps to the newly appended row at the bottom.
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Counts the messages actually inserted, used after the loop to keep the view on the same
        // row.
        int index = 0;

        for (int i = 0; i < messages.size(); i++) {
            Message message = MessageFactory.getMessage(messages.get(i));
            // Messages the factory cannot convert and messages in the deleted state are skipped.
            if (message != null && messages.get(i).status() != TIMMessageStatus.HasDeleted) {
                index++;
                if (i != messages.size() - 1) {
                    // Each message is inserted at the front, so the later elements of messages end
                    // up higher on screen; the time label compares with element i + 1, the one
                    // shown directly above it, and the last element, at the very top, gets null.
                    message.setHasTime(messages.get(i + 1));
                    messageList.add(0, message);
                } else {
                    message.setHasTime(null);
                    messageList.add(0, message);
                }
            }
        }

        adapter.notifyDataSetChanged();
        // Example: if three of the loaded messages are inserted, index is 3, which is where the
        // previously topmost row now sits, so the view stays on it instead of jumping.
        listView.setSelection(index);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator mId) {
        for (Message msg : messageList) {
            // Finds the row whose message matches the revoked locator and redraws so it can be
            // shown as revoked; messageList itself is not changed.
            if (new TIMMessageExt(msg.getMessage()).checkEquals(mId)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        Log.e("aaa", "消息发送成功");
        // A successfully sent message is appended and shown like an incoming one.
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        Log.e("aaa", "code===" + code);
        for (Message msg : messageList) {
            // The failed message is matched by its unique id; only codes 80001 and 6200 get a
            // description, and other codes leave the row as it is.
            if (msg.getMessage().getMsgUniqueId() == id) {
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
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 发送图片
     */
    @Override
    public void sendImage() {
        select = new ArrayList<>();
        // The list is new and empty, so the picker opens with nothing preselected; the result
        // arrives under IMAGE_STORE.
        select.clear();
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("photoaslist", select);
        startActivityForResult(intent, IMAGE_STORE);
    }

    @Override
    public void sendPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no camera app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (file != null) {
                // fileUri is only replaced when a temp file was made; it is then read back under
                // CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void sendText() {
        Message message = new TextMessage(input.getText());
        // The presenter sends the message; the row is added later through onSendMessageSuccess or
        // the presenter's callbacks.
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    @Override
    public void sendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type is allowed by setType, while EXTRA_MIME_TYPES narrows the choice to PDF and
        // Word documents where the picker supports it.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword"});
        startActivityForResult(intent, FILE_CODE);
    }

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
        // Recordings whose interval is below 1 are discarded with a toast; only longer ones are
        // sent with their length and file path.
        if (recorder.getTimeInterval() < 1) {
            //发送时长太短的录音
            Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
        } else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        // Cancelling stops the recorder but sends nothing.
        recorder.stopRecording();
    }

    @Override
    public void sendVideo(String mFilePath) {

    }

    @Override
    public void sending() {
        // Returns at once when CommonUtils reports no usable network.
        if (!CommonUtils.netUsable()) {
            return;
        }

        if (type == TIMConversationType.C2C) {
        }
    }

    @Override
    public void showDraft(final TIMMessageDraft draft) {
        // Draft text is appended to whatever is already in the input.
        input.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    /**
     * 拍摄
     */
    @Override
    public void videoAction() {
        // The "type" extra "chat" is passed to the recorder screen; results come back under
        // VIDEO_RECORD with RESULT_OK or 2048.
        Intent intent = new Intent(this, TCVideoRecordActivity.class);
        intent.putExtra("type", "chat");
        startActivityForResult(intent, VIDEO_RECORD);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position indexes messageList directly, matching the adapter built on that list.
        Message mm = messageList.get(info.position);
        // Item ids 1 to 7 are the cases handled in onContextItemSelected: delete, resend, save or
        // copy, revoke, forward, share and open with another app.
        menu.add(0, 1, 0, "删除");
        // Resend appears only for failed messages, and revoke only for the user's own messages.
        if (mm.isSendFail()) {
            menu.add(0, 2, 0, "重发");
        }
        // Id 3 is shared: "save" for image, video and file messages, "copy" for text.
        if (mm instanceof ImageMessage || mm instanceof VideoMessage || mm instanceof FileMessage) {
            menu.add(0, 3, 0, "保存");
        } else if (mm instanceof TextMessage) {
            menu.add(0, 3, 0, "复制");
        }
        if (mm.isSelf()) {
            menu.add(0, 4, 0, "撤回");
        }
        if (mm instanceof ImageMessage || mm instanceof TextMessage || mm instanceof VideoMessage || mm instanceof FileMessage) {
            menu.add(0, 5, 0, "转发");
        }
        if (mm instanceof ImageMessage || mm instanceof VideoMessage || mm instanceof FileMessage) {
            menu.add(0, 6, 0, "分享");
        }
        if (mm instanceof FileMessage) {
            menu.add(0, 7, 0, "第三方应用打开");
        }
        AppConstants.onclick = 1;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final Message forwardMessage = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                // The message is removed from storage first, then from the list at the same index,
                // then the list is redrawn.
                forwardMessage.remove();
                messageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // resend removes the message from the list and sends it again; it reappears when
                // the presenter reports it.
                resend(forwardMessage);
                break;
            case 3:
                if (forwardMessage instanceof ImageMessage || forwardMessage instanceof VideoMessage || forwardMessage instanceof FileMessage) {
                    forwardMessage.save();
                } else if (forwardMessage instanceof TextMessage) {
                    // The summary of the text message is copied to the clipboard.
                    CommonUtils.copy(messageList.get(menuInfo.position).getSummary(), BaseApplication.getInstance());
                }
                break;
            case 4:
                // The presenter revokes it; the list is redrawn when showRevokeMessage is called.
                presenter.revokeMessage(forwardMessage.getMessage());
                break;
            case 5:
                // Each message kind goes to the forward screen under its own extra key, text under
                // "text", image URL under "image", video name and duration under "shipin" and
                // "shijian", file path under "wenjian".
                Intent intent = new Intent(this, SelectUserActivity.class);
                if (forwardMessage instanceof TextMessage) {
                    intent.putExtra("text", new String(forwardMessage.getMessage().getMsg().getElem(0).getText().getContent()));
                } else if (forwardMessage instanceof ImageMessage) {
                    intent.putExtra("image", new String(forwardMessage.getMessage().getMsg().getElem(0).getImage().getOrig_url()));
                } else if (forwardMessage instanceof VideoMessage) {
                    int time = (int) forwardMessage.getMessage().getMsg().getElem(0).getVideo().getVideo_duration();
                    TIMVideoElem elem = (TIMVideoElem) forwardMessage.getMessage().getElement(0);
                    final String fileName = elem.getVideoInfo().getUuid();
                    // If the video is not cached yet a download to the cache path is started; the
                    // "shipin" extra carries the uuid name either way, and the activity starts
                    // without waiting for the download.
                    if (!FileUtil.isCacheFileExist(fileName)) {
                        elem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess() {
                                videoFileName = fileName;
                            }
                        });
                    } else {
                        videoFileName = fileName;
                    }
                    intent.putExtra("shipin", fileName);
                    intent.putExtra("shijian", time);
                } else if (forwardMessage instanceof FileMessage) {
                    //文件转发
                    TIMFileElem elem = (TIMFileElem) forwardMessage.getMessage().getElement(0);
                    // The file's stored name is reduced by localFileName before being turned into
                    // a local path, and the download starts only when nothing exists there yet.
                    final String file_path = FileUtil.loadIamge(localFileName(elem.getFileName()));
                    if (!FileUtil.isCacheFileExist0(file_path)) {
                        elem.getToFile(file_path, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e("aaafff", "get video failed. code: " + i + " errmsg: " + s);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    intent.putExtra("wenjian", file_path);
                }
                // Besides the extras, the whole message is placed in AppConstants.messages, from
                // which the forward screen copies an image or a video with its file.
                AppConstants.messages = forwardMessage;
                startActivity(intent);
                break;
            case 6:
                // Image sharing sets the share data, opens the popup and then sets the share data
                // again on the now-existing ShareImageUtils.
                if (forwardMessage instanceof ImageMessage) {
                    setShare(forwardMessage);
                    mShareUtils.initPop();
                    setShare(forwardMessage);
                } else if (forwardMessage instanceof VideoMessage) {
                    // Cached videos are looked up by uuid plus ".mp4"; when absent the message is
                    // saved before the share popup is opened.
                    String mKey = ((TIMVideoElem) forwardMessage.getMessage().getElement(0)).getVideoInfo().getUuid() + ".mp4";
                    if (FileUtil.isCacheFileExist0(mKey)) {
                        setVideoShare(forwardMessage);
                        vShareUtils.initPop();
                    } else {
                        forwardMessage.save();
                        setVideoShare(forwardMessage);
                        vShareUtils.initPop();
                    }
                } else if (forwardMessage instanceof FileMessage) {
                    // Files are looked up by their stored file name; when absent the message is
                    // saved before the popup opens.
                    String mKey = ((TIMFileElem) forwardMessage.getMessage().getElement(0)).getFileName();
                    if (FileUtil.isCacheFileExist0(mKey)) {
                        setFileShare(forwardMessage);
                        fShareUtils.initPop();
                    } else {
                        forwardMessage.save();
                        setFileShare(forwardMessage);
                        fShareUtils.initPop();
                    }
                }
                break;
            case 7:
                //用第三方应用打开文件
                TIMFileElem elem = (TIMFileElem) forwardMessage.getMessage().getElement(0);
                // Builds the same local path as the forward branch and lets FileMessage open it in
                // another app.
                String file_path = FileUtil.loadIamge(localFileName(elem.getFileName()));
                FileMessage fileMessage = new FileMessage(file_path);
                fileMessage.openOther(this, file_path, elem);
                break;
        }
        // The item is still passed to the superclass after the switch has handled it.
        return super.onContextItemSelected(item);
    }

    /**
     * Keeps only the last path segment of a name, so "docs/a/report.pdf" gives "report.pdf"; "."
     * and ".." give an empty string, and null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    private void setFileShare(Message forwardMessage) {
        String mKey = ((TIMFileElem) forwardMessage.getMessage().getElement(0)).getFileName();
        // The share helper is created once and anchored on view_chat_addLayout; later calls only
        // update its data.
        if (fShareUtils == null) {
            fShareUtils = new ShareFileUtils(this, view_chat_addLayout, "0", ChatSingleActivity.this);
        }
        fShareUtils.setFileShareData(mKey);
    }

    /**
     * 将要分享的图片传入
     */
    private void setShare(Message forwardMessage) {
        // The original image URL is what gets shared.
        String url = new String(forwardMessage.getMessage().getMsg().getElem(0).getImage().getOrig_url());
        if (mShareUtils == null) {
            mShareUtils = new ShareImageUtils(ChatSingleActivity.this, view_chat_addLayout, "0", ChatSingleActivity.this);
        }
        mShareUtils.setImageShareData(url);
    }

    /**
     * 设置视频分享
     */
    private void setVideoShare(Message forwardMessage) {
        // Video share data is keyed by the video's uuid.
        String mKey = ((TIMVideoElem) forwardMessage.getMessage().getElement(0)).getVideoInfo().getUuid();
        if (vShareUtils == null) {
            vShareUtils = new ShareVideoUtils(ChatSingleActivity.this, view_chat_addLayout, "0", ChatSingleActivity.this);
        }
        vShareUtils.setVideoShareData(mKey);

    }

    public void resend(Message message) {
        // Removing first keeps the message from showing twice once the resend adds it back.
        messageList.remove(message);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Opens the preview for the captured photo; sending happens only after the preview
                // returns under IMAGE_PREVIEW.
                if (fileUri != null) {
                    showImagePreview(fileUri.getPath());
                }
            }
        } else if (requestCode == IMAGE_STORE) {//图库
            // Requires the picker's own result code and a non-null "select_result" extra before
            // the list is read.
            if (resultCode == PickerActivity.RESULT_CODE && data.getSerializableExtra("select_result") != null) {
                select = data.getParcelableArrayListExtra("select_result");
                Log.e(TAG, "onActivityResult:bbbc" + select);
                for (int i = 0; i < select.size(); i++) {
                    Log.e(TAG, "onActivityResult:bbbc" + "" + select.get(i).getMediaType());
                    // MEDIA_TYPE_IMAGE is sent as an image. Every other type goes down the video
                    // branch.
                    if (select.get(i).getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                        String path = select.get(i).getPath();
                        Uri uri = Uri.parse("file://" + path);
                        // The file URI is converted to a file path by
                        // CirclePublishActivity.Cotenttofile before the size check.
                        path = CirclePublishActivity.Cotenttofile(this, uri);
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            // The limit is 1024 * 1024 * 10 = 10,485,760 bytes; larger or empty or
                            // missing files are not sent, and the loop continues with the next
                            // item.
                            if (file.length() > 1024 * 1024 * 10) {
                                Toast.makeText(this, "文件太大", Toast.LENGTH_SHORT).show();
                            } else {
                                Message message = new ImageMessage(path, false);
                                presenter.sendMessage(message.getMessage());
                            }
                        } else {
                            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String video_path = select.get(i).getPath();
                        // The cover comes from a frame of the video, stored as an image in
                        // MediaStore; insertImage returns a content URI string, which is then
                        // turned into a file path.
                        Bitmap bitmap = getVideoThumbnail(video_path);
                        String cover_path = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        if (cover_path == null) {
                            Toast.makeText(this, "视频封面获取失败", Toast.LENGTH_SHORT).show();
                            // A video whose cover cannot be made is skipped, and the rest of the
                            // selection is still handled.
                            continue;
                        }
                        Uri cover_uri = Uri.parse(cover_path);
                        cover_path = CirclePublishActivity.Cotenttofile(this, cover_uri);
                        // Picked videos are sent with a duration of 0.
                        Message message = new VideoMessage(video_path, cover_path, 0L);
                        presenter.sendMessage(message.getMessage());
                    }
                }
            }
        } else if (requestCode == IMAGE_PREVIEW) {//图片预览
            if (resultCode == RESULT_OK) {
                // isOri from the preview screen tells ImageMessage whether to send the original
                // image; the same 10,485,760-byte limit applies.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    if (file.length() > 1024 * 1024 * 10) {
                        Toast.makeText(this, "文件太大,发送失败!", Toast.LENGTH_SHORT).show();
                    } else {
                        Message message = new ImageMessage(path, isOri);
                        presenter.sendMessage(message.getMessage());
                    }
                } else {
                    Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 310) {
            // 310 is the request code used for the settings screen in onClick; its Code result is
            // passed up and this screen closes.
            if (resultCode == MyFriendsActivity.Code) {
                setResult(MyFriendsActivity.Code);
                finish();
            } else if (resultCode == MyFriendsActivity.BeizhuCode) {
                if (data != null) {
                    if (data.getStringExtra("beizhu") != null) {
                        // A new remark name from settings replaces the title in the adapter and
                        // the header.
                        title = data.getStringExtra("beizhu");
                        adapter.setName(title);
                        adapter.notifyDataSetChanged();
                        mTitle.setText(title);
                    }
                }
            }
        } else if (requestCode == VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                //发好友视频
                String videoPath = data.getStringExtra("videoPath");
                String coverPath = data.getStringExtra("coverPath");
                long duration = data.getLongExtra("duration", 0);
                Message message = new VideoMessage(videoPath, coverPath, duration);
                presenter.sendMessage(message.getMessage());
            } else if (resultCode == 2048) {
                Log.e(TAG, "onActivityResult: 0x001+++++++");
                String cover_path = data.getStringExtra("path");
                showImagePreview(cover_path);
            }
        } else if (requestCode == FILE_CODE && resultCode == RESULT_OK && data != null) {
            // The file name is the last segment of the URI path, so
            // "/document/primary:Download/a.pdf" gives "primary:Download" and "a.pdf" split on
            // "/", and "a.pdf" is kept.
            String[] filepaths = data.getData().getPath().split("[/]");
            String filename = filepaths[filepaths.length - 1];
            String filepath = FileUtil.getFilePath(ChatSingleActivity.this, data.getData());
            TIMFileElem elem = new TIMFileElem();
            elem.setPath(filepath);
            elem.setFileName(filename);
            TIMMessage msg = new TIMMessage();
            // A non-zero return from addElement means the element was not added, and nothing is
            // sent.
            if (msg.addElement(elem) != 0) {
                return;
            }
            presenter.sendFileMessage(msg);
        }
    }


    private void showImagePreview(String path) {
        // A null path opens nothing.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        Log.e(TAG, "showImagePreview: path" + path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                back();
                break;
            case R.id.view_header_rightTx:
                // The right header text decides its action: "清空" opens the clear dialog, anything
                // else, such as the "设置" set in handleResult, opens settings with request code
                // 310.
                if (view_header_rightTx.getText().equals("清空")) {
                    if (messageList != null) {
                        clearMessageDialog();
                    }
                } else {
                    intent = new Intent(this, PersonInGroupSettingActivity.class);
                    bundle = new Bundle();
                    bundle.putString("identifier", group_id);
                    // The key "firendId" is the one the settings screen is given.
                    bundle.putString("firendId", friendId);
                    bundle.putString("name", title);
                    bundle.putString("type", "siliao");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 310);
                }
                break;
            case R.id.view_chat_addLayout://申请验证
                // Opens the verification request screen for the peer id; this bar is shown by
                // handleResult when the peer is not a friend.
                intent = new Intent(this, ApplyYanZhengActivity.class);
                bundle = new Bundle();
                bundle.putString("identifier", group_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //返回
    public void back() {
        if (inputManager != null) {
            // The soft keyboard is hidden before finishing.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
        // RESULT_OK is returned only when no messages are left in the list, RESULT_CANCELED
        // otherwise.
        setResult(messageList.isEmpty() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    //清空聊天
    public void clearMesage() {
        if (messageList != null) {
            // The conversation and its local messages are deleted as a C2C conversation, whatever
            // type was passed in, and then the list is emptied.
            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, group_id);
            messageList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    //清空聊天
    private void clearMessageDialog() {
        // The dialog is built once; its content is set on every call so it always names the
        // current title.
        if (deleteMessageDialog == null) {
            deleteMessageDialog = new OperatorDialogCreator(this, false);
            deleteMessageDialog.setCancable(false);
            deleteMessageDialog.setTouchable(false);
            deleteMessageDialog.setTitle("提示");
            deleteMessageDialog.setCancelText("取消");
            deleteMessageDialog.setOkText("确定");
        }
        deleteMessageDialog.setContent("确定删除和" + title + "的聊天记录吗?");
        // Confirming runs clearMesage; cancelling leaves the messages untouched.
        deleteMessageDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                clearMesage();
            }
        });
        deleteMessageDialog.createDialog(Gravity.CENTER);
        deleteMessageDialog.show();
    }

    /**
     * 实现返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through back() so the activity result is always set
            // before finishing.
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 发送自定义消息
     */
    public void sendTestShareMessage() {
        //发送自定义消息
        String title = "ceshi";
        String content = "分享标题这是分享标题";
        // The content is two parts joined by "##", the title part first, and it is sent with an
        // empty data string.
        content += "##";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        content += "分享内容";
        String data = "";
        presenter.sendCoutomMsg(title, content, data);
    }

    @Override
    public void handleResult(String result, String tag) {
        Log.e("aaa", "result==" + result);
        // A result that cannot be parsed gives null and leaves the views as they are; only return
        // code "0000" is acted on.
        mIsFriend = GsonUtils.jsonToBean(result, IsFriend.class);
        if (mIsFriend != null && mIsFriend.getReturnCode().equals("0000")) {
            // Flag "1" hides the verification bar and turns the right header text into "设置", which
            // onClick uses to open settings.
            if (mIsFriend.getReturnData().getFlag().equals("1")) {
                view_chat_addLayout.setVisibility(View.GONE);
                view_header_rightTx.setText("设置");
            } else {
                // For the friendId "r8china_app" the verification bar stays hidden.
                if (friendId != null && friendId.equals("r8china_app")) {
                    return;
                }
                view_chat_addLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An invalid path throws IllegalArgumentException, which is caught so the method
            // returns null; callers treat null as no cover.
            retriever.setDataSource(filePath);
            // Without arguments getFrameAtTime returns a representative frame of the video.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }  finally {
            try {
                // The retriever is released in every case, including after a failed setDataSource.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
