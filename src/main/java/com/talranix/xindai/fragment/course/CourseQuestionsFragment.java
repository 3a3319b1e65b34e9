/*
 * Shows a group chat for the live screen and keeps it in step with a ChatPresenter. onCreateView
 * reads the "identify" extra from the host activity's intent as the group id, asks to join if
 * GroupInfo says the user is not a member, and builds the presenter for a Group conversation. The
 * presenter reports back through the ChatView callbacks (showMessage, showRevokeMessage,
 * onSendMessageFail, showDraft). These change messageList, the list shared with ChatAdapter, and
 * then refresh the adapter. The ChatInput panel calls sendText, sendImage, sendPhoto and sending,
 * which pass outgoing messages to the presenter.
 */
package com.talranix.xindai.fragment.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.GroupInfo;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.TextMessage;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.im.utils.RecorderUtil;
import com.talranix.xindai.im.view.ChatInput;
import com.talranix.xindai.im.view.VoiceSendingView;
import com.talranix.xindai.paly.LiveActivity;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.SpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseQuestionsFragment extends Fragment implements ChatView{

    private ListView listView;
    private ChatInput input;

    private VoiceSendingView voiceSendingView;

    /**
     * Ordered oldest first. New messages go on the end and history pages go in at index 0, so a
     * list-view position is also an index into this list.
     */
    private List<Message> messageList = new ArrayList<>();

    private ChatAdapter adapter;

    /**
     * Always set to Group in onCreateView; sending() checks it.
     */
    private TIMConversationType type;

    private InputMethodManager inputManager;

    private LiveActivity mLiveActivity;

    /**
     * Output location handed to the camera app by sendPhoto; it keeps its last value when no temp
     * file could be made.
     */
    public Uri fileUri;

    // 语音操作对象
    private RecorderUtil recorder = new RecorderUtil();


    private String group_id;


    /**
     * Created in onCreateView before initView, which starts it and whose listeners call it.
     */
    public ChatPresenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the host window first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Joins only when GroupInfo reports the user is not yet a member. On success the id is stored
     * in the shared AppConstants.groupId; onError does nothing.
     */
    public void applyGroup(String group_id) {
        String username = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
        if (!GroupInfo.getInstance().isInGroup(group_id)) {
            TIMGroupManager.getInstance().applyJoinGroup(group_id, "", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {
                    AppConstants.groupId = group_id;
                }

            });
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coursequestions, null);
        // Requires the host activity's intent to carry extras with an "identify" string, because
        // getExtras() is dereferenced directly.
        group_id = getActivity().getIntent().getExtras().getString("identify");
        applyGroup(group_id);
        type = TIMConversationType.Group;
        presenter = new ChatPresenter(this, group_id, type);
        input =  (ChatInput) view.findViewById(R.id.input_panel);
        input.setChatView(this);
        input.setViewCreamGone();
        initView(view);




        return view;

    }



    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {

        inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //初始化聊天列表
        adapter = new ChatAdapter(getActivity(), R.layout.item_message, messageList,"else",group_id);
        listView =  (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        // With TRANSCRIPT_MODE_NORMAL, the list follows new rows only when its last row is already
        // visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        //触摸列表时收起输入面板
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the input panel on the first touch of a gesture. Returning false leaves
                // scrolling and clicks to the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        //滚动到顶部时加载更早的消息
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // First visible position from the latest onScroll, read when scrolling stops.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles at the top, older history is requested before the oldest
                // loaded message. With an empty list, null is passed instead.
                if (scrollState == SCROLL_STATE_IDLE && firstItem ==  0) {
                    presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // Long-presses on rows now open the menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(listView);
        voiceSendingView = (VoiceSendingView)view.findViewById(R.id.voice_sending);

        // Started last, once the adapter and list view exist for its callbacks to use.
        presenter.start();
    }

    /**
     * 显示消息
     * @param message
     */
    @Override
    public void showMessage(TIMMessage message) {
        // A null message adds nothing and only redraws the rows already in the list.
        if (message == null){
            adapter.notifyDataSetChanged();
        }else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) return;
            //是否是自定义消息
            // Custom messages are never added to this list; only their type is read.
            if (mMessage instanceof CustomMessage) {
                ((CustomMessage)mMessage).getType();
            } else {
                // setHasTime compares against the previous newest message. The very first message
                // gets null.
                if (messageList.size() == 0){
                    mMessage.setHasTime(null);
                }else{
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();
                // Scrolls to the newly appended last row.
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * 显示消息
     * @param messages
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Handles a page of history. Each kept message is inserted at index 0, so the input must
        // be newest first. For example, [C, B, A] becomes [A, B, C, ...existing]. Each message's
        // time is compared with its next, older neighbour in the input (i+1), even if that
        // neighbour is skipped. The last one gets null.
        int addCount=0;
        for (int i = 0; i < messages.size(); ++i) {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            if (mMessage == null
                    || messages.get(i).status() == TIMMessageStatus.HasDeleted)
                continue;
            if (mMessage instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage)mMessage;
                CustomMessage.Type type = customMessage.getType();
                if (type == CustomMessage.Type.TYPING
                        || type == CustomMessage.Type.INVALID)
                    continue;
            }
            // Counts only rows actually inserted, so skipped deleted, typing or invalid messages
            // do not shift the scroll position.
            addCount++;
            if (i != messages.size() - 1)
                mMessage.setHasTime(messages.get(i+1));
            else
                mMessage.setHasTime(null);
            messageList.add(0, mMessage);
        }
        //刷新界面
        adapter.notifyDataSetChanged();
        // After addCount rows go in on top, the row that was first is now at index addCount. For
        // example, 20 inserted rows put it at 20, so the view stays where the user was.
        listView.setSelection(addCount);
    }

    /**
     * 消息撤回更新
     * @param locator 消息标识
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // Only refreshes the adapter for each matching message; the list itself is not changed
        // here.
        for (Message msg : messageList) {
            TIMMessageExt ext = new TIMMessageExt(msg.getMessage());
            if (ext.checkEquals(locator)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    /**
     * 发送消息成功
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // The sent message is appended through the same path as received ones.
        showMessage(message);
    }

    /**
     * 发送消息失败
     * @param code
     * @param desc
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {

        // Matches list entries by unique id. Only codes 6200 and 80001 set a description on the
        // entry; any other code leaves it unchanged.
        long id = message.getMsgUniqueId();

        for (Message msg : messageList){
            if (msg.getMessage().getMsgUniqueId() == id){
                switch (code){
                    case 6200://网络异常
                        msg.setDesc("\u7f51\u7edc\u5f02\u5e38");
                        adapter.notifyDataSetChanged();
                        break;
                    case 80001://发送内容包含敏感词
                        msg.setDesc("\u53d1\u9001\u5185\u5bb9\u4e0d\u53ef\u4ee5\u5305\u542b\u654f\u611f\u8bcd");
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    public void videoAction() {

    }



    @Override
    public void sendImage() {

         // The host is cast lazily and must be a LiveActivity; choosing the image is left to it.
         if (mLiveActivity == null) {
             mLiveActivity = (LiveActivity) getActivity();
         }

            mLiveActivity.setImage();

    }

    @Override
    public void sendPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only if some app can handle the capture intent.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (null != file){
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The capture result comes back with CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE and is written
            // to fileUri.
            startActivityForResult(intent, LiveActivity.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }


    @Override
    public void sendText() {

            // Sends the current input text and clears the field straight away, without waiting for
            // the send result.
            Message message = new TextMessage(input.getText());

            presenter.sendMessage(message.getMessage());


        input.setText("");
    }

    @Override
    public void sendFile() {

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
    public void sending() {
        // Typing notices go out as online messages, and only in C2C conversations.
        if (type == TIMConversationType.C2C){
            Message message = new CustomMessage(CustomMessage.Type.TYPING);
            presenter.sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Draft elements are turned into text and appended to whatever is already typed.
        input.getText().append(TextMessage.getString(draft.getElems(), getActivity()));
    }

    @Override
    public void sendVideo(String filename) {

    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // The row position indexes messageList directly, because the adapter is backed by that
        // list.
        Message message = messageList.get(contextMenuInfo.position);
        // Item 1 is always offered; item 2 only for failed sends and item 3 only for image
        // messages.
        menu.add(0, 1, 0, "\u5220\u9664");
        if (message.isSendFail()) menu.add(0, 2, 0, "\u91cd\u53d1");
        if (message instanceof ImageMessage) menu.add(0, 3, 0, "\u4fdd\u5b58");
        // Sets the shared AppConstants.onclick flag each time a menu is built.
        AppConstants.onclick = 1;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        Message message = messageList.get(contextMenuInfo.position);
        switch (item.getItemId()){
            case 1://删除
                // Deletes through message.remove() first, then drops the row by position and
                // redraws.
                message.remove();
                messageList.remove(contextMenuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2://重发
                // Takes the failed entry out by object, then resends its underlying TIMMessage
                // through the presenter.
                messageList.remove(message);
                presenter.sendMessage(message.getMessage());
                break;
            case 3://保存
                message.save();
                break;
            case 4:// 撤回
                presenter.revokeMessage(message.getMessage());
                break;
        }
        // Returns the superclass result instead of true.
        return super.onContextItemSelected(item);
    }

    /**
     * inputManager is set in initView, so this does nothing before the view exists.
     */
    public void closeInput() {
        if (inputManager != null && inputManager.isActive()) {

            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);

        }
    }

}
