/*
 * Builds and drives a home screen: a pull-to-refresh list whose header holds an image banner,
 * shortcut entries, four group tabs with a sideways group strip, and whose rows are courses. Data
 * arrives through a chain of requests that all report back to handleResult: the banner reply
 * starts the group request, the group reply starts the course request, and the course reply ends
 * the pull-down. Shortcut taps first check for a stored member phone. Most then ask a permission
 * endpoint, whose return code decides between opening a page, sending the user to login, or
 * showing one of two popups. Fields such as group_position, PERMISSIONAME, pos and childPos carry
 * state from a tap to the later reply or event that reads it.
 */
package com.talranix.xindai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.Custom2Activity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.newhome.InquiryListActivity;
import com.talranix.xindai.activity.newhome.advisory.AdvisoryListActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.activity.search.HomeGroupSearchActivity;
import com.talranix.xindai.activity.search.SearchScreenActivity;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.adapter.newhome.RBHomeCouseListAdapter;
import com.talranix.xindai.adapter.newhome.RBHomeGroupRecycleAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.bean.ToGroupBean;
import com.talranix.xindai.bean.search.NewHomeBean;
import com.talranix.xindai.fragment.course.CouserFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.newhome.HomeFiveCourseHttp;
import com.talranix.xindai.http.rquest.newhome.HomePermissionHttp;
import com.talranix.xindai.http.rquest.newhome.NewHomeHttp;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;
import com.talranix.xindai.im.utils.Foreground;
import com.talranix.xindai.paly.LiveActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToGroupUtil;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for header and popup views, its own result handler for each
 * request helper created here, and its own banner click listener; handleResult tells replies apart
 * only by request code.
 */
public class RBHomeFragment extends Fragment implements View.OnClickListener,IResultHandler, OnBannerListener{
    /**
     * Header content inflated on its own and attached to the list as a header view in detalGroup;
     * the header widget lookups in initView use this view.
     */
    private View view;
    /**
     * The fragment's returned content view; it holds the pull-to-refresh list.
     */
    private View rootView;
    private TextView head_view_tv;
    private Banner banner;
    private TextView pull_to_load_footer_time;
    private RecyclerView new_home_qun_recycleview;
    private RelativeLayout headView;
    private ListView listview;
    private LinearLayout home_layout;
    /**
     * Six shortcut entries. xundan, jigou, yindai and baodan go through a permission request,
     * while expertadvice and station open their screens directly after the login test.
     */
    private TextView rbhome_xundan,rbhome_jigou,rbhome_yindai,rbhome_expertadvice,rbhome_baodan,rbhome_station;
    private TextView fragment_home_jigouqun,fragment_home_chuangkequn,fragment_home_yindaiqun,fragment_home_tonghangqun,home_search_tx;
    private PullToRefreshListView home_pull_listview;
    /**
     * Image paths handed to the banner, rebuilt on each setData call.
     */
    private List<String> pageUrls;
    private NewHomeHttp mNewHomeHttp;
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private RBHomeGroupRecycleAdapter rbHomeGroupRecycleAdapter;
    /**
     * Index of the selected group tab, 0 to 3, set by the tab clicks. It picks which member list
     * the strip shows and which category name the more entry looks up.
     */
    private int group_position=0;
    private RelativeLayout fragment_home_qun_more;
    private MinePermissionHttp minePermissionHttp;
    /**
     * Host activity, cast from getActivity, so the fragment must be hosted by MainActivity.
     */
    private MainActivity mainActivity;
    /**
     * Loading dialog shown once in onCreateView and dismissed at the end of every handleResult
     * call, whatever the request code.
     */
    private DialogLoading loding;
    private ImageView pop_inquiry_from,pop_inquiry_arrow,pop_inquiry_icon,pop_advisory_icon,pop_advisory_from,pop_advisory_arrow,pop_advisory_know;

    /**
     * pop2 and pop3 are shown for return codes XXX2 and XXX3 of either permission check; pop4
     * holds the two-stage hint views.
     */
    private PopupWindow pop2=null;
    private PopupWindow pop3=null;
    private PopupWindow pop4=null;
    private Button pop_cancle_member,pop_confirm_member,pop_cancle_learnmore,pop_confirm_learnmore;
    private RelativeLayout new_home_kecheng_more;
    /**
     * memberName, userId and roleName are re-read from SpUtils just before each page URL is built,
     * so they hold the values of the latest read.
     */
    private String memberName="";
    private String userId ="";
    private String roleName ="";
    /**
     * Group categories from the last successful group reply, in tab order; returnData2 is the
     * member list of the category at group_position and is what the strip adapter displays.
     */
    private List<NewHomeBean.NewHomeData> returnData;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData2;
    private ImageView pop_inquiry_know;
    private RBHomeCouseListAdapter homeAdapter;
    /**
     * Live status of the last tapped course: 1 opens the live player, 2 the recorded player.
     */
    private String TCtype="";
    /**
     * Course rows from the last 0000 course reply; item clicks index into this list, so it must
     * match what the adapter shows.
     */
    private List<CouserInfoBean.CouserInfoBeanData> CouserInfoBeanDataList;
    private RBHomeCouseListAdapter rBHomeCouseListAdapter;
    private CouserInfoBean.CouserInfoBeanData item;
    private HomeFiveCourseHttp homeFiveCourseHttp;
    /**
     * After setData runs this holds only the banner entries that were given to the banner, so a
     * banner click position indexes it directly.
     */
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    private HomePermissionHttp homePermissionHttp;
    /**
     * Path of the web page to open when the pending HomePermissionHttp reply returns 0000. It is
     * set on the tap and read later in handleResult, so a second tap before the reply replaces it.
     */
    private String PERMISSIONAME="";
    private ToGroupUtil mToGroupUtil;
    /**
     * -1 until the first pull-down, tab click or refresh event sets it to 1. While it is not 1,
     * detalGroup adds the header view to the list; once it is 1 the header is left in place and
     * not added a second time.
     */
    private int DOWNREFRESH = -1;
    /**
     * Last parsed group reply, kept so tab clicks can switch the strip without a new request.
     */
    private NewHomeBean mNewHomeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On API 21 and higher the content is laid out behind a transparent status bar; onResume
        // reapplies the same flags.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Both layouts are inflated without a parent. rootView becomes the fragment's view, and
        // view only appears once detalGroup adds it as a list header.
        rootView = inflater.inflate(R.layout.fragment_rbhome_root,null);
        view = inflater.inflate(R.layout.fragment_rbhome, null);
        Log.i("lalala", "onCreateView: " + Foreground.get().isForeground());
        mainActivity = (MainActivity) getActivity();
        loding = new DialogLoading(getContext());
        // The dialog stays up until the first reply reaches handleResult.
        loding.showloading();
        initView();
        // Popups are built before any request is sent, because permission replies call
        // showAtLocation on pop2 and pop3 directly.
        InitPoPView2();
        InitPoPView3();
        InitPoPView4();
        // Starts the load chain: banner, then groups, then courses.
        requestAuto();
        // Registered here and unregistered in onDestroy, so refresh and group-status events reach
        // this fragment between the two.
        EventBus.getDefault().register(this);
        return rootView;
    }
    /**
     * Fetches the course rows. It is called only from the group reply, so rows load after the
     * header data, and the helper is created once and reused on later refreshes.
     */
    private void getCourse() {

        if (homeFiveCourseHttp == null) {
            homeFiveCourseHttp = new HomeFiveCourseHttp(this, RequestCode.HomeFiveCourseHttp);
        }
        homeFiveCourseHttp.get();

    }

    /**
     * Finds the list in rootView and every header widget in view, then wires the clicks. It must
     * run before any request, because handleResult and the banner setup use these fields.
     */
    public void initView(){
        home_pull_listview = (PullToRefreshListView) rootView.findViewById(R.id.home_pull_listview);
        listview = home_pull_listview.getRefreshableView();
        listview.setDividerHeight(0);
        // Pull-up loading is off; only pull-down refresh is used, and its listener is attached in
        // toRefresh after the first reply.
        home_pull_listview.setPullLoadEnabled(false);
        // Header widgets come from view, not rootView, because view is a separate inflation.
        headView = (RelativeLayout) view.findViewById(R.id.head_view);
        head_view_tv = (TextView) view.findViewById(R.id.head_view_tv);
        pull_to_load_footer_time = (TextView) view.findViewById(R.id.pull_to_load_footer_time);
        home_search_tx = (TextView) view.findViewById(R.id.home_search_tx);
        banner = (Banner) view.findViewById(R.id.banner);
        fragment_home_jigouqun = (TextView) view.findViewById(R.id.fragment_home_jigouqun);
        fragment_home_chuangkequn = (TextView) view.findViewById(R.id.fragment_home_chuangkequn);
        fragment_home_yindaiqun = (TextView) view.findViewById(R.id.fragment_home_yindaiqun);
        fragment_home_tonghangqun = (TextView) view.findViewById(R.id.fragment_home_tonghangqun);
        fragment_home_qun_more = (RelativeLayout) view.findViewById(R.id.fragment_home_qun_more);
        new_home_kecheng_more = (RelativeLayout) view.findViewById(R.id.new_home_kecheng_more);
        home_layout = (LinearLayout) view.findViewById(R.id.home_layout);

        rbhome_xundan = (TextView) view.findViewById(R.id.rbhome_xundan);
        rbhome_jigou = (TextView) view.findViewById(R.id.rbhome_jigou);
        rbhome_yindai = (TextView) view.findViewById(R.id.rbhome_yindai);
        rbhome_expertadvice = (TextView) view.findViewById(R.id.rbhome_expertadvice);
        rbhome_baodan = (TextView) view.findViewById(R.id.rbhome_baodan);
        rbhome_station = (TextView) view.findViewById(R.id.rbhome_station);

        rbhome_baodan.setOnClickListener(this);
        rbhome_expertadvice.setOnClickListener(this);
        rbhome_yindai.setOnClickListener(this);
        rbhome_xundan.setOnClickListener(this);
        rbhome_jigou.setOnClickListener(this);
        rbhome_station.setOnClickListener(this);
        home_search_tx.setOnClickListener(this);
        fragment_home_jigouqun.setOnClickListener(this);
        fragment_home_chuangkequn.setOnClickListener(this);
        fragment_home_yindaiqun.setOnClickListener(this);
        fragment_home_tonghangqun.setOnClickListener(this);
        fragment_home_qun_more.setOnClickListener(this);
        new_home_kecheng_more.setOnClickListener(this);
        new_home_qun_recycleview = (RecyclerView) view.findViewById(R.id.new_home_qun_recycleview);
        // The group strip scrolls sideways, with its layout manager built from the application
        // context.
        final LinearLayoutManager manager = new LinearLayoutManager(BaseApplication.getInstance());
        new_home_qun_recycleview.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The cast requires the strip's parent in the header layout to be a LinearLayout; the
        // strip's width is then fixed to the screen width.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) new_home_qun_recycleview.getLayoutParams();
        layoutParams.width= BaseApplication.getScreenWidth();
        new_home_qun_recycleview.setLayoutParams(layoutParams);

    }

    /**
     * Requests the banner entries and reuses the same helper on each call; the reply comes back
     * under AutoViewPagerHttp. It is also the entry point for pull-down refresh and the login
     * refresh event.
     */
    public void requestAuto(){
        if (mConsultationViewpagerHttp == null){
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("6");
        mConsultationViewpagerHttp.post();
    }

    /**
     * Routes every click registered in initView and in the popups. Shortcut and search entries
     * share one login test: a stored member phone that is neither null nor empty. When the test
     * fails, toLogin is called instead.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rbhome_xundan:
                // The inquiry entry checks the enquiry permission; the reply opens
                // InquiryListActivity or a popup.
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    getMinePermission();

                } else {
                    toLogin();
                }
                break;
            case R.id.rbhome_jigou:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {

                    // The page opened on success and the permission key sent to the server are
                    // different paths; only PERMISSIONAME goes into the URL built in handleResult.
                    PERMISSIONAME = "front/r8countselorIos/project.jsp";
                    getMinePermission2("/front/rbcounselor/project.jsp");


                } else {
                    toLogin();
                }
                break;
            case R.id.rbhome_yindai:
                Log.e("MzPushMessageReceiver", "onClick: "
                        +SpUtils.getInstance(getActivity()).getMemberPhone());
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {

                    PERMISSIONAME = "front/r8countselorIos/sign-master.jsp";

                    getMinePermission2("/front/rbcounselor/sign-master.jsp");

                } else {
                    toLogin();
                }
                break;
            case R.id.rbhome_expertadvice:
                // The advisory list opens directly once logged in, with no permission request.
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {

                    Intent intent = new Intent(getActivity(), AdvisoryListActivity.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.rbhome_baodan:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    PERMISSIONAME = "front/r8countselorIos/declaration-management.jsp";

                    getMinePermission2("/front/rbcounselor/declaration-management.jsp");


                } else {
                    toLogin();
                }
                break;
            // Reads the user fields before the login test, then opens the guest room page directly
            // with no permission request; the query pairs are joined with && as in the other page
            // URLs.
            case R.id.rbhome_station:
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = SpUtils.getInstance(getActivity()).getRoleName();
                userId = SpUtils.getInstance(getActivity()).getUserId();
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    Intent intent = new Intent(getActivity(), MineWebActivity.class);
                    intent.putExtra("loadUrl", AppConstants.BASE_URL +"/front/r8countselorIos/guestRoom/guestRoom.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName+"&&jumpType="+"android");
                    intent.putExtra("source","android");
                    startActivity(intent);

                } else {
                    toLogin();
                }
                break;
            case R.id.home_search_tx:
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    startActivity(new Intent(getActivity(), HomeGroupSearchActivity.class));
                } else {
                    toLogin();
                }
                break;
            // Each tab sets DOWNREFRESH to 1 so detalGroup does not add the header again. It
            // paints its own label red and the other three grey, then reloads the strip from the
            // stored group reply without a network call.
            case R.id.fragment_home_jigouqun:
                DOWNREFRESH=1;
                fragment_home_jigouqun.setTextColor(Color.parseColor("#d60000"));
                fragment_home_chuangkequn.setTextColor(Color.parseColor("#666666"));
                fragment_home_yindaiqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_tonghangqun.setTextColor(Color.parseColor("#666666"));
                group_position = 0;
                detalGroup(group_position);
                break;
            case R.id.fragment_home_chuangkequn:
                DOWNREFRESH = 1;
                fragment_home_jigouqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_chuangkequn.setTextColor(Color.parseColor("#d60000"));
                fragment_home_yindaiqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_tonghangqun.setTextColor(Color.parseColor("#666666"));
                group_position = 1;
                detalGroup(group_position);
                break;
            case R.id.fragment_home_yindaiqun:

                DOWNREFRESH=1;
                fragment_home_jigouqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_chuangkequn.setTextColor(Color.parseColor("#666666"));
                fragment_home_yindaiqun.setTextColor(Color.parseColor("#d60000"));
                fragment_home_tonghangqun.setTextColor(Color.parseColor("#666666"));
                group_position = 2;
                detalGroup(group_position);
                break;
            case R.id.fragment_home_tonghangqun:

                DOWNREFRESH=1;
                fragment_home_jigouqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_chuangkequn.setTextColor(Color.parseColor("#666666"));
                fragment_home_yindaiqun.setTextColor(Color.parseColor("#666666"));
                fragment_home_tonghangqun.setTextColor(Color.parseColor("#d60000"));
                group_position = 3;
                detalGroup(group_position);
                break;
            // Opens the filtered list for the current tab, with the tab's category name from the
            // reply picking the title and type. A name matching none of the four known names opens
            // nothing, and before the first group reply nothing happens.
            case R.id.fragment_home_qun_more:
                if (returnData == null) break;
                if (returnData.get(group_position).getName().equals("机构群")){
                    toDetail("机构群","jigou");
                }else if (returnData.get(group_position).getName().equals("创客群")){
                    toDetail("创客群","chuangke");

                }else if (returnData.get(group_position).getName().equals("银代群")){
                    toDetail("银代群","yindai");

                }else if (returnData.get(group_position).getName().equals("同行群")){
                    toDetail("同行群","tonghang");

                }

                break;
            // Switches the host activity to its page index 3 and resets AppConstants.pageIndex to
            // 0 and CouserFragment.index to -1, static values that outlive this fragment.
            case R.id.new_home_kecheng_more:
                if (mainActivity==null){
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(3);
                AppConstants.pageIndex = 0;
                CouserFragment.index = -1;
                break;
            // Cancel on either popup calls disPop, which dismisses both popups.
            case R.id.pop_cancle_member:
                disPop();
                break;
            // Confirm on the XXX2 popup opens the payment page with freshly read user values, then
            // closes the popups.
            case R.id.pop_confirm_member:
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = SpUtils.getInstance(getActivity()).getRoleName();
                userId = SpUtils.getInstance(getActivity()).getUserId();
                Intent intent2 = new Intent(getActivity(), MineWebActivity.class);
                intent2.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/pay-money.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName+"&&jumpType="+"android");
                startActivity(intent2);
                disPop();
                break;
            case R.id.pop_cancle_learnmore:
                disPop();
                break;
            // Confirm on the XXX3 popup opens the privilege page; unlike the payment URL, it
            // carries no jumpType pair.
            case R.id.pop_confirm_learnmore:
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = SpUtils.getInstance(getActivity()).getRoleName();
                userId = SpUtils.getInstance(getActivity()).getUserId();
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/adviser-privilege.jsp?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
                disPop();
                break;
            // The hint popup runs in two stages: the inquiry acknowledgement hides the inquiry
            // hint and reveals the advisory hint, and the advisory acknowledgement dismisses the
            // popup.
            case R.id.pop_advisory_know:
                pop4.dismiss();
                break;
            case  R.id.pop_inquiry_know:
                pop_inquiry_know.setVisibility(View.GONE);
                pop_inquiry_from.setVisibility(View.GONE);
                pop_inquiry_arrow.setVisibility(View.GONE);
                pop_inquiry_icon.setVisibility(View.GONE);
                pop_advisory_icon.setVisibility(View.VISIBLE);
                pop_advisory_from.setVisibility(View.VISIBLE);
                pop_advisory_arrow.setVisibility(View.VISIBLE);
                pop_advisory_know.setVisibility(View.VISIBLE);
                break;

        }





    }




    /**
     * Asks whether the user may use the enquiry feature; the reply is handled under
     * MinePermissionHttp.
     */
    private void getMinePermission() {
        if (minePermissionHttp == null) {
            minePermissionHttp = new MinePermissionHttp(this, RequestCode.MinePermissionHttp);
        }
        minePermissionHttp.setPermission("enquiry");
        minePermissionHttp.post();
    }
    /**
     * Sends the given permission path, and the reply under HomePermissionHttp opens the page
     * stored in PERMISSIONAME. The caller must set PERMISSIONAME before calling.
     */
    private void getMinePermission2(String str) {
        if (homePermissionHttp == null) {
            homePermissionHttp = new HomePermissionHttp(this, RequestCode.HomePermissionHttp);
        }
        homePermissionHttp.setPermission(str);
        homePermissionHttp.post();
    }


    /**
     * Single callback for every request helper, told apart by requestCode. After any branch,
     * including an unknown code, it dismisses the loading dialog and sets the pull-down listener.
     */
    @Override
    public void handleResult(String json, String requestCode) {

        if (requestCode.equals(RequestCode.AutoViewPagerHttp)){
            //轮播数据
            Log.e("MzPushMessageReceiver", "handleResult: AutoViewPagerHttp"+json );
            // Cleared first, so a failed or empty reply does not leave an older banner response in
            // place.
            mHomeAutoPagerBean = null;
            if (json!=null&&!json.equals("")){
                mHomeAutoPagerBean = GsonUtils.jsonToBean(json, HomeAutoPagerBean.class);
            }
            // detalViewData skips a null banner and still requests groups, then courses; the
            // course reply completes the pull-down.
            detalViewData();
        }else if (requestCode.equals("NewHome")){
            //群组数据

            Log.e("MzPushMessageReceiver", "handleResult: NewHome"+json );
            // Parsed without an empty-body check; detalGroup accepts a null result and only skips
            // the strip update.
            mNewHomeBean = GsonUtils.jsonToBean(json,NewHomeBean.class);
            detalGroup(group_position);
            // The item listener is set after detalGroup has created or refreshed the adapter. If
            // the reply failed on first load, no adapter exists and no listener is set.
            if (rbHomeGroupRecycleAdapter != null) initGroupLister();
            // Courses are requested even when the group reply failed, so the chain still reaches
            // the course reply that ends the pull-down.
            getCourse();

        }else if (requestCode.equals(RequestCode.HomeFiveCourseHttp)){
            Log.e("MzPushMessageReceiver", "handleResult: HomeFiveCourseHttp"+json );

            // Stops the pull-down spinner before parsing, so the pull also ends on an empty or
            // failed reply.
            home_pull_listview.onPullDownRefreshComplete();
            if (json!=null&&!json.equals("")){
                CouserInfoBean mCouserInfoBean = GsonUtils.jsonToBean(json, CouserInfoBean.class);

                // A 0000 reply creates the adapter once and afterwards only swaps its data. Any
                // other code shows the server message as a toast, and the list keeps its previous
                // rows.
                if (mCouserInfoBean != null && mCouserInfoBean.getReturnCode().equals("0000")){
                    CouserInfoBeanDataList = mCouserInfoBean.getReturnData();
                    if (rBHomeCouseListAdapter == null){
                        rBHomeCouseListAdapter = new RBHomeCouseListAdapter(CouserInfoBeanDataList,mainActivity);
                        listview.setAdapter(rBHomeCouseListAdapter);
                    }else {
                        rBHomeCouseListAdapter.setData(CouserInfoBeanDataList);
                        rBHomeCouseListAdapter.notifyDataSetChanged();
                    }
                }else if (mCouserInfoBean != null) {
                   ToastUtils.getInstance(mainActivity).show(mCouserInfoBean.getReturnMsg());
                }

                // Called whenever the response is non-empty and a 0000 response has created the
                // adapter.
                if (rBHomeCouseListAdapter != null) initCourseLister();
            }

            // Stored after every course reply, empty or not.
            SpUtils.getInstance(BaseApplication.getInstance()).putIsfirst("3.4.3");
        }else if (requestCode.equals(RequestCode.MinePermissionHttp)) {
            Log.e("MzPushMessageReceiver", "handleResult:MinePermissionHttp "+json);
            memberName = SpUtils.getInstance(getActivity()).getMemberName();
            roleName = SpUtils.getInstance(getActivity()).getRoleName();
            userId = SpUtils.getInstance(getActivity()).getUserId();
            // Return codes map as follows: 0000 opens the inquiry list, XXX0 sends the user to
            // login, XXX2 shows pop2 and XXX3 shows pop3; any other code does nothing.
            final BaseBean bean = GsonUtils.jsonToBean(json, BaseBean.class);
            if (bean == null) {
                // An empty or unparsable body opens nothing.
            } else if (bean.getReturnCode().equals("0000")) {
                startActivity(new Intent(getActivity(), InquiryListActivity.class));
            } else if (bean.getReturnCode().equals("XXX0")) {
                toLogin();
            } else if (bean.getReturnCode().equals("XXX2")) {
                pop2.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            } else if (bean.getReturnCode().equals("XXX3")) {
                pop3.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            }

        }else if (requestCode.equals(RequestCode.HomePermissionHttp)) {
            Log.e("tls_sdk", "handleResult:HomePermissionHttp "+json);
            memberName = SpUtils.getInstance(getActivity()).getMemberName();
            roleName = SpUtils.getInstance(getActivity()).getRoleName();
            userId = SpUtils.getInstance(getActivity()).getUserId();
            final BaseBean bean = GsonUtils.jsonToBean(json, BaseBean.class);
            if (bean == null) {
                // An empty or unparsable body opens nothing.
            } else if (bean.getReturnCode().equals("0000")) {
                Intent intent = new Intent(getActivity(), MineWebActivity.class);
                // For a baodan tap the URL becomes BASE_URL +
                // front/r8countselorIos/declaration-management.jsp?userId=…&&fromType=App&&loginKey=…&&roleName=…
                // with the values just read.
                intent.putExtra("loadUrl", AppConstants.BASE_URL + PERMISSIONAME + "?userId=" + userId + "&&fromType=App&&loginKey=" + memberName + "&&roleName=" + roleName);
                startActivity(intent);
            } else if (bean.getReturnCode().equals("XXX0")) {
                toLogin();
            } else if (bean.getReturnCode().equals("XXX2")) {
                pop2.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            } else if (bean.getReturnCode().equals("XXX3")) {
                pop3.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            }

        }
        // Runs for every reply, so the first reply of any kind closes the dialog opened in
        // onCreateView.
        if (loding!=null) loding.dismiss();
        // Pull-down refresh becomes active only from the first reply onward, since this is where
        // its listener is set.
        toRefresh();
    }

    /**
     * Group item taps resolve against returnData2 as it stands at click time and pass
     * group_position along, so intoGroup reads the same entry from returnData.
     */
    private void initGroupLister() {

        rbHomeGroupRecycleAdapter.setOnItemClickListener(new RBHomeGroupRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                intoGroup(returnData2.get(position).getClubGoodGroupId(),group_position,position);

            }

        });

    }
    /**
     * On a course tap the network is checked first, then login, and then the course's live status
     * picks the player.
     */
    private void initCourseLister() {

        rBHomeCouseListAdapter.setOnItemClickListener(new RBHomeCouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                item = CouserInfoBeanDataList.get(position);
                TCtype = item.getLiveStatus();
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                        // Status 1 starts the live player with the course id as both identify and
                        // courseId, the live URL, and PLAY_TYPE 2.
                        if (TCtype.equals("1")) {
                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("identify", item.getCourseId());
                            bundle.putString("createRoom", "create");
                            bundle.putString("courseId", item.getCourseId());
                            intent.putExtra("live_url",item.getLiveUrl());
                            intent.putExtra("PLAY_TYPE", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (TCtype.equals("2")) {
                            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                            Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
                            intent.putExtra("courseId", item.getCourseId());
                            intent.putExtra("lecturerId", item.getLecturerId());
                            intent.putExtra("clubResponsibleId", userId);
                            intent.putExtra("PLAY_TYPE", 5);
                            startActivity(intent);

                        }
                    } else {
                        toLogin();
                    }

                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }

            }

        });

    }


    /**
     * Shows the member list of the given tab from the stored group reply, creating the strip
     * adapter on first use. The header step at the end runs even when the reply is missing or
     * failed.
     */
    public void detalGroup(int group_position) {

        if (mNewHomeBean != null && mNewHomeBean.getReturnCode().equals("0000") && mNewHomeBean.getReturnData() != null) {
            returnData = mNewHomeBean.getReturnData();
            // The index must be below the number of categories in the reply; tab 3, for example,
            // reads the fourth category.
            returnData2 = mNewHomeBean.getReturnData().get(group_position).getData();
            if (rbHomeGroupRecycleAdapter == null) {
                rbHomeGroupRecycleAdapter = new RBHomeGroupRecycleAdapter(returnData2, mainActivity);
                new_home_qun_recycleview.setAdapter(rbHomeGroupRecycleAdapter);
            } else {
                rbHomeGroupRecycleAdapter.setData(returnData2);
                rbHomeGroupRecycleAdapter.notifyDataSetChanged();
            }

        }
        // On first load DOWNREFRESH is -1, so the header is added once; refreshes and tab clicks
        // set it to 1 beforehand and skip this.
        if (DOWNREFRESH != 1) {
            listview.addHeaderView(view);
        }
    }

    /**
     * Fills the banner only for a 0000 reply with at least one entry, then moves on to the group
     * request in every case so the chain continues.
     */
    public void detalViewData(){
        if (mHomeAutoPagerBean != null && mHomeAutoPagerBean.getReturnCode().equals("0000") && mHomeAutoPagerBean.getReturnData() != null&&mHomeAutoPagerBean.getReturnData().size()>0){

            mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
            setData(mHomeAutoPagerBeanList);
        }
        requestGroupData();
    }

    /**
     * Posts the group request for the stored user id; the reply comes back under the literal code
     * NewHome, which handleResult matches.
     */
    public void requestGroupData(){

        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mNewHomeHttp == null){
            mNewHomeHttp = new NewHomeHttp(this, "NewHome");
        }
        mNewHomeHttp.setClubResponsibleId(userId);
        mNewHomeHttp.post();
    }
    /**
     * Keeps only entries with a non-null link, collects their image paths for the banner, and
     * replaces mHomeAutoPagerBeanList with the kept entries so banner positions line up. For
     * entries [A with no link, B, C], the banner shows B and C, and a click on position 0 resolves
     * to B.
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> list){

        pageUrls = new ArrayList<>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shown = new ArrayList<>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList bean : list){
            if (bean != null && bean.getImgUrl() != null){
                pageUrls.add(bean.getImgPath());
                shown.add(bean);
            }
        }
        mHomeAutoPagerBeanList = shown;
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) banner.getLayoutParams();
        banner.setIndicatorGravity(6);
        //设置banner样式
        banner.setBannerStyle(1);
        banner.setLayoutParams(layoutParams);
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
//设置图片网址或地址的集合
        banner.setImages(pageUrls);
//设置轮播间隔时间
        banner.setDelayTime(3500);
//设置点击事件

        banner.setOnBannerListener(this);
        banner.start();
    }

    /**
     * Opens the tapped entry's link in Custom2Activity with its name as title. This happens only
     * when the link is non-empty and the network is usable; otherwise the user sees a network
     * toast or nothing.
     */
    @Override
    public void OnBannerClick(int position) {

        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size()>0 && mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")){
            if (CommonUtils.netUsable()) {
                Intent intent = new Intent(getActivity(), Custom2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());
                bundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
            }
        }

    }

    /**
     * Builds the full-screen popup shown for code XXX2, with its cancel and confirm buttons routed
     * to onClick.
     */
    private void InitPoPView2() {
        pop2 = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_mine_memberrenewal, null);
        pop_cancle_member = (Button) view.findViewById(R.id.pop_cancle_member);
        pop_confirm_member = (Button) view.findViewById(R.id.pop_confirm_member);
        pop_cancle_member.setOnClickListener(this);
        pop_confirm_member.setOnClickListener(this);

        pop2.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping off lets the popup extend beyond the screen bounds, and the background drawable
        // together with outside touch lets a tap outside dismiss it.
        pop2.setClippingEnabled(false);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取焦点
        pop2.setFocusable(true);

        // 设置外部可点击
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的布局
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    /**
     * Same setup as pop2, for the XXX3 popup with its own layout and buttons.
     */
    private void InitPoPView3() {
        pop3 = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_mine_learnmore, null);
        pop_cancle_learnmore = (Button) view.findViewById(R.id.pop_cancle_learnmore);
        pop_confirm_learnmore = (Button) view.findViewById(R.id.pop_confirm_learnmore);
        pop_cancle_learnmore.setOnClickListener(this);
        pop_confirm_learnmore.setOnClickListener(this);
        pop3.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop3.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop3.setClippingEnabled(false);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取焦点
        pop3.setFocusable(true);
        // 设置外部可点击
        pop3.setOutsideTouchable(true);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的布局
        pop3.setContentView(view);
        pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    } private void InitPoPView4() {
        // Builds the hint popup; only the two acknowledgement images take clicks, and onClick
        // drives its two stages.
        pop4 = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_home_first_hint, null);
        pop_inquiry_know= (ImageView) view.findViewById(R.id.pop_inquiry_know);
        pop_inquiry_from= (ImageView) view.findViewById(R.id.pop_inquiry_from);
        pop_inquiry_arrow= (ImageView) view.findViewById(R.id.pop_inquiry_arrow);
        pop_inquiry_icon= (ImageView) view.findViewById(R.id.pop_inquiry_icon);
        pop_advisory_icon= (ImageView) view.findViewById(R.id.pop_advisory_icon);
        pop_advisory_from= (ImageView) view.findViewById(R.id.pop_advisory_from);
        pop_advisory_arrow= (ImageView) view.findViewById(R.id.pop_advisory_arrow);
        pop_advisory_know= (ImageView) view.findViewById(R.id.pop_advisory_know);
        pop_inquiry_know.setOnClickListener(this);
        pop_advisory_know.setOnClickListener(this);

        pop4.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop4.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        pop4.setClippingEnabled(false);
        // 设置可以获取焦点
        pop4.setFocusable(true);
        // 设置外部可点击
        pop4.setOutsideTouchable(true);



        pop4.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的布局
        pop4.setContentView(view);
        pop4.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Dismisses both permission popups; the null checks allow calls before they are built.
     */
    public void disPop(){
        if (pop2!=null)
            pop2.dismiss();
        if (pop3!=null)
            pop3.dismiss();
    }

    /**
     * Looks up the host activity lazily and hands off to the shared login flow.
     */
    public void toLogin(){
        if (mainActivity==null) mainActivity= (MainActivity) getActivity();
        ToLoginUtils.toLogin(mainActivity);
    }
    /**
     * Category and member indexes of the last group opened through intoGroup; the group status
     * event writes back to that entry.
     */
    int pos;
    int childPos;
    /**
     * Copies the tapped member's fields from returnData into a ToGroupBean tagged with this page.
     * It then hands the bean to ToGroupUtil, created once and anchored on home_layout. Without
     * login it calls toLogin instead.
     */
    public void intoGroup(String id,int pos,int childpos) {
        this.pos=pos;
        this.childPos=childpos;
        if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
            if (mToGroupUtil == null){
                mToGroupUtil = new ToGroupUtil(getActivity(),home_layout);
            }
            ToGroupBean bean = new ToGroupBean();
            bean.setPage("RBHomeFragment");
            bean.setGroupId(id);
            bean.setUserInfoStatus(returnData.get(pos).getData().get(childpos).getUserInfoStatus());
            bean.setGroupImg(returnData.get(pos).getData().get(childpos).getClubResponsiblePic());
            bean.setGroupjianjie(returnData.get(pos).getData().get(childpos).getTagline());
            bean.setGroupName(returnData.get(pos).getData().get(childpos).getClubName());
            // The group number joins the member count and upper limit with a slash, so 12 and 500
            // give 12/500.
            bean.setGroupNumber(returnData.get(pos).getData().get(childpos).getNumbers()+"/"+returnData.get(pos).getData().get(childpos).getClubUpperLimit());
            bean.setTitle(returnData.get(pos).getData().get(childpos).getClubName());
            bean.setQuntouxiang(returnData.get(pos).getData().get(childpos).getClubResponsiblePic());
            bean.setQunzhuId(returnData.get(pos).getData().get(childpos).getIdentifier());
            bean.setStarIdentifier(returnData.get(pos).getData().get(childpos).getIdentifier());
            bean.setStartname(returnData.get(pos).getData().get(childpos).getClubResponsible());

            bean.setClubresponsibleId(returnData.get(pos).getData().get(childpos).getClubResponsibleId());

            mToGroupUtil.setData(bean);
        } else {
            toLogin();
        }

    }
    /**
     * Opens the search screen filtered by the given title and type when logged in, or the login
     * flow otherwise.
     */
    public void toDetail(String title,String type){
        if (SpUtils.getInstance(getActivity()).getMemberPhone() != null&&!SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {

            Intent intent = new Intent(getActivity(), SearchScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titleContent", title);
            bundle.putString("type",type);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            toLogin();
        }

    }
    /**
     * A refreshRBhome value of yes reloads the whole chain without re-adding the header. A page
     * value of RBHomeFragment marks the last opened group entry's userInfoStatus as 1.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean bean) {
        if (bean != null) {
            if (bean.getRefreshRBhome() != null && bean.getRefreshRBhome().equals("yes")) {
                DOWNREFRESH = 1;
                requestAuto();
                Log.e("MzPushMessageReceiver", "onEventMainThread: 登录刷新了");
            }
            if (bean.getPage()!=null&&bean.getPage().equals("RBHomeFragment")){
                // Relies on pos and childPos from the earlier intoGroup call, and on returnData
                // still holding that entry.
                returnData.get(pos).getData().get(childPos).setUserInfoStatus("1");
            }

        }
    }

    /**
     * Reapplies the transparent status bar each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Releases every request helper and the group helper, nulling them so the lazy getters would
     * rebuild them. It then ends the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mToGroupUtil!=null){
            mToGroupUtil.detory();
            mToGroupUtil=null;
        }
        if (minePermissionHttp != null){
            minePermissionHttp.destroyHttp();
            minePermissionHttp = null;
        }
        if (homePermissionHttp != null){
            homePermissionHttp.destroyHttp();
            homePermissionHttp = null;
        }
        if (homeFiveCourseHttp != null){
            homeFiveCourseHttp.destroyHttp();
            homeFiveCourseHttp = null;
        }
        if (mConsultationViewpagerHttp != null){
            mConsultationViewpagerHttp.destroyHttp();
            mConsultationViewpagerHttp = null;
        }
        if (mNewHomeHttp != null){
            mNewHomeHttp.destroyHttp();
            mNewHomeHttp = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    /**
     * Sets the pull-down handler, which sets DOWNREFRESH to 1 and restarts the chain at
     * requestAuto; the course reply then completes the pull. Pull-up does nothing, matching the
     * disabled pull load.
     */
    public void toRefresh(){
        home_pull_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                DOWNREFRESH=1;
                requestAuto();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    public void requestData(){

    }


}
