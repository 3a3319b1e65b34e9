/*
 * Builds the home screen: a pull-to-refresh list of groups whose header holds an image carousel,
 * four category tabs and an inquiry entry. Loading runs as a chain through handleResult. The
 * carousel request answers first. detalViewData then fills the header and asks for the group list,
 * and that reply fills the adapter in detalGroup; pull-down and re-showing the fragment repeat
 * only the group request. Taps on tabs, search, inquiry and group entry first check for a stored
 * member phone and otherwise send the user to login. An inquiry tap asks for the "enquiry"
 * permission and, by reply code, opens the inquiry list or one of two full-screen popups whose
 * confirm buttons post a page address over EventBus and switch the main activity to page 4.
 */
package com.talranix.xindai.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.newhome.InquiryListActivity;
import com.talranix.xindai.activity.search.HomeGroupSearchActivity;
import com.talranix.xindai.activity.search.SearchScreenActivity;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.adapter.search.NewHomeAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.bean.ToGroupBean;
import com.talranix.xindai.bean.search.NewHomeBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.HomeAdvertisingHttp;
import com.talranix.xindai.http.rquest.newhome.NewHomeHttp;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;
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
 * Acts as its own click listener, HTTP result handler and banner click listener, so every request
 * it creates reports back to handleResult and is told apart only by its request code.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, IResultHandler, OnBannerListener {
    private LinearLayout home_layout;
    private TextView home_crate_group;
    private PullToRefreshListView home_pull_listview;
    private ListView listview;
    /**
     * Inflated once in onCreateView and reused; it is attached to the list either by setData or by
     * detalViewData, never by both in one pass, since detalViewData only adds it when the list has
     * no header.
     */
    private View headerView;
    private LinearLayout fragment_home_tab_layout;
    private LinearLayout fragment_home_jigou_layout;
    private LinearLayout fragment_home_chuangke_layout;
    private LinearLayout fragment_home_yindai_layout;
    private LinearLayout fragment_home_tonghang_layout;
    private LinearLayout fragment_home_xundan;
    /**
     * Parsed carousel reply; reset to null on each carousel response so an empty reply is not
     * mistaken for the previous one.
     */
    private HomeAutoPagerBean mHomeAutoPagerBean;

    private TextView home_search_tx;
    /**
     * Loading dialog shown before the carousel request and dismissed after each handled reply;
     * requestData replaces the instance made in onCreateView.
     */
    private DialogLoading loding;

    private MainActivity mainActivity;

    private NewHomeBean mNewHomeBean;
    private NewHomeHttp mNewHomeHttp;
    /**
     * Indexes of the group last passed to intoGroup: pos selects a section of returnData and
     * childPos an entry in its data list. onEventMainThread updates that same entry later, so they
     * must still match the list when the callback arrives.
     */
    int pos, childPos;
    private View rootView;
    private NewHomeAdapter mHomeAdapter;
    private RelativeLayout no_net_Relayout;

    private ConsultationViewpagerHttp mConsultationViewpagerHttp;

    /*******************************banner*************************************/
    private Banner banner;
    private RelativeLayout viewpager_layout;
    /**
     * Image addresses handed to the banner, rebuilt on every setData call; index i matches entry i
     * of mHomeAutoPagerBeanList.
     */
    private List<String> pageUrls;

    /*******************************banner*************************************/
    private List<NewHomeBean.NewHomeData> returnData;
    /**
     * Slides actually shown, in banner order; OnBannerClick looks entries up by the banner
     * position.
     */
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private HomeAdvertisingHttp homeAdvertisingHttp;

    private ToGroupUtil mToGroupUtil;// 进群跳转工具

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and list are bound before requestData, because its reply path runs detalViewData,
        // which adds headerView to listview.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        no_net_Relayout = (RelativeLayout) rootView.findViewById(R.id.no_net_Relayout);
        loding = new DialogLoading(getContext());
        initHeadView();
        initView();
        requestData();
        no_net_reload = (TextView) rootView.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        // Paired with the unregister in onDestroy; onEventMainThread only receives events while
        // registered.
        EventBus.getDefault().register(this);
        InitPoPView2();
        InitPoPView3();
        // Initial values for the popup page addresses; the confirm handlers in onClick read them
        // again before use.
        memberName = SpUtils.getInstance(getActivity()).getMemberName();
        roleName = SpUtils.getInstance(getActivity()).getRoleName();
        userId = SpUtils.getInstance(getActivity()).getUserId();
        return rootView;
    }

    /**
     * 初始化view
     */
    public void initView() {
        home_layout = (LinearLayout) rootView.findViewById(R.id.home_layout);
        home_crate_group = (TextView) rootView.findViewById(R.id.home_crate_group);
        home_search_tx = (TextView) rootView.findViewById(R.id.home_search_tx);
        home_pull_listview = (PullToRefreshListView) rootView.findViewById(R.id.home_pull_listview);
        listview = home_pull_listview.getRefreshableView();
        listview.setDividerHeight(0);
        // Pull-up loading is off; only pull-down refresh, wired in toRefresh, reloads the groups.
        home_pull_listview.setPullLoadEnabled(false);
        home_crate_group.setOnClickListener(this);
        home_search_tx.setOnClickListener(this);
        toRefresh();
    }

    public void initHeadView() {
        fragment_home_tab_layout = (LinearLayout) headerView.findViewById(R.id.fragment_home_tab_layout);
        viewpager_layout = (RelativeLayout) headerView.findViewById(R.id.viewpager_layout);
        banner = (Banner) headerView.findViewById(R.id.banner);
        fragment_home_jigou_layout = (LinearLayout) headerView.findViewById(R.id.fragment_home_jigou_layout);
        fragment_home_chuangke_layout = (LinearLayout) headerView.findViewById(R.id.fragment_home_chuangke_layout);
        fragment_home_yindai_layout = (LinearLayout) headerView.findViewById(R.id.fragment_home_yindai_layout);
        fragment_home_tonghang_layout = (LinearLayout) headerView.findViewById(R.id.fragment_home_tonghang_layout);
        fragment_home_xundan = (LinearLayout) headerView.findViewById(R.id.fragment_home_xundan);
        fragment_home_jigou_layout.setOnClickListener(this);
        fragment_home_chuangke_layout.setOnClickListener(this);
        fragment_home_yindai_layout.setOnClickListener(this);
        fragment_home_tonghang_layout.setOnClickListener(this);
        fragment_home_xundan.setOnClickListener(this);

        // Places the tab row so it overlaps the bottom of the carousel, whose height setData makes
        // width*10/27: for a width of 1080 the banner is 400 high and the top margin 355, so the
        // tabs sit 45 units up into it. Integer division truncates, e.g. 720 gives 266 and 221.
        int marginTop = (BaseApplication.getScreenWidth() * 10 / 27) - 45;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_home_tab_layout.getLayoutParams();
        lp.setMargins(0, marginTop, 0, 0);
        fragment_home_tab_layout.setLayoutParams(lp);
    }

    private TextView no_net_reload;

    /**
     * Starts the load chain only with a network; without one it just shows the no-network layout,
     * whose reload button (no_net_reload in onClick) retries requestAuto.
     */
    public void requestData() {
        loding = new DialogLoading(getActivity());
        if (NetUtils.hasNetwork(getActivity())) {
            loding.showloading();
            requestAuto();
        } else {
            //请检查网络
            no_net_Relayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 询单权限查询.
     */
    private MinePermissionHttp minePermissionHttp;

    /**
     * Asks the server whether the user may use the "enquiry" feature; the answer comes back to
     * handleResult under RequestCode.MinePermissionHttp. The helper is made once and reused.
     */
    private void getMinePermission() {
        if (null == minePermissionHttp) {
            minePermissionHttp = new MinePermissionHttp(this, RequestCode.MinePermissionHttp);
        }
        minePermissionHttp.setPermission("enquiry");
        minePermissionHttp.post();
    }

    /**
     * 自动轮播
     */
    public void requestAuto() {
        // First step of the load chain; its reply reaches handleResult under AutoViewPagerHttp.
        // The helper is created lazily and kept until onDestroy.
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(HomeFragment.this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("4");
        mConsultationViewpagerHttp.post();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view in the header, the layout and both popups is routed here by id.
        switch (v.getId()) {

            // The four tab cases differ only in the title shown and the type key passed to
            // toDetail, which does the login check.
            case R.id.fragment_home_jigou_layout://机构群
                toDetail("机构群", "jigou");
                break;
            case R.id.fragment_home_chuangke_layout://创客群
                toDetail("创客群", "chuangke");
                break;
            case R.id.fragment_home_yindai_layout://银代群
                toDetail("银代群", "yindai");
                break;
            case R.id.fragment_home_tonghang_layout://同行群
                toDetail("同行群", "tonghang");
                break;
            case R.id.fragment_home_xundan://询单
                // A stored, non-empty member phone is the logged-in test used throughout; only
                // then is the permission query sent, and its reply decides what opens.
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")){
                    getMinePermission();
                }else {
                    toLogin();
                }
                break;

            case R.id.home_search_tx:
                //搜索
                if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
                    startActivity(new Intent(getActivity(), HomeGroupSearchActivity.class));
                } else {
                    toLogin();
                }
                break;
            case R.id.no_net_reload:
                // Retries only the carousel request; on a reply the chain continues to the group
                // list through handleResult.
                if (NetUtils.hasNetwork(getActivity())) {
                    loding.showloading();
                    requestAuto();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            // Both cancel buttons call disPop, which closes both popups whichever one is open.
            case R.id.pop_cancle_learnmore://了解更多
                disPop();
                break;
            case R.id.pop_cancle_member://续费会员
                disPop();
                break;
            case R.id.pop_confirm_learnmore://了解更多
                // Values are read again here, since the user may have logged in or switched
                // account after onCreateView.
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = SpUtils.getInstance(getActivity()).getRoleName();
                userId = SpUtils.getInstance(getActivity()).getUserId();
                Bundle dataLearnmore = new Bundle();
                dataLearnmore.putString("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/adviser-privilege.jsp?" + "userId=" + userId + "&&fromType=App" + "&&loginKey=" + memberName + "&&roleName=" + roleName);

                // The address travels as a Bundle over EventBus, posted before the page switch;
                // the main activity is then moved to page 4 and AppConstants.pageIndex reset to 0.
                EventBus.getDefault().post(dataLearnmore);
                if (mainActivity == null)
                    mainActivity = (MainActivity) getActivity();
                mainActivity.setpage(4);
                AppConstants.pageIndex = 0;
                disPop();
                break;
            case R.id.pop_confirm_member://续费会员
                memberName = SpUtils.getInstance(getActivity()).getMemberName();
                roleName = SpUtils.getInstance(getActivity()).getRoleName();
                userId = SpUtils.getInstance(getActivity()).getUserId();
                Bundle data = new Bundle();
                // Same flow as the learn-more confirm, with the payment page and an extra jumpType
                // parameter.
                data.putString("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/pay-money.jsp?" + "userId=" + userId + "&&fromType=App" + "&&loginKey=" + memberName + "&&roleName=" + roleName + "&&jumpType=android");
                EventBus.getDefault().post(data);
                if (mainActivity == null)
                    mainActivity = (MainActivity) getActivity();
                mainActivity.setpage(4);
                AppConstants.pageIndex = 0;
                disPop();
                break;
        }
    }

    /**
     * Renewal popup, built by InitPoPView2 and shown when the permission reply is "XXX2".
     */
    private PopupWindow pop2 = null;

    /**
     * The null checks allow a call before the popups exist; dismissing a PopupWindow that is not
     * showing does nothing.
     */
    public void disPop() {
        if (pop2 != null) {
            pop2.dismiss();
        }
        if (pop3 != null) {
            pop3.dismiss();
        }
    }

    /**
     * 跳转至相应群
     *
     * @param title
     * @param type
     */
    public void toDetail(String title, String type) {
        // Without a login it goes to toLogin; otherwise SearchScreenActivity receives the title
        // under "titleContent" and the key under "type".
        if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
            Intent intent = new Intent(getActivity(), SearchScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titleContent", title);
            bundle.putString("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            toLogin();
        }
    }


    private Button pop_cancle_member, pop_confirm_member;// 续费会员弹窗确认取消
    private Button pop_cancle_learnmore, pop_confirm_learnmore;// 了解更多弹窗确认取消
    private String memberName = "";
    private String userId = "";
    private String roleName = "";
    /**
     * Learn-more popup, built by InitPoPView3 and shown when the permission reply is "XXX3".
     */
    private PopupWindow pop3 = null;

    /**
     * 续费会员弹窗弹出
     */
    private void InitPoPView2() {
        // Built once in onCreateView and only shown later from handleResult, so its buttons
        // already point at this fragment's onClick.
        pop2 = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mine_memberrenewal, null);
        pop_cancle_member = (Button) view.findViewById(R.id.pop_cancle_member);
        pop_confirm_member = (Button) view.findViewById(R.id.pop_confirm_member);
        pop_cancle_member.setOnClickListener(this);
        pop_confirm_member.setOnClickListener(this);
        pop2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Clipping off lets the full-screen popup extend past the area it would normally be
        // confined to; the background drawable is what lets an outside touch dismiss it on older
        // Android versions.
        pop2.setClippingEnabled(false);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 了解更多弹窗弹出
     */
    private void InitPoPView3() {
        // Built the same way as pop2, with the learn-more layout and its two buttons.
        pop3 = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mine_learnmore, null);
        pop_cancle_learnmore = (Button) view.findViewById(R.id.pop_cancle_learnmore);
        pop_confirm_learnmore = (Button) view.findViewById(R.id.pop_confirm_learnmore);
        pop_cancle_learnmore.setOnClickListener(this);
        pop_confirm_learnmore.setOnClickListener(this);
        pop3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop3.setClippingEnabled(false);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setFocusable(true);
        pop3.setOutsideTouchable(true);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setContentView(view);
        pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void handleResult(String result, String requestCode) {
        // Replies are told apart only by request code; the group-list request uses "NewHome",
        // which falls into the last branch along with any other code.
        if (requestCode.equals(RequestCode.AutoViewPagerHttp)) {
            // An empty banner reply leaves the no-network layout as it was.
            mHomeAutoPagerBean = null;
            if (result != null && !result.equals("")) {
                no_net_Relayout.setVisibility(View.GONE);
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
            }
            // detalViewData skips a null banner and still shows the header and requests the groups.
            detalViewData();
        }else if (requestCode.equals(RequestCode.MinePermissionHttp)) {
            Log.e("HomeFragment", "handleResult:MinePermissionHttp " + result);
            BaseBean mMinePermissionBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // "0000" opens the inquiry list, "XXX2" shows the renewal popup and "XXX3" the
            // learn-more popup. Any other code, or an unparsable reply, shows nothing.
            if (mMinePermissionBean == null) {
                Log.e("HomeFragment", "handleResult:MinePermissionHttp empty reply");
            } else if (mMinePermissionBean.getReturnCode().equals("0000")) {
                startActivity(new Intent(getActivity(), InquiryListActivity.class));
            } else if (mMinePermissionBean.getReturnCode().equals("XXX2")) {
                //需提醒续费
                pop2.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            } else if (mMinePermissionBean.getReturnCode().equals("XXX3")) {
                //开通弹窗
                pop3.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
            }
        } else {
            // A null or failed parse still goes to detalGroup, which ends the pull-to-refresh
            // state before checking the bean.
            mNewHomeBean = GsonUtils.jsonToBean(result, NewHomeBean.class);
            detalGroup();
        }
        // Runs after every branch, so the dialog shown by requestData or the reload button closes
        // whatever the reply.
        if (loding != null)
            loding.dismiss();
    }

    public void detalGroup() {
        // Ends the refresh animation first so a failed or rejected reply does not leave the list
        // spinning.
        home_pull_listview.onPullDownRefreshComplete();
        if (mNewHomeBean != null && mNewHomeBean.getReturnCode().equals("0000")) {
            if (mNewHomeBean.getReturnData() != null) {
                returnData = mNewHomeBean.getReturnData();
                // The adapter is built once; later replies swap its data and notify, keeping the
                // list and its header in place.
                if (mHomeAdapter == null) {
                    mHomeAdapter = new NewHomeAdapter(HomeFragment.this, returnData);
                    listview.setAdapter(mHomeAdapter);
                } else {
                    mHomeAdapter.setData(returnData);
                    mHomeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 处理轮播图
     */
    public void detalViewData() {
        if (mHomeAutoPagerBean != null) {
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")) {
                viewpager_layout.setVisibility(View.VISIBLE);
                // On "0000" with an empty or null list setData is not called; the header is
                // added below without the banner.
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            } else {
                viewpager_layout.setVisibility(View.GONE);
                // On a non-"0000" banner reply the header is removed, and added back below
                // without the banner.
                listview.removeHeaderView(headerView);
            }
        }
        // Without slides the banner is hidden, and the header still brings the category tabs and
        // the inquiry entry.
        if (listview.getHeaderViewsCount() == 0) {
            viewpager_layout.setVisibility(View.GONE);
            listview.addHeaderView(headerView);
        }
        // Called whatever the carousel outcome, so the group list always loads after the carousel
        // reply.
        requestGroupData();
    }

    /**
     * 群列表
     */
    public void requestGroupData() {
        // The stored user id is sent as the club-responsible id; the reply reaches handleResult
        // under "NewHome" and is drawn by detalGroup.
        String responsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mNewHomeHttp == null) {
            mNewHomeHttp = new NewHomeHttp(this, "NewHome");
        }
        mNewHomeHttp.setClubResponsibleId(responsibleId);
        mNewHomeHttp.post();
    }

    /**
     * 轮播填充数据
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeenList) {
        // Entries that are null or have no link address are dropped; each kept entry adds its
        // image path to pageUrls and itself to shownList at the same index. For three slides where
        // the second lacks a link, the banner shows two images and position 1 maps to the third
        // entry.
        pageUrls = new ArrayList<>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shownList = new ArrayList<>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList mAutoBean : mHomeAutoPagerBeenList) {
            if (mAutoBean != null && mAutoBean.getImgUrl() != null) {
                pageUrls.add(mAutoBean.getImgPath());
                shownList.add(mAutoBean);
            }
        }
        // Click positions follow the shown slides, so keep the list in the same order.
        mHomeAutoPagerBeanList = shownList;
        // Full-width with a 10:27 height ratio; a 1080-wide screen gives a 400-high banner,
        // matching the tab margin set in initHeadView.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        lp.width = BaseApplication.getScreenWidth();
        lp.height = BaseApplication.getScreenWidth() * 10 / 27;

        // 指示器居中，圆形指示器
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        banner.setLayoutParams(lp);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pageUrls);
        // Slides advance every 3.5 seconds; the value is in milliseconds.
        banner.setDelayTime(3500);
        banner.setOnBannerListener(this);
        banner.start();
        // With slides the header is added here; detalViewData adds it without them.
        listview.addHeaderView(headerView);
    }


    @Override
    public void OnBannerClick(int position) {
        // position indexes the filtered list built in setData. A slide with an empty link does
        // nothing; otherwise CustomActivity opens with the slide name as title and the link as
        // weburl, provided the network is usable.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0) {
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
                if (CommonUtils.netUsable()) {
                    Intent mBannerIntent = new Intent(getActivity(), CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());
                    bundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());
                    mBannerIntent.putExtras(bundle);
                    startActivity(mBannerIntent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }
        }
    }

    public void intoGroup(String groupId, int pos, int childPos) {
        // The indexes are stored before the login check so onEventMainThread can later find the
        // entry.
        this.pos = pos;
        this.childPos = childPos;
        if (SpUtils.getInstance(getActivity()).getMemberPhone() != null && !SpUtils.getInstance(getActivity()).getMemberPhone().equals("")) {
            if (mToGroupUtil == null) {
                // Created once and bound to home_layout; destroyed in onDestroy.
                mToGroupUtil = new ToGroupUtil(getActivity(), home_layout);// 进群的跳转类
            }
            ToGroupBean mToGroupBean = new ToGroupBean();
            // The page tag must be "HomeFragment": onEventMainThread ignores callbacks carrying
            // any other page.
            mToGroupBean.setPage("HomeFragment");
            mToGroupBean.setGroupId(groupId);
            mToGroupBean.setUserInfoStatus(returnData.get(pos).getData().get(childPos).getUserInfoStatus());
            mToGroupBean.setGroupImg(returnData.get(pos).getData().get(childPos).getClubResponsiblePic());
            mToGroupBean.setGroupjianjie(returnData.get(pos).getData().get(childPos).getTagline());
            mToGroupBean.setGroupName(returnData.get(pos).getData().get(childPos).getClubName());
            // Member count shown as current/limit, e.g. 35 members of a 200 limit gives "35/200".
            mToGroupBean.setGroupNumber(returnData.get(pos).getData().get(childPos).getNumbers() + "/" + returnData.get(pos).getData().get(childPos).getClubUpperLimit());
            mToGroupBean.setTitle(returnData.get(pos).getData().get(childPos).getClubName());
            mToGroupBean.setQuntouxiang(returnData.get(pos).getData().get(childPos).getClubResponsiblePic());
            // The same identifier fills both the group-owner id and the star identifier.
            mToGroupBean.setQunzhuId(returnData.get(pos).getData().get(childPos).getIdentifier());
            mToGroupBean.setStarIdentifier(returnData.get(pos).getData().get(childPos).getIdentifier());
            mToGroupBean.setStartname(returnData.get(pos).getData().get(childPos).getClubResponsible());
            mToGroupBean.setClubresponsibleId(returnData.get(pos).getData().get(childPos).getClubResponsibleId());
            mToGroupUtil.setData(mToGroupBean);
        } else {
            toLogin();
        }
    }

    public void toRefresh() {
        // Pull-down reloads only the group list, not the carousel; pull-up is disabled in
        // initView, so its handler stays empty.
        home_pull_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestGroupData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * 请登录
     */
    public void toLogin() {
        // Casts the host to MainActivity once and caches it; the popup confirm handlers use the
        // same cached instance.
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();
        ToLoginUtils.toLogin(mainActivity);
    }

    @Override
    public void onDestroy() {
        // Releases the two lazily made request helpers, the slide list and the group-entry helper,
        // then unregisters from EventBus to match the register in onCreateView.
        super.onDestroy();
        if (mNewHomeHttp != null) {
            mNewHomeHttp.destroyHttp();
            mNewHomeHttp = null;
        }
        if (mConsultationViewpagerHttp != null) {
            mConsultationViewpagerHttp.destroyHttp();
            mConsultationViewpagerHttp = null;
        }
        if (mHomeAutoPagerBeanList != null) {
            mHomeAutoPagerBeanList.clear();
            mHomeAutoPagerBeanList = null;
        }
        if (mToGroupUtil != null) {
            mToGroupUtil.detory();
            mToGroupUtil = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 进群之后的状态回显
     *
     * @param exitAppCallbackBean
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean exitAppCallbackBean) {
        // Only callbacks tagged "HomeFragment" count; the entry updated is the one stored by the
        // last intoGroup call, since the event carries no position.
        if (exitAppCallbackBean != null && exitAppCallbackBean.getPage() != null && exitAppCallbackBean.getPage().equals("HomeFragment")) {
            returnData.get(pos).getData().get(childPos).setUserInfoStatus("1");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the group list is re-requested; the carousel is
        // not reloaded.
        if (!hidden) {
            requestGroupData();
        }
    }
}
