/*
 * Plays the videos of a course series, with a buy bar, likes, sharing, view counts and two tab
 * pages beneath the player. onCreate requests a code table and the series info, and handleResult
 * sends each reply by request code to the method that applies it. detalData fills the screen, sets
 * access and splits a comma-separated play URL into parts through splitPlayUrl. Playing runs
 * through startPlay, onPlayEvent and stopPlay: at each part's end, stopPlay moves count to the
 * next part. Access (quanxian), the part index (count) and the play URL (mPlayUrl) are shared by
 * these paths, and several static fields keep the series and course ids across instances.
 */
package com.talranix.xindai.activity.course;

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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.base.AbsFragmentActivity;
import com.talranix.xindai.activity.base.IPage;
import com.talranix.xindai.adapter.CouserIdAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CourseSelectBean;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.bean.CouserInfoSeriesBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoSeriesHttp;
import com.talranix.xindai.http.rquest.LiveViewsNumberHttp;
import com.talranix.xindai.http.rquest.QuanxianHttp;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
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

/**
 * 系列课程
 */
public class TCVodPlayerSeriesActivity extends AbsFragmentActivity implements View.OnClickListener, ITXVodPlayListener, IPage, IResultHandler {
    public static final int ACTIVITY_TYPE_REALTIME_PLAY = 5;
    /**
     * Set from the intent, onNewIntent or startelsePanduan, and sent with the info, access and buy
     * requests and the share data. Being static, it is shared by every instance of this activity
     * and outlives each one.
     */
    public static String seriesCourserId = "";  //系列课程id
    private static String clubResponsibleId = "";
    /**
     * Id of the lesson now shown, taken from the info reply or from SwitchCourse. Used for like
     * and unlike, the view report and the share link.
     */
    public static String courseId = "";
    private static final String TAG = "TCVodPlayerSeriesActivi";

    //播放view
    protected TXCloudVideoView mTXCloudVideoView;
    private ImageView mPlayIcon;
    protected ImageView backImg;
    private FrameLayout testvoid_progressbar;
    private FrameLayout testvoid_progressbar_loading;
    /**
     * Its visibility is the purchase gate: the big play button refuses to start while it is shown,
     * and a successful payment result hides it.
     */
    public static LinearLayout rl_play_buy;
    private SeekBar mSeekBar;
    private TextView mTextProgress;
    /**
     * Index of the tab page now shown, 0 or 1, set by MyRadioCheckedListener and passed to
     * switchPage.
     */
    public static int currentIndex;
    private TcVodCourseIntroduceSeriesFragment mTcVodCourseIntroduceFragment;
    private TcVodCourseIntroduceSeriesFragment.TcVodHistoryCourseFragment mTcVodHistoryCourseFragment;
    private RadioGroup bottom_Rg;
    private ImageView jianjie_tabline;
    private ImageView kecheng_tabline;
    /**
     * Id of the checked tab button, so a repeated check of the same button is ignored. Starts as
     * the intro button, matching getDefaultIndex.
     */
    private int currentId;
    private TextView progress_timetal;

    /**
     * True only after the player accepted a URL in startPlay, and false again after any stop in
     * stopPlay or destory. The small play button resumes or pauses while it is true and starts a
     * new play otherwise.
     */
    private boolean mPlaying = false;
    /**
     * Time in milliseconds of the last applied progress update or seek release. Progress events
     * within 500 ms of it are dropped.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the seek bar thumb is held, so progress events do not move the thumb under the
     * finger.
     */
    private boolean mStartSeek = false;
    /**
     * Flipped by the small play button. onResume reads it so that a pause chosen by the user
     * survives leaving and coming back.
     */
    private boolean mVideoPause = false;

    private RelativeLayout vod_play_img_layout;
    private ImageView vod_play_img;
    private ImageView vod_live_share;   //分享
    private ImageView vod_live_collection;  //收藏
    public String lecturerId = "";
    /**
     * Parts of a multi-part play URL. An empty array means a single video, and stopPlay then stops
     * instead of moving on.
     */
    private String[] playUrls = {};
    /**
     * Index into playUrls and list of the part now playing. It is 0 for a single video and is
     * reset to 0 by every split.
     */
    private int count = 0;
    private RelativeLayout progressbar_container;
    private RelativeLayout no_net_tryaginLayout;
    private TextView vod_live_collectionnumber;
    private TextView vod_live_looknumber;
    private ShareUtils mShareUtils;
    private BaseBean mBaseBean;
    private RelativeLayout rl_play_root;
    private DialogLoading mDialogLoading;   //加载动画
    private ImageView couser_id_list_line;
    private RelativeLayout vod_play_btn_layout;
    private ImageView vod_play_btn;
    private ImageView expand;

    private int lookNum = 0;
    /**
     * One entry per part, in playUrls order. The entry marked "select" is the one shown as current
     * in the part grid.
     */
    private List<CourseSelectBean> list = new ArrayList<>();
    /**
     * Code to value pairs from the code table reply. Set to null when the activity is destroyed.
     */
    public Map<String, String> tableMap = new HashMap<>();  //表名
    private CouserInfoSeriesHttp mCouserInfoMessageHttp;  //课程信息请求
    private LiveViewsNumberHttp liveViewsNumberHttp;
    private SelectPeopleHttp mSelectPeopleHttp; //数据请求
    private CouserInfoSeriesBean mCouserInfoMessageBean;
    private RelativeLayout video_viewlayout;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    private MultiGridView couser_id_list;
    private TextView no_net_tryagin;
    private TXVodPlayer mTXVodPlayer;
    private TXVodPlayConfig mTXConfig;
    protected String mPlayUrl = "http://2527.vod.myqcloud.com/2527_000007d04afea41591336f60841b5774dcfd0001.f0.flv";// 视频播放地址
    private String value;// 这个就是取出来的id
    private String code = "";// 这个就是key
    /**
     * Holds "yes" or "no". It picks like or unlike on a tap and which way detalCollection moves
     * the counter.
     */
    private String isCollection = "no";   //是否收藏
    private String quanxian = "no";
    private QuanxianHttp mQuanxianHttp;
    private PhoneStateListener mPhoneListener = null;
    private int isPurchase = 0;
    /**
     * Created on the main thread with the activity, so the delayed runnables it runs may touch
     * views. Used for the 3-second hiding of the controls.
     */
    private Handler hand = new Handler();
    private CouserCollectionSeriesUtils mCouserCollectionSeriesUtils;
    private CourseBuySericeUtils mCourseBuySericeUtils;   //课程购买
    private TextView tv_play_price;
    private TextView tv_play_buy;
    /**
     * Like counter shown beside the like icon. It comes from the server and is then changed
     * locally by one after each successful like or unlike.
     */
    private int lickNum = 0;
    private CouserIdAdapter mCouserIdAdapter;
    private TelephonyManager tm;
    /**
     * Set once the user accepts playing on mobile data. It stays true for this activity, so the
     * data warning is not shown a second time.
     */
    private boolean isNoWiFiPlay;

    @Override
    public int getRootViewID() {
        // Keeps the screen on, and turns it on, while this screen is shown. On any exception the
        // activity is finished and 0 is returned instead of the layout id.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return R.layout.activity_vod_play_series;
        } catch (Exception e) {
            finish();
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // rl_play_root and couser_id_list are looked up before initData because initData
            // passes the root to the buy helper and registers the item listener on the grid.
            rl_play_root = (RelativeLayout) findViewById(R.id.rl_play_root);
            // The code table request goes out first. Its reply only fills tableMap and does not
            // depend on the course info.
            getTableName();     //请求表名
            StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);   //设置状态栏颜色
            // The player must exist before the phone listener below, which keeps a weak reference
            // to it.
            if (mTXVodPlayer == null) {
                mTXVodPlayer = new TXVodPlayer(this);
            }
            couser_id_list = (MultiGridView) findViewById(R.id.couser_id_list);    //课节列表
            couser_id_list_line = (ImageView) findViewById(R.id.couser_id_list_line);    //底线

            initData();
            initView();


            // 获取电话接听状态变化
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
            tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Mutes the player during a ringing or active call. onDestroy removes this
            // registration with LISTEN_NONE.
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            // Any failure while setting up closes the screen instead of leaving it half built.
            finish();
        }
    }

    public void getTableName() {
        // Created once and reused. handleResult reads the reply by the SelectPeopleHttp request
        // code.
        if (mSelectPeopleHttp == null)
            mSelectPeopleHttp = new SelectPeopleHttp(this, RequestCode.SelectPeopleHttp);
        mSelectPeopleHttp.setType("CLUB_COURSE");   //系列课程
        mSelectPeopleHttp.post();
    }

    /**
     * Asks whether the current user may watch this series. detalJurisdiction handles the reply:
     * return code "0000" grants access and starts playing, any other code opens the buy popup.
     */
    public void requestQuanxian() {

        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mQuanxianHttp == null)
            mQuanxianHttp = new QuanxianHttp(this, RequestCode.QuanxianHttp);
        mQuanxianHttp.setCourseId(seriesCourserId);
        mQuanxianHttp.setClubResponsibleId(userId);
        mQuanxianHttp.post();
    }

    public void getLiveViewsNumber() {
        // Reports a view of the current lesson, courseId. handleResult only logs the reply.
        if (liveViewsNumberHttp == null)
            liveViewsNumberHttp = new LiveViewsNumberHttp(this, RequestCode.LiveViewsNumberHttp);
        liveViewsNumberHttp.setCourseId(courseId);
        liveViewsNumberHttp.post();
    }

    /**
     * Reads the series id, owner id and lecturer id from the intent. The owner id is taken only
     * when a series id is present too. The loading dialog shown here is dismissed by handleResult
     * on any reply.
     */
    public void initData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("courseId") != null) {
                seriesCourserId = getIntent().getStringExtra("courseId");
                if (getIntent().getStringExtra("clubResponsibleId") != null) {
                    clubResponsibleId = getIntent().getStringExtra("clubResponsibleId");
                }
            }
            if (getIntent().getStringExtra("lecturerId") != null) {
                lecturerId = getIntent().getStringExtra("lecturerId");
            }
            // The buy helper is bound to the series id at creation. For that reason
            // startelsePanduan builds a new helper when the series changes.
            if (mCourseBuySericeUtils == null)
                mCourseBuySericeUtils = new CourseBuySericeUtils(this, rl_play_root, seriesCourserId);

            if (mDialogLoading == null)
                mDialogLoading = new DialogLoading(this);
            mDialogLoading.showloading();

            getCouserInfo();
        }
        // Registered even when there is no intent, so taps on the part grid always reach
        // elseCouserPlay.
        onItemClick();

    }

    // 得到课程信息
    public void getCouserInfo() {
        // Access is cleared on every course info request; the reply gives it back to a buyer of
        // the series (see detalData).
        quanxian = "no";
        // The user id is read fresh from preferences on each request, so a later login is picked
        // up.
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mCouserInfoMessageHttp == null)
            mCouserInfoMessageHttp = new CouserInfoSeriesHttp(this, RequestCode.CouserInfoSeriesHttp);
        mCouserInfoMessageHttp.setSeriesCourseId(seriesCourserId);
        // isPurchase and isPraise of the reply are this user's.
        mCouserInfoMessageHttp.setClubResponsibleId(userId);
        mCouserInfoMessageHttp.post();
    }

    /**
     * On a tap, marks only the tapped part "select", refreshes the grid and hands its URL to
     * elseCouserPlay. For example, with 3 parts a tap on position 2 sets count to 2 and the marks
     * to unselect, unselect, select. count and mPlayUrl change even when elseCouserPlay then plays
     * nothing.
     */
    public void onItemClick() {
        couser_id_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match list because the grid adapter is built from this same list in
                // splitPlayUrl.
                mPlayUrl = list.get(position).getCourseUrl();
                count = position;
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setIsselect("select");
                    } else {
                        list.get(i).setIsselect("unselect");
                    }
                }
                // Reads the adapter field at tap time, so it uses the adapter made by the latest
                // split.
                mCouserIdAdapter.setData(list);
                mCouserIdAdapter.notifyDataSetChanged();
                elseCouserPlay(mPlayUrl);
            }
        });
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // A PLAY_EVT_PLAY_END event ends up in stopPlay(false), which may start the next part.
        // Because of this, the end of one part of a multi-part course leads straight into the next.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Once playback begins, the controls and back arrow hide after 3 seconds.
            hand.postDelayed(new Runnable() {
                public void run() {
                    progressbar_container.setVisibility(View.GONE);
                    backImg.setVisibility(View.GONE);
                }
            }, 3 * 1000);
            no_net_tryaginLayout.setVisibility(View.GONE);
            if (null != testvoid_progressbar) {
                testvoid_progressbar.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (testvoid_progressbar_loading != null && testvoid_progressbar_loading.getVisibility() == View.VISIBLE) {
                testvoid_progressbar_loading.setVisibility(View.GONE);
            }
            // A progress event means data is flowing again, so the retry prompt from a disconnect
            // is removed.
            if (no_net_tryaginLayout != null && no_net_tryaginLayout.getVisibility() == View.VISIBLE) {
                no_net_tryaginLayout.setVisibility(View.GONE);
            }
            if (mStartSeek) {
                return;
            }

            // These values are formatted below as whole seconds. For example, 3725 shows as
            // 01:02:05.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTS = System.currentTimeMillis();

            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Because the time is also stamped here, applied updates come at least 500 ms apart.
            // With events every 300 ms, the ones at 0 and 600 ms are applied and the one at 300 ms
            // is dropped.
            mTrackingTouchTS = curTS;

            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }

            if (null != mPlayIcon) {
                mPlayIcon.setImageResource(R.drawable.play_pause);
            }

            if (null != mTextProgress) {
                mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, (progress % 60)));
            }
            if (null != progress_timetal) {
                progress_timetal.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 60)));
            }
            if (null != mSeekBar) {
                // The bar's maximum is the duration, so positions on the bar and the seek in
                // onStopTrackingTouch share the same units.
                mSeekBar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // In a multi-part course that is not on its last part, this call starts the next part.
            // The resets below still run after it.
            stopPlay(false);
            mVideoPause = false;
            if (null != mTextProgress) {
                mTextProgress.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
            }
            if (null != progress_timetal) {
                progress_timetal.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
            }
            if (null != mSeekBar) {
                mSeekBar.setProgress(0);
            }

            if (null != mPlayIcon) {
                mPlayIcon.setImageResource(R.drawable.play_start);
            }
            // At the end the controls and back arrow stay shown, with no delayed hide.
            progressbar_container.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.VISIBLE);
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {// 网络断连
            // On a disconnect the loading spinner gives way to the retry prompt, whose button
            // calls startPlay again.
            testvoid_progressbar_loading.setVisibility(View.GONE);
            no_net_tryaginLayout.setVisibility(View.VISIBLE);
        } else if (event == 2103) {
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            // Buffering shows the loading spinner and hides any retry prompt.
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
    public void putFragments(ArrayList<Fragment> fragments) {
        // Page order sets the tab indexes: 0 is the intro page and 1 is the history page. These
        // are the values MyRadioCheckedListener passes to switchPage.
        mTcVodCourseIntroduceFragment = new TcVodCourseIntroduceSeriesFragment();
        mTcVodHistoryCourseFragment = new TcVodCourseIntroduceSeriesFragment.TcVodHistoryCourseFragment();
        // The history page gets this activity so it can call back into it, for example
        // SwitchCourse or startelsePanduan.
        mTcVodHistoryCourseFragment.setActivity(this);
        fragments.add(mTcVodCourseIntroduceFragment);
        fragments.add(mTcVodHistoryCourseFragment);
    }

    @Override
    public void handleResult(String result, String requestCode) {

        if (requestCode.equals(RequestCode.SelectPeopleHttp)) {
            if (result != null && !result.equals("")) {
                SelectPeopleBean mSelectPeopleBean;
                // The reply is a JSON array whose items are each mapped to a code and value pair.
                // When a code repeats, the later item replaces the earlier value.
                JSONArray tasks = JSONArray.parseArray(result);
                for (int i = 0; i < tasks.size(); i++) {
                    mSelectPeopleBean = GsonUtils.jsonToBean(tasks.getString(i), SelectPeopleBean.class);
                    tableMap.put(mSelectPeopleBean.getCode(), mSelectPeopleBean.getValue());
                }
            }
        } else if (requestCode.equals(RequestCode.QuanxianHttp)) {
            if (result != null && !result.equals("")) {
                BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                if (mBaseBean != null)
                    detalJurisdiction(mBaseBean);
            }
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
        } else if (requestCode.equals(RequestCode.LiveViewsNumberHttp)) {
            Log.e("aaabbb", "handleResult: LiveViewsNumberHttp" + result);
        } else if (requestCode.equals(RequestCode.CouserCollectionHttp) || requestCode.equals(RequestCode.CouserCancleCollectionHttp)) {
            // Like and unlike replies share one handler, which flips the local state on success.
            mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (mBaseBean != null)
                detalCollection(mBaseBean);

        } else if (requestCode.equals(RequestCode.CouserInfoSeriesHttp)) {
            Log.e("aaabbb", "课程详细信息=" + result);
            if (result != null && !result.equals("")) {
                // Only a non-empty reply that parses into a bean reaches detalData.
                mCouserInfoMessageBean = GsonUtils.jsonToBean(result, CouserInfoSeriesBean.class);
                if (mCouserInfoMessageBean != null)
                    detalData();
            }

        }


        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    public void detalData() {
        // Applies the series info only when the return code is "0000". Otherwise the screen keeps
        // its current values.
        if (mCouserInfoMessageBean.getReturnCode().equals("0000")) {

            if (mCouserInfoMessageBean.getReturnData() != null) {
                courseId = mCouserInfoMessageBean.getReturnData().getCourse().getCourseId();
                // The share helper is built only on the first successful reply. Later replies here
                // keep that first share data, while SwitchCourse replaces the helper.
                if (mShareUtils == null) {
                    mShareUtils = new ShareUtils(this, rl_play_root, "0");
                    mShareUtils.setActivityType("TCVodPlayerSeriesActivity");
                    mShareUtils.setShareData(AppConstants.BASE_URL + "front/r8countselorIos/share.jsp?courseId=" + courseId,
                            mCouserInfoMessageBean.getReturnData().getCourse().getCourseName(), mCouserInfoMessageBean.getReturnData().getCourse().getCourseIntro(),
                            AppConstants.IMAGE_URL + mCouserInfoMessageBean.getReturnData().getCourse().getCourseCover(), courseId, lecturerId, "2", " ", "seriesCourse", seriesCourserId);
                }
                if (mCourseBuySericeUtils != null) {
                    // The buy popup shows the series price and series name, not those of the
                    // single lesson.
                    mCourseBuySericeUtils.setPrice(String.valueOf(mCouserInfoMessageBean.getReturnData().getSeriesPrice()));
                    mCourseBuySericeUtils.setDesc(mCouserInfoMessageBean.getReturnData().getSeriesName());
                }
                vod_live_looknumber.setText(mCouserInfoMessageBean.getReturnData().getCourse().getLiveViewsNumber() + "人看过");
                lickNum = mCouserInfoMessageBean.getReturnData().getCourse().getLikeNumber();
                vod_live_collectionnumber.setText(lickNum + "");
                // Taken before splitPlayUrl, which may replace it with the first part.
                mPlayUrl = mCouserInfoMessageBean.getReturnData().getCourse().getPlayUrl();
                if (mCouserInfoMessageBean.getReturnData().getCourse().getIsPraise() == 1) {
                    isCollection = "yes";
                    vod_live_collection.setImageResource(R.drawable.collection_icon);
                } else {
                    isCollection = "no";
                    vod_live_collection.setImageResource(R.drawable.collection_unselect);
                }
                lookNum = mCouserInfoMessageBean.getReturnData().getCourse().getLookNum();
                // An isPurchase of 0 shows the buy bar. The play button refuses to start while
                // that bar is visible. A buyer has access, so switching parts plays at once.
                if (mCouserInfoMessageBean.getReturnData().getIsPurchase() == 0) {   //0表示未购买
                    // Visible here blocks the big play button until a purchase result hides it.
                    rl_play_buy.setVisibility(View.VISIBLE);
                } else {
                    rl_play_buy.setVisibility(View.GONE);
                    quanxian = "yes";
                }
                tv_play_price.setText("系列课程价格：" + mCouserInfoMessageBean.getReturnData().getSeriesPrice() + "元");

                // splitPlayUrl must run after mPlayUrl is set from the response, because it splits
                // that URL into parts.
                splitPlayUrl();

                // The cover is loaded only for a non-empty path, with rounded corners applied
                // through the transformation library.
                if (mCouserInfoMessageBean.getReturnData().getCourse().getCourseCover() != null && !mCouserInfoMessageBean.getReturnData().getCourse().getCourseCover().equals("")) {
                    Glide.with(BaseApplication.getInstance())
                            .load(AppConstants.IMAGE_URL + mCouserInfoMessageBean.getReturnData().getCourse().getCourseCover())
                            .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                            .into(vod_play_img);
                }
            }
        }
    }

    /**
     * Turns mPlayUrl into parts. For "a,b,c" it makes playUrls [a, b, c] and three list entries
     * with the first marked "select", sets mPlayUrl to a and shows the grid. Without a comma it
     * hides the grid and empties playUrls.
     */
    public void splitPlayUrl() {
        if (list != null) {
            list.clear();
        }

        if (mPlayUrl.contains(",")) {
            couser_id_list_line.setVisibility(View.VISIBLE);
            couser_id_list.setVisibility(View.VISIBLE);
            // String.split drops trailing empty parts. So "a," gives the single part [a]: the grid
            // shows one entry, and stopPlay treats it as the last part.
            playUrls = mPlayUrl.split(",");
            // Each split starts again from the first part.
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
            // A new adapter for each split. The tap listener and stopPlay reach it through this
            // field.
            mCouserIdAdapter = new CouserIdAdapter(list, this);
            couser_id_list.setAdapter(mCouserIdAdapter);
        } else {
            couser_id_list_line.setVisibility(View.GONE);
            couser_id_list.setVisibility(View.GONE);
            playUrls = new String[0];
            count = 0;
        }
    }

    /**
     * On success, flips the like state and moves the counter by one. For example, 12 likes while
     * not liked becomes 13 with the liked icon. On failure, the server's message is shown and
     * nothing changes.
     */
    public void detalCollection(BaseBean mBaseBean) {
        if (mBaseBean.getReturnCode().equals("0000")) {
            if (isCollection.equals("no")) {
                isCollection = "yes";
                lickNum++;
                vod_live_collectionnumber.setText(lickNum + "");
                vod_live_collection.setImageResource(R.drawable.collection_icon);
            } else if (isCollection.equals("yes")) {
                isCollection = "no";
                lickNum--;
                vod_live_collectionnumber.setText(lickNum + "");
                vod_live_collection.setImageResource(R.drawable.collection_unselect);
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show(mBaseBean.getReturnMsg() + "");
        }
    }


    /**
     * Looks up the player, cover, counter, tab and buy views and routes their clicks to onClick.
     * It must run before any reply is applied, because detalData writes to these views.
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
        // RENDER_MODE_ADJUST_RESOLUTION with RENDER_ROTATION_PORTRAIT is the starting portrait
        // state. selectScreen switches between the portrait and landscape rotations.
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        bottom_Rg = (RadioGroup) findViewById(R.id.tc_vod_Rg);
        // The tab change listener drives the two fragment pages set up in putFragments.
        bottom_Rg.setOnCheckedChangeListener(new MyRadioCheckedListener());
        currentId = R.id.tc_vod_kechengjianjie_Rb;
        video_viewlayout = (RelativeLayout) findViewById(R.id.video_viewlayout);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mTXCloudVideoView.setOnClickListener(this);
        mTextProgress = (TextView) findViewById(R.id.progress_time);
        progress_timetal = (TextView) findViewById(R.id.progress_timetal);
        mPlayIcon = (ImageView) findViewById(R.id.play_btn);     //播放按钮
        mPlayIcon.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        rl_play_buy = (LinearLayout) findViewById(R.id.rl_play_buy);
        tv_play_price = (TextView) findViewById(R.id.tv_play_price);
        tv_play_buy = (TextView) findViewById(R.id.tv_play_buy);
        tv_play_buy.setOnClickListener(this);
        //进度条拖动的监听
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null != mTextProgress) {
                    // progress % 3600 % 60 equals progress % 60, so this matches the seconds shown
                    // by onPlayEvent.
                    mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60, progress % 3600 % 60));
                }

                if (null != progress_timetal) {
                    progress_timetal.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seekBar.getMax() / 3600, (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the player seeks to the dragged position. The timestamp makes the
                // next progress event within 500 ms be dropped, so the thumb does not jump back.
                mTXVodPlayer.seek(seekBar.getProgress());
                mTrackingTouchTS = System.currentTimeMillis();
                // Cleared last, after the seek and timestamp, so progress updates resume only once
                // both are set.
                mStartSeek = false;
            }
        });
    }


    // 设置播放地址
    protected void startPlay() {
        // Switches the screen from the cover to the video view before any start attempt. If the
        // data warning stops it below, the video view stays shown.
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
        // A fresh config is built on each start and handed to the player below.
        mTXConfig = new TXVodPlayConfig();
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);
        // Only when playing the first part, or a single video, is the player given portrait
        // rotation and setView called. That orientation request comes from mCurrentRenderRotation,
        // not from the rotation just given to the player.
        if (count == 0) {
            mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            mTXVodPlayer.setRenderMode(mCurrentRenderMode);
            setView();
        }
        // The listener is set again here because stopPlay detaches it after the last part, so a
        // replay still reaches onPlayEvent.
        mTXVodPlayer.setVodListener(this);
        mTXVodPlayer.setConfig(mTXConfig);
        mTXVodPlayer.setAutoPlay(true);
        mTXVodPlayer.enableHardwareDecode(true);

        // On a network that is neither "NoNet" nor "WIFI", the user must first accept mobile data.
        // The dialog's OK sets isNoWiFiPlay and calls this method again.
        if (!(BaseApplication.GetNetworkType().equals("NoNet") || BaseApplication.GetNetworkType().equals("WIFI"))) {
            if (!isNoWiFiPlay) {
                showNetTipDialog();
                return;
            }
        }

        // A non-zero result from the player stops it and closes the screen. Zero marks playback as
        // running.
        int result = mTXVodPlayer.startPlay(mPlayUrl);
        if (result != 0) {
            Intent rstIntent = new Intent();
            if (-1 == result) {
                rstIntent.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            } else {
                rstIntent.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            }
            stopPlay(true);
            finish();
        } else {
            mPlaying = true;
        }
    }

    // 停止播放
    protected void stopPlay(boolean clearLastState) {
        if (playUrls.length == 0) {
            if (mTXVodPlayer != null) {
                mTXVodPlayer.stopPlay(clearLastState);
                mPlaying = false;
            }
        } else {

            if (count == playUrls.length - 1) {
                if (mTXVodPlayer != null) {
                    // Detaching means no more events arrive after the last part ends, until
                    // startPlay sets the listener again.
                    mTXVodPlayer.setVodListener(null);
                    mTXVodPlayer.stopPlay(clearLastState);
                    mPlaying = false;
                }
            } else {
                // For example, with 3 parts and count 1, index 2 is marked "select", count becomes
                // 2 and the third URL is played.
                for (int i = 0; i < playUrls.length; i++) {
                    if (i == (count + 1)) {
                        list.get(i).setIsselect("select");
                    } else {
                        list.get(i).setIsselect("unselect");
                    }
                }
                mCouserIdAdapter.setData(list);
                mCouserIdAdapter.notifyDataSetChanged();
                count++;
                mPlayUrl = playUrls[count];
                if (null != testvoid_progressbar) {
                    testvoid_progressbar.setVisibility(View.VISIBLE);
                }
                startPlay();
            }
        }
    }


    /**
     * Stops and drops the player, detaching the listener first so no event arrives after it. Also
     * releases the code table request and its map. Called from onDestroy.
     */
    public void destory() {//activity销毁

        if (null != mTXVodPlayer) {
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
    public void onClick(View view) {
        int viewId = view.getId();
        // While playing, the small button toggles pause and resume. Otherwise it starts a new play
        // of mPlayUrl.
        if (viewId == R.id.play_btn) {
            if (mPlaying) {
                if (mVideoPause) {
                    mTXVodPlayer.resume();
                    if (null != mPlayIcon) {
                        mPlayIcon.setImageResource(R.drawable.play_pause);
                    }
                } else {
                    mTXVodPlayer.pause();
                    if (null != mPlayIcon) {
                        mPlayIcon.setImageResource(R.drawable.play_start);
                    }
                }
                // Flipped after acting on it, so it records the state the user just chose.
                mVideoPause = !mVideoPause;
            } else {
                if (null != mPlayIcon) {
                    mPlayIcon.setImageResource(R.drawable.play_pause);
                }
                startPlay();

            }
        } else if (viewId == R.id.video_view) {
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
                    public void run() {
                        progressbar_container.setVisibility(View.GONE);
                        backImg.setVisibility(View.GONE);
                    }
                }, 3 * 1000);
            }
        } else if (viewId == R.id.vod_live_share) {
            if (mShareUtils != null)
                mShareUtils.initPop();

        } else if (viewId == R.id.vod_live_collection) {
            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            if (mCouserCollectionSeriesUtils == null)
                mCouserCollectionSeriesUtils = new CouserCollectionSeriesUtils(this);
            if (isCollection.equals("no")) {
                mCouserCollectionSeriesUtils.collection(userId, courseId);
            } else if (isCollection.equals("yes")) {
                mCouserCollectionSeriesUtils.uncollection(userId, courseId);
            }
        } else if (viewId == R.id.no_net_tryagin) {
            startPlay();
        } else if (viewId == R.id.vod_play_btn) {

            // The big play button checks three things in order: a usable network, a saved member
            // phone (login), then the buy bar. Only then does it start.
            if (CommonUtils.netUsable()) {
                if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("请登录客户端");

                } else {

                    if (rl_play_buy.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, "请先购买课程!", Toast.LENGTH_LONG).show();
                    } else {
                        startPlay();
                        if (vod_live_looknumber != null) {
                            // Shows the view count one higher at once and reports the view. The
                            // count comes from the last info reply or SwitchCourse.
                            int i = lookNum + 1;
                            vod_live_looknumber.setText(i + "人看过");
                            getLiveViewsNumber();
                        }
                    }
                }
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
            }

        } else if (viewId == R.id.live_horizontal_quite) {
            // In landscape the back arrow first returns to portrait. In portrait it stops the
            // player and leaves, the same as handleBackKey.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                selectScreen();
            } else {
                mTXVodPlayer.stopPlay(true);
                AppConstants.message = "no";
                finish();
            }
        } else if (viewId == R.id.expand) {
            selectScreen();
        } else if (viewId == R.id.tv_play_buy) {
            mCourseBuySericeUtils.initPop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes on return unless the user had paused with the play button. onPause pauses the
        // player each time the screen goes to the background.
        if (mVideoPause != true) {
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
        super.onDestroy();
        // Glide's memory cache is cleared when this screen is destroyed, then the player and
        // requests are released through destory.
        Glide.get(this).clearMemory();
        destory();
        //去除电话监听
        if (tm != null && mPhoneListener != null) {
            // The phone listener is removed from the telephony service so it stops receiving call
            // states after this screen is gone.
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            tm = null;
        }
        mPhoneListener = null;

        if (mShareUtils != null) {
            mShareUtils.ondestory();
            mShareUtils = null;
        }
        if (mCourseBuySericeUtils != null) {
            mCourseBuySericeUtils.ondestory();
            mCourseBuySericeUtils = null;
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
        if (mCouserCollectionSeriesUtils != null) {
            mCouserCollectionSeriesUtils.onDestory();
            mCouserCollectionSeriesUtils = null;
        }


        if (tableMap != null && !tableMap.isEmpty()) {
            tableMap.clear();
            tableMap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the share library first, so share results that come back through here are
        // handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful result for this request code shows the payment dialog and hides the buy
        // bar. The dialog's OK then asks for access again through function.
        if (requestCode == 293 && resultCode == RESULT_OK) {
            showPayOk();
            rl_play_buy.setVisibility(View.GONE);
        }

    }


    /**
     * Toggles the rotation field between portrait and landscape, then setView requests the
     * matching screen orientation. The player's own rotation is not changed here. The controls
     * hide 3 seconds later.
     */
    public void selectScreen() {
        if (null == mTXVodPlayer)
            return;
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        }
        setView();

        hand.postDelayed(new Runnable() {
            public void run() {
                progressbar_container.setVisibility(View.GONE);
                backImg.setVisibility(View.GONE);
            }
        }, 3 * 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (video_viewlayout == null)
            return;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().invalidate();
            float f = DensityUtil.getWidthInPx(this);
            float h = DensityUtil.getHeightInPx(this);
            video_viewlayout.getLayoutParams().height = (int) (h);
            video_viewlayout.getLayoutParams().width = (int) (f);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float f = DensityUtil.getWidthInPx(this);
            float h = DensityUtil.dip2px(this, 200.0F);
            video_viewlayout.getLayoutParams().height = (int) (h);
            video_viewlayout.getLayoutParams().width = (int) (f);
        }

    }

    public void setView() {
        if (video_viewlayout == null)
            return;
        // The requested orientation follows the render rotation: the landscape rotation asks for
        // landscape and the portrait rotation for portrait.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Asks whether to play on mobile data. Only OK sets isNoWiFiPlay and starts; dismissing the
     * dialog leaves nothing playing.
     */
    private void showNetTipDialog() {
        OperatorDialogCreator dialogCreator = new OperatorDialogCreator(TCVodPlayerSeriesActivity.this, false);
        dialogCreator.setCancable(true);
        dialogCreator.setTouchable(true);
        dialogCreator.setTitle("流量提醒");
        dialogCreator.setContent("当前为非Wi-Fi环境，是否使用流量观看视频");
        dialogCreator.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                isNoWiFiPlay = true;
                startPlay();
            }
        });
        dialogCreator.createDialog(Gravity.CENTER);
        dialogCreator.show();
    }


    //切换系列课程判断
    public void startelsePanduan(String courseIds) {
        seriesCourserId = courseIds;
        mCourseBuySericeUtils = null;
        if (mCourseBuySericeUtils == null)
            mCourseBuySericeUtils = new CourseBuySericeUtils(this, rl_play_root, seriesCourserId);
        showCover();
        getCouserInfo();
    }

    // 停止播放，回到封面和播放按钮
    public void showCover() {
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
    }

    //切换小课程
    public void SwitchCourse(CouserInfoBean.CouserInfoBeanData couserInfoBeanData) {
        Log.e(TAG, "SwitchCourse: " + couserInfoBeanData);
        courseId = couserInfoBeanData.getCourseId();
        mShareUtils = new ShareUtils(this, rl_play_root, "0");
        mShareUtils.setActivityType("TCVodPlayerSeriesActivity");
        mShareUtils.setShareData(AppConstants.BASE_URL + "front/r8countselorIos/share.jsp?courseId=" + courseId,
                couserInfoBeanData.getCourseName(), couserInfoBeanData.getCourseIntro(),
                AppConstants.IMAGE_URL + couserInfoBeanData.getCourseCover(), courseId, couserInfoBeanData.getLecturerId(), "2", " ", "seriesCourse", seriesCourserId);

        vod_live_looknumber.setText(couserInfoBeanData.getLiveViewsNumber() + "人看过");
        lickNum = couserInfoBeanData.getLikeNumber();
        vod_live_collectionnumber.setText(lickNum + "");

        mPlayUrl = couserInfoBeanData.getPlayUrl();
        if (couserInfoBeanData.getIsPraise() == 1) {
            isCollection = "yes";
            vod_live_collection.setImageResource(R.drawable.collection_icon);
        } else {
            isCollection = "no";
            vod_live_collection.setImageResource(R.drawable.collection_unselect);
        }
        // Here the view count base comes from the lesson's live view number.
        lookNum = couserInfoBeanData.getLiveViewsNumber();
        // The play URL must be set before splitPlayUrl splits it and resets count to 0.
        splitPlayUrl();
        if (couserInfoBeanData.getCourseCover() != null && !couserInfoBeanData.getCourseCover().equals("")) {
            Glide.with(BaseApplication.getInstance())
                    .load(AppConstants.IMAGE_URL + couserInfoBeanData.getCourseCover())
                    .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                    .into(vod_play_img);
        }
    }

    /**
     * Plays a part picked from the grid: with access it stops the current video and starts url
     * from the beginning.
     */
    public void elseCouserPlay(String url) {
        if (null != testvoid_progressbar) {
            testvoid_progressbar.setVisibility(View.VISIBLE);
        }
        // Switching parts only plays once quanxian is "yes". That value is set by a purchase in
        // the info reply or by detalJurisdiction on return code "0000", and is reset to "no" by
        // every getCouserInfo.
        if (quanxian.equals("yes")) {
            mTXVodPlayer.stopPlay(true);
            mPlayUrl = url;
            startPlay();
            progressbar_container.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
        // The back key is always handled and consumed by handleBackKey. Other keys go to the
        // default handling.
        if (handleBackKey(KeyCode, keyEvent)) {
            return true;
        }

        return super.onKeyDown(KeyCode, keyEvent);
    }

    /**
     * Returns true for the back key only. In landscape it returns to portrait instead of leaving;
     * in portrait it stops the player, sets AppConstants.message to "no" and finishes.
     */
    private boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                selectScreen();
            } else {
                mTXVodPlayer.stopPlay(true);
                AppConstants.message = "no";
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    public void setData() {
        value = "";
        code = "";
    }

    /**
     * Confirms a payment. Its OK button calls function, which asks the server for access to the
     * series.
     */
    public void showPayOk() {
        ShowDialog mShowDialog = new ShowDialog(TCVodPlayerSeriesActivity.this, false);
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
     * On "0000" it grants access, starts playing and shows the series total views plus one, for
     * example 41 becomes "42人看过", then reports the view. Any other code opens the buy popup again.
     */
    public void detalJurisdiction(BaseBean mBaseBean) {
        if (mBaseBean.getReturnCode().equals("0000")) {
            quanxian = "yes";
            startPlay();
            if (vod_live_looknumber != null) {
                if (mCouserInfoMessageBean != null && mCouserInfoMessageBean.getReturnData() != null) {
                    int i = mCouserInfoMessageBean.getReturnData().getTotalViewsNumber();
                    i++;
                    vod_live_looknumber.setText(i + "人看过");
                    getLiveViewsNumber();
                }

            }
        } else {
            mCourseBuySericeUtils.initPop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        seriesCourserId = intent.getStringExtra("courseId");
        startelsePanduan(seriesCourserId);
        onItemClick();
    }

    /**
     * The intro page, index 0, shows first. This matches currentIndex 0 and currentId starting at
     * the intro button.
     */
    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    public int getHolderID() {
        // Container view into which the tab pages are placed.
        return R.id.tc_vod_framelayout;
    }

    @Override
    public IPage getIpage() {
        return this;
    }

    /**
     * Holds the player weakly so that a listener registered with the telephony service does not
     * keep the player alive. Ringing and an active call mute it, idle unmutes it, and other states
     * are ignored.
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
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On a tab change it moves the underline, records the new index and id, and shows that page
     * through switchPage. Checking the tab that is already current does nothing.
     */
    private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, final int i) {
            if (currentId == i) {
                return;
            }
            if (i == R.id.tc_vod_kechengjianjie_Rb) {
                jianjie_tabline.setVisibility(View.VISIBLE);
                kecheng_tabline.setVisibility(View.INVISIBLE);
                currentIndex = 0;
                switchPage(currentIndex);
                currentId = i;
                if (currentIndex == 1) {
                    mTcVodHistoryCourseFragment.onPause();
                }


            } else if (i == R.id.tc_vod_lishikecheng_Rb) {
                jianjie_tabline.setVisibility(View.INVISIBLE);
                kecheng_tabline.setVisibility(View.VISIBLE);
                currentIndex = 1;
                switchPage(currentIndex);
                currentId = i;
                if (currentIndex == 0) {
                    mTcVodCourseIntroduceFragment.onPause();
                }

            }
        }

    }


}
