/*
 * Plays a course's live RTMP stream with Tencent's TXLivePlayer above two tabbed fragments, one
 * for course questions and one for the course introduction. onCreate sets portrait rotation,
 * builds the views and then calls initData, which reads the intent extras, creates the player and
 * either starts playback or first asks about mobile data; it also requests course details. Those
 * details come back through handleResult, which fills in the share data, like count and collection
 * state. The collection button sends requests whose answers also return through handleResult.
 * Leaving goes through back(), which quits the IM group before finishing, and picked images go
 * through ImagePreviewActivity before the questions fragment sends them.
 */
package com.talranix.xindai.paly;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CouserInfoMessageBean;
import com.talranix.xindai.fragment.course.CourseQuestionsFragment;
import com.talranix.xindai.fragment.course.TcVodCourseIntroduceFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserCollectionUtils;
import com.talranix.xindai.http.rquest.CouserInfoMessageHttp;
import com.talranix.xindai.http.rquest.QuanxianHttp;
import com.talranix.xindai.im.activity.ImagePreviewActivity;
import com.talranix.xindai.im.bean.ImageMessage;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.DensityUtil;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播
 */
public class LiveActivity extends AbsFragmentActivity implements View.OnClickListener, IPage, IResultHandler {

    /**
     * Set true on the first PLAY_EVT_PLAY_BEGIN event and back to false on PLAY_EVT_PLAY_END.
     */
    private boolean mVideoPlay;
    private TXLivePlayer mTXLivePlayer;
    private TXCloudVideoView videoView;
    /**
     * Filled from the "live_url" intent extra in initData, then used both for startPlay and as
     * part of the share data.
     */
    private String playUrl = "";//播放的url
    private TXLivePlayConfig mTXLivePlayConfig;
    private ImageView jianjie_tabline, kecheng_tabline;
    private RelativeLayout video_viewbuttom_layout, live_controllLayer, video_viewbuttom_layout2;
    private LinearLayout video_view_full_screen_layout;
    private FrameLayout testvoid_progressbar;
    private RadioGroup bottom_Rg;//布局中用于切换的RadioGroup
    /**
     * Id of the checked tab RadioButton, starting at the questions tab; MyRadioCheckedListener
     * compares against it to ignore a re-check of the same tab.
     */
    private int currentId;//当前页面的id

    private ImageView live_share, live_collection, live_quite, live_expand, live_nonet;
    private TextView live_collectionnumber;
    private RelativeLayout text_layout_roll;

    /**
     * Render mode given to the player. selectScreen resets it to RENDER_MODE_ADJUST_RESOLUTION on
     * each toggle.
     */
    private int mCurrentRenderMode;//渲染模式

    private DialogLoading mDialogLoading;
    private String courseId = "";
    /**
     * IM group id taken from the "identify" extra; back() quits this group and detalData passes it
     * into the share data.
     */
    private String group_id = "";
    /**
     * 直播分享
     */
    private ShareUtils mShareUtils;
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;

    /**
     * 横竖屏幕
     **/
    private int mCurrentRenderRotation;

    private CouserInfoMessageBean mCouserInfoMessageBean;
    private CouserInfoMessageHttp mCouserInfoMessageHttp;

    /**
     * Worked trace: the first quitGroup error sees 0, shows a toast and bumps the count to 1; the
     * next error sees 1 and finishes anyway.
     */
    private int count = 0;// 记录退出群聊失败的次数，防止第一次因其他原因失败

    /**
     * Static, so one value is shared by every instance; 0 selects the questions fragment and 1 the
     * introduction, matching the order in putFragments.
     */
    public static int currentIndex;//切换标签

    private CourseQuestionsFragment mCourseQuestionsFragment;
    private TcVodCourseIntroduceFragment mTcVodCourseIntroduceFragment;
    private QuanxianHttp mQuanxianHttp;
    /**
     * Only "no" and "yes" are ever assigned. The collection click picks the collect or uncollect
     * request from it, and detalCollection flips it once a response arrives.
     */
    private String isCollection = "no";  //   no  yes

    /**
     * Request code for the gallery picker; it differs from 100 (camera) and 400 (preview) so
     * onActivityResult can tell the three results apart.
     */
    public static final int IMAGE_STORE = 200;     //图库
    /**
     * Holds only the mobile-data prompt from showNetTipDialog, so onDestroy can dismiss it if it
     * is still showing.
     */
    private OperatorDialogCreator dialog;

    /**
     * Set once the user agrees to play without Wi-Fi, so initData will not ask again while this
     * instance lives.
     */
    private boolean isNoWiFiPlay = false;//是否未检测到Wi-Fi依然播放

    /**
     * Like count from the course details, moved up or down by one on each accepted collection
     * response.
     */
    private int lickNum = 0;

    //收藏
    private CouserCollectionUtils mCouserCollectionUtils;

    /**
     * 获取详情
     */
    public void getCouserInfo(String key) {
        // The user id comes from SpUtils preferences and is sent as ClubResponsibleId with the
        // course id.
        final String ClubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mCouserInfoMessageHttp == null) {
            // Created once and reused, with this activity as the result handler, so the response
            // arrives in handleResult under RequestCode.CouserInfoMessageHttp.
            mCouserInfoMessageHttp = new CouserInfoMessageHttp(LiveActivity.this, RequestCode.CouserInfoMessageHttp);
        }
        mCouserInfoMessageHttp.setCourseId(key);
        mCouserInfoMessageHttp.setClubResponsibleId(ClubResponsibleId);
        mCouserInfoMessageHttp.post();
    }

    @SuppressLint("NewApi")
    @Override
    public int getRootViewID() {
        // Besides returning the layout id, this keeps the screen on, asks for camera and storage
        // permissions, and on API 19 and above makes the status bar translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        checkPermission();//临时权限

        //4.4以上状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.fragment_live_room_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rendering starts in portrait (RENDER_ROTATION_PORTRAIT), and initView relies on that to
        // show the bottom layout.
        mDialogLoading = new DialogLoading(this);
        // Adjust-resolution mode keeps the stream's aspect ratio inside the view.
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;

        // The video view must exist before initView, which adds it to the full-screen layout.
        videoView = new TXCloudVideoView(this);

        // initView runs first because the play listener and detalData, both reached from initData,
        // write to views it looks up.
        initView();
        initData();

        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
    }


    /**
     * 初始化重要数据
     */
    public void initData() {
        // getExtras() is read without a null check, so the activity expects to be started with
        // extras.
        group_id = getIntent().getExtras().getString("identify");
        playUrl = getIntent().getStringExtra("live_url");
        // Activity.runOnUiThread runs the Runnable at once when called on the UI thread, as it is
        // from onCreate, so mTXLivePlayer already exists when setPlayListener is called below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTXLivePlayConfig = new TXLivePlayConfig();
                mTXLivePlayer = new TXLivePlayer(LiveActivity.this);

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Referer", "qcloud.com");
                mTXLivePlayer.setConfig(mTXLivePlayConfig);
                mTXLivePlayer.setRenderRotation(mCurrentRenderRotation);
                mTXLivePlayer.setRenderMode(mCurrentRenderMode);
                mTXLivePlayer.setPlayerView(videoView);
                // The prompt appears only on a network that is neither "NoNet" nor "WIFI" and that
                // the user has not already approved; on Wi-Fi, and also with no network, playback
                // starts straight away.
                if (!BaseApplication.GetNetworkType().equals("NoNet")
                        && !BaseApplication.GetNetworkType().equals("WIFI") && !isNoWiFiPlay) {
                    //弹出是否开启流量播放
                    showNetTipDialog();
                } else {
                    mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            }
        });
        // Each event that is handled also hides the progress overlay. Only disconnect and play end
        // show a blocking dialog.
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    if (!mVideoPlay) {
                        mVideoPlay = true;
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_ROTATION) {
                    testvoid_progressbar.setVisibility(View.GONE);
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    testvoid_progressbar.setVisibility(View.GONE);
                    //无网络
                    if (live_nonet != null) {
                        if (live_nonet.getVisibility() == View.GONE)
                            live_nonet.setVisibility(View.VISIBLE);
                    }

                    final OperatorDialogCreator dialog = new OperatorDialogCreator(LiveActivity.this, false);
                    dialog.setCancable(false);
                    dialog.setNeedCancelBtn(false);
                    dialog.setTouchable(false);
                    dialog.setTitle("提示");
                    dialog.setContent("直播异常");
                    dialog.createDialog(Gravity.CENTER);
                    dialog.show();
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    testvoid_progressbar.setVisibility(View.GONE);
                    param.getInt("EVT_PARAM1", 0);
                    param.getInt("EVT_PARAM2", 0);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    mVideoPlay = false;
                    testvoid_progressbar.setVisibility(View.GONE);
                    //直播结束，确认后退出直播间
                    final OperatorDialogCreator dialog = new OperatorDialogCreator(LiveActivity.this, false);
                    dialog.setCancable(false);
                    dialog.setTouchable(false);
                    dialog.setNeedCancelBtn(false);
                    dialog.setTitle("提示");
                    dialog.setContent("直播结束");
                    dialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
                        @Override
                        public void onOK() {
                            back();
                        }
                    });
                    dialog.createDialog(Gravity.CENTER);
                    dialog.show();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });

        // With no "courseId" extra the field stays the empty string, and the details request is
        // still sent with it.
        if (getIntent().getStringExtra("courseId") != null) {
            courseId = getIntent().getStringExtra("courseId");
        }
        getCouserInfo(courseId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 销毁直播间
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing true also clears the last rendered frame from the view.
        mTXLivePlayer.stopPlay(true); // true代表清除最后一帧画面
        mTXLivePlayer = null;

        // Dialogs are dismissed here so none is still attached to the window once the activity is
        // gone.
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (dialog != null) {
            if (dialog.isshowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (mTXLivePlayConfig != null) {
            mTXLivePlayConfig = null;
        }
        // The permission request helper is released only if it was created.
        if (mQuanxianHttp != null) {
            mQuanxianHttp.destroyHttp();
            mQuanxianHttp = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_share://点击直播的分享按钮
                // mShareUtils is created in detalData, so sharing does nothing until the course
                // details have loaded.
                if (mShareUtils != null)
                    mShareUtils.initPop();
                break;
            case R.id.live_expand://点击横竖屏幕按钮，进行相应的横竖屏幕切换
                // The question input is closed before rotating so the keyboard does not stay up
                // across the orientation change.
                if (mCourseQuestionsFragment != null)
                    mCourseQuestionsFragment.closeInput();
                selectScreen();
                break;
            case R.id.live_quite://横竖屏情况下分别结束直播
                // In landscape the quit button only returns to portrait; in portrait it stops
                // playback and leaves through back().
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    selectScreen();
                } else {
                    mTXLivePlayer.stopPlay(true);
                    back();
                }
                break;
            // The request is chosen from the current isCollection. The two answers come back under
            // different request codes, and handleResult sends both to detalCollection.
            case R.id.live_collection://点击直播收藏的按钮，进行相应的网络访问
                String ClubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                if (mCouserCollectionUtils == null) {
                    mCouserCollectionUtils = new CouserCollectionUtils(LiveActivity.this);
                }
                if (isCollection.equals("no")) {
                    mCouserCollectionUtils.collection2(ClubResponsibleId, courseId);
                } else if (isCollection.equals("yes")) {
                    mCouserCollectionUtils.uncollection2(ClubResponsibleId, courseId);
                }
                break;


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void selectScreen() {
        // Nothing happens until the player exists or after onDestroy has cleared it.
        if (mTXLivePlayer == null) {
            return;
        }
        // Only RENDER_ROTATION_PORTRAIT and RENDER_ROTATION_LANDSCAPE toggle. Any other value
        // leaves both fields unchanged, and setView then requests no new orientation.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        }
        // setView turns the new rotation into a requested screen orientation.
        setView();
    }

    public void setView() {
        // Returns early if initView has not yet found the control layer.
        if (live_controllLayer == null) {
            return;
        }

        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 配置拍照权限
     **/
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    private void checkPermission() {
        // Runtime permission requests apply only from API 23 (M); below that the permissions come
        // from the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予该权限，就去提示用户请求
                permissions.add("android.permission.CAMERA");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // Only the permissions not yet granted are requested, in one call under code 100; if
            // both are granted, nothing is requested.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[]{}), CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        }
    }

    public static final int IMAGE_PREVIEW = 400;

    @Override
    public void putFragments(ArrayList<Fragment> fragments) {
        // The order added fixes the page indices: questions at 0 and introduction at 1.
        // getDefaultIndex, switchPage and currentIndex all rely on this.
        mCourseQuestionsFragment = new CourseQuestionsFragment();
        mTcVodCourseIntroduceFragment = new TcVodCourseIntroduceFragment();
        fragments.add(mCourseQuestionsFragment);
        fragments.add(mTcVodCourseIntroduceFragment);
    }


    @Override
    public void handleResult(String result, String requestcode) {
        // Responses are routed by the request code their HTTP helper was given.
        if (requestcode.equals(RequestCode.CouserInfoMessageHttp)) {
            // A null or empty details response is ignored, and so is one Gson cannot parse.
            if (result != null && !result.equals("")) {
                mCouserInfoMessageBean = GsonUtils.jsonToBean(result, CouserInfoMessageBean.class);
                if (mCouserInfoMessageBean != null) {
                    detalData();
                }
            }
        } else if (requestcode.equals(RequestCode.CouserCollectionHttp) || requestcode.equals(RequestCode.CouserCancleCollectionHttp)) {
            //收藏
            BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (mBaseBean != null) {
                detalCollection(mBaseBean);
            }
        }
    }

    public void detalData() {
        // Nothing is updated unless the return code equals "0000" and the return data is present.
        if (mCouserInfoMessageBean.getReturnCode().equals("0000")) {
            if (mCouserInfoMessageBean.getReturnData() != null) {
                // Share data is built only once, from the first details response, with the share
                // page URL formed from AppConstants.BASE_URL and the course id.
                if (mShareUtils == null) {
                    //分享初始化
                    mShareUtils = new ShareUtils(this, text_layout_roll, "1");
                    mShareUtils.setShareData(AppConstants.BASE_URL + "front/r8countselorIos/share.jsp?courseId=" +
                                    mCouserInfoMessageBean.getReturnData().getCourseId(),
                            mCouserInfoMessageBean.getReturnData().getCourseName(),
                            mCouserInfoMessageBean.getReturnData().getCourseIntro(),
                            AppConstants.IMAGE_URL + mCouserInfoMessageBean.getReturnData().getCourseCover(), group_id, " ",
                            "1", playUrl);
                }
                live_collectionnumber.setText(mCouserInfoMessageBean.getReturnData().getLiveViewsNumber() + "人看过");

                // The like count is kept in lickNum so detalCollection can move it by one without
                // asking the server again.
                lickNum = mCouserInfoMessageBean.getReturnData().getLikeNumber();
                live_collectionnumber.setText("" + lickNum);

                // getIsPraise() equal to 1 maps to "yes" and the selected icon; any other value
                // maps to "no".
                if (mCouserInfoMessageBean.getReturnData().getIsPraise() == 1) {//已经收藏
                    isCollection = "yes";
                    live_collection.setImageResource(R.drawable.collection_icon);
                } else {  //未收藏
                    isCollection = "no";
                    live_collection.setImageResource(R.drawable.collection_unselect);
                }
            }
        }
    }

    /**
     * 收藏
     *
     * @param mBaseBean
     */
    public void detalCollection(BaseBean mBaseBean) {
        // Worked example: with lickNum 5 and isCollection "no", a response coded "0000" sets
        // "yes", shows 6 and the selected icon; any other code only shows the returned message in
        // a toast.
        if (mBaseBean.getReturnCode().equals("0000")) {
            if (isCollection.equals("no")) {//收藏成功
                isCollection = "yes";
                lickNum++;
                live_collectionnumber.setText("" + lickNum);
                live_collection.setImageResource(R.drawable.collection_icon);
            } else if (isCollection.equals("yes")) {  //取消收藏成功
                isCollection = "no";
                lickNum--;
                live_collectionnumber.setText("" + lickNum);
                live_collection.setImageResource(R.drawable.collection_unselect);
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show(mBaseBean.getReturnMsg() + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera capture writes to the questions fragment's fileUri, so that path is what gets
        // previewed.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (mCourseQuestionsFragment.fileUri != null)
                    showImagePreview(mCourseQuestionsFragment.fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The gallery result's content Uri is turned into a file path by FileUtil
                    // before preview.
                    String path = FileUtil.getFilePath(this, data.getData());
                    showImagePreview(path);
                }
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // "isOri" comes back from ImagePreviewActivity and is passed as-is into the
                // ImageMessage.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    // 10 * 1024 * 1024 is 10,485,760 bytes; a file of exactly that size is still
                    // sent, and one byte more is refused.
                    if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, "文件太大", Toast.LENGTH_SHORT).show();
                    } else {

                        Message msg = new ImageMessage(path, isOri);
                        // The message is sent through the questions fragment's presenter, so that
                        // fragment must already be created.
                        mCourseQuestionsFragment.presenter.sendMessage(msg.getMessage());
                    }
                } else Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 系统方向改变触发的事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Returns early if the views have not been bound yet.
        if (live_controllLayer == null) {
            return;
        }

        // Landscape: the control layer fills the whole screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The decor view is invalidated so the window redraws at the new size.
            getWindow().getDecorView().invalidate();
            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.getHeightInPx(this);
            live_controllLayer.getLayoutParams().height = (int) height;
            live_controllLayer.getLayoutParams().width = (int) width;

            video_viewbuttom_layout.setVisibility(View.GONE);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Leaving landscape clears the full-screen and no-limits window flags so the portrait
            // window lays out within the status bar.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = DensityUtil.getWidthInPx(this);
            // In portrait the control layer is 200 dp high, converted to pixels by DensityUtil,
            // and as wide as the screen.
            float height = DensityUtil.dip2px(this, 200);
            live_controllLayer.getLayoutParams().height = (int) height;
            live_controllLayer.getLayoutParams().width = (int) width;
            video_viewbuttom_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        live_collection = (ImageView) findViewById(R.id.live_collection);
        live_collection.setOnClickListener(this);//收藏按钮
        live_collectionnumber = (TextView) findViewById(R.id.live_collectionnumber);//收藏视图
        text_layout_roll = (RelativeLayout) findViewById(R.id.text_layout_roll);
        live_share = (ImageView) findViewById(R.id.live_share);
        live_share.setOnClickListener(this);

        video_view_full_screen_layout = (LinearLayout) findViewById(R.id.video_view_full_screen_layout);
        // The video view created in onCreate is placed in this container, so the stream renders
        // inside it.
        video_view_full_screen_layout.addView(videoView);//播放视频
        jianjie_tabline = (ImageView) findViewById(R.id.jianjie_tabline);
        kecheng_tabline = (ImageView) findViewById(R.id.kecheng_tabline);
        video_viewbuttom_layout = (RelativeLayout) findViewById(R.id.video_viewbuttom_layout);
        live_controllLayer = (RelativeLayout) findViewById(R.id.live_controllLayer);

        testvoid_progressbar = (FrameLayout) findViewById(R.id.testvoid_progressbar);
        live_quite = (ImageView) findViewById(R.id.live_quite);
        live_expand = (ImageView) findViewById(R.id.live_expand);
        live_nonet = (ImageView) findViewById(R.id.live_nonet);
        live_expand.setOnClickListener(this);
        live_quite.setOnClickListener(this);

        bottom_Rg = (RadioGroup) findViewById(R.id.tc_vod_Rg);
        bottom_Rg.setOnCheckedChangeListener(new MyRadioCheckedListener());
        // Starts on the questions tab, matching getDefaultIndex 0.
        currentId = R.id.tc_vod_kechentiwen_Rb;

        // This looks up the same id as video_viewbuttom_layout, so both fields refer to one view.
        video_viewbuttom_layout2 = (RelativeLayout) findViewById(R.id.video_viewbuttom_layout);
        // With rotation set to portrait in onCreate, this branch shows the bottom layout on first
        // start.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            video_viewbuttom_layout2.setVisibility(View.VISIBLE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            video_viewbuttom_layout2.setVisibility(View.GONE);
        }
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    public int getHolderID() {
        // Container into which the base class places the fragments from putFragments.
        return R.id.live_vod_framelayout;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public IPage getIpage() {
        return this;
    }

    /**
     * 标签点击事件
     */
    private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Re-checking the current tab returns early, so the page is not switched again.
            if (currentId == checkedId) {
                return;
            }
            switch (checkedId) {
                // Each case swaps the visible tab underline, switches the page by index, and only
                // then records the new checked id.
                case R.id.tc_vod_kechentiwen_Rb:
                    jianjie_tabline.setVisibility(View.VISIBLE);
                    kecheng_tabline.setVisibility(View.INVISIBLE);
                    currentIndex = 0;
                    switchPage(currentIndex);
                    currentId = checkedId;

                    if (currentIndex == 1) {
                        mTcVodCourseIntroduceFragment.onPause();
                    }

                    break;
                case R.id.tc_vod_kechengjianjie_Rb:
                    jianjie_tabline.setVisibility(View.INVISIBLE);
                    kecheng_tabline.setVisibility(View.VISIBLE);
                    currentIndex = 1;
                    switchPage(currentIndex);
                    currentId = checkedId;

                    if (currentIndex == 0) {
                        mCourseQuestionsFragment.onPause();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape it returns to portrait, otherwise it stops
        // playback and goes through back(), so the group is quit before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                selectScreen();
            } else {
                mTXLivePlayer.stopPlay(true);
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setImage() {
        // Opens a content picker limited to images; the result returns to onActivityResult under
        // IMAGE_STORE.
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, IMAGE_STORE);
    }

    public void showImagePreview(String path) {
        // A null path, as FileUtil may return for an unresolved Uri, opens no preview.
        if (path == null) {
            return;
        }
        // The preview's result comes back under IMAGE_PREVIEW with "path" and "isOri" extras.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    public void back() {
        // The loading dialog stays up until quitGroup reports back.
        if (mDialogLoading != null) {
            mDialogLoading.showloading();
        }
        TIMCallBack cb = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Finishing waits for the second failed quit, so a single failure leaves the user
                // in the room with a retry message.
                if (count == 1) {
                    AppConstants.message = "no";//退出成功刷新列表
                    finish();//退出失败执行finish操作
                } else {
                    if (mDialogLoading != null) {
                        mDialogLoading.dismiss();
                    }
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("退出直播间失败，请重试");
                }
                count++;
            }

            @Override
            public void onSuccess() {
                //退群成功
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                // The static AppConstants.message is set to "no" before finishing, on both the
                // success path and the second-failure path.
                AppConstants.message = "no";//退出成功刷新列表
                finish();
            }
        };
        // Both success and a repeated failure end in finish(), so every way out of the room passes
        // through this call.
        TIMGroupManager.getInstance().quitGroup(group_id, cb);
    }


    private void showNetTipDialog() {
        // The prompt can be cancelled and touched. OK records the approval and starts playback,
        // and cancel leaves the room through back().
        dialog = new OperatorDialogCreator(this, false, true);
        dialog.setCancable(true);
        dialog.setTouchable(true);
        dialog.setTitle("流量提醒");
        dialog.setContent("当前为非Wi-Fi环境，是否使用流量观看视频");
        dialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                //点击继续播放继续播放
                isNoWiFiPlay = true;
                mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            }
        });
        dialog.setOnCancleListener(new OperatorDialogCreator.MyDialogOnCancleClickListener() {
            @Override
            public void onCancle() {
                //点击取消退出直播间
                back();
            }
        });
        dialog.createDialog(Gravity.CENTER);
        dialog.show();
    }
}
