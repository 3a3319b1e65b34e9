/*
 * Runs a landscape live-publishing screen with a chat panel beside the stream. On creation it
 * checks camera permission and then the runtime storage, camera and microphone permissions; once
 * all are granted it binds the audio control and starts the local preview through the inherited
 * mLiveRoom. Tapping the begin label runs a short countdown that unlocks rotation and calls
 * startLive. The activity is also the ChatView of a ChatPresenter for the group in
 * AppConstants.CourseId, and it keeps messageList, which the chat ListView shows through its
 * adapter. Text and images go out through the presenter; a picked or captured image passes through
 * ImagePreviewActivity first.
 */
package com.talranix.xindai.liveplay.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.activity.ImagePreviewActivity;
import com.talranix.xindai.im.bean.CustomMessage;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.bean.TextMessage;
import com.talranix.xindai.im.persnter.ChatPresenter;
import com.talranix.xindai.im.persnter.ChatView;
import com.talranix.xindai.im.view.ChatInput;
import com.talranix.xindai.liveplay.camera.widget.TCAudioControl;
import com.talranix.xindai.liveplay.test.TCLiveBasePublisherActivity;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.PermissionUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面逻辑
 */
public class TCLivePublisherActivity extends TCLiveBasePublisherActivity implements ChatView,View.OnClickListener{
	//相机调用相关
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * Set by sendPhoto to the temp capture file and read when the capture result returns; if no
	 * temp file could be made it keeps its earlier value, and a null value makes onActivityResult
	 * return early.
	 */
	public Uri fileUri;
	//聊天记录相关
	private TextView live_dao_time;
	private TextView video_view_beginlive;
	private ImageView btn_danmu_img;
	private LinearLayout publish_layout;
	private ImageView btn_message_input;
	private ChatInput publish_input_panel;
	/**
	 * Created by getShowTime and cancelled and cleared in onDestroy so no tick touches views after
	 * destruction.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Set in onStop and cleared in onResume, so switchToForeground runs only after a real stop,
	 * not after a mere pause.
	 */
	protected boolean mPasuing = false;
	private InputMethodManager imm;
	/**
	 * Shared with the adapter, so every change must be followed by notifyDataSetChanged; history
	 * is inserted at index 0 and new messages are appended, keeping older entries first.
	 */
	private List<Message> messageList = new ArrayList<>();
	//消息列表
	private LiveChatAdapter adapter;
	private ListView listView;
	public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;

	//当前统计群组
	private String group_id = "";
	//聊天管理器
	private ChatPresenter presenter;
	//直播流画面
	public TXCloudVideoView mTXCloudVideoView;
	//麦克风相关
	private TCAudioControl mAudioCtrl;
	private PermissionUtils mPermissionUtils;


	/**
	 * "0" means the chat list is shown, "1" means it is hidden; only oprateDanmu changes it.
	 */
	private String state="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in landscape until the countdown finishes, which switches to sensor orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mPermissionUtils = new PermissionUtils(this);
		//检测相机权限
		mPermissionUtils.checkCameraPermission();
		// The flag is read right after checkCameraPermission; when it is false the activity closes
		// without publishing.
		if(BaseApplication.isCamerPermission == false){
			TCLivePublisherActivity.this.finish();
		}else {
			startPublish();
		}
	}

	@Override
	protected void initView() {
		// Switched back to "black" in onDestroy.
		AppConstants.textcolor = "white";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish);
		super.initView();

		// 设置状态栏的颜色
		StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
		// Must be read before the presenter is built, since the presenter is bound to this group
		// id.
		group_id = AppConstants.CourseId;
		//聊天管理器
		presenter = new ChatPresenter(this, group_id, TIMConversationType.Group);

		live_dao_time = (TextView) findViewById(R.id.live_dao_time);
		video_view_beginlive = (TextView) findViewById(R.id.video_view_beginlive);
		video_view_beginlive.setOnClickListener(this);
		//开启弹幕和关闭弹幕
		btn_danmu_img = (ImageView) findViewById(R.id.btn_danmu_img);
		btn_danmu_img.setOnClickListener(this);
		//点击语言聊天输入框的按钮标志
		publish_layout = (LinearLayout) findViewById(R.id.publish_layout);
		publish_input_panel = (ChatInput) findViewById(R.id.publish_input_panel);
		publish_input_panel.setChatView(this);
		publish_input_panel.setViewCreamGone();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		btn_message_input = (ImageView) findViewById(R.id.btn_message_input);
		btn_message_input.setOnClickListener(this);
		//直播流画面
		mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
		mTXCloudVideoView.setOnClickListener(this);
		//麦克风
		mAudioCtrl = (TCAudioControl) findViewById(R.id.layoutAudioControlContainer);
		//聊天历史记录
		listView = (ListView) findViewById(R.id.publish_chat_list);
		//历史消息列表的适配器
		adapter = new LiveChatAdapter(this, R.layout.live_chat_layout, messageList);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		// Returning false leaves scrolling to the list; a press only collapses the input panel.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					publish_input_panel.setInputMode(ChatInput.InputMode.NONE);
				}
				return false;
			}
		});
		//滑动事件监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Index of the first visible row, kept by onScroll so the idle check knows whether the
			// top was reached.
			private int firstItem;
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// When scrolling stops at the top, older history is requested before the oldest
				// loaded message, or with null when nothing is loaded yet.
				if (i == SCROLL_STATE_IDLE && firstItem == 0) {
					presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
				}
			}
			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				firstItem = i;
			}
		});
		//聊天管理器(收取新消息)
		presenter.start();
	}

	@Override
	protected void startPublishImpl() {
		// The same rotation is stored globally and passed to the preview so the picture starts
		// upright.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		AppConstants.ScernDrection = rotation;
		// The audio control is bound to the room before the preview and the base publish step
		// start.
		mAudioCtrl.setPusher(mLiveRoom);
		mTXCloudVideoView.setVisibility(View.VISIBLE);//显示直播view
		mLiveRoom.startLocalPreview(mTXCloudVideoView, rotation);//本地预览
		super.startPublishImpl();
	}

	@Override
	protected void startPublish() {
		// When something is missing, the request has been sent and onRequestPermissionsResult
		// calls startPublishImpl once all are granted.
		if (checkRecordPermission(this)) {
			startPublishImpl();
		}
	}

	/**
	 * Collects whichever of storage, camera and microphone are not yet granted and asks for them
	 * with request code 0; e.g. with only the microphone missing it requests just RECORD_AUDIO and
	 * returns false. Below Android M it returns true at once.
	 */
	public static boolean checkRecordPermission(Activity activity){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permissions.size() != 0) {
				activity.requestPermissions(
						permissions.toArray(new String[permissions.size()]),
						0);
				return false;
			}
		}
		return true;
	}

	//开始直播
	public void starsLive(){
		// Called from the countdown's onFinish.
		startLive();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Without all three permissions nothing was published, so there is nothing to bring back
		// to the foreground.
		if (hasRecordPermission()) {
			if (mPasuing) {
				mPasuing = false;
				if (mLiveRoom != null) {
					mLiveRoom.switchToForeground();
				}
			}
		}
	}

	private boolean hasRecordPermission() {
		// Checks the same three permissions that checkRecordPermission asks for.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mLiveRoom != null) {
			mLiveRoom.pauseBGM();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Marks that a real stop happened so onResume knows to call switchToForeground.
		mPasuing = true;
		if (mLiveRoom != null) {
			mLiveRoom.switchToBackground();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConstants.textcolor = "black";
		// Pending callbacks on the inherited handler are dropped so none runs after the activity
		// is gone.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (presenter != null) {
			presenter.stop();
		}
		//摧毁定时器
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_close:
				// When isEnd is 1 the user must confirm leaving; otherwise the screen records "no"
				// in AppConstants.message and closes at once.
				if(AppConstants.isEnd == 1){
					showComfirmDialog("当前正在直播，是否退出直播？",false);
				}else {
					AppConstants.message = "no";
					TCLivePublisherActivity.this.finish();
				}
				break;
			case R.id.switch_cam://切换摄像头
				if (null != mLiveRoom)
				mLiveRoom.switchCamera();
				break;
			case R.id.btn_danmu_img://弹幕
				oprateDanmu();
				break;
			case R.id.btn_message_input://聊天输入框
				publish_input_panel.setVisibility(View.VISIBLE);
				publish_layout.setVisibility(View.GONE);
				break;
			case R.id.video_view://直播画面
				setInput();
				break;
			case R.id.video_view_beginlive://开启直播标识
				// Swaps the begin label for the countdown text before the timer starts writing
				// into it.
				video_view_beginlive.setVisibility(View.GONE);
				live_dao_time.setVisibility(View.VISIBLE);
				getShowTime();//启动定时器
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	//初始化语音聊天界面
	public void setInput() {
		// Hides the keyboard and the input panel and brings back the bottom bar; each step only
		// acts when its view is in the opposite state.
		if (imm != null) {
			imm.hideSoftInputFromWindow(publish_input_panel.getWindowToken(), 0);
		}
		if (publish_input_panel != null && publish_input_panel.getVisibility() == View.VISIBLE) {
			publish_input_panel.setVisibility(View.GONE);
		}
		if (publish_layout != null && publish_layout.getVisibility() == View.GONE) {
			publish_layout.setVisibility(View.VISIBLE);
		}
	}

	//弹幕开启或者关闭
	public void oprateDanmu() {
		// Hiding the chat list also closes an open input panel and restores the bottom bar;
		// showing the list again only changes the icon and the list.
		if(state.equals("0")){
			state = "1";
			btn_danmu_img.setImageResource(R.drawable.close_damu_img);
			if (listView != null){
				listView.setVisibility(View.GONE);
			}
			if (publish_input_panel.getVisibility() == View.VISIBLE) {
				publish_input_panel.setVisibility(View.GONE);
			}
			if (publish_layout != null && publish_layout.getVisibility() == View.GONE) {
				publish_layout.setVisibility(View.VISIBLE);
			}
		}else{
			btn_danmu_img.setImageResource(R.drawable.dakai_danmu_img);
			state="0";
			if (listView != null){
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void showErrorAndQuit(String errorMsg) {
		super.showErrorAndQuit(errorMsg);
	}

	@Override
	public void triggerSearch(String query, Bundle appSearchData) {
		super.triggerSearch(query, appSearchData);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// checkRecordPermission asks with code 0; once all are granted publishing starts.
		if (requestCode == 0 && isAllGranted(grantResults)) {
			startPublishImpl();
		}
	}

	/**
	 * An empty result is a request cancelled because another was still open, so it grants nothing.
	 */
	public static boolean isAllGranted(int[] grantResults) {
		for (int gra : grantResults) {
			if (gra != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return grantResults.length > 0;
	}
	@Override
	public void showMessage(TIMMessage message) {
		// A null message only refreshes the list without adding anything.
		if (message == null) {
			adapter.notifyDataSetChanged();
		} else {
			Message mMessage = MessageFactory.getMessage(message);
			// Messages the factory cannot map, and custom messages, are left out of this chat
			// list.
			if (mMessage == null || mMessage instanceof CustomMessage) {
				return;
			}
			// Each new message is compared with the last shown message to decide whether to show a
			// time; the first message in an empty list is given null.
			if (messageList.size() == 0){
				mMessage.setHasTime(null);
			}else{
				mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
			}
			messageList.add(mMessage);
			adapter.notifyDataSetChanged();
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	@Override
	public void showMessage(List<TIMMessage> messages) {
		int totals = 0;
		// Each kept message is inserted at index 0, so the batch lands ahead of the existing
		// entries in reverse of its given order; e.g. [c, b, a] becomes [a, b, c, …]. Messages
		// that cannot be mapped, deleted ones, and typing or invalid custom messages are skipped.
		for (int i = 0; i < messages.size(); i++) {
			Message message = MessageFactory.getMessage(messages.get(i));
			if (message == null || messages.get(i).status() == TIMMessageStatus.HasDeleted) {
				continue;
			}
			if (message instanceof CustomMessage
					&& (((CustomMessage) message).getType() == CustomMessage.Type.TYPING
					|| ((CustomMessage) message).getType() == CustomMessage.Type.INVALID)) {
				continue;
			}
			totals++;
			if (i != messages.size() - 1) {
				// Compared with the next element of the batch, which ends up just above it; the
				// last element of the batch has no such neighbour and gets null.
				message.setHasTime(messages.get(i + 1));
				messageList.add(0, message);
			} else {
				message.setHasTime(null);
				messageList.add(0, message);
			}
		}
		adapter.notifyDataSetChanged();
		// totals counts the rows inserted above the old content, so selecting that index keeps the
		// previous first row in view after loading history.
		listView.setSelection(totals);
	}

	@Override
	public void clearAllMessage() {
		messageList.clear();
	}

	@Override
	public void onSendMessageSuccess(TIMMessage message) {
		showMessage(message);
	}

	@Override
	public void onSendMessageFail(int code, String desc, TIMMessage message) {
		switch (code){
			// For code 80001 every listed message with the same unique id gets a description and
			// the list is refreshed; other codes change nothing.
			case 80001:
				for (Message msg : messageList){
					if (msg.getMessage().getMsgUniqueId() == message.getMsgUniqueId()){
						msg.setDesc("发送内容不可以包含敏感词");
						adapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}

	@Override
	public void showRevokeMessage(TIMMessageLocator locator) {

	}

	@Override
	public void sendImage() {
		// The chosen image comes back in onActivityResult under IMAGE_STORE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, IMAGE_STORE);
	}

	@Override
	public void sendPhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Nothing happens when no app can handle the capture intent.
		if (intent.resolveActivity(getPackageManager()) != null) {
			File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
			if (file != null) {
				fileUri = Uri.fromFile(file);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	@Override
	public void sendFile() {

	}

	@Override
	public void sendVideo(String videoPath) {

	}

	@Override
	public void sendText() {
		// The sent message is not added here; it appears when the presenter reports success
		// through onSendMessageSuccess.
		Message message = new TextMessage(publish_input_panel.getText());
		presenter.sendMessage(message.getMessage());
		publish_input_panel.setText("");
		publish_input_panel.setVisibility(View.GONE);
		publish_layout.setVisibility(View.VISIBLE);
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
	public void videoAction() {

	}

	@Override
	public void showDraft(TIMMessageDraft draft) {
		// Draft text is appended to whatever the input already holds.
		publish_input_panel.getText().append(TextMessage.getString(draft.getElems(), this));
	}

	@Override
	public void sending() {

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the pusher orientation from the display rotation after the configuration
		// change.
		setView(getWindowManager().getDefaultDisplay().getRotation());
	}

	public void setView(int rotation) {
		// Maps the display rotation to the pusher's home orientation, e.g. ROTATION_90 to
		// HOME_RIGHT; any other value keeps HOME_DOWN.
		int orientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
		switch (rotation) {
			case Surface.ROTATION_0:
				orientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
				break;
			case Surface.ROTATION_90:
				orientation = TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT;
				break;
			case Surface.ROTATION_180:
				orientation = TXLiveConstants.VIDEO_ANGLE_HOME_UP;
				break;
			case Surface.ROTATION_270:
				orientation = TXLiveConstants.VIDEO_ANGLE_HOME_LEFT;
				break;
		}
		// Render rotation is reset to 0 and the angle is carried by the home orientation in the
		// config instead.
		mLiveRoom.mTXLivePusher.setRenderRotation(0);
		mLiveRoom.config.setHomeOrientation(orientation);
		// For camera capture, applying the config is enough; for screen capture the resolution
		// index is mapped (0→3, 1→4, 2→5), and capture is stopped and restarted so the new config
		// takes effect.
		if (mVideoSrc == VIDEO_SRC_CAMERA) {
			mLiveRoom.mTXLivePusher.setConfig(mLiveRoom.config);
		} else if (VIDEO_SRC_SCREEN == mVideoSrc) {
			// 录屏推流时按当前分辨率切换到对应的横屏分辨率
			switch (mCurrentVideoResolution) {
				case 0:
					mLiveRoom.config.setVideoResolution(3);
					break;
				case 1:
					mLiveRoom.config.setVideoResolution(4);
					break;
				case 2:
					mLiveRoom.config.setVideoResolution(5);
					break;
			}
			mLiveRoom.mTXLivePusher.setConfig(mLiveRoom.config);
			mLiveRoom.mTXLivePusher.stopScreenCapture();
			mLiveRoom.mTXLivePusher.startScreenCapture();
		}
	}

	private static final int VIDEO_SRC_CAMERA = 0;
	private static final int VIDEO_SRC_SCREEN = 1;
	private int mVideoSrc = VIDEO_SRC_CAMERA;
	private int mCurrentVideoResolution = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Capture and pick results both go through showImagePreview; only the preview result under
		// IMAGE_PREVIEW sends an image.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				if (fileUri == null)
					return;
				showImagePreview(fileUri.getPath());
			}
		} else if (requestCode == IMAGE_STORE) {
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}
				showImagePreview(FileUtil.getFilePath(this, data.getData()));
			}
		}
		else if (requestCode == IMAGE_PREVIEW) {
			if (resultCode == RESULT_OK) {
				boolean isOri =  data.getBooleanExtra("isOri", false);
				String path = data.getStringExtra("path");
				File file = new File(path);
				// Rejects a missing or empty file before the size check.
				if (file.exists() == false || file.length() <= 0){
					Toast.makeText(this,"文件不存在",Toast.LENGTH_SHORT).show();
					return;
				}
				// 10 × 1024 × 1024 = 10,485,760 bytes; larger files are refused with a toast.
				if (file.length() > 10 * 1024 * 1024) {
					Toast.makeText(this,"文件太大",Toast.LENGTH_SHORT).show();
					return;
				}
				Message message = new ImageMessage(path, isOri);
				presenter.sendMessage(message.getMessage());
			}
		}
	}

	public void showImagePreview(String path) {
		// A path that FileUtil could not resolve ends here without opening the preview.
		if (path == null) return;
		Intent intent = new Intent(this, ImagePreviewActivity.class);
		intent.putExtra("path", path);
		startActivityForResult(intent, IMAGE_PREVIEW);
	}

	/**
	 * Request codes for the picker and preview, kept apart from the capture code 100.
	 */
	public static final int IMAGE_STORE = 200;
	public static final int IMAGE_PREVIEW = 400;

	public void getShowTime() {
		// Counts down 4000 ms in 1000 ms ticks: a tick with about 3990 ms left shows "3", about
		// 2990 shows "2", and about 1990 or 990 shows "1". On finish the text is hidden, rotation
		// is unlocked and the stream is started.
		countDownTimer = new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished < 2000) {
					live_dao_time.setText("1");
				} else if (millisUntilFinished < 3000) {
					live_dao_time.setText("2");
				} else if (millisUntilFinished < 4000) {
					live_dao_time.setText("3");
				}
			}
			@Override
			public void onFinish() {
				live_dao_time.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				starsLive();
			}
		}.start();
	}

}
