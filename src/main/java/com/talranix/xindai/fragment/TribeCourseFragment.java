/*
 * Shows a chat group's current course and sends taps on it to live publishing, live watching,
 * replay, course history or a join popup. onCreateView binds the views and builds the popup, then
 * calls initData. initData reads the user ids from SpUtils and the group ids from the host intent,
 * then posts a TribeCourseHttp request. The reply reaches handleResult, and detalData copies the
 * course's URLs, id, live status and allow flag into fields that onClick later reads to pick a
 * target. The host must be a ChatTribeActivity, whose getLeftDay value gates non-owners and whose
 * setview, setView and toPay methods are called from here.
 */
package com.talranix.xindai.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * The fragment is the click listener for every tappable view and the IResultHandler for its own
 * request, so both callbacks share the fields below.
 */
public class TribeCourseFragment extends Fragment implements View.OnClickListener,IResultHandler{

    private ImageView to_live;
    private RelativeLayout else_satrt_relayout,tripe_keheng_layout;
    private ImageView tripe_keheng_layout_img;
    private TextView tripe_keheng_layout_name;
    private TextView tripe_keheng_layout_jiangshi;
    private TextView tripe_keheng_layout_number;
    private TribeCourseHttp mTribeCourseHttp;
    /**
     * These start as empty strings, so the equals checks in onClick never meet null until
     * detalData fills them from a reply.
     */
    private String user_id = "";
    private String pushUrl = "";
    private String liveUrl = "";
    private String courseId = "";
    private String playUrl = "";
    private TribeCourseBean mCourseBean;
    private TextView tripe_keheng_layout_jiabin;
    private TextView fragment_course_live_state;
    private ImageView course_live_state;
    private String starname = "";
    private String title = "";
    private String isAllow = "";
    private String existHistoryLesson;
    private PopupWindow mPopWindow;
    private View popView;
    private TextView pw_activity_toget_vip;
    private WindowManager.LayoutParams lp;
    /**
     * Read again from the host on every relevant click. A value above 0 lets a non-owner replay,
     * watch live or open the history.
     */
    private int leftDay;
    private String clubResponsibleId;
    private LinearLayout tripe_keheng_Relayout;
    private TextView tripe_keheng_layout_showhistory;
    private ImageView tripe_keheng_layout_showhistory_select;
    private TextView fragment_course_live_statepreivew;
    private ImageView no_kecheng_message;
    /**
     * Compared with mineIdentifier in initData; when they match, the publish button replaces the
     * course card.
     */
    private String starIdentifier;
    private String mineIdentifier;
    private String group_id;
    /**
     * An intent extra that defaults to 0; the value 1 skips the leftDay check in onClick.
     */
    private int isGroupOwner;
    private ChatTribeActivity mChatTribeActivity;
    /**
     * Set from each reply's live status and read by onClick. It stays 0 until the first reply
     * arrives.
     */
    private int liveState;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // resolved against the container.
        View mrootView = inflater.inflate(R.layout.fragment_tribecourse,null);
        // The window attributes are kept so toGetVip and the popup's dismiss listener can dim the
        // window and restore its alpha.
        lp = getActivity().getWindow().getAttributes();
        tripe_keheng_layout= (RelativeLayout) mrootView.findViewById(R.id.tripe_keheng_layout);
        else_satrt_relayout= (RelativeLayout) mrootView.findViewById(R.id.else_satrt_relayout);
        tripe_keheng_Relayout= (LinearLayout) mrootView.findViewById(R.id.tripe_keheng_Relayout);
        to_live= (ImageView) mrootView.findViewById(R.id.to_live);
        to_live.setOnClickListener(this);
        tripe_keheng_layout_img= (ImageView) mrootView.findViewById(R.id.tripe_keheng_layout_img);
        tripe_keheng_layout_name= (TextView) mrootView.findViewById(R.id.tripe_keheng_layout_name);
        tripe_keheng_layout_jiangshi= (TextView) mrootView.findViewById(R.id.tripe_keheng_layout_jiangshi);
        tripe_keheng_layout_jiabin= (TextView) mrootView.findViewById(R.id.tripe_keheng_layout_jiabin);
        fragment_course_live_state= (TextView) mrootView.findViewById(R.id.fragment_course_live_state);
        course_live_state= (ImageView) mrootView.findViewById(R.id.course_live_state);
        tripe_keheng_layout_number= (TextView) mrootView.findViewById(R.id.tripe_keheng_layout_number);
        tripe_keheng_layout_showhistory= (TextView) mrootView.findViewById(R.id.tripe_keheng_layout_showhistory);
        tripe_keheng_layout_showhistory_select= (ImageView) mrootView.findViewById(R.id.tripe_keheng_layout_showhistory_select);
        tripe_keheng_layout_showhistory_select.setOnClickListener(this);
        tripe_keheng_layout_showhistory.setOnClickListener(this);
        fragment_course_live_statepreivew= (TextView) mrootView.findViewById(R.id.fragment_course_live_statepreivew);
        no_kecheng_message= (ImageView) mrootView.findViewById(R.id.no_kecheng_message);
        iniPopWindow();
        // Runs after the views are bound because initData sets the visibility of to_live and
        // else_satrt_relayout.
        initData();
        return  mrootView;
    }
    public void  initData(){

        // A missing or empty IM name becomes "", so the star comparison below never calls equals
        // on null.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getImUsername()!=null&&!SpUtils.getInstance(BaseApplication.getInstance()).getImUsername().equals("")){
            mineIdentifier = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
        }else {
            mineIdentifier="";
        }
        if (SpUtils.getInstance(BaseApplication.getInstance()).getUserId()!=null&&!SpUtils.getInstance(BaseApplication.getInstance()).getUserId().equals("")){
            user_id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        }else {
            user_id="";
        }
        // Without extras, group_id, clubResponsibleId and starIdentifier stay null, and the
        // request goes out with null ids.
        if (getActivity().getIntent()!=null&&getActivity().getIntent().getExtras()!=null) {
            title = getActivity().getIntent().getExtras().getString("title");
            starname = getActivity().getIntent().getExtras().getString("starname");
            isGroupOwner = getActivity().getIntent().getExtras().getInt("isGroupOwner", 0);
            if (getActivity().getIntent().getStringExtra("identify")!=null){
                group_id =getActivity().getIntent().getStringExtra("identify");
            }
            Bundle   bundle=getActivity().getIntent().getExtras();
               if (mChatTribeActivity==null){
                   // The cast throws ClassCastException if the host is any other activity.
                   mChatTribeActivity= (ChatTribeActivity) getActivity();
               }
            clubResponsibleId=  mChatTribeActivity.getClubresponsibleId();
            if (bundle.getString("starIdentifier")!=null){
                starIdentifier=bundle.getString("starIdentifier");
            }
        }
        // If starIdentifier was never set it is null, equals returns false, and the viewer layout
        // is shown.
        if (mineIdentifier.equals(starIdentifier)){
            to_live.setVisibility(View.VISIBLE);
            else_satrt_relayout.setVisibility(View.GONE);
        }else {
            to_live.setVisibility(View.GONE);
            else_satrt_relayout.setVisibility(View.VISIBLE);
        }
        requestData();
    }



    /**
     * The request is created once with this fragment as handler, so its reply reaches
     * handleResult. The three ids are set again on every call, so calling this again refreshes the
     * card with the current values.
     */
    public void  requestData(){
        if (mTribeCourseHttp==null){
            mTribeCourseHttp=new TribeCourseHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mTribeCourseHttp.setClubGoodGroupId(group_id);
        mTribeCourseHttp.setClubResponsibleId(clubResponsibleId);
        mTribeCourseHttp.setCullClubResponsibleId(user_id);
        mTribeCourseHttp.post();
    }
    @Override
    public void onClick(View v) {
        // Each branch reloads the host reference when it is null, because the field is empty
        // before initData and after destory.
        switch (v.getId()){
            case R.id.else_satrt_relayout:
                //判断直播状态
                if (mChatTribeActivity==null){
                    mChatTribeActivity= (ChatTribeActivity) getActivity();
                }
                leftDay = mChatTribeActivity.getLeftDay();
                // 直播结束
                if (liveState==2){
                  // A finished course only acts for non-owners. With leftDay 3 the replay opens;
                  // with leftDay 0 the join popup is shown.
                  if (isGroupOwner!=1){
                      if (leftDay > 0) {
                         historyLive();
                      } else {
                        toGetVip();
                      }
                  }else {
                      // 群主
                  }
                   // 直播中
                } else if (liveState==1){
                     //群主
                     if (isGroupOwner == 1) {
                     // Example: liveState 1 with isGroupOwner 0 and leftDay 0 opens the join
                     // popup, while leftDay 3 or isGroupOwner 1 opens LiveActivity.
                     tolookLive();
                     }else {
                         // 不是群主 判断是不是会员
                         if (leftDay > 0) {
                         // 会员 可以看直播
                           tolookLive();
                          } else {
                             // 不是会员 无法进入直播 弹窗提示
                             toGetVip();
                            }
                          }
                  // 直播未开始
                }else if (liveState==0){
                    ToastUtils.getInstance(getActivity()).show("直播还未开始，敬请期待");
                }
                break;
            // This button sits inside the popup, which is showing when it is tapped, so toGetVip
            // dismisses it and restores the alpha before the host's toPay runs.
            case R.id.pw_activity_toget_vip:
                toGetVip();
                if (mChatTribeActivity==null){
                    mChatTribeActivity= (ChatTribeActivity) getActivity();
                }
                mChatTribeActivity.toPay();
                break;
            case R.id.to_live://开始直播
//                判断是否为时间允许开播时间
                 if (pushUrl!=null &&!pushUrl.equals("")){
                   if (isAllow!=null&&!isAllow.equals("")){
                       if (isAllow.equals("1")){
                           tolive();
                       }else {
                           ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                       }
                   }
                 }else {
                     ToastUtils.getInstance(BaseApplication.getInstance()).show("还未到达课程开播时间");
                 }
                break;
            case R.id.tripe_keheng_layout_showhistory:
                // 判断是否是会员
                if (mChatTribeActivity==null){
                    mChatTribeActivity= (ChatTribeActivity) getActivity();
                }
                leftDay = mChatTribeActivity.getLeftDay();
                // The owner opens the history without the leftDay check; for others the rule
                // matches the live branch.
                if (isGroupOwner==1){
                    toTcVodeList();
                }else {
                    if (leftDay>0){
                        toTcVodeList();
                    }
                    else {
                        toGetVip();
                    }
                }

               break;
            case R.id.tripe_keheng_layout_showhistory_select:
                if (mChatTribeActivity==null){
                    mChatTribeActivity= (ChatTribeActivity) getActivity();
                }
                // This tap is handed to the host's setview; the fragment changes nothing itself.
                mChatTribeActivity.setview();
                break;
        }
    }

    /**
     *  开始直播
     */
    public void  tolive(){
            Intent intentlive=new Intent(getActivity(), TCLivePublisherActivity.class);
            // The push URL and course id go into static AppConstants fields rather than intent
            // extras; only PLAY_TYPE travels with the intent.
            AppConstants.PushUul=pushUrl;
            AppConstants.CourseId=courseId;
            intentlive.putExtra("PLAY_TYPE", 2);
            startActivity(intentlive);
    }
    /* *  跳转直播回看*/
    public void  historyLive(){
        Intent inten=new Intent(getActivity(),TCVodPlayerActivity.class);
        inten.putExtra("clubResponsibleId",clubResponsibleId);
        inten.putExtra("groupId",group_id);
        inten.putExtra("courseId",courseId);
        // playUrl is only filled from a reply with status 2, so otherwise void_url carries the
        // initial empty string.
        inten.putExtra("void_url",playUrl);
        inten.putExtra("PLAY_TYPE", 5);
        startActivity(inten);
    }
    /**
     * 跳转到直播间学习
     */
    public void  tolookLive(){
        Intent intentplay=new Intent(getActivity(), LiveActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("createRoom","create");
        bundle.putString("identify",courseId);
        intentplay.putExtra("courseId",courseId);
        bundle.putString("clubResponsibleId",clubResponsibleId);
        intentplay.putExtra("live_url",liveUrl);
        intentplay.putExtra("PLAY_TYPE", 2);
        // putExtras merges the bundle into the extras already set, so the intent carries courseId,
        // live_url, PLAY_TYPE, createRoom, identify and clubResponsibleId together.
        intentplay.putExtras(bundle);
        startActivity(intentplay);
        // This runs after startActivity and calls setView, which is a different host method from
        // setview used above.
        if (mChatTribeActivity!=null){
            mChatTribeActivity.setView();
        }
    }
    /**
     * 跳转到tc该课程的课程历史
     */
    public void  toTcVodeList(){
        Intent intent=new Intent(getActivity(),TribeCourseActivity.class);
        intent.putExtra("clubResponsibleId",clubResponsibleId);
        intent.putExtra("group_id",group_id);
    startActivity(intent);
    }
    @Override
    public void handleResult(String result, String code) {
        // Replies to any other request code are ignored. A null or empty body, or JSON that
        // GsonUtils turns into null, leaves the current card as it is.
        if (code.equals(RequestCode.ConsultationGroupHttp)){
            if (result!=null &&!result.equals("")){
                mCourseBean=GsonUtils.jsonToBean(result,TribeCourseBean.class);
                if (mCourseBean !=null){
                    detalData();
                }
            }
        }
    }
    public void detalData() {
        // Only the return code "0000" fills the card; any other code goes to the else branch
        // below.
        if (mCourseBean.getReturnCode().equals("0000")) {
            if (mCourseBean.getReturnData()!=null) {
                TribeCourseBean.TribeCourseModel moldel=mCourseBean.getReturnData();
                liveState=moldel.getLiveStatus();
                // pushUrl is updated only from a non-empty pusher URL, and courseId only from a
                // non-empty course id, whether or not a pusher URL is present. All of these fields
                // are overwritten only by non-empty values, so a later response never clears them.
                if (moldel.getLivePusherUrl()!=null&&!moldel.getLivePusherUrl().equals("")){
                    pushUrl = moldel.getLivePusherUrl();
                }
                if (moldel.getCourseId()!=null&&!moldel.getCourseId().equals("")){
                    courseId=moldel.getCourseId();//课程的Id
                }
                if (moldel.getIsAllowLive()!=null&&!moldel.getIsAllowLive().equals("")){
                    isAllow=moldel.getIsAllowLive();
                }
                if (moldel.getLiveUrl()!=null &&!moldel.getLiveUrl().equals("")){
                    liveUrl=moldel.getLiveUrl();
                }
                // The cover path from the reply is appended to a fixed server prefix. A load
                // failure shows the same rounded-corner placeholder, clipped with a 5-pixel radius
                // and margin.
                Glide.with(BaseApplication.getInstance())
                        .load("http://courses.example:8080/media"+moldel.getCourseCover())
                        .placeholder(R.drawable.default_img_rectangle)
                        .dontAnimate()
                        .error(R.drawable.default_img_rectangle)
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                        .into(tripe_keheng_layout_img);
                //直播状态，0：未开始，1:直播中，2直播已结束
                tripe_keheng_layout_name.setText(moldel.getCourseName());
                tripe_keheng_layout_jiangshi.setText("讲师："+moldel.getLecturer());
                if (moldel.getLiveStatus() ==0){
                    // The card's click listener is set only here, so taps made before a reply, or
                    // when the status is not 0, 1 or 2, never reach onClick.
                    else_satrt_relayout.setOnClickListener(this);
                    course_live_state.setVisibility(View.GONE);
                    fragment_course_live_state.setVisibility(View.GONE);
                    tripe_keheng_layout_number.setVisibility(View.GONE);
                    fragment_course_live_statepreivew.setVisibility(View.VISIBLE);
                }else if (moldel.getLiveStatus() ==1){
                    else_satrt_relayout.setOnClickListener(this);
                    course_live_state.setVisibility(View.VISIBLE);
                    fragment_course_live_state.setVisibility(View.VISIBLE);
                    tripe_keheng_layout_number.setText(moldel.getLiveNumber()+"人正在上课");
                    // This overwrites liveUrl with any non-null value, including an empty string.
                    if (moldel.getLiveUrl()!=null){
                        liveUrl=moldel.getLiveUrl();
                    }
                }else if (moldel.getLiveStatus()==2){
                    else_satrt_relayout.setOnClickListener(this);
                    course_live_state.setVisibility(View.GONE);
                    fragment_course_live_state.setVisibility(View.GONE);
                    tripe_keheng_layout_number.setText(moldel.getLiveViewsNumber()+"人已学习");
                    if (moldel.getPlayUrl() !=null){
                        playUrl=moldel.getPlayUrl();
                    }
                }
                // The history link is only ever made visible here; any other value keeps the
                // visibility the layout gave it.
                if (moldel.getExistHistoryLesson()!=null){
                    existHistoryLesson=moldel.getExistHistoryLesson();
                    if (existHistoryLesson.equals("1")){
                        tripe_keheng_layout_showhistory.setVisibility(View.VISIBLE);
                    }
                }
                // Guest names are joined by getData, so a list of A, B and C shows as "嘉宾：A,B,C".
                if (moldel.getClubCourseGuestList()!=null && !moldel.getClubCourseGuestList().isEmpty()){
                    String jiabinStr = getData(moldel.getClubCourseGuestList());
                    tripe_keheng_layout_jiabin.setText("嘉宾："+jiabinStr);
                }
            }

        }
        else {
            // For a non-success code, only non-owners see the no-course image.
            if (isGroupOwner==1){

            }else {
                no_kecheng_message.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * A comma is added after every name except the last: for two guests A and B the result is
     * "A,B", and for one guest no comma is added. The list must be non-empty, as detalData checks
     * before calling.
     */
    private String getData(List<CourseBean.CourseBeanList.ClubCourseGuestListBean> clubCourseGuestList) {
     StringBuffer buffer=new StringBuffer();
       for (int i=0;i<clubCourseGuestList.size();i++){
           if (i==clubCourseGuestList.size()-1){
               buffer.append(clubCourseGuestList.get(i).getGuestName());
           }else {
               buffer.append(clubCourseGuestList.get(i).getGuestName()+",");
           }
       }
        return  buffer.toString();
    }
    /**
     * Toggles the popup. If it is showing, it is dismissed and the alpha goes back to 1. Otherwise
     * the window is dimmed to 0.7 and the popup is centred over tripe_keheng_Relayout. After
     * destory, mPopWindow is null and this does nothing.
     */
    public void   toGetVip(){
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                lp.alpha=1f;
                getActivity().getWindow().setAttributes(lp);
            } else {
                lp.alpha=0.7f;
                getActivity().getWindow().setAttributes(lp);
                mPopWindow.showAtLocation(tripe_keheng_Relayout, Gravity.CENTER,0,0);
            }
        }
    }
    public void iniPopWindow() {
        // The popup view is inflated once per fragment view, and its button routes back through
        // onClick as pw_activity_toget_vip.
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_activity_briefingsignup_confirm, null);
        pw_activity_toget_vip = (TextView) popView.findViewById(R.id.pw_activity_toget_vip);
        TextView pw_activity_toget_vipTx = (TextView) popView.findViewById(R.id.pw_activity_toget_vipTx);
        pw_activity_toget_vipTx.setText("加入部落查看完整课程");
        pw_activity_toget_vip.setText("加入部落");
        pw_activity_toget_vip.setOnClickListener(this);
        mPopWindow = new PopupWindow(popView);
        mPopWindow.setAnimationStyle(R.style.ConfirmDialogStyle);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable(true) lets a touch outside the popup or
        // the back key dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        // Restores full alpha on any dismissal, including outside touches that bypass toGetVip.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    //销毁方法
    public  void destory(){
        // The popup is dismissed before lp is cleared, so its dismiss listener can still restore
        // the window alpha with a non-null lp.
        if (mPopWindow!=null){
           if (mPopWindow.isShowing()){
               mPopWindow.dismiss();
           }
           mPopWindow=null;
        }
        if (lp!=null){
            lp=null;
        }
        // destroyHttp runs on the request before the reference is dropped. A later requestData
        // builds a fresh request object.
        if (mTribeCourseHttp!=null){
            mTribeCourseHttp.destroyHttp();
            mTribeCourseHttp=null;
        } if (mCourseBean!=null){
            mCourseBean=null;
        }
        if (mChatTribeActivity!=null){
            mChatTribeActivity=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
