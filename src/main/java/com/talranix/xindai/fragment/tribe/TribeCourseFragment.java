/*
 * Shows the course panel inside a tribe chat screen. On creation it reads the signed-in user from
 * SpUtils and the tribe's IDs from the host activity's intent, posts one course request, and fills
 * the panel from the reply delivered to handleResult. Whether the user is the course star decides
 * which control appears: the star gets a go-live button, everyone else gets a status panel. The
 * URLs, course ID, live status and allow flag stored by detalData are later read by onClick, which
 * routes to publishing, live viewing, replay or the replay list. Non-owners need a positive
 * remaining-membership day count from the host activity, or a dimmed join popup appears instead.
 */
package com.talranix.xindai.fragment.tribe;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.TribeCourseActivity;
import com.talranix.xindai.bean.CourseBean;
import com.talranix.xindai.bean.TribeCourseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.TribeCourseHttp;
import com.talranix.xindai.im.activity.ChatTribeActivity;
import com.talranix.xindai.liveplay.camera.TCLivePublisherActivity;
import com.talranix.xindai.paly.LiveActivity;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Acts as the click listener for every clickable view it owns and as the result handler for its
 * course request, so both callbacks dispatch on an ID. The host activity must be a
 * ChatTribeActivity, since it is cast to one for the club ID, day count and view switching.
 */
public class TribeCourseFragment extends Fragment implements View.OnClickListener, IResultHandler {
    // 这里是初始化播放用户
    private String user_id = "";
    // 这里是推流
    private String pushUrl = "";
    // 这里播放地址
    private String liveUrl = "";
    // 这里课程ID
    private String courseId = "";
    // 这里是回放地址
    private String playUrl = "";
    //这里是明星名称
    private String starname = "";
    private String title = "";
    /**
     * Allow flag from the reply; the go-live button starts publishing only when a push URL is
     * present and this is "1".
     */
    private String isAllow = "";
    private ImageView to_live;//直播
    private RelativeLayout else_satrt_relayout;
    private ImageView tripe_keheng_layout_img;
    private TextView tripe_keheng_layout_name;
    private TextView tripe_keheng_layout_jiangshi;
    private TextView tripe_keheng_layout_jiabin;
    private TextView fragment_course_live_state;
    private ImageView course_live_state;
    private TextView tripe_keheng_layout_number;
    private TextView tripe_keheng_layout_showhistory;
    private RelativeLayout tripe_keheng_layout;
    private TextView fragment_course_live_statepreivew;
    private ImageView tripe_keheng_layout_showhistory_select;
    private ImageView no_kecheng_message;
    private TextView pw_activity_toget_vip;
    private LinearLayout tripe_keheng_Relayout;
    private View popView;
    private PopupWindow mPopWindow;
    /**
     * The host window's own attribute object, changed in place to dim the whole window while the
     * join popup shows and restored afterwards.
     */
    private WindowManager.LayoutParams lp;
    private TribeCourseHttp mTribeCourseHttp;
    /**
     * The replay link is made visible only when the reply says "1"; any other value leaves its
     * layout-defined visibility untouched.
     */
    private String existHistoryLesson;
    private TribeCourseBean mCourseBean;
    private int isGroupOwner;//是否是群主0非群主1:群主
    private String clubResponsibleId;
    /**
     * Copied from the reply (0, 1 or 2) and read by the status-panel click to choose between the
     * preview toast, live viewing and replay.
     */
    private int liveState;
    private String group_id;
    private ChatTribeActivity mChatTribeActivity;
    /**
     * Compared with mineIdentifier in initData; equal values mark the current user as the course
     * star.
     */
    private String mineIdentifier;
    private String starIdentifier;
    /**
     * Re-read from the host activity on every relevant click rather than cached, so a membership
     * bought in the meantime counts at once.
     */
    private int leftDay;//会员剩余天数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribecourse, null);
        // Captured once here; toGetVip and the popup's dismiss listener both edit this same object
        // and write it back to the window.
        lp = getActivity().getWindow().getAttributes();
        tripe_keheng_layout = (RelativeLayout) view.findViewById(R.id.tripe_keheng_layout);
        else_satrt_relayout = (RelativeLayout) view.findViewById(R.id.else_satrt_relayout);
        tripe_keheng_Relayout = (LinearLayout) view.findViewById(R.id.tripe_keheng_Relayout);
        //个人信息直播
        to_live = (ImageView) view.findViewById(R.id.to_live);
        to_live.setOnClickListener(this);
        //个人信息课程图片
        tripe_keheng_layout_img = (ImageView) view.findViewById(R.id.tripe_keheng_layout_img);
        //个人信息课程名称
        tripe_keheng_layout_name = (TextView) view.findViewById(R.id.tripe_keheng_layout_name);
        //个人信息讲师
        tripe_keheng_layout_jiangshi = (TextView) view.findViewById(R.id.tripe_keheng_layout_jiangshi);
        //个人信息嘉宾
        tripe_keheng_layout_jiabin = (TextView) view.findViewById(R.id.tripe_keheng_layout_jiabin);
        //个人信息状态文字
        fragment_course_live_state = (TextView) view.findViewById(R.id.fragment_course_live_state);
        //个人信息状态图片
        course_live_state = (ImageView) view.findViewById(R.id.course_live_state);
        tripe_keheng_layout_number = (TextView) view.findViewById(R.id.tripe_keheng_layout_number);
        //个人信息展示历史
        tripe_keheng_layout_showhistory = (TextView) view.findViewById(R.id.tripe_keheng_layout_showhistory);
        tripe_keheng_layout_showhistory_select = (ImageView) view.findViewById(R.id.tripe_keheng_layout_showhistory_select);
        tripe_keheng_layout_showhistory_select.setOnClickListener(this);
        tripe_keheng_layout_showhistory.setOnClickListener(this);
        //展示状态
        fragment_course_live_statepreivew = (TextView) view.findViewById(R.id.fragment_course_live_statepreivew);
        //展示没有课程图像
        no_kecheng_message = (ImageView) view.findViewById(R.id.no_kecheng_message);
        // Must run after the views are found: the popup is built first so toGetVip has something
        // to show, and initData changes the visibility of to_live and else_satrt_relayout before
        // its request fills the other views.
        iniPopWindow();
        initData();
        return view;
    }


    public void initData() {
        // Each SpUtils value falls back to "", so mineIdentifier is never null for the equals call
        // further down.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getImUsername() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getImUsername().equals("")) {
            mineIdentifier = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
        } else {
            mineIdentifier = "";
        }
        if (SpUtils.getInstance(BaseApplication.getInstance()).getUserId() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getUserId().equals("")) {
            user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        } else {
            user_id = "";
        }
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            title = getActivity().getIntent().getExtras().getString("title");
            starname = getActivity().getIntent().getExtras().getString("starname");
            isGroupOwner = getActivity().getIntent().getExtras().getInt("isGroupOwner", 0);
            if (getActivity().getIntent().getStringExtra("identify") != null) {
                group_id = getActivity().getIntent().getStringExtra("identify");
            }
            Bundle bundle = getActivity().getIntent().getExtras();
            if (mChatTribeActivity == null)
                mChatTribeActivity = (ChatTribeActivity) getActivity();
            // The club responsible ID comes from the host activity, not from the intent extras.
            clubResponsibleId = mChatTribeActivity.getClubresponsibleId();
            if (bundle.getString("starIdentifier") != null) {
                starIdentifier = bundle.getString("starIdentifier");
            }

        }
        //为true才显示直播按钮并且按钮为发播
        if (mineIdentifier.equals(starIdentifier)) {
            to_live.setVisibility(View.VISIBLE);
            else_satrt_relayout.setVisibility(View.GONE);
        } else {
            to_live.setVisibility(View.GONE);
            else_satrt_relayout.setVisibility(View.VISIBLE);
        }
        requestData();
    }

    //        课程详情请求
    public void requestData() {
        // Created once and reused; each call resets the group, club and current-user IDs and posts
        // again, and the reply comes back to handleResult tagged ConsultationGroupHttp.
        if (mTribeCourseHttp == null)
            mTribeCourseHttp = new TribeCourseHttp(this, RequestCode.ConsultationGroupHttp);
        mTribeCourseHttp.setClubGoodGroupId(group_id);
        mTribeCourseHttp.setClubResponsibleId(clubResponsibleId);
        mTribeCourseHttp.setCullClubResponsibleId(user_id);
        mTribeCourseHttp.post();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_live://直播1
                // An empty push URL shows the not-yet-time toast; with a push URL, isAllow "1"
                // starts publishing and any other non-empty value shows the same toast.
                if (pushUrl != null && !pushUrl.equals("")) {
                    if (isAllow != null && !isAllow.equals("")) {
                        if (isAllow.equals("1")) {
                            tolive();
                        } else {
                            ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                        }
                    }
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                }
                break;
            case R.id.tripe_keheng_layout_showhistory_select://这里则是切换展示别人的直播还是讨论
                if (mChatTribeActivity == null)
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                // Hands view switching to the host activity.
                mChatTribeActivity.setview();
                break;
            case R.id.tripe_keheng_layout_showhistory://看回放
                if (mChatTribeActivity == null)
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                leftDay = mChatTribeActivity.getLeftDay();
                //群主1:查看回放
                if (isGroupOwner == 1) {
                    toTcVodeList();
                    return;
                }
                //群主非1,效验会员
                if (leftDay > 0) {
                    toTcVodeList();
                } else {
                    toGetVip();
                }
                break;
            // This panel is given its click listener only in detalData for status 0, 1 or 2, so it
            // does nothing until such a reply arrives.
            case R.id.else_satrt_relayout://这里是没有面板显示的，点击状态学习，看直播
                if (mChatTribeActivity == null)
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                leftDay = mChatTribeActivity.getLeftDay();
                if (liveState == 2) {//学习回放
                    if (isGroupOwner != 1) {//非群主验证会员
                        if (leftDay > 0) {
                            historyLive();
                        } else {
                            toGetVip();
                        }
                    }
                } else if (liveState == 1) {//直播
                    if (isGroupOwner == 1) {
                        tolookLive();
                    } else {//非群主验证会员
                        if (leftDay > 0) {
                            tolookLive();
                        } else {
                            toGetVip();
                        }
                    }
                } else if (liveState == 0) {//直播未开始
                    ToastUtils.getInstance(getActivity()).show("直播还未开始，敬请期待");
                }
                break;
            case R.id.pw_activity_toget_vip://这里是点击进入会员
                // The button sits inside the popup, which is showing, so toGetVip's toggle
                // dismisses it here and the dismiss listener restores the window alpha before the
                // host opens payment.
                toGetVip();
                if (mChatTribeActivity == null)
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                mChatTribeActivity.toPay();
                break;
        }
    }

    //            这里是直播推流播放(主播直播)
    public void tolive() {
        // The push URL and course ID travel through static fields on AppConstants rather than
        // intent extras, so they are written before the publisher screen is started.
        Intent intent = new Intent(getActivity(), TCLivePublisherActivity.class);
        AppConstants.PushUul = pushUrl;
        AppConstants.CourseId = courseId;
        intent.putExtra("PLAY_TYPE", 2);
        startActivity(intent);
    }

    //        这里是点播播放地址
    public void historyLive() {
        // playUrl is filled only by a status-2 reply; for any other status it stays "".
        Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
        intent.putExtra("clubResponsibleId", clubResponsibleId);
        intent.putExtra("groupId", group_id);
        intent.putExtra("courseId", courseId);
        intent.putExtra("void_url", playUrl);
        intent.putExtra("PLAY_TYPE", 5);
        startActivity(intent);
    }

    //        这里直播打开（买了直播课程）
    public void tolookLive() {
        // putExtras merges the bundle into the extras already on the intent, so the started screen
        // sees createRoom, identify, clubResponsibleId, courseId, live_url and PLAY_TYPE together;
        // the course ID is sent under both identify and courseId.
        Intent intent = new Intent(getActivity(), LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("createRoom", "create");
        bundle.putString("identify", courseId);
        intent.putExtra("courseId", courseId);
        bundle.putString("clubResponsibleId", clubResponsibleId);
        intent.putExtra("live_url", liveUrl);
        intent.putExtra("PLAY_TYPE", 2);
        intent.putExtras(bundle);
        startActivity(intent);
        // Runs right after the launch is queued; the null check skips it when no host reference
        // has been resolved yet.
        if (mChatTribeActivity != null)
            mChatTribeActivity.setView();

    }

    //        这里是回放列表的播放
    public void toTcVodeList() {
        // No membership check here; both callers in onClick decide first.
        Intent intent = new Intent(getActivity(), TribeCourseActivity.class);
        intent.putExtra("clubResponsibleId", clubResponsibleId);
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    @Override
    public void handleResult(String result, String requestCode) {
        // Replies for other request codes are ignored, and an empty body or a parse that yields
        // null leaves the panel as it was.
        if (requestCode.equals(RequestCode.ConsultationGroupHttp)) {
            if (result != null && !result.equals("")) {
                mCourseBean = GsonUtils.jsonToBean(result, TribeCourseBean.class);
                if (mCourseBean != null)
                    detalData();
            }
        }
    }

    public void detalData() {
        // A return code other than "0000" shows the no-course image, except to group owners, who
        // see nothing change.
        if (mCourseBean.getReturnCode().equals("0000")) {
            if (mCourseBean.getReturnData() != null) {
                TribeCourseBean.TribeCourseModel tribeCourseModel = mCourseBean.getReturnData();
                // 这里是课程的一些信息
                liveState = tribeCourseModel.getLiveStatus();//直播状态0未直播1直播中2:直播已结束
                // Null or empty fields here and below keep the previous value, so a later response
                // never clears them. Only the lecturer gets a push address; every viewer needs the
                // course ID.
                if (tribeCourseModel.getLivePusherUrl() != null && !tribeCourseModel.getLivePusherUrl().equals("")) {
                    pushUrl = tribeCourseModel.getLivePusherUrl();
                }
                if (tribeCourseModel.getCourseId() != null && !tribeCourseModel.getCourseId().equals("")) {
                    // 这里拿到课程ID
                    courseId = tribeCourseModel.getCourseId();
                }
                if (tribeCourseModel.getIsAllowLive() != null && !tribeCourseModel.getIsAllowLive().equals("")) {
                    isAllow = tribeCourseModel.getIsAllowLive();
                }

                if (tribeCourseModel.getLiveUrl() != null && !tribeCourseModel.getLiveUrl().equals("")) {
                    liveUrl = tribeCourseModel.getLiveUrl();
                }
                //个人信息课程图片
                Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + tribeCourseModel.getCourseCover()).placeholder(R.drawable.default_img_rectangle).dontAnimate().error(R.drawable.default_img_rectangle).bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL)).into(tripe_keheng_layout_img);
                // 这里拿到课程名称
                tripe_keheng_layout_name.setText(tribeCourseModel.getCourseName());
                tripe_keheng_layout_jiangshi.setText("讲师：" + tribeCourseModel.getLecturer());
                // Status 0 shows only the preview text, hiding the state icon, state label and
                // count.
                if (tribeCourseModel.getLiveStatus() == 0) {
                    else_satrt_relayout.setOnClickListener(this);
                    // 这里是点类型 直播状态0未直播1直播中2:直播已结束
                    course_live_state.setVisibility(View.GONE);
                    fragment_course_live_state.setVisibility(View.GONE);
                    tripe_keheng_layout_number.setVisibility(View.GONE);
                    fragment_course_live_statepreivew.setVisibility(View.VISIBLE);
                } else if (tribeCourseModel.getLiveStatus() == 1) {
                    else_satrt_relayout.setOnClickListener(this);
                    course_live_state.setVisibility(View.VISIBLE);
                    fragment_course_live_state.setVisibility(View.VISIBLE);
                    // Example: a live number of 12 shows "12人正在上课".
                    tripe_keheng_layout_number.setText(tribeCourseModel.getLiveNumber() + "人正在上课");
                    if (tribeCourseModel.getLiveUrl() != null) {
                        liveUrl = tribeCourseModel.getLiveUrl();
                    }
                } else if (tribeCourseModel.getLiveStatus() == 2) {
                    else_satrt_relayout.setOnClickListener(this);
                    course_live_state.setVisibility(View.GONE);
                    fragment_course_live_state.setVisibility(View.GONE);
                    // Example: 340 views show "340人已学习".
                    tripe_keheng_layout_number.setText(tribeCourseModel.getLiveViewsNumber() + "人已学习");
                    if (tribeCourseModel.getPlayUrl() != null) {
                        playUrl = tribeCourseModel.getPlayUrl();
                    }
                }
                // A null value keeps any earlier existHistoryLesson.
                if (tribeCourseModel.getExistHistoryLesson() != null) {
                    existHistoryLesson = tribeCourseModel.getExistHistoryLesson();
                    if (existHistoryLesson.equals("1")) {
                        tripe_keheng_layout_showhistory.setVisibility(View.VISIBLE);
                    }
                }
                // The guest line is set only for a non-empty list, so an empty list leaves the
                // layout's text in place.
                if (tribeCourseModel.getClubCourseGuestList() != null && !tribeCourseModel.getClubCourseGuestList().isEmpty()) {
                    String jiabin = getData(tribeCourseModel.getClubCourseGuestList());
                    // 这里拿到课程嘉宾
                    tripe_keheng_layout_jiabin.setText("嘉宾：" + jiabin);
                }
            }

        } else {
            // Owners keep the panel as it is when the server returns no course.
            if (isGroupOwner != 1) {
                no_kecheng_message.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 这里是嘉宾列表
     *
     * @param guestList
     * @return
     */
    private String getData(List<CourseBean.CourseBeanList.ClubCourseGuestListBean> guestList) {
        // Puts a comma after every name but the last: guests A, B and C give "A,B,C", a single
        // guest gives just that name.
        StringBuffer name_sb = new StringBuffer();
        for (int j = 0; j < guestList.size(); j++) {
            if (j == guestList.size() - 1) {
                name_sb.append(guestList.get(j).getGuestName());
            } else {
                name_sb.append(guestList.get(j).getGuestName() + ",");

            }
        }
        return name_sb.toString();
    }

    /**
     * Toggles the join popup: a showing popup is dismissed and the window alpha restored to 1.0;
     * otherwise the window is dimmed to 0.7 and the popup shown. Nothing happens once destory has
     * cleared mPopWindow.
     */
    public void toGetVip() {
        //进入VIP窗口
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            } else {
                lp.alpha = 0.7f;
                getActivity().getWindow().setAttributes(lp);
                // Centred in the window that holds tripe_keheng_Relayout, with no offset.
                mPopWindow.showAtLocation(tripe_keheng_Relayout, Gravity.CENTER, 0, 0);
            }
        }
    }

    public void iniPopWindow() {
        // Inflated once per view creation; the join button routes back to this fragment's onClick
        // under R.id.pw_activity_toget_vip.
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_activity_briefingsignup_confirm, null);
        pw_activity_toget_vip = (TextView) popView.findViewById(R.id.pw_activity_toget_vip);
        TextView tvContent = (TextView) popView.findViewById(R.id.pw_activity_toget_vipTx);
        tvContent.setText("加入部落查看完整课程");
        pw_activity_toget_vip.setText("加入部落");
        pw_activity_toget_vip.setOnClickListener(this);
        mPopWindow = new PopupWindow(popView);
        mPopWindow.setAnimationStyle(R.style.ConfirmDialogStyle);
        //获取自身的长宽高
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取自身的长宽高
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable lets outside taps and the back key dismiss
        // the popup, which is why the dismiss listener below restores the alpha.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Covers every way the popup closes, not just the toggle in toGetVip.
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Nothing in this class calls it. Afterwards toGetVip does nothing because mPopWindow is null,
     * and a later requestData builds a fresh request object; destroyHttp is called before the
     * reference is dropped.
     */
    public void destory() {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            mPopWindow = null;
        }
        if (lp != null) {
            lp = null;
        }
        if (mTribeCourseHttp != null) {
            mTribeCourseHttp.destroyHttp();
            mTribeCourseHttp = null;
        }

        if (mCourseBean != null) {
            mCourseBean = null;
        }
        if (mChatTribeActivity != null) {
            mChatTribeActivity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
