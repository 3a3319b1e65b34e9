/*
 * Plays a course video, or a comma-separated series of video segments, through TXVodPlayer, and
 * shows the course details, likes, view count, sharing and purchase around it. onCreate builds the
 * player, and initData reads the intent extras, shows a loading dialog and requests the course
 * info; the request helpers answer through handleResult, which dispatches by request code and
 * dismisses the dialog. detalData fills the screen from that info and re-splits the server play
 * URL into playUrls and list, which share the index count. Playback starts only after the play
 * button leads to a permission request whose "0000" answer sets quanxian and calls startPlay;
 * stopPlay then moves count to the next segment each time one ends. courserId is static, so every
 * instance of this activity shares it.
 */
package com.talranix.xindai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.activity.base.AbsFragmentActivity;
import com.talranix.xindai.activity.base.IPage;
import com.talranix.xindai.adapter.CouserIdAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CourseSelectBean;
import com.talranix.xindai.bean.CouserInfoMessageBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.fragment.course.TcVodCourseIntroduceFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserCollectionUtils;
import com.talranix.xindai.http.rquest.CouserInfoMessageHttp;
import com.talranix.xindai.http.rquest.LiveViewsNumberHttp;
import com.talranix.xindai.http.rquest.QuanxianHttp;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.CourseBuyUtils;
import com.talranix.xindai.utils.DensityUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.view.dialog.ShowDialog;
import com.talranix.xindai.view.list.MultiGridView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, playback event listener, page provider for the fragment
 * tabs and HTTP result handler, so each of these callbacks comes back to the methods below.
 */
public class TCVodPlayerActivity extends AbsFragmentActivity implements View.OnClickListener, ITXVodPlayListener, IPage, IResultHandler {
	public static final int ACTIVITY_TYPE_REALTIME_PLAY = 5;
	protected TXCloudVideoView mTXCloudVideoView;
	private TXVodPlayer mTXVodPlayer;
	private TXVodPlayConfig mTXConfig;
	/**
	 * Set to true only when startPlay gets 0 from the player, and cleared by stopPlay and destory;
	 * play_btn uses it to choose between pause/resume and a fresh startPlay.
	 */
	private boolean mPlaying = false;

	protected String mPlayUrl = "http://2527.vod.myqcloud.com/2527_000007d04afea41591336f60841b5774dcfd0001.f0.flv";
	private ImageView mPlayIcon;
	private TextView mTextProgress;
	private TextView progress_timetal;
	private SeekBar mSeekBar;
	/**
	 * Time in milliseconds of the last progress refresh or seek release; progress events that
	 * arrive within 500 ms of it are dropped.
	 */
	private long mTrackingTouchTS = 0;
	/**
	 * True while the user drags the seek bar, so progress events don't move the thumb under the
	 * finger.
	 */
	private boolean mStartSeek = false;
	/**
	 * Pause state chosen by the user through play_btn; onResume resumes the player only while this
	 * is false, and a PLAY_END event resets it.
	 */
	private boolean mVideoPause = false;

	private FrameLayout testvoid_progressbar;
	private FrameLayout testvoid_progressbar_loading;
	private RelativeLayout progressbar_container;
	private RelativeLayout vod_play_img_layout;
	private RelativeLayout vod_play_btn_layout;
	private ImageView vod_play_img;
	private TextView vod_live_collectionnumber;
	private TextView vod_live_looknumber;
	private ImageView vod_live_share;
	private ImageView vod_live_collection;
	private ImageView vod_play_btn;
	private TextView no_net_tryagin;
	private RelativeLayout no_net_tryaginLayout;
	private ImageView jianjie_tabline;
	private ImageView kecheng_tabline;
	protected ImageView backImg;

	private MultiGridView couser_id_list;
	private ImageView couser_id_list_line;

	/**
	 * Render mode and rotation are toggled together by selectScreen; setView turns the rotation
	 * into a requested screen orientation.
	 */
	private int mCurrentRenderMode;
	private int mCurrentRenderRotation;

	// 历史列表和历史课程
	private RadioGroup bottom_Rg;
	/**
	 * Id of the checked tab radio button, so that checking the same one again does nothing.
	 */
	private int currentId;

	// 课程简介
	public String lecturerId = "";
	private TcVodCourseIntroduceFragment mTcVodCourseIntroduceFragment;
	// 历史课程
	private TcVodCourseIntroduceFragment.TcVodHistoryCourseFragment mTcVodHistoryCourseFragment;

	private LiveViewsNumberHttp liveViewsNumberHttp;
	private SelectPeopleHttp mSelectPeopleHttp;
	private QuanxianHttp mQuanxianHttp;
	private CouserInfoMessageHttp mCouserInfoMessageHttp;

	private BaseBean mBaseBean;
	private CouserInfoMessageBean mCouserInfoMessageBean;

	private ImageView expand;
	private RelativeLayout video_viewlayout;
	private RelativeLayout rl_play_root;
	private CouserIdAdapter mCouserIdAdapter;
	/**
	 * Segment URLs when the play URL holds commas, otherwise an empty array; stopPlay takes length
	 * 0 to mean a single video.
	 */
	private String[] playUrls = {};
	/**
	 * Index into playUrls and list of the segment now playing; startPlay sets the portrait
	 * rendering only when it is 0.
	 */
	private int count = 0;
	/**
	 * One CourseSelectBean per segment, flagged "select" or "unselect", backing CouserIdAdapter;
	 * after splitPlayUrl its indices match playUrls.
	 */
	private List<CourseSelectBean> list = new ArrayList<CourseSelectBean>();
	/**
	 * Filled from the SelectPeopleHttp answer as code to value, and cleared and nulled when the
	 * activity is torn down.
	 */
	public Map<String, String> tableMap = new HashMap<>();
	private String code = "",value;
	/**
	 * "yes" or "no"; decides whether a tap on the collection icon collects or uncollects, and
	 * which way detalCollection moves lickNum.
	 */
	private String isCollection = "no"; //是否收藏否
	/**
	 * Becomes "yes" only in detalJurisdiction on a "0000" answer and is reset to "no" by
	 * getCouserInfo; elseCouserPlay switches segments only while it is "yes".
	 */
	private String quanxian = "no"; //是否有权限
	private DialogLoading mDialogLoading;
	private TelephonyManager tm;
	private PhoneStateListener mPhoneListener = null;//通话状态的监听接口
	private ShareUtils mShareUtils;
	/**
	 * Posts the delayed runnables that hide the controls and back button 3000 ms after playback
	 * starts or they are shown.
	 */
	private Handler hand = new Handler();
	private CouserCollectionUtils mCouserCollectionUtils;
	/**
	 * Like count shown next to the collection icon: set from the course info, then moved by one
	 * locally on each successful collect or uncollect.
	 */
	private int lickNum =0;
	private CourseBuyUtils mCourseBuyUtils; //购买课程
	/**
	 * Static, so it outlives this instance and is shared; set from the intent, onNewIntent and
	 * startelsePanduan, and sent with every course request.
	 */
	public static String courserId = "";
	private static String clubResponsibleId = "";
	/**
	 * Set once the user accepts the mobile-data dialog and never cleared, so later startPlay calls
	 * in this activity skip the dialog.
	 */
	private boolean isNoWiFiPlay;
	/**
	 * Index of the shown tab: 0 for the course intro fragment, 1 for the history fragment,
	 * matching the order in putFragments.
	 */
	public static int currentIndex;

	/**
	 * Adds the keep-screen-on and turn-screen-on window flags before the layout id is handed back;
	 * on any exception it finishes and returns 0.
	 */
	@Override
	public int getRootViewID() {
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return R.layout.activity_vod_play;
		}catch (Exception e){
			finish();
		}
		return 0;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup finishes the activity instead of leaving it half built.
		try {
			super.onCreate(savedInstanceState);
			rl_play_root = (RelativeLayout) findViewById(R.id.rl_play_root);
			getTableName();
			StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
			// The player must exist before initView and the phone listener, which both use it.
			if (mTXVodPlayer == null) {
				mTXVodPlayer = new TXVodPlayer(this);
			}
			// The segment list views are found here, before initData, because initData sets their
			// visibility and adapter and onItemClick registers on couser_id_list.
			couser_id_list = (MultiGridView) findViewById(R.id.couser_id_list);
			couser_id_list_line = (ImageView) findViewById(R.id.couser_id_list_line);
			initData();
			initView();

			// The listener holds the player through a weak reference; it is registered for call
			// state here and unregistered with LISTEN_NONE in onDestroy.
			mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
			tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}catch (Exception e){
			finish();
		}
	}
	/**
	 * Asks for the "CLUB_COURSE" code table; handleResult puts each returned code and value into
	 * tableMap.
	 */
	public void getTableName() {
		if (mSelectPeopleHttp == null) {
			mSelectPeopleHttp = new SelectPeopleHttp(this, RequestCode.SelectPeopleHttp);
		}
		mSelectPeopleHttp.setType("CLUB_COURSE");
		mSelectPeopleHttp.post();
	}
	/**
	 * Checks whether the stored user may play courserId; the answer reaches detalJurisdiction,
	 * which either plays or opens the purchase popup.
	 */
	public void requestQuanxian() {
		String user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (mQuanxianHttp == null) {
			mQuanxianHttp = new QuanxianHttp(this, RequestCode.QuanxianHttp);
		}
		mQuanxianHttp.setCourseId(courserId);
		mQuanxianHttp.setClubResponsibleId(user_id);
		mQuanxianHttp.post();
	}
	/**
	 * Reports one more view of courserId; handleResult only logs the answer.
	 */
	public void getLiveViewsNumber() {
		if (liveViewsNumberHttp == null) {
			liveViewsNumberHttp = new LiveViewsNumberHttp(this, RequestCode.LiveViewsNumberHttp);
		}
		liveViewsNumberHttp.setCourseId(courserId);
		liveViewsNumberHttp.post();
	}
	/**
	 * Reads the intent extras: "void_url" may hold several segment URLs split by commas; for
	 * "a,b,c" list gets three beans, only the first marked "select", and mPlayUrl becomes "a". A
	 * missing "void_url" leaves mPlayUrl empty, and courserId keeps its static value unless
	 * "courseId" is present; clubResponsibleId is read only together with courseId.
	 */
	public void initData() {
		if (getIntent() != null) {
			if (getIntent().getStringExtra("void_url") != null) {
				mPlayUrl = getIntent().getStringExtra("void_url");
				// Same split as splitPlayUrl. Here list is appended to without being cleared first.
				if (mPlayUrl.contains(",")) {
					couser_id_list_line.setVisibility(View.VISIBLE);
					couser_id_list.setVisibility(View.VISIBLE);
					playUrls = mPlayUrl.split(",");
					count = 0;
					for (int i = 0; i < playUrls.length; i++) {
						if (i == 0) {
							CourseSelectBean mCourseSelectBean = new CourseSelectBean(playUrls[i], "select");
							list.add(mCourseSelectBean);
						} else {
							CourseSelectBean mCourseSelectBean = new CourseSelectBean(playUrls[i], "unselect");
							list.add(mCourseSelectBean);
						}
					}
					mPlayUrl = playUrls[0];
					mCouserIdAdapter = new CouserIdAdapter(list, this);
					couser_id_list.setAdapter(mCouserIdAdapter);
				} else {
					couser_id_list_line.setVisibility(View.GONE);
					couser_id_list.setVisibility(View.GONE);
				}
			} else {
				mPlayUrl = "";
			}
			if (getIntent().getStringExtra("courseId") != null) {
				courserId = getIntent().getStringExtra("courseId");
				if (getIntent().getStringExtra("clubResponsibleId") != null) {
					clubResponsibleId = getIntent().getStringExtra("clubResponsibleId");
				}
			}
			if (getIntent().getStringExtra("lecturerId") != null) {
				lecturerId = getIntent().getStringExtra("lecturerId");
			}
			// The purchase helper is bound to the course id as it stands now; startelsePanduan
			// builds a new one when the course changes.
			if (mCourseBuyUtils == null) {
				mCourseBuyUtils = new CourseBuyUtils(this, rl_play_root, courserId);
			}
			if (mDialogLoading == null) {
				mDialogLoading = new DialogLoading(this);
			}
			// The dialog stays up until handleResult receives an answer of any kind.
			mDialogLoading.showloading();
			getCouserInfo();
		}
		// Registers the segment tap listener even when there is no intent.
		onItemClick();
	}
	/**
	 * Resetting quanxian here means a newly loaded course needs a new permission answer before
	 * segment taps can play anything.
	 */
	public void getCouserInfo() {
		quanxian = "no";
		String user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (mCouserInfoMessageHttp == null) {
			mCouserInfoMessageHttp = new CouserInfoMessageHttp(this, RequestCode.CouserInfoMessageHttp);
		}
		mCouserInfoMessageHttp.setCourseId(courserId);
		mCouserInfoMessageHttp.setClubResponsibleId(user_id);
		mCouserInfoMessageHttp.post();
	}
	/**
	 * A tap marks only the tapped bean as "select", sets count to it so that automatic advance in
	 * stopPlay continues from there, and plays it through elseCouserPlay. count and the marks
	 * change even when quanxian is "no" and nothing is played.
	 */
	public void onItemClick() {
		couser_id_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPlayUrl = list.get(position).getCourseUrl();
				count = position;
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(i).setIsselect("select");
					} else {
						list.get(i).setIsselect("unselect");
					}
				}
				mCouserIdAdapter.setData(list);
				mCouserIdAdapter.notifyDataSetChanged();
				elseCouserPlay(mPlayUrl);
			}
		});
	}
	@Override
	public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
		// First frame shown: the error and first-load overlays go away and the controls are hidden
		// 3 seconds later.
		if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
			hand.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressbar_container.setVisibility(View.GONE);
					backImg.setVisibility(View.GONE);
				}
			},3000);
			no_net_tryaginLayout.setVisibility(View.GONE);
			if (testvoid_progressbar != null) {
				testvoid_progressbar.setVisibility(View.GONE);
			}

		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			// Any progress event means data is flowing, so the buffering spinner and the retry
			// layout are hidden.
			if (testvoid_progressbar_loading != null && testvoid_progressbar_loading.getVisibility() == View.VISIBLE) {
				testvoid_progressbar_loading.setVisibility(View.GONE);
			}
			if (no_net_tryaginLayout != null && no_net_tryaginLayout.getVisibility() == View.VISIBLE) {
				no_net_tryaginLayout.setVisibility(View.GONE);
			}
			if (mStartSeek) {
				return;
			}
			// Both values are whole seconds; 3725 is shown as 3725/3600 = 1, (3725%3600)/60 = 2,
			// 3725%60 = 5, that is 01:02:05.
			int progress = param.getInt("EVT_PLAY_PROGRESS");
			int duration = param.getInt("EVT_PLAY_DURATION");
			long curTS = System.currentTimeMillis();
			// Limits the refresh to one every 500 ms; since onStopTrackingTouch also stamps
			// mTrackingTouchTS, progress from before the seek is ignored for half a second.
			if (Math.abs(curTS - mTrackingTouchTS) < 500) {
				return;
			}
			mTrackingTouchTS = curTS;
			if (mPlayIcon != null) {
				mPlayIcon.setImageResource(R.drawable.play_pause);
			}
			if (mSeekBar != null) {
				mSeekBar.setProgress(progress);
			}
			if (mTextProgress != null) {
				mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, (progress % 60)));
			}
			if (progress_timetal != null) {
				progress_timetal.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 60)));
			}
			if (mSeekBar != null) {
				// The maximum comes from each event, so the bar follows the duration of the
				// current segment.
				mSeekBar.setMax(duration);
			}

		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
			// stopPlay either ends playback or, with segments left, starts the next one; in that
			// case the reset below still runs and the next progress event rewrites the times and
			// the icon.
			stopPlay(false);
			mVideoPause = false;
			if (mTextProgress != null) {
				mTextProgress.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
			}
			if (progress_timetal != null) {
				progress_timetal.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
			}

			if (mSeekBar != null) {
				mSeekBar.setProgress(0);
			}

			if (mPlayIcon != null) {
				mPlayIcon.setImageResource(R.drawable.play_start);
			}
			progressbar_container.setVisibility(View.VISIBLE);
			backImg.setVisibility(View.VISIBLE);
		} else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {

		} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
			// On disconnect the retry layout is shown; its button calls startPlay again.
			testvoid_progressbar_loading.setVisibility(View.GONE);
			no_net_tryaginLayout.setVisibility(View.VISIBLE);
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
			// 缓冲开始
			no_net_tryaginLayout.setVisibility(View.GONE);
			if (testvoid_progressbar_loading != null) {
				testvoid_progressbar_loading.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onNetStatus(TXVodPlayer player, Bundle status) {
	}

	@Override
	public void putFragments(ArrayList<Fragment> mFragments) {
		// The intro fragment is page 0 and the history fragment page 1, matching currentIndex and
		// getDefaultIndex; only the history fragment is given this activity.
		mTcVodCourseIntroduceFragment = new TcVodCourseIntroduceFragment();
		mTcVodHistoryCourseFragment = new TcVodCourseIntroduceFragment.TcVodHistoryCourseFragment();
		mTcVodHistoryCourseFragment.setActivity(this);
		mFragments.add(mTcVodCourseIntroduceFragment);
		mFragments.add(mTcVodHistoryCourseFragment);
	}

	/**
	 * Results are told apart by requestCode. The loading dialog is
	 * dismissed after every response, whichever request it answers.
	 */
	@Override
	public void handleResult(String result, String requestCode) {
		if (requestCode.equals(RequestCode.SelectPeopleHttp)) {
			if (result != null && !result.equals("")) {
				// Each array item is turned into a SelectPeopleBean; a code that appears twice
				// keeps the later value.
				com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(result);
				for (int i = 0; i < jsonArray.size(); i++) {
					SelectPeopleBean bean = GsonUtils.jsonToBean(jsonArray.getString(i), SelectPeopleBean.class);
					tableMap.put(bean.getCode(), bean.getValue());
				}
			}
		} else if (requestCode.equals(RequestCode.QuanxianHttp)) {
			if (result != null && !result.equals("")) {
				BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
				if (bean != null) {
					// Permission answers with code "0000" start playback; others open the purchase
					// popup.
					detalJurisdiction(bean);
				}
			}
			if (mDialogLoading != null) {
				mDialogLoading.dismiss();
			}
		} else if (requestCode.equals(RequestCode.LiveViewsNumberHttp)) {//观看人数
			Log.e("aaabbb", "handleResult: LiveViewsNumberHttp"+result );
		}else if (requestCode.equals(RequestCode.CouserCollectionHttp)) {
				mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if (mBaseBean != null) {
				detalCollection(mBaseBean);
			}
		}else if (requestCode.equals(RequestCode.CouserCancleCollectionHttp)) {
				mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if (mBaseBean != null) {
				detalCollection(mBaseBean);
			}
		}else if (requestCode.equals(RequestCode.CouserInfoMessageHttp)) {//普通课程里


			// An empty body leaves the screen unchanged; the dialog is still dismissed below.
			if (result != null && !result.equals("")) {
				mCouserInfoMessageBean = GsonUtils.jsonToBean(result, CouserInfoMessageBean.class);
				if (mCouserInfoMessageBean != null) {
					detalData();
				}
			}
		}
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
		}
	}
	/**
	 * Acts only on "0000" with returnData present. The share data follows the course shown.
	 * mPlayUrl is replaced by the server URL and split again by splitPlayUrl, but playback is not
	 * started here.
	 */
	public void detalData() {
		if (mCouserInfoMessageBean.getReturnCode().equals("0000")) {
			if (mCouserInfoMessageBean.getReturnData() != null) {
				if (mShareUtils == null) {
					mShareUtils = new ShareUtils(this, rl_play_root, "0");
					mShareUtils.setActivityType("TCVodPlayerActivity");
				}
				// The share link, title, intro and cover follow the course now loaded, so a course
				// switch updates what is shared.
				mShareUtils.setShareData(AppConstants.BASE_URL + "front/r8countselorIos/share.jsp?courseId="+courserId, mCouserInfoMessageBean.getReturnData().getCourseName(), mCouserInfoMessageBean.getReturnData().getCourseIntro(), AppConstants.IMAGE_URL + mCouserInfoMessageBean.getReturnData().getCourseCover(),  courserId,  lecturerId, "2", " ", "normalCourse");
				if (mCourseBuyUtils != null) {
					// Price and description for the purchase popup come from the same answer.
					mCourseBuyUtils.setPrice(String.valueOf(mCouserInfoMessageBean.getReturnData().getMoney()));
					mCourseBuyUtils.setDesc(mCouserInfoMessageBean.getReturnData().getCourseName());
				}

				vod_live_looknumber.setText(mCouserInfoMessageBean.getReturnData().getLiveViewsNumber() + "人看过");
				lickNum = mCouserInfoMessageBean.getReturnData().getLikeNumber();
				vod_live_collectionnumber.setText(""+lickNum);
				mPlayUrl = mCouserInfoMessageBean.getReturnData().getPlayUrl();
				// An isPraise of 1 means the user has already collected the course, which sets the
				// next tap to uncollect.
				if (mCouserInfoMessageBean.getReturnData().getIsPraise() == 1) {
					isCollection = "yes";
					vod_live_collection.setImageResource(R.drawable.collection_icon);
				} else {
					isCollection = "no";
					vod_live_collection.setImageResource(R.drawable.collection_unselect);
				}
				// Must run after mPlayUrl is replaced above, since it splits that value and resets
				// list, playUrls and count.
				splitPlayUrl();
				// Only a non-empty cover name is loaded, drawn with rounded corners into the cover
				// image shown before playback.
				if (mCouserInfoMessageBean.getReturnData().getCourseCover() != null && !mCouserInfoMessageBean.getReturnData().getCourseCover().equals("")) {
					Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + mCouserInfoMessageBean.getReturnData().getCourseCover()).bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL)).into(vod_play_img);
				}
			}
		}
	}

	/**
	 * Clears list and rebuilds it from mPlayUrl. With "u1,u2" playUrls has two entries, list two
	 * beans with "u1" selected, and mPlayUrl becomes "u1". Java's split drops trailing empty
	 * strings, so "u1,u2," also gives two. Without a comma playUrls becomes empty and count is
	 * left as it was.
	 */
	public void splitPlayUrl() {
		if(list!=null){
			list.clear();
		}
		if (mPlayUrl.contains(",")) {// 多段视频的播放地址以“,”隔开
			couser_id_list_line.setVisibility(View.VISIBLE);
			couser_id_list.setVisibility(View.VISIBLE);
			playUrls = mPlayUrl.split(",");
			count = 0;
			for (int i = 0; i < playUrls.length; i++) {
				if (i == 0) {
					CourseSelectBean mCourseSelectBean = new CourseSelectBean(playUrls[i], "select");
					list.add(mCourseSelectBean);
				} else {
					CourseSelectBean mCourseSelectBean = new CourseSelectBean(playUrls[i], "unselect");
					list.add(mCourseSelectBean);
				}
			}
			mPlayUrl = playUrls[0];
			// A new adapter is made each time, so the grid shows the rebuilt list.
			mCouserIdAdapter = new CouserIdAdapter(list, this);
			couser_id_list.setAdapter(mCouserIdAdapter);
		} else {
			couser_id_list_line.setVisibility(View.GONE);
			couser_id_list.setVisibility(View.GONE);
			playUrls = new String[0];
		}
	}
	/**
	 * On "0000" the collected state, icon and like count flip together by one; any other code
	 * shows the server message and changes nothing.
	 */
	public void detalCollection(BaseBean bean) {
		if (bean.getReturnCode().equals("0000")) {
			if (isCollection.equals("no")) {
				isCollection = "yes";
				lickNum = lickNum+1;
				vod_live_collectionnumber.setText(""+lickNum);
				vod_live_collection.setImageResource(R.drawable.collection_icon);
			} else if (isCollection.equals("yes")) {
				isCollection = "no";
				lickNum = lickNum-1;
				vod_live_collectionnumber.setText(""+lickNum);
				vod_live_collection.setImageResource(R.drawable.collection_unselect);
			}
		} else {
			ToastUtils.getInstance(BaseApplication.getInstance()).show("" + bean.getReturnMsg());
		}
	}

	/**
	 * Binds the views and registers this activity for their clicks; rendering starts portrait with
	 * ADJUST_RESOLUTION and the tabs start on the course intro.
	 */
	private void initView() {
		vod_play_img_layout = (RelativeLayout) findViewById(R.id.vod_play_img_layout);
		vod_play_img = (ImageView) findViewById(R.id.vod_play_img);
		vod_live_collectionnumber = (TextView) findViewById(R.id.vod_live_collectionnumber);
		vod_live_looknumber = (TextView) findViewById(R.id.vod_live_looknumber);
		vod_live_share = (ImageView) findViewById(R.id.vod_live_share);
		vod_live_collection = (ImageView) findViewById(R.id.vod_live_collection);
		vod_live_collection.setOnClickListener(this);
		vod_live_share.setOnClickListener(this);
		progressbar_container = (RelativeLayout) findViewById(R.id.progressbar_container);
		vod_play_btn = (ImageView) findViewById(R.id.vod_play_btn);
		vod_play_btn.setOnClickListener(this);
		vod_play_btn_layout = (RelativeLayout) findViewById(R.id.vod_play_btn_layout);
		// video 加载失败
		no_net_tryagin = (TextView) findViewById(R.id.no_net_tryagin);
		no_net_tryagin.setOnClickListener(this);
		no_net_tryaginLayout = (RelativeLayout) findViewById(R.id.no_net_tryaginLayout);
		jianjie_tabline = (ImageView) findViewById(R.id.jianjie_tabline);
		kecheng_tabline = (ImageView) findViewById(R.id.kecheng_tabline);
		backImg = (ImageView) findViewById(R.id.live_horizontal_quite);
		expand = (ImageView) findViewById(R.id.expand);
		expand.setOnClickListener(this);
		backImg.setOnClickListener(this);
		testvoid_progressbar = (FrameLayout) findViewById(R.id.testvoid_progressbar);
		testvoid_progressbar_loading = (FrameLayout) findViewById(R.id.testvoid_progressbar_loading);
		// 横竖方向
		mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
		mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
		// 课程简介
		bottom_Rg = (RadioGroup) findViewById(R.id.tc_vod_Rg);
		bottom_Rg.setOnCheckedChangeListener(new MyRadioCheckedListener());
		currentId = R.id.tc_vod_kechengjianjie_Rb;
		video_viewlayout = (RelativeLayout) findViewById(R.id.video_viewlayout);

		LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(this);
		mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
		mTXCloudVideoView.setOnClickListener(this);
		mTextProgress = (TextView) findViewById(R.id.progress_time);
		progress_timetal = (TextView) findViewById(R.id.progress_timetal);
		mPlayIcon = (ImageView) findViewById(R.id.play_btn);
		mPlayIcon.setOnClickListener(this);

		mSeekBar = (SeekBar) findViewById(R.id.seekbar);

		// onProgressChanged fires for user drags and for setProgress from onPlayEvent, so the
		// labels follow both; with a maximum of 125 the total reads 00:02:05.
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mTextProgress != null) {
					mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60,
							(progress % 60)));
				}
				if (progress_timetal != null) {
					progress_timetal.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60,
							(seekBar.getMax() % 3600 % 60)));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mStartSeek = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks to the bar value in seconds and stamps the time so the 500 ms throttle in
				// onPlayEvent skips stale progress.
				mTXVodPlayer.seek(seekBar.getProgress());
				mTrackingTouchTS = System.currentTimeMillis();
				mStartSeek = false;
			}
		});

	}

	/**
	 * Swaps the cover and big play button for the video view and controls, then configures and
	 * starts the player. The listener is set again on every call because stopPlay on the last
	 * segment removes it. Playback starts right away on "WIFI" or "NoNet", or once the user has
	 * accepted mobile data; otherwise the data dialog is shown and its OK calls this method again.
	 */
	protected void startPlay() {
		progressbar_container.setVisibility(View.VISIBLE);
		backImg.setVisibility(View.VISIBLE);
		if (vod_play_btn != null) {
			vod_play_btn.setVisibility(View.GONE);
		}
		if (testvoid_progressbar != null) {
			testvoid_progressbar.setVisibility(View.VISIBLE);
		}
		if (vod_play_btn_layout != null) {
			vod_play_btn_layout.setVisibility(View.GONE);
		}
		if (mTXCloudVideoView != null) {
			mTXCloudVideoView.setVisibility(View.VISIBLE);
		}
		if (vod_play_img_layout != null) {
			vod_play_img_layout.setVisibility(View.GONE);
		}
		if (progressbar_container != null) {
			progressbar_container.setVisibility(View.VISIBLE);
		}

		if (mPlayIcon != null) {
			mPlayIcon.setImageResource(R.drawable.play_pause);
		}
		mTXConfig = new TXVodPlayConfig();
		// 设置播放器渲染模式
		mTXVodPlayer.setPlayerView(mTXCloudVideoView);
		// Only the first segment forces portrait rendering and orientation; later segments keep
		// whatever orientation the user chose.
		if (count == 0) {
			mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
			mTXVodPlayer.setRenderMode(mCurrentRenderMode);
			setView();
		}
		// 设置监听
		mTXVodPlayer.setVodListener(this);

		// 配置播放器
		mTXVodPlayer.setConfig(mTXConfig);
		mTXVodPlayer.setAutoPlay(true);
		// 开启硬解
		mTXVodPlayer.enableHardwareDecode(true);

		if ((BaseApplication.GetNetworkType().equals("NoNet") || BaseApplication.GetNetworkType().equals("WIFI")) || isNoWiFiPlay){
			int result = mTXVodPlayer.startPlay(mPlayUrl);

			// A non-zero start result stops the player and finishes the activity.
			if (result != 0) {
				Intent rst = new Intent();
				if (-1 == result) {
					rst.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
				} else {
					rst.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
				}
				stopPlay(true);
				finish();
			} else {
				mPlaying = true;
			}
		}else {
			showNetTipDialog();
		}
	}

	/**
	 * With no segments the player is just stopped. With segments and count at the last index, the
	 * listener is removed and the player stopped; otherwise the next bean is marked, count grows
	 * by one and startPlay plays playUrls[count]. For three segments, an end at count 0 plays
	 * index 1, and an end at count 2 stops.
	 */
	protected void stopPlay(boolean clearLastFrame) {
		if (playUrls.length == 0) {
			if (mTXVodPlayer != null) {
				mPlaying = false;
				mTXVodPlayer.stopPlay(clearLastFrame);
			}
		} else {
			if (count == playUrls.length - 1) {
				if (mTXVodPlayer != null) {
					mTXVodPlayer.setVodListener(null);
					mTXVodPlayer.stopPlay(clearLastFrame);
					mPlaying = false;
				}
			} else {
				// 自动切到下一段视频
				for (int i = 0; i < playUrls.length; i++) {
					if (i == count + 1) {
						list.get(i).setIsselect("select");
					} else {
						list.get(i).setIsselect("unselect");
					}
				}
				mCouserIdAdapter.setData(list);
				mCouserIdAdapter.notifyDataSetChanged();

				count = count + 1;
				mPlayUrl = playUrls[count];
				if (testvoid_progressbar != null) {
					testvoid_progressbar.setVisibility(View.VISIBLE);
				}
				startPlay();
			}
		}
	}
	/**
	 * Releases the player and the code-table request and nulls them; after this selectScreen
	 * returns early because the player is null.
	 */
	public void destory() {
		if (mTXVodPlayer != null) {
			mTXVodPlayer.setVodListener(null);
			mTXVodPlayer.stopPlay(true);
			mPlaying = false;
			mTXVodPlayer = null;
		}
		if (mSelectPeopleHttp != null) {
			mSelectPeopleHttp.destroyHttp();
			mSelectPeopleHttp = null;
		}
		if (tableMap != null) {
			tableMap.clear();
			tableMap = null;
		}
		if (mCouserIdAdapter != null) {

			mCouserIdAdapter = null;
		}

	}
	@Override
	public void onClick(View v) {
		// Views are told apart by id; the collection tap's answer arrives in handleResult as a
		// collect or uncollect result.
		int id = v.getId();
		switch (id) {
			case R.id.vod_live_collection:
				String user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
				if (mCouserCollectionUtils == null) {
					mCouserCollectionUtils = new CouserCollectionUtils(this);
				}
				if (isCollection.equals("no")) {
					mCouserCollectionUtils.collection(user_id, courserId);
				} else if (isCollection.equals("yes")) {
					mCouserCollectionUtils.uncollection(user_id, courserId);
				}
				break;
			case R.id.vod_live_share:
				if (mShareUtils != null) {
					mShareUtils.initPop();
				}
				break;

			case R.id.play_btn:
				// While a video is loaded the button toggles pause and resume and flips
				// mVideoPause; otherwise it starts playback from mPlayUrl.
				if (mPlaying) {
					if (mVideoPause) {
						mTXVodPlayer.resume();
						if (mPlayIcon != null) {
							mPlayIcon.setImageResource(R.drawable.play_pause);
						}
					} else {
						mTXVodPlayer.pause();
						if (mPlayIcon != null) {
							mPlayIcon.setImageResource(R.drawable.play_start);
						}
					}
					mVideoPause = !mVideoPause;
				} else {
					if (mPlayIcon != null) {
						mPlayIcon.setImageResource(R.drawable.play_pause);
					}
					startPlay();

				}
				break;
			case R.id.video_view:
				// A tap on the video toggles the controls and the back button each on its own;
				// when both end up visible they are hidden again after 3 seconds.
				if (progressbar_container != null) {
					if (progressbar_container.getVisibility() == View.VISIBLE) {
						progressbar_container.setVisibility(View.GONE);
					} else {
						progressbar_container.setVisibility(View.VISIBLE);
					}
				}
				if (backImg != null) {
					if (backImg.getVisibility() == View.VISIBLE) {
						backImg.setVisibility(View.GONE);
					} else {
						backImg.setVisibility(View.VISIBLE);
					}
				}
				if (progressbar_container.getVisibility() == View.VISIBLE && backImg.getVisibility() == View.VISIBLE) {
					hand.postDelayed(new Runnable() {
						@Override
						public void run() {
							progressbar_container.setVisibility(View.GONE);
							backImg.setVisibility(View.GONE);
						}
					},3000);
				}
				break;
			case R.id.expand:
				selectScreen();
				break;
			case R.id.live_horizontal_quite:
				// In landscape the back icon only returns to portrait; in portrait it stops the
				// player and finishes after setting AppConstants.message to "no".
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					selectScreen();
				} else {
					mTXVodPlayer.stopPlay(true);
					AppConstants.message = "no";
					finish();
				}
				;
				break;
			case R.id.no_net_tryagin:
				startPlay();
				break;
			case R.id.vod_play_btn:
				// The big play button needs a usable network and a stored member phone before
				// asking the server for permission; playback starts only if that answer is "0000".
				if (CommonUtils.netUsable()) {
					if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
						function();
					} else {
						ToastUtils.getInstance(BaseApplication.getInstance()).show("请登录客户端");
					}
				} else {
					ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Switches the fragment page when a different tab is checked; checking the current one or an
	 * unknown id does nothing.
	 */
	private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radiogroup, int radioId) {
			if (currentId == radioId) {
				return;
			}
			if (radioId == R.id.tc_vod_kechengjianjie_Rb) {
				jianjie_tabline.setVisibility(View.VISIBLE);
				kecheng_tabline.setVisibility(View.INVISIBLE);
				currentIndex = 0;
				switchPage(currentIndex);
				currentId = radioId;
				if (currentIndex == 1) {
					mTcVodHistoryCourseFragment.onPause();
				}

			} else if (radioId == R.id.tc_vod_lishikecheng_Rb) {
				jianjie_tabline.setVisibility(View.INVISIBLE);
				kecheng_tabline.setVisibility(View.VISIBLE);
				currentIndex = 1;
				switchPage(currentIndex);
				currentId = radioId;
				if (currentIndex == 0) {
					mTcVodCourseIntroduceFragment.onPause();
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Background pauses always; coming back resumes only when the user had not paused, so a manual
	 * pause survives leaving the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoPause == false) {
			mTXVodPlayer.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mTXVodPlayer.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// destory runs first so the player stops before the phone listener, helpers and requests
		// are released.
		super.onDestroy();
		Glide.get(this).clearMemory();
		destory();
		if(tm!=null&&mPhoneListener!=null){
			tm.listen(mPhoneListener,PhoneStateListener.LISTEN_NONE);
			tm = null;
		}
		mPhoneListener = null;
		if (mShareUtils != null) {
			mShareUtils.ondestory();
			mShareUtils = null;
		}
		if (mCourseBuyUtils != null) {
			mCourseBuyUtils.ondestory();
			mCourseBuyUtils = null;
		}
		if (mQuanxianHttp != null) {
			mQuanxianHttp.destroyHttp();
			mQuanxianHttp = null;
		}
		if (liveViewsNumberHttp != null) {
			liveViewsNumberHttp.destroyHttp();
			liveViewsNumberHttp = null;
		}
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
			mDialogLoading = null;
		}
		if (mSelectPeopleHttp != null) {
			mSelectPeopleHttp.destroyHttp();
			mSelectPeopleHttp = null;
		}
		if (mCouserIdAdapter != null) {
			mCouserIdAdapter = null;
		}

		if(mCouserCollectionUtils!=null){
			mCouserCollectionUtils.onDestory();
			mCouserCollectionUtils = null;
		}

		if (tableMap != null &&!tableMap.isEmpty()) {
			tableMap.clear();
			tableMap = null;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results are passed to UMShareAPI; a request code of 293 with RESULT_OK shows the
		// payment dialog, whose OK runs the permission request again.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == 293 && resultCode == RESULT_OK) {
			showPayOk();
		}
	}
	/**
	 * Flips between portrait and landscape rotation while keeping ADJUST_RESOLUTION, asks for the
	 * matching orientation through setView and hides the controls after 3 seconds.
	 */
	public void selectScreen() {
		if (mTXVodPlayer == null) {
			return;
		}

		if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
			mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
			mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
		} else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
			mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
			mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
		}
		setView();
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressbar_container.setVisibility(View.GONE);
				backImg.setVisibility(View.GONE);
			}
		},3000);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (video_viewlayout == null) {
			return;
		}
		// Landscape sizes the video container to the full screen in pixels; portrait gives it the
		// full width and a 200 dp height and clears the fullscreen and no-limits window flags.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏播放
			getWindow().getDecorView().invalidate();
			float width = DensityUtil.getWidthInPx(this);
			float height = DensityUtil.getHeightInPx(this);
			video_viewlayout.getLayoutParams().height = (int) height;
			video_viewlayout.getLayoutParams().width = (int) width;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖向播放
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			float width = DensityUtil.getWidthInPx(this);
			float height = DensityUtil.dip2px(this,200);
			video_viewlayout.getLayoutParams().height = (int) height;
			video_viewlayout.getLayoutParams().width = (int) width;
		}
	}
	/**
	 * Rotation values other than RENDER_ROTATION_LANDSCAPE and RENDER_ROTATION_PORTRAIT leave the
	 * requested orientation unchanged.
	 */
	public void setView() {
		if (video_viewlayout == null) {
			return;
		}
		if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
			// 设置横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
			// 设置竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	/**
	 * Static and holding the player weakly, so the listener kept by TelephonyManager doesn't hold
	 * the player alive; ringing or an answered call mutes it and going idle unmutes it, and a
	 * collected player is skipped.
	 */
	static class TXPhoneStateListener extends PhoneStateListener {
		WeakReference<TXVodPlayer> mPlayer;

		public TXPhoneStateListener(TXVodPlayer player) {
			mPlayer = new WeakReference<TXVodPlayer>(player);
		}
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			TXVodPlayer player = mPlayer.get();
			switch (state) {

				case TelephonyManager.CALL_STATE_IDLE:   //挂断
					if (player != null) {
						player.setMute(false);
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:  //响铃
					if (player != null) {
						player.setMute(true);
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:   //接听
					if (player != null) {
						player.setMute(true);
					}

					break;
			}
		}
	}

	/**
	 * Asks before playing over mobile data; OK sets isNoWiFiPlay and restarts startPlay, and
	 * cancelling leaves the video stopped.
	 */
	private void showNetTipDialog() {
		OperatorDialogCreator mOperatorDialogCreator = new OperatorDialogCreator(this,false);
		mOperatorDialogCreator.setCancable(true);
		mOperatorDialogCreator.setTouchable(true);
		mOperatorDialogCreator.setTitle("流量提醒");
		mOperatorDialogCreator.setContent("当前为非Wi-Fi环境，是否使用流量观看视频");
		mOperatorDialogCreator.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
			@Override
			public void onOK() {
				isNoWiFiPlay = true;
				startPlay();
			}
		});
		mOperatorDialogCreator.createDialog(Gravity.CENTER);
		mOperatorDialogCreator.show();
	}
	/**
	 * Switches the screen to another course: updates the static courserId and the purchase helper,
	 * puts back the cover and big play button, stops the player, reloads the course info (which
	 * resets quanxian) and tells the intro fragment the new id.
	 */
	public void startelsePanduan(String courseId) {
		courserId = courseId;
		mCourseBuyUtils = null;
		if (mCourseBuyUtils == null) {
			mCourseBuyUtils = new CourseBuyUtils(this, rl_play_root, courserId);
		}
		if (vod_play_btn_layout != null) {
			vod_play_btn_layout.setVisibility(View.VISIBLE);
		}
		if (mTXCloudVideoView != null) {
			mTXCloudVideoView.setVisibility(View.GONE);
		}
		if (progressbar_container != null) {
			progressbar_container.setVisibility(View.GONE);
		}
		if (vod_play_img_layout != null) {
			vod_play_img_layout.setVisibility(View.VISIBLE);
		}
		if (vod_play_btn != null) {
			vod_play_btn.setVisibility(View.VISIBLE);
		}
		mTXVodPlayer.stopPlay(true);
		getCouserInfo();
		if (mTcVodCourseIntroduceFragment != null) {
			mTcVodCourseIntroduceFragment.setCouserId(courseId);
		}
	}
	// 点播切换
	public void elseCouserPlay(String url) {
		if (testvoid_progressbar != null) {
			testvoid_progressbar.setVisibility(View.VISIBLE);
		}
		if(quanxian.equals("yes")) {
			mTXVodPlayer.stopPlay(true);
			mTXVodPlayer.startPlay(url);
			progressbar_container.setVisibility(View.VISIBLE);
			backImg.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the back icon: landscape returns to portrait, portrait stops and finishes;
		// the key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				selectScreen();
			} else {
				mTXVodPlayer.stopPlay(true);
				AppConstants.message = "no";
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Resets code and value to empty strings.
	 */
	public void setData() {
		value = "";
		code = "";
	}
	/**
	 * Confirmation shown after payment; its OK runs the permission request so a bought course can
	 * start playing.
	 */
	public void showPayOk() {
		ShowDialog mShowDialog = new ShowDialog(this, false);
		mShowDialog.setCancable(true);
		mShowDialog.setTouchable(true);
		mShowDialog.setOnOKListener(new ShowDialog.MyDialogOnOkClickListener() {
			@Override
			public void onOK() {
				function();
			}
		});
		mShowDialog.createDialog(Gravity.CENTER);
		mShowDialog.show();
	}
	public void function() {
		requestQuanxian();
	}

	/**
	 * On "0000" marks the course as playable, starts playback and posts an ExitAppCallbackBean
	 * with the course id and refresh flag to EventBus. The view count is then shown as the loaded
	 * value plus one, 57 becoming "58人看过", and the server is told of the view. Any other code
	 * opens the purchase popup.
	 */
	public void detalJurisdiction(BaseBean bean) {

		if (bean.getReturnCode().equals("0000")) {
			quanxian = "yes";
			startPlay();//播放
			// 通知更新我的课程
			ExitAppCallbackBean mExitAppCallbackBean = new ExitAppCallbackBean();
			mExitAppCallbackBean.setRefreshRBCourse("yes");
			mExitAppCallbackBean.setCourse_id(courserId);
			EventBus.getDefault().post(mExitAppCallbackBean);
			if (vod_live_looknumber != null && mCouserInfoMessageBean != null && mCouserInfoMessageBean.getReturnData() != null) {
				int views = mCouserInfoMessageBean.getReturnData().getLiveViewsNumber();
				views = views + 1;
				vod_live_looknumber.setText(views + "人看过");
				getLiveViewsNumber();
			}
		} else {
			mCourseBuyUtils.initPop();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		courserId = intent.getStringExtra("courseId");
		startelsePanduan(courserId);
		onItemClick();
	}

	/**
	 * IPage members: fragments are placed in tc_vod_framelayout and the page at index 0, the
	 * course intro, is shown first.
	 */
	@Override
	public FragmentActivity getCurrentActivity() {
		return this;
	}

	@Override
	public int getDefaultIndex() {
		return 0;
	}

	@Override
	public int getHolderID() {
		return R.id.tc_vod_framelayout;
	}

	@Override
	public IPage getIpage() {
		return this;
	}
}
