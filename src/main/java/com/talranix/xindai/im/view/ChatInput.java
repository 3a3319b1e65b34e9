/*
 * A chat input bar built from a text box, a hold-to-talk button, two emoji grids and a panel of
 * attachment actions. It inflates its layout into itself and passes every button, touch and text
 * change to a ChatView set from outside, which does the sending and recording. A single InputMode
 * says which part is open; each switch first undoes the current mode and then opens the new one,
 * so only one part shows at a time. setChatView must be called before the user can press anything,
 * because the click and touch handlers use it without a null check.
 */
package com.talranix.xindai.im.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.activity.SelectUserTipActivity;
import com.talranix.xindai.adapter.TestAdapters;
import com.talranix.xindai.im.persnter.ChatView;

/**
 * 聊天输入控件：文字、语音、表情，以及图片、拍照、视频、文件
 */
public class ChatInput extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Request code passed with the permission prompt raised by hasPermission.
     */
    private static final int REQUEST_PERMISSION = 1001;

    public EditText editText;
    private TextView btnVoice, btnEmoticon, btnAdd, btnSend, btnHold;
    private TextView btnPhoto, btnVideo;
    private LinearLayout emoticonPanel, morePanel;
    private ChatView chatView;
    private Activity activity;
    //群聊时输入 @ 打开选人界面
    private String groupId;
    /**
     * Starts as NONE, so the first switch has nothing to close.
     */
    private InputMode inputMode = InputMode.NONE;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.chat_input_edit);
        btnVoice = (TextView) findViewById(R.id.chat_input_voice);
        btnEmoticon = (TextView) findViewById(R.id.chat_input_emoticon);
        btnAdd = (TextView) findViewById(R.id.chat_input_add);
        btnSend = (TextView) findViewById(R.id.chat_input_send);
        btnHold = (TextView) findViewById(R.id.chat_input_hold);
        btnPhoto = (TextView) findViewById(R.id.chat_input_photo);
        btnVideo = (TextView) findViewById(R.id.chat_input_video);
        emoticonPanel = (LinearLayout) findViewById(R.id.chat_input_emoticon_panel);
        morePanel = (LinearLayout) findViewById(R.id.chat_input_more_panel);
        btnVoice.setOnClickListener(this);
        btnEmoticon.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        findViewById(R.id.chat_input_image).setOnClickListener(this);
        findViewById(R.id.chat_input_file).setOnClickListener(this);
        editText.addTextChangedListener(this);
        // Focusing the text box switches to TEXT mode, closing whichever panel was open.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }
            }
        });
        btnHold.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnHold.setText("松开 结束");
                        btnHold.setSelected(true);
                        // DOWN starts recording through the chat view; UP or CANCEL then ends or
                        // cancels it.
                        chatView.startSendVoice();
                        break;
                    // Event coordinates are relative to the button: a release at x = -5, or at a y
                    // past the button's height, counts as outside.
                    case MotionEvent.ACTION_UP:
                        btnHold.setText("按住 说话");
                        btnHold.setSelected(false);
                        //手指移出按钮后松开，取消发送
                        if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
                            chatView.cancelSendVoice();
                        } else {
                            chatView.endSendVoice();
                        }
                        break;
                    // CANCEL arrives when the system or a parent takes the gesture away; the
                    // recording is dropped.
                    case MotionEvent.ACTION_CANCEL:
                        btnHold.setText("按住 说话");
                        btnHold.setSelected(false);
                        chatView.cancelSendVoice();
                        break;
                }
                // Consuming every action keeps this button receiving the whole gesture, so UP or
                // CANCEL follows DOWN.
                return true;
            }
        });
        // The two grids share the same setup and differ only in the type string given to the
        // adapter.
        setEmoticonGrid((GridView) findViewById(R.id.chat_input_emoji1), "1");
        setEmoticonGrid((GridView) findViewById(R.id.chat_input_emoji2), "2");
    }

    private void setEmoticonGrid(GridView gridView, String type) {
        final TestAdapters adapter = new TestAdapters(type);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is an Integer, which the adapter turns into the text that is
                // inserted.
                String emoji = adapter.getEmojiStringByUnicode((Integer) adapter.getItem(position));
                // getSelectionStart is -1 when the box has no cursor; clamping to 0 inserts at the
                // start instead of throwing.
                int cursor = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(cursor, emoji);
            }
        });
    }

    /**
     * 输入方式
     */
    public enum InputMode {
        TEXT,
        VOICE,
        EMOTICON,
        MORE,
        /**
         * NONE has no case in either switch: entering it only closes the current part.
         */
        NONE,
    }

    private void updateView(InputMode mode) {
        // Switching to the current mode does nothing, so the keyboard or panel is not hidden and
        // shown again.
        if (mode == inputMode) return;
        leavingCurrentState();
        // The field is updated before the switch, so the next change closes this mode.
        switch (inputMode = mode) {
            case MORE:
                morePanel.setVisibility(VISIBLE);
                break;
            case TEXT:
                // The keyboard is shown only if focus was obtained; requestFocus also fires the
                // focus listener, whose updateView(TEXT) returns early because the mode is already
                // TEXT.
                if (editText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case VOICE:
                // In voice mode the hold button takes the text box's place, and the voice button's
                // label changes to the keyboard one.
                editText.setVisibility(GONE);
                btnHold.setVisibility(VISIBLE);
                btnVoice.setText("键盘");
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(VISIBLE);
                break;
        }
    }

    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding the keyboard and clearing focus lets a later tap on the box focus it
                // again and re-enter TEXT.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.clearFocus();
                break;
            case MORE:
                morePanel.setVisibility(GONE);
                break;
            case VOICE:
                btnHold.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                btnVoice.setText("语音");
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                break;
        }
    }

    /**
     * 有文字时显示发送按钮，否则显示更多按钮
     */
    private void setSendBtn() {
        boolean hasText = editText.getText().length() > 0;
        btnSend.setVisibility(hasText ? VISIBLE : GONE);
        btnAdd.setVisibility(hasText ? GONE : VISIBLE);
    }

    /**
     * 没有授权时先申请，授权后再点一次
     */
    private boolean hasPermission(String... permissions) {
        // Every permission is checked so all of them are asked for in one prompt; for video with
        // the camera granted but audio missing, this returns false and asks for both.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The activity given by setActivity is preferred, then the view's own context if it is an
        // activity; with neither, false is returned and nothing is asked.
        Activity host = activity != null ? activity : getContext() instanceof Activity ? (Activity) getContext() : null;
        if (!granted && host != null) {
            ActivityCompat.requestPermissions(host, permissions, REQUEST_PERMISSION);
        }
        return granted;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_input_send) {
            // The send button is visible only while the box holds text.
            chatView.sendText();
        } else if (id == R.id.chat_input_voice) {
            // The voice button toggles: going back to TEXT needs no permission, while entering
            // VOICE needs microphone access.
            if (inputMode == InputMode.VOICE) {
                updateView(InputMode.TEXT);
            } else if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                updateView(InputMode.VOICE);
            }
        } else if (id == R.id.chat_input_emoticon) {
            // The emoji button toggles between the emoji panel and the keyboard.
            updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        } else if (id == R.id.chat_input_add) {
            // The add button toggles the more panel; closing it goes to NONE, so no keyboard
            // opens.
            updateView(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE);
        } else if (id == R.id.chat_input_image) {
            chatView.sendImage();
        } else if (id == R.id.chat_input_photo) {
            if (hasPermission(Manifest.permission.CAMERA)) {
                chatView.sendPhoto();
            }
        } else if (id == R.id.chat_input_video) {
            // Video needs both camera and microphone.
            if (hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                chatView.videoAction();
            }
        } else if (id == R.id.chat_input_file) {
            chatView.sendFile();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, including setText from outside, updates the send and add buttons and calls
        // the chat view's sending hook; the null check covers changes made before setChatView.
        setSendBtn();
        if (chatView != null) {
            chatView.sending();
        }
        //群聊里输入一个 @ 时选择要提醒的人
        if (groupId != null && count == 1 && before == 0 && s.charAt(start) == '@') {
            Intent intent = new Intent(getContext(), SelectUserTipActivity.class);
            intent.putExtra("groupId", groupId);
            (activity != null ? activity : getContext()).startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Lets the host open or close parts, for example NONE to collapse everything.
     */
    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only a non-null group id turns on the @ picker.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 不提供拍照和录视频
     */
    public void setViewCreamGone() {
        btnPhoto.setVisibility(GONE);
        btnVideo.setVisibility(GONE);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
