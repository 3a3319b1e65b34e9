/*
 * Builds the member "mine" screen: profile and avatar, a membership progress bar, ticket, course
 * and point counts, message and business status, and a grid of entries that mostly open web pages
 * in MineWebActivity with userId, login key and role in the query string. onCreateView inflates a
 * pull-to-refresh list shell and the content layout, wires every clickable view to onClick, builds
 * three popups and starts a version check. Requests call back into handleResult with a tag, and
 * that method fills the views for each tag. Login state is read from SpUtils as a non-empty member
 * phone; without one, member rows are hidden and LoginActivity is started, and its result in
 * onActivityResult triggers a reload.
 */
package com.talranix.xindai.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.newhome.InquiryListActivity;
import com.talranix.xindai.activity.newhome.advisory.AdvisoryListActivity;
import com.talranix.xindai.activity.newmine.FeedBackActivity;
import com.talranix.xindai.activity.newmine.LoginActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.activity.newmine.UserInformationActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.UpLoadApkBean;
import com.talranix.xindai.bean.newmine.MineInformationBean;
import com.talranix.xindai.bean.newmine.MineMessageBean;
import com.talranix.xindai.bean.newmine.MineOtherInformationBean;
import com.talranix.xindai.bean.newmine.MinePerformanceBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.UpLoadApkNewHttp;
import com.talranix.xindai.http.rquest.newmine.MineInformationHttp;
import com.talranix.xindai.http.rquest.newmine.MineMessageHttp;
import com.talranix.xindai.http.rquest.newmine.MineOtherInformationHttp;
import com.talranix.xindai.http.rquest.newmine.MinePerformanceHttp;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;
import com.talranix.xindai.http.rquest.newmine.NoParametersHttp;
import com.talranix.xindai.im.activity.LoginImUtil;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.CustomWebView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.dialog.VersionTipDialog;
import com.talranix.xindai.utils.ApkUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.StatusBarUtils2;
import com.talranix.xindai.utils.TimeUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UpdateManager;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshScrollViewNew;

/**
 * 我的
 */
public class MineFragment extends Fragment implements View.OnClickListener, IResultHandler, PullToRefreshScrollViewNew.RefreshListener {
    /**
     * Outer pull-to-refresh list from fragment_rbhome_root. Its pull-down listener, set in
     * toRefresh, reloads all member data; pull-up loading is turned off in onCreateView.
     */
    private PullToRefreshListView home_pull_listview;
    private ListView listview;
    private boolean isFirstLoad = false;
    /**
     * Three popups built once in onCreateView: pop is the contact sheet, pop2 is shown for
     * permission code XXX2 and pop3 for XXX3. disPop dismisses all three together.
     */
    private PopupWindow pop = null;
    private PopupWindow pop2 = null;
    private PopupWindow pop3 = null;
    private LinearLayout root;
    private ImageView pop_fuzeren_byphone, pop_kefu_byphone;
    private TextView pop_fuzeren_name;
    private RelativeLayout pop_lianxiren;
    /**
     * view is the list shell that holds home_pull_listview; rootView is the content layout that
     * onCreateView returns and that every findViewById in initView searches.
     */
    private View view, rootView;
    private Button pop_cancle_member, pop_confirm_member, pop_confirm_learnmore, pop_cancle_learnmore;
    /**
     * Loading dialog, created lazily. It is shown when returning from login or profile pages and
     * dismissed by the profile and permission responses.
     */
    private DialogLoading loding;
    private CircleImageView mine_avatar;
    private TextView mine_name, mine_identity, mine_member, mine_course, mine_integral,
            mine_message, mine_product_matching, mine_cooperative_institution,
            mine_cheguansuo, mine_cooperative_silver, mine_evaluation_area, mine_kehuyuyue, mine_rongbashuju, mine_jifenshangcheng, mine_jisuanqi, mine_zhengxinwangdian, mine_jianweixinxi, mine_gongzhengchu, mine_volume,
            mine_guanli, mine_xundan, ming_tongji, mine_banbenhao_tv;
    private RelativeLayout mine_me_rl, mine_yewutongji_rl, mine_signout_rl, ming_message_rl,
            mine_baodanguanli_rl, ming_membervolume_rl, ming_returncard_rl, ming_renewalfee_rl,
            ming_myproduct_rl, ming_certification_silver_rl, ming_certification_maker_rl, ming_contact_rl,
            pop_lianxiren_fuzeren,no_net_Relayout, ming_shengji_rl, ming_feedback_rl;
    private ImageView mine_activityarea;
    private ImageView mine_message_img, mine_progerss, mine_progerss_zong;
    private LinearLayout mine_tingkejuan_ll, mine_jifen_ll, mine_kecheng_ll;
    private RelativeLayout headView;
    private View ming_membervolume_view, ming_returncard_view, ming_renewalfee_view, ming_myproduct_view,
            ming_contact_view;
    private MineInformationHttp mineInformationHttp;
    private NoParametersHttp noParametersHttp;
    private MainActivity mainActivity;
    private MineMessageHttp mineMessageHttp;
    private MinePerformanceHttp minePerformanceHttp;
    private MinePermissionHttp minePermissionHttp;
    private MinePermissionHttp minePermissionHttp2;
    private MineOtherInformationHttp mineOtherInformationHttp;
    /**
     * PERMISSIONAME holds the page path that onClick stores before a permission request;
     * handleResult appends it to BASE_URL when the request succeeds. The responsible contact
     * fields start empty, so before a profile loads, the contact popup hides that row and dialing
     * passes just "tel:".
     */
    private String PERMISSIONAME = "", memberName, roleName, responsibleName = "", responsiblePhone = "";
    private TextView rbhome_station, ming_login_tv, rbhome_expertadvice;
    /**
     * Starts at -1. It is set to 1 by pull-down refresh and by both onActivityResult branches, and
     * handleResult adds the list footer only while it is not 1.
     */
    private int DOWNREFRESH = -1;
    private UpLoadApkNewHttp http;
    /**
     * Null until the "uploadAPP" response is parsed; tapping the upgrade row while it is still
     * null only sends the version request again.
     */
    private UpLoadApkBean mUpLoadApkBean;
    public UpdateManager mUpdateManager;
    /**
     * upgrade is copied from the version bean on each upgrade-row click: "0" gives an up-to-date
     * toast, "2" makes the update dialog non-cancelable and calls showDownloadDialog(false), any
     * other value takes the cancelable path.
     */
    private String userId, upgrade = "";
    public CustomWebView mWebView;
    private ProgressBar bar;
    private TextView no_net_reload;
    private View status_bar_fix;
    /**
     * True from onCreateView until the first profile response or the first hide. While it is true,
     * onHiddenChanged skips its reload, because initView has already started one.
     */
    private boolean isFirst = false;
    private TextView head_view_tv;
    public PullToRefreshScrollViewNew home_pull_scrollview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casts the host to MainActivity; toLogin and the course entry rely on this reference, so
        // the fragment only works inside MainActivity.
        mainActivity = (MainActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_rbhome_root, null);
        home_pull_listview = (PullToRefreshListView) view.findViewById(R.id.home_pull_listview);
        listview = home_pull_listview.getRefreshableView();
        listview.setDividerHeight(0);
        home_pull_listview.setPullLoadEnabled(false);
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        isFirst = true;
        status_bar_fix = rootView.findViewById(R.id.status_bar_fix);
        // Sizes the placeholder view to the real status bar height so the header starts below it.
        // onHiddenChanged repeats this each time the fragment is shown again.
        int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
        LinearLayout.LayoutParams statusBar = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
        statusBar.height = statusBarHeight;
        status_bar_fix.setLayoutParams(statusBar);
        // Only registers the pull listener. Its body uses views that initView assigns just below,
        // and no pull can happen before onCreateView returns.
        toRefresh();
        TextView mTitle = rootView.findViewById(R.id.view_header_title_Tx);
        mTitle.setText("我的");
        // initView may already start the login screen or the four data requests, so popups and the
        // version check are set up right after it.
        initView();
        InitPoPView();
        InitPoPView2();
        InitPoPView3();
        // Starts the version check early so mUpLoadApkBean is usually filled by the time the
        // upgrade row is tapped.
        Update();
        return rootView;
    }

    /**
     * Binds every view from rootView, makes this fragment the click handler for all entries, shows
     * the app version name, and then branches on login state. If logged in, it starts the profile,
     * counts, message and performance requests; if not, it hides member rows and opens login.
     */
    private void initView() {
        home_pull_scrollview = rootView.findViewById(R.id.home_pull_scrollview);
        headView = rootView.findViewById(R.id.head_view);
        head_view_tv = rootView.findViewById(R.id.head_view_tv);
        // The custom scroll view calls back into startRefresh and hintChange on this fragment, and
        // it uses headView as its pull header.
        home_pull_scrollview.setListsner(this);
        home_pull_scrollview.setHeadView(headView);
        root = (LinearLayout) rootView.findViewById(R.id.root);
        ming_login_tv = (TextView) rootView.findViewById(R.id.ming_login_tv);
        mine_me_rl = (RelativeLayout) rootView.findViewById(R.id.mine_me_rl);
        mine_avatar = (CircleImageView) rootView.findViewById(R.id.mine_avatar);
        mine_name = (TextView) rootView.findViewById(R.id.mine_name);
        mine_identity = (TextView) rootView.findViewById(R.id.mine_identity);
        mine_member = (TextView) rootView.findViewById(R.id.mine_member);
        mine_progerss_zong = (ImageView) rootView.findViewById(R.id.mine_progerss_zong);
        mine_progerss = (ImageView) rootView.findViewById(R.id.mine_progerss);
        mine_volume = (TextView) rootView.findViewById(R.id.mine_volume);
        mine_tingkejuan_ll = (LinearLayout) rootView.findViewById(R.id.mine_tingkejuan_ll);
        mine_course = (TextView) rootView.findViewById(R.id.mine_course);
        mine_integral = (TextView) rootView.findViewById(R.id.mine_integral);
        mine_jifen_ll = (LinearLayout) rootView.findViewById(R.id.mine_jifen_ll);
        mine_kecheng_ll = (LinearLayout) rootView.findViewById(R.id.mine_kecheng_ll);
        mine_activityarea = rootView.findViewById(R.id.mine_activityarea);
        mine_message = (TextView) rootView.findViewById(R.id.mine_message);
        mine_message_img = (ImageView) rootView.findViewById(R.id.mine_message_img);
        ming_message_rl = (RelativeLayout) rootView.findViewById(R.id.ming_message_rl);
        mine_product_matching = (TextView) rootView.findViewById(R.id.mine_product_matching);
        mine_cooperative_institution = (TextView) rootView.findViewById(R.id.mine_cooperative_institution);
        mine_cooperative_silver = (TextView) rootView.findViewById(R.id.mine_cooperative_silver);
        mine_evaluation_area = (TextView) rootView.findViewById(R.id.mine_evaluation_area);
        mine_kehuyuyue = (TextView) rootView.findViewById(R.id.mine_kehuyuyue);
        mine_rongbashuju = (TextView) rootView.findViewById(R.id.mine_rongbashuju);
        mine_jifenshangcheng = (TextView) rootView.findViewById(R.id.mine_jifenshangcheng);
        mine_jisuanqi = (TextView) rootView.findViewById(R.id.mine_jisuanqi);
        mine_zhengxinwangdian = (TextView) rootView.findViewById(R.id.mine_zhengxinwangdian);
        mine_jianweixinxi = (TextView) rootView.findViewById(R.id.mine_jianweixinxi);
        mine_gongzhengchu = (TextView) rootView.findViewById(R.id.mine_gongzhengchu);
        mine_cheguansuo = (TextView) rootView.findViewById(R.id.mine_cheguansuo);
        mine_yewutongji_rl = (RelativeLayout) rootView.findViewById(R.id.mine_yewutongji_rl);
        ming_tongji = (TextView) rootView.findViewById(R.id.ming_tongji);
        mine_baodanguanli_rl = (RelativeLayout) rootView.findViewById(R.id.mine_baodanguanli_rl);
        mine_guanli = (TextView) rootView.findViewById(R.id.mine_guanli);
        mine_xundan = (TextView) rootView.findViewById(R.id.mine_xundan);
        rbhome_station = rootView.findViewById(R.id.rbhome_station);
        rbhome_expertadvice = rootView.findViewById(R.id.rbhome_expertadvice);
        rbhome_expertadvice.setOnClickListener(this);
        ming_membervolume_rl = (RelativeLayout) rootView.findViewById(R.id.ming_membervolume_rl);
        ming_membervolume_view = (View) rootView.findViewById(R.id.ming_membervolume_view);
        ming_returncard_rl = (RelativeLayout) rootView.findViewById(R.id.ming_returncard_rl);
        ming_returncard_view = (View) rootView.findViewById(R.id.ming_returncard_view);
        ming_renewalfee_rl = (RelativeLayout) rootView.findViewById(R.id.ming_renewalfee_rl);
        ming_renewalfee_view = (View) rootView.findViewById(R.id.ming_renewalfee_view);
        ming_myproduct_rl = (RelativeLayout) rootView.findViewById(R.id.ming_myproduct_rl);
        ming_myproduct_view = (View) rootView.findViewById(R.id.ming_myproduct_view);
        ming_certification_silver_rl = (RelativeLayout) rootView.findViewById(R.id.ming_certification_silver_rl);
        ming_certification_maker_rl = (RelativeLayout) rootView.findViewById(R.id.ming_certification_maker_rl);
        ming_contact_rl = (RelativeLayout) rootView.findViewById(R.id.ming_contact_rl);
        ming_contact_view = (View) rootView.findViewById(R.id.ming_contact_view);
        mine_banbenhao_tv = (TextView) rootView.findViewById(R.id.mine_banbenhao_tv);
        ming_shengji_rl = (RelativeLayout) rootView.findViewById(R.id.ming_shengji_rl);
        ming_feedback_rl = (RelativeLayout) rootView.findViewById(R.id.ming_feedback_rl);
        mine_banbenhao_tv.setText("V" + ApkUtils.getVersionName(getActivity()));
        mine_signout_rl = (RelativeLayout) rootView.findViewById(R.id.mine_signout_rl);
        rbhome_station.setOnClickListener(this);
        mine_tingkejuan_ll.setOnClickListener(this);
        ming_login_tv.setOnClickListener(this);
        mine_signout_rl.setOnClickListener(this);
        mine_me_rl.setOnClickListener(this);
        mine_message.setOnClickListener(this);
        mine_product_matching.setOnClickListener(this);
        mine_cooperative_institution.setOnClickListener(this);
        mine_cooperative_silver.setOnClickListener(this);
        mine_evaluation_area.setOnClickListener(this);
        mine_kehuyuyue.setOnClickListener(this);
        mine_rongbashuju.setOnClickListener(this);
        mine_jifenshangcheng.setOnClickListener(this);
        mine_jisuanqi.setOnClickListener(this);
        mine_zhengxinwangdian.setOnClickListener(this);
        mine_jianweixinxi.setOnClickListener(this);
        mine_gongzhengchu.setOnClickListener(this);
        mine_cheguansuo.setOnClickListener(this);
        mine_yewutongji_rl.setOnClickListener(this);
        mine_baodanguanli_rl.setOnClickListener(this);
        ming_membervolume_rl.setOnClickListener(this);
        ming_returncard_rl.setOnClickListener(this);
        ming_renewalfee_rl.setOnClickListener(this);
        ming_myproduct_rl.setOnClickListener(this);
        ming_certification_silver_rl.setOnClickListener(this);
        ming_certification_maker_rl.setOnClickListener(this);
        ming_contact_rl.setOnClickListener(this);
        mine_activityarea.setOnClickListener(this);
        ming_message_rl.setOnClickListener(this);
        ming_shengji_rl.setOnClickListener(this);
        mine_jifen_ll.setOnClickListener(this);
        mine_xundan.setOnClickListener(this);
        mine_kecheng_ll.setOnClickListener(this);
        ming_feedback_rl.setOnClickListener(this);
        SpannableString ss = new SpannableString("登录,成为行业精英");
        // The int form of AbsoluteSizeSpan is in pixels; characters 0 to 2, the two-character
        // login word, are drawn at 56 px while the rest keeps the layout's size.
        ss.setSpan(new AbsoluteSizeSpan(56), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ming_login_tv.setText(ss);
        // Login test used throughout this class: a stored member phone that is non-null and
        // non-empty. Here the loading dialog is only created, not shown.
        if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
            if (loding == null) {
                loding = new DialogLoading(getActivity());
            }
            ming_login_tv.setVisibility(View.GONE);
            mine_me_rl.setVisibility(View.VISIBLE);
            getMineInformation();
            getMineOtherInformation();
            getMyMessage();
            getMyPerformance();
        } else {
            // When logged out, the login screen opens as soon as the view is built; its result
            // comes back through onActivityResult with Login_Code.
            HideSignOut();
            toLogin();
        }
    }

    /**
     * Builds the contact popup: full screen, focusable and dismissed by an outside touch. A
     * background drawable is set because PopupWindow needs one for outside touches and the back
     * key to close it on older Android. Clipping is off so it can cover the status bar area.
     */
    private void InitPoPView() {
        pop = new PopupWindow(getActivity());
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mine_lianxifuzeren, null);
        pop_kefu_byphone = (ImageView) popView.findViewById(R.id.pop_kefu_byphone);
        pop_fuzeren_name = (TextView) popView.findViewById(R.id.pop_fuzeren_name);
        pop_lianxiren = popView.findViewById(R.id.pop_lianxiren);
        pop_fuzeren_byphone = popView.findViewById(R.id.pop_fuzeren_byphone);
        pop_lianxiren_fuzeren = (RelativeLayout) popView.findViewById(R.id.pop_lianxiren_fuzeren);
        // Responsible-person call, service-line call and the sheet's close area are all routed to
        // onClick.
        pop_fuzeren_byphone.setOnClickListener(this);
        pop_kefu_byphone.setOnClickListener(this);
        pop_lianxiren.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setContentView(popView);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same window setup as the contact popup, with the renewal layout; handleResult shows it for
     * permission code XXX2, and its confirm button opens the pay-money page.
     */
    private void InitPoPView2() {
        pop2 = new PopupWindow(getActivity());
        View popView2 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mine_memberrenewal, null);
        pop_cancle_member = (Button) popView2.findViewById(R.id.pop_cancle_member);
        pop_confirm_member = (Button) popView2.findViewById(R.id.pop_confirm_member);
        pop_cancle_member.setOnClickListener(this);
        pop_confirm_member.setOnClickListener(this);
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setClippingEnabled(false);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setContentView(popView2);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same window setup again with the learn-more layout; handleResult shows it for permission
     * code XXX3, and its confirm button opens the adviser-privilege page.
     */
    private void InitPoPView3() {
        pop3 = new PopupWindow(getActivity());
        View popView3 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mine_learnmore, null);
        pop_cancle_learnmore = (Button) popView3.findViewById(R.id.pop_cancle_learnmore);
        pop_confirm_learnmore = (Button) popView3.findViewById(R.id.pop_confirm_learnmore);
        pop_cancle_learnmore.setOnClickListener(this);
        pop_confirm_learnmore.setOnClickListener(this);
        pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop3.setClippingEnabled(false);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setFocusable(true);
        pop3.setOutsideTouchable(true);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setContentView(popView3);
        pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        memberName = SpUtils.getInstance(getActivity()).getMemberName();
        roleName = SpUtils.getInstance(getActivity()).getRoleName();
        userId = SpUtils.getInstance(getActivity()).getUserId();
        switch (view.getId()) {
            case R.id.rbhome_expertadvice:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    startActivity(new Intent(getActivity(), AdvisoryListActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.rbhome_station://驿站入口
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    // Unlike the other pages, this path begins with a slash after BASE_URL and
                    // adds jumpType=android plus a "source" extra. Query parameters are joined
                    // with "&&" here and on every other page.
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "/front/r8countselorIos/guestRoom/guestRoom.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName + "&&jumpType=android");
                    intent.putExtra("source", "android");
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_tingkejuan_ll:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/myStock.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_me_rl:
                // No login test: this row is only visible when logged in. It is started for a
                // result so that coming back reloads the data through the User_Infor branch of
                // onActivityResult.
                intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/My-information.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivityForResult(intent, RequestCode.User_Infor);
                break;
            case R.id.ming_login_tv:
                toLogin();
                break;
            case R.id.ming_certification_silver_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/Silver-privilege.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_renewalfee_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/pay-money.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_certification_maker_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/adviser-privilege.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_shengji_rl:
                // If the version response has not arrived or failed to parse, this sends the
                // request again and does nothing else; the user must tap once more to see the
                // result.
                if (mUpLoadApkBean == null) {
                    Update();
                    break;
                }
                upgrade = mUpLoadApkBean.getUpgrade();
                // Any value other than "0" opens the dialog. For example, upgrade "1" gives a
                // cancelable dialog and "2" a forced one, both titled "V" plus the server version.
                if (!upgrade.equals("0")) {
                    showUpdateDialog("V" + mUpLoadApkBean.getVersion(), mUpLoadApkBean.getUrl());
                } else {
                    ToastUtils.getInstance(getActivity()).show("已经是最新版本了!");
                }
                break;
            case R.id.mine_zhengxinwangdian:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/tool/creditReporting.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_feedback_rl:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.mine_xundan:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    startActivity(new Intent(getActivity(), InquiryListActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_jisuanqi:
                intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/counter.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
                break;
            case R.id.mine_jianweixinxi:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/tool/appointMsg.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_jifenshangcheng:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/IntegralMall/indexMall.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_contact_rl:
                // The responsible-person row is shown only if the profile response supplied a
                // non-empty name; the service-line row is always present.
                if (responsibleName != null && !responsibleName.equals("")) {
                    pop_fuzeren_name.setText(responsibleName);
                    pop_lianxiren_fuzeren.setVisibility(View.VISIBLE);
                } else {
                    pop_lianxiren_fuzeren.setVisibility(View.GONE);
                }
                pop.showAtLocation(root, Gravity.CENTER, 0, 0);
                break;
            case R.id.mine_signout_rl:
                // Only sends the logout request. Hiding rows and clearing counts happen in
                // handleResult, and only when the server returns 0000.
                getSignOut();
                break;
            case R.id.mine_activityarea:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/promote/activityZone.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_membervolume_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/member/my-order.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_returncard_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/member/my-bank-card.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_myproduct_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    // The product entry uses the second permission request object, so its response
                    // is handled with its own codes (0000, ADR2, XXX2, XXX3) and not through
                    // PERMISSIONAME.
                    getMinePermission2("/YesOrNo-product-btn");
                } else {
                    toLogin();
                }
                break;
            case R.id.ming_message_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/message.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.pop_cancle_learnmore:
                disPop();
                break;
            case R.id.pop_cancle_member:
                disPop();
                break;
            case R.id.pop_confirm_learnmore:
                // Both confirm buttons open their page and then close every popup, since disPop
                // does not track which one is showing.
                intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/adviser-privilege.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
                disPop();
                break;
            case R.id.pop_confirm_member:
                intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/pay-money.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
                disPop();
                break;
            case R.id.pop_lianxiren:
                disPop();
                break;
            case R.id.pop_fuzeren_byphone:
                // Dials the number saved from the last profile response; it is an empty string if
                // no profile has loaded yet.
                callPhone(responsiblePhone);
                break;
            case R.id.pop_kefu_byphone:
                callPhone("4000-123-456");
                break;
            case R.id.mine_yewutongji_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    // The permission key sent to the server is a different path from the page that
                    // opens on success: the key names the rbcounselor page, while PERMISSIONAME
                    // keeps the r8countselorIos page used in the URL.
                    PERMISSIONAME = "front/r8countselorIos/performance.jsp";
                    getMinePermission("/front/rbcounselor/performance.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_product_matching:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/product/CustomerMessage.jsp";
                    // This entry sends a button-style key and not a page path as its permission;
                    // handling of the result is the same as for the other gated pages.
                    getMinePermission("ProductMatching-btn");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_cooperative_institution:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/project.jsp";
                    getMinePermission("/front/rbcounselor/project.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_cooperative_silver:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/sign-master.jsp";
                    getMinePermission("/front/rbcounselor/sign-master.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_kehuyuyue:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/booking-management.jsp";
                    getMinePermission("/front/rbcounselor/booking-management.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_baodanguanli_rl:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/declaration-management.jsp";
                    getMinePermission("/front/rbcounselor/declaration-management.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_rongbashuju:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/report-data.jsp";
                    getMinePermission("/front/rbcounselor/report-data.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_evaluation_area:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/rating-area.jsp";
                    getMinePermission("/front/rbcounselor/rating-area.jsp");
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_cheguansuo:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/tool/dmvMsg.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_gongzhengchu:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/tool/notaryMsg.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.mine_kecheng_ll:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    // Switches MainActivity to its page index 3 and resets the shared
                    // AppConstants.pageIndex to 0 in place of opening a web page.
                    mainActivity.setpage(3);
                    AppConstants.pageIndex = 0;
                } else {
                    toLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user places the call, so no
     * call permission is needed. An empty phone becomes "tel:".
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Closes all three popups whichever is open; PopupWindow.dismiss does nothing for a window
     * that is not showing, and the null checks cover calls made before the popups are built.
     */
    public void disPop() {
        if (pop != null) {
            pop.dismiss();
        }
        if (pop2 != null) {
            pop2.dismiss();
        }
        if (pop3 != null) {
            pop3.dismiss();
        }
    }

    /**
     * Reuses one request object across reloads and posts the stored user id; the response comes
     * back to handleResult under the MineInformationHttp tag.
     */
    private void getMineInformation() {
        if (mineInformationHttp == null) {
            mineInformationHttp = new MineInformationHttp(this, RequestCode.MineInformationHttp);
        }
        SpUtils.getInstance(getActivity()).getUserId();
        mineInformationHttp.setId(SpUtils.getInstance(getActivity()).getUserId());
        mineInformationHttp.post();
    }

    /**
     * Plain GET with no parameters set here; its response fills the ticket, course and point
     * counts.
     */
    private void getMineOtherInformation() {
        if (mineOtherInformationHttp == null) {
            mineOtherInformationHttp = new MineOtherInformationHttp(this, RequestCode.MineOtherInformationHttp);
        }
        mineOtherInformationHttp.get();
    }

    /**
     * Posts to the logout endpoint; UI changes wait for the MineSignOutHttp response.
     */
    public void getSignOut() {
        if (noParametersHttp == null) {
            noParametersHttp = new NoParametersHttp(this, RequestCode.MineSignOutHttp);
        }
        noParametersHttp.putDomain("advisorApi/logOut.do");
        noParametersHttp.post();
    }

    /**
     * Asks for the message count; the response only toggles the unread marker and its text.
     */
    private void getMyMessage() {
        if (mineMessageHttp == null) {
            mineMessageHttp = new MineMessageHttp(this, RequestCode.MyMessageHttp);
        }
        mineMessageHttp.putDomain("messageApi/queryMessageCount.do");
        mineMessageHttp.post();
    }

    /**
     * Asks for the business summary that feeds the pending-items and monthly-loan texts.
     */
    private void getMyPerformance() {
        if (minePerformanceHttp == null) {
            minePerformanceHttp = new MinePerformanceHttp(this, RequestCode.MyPerformanceHttp);
        }
        minePerformanceHttp.putDomain("v3/dealReportApi/polymerization.do");
        minePerformanceHttp.post();
    }

    /**
     * A single shared request object serves every gated entry, so PERMISSIONAME must be set before
     * this call. If two entries are tapped quickly, the page stored last is the one opened for
     * either success.
     */
    private void getMinePermission(String permission) {
        if (minePermissionHttp == null) {
            minePermissionHttp = new MinePermissionHttp(this, RequestCode.MinePermissionHttp);
        }
        minePermissionHttp.setPermission(permission);
        minePermissionHttp.post();
    }

    /**
     * Only the product entry calls this; its 0000 and ADR2 codes each open a fixed page rather
     * than PERMISSIONAME.
     */
    private void getMinePermission2(String permission) {
        // own request object so the result comes back tagged MinePermissionHttp2
        if (minePermissionHttp2 == null) {
            minePermissionHttp2 = new MinePermissionHttp(this, RequestCode.MinePermissionHttp2);
        }
        minePermissionHttp2.setPermission(permission);
        minePermissionHttp2.post();
    }

    /**
     * Version check tagged with the literal "uploadAPP", which must match the last branch in
     * handleResult.
     */
    public void Update() {
        if (http == null) {
            http = new UpLoadApkNewHttp(this, "uploadAPP");
        }
        http.post();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tls_sdk", "onActivityResult: ++++++" + requestCode + "++" + resultCode);
        Log.e("tls_sdk", "onActivityResult: " + SpUtils.getInstance(getActivity()).getImUsername());
        if (requestCode == RequestCode.Login_Code && resultCode == RequestCode.REST_OK) {
            if (SpUtils.getInstance(getActivity()).getNickName().equals("")) {
                startActivityForResult(new Intent(getActivity(), UserInformationActivity.class), RequestCode.User_Infor);
            } else {
                if (loding == null) {
                    loding = new DialogLoading(getActivity());
                }
                DOWNREFRESH = 1;
                loding.showloading();
                ming_login_tv.setVisibility(View.GONE);
                mine_me_rl.setVisibility(View.VISIBLE);
                mine_signout_rl.setVisibility(View.VISIBLE);
                getMineInformation();
                getMineOtherInformation();
                getMyPerformance();
                getMyMessage();
            }
        } else if (requestCode == RequestCode.User_Infor) {
            if (loding == null) {
                loding = new DialogLoading(getActivity());
            }
            loding.showloading();
            DOWNREFRESH = 1;
            ming_login_tv.setVisibility(View.GONE);
            mine_me_rl.setVisibility(View.VISIBLE);
            mine_signout_rl.setVisibility(View.VISIBLE);
            getMineInformation();
            getMineOtherInformation();
            getMyPerformance();
            getMyMessage();
        }
    }

    @Override
    public void handleResult(String result, String requestTag) {
        if (requestTag.equals(RequestCode.MineInformationHttp)) {
            Log.e("tls_sdk", "handleResult:MineInformationHttp " + result);
            MineInformationBean mineInformationBean = GsonUtils.jsonToBean(result, MineInformationBean.class);
            if (mineInformationBean != null) {
                // Avatar URLs are built from ENV_URL for display, but the stored head image uses
                // IMAGE_URL with the same image path.
                Glide.with(getActivity()).load(AppConstants.ENV_URL + mineInformationBean.getModel().getImgSrc()).into((mine_avatar));
                mine_name.setText(mineInformationBean.getModel().getName());
                SpUtils.getInstance(BaseApplication.getInstance()).putHead(AppConstants.IMAGE_URL + mineInformationBean.getModel().getImgSrc());
                SpUtils.getInstance(BaseApplication.getInstance()).putNickName(mineInformationBean.getModel().getName());
                mine_identity.setText(mineInformationBean.getModel().getRoleNameDesc());
                String roleStartTime = mineInformationBean.getModel().getRoleStartTime();
                String roleEndTime = mineInformationBean.getModel().getRoleEndTime();
                // No end time leaves the membership text unchanged; a result of "0" from
                // TimeUtil.data_time shows the expired message, and any other string is shown as
                // the time left.
                if (roleEndTime != null) {
                    String s = TimeUtil.data_time(roleEndTime);
                    if (s.equals("0")) {
                        mine_member.setText("您的会员已到期");
                    } else {
                        mine_member.setText("当前会员剩余" + s);
                    }
                }
                // Progress width: day is the span from start to end and day2 the span from start
                // to now, as TimeUtil.Comparison gives them. Width is floor(clamp(day2, 0, day) /
                // day × 650) px. For example, day 365 and day2 100 give floor(178.08) = 178; day2
                // −5 gives 0, day2 400 gives 650, and day ≤ 0 gives the full 650.
                int day = (int) TimeUtil.Comparison(roleStartTime, roleEndTime);
                int day2 = (int) TimeUtil.Comparison(roleStartTime, TimeUtil.SystemTime());
                Log.e("tls_sdk", "handleResult: " + day2 + "++" + day);
                ViewGroup.LayoutParams lp = mine_progerss.getLayoutParams();
                lp.width = day > 0 ? (int) Math.floor((float) Math.min(Math.max(day2, 0), day) / day * (float) 650) : 650;
                mine_progerss.setLayoutParams(lp);
                // Refreshes the URL parameters and stores the server's role, so later clicks and
                // the next onClick read the current role.
                userId = SpUtils.getInstance(getActivity()).getUserId();
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = mineInformationBean.getModel().getRoleName();
                SpUtils.getInstance(getActivity()).putRoleName(roleName);
                // Role picks the set of visible rows: common, execute and employee share one
                // layout, advisor and advisor_half another, and silver a third. Any other role
                // leaves row visibility as it was.
                if (roleName.equals("common") || roleName.equals("execute") || roleName.equals("employee")) {
                    getGeneralUser();
                } else if (roleName.equals("advisor") || roleName.equals("advisor_half")) {
                    getChuangke();
                } else if (roleName.equals("silver")) {
                    getYinzhu();
                }
                // Saved for the contact popup and the responsible-person call button.
                responsibleName = mineInformationBean.getModel().getResponsibleName();
                responsiblePhone = mineInformationBean.getModel().getResponsiblePhone();
            }
            if (loding != null) {
                loding.dismiss();
            }
            // The list shell is added as a footer only for loads not marked by DOWNREFRESH, that
            // is, the initial and on-show loads.
            if (DOWNREFRESH != 1) {
                listview.addFooterView(view);
            }
            listview.setAdapter(null);
            home_pull_listview.onPullDownRefreshComplete();
            // The scroll view's refresh header is closed 2000 ms after the profile response,
            // whether or not the other three requests have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    home_pull_scrollview.stopRefresh();
                }
            }, 2000);
            // From here on, showing the fragment again reloads data in onHiddenChanged.
            isFirst = false;
        } else if (requestTag.equals(RequestCode.MineOtherInformationHttp)) {
            Log.e("tls_sdk", "handleResult:MineOtherInformationHttp " + result);
            MineOtherInformationBean mineOtherInformationBean = GsonUtils.jsonToBean(result, MineOtherInformationBean.class);
            if (mineOtherInformationBean.getReturnCode().equals("0000")) {
                // Units are appended to the raw counts, e.g. 3 tickets show as "3张", 12 courses as
                // "12节", 80 points as "80分".
                mine_volume.setText(mineOtherInformationBean.getReturnData().getCourseTicketCount() + "张");
                mine_course.setText(mineOtherInformationBean.getReturnData().getUserCourseCount() + "节");
                mine_integral.setText(mineOtherInformationBean.getReturnData().getIntegralInfo().getSumIntegral() + "分");
            }
        } else if (requestTag.equals(RequestCode.MineSignOutHttp)) {
            Log.e("tls_sdk", "handleResult:MineSignOutHttp " + result);
            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // After a successful logout it logs out of IM, switches to the logged-out layout and
            // resets every count and status text to its empty placeholder. It then scrolls to the
            // top after 500 ms, letting the layout settle after rows are hidden.
            if (baseBean.getReturnCode().equals("0000")) {
                LoginImUtil.loginout_A();
                HideSignOut();
                ToastUtils.getInstance(getActivity()).show("退出登录成功!");
                mine_volume.setText("无");
                mine_course.setText("未观看课程");
                mine_integral.setText("无");
                mine_message_img.setVisibility(View.GONE);
                mine_message.setText("暂无新消息");
                ming_tongji.setText("无");
                mine_guanli.setText("无");
                home_pull_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        home_pull_scrollview.fullScroll(ScrollView.FOCUS_UP);
                    }
                }, 500);
            }
        } else if (requestTag.equals(RequestCode.MyMessageHttp)) {
            Log.e("tls_sdk", "handleResult:MyMessageHttp " + result);
            MineMessageBean messageBean = GsonUtils.jsonToBean(result, MineMessageBean.class);
            if (messageBean.getReturnCode().equals("0000")) {
                // msgSys "0" means nothing unread; any other value shows the marker and the unread
                // prompt.
                if (messageBean.getReturnData().getMsgSys().equals("0")) {
                    mine_message_img.setVisibility(View.GONE);
                    mine_message.setText("暂无新消息");
                } else {
                    mine_message_img.setVisibility(View.VISIBLE);
                    mine_message.setText("您有新消息未读,请查看");
                }
            } else {
                ToastUtils.getInstance(getActivity()).show(messageBean.getReturnMsg());
            }
        } else if (requestTag.equals(RequestCode.MyPerformanceHttp)) {
            Log.e("tls_sdk", "handleResult:MyPerformanceHttp " + result);
            MinePerformanceBean performanceBean = GsonUtils.jsonToBean(result, MinePerformanceBean.class);
            if (performanceBean.getReturnCode().equals("0000")) {
                int appendMaterial = performanceBean.getReturnData().getAppendMaterial();
                int loadLoan = performanceBean.getReturnData().getLoadLoan();
                String loanCount = performanceBean.getReturnData().getLoanCount();
                // Pending items are the sum of the two counts, e.g. appendMaterial 2 and loadLoan
                // 3 show "5项业务等待操作"; both zero shows "无". loanCount is a string and only exactly
                // "0" is treated as none.
                if (loadLoan == 0 && appendMaterial == 0) {
                    mine_guanli.setText("无");
                } else {
                    mine_guanli.setText("" + (appendMaterial + loadLoan) + "项业务等待操作");
                }
                if (loanCount.equals("0")) {
                    ming_tongji.setText("无");
                } else {
                    ming_tongji.setText("本月已经放款" + loanCount + "单");
                }
            } else {
                ToastUtils.getInstance(getActivity()).show(performanceBean.getReturnMsg());
            }
        } else if (requestTag.equals(RequestCode.MinePermissionHttp)) {
            Log.e("tls_sdk", "handleResult:MinePermissionHttp " + result);
            BaseBean permissionBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // On 0000 it opens the page stored in PERMISSIONAME with the current user parameters.
            // XXX2 shows the renewal popup and XXX3 the learn-more popup, and any other code only
            // dismisses the loading dialog.
            if (permissionBean.getReturnCode().equals("0000")) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + PERMISSIONAME + "?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
            } else if (permissionBean.getReturnCode().equals("XXX2")) {
                pop2.showAtLocation(root, Gravity.CENTER, 0, 0);
            } else if (permissionBean.getReturnCode().equals("XXX3")) {
                pop3.showAtLocation(root, Gravity.CENTER, 0, 0);
            }
            if (loding != null) {
                loding.dismiss();
            }
        } else if (requestTag.equals(RequestCode.MinePermissionHttp2)) {
            Log.e("tls_sdk", "handleResult:MinePermissionHttp2 " + result);
            BaseBean permissionBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // For the product entry, 0000 opens the my-product page and ADR2 opens the
            // sign-product page; XXX2 and XXX3 reuse the same popups as the other gated entries.
            if (permissionBean.getReturnCode().equals("0000")) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "/front/r8countselorIos/My-product-sign.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
            } else if (permissionBean.getReturnCode().equals("ADR2")) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "/front/r8countselorIos/sign-product.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
            } else if (permissionBean.getReturnCode().equals("XXX2")) {
                pop2.showAtLocation(root, Gravity.CENTER, 0, 0);
            } else if (permissionBean.getReturnCode().equals("XXX3")) {
                pop3.showAtLocation(root, Gravity.CENTER, 0, 0);
            }
            if (loding != null) {
                loding.dismiss();
            }
        } else if (requestTag.equals("uploadAPP")) {
            Log.e("tls_sdk", "handleResult:upload " + result);
            // Stored for the upgrade row and update dialog; a failed parse leaves it null, so the
            // next tap on the row requests again.
            mUpLoadApkBean = GsonUtils.jsonToBean(result, UpLoadApkBean.class);
        }
    }


    /**
     * Pull-down on the list shell reloads all four data sets when logged in, marking DOWNREFRESH
     * so no footer is added; when logged out it resets the layout and opens login.
     */
    public void toRefresh() {
        home_pull_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    DOWNREFRESH = 1;
                    ming_login_tv.setVisibility(View.GONE);
                    mine_me_rl.setVisibility(View.VISIBLE);
                    getMineInformation();
                    getMineOtherInformation();
                    getMyMessage();
                    getMyPerformance();
                } else {
                    HideSignOut();
                    toLogin();
                }
            }

            // Left empty; pull-up loading is disabled in onCreateView.
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    /**
     * Logged-out layout: shows the login prompt and hides the member header, sign-out row, every
     * role-dependent row with its divider, and feedback.
     */
    private void HideSignOut() {
        ming_login_tv.setVisibility(View.VISIBLE);
        mine_me_rl.setVisibility(View.GONE);
        mine_signout_rl.setVisibility(View.GONE);
        ming_membervolume_rl.setVisibility(View.GONE);
        ming_membervolume_view.setVisibility(View.GONE);
        ming_returncard_rl.setVisibility(View.GONE);
        ming_returncard_view.setVisibility(View.GONE);
        ming_renewalfee_rl.setVisibility(View.GONE);
        ming_renewalfee_view.setVisibility(View.GONE);
        ming_myproduct_rl.setVisibility(View.GONE);
        ming_myproduct_view.setVisibility(View.GONE);
        ming_contact_rl.setVisibility(View.GONE);
        ming_contact_view.setVisibility(View.GONE);
        ming_feedback_rl.setVisibility(View.GONE);
    }

    /**
     * Layout for the advisor and advisor_half roles: volume, return-card, renewal, contact and
     * feedback rows shown, product row hidden.
     */
    private void getChuangke() {
        ming_login_tv.setVisibility(View.GONE);
        mine_me_rl.setVisibility(View.VISIBLE);
        ming_membervolume_rl.setVisibility(View.VISIBLE);
        ming_membervolume_view.setVisibility(View.VISIBLE);
        ming_returncard_rl.setVisibility(View.VISIBLE);
        ming_returncard_view.setVisibility(View.VISIBLE);
        ming_renewalfee_rl.setVisibility(View.VISIBLE);
        ming_renewalfee_view.setVisibility(View.VISIBLE);
        ming_myproduct_rl.setVisibility(View.GONE);
        ming_myproduct_view.setVisibility(View.GONE);
        ming_contact_rl.setVisibility(View.VISIBLE);
        ming_contact_view.setVisibility(View.VISIBLE);
        ming_feedback_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the silver role: like the advisor layout but with the return-card row hidden.
     */
    private void getYinzhu() {
        ming_login_tv.setVisibility(View.GONE);
        mine_me_rl.setVisibility(View.VISIBLE);
        ming_membervolume_rl.setVisibility(View.VISIBLE);
        ming_membervolume_view.setVisibility(View.VISIBLE);
        ming_returncard_rl.setVisibility(View.GONE);
        ming_returncard_view.setVisibility(View.GONE);
        ming_renewalfee_rl.setVisibility(View.VISIBLE);
        ming_renewalfee_view.setVisibility(View.VISIBLE);
        ming_myproduct_rl.setVisibility(View.GONE);
        ming_myproduct_view.setVisibility(View.GONE);
        ming_contact_rl.setVisibility(View.VISIBLE);
        ming_contact_view.setVisibility(View.VISIBLE);
        ming_feedback_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the common, execute and employee roles: volume, renewal and feedback shown;
     * return-card, product and contact hidden.
     */
    private void getGeneralUser() {
        ming_login_tv.setVisibility(View.GONE);
        mine_me_rl.setVisibility(View.VISIBLE);
        ming_membervolume_rl.setVisibility(View.VISIBLE);
        ming_membervolume_view.setVisibility(View.VISIBLE);
        ming_returncard_rl.setVisibility(View.GONE);
        ming_returncard_view.setVisibility(View.GONE);
        ming_renewalfee_rl.setVisibility(View.VISIBLE);
        ming_renewalfee_view.setVisibility(View.VISIBLE);
        ming_myproduct_rl.setVisibility(View.GONE);
        ming_myproduct_view.setVisibility(View.GONE);
        ming_contact_rl.setVisibility(View.GONE);
        ming_contact_view.setVisibility(View.GONE);
        ming_feedback_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Shows every role-dependent row including product; the feedback row's visibility is left as
     * it is.
     */
    private void getTalranix() {
        ming_login_tv.setVisibility(View.GONE);
        mine_me_rl.setVisibility(View.VISIBLE);
        ming_membervolume_rl.setVisibility(View.VISIBLE);
        ming_membervolume_view.setVisibility(View.VISIBLE);
        ming_returncard_rl.setVisibility(View.VISIBLE);
        ming_returncard_view.setVisibility(View.VISIBLE);
        ming_renewalfee_rl.setVisibility(View.VISIBLE);
        ming_renewalfee_view.setVisibility(View.VISIBLE);
        ming_myproduct_rl.setVisibility(View.VISIBLE);
        ming_myproduct_view.setVisibility(View.VISIBLE);
        ming_contact_rl.setVisibility(View.VISIBLE);
        ming_contact_view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the version dialog from the stored bean; its update list is split on ';' into lines,
     * so "a;b" shows as two lines. On confirm, one UpdateManager is created and kept, so the URL
     * from the first confirmation is reused afterwards.
     */
    public void showUpdateDialog(String ver, final String url) {
        final VersionTipDialog dialog = new VersionTipDialog(getActivity(), false);
        dialog.setCancable(true);
        dialog.setTitle(ver);
        dialog.setContent(mUpLoadApkBean.getUpdateList().replace(";", "\n"));
        dialog.setOnOKListener(new VersionTipDialog.VersionTipDialogOnOkClickListener() {
            @Override
            public void onOK() {
                if (mUpdateManager == null)
                    mUpdateManager = new UpdateManager(getActivity(), url);
                // Forced upgrade ("2") calls showDownloadDialog(false), and every other value
                // passes true.
                if (upgrade.equals("2")) {
                    mUpdateManager.showDownloadDialog(false);
                } else {
                    mUpdateManager.showDownloadDialog(true);
                }
            }
        });
        // For "2" the cancel button is removed; in both cases outside touches do not close the
        // dialog.
        if (upgrade.equals("2")) {
            dialog.setNeedCancel(false);
            dialog.setTouchable(false);
        } else {
            dialog.setTouchable(false);
        }
        dialog.setOnKeyListener();
        dialog.createDialog(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Re-fetches the host if the cached reference is null, then starts LoginActivity for
     * Login_Code so onActivityResult can reload after a successful login.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        Log.e("tls_sdk", "toLogin: onCreat:跳转登录页面");
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), RequestCode.Login_Code);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
            LinearLayout.LayoutParams statusBar = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
            statusBar.height = statusBarHeight;
            status_bar_fix.setLayoutParams(statusBar);
            if (!isFirst) {
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    ming_login_tv.setVisibility(View.GONE);
                    mine_me_rl.setVisibility(View.VISIBLE);
                    getMineInformation();
                    getMineOtherInformation();
                    getMyMessage();
                    getMyPerformance();
                } else {
                    HideSignOut();
                    toLogin();
                }
            }
        } else {
            isFirst = false;
        }
    }

    @Override
    public void startRefresh() {
        getMineInformation();
        getMineOtherInformation();
        getMyMessage();
        getMyPerformance();
    }

    @Override
    public void setWidthX(int width) {

    }

    @Override
    public void hintChange(String hind) {
        head_view_tv.setText(hind);
    }

    @Override
    public void loadMore() {

    }
}
