/*
 * Shows a searchable, pull-to-refresh list of organization chat groups under an optional banner
 * header, and lets the user join a group from that list. When there is a network, onCreateView
 * posts the banner request. handleResult routes every server reply by request code. A banner reply
 * goes to detalViewData, which may build the banner and then always requests the group list with
 * the current search text. A group-list reply goes to detalGroupData, which replaces or appends
 * rows depending on isFirst. Joining is a chain of steps that share groupId, indexPos and isPay:
 * intoGroup, handleResult, and for paid groups the Tencent IM apply callback, which reports
 * success or failure back to the server.
 */
package com.talranix.xindai.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.adapter.JiGouGroupAdapter;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.bean.IntoGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationGroupHttp;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.IntoGroupFailHttp;
import com.talranix.xindai.http.rquest.IntoGroupHttp;
import com.talranix.xindai.http.rquest.SucessHttp;
import com.talranix.xindai.im.utils.PushUtil;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构列表
 */

public class JiGouFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener {
    private static final String TAG = "JiGouFragment";
    private EditText home_search_edt;
    private ImageView home_search_img; //搜索
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList; //轮播图信息
    private ConsultationGroupHttp mConsultationGroupHttp; //群列表接口
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;//轮播图接口
    private PullToRefreshListView pullListView; //列表刷新控件
    private ListView mListView;
    private LinearLayout viewpager_layout; //判断是否加载轮播图
    private View headerView;
    private RelativeLayout zuxun_layout;
    private Banner banner;
    private MainActivity mainActivity;
    private String searchName = "";
    private List<String> pageUrls; //轮播图请求数据
    private HomeAutoPagerBean mHomeAutoPagerBean; //轮播图

    private TextView courser_noshow; //没有符合条件数据显示
    private RelativeLayout no_net_Relayout; //没有网络
    private TextView no_net_reload; //请求数据
    private ConsultationGroupBean mConsultationGroupBean;
    private InputMethodManager imm;
    private DialogLoading loding; //加载框
    private JiGouGroupAdapter mJiGouGroupAdapter;  //机构列表adapter
    /**
     * True for a first-page load (initial load, pull-down, search) and false for a pull-up.
     * detalGroupData reads it to choose between replacing the list and appending to it.
     */
    private boolean isFirst; //是否刷新数据
    /**
     * groupId and indexPos hold the group being joined while its replies arrive asynchronously.
     * Each finished outcome resets them to "" and -1.
     */
    private String groupId = ""; //群ID
    private int indexPos = -1;//点击的item位置
    private IntoGroupHttp mIntoGroupHttp;   //请求进群接口
    private IntoGroupFailHttp mIntoGroupFailHttp; //进群失败记录接口
    private SucessHttp mSucessHttp;    //进群成功接口
    /**
     * Set from the join reply. Only the value 0 sends the user through the IM apply step and the
     * success report.
     */
    private int isPay = -1; //是否是付费群，0为付费群
    /**
     * Taken from the last successful join reply and sent with the failure report. It stays 0 if no
     * join reply has set it.
     */
    public int passGroupId;//失败时，服务端推送的好课机构群ID


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //轮播图
    public void requestAuto() {
        // The group list is requested only after this banner reply arrives, so the flag is set
        // here. That makes the list reply replace the old rows instead of being appended.
        isFirst = true;
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("4"); //轮播图类型
        // The reply comes back through handleResult under RequestCode.AutoViewPagerHttp.
        mConsultationViewpagerHttp.post();

    }

    //获得群列表
    public void requestGroupData(String name) {
        isFirst = true;
        if (mConsultationGroupHttp == null) {
            mConsultationGroupHttp = new ConsultationGroupHttp(this, RequestCode.ConsultationGroupHttp);
        }

        mConsultationGroupHttp.setClubType("2"); //机构
        mConsultationGroupHttp.setKeyWord(name); //搜索关键字（无传空）
        // onPullUpToRefresh later calls requestMore on this same instance without setting the club
        // type or keyword again.
        mConsultationGroupHttp.requestFirst();
    }

    //进群
    public void intoGroup(String groupId, int indexPos) {
        // The dialog is dismissed at the end of handleResult when the join reply arrives. On the
        // paid-group path that happens before the IM apply callback runs.
        if (loding != null) {
            loding.showloading();
        }
        // Stored in fields because handleResult and the IM callbacks read them later, once the
        // replies come in.
        this.groupId = groupId;
        this.indexPos = indexPos;
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupHttp == null) {
            mIntoGroupHttp = new IntoGroupHttp(this, RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(userId);
        mIntoGroupHttp.setClubGoodGroupId(groupId);
        mIntoGroupHttp.post();
    }

    //进群失败纪录
    public void reportJoinFailure() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupFailHttp == null) {
            mIntoGroupFailHttp = new IntoGroupFailHttp(this, RequestCode.IntoGroupFailHttp);
        }
        mIntoGroupFailHttp.setClubGoodGroupId(groupId);
        mIntoGroupFailHttp.setPassGroupId(String.valueOf(passGroupId));
        mIntoGroupFailHttp.setAdvisorId(userId);
        mIntoGroupFailHttp.post();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header view is inflated separately. It is only attached to the list inside setData,
        // once there is banner data.
        View view = inflater.inflate(R.layout.fragment_consultation, null);
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout) view.findViewById(R.id.zuxun_layout);
        courser_noshow = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        home_search_edt = (EditText) view.findViewById(R.id.home_search_edt); //搜索框
        imm = (InputMethodManager) home_search_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        home_search_img = (ImageView) view.findViewById(R.id.home_search_img); //搜索按钮
        viewpager_layout = (LinearLayout) headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this); //搜索按钮
        pullListView = (PullToRefreshListView) view.findViewById(R.id.newbreadhall_pulllscroview);
        no_net_reload = (TextView) view.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) view.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();//放在刷新适配器之前
        // Registers the pull-down and pull-up listeners. They use pullListView and mListView,
        // which are assigned just above.
        onRefresh(pullListView);
        mListView.setDividerHeight(0); //去掉listview分割线
        // The pull-up gesture is off and scroll loading is on. Extra pages therefore come through
        // the pull-up callback's scroll-load path, not a pull.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        loding = new DialogLoading(getActivity());
        // Without a network only the no-network panel is shown. Tapping no_net_reload retries the
        // same chain starting from requestAuto.
        if (NetUtils.hasNetwork(getActivity())) { //是否有网络
            requestAuto();
        } else {
            no_net_Relayout.setVisibility(View.VISIBLE);
        }
        setOnClickSoftKeyboard();
        return view;
    }

    //轮播图
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> homeAutoPagerBeanList) {
        // The list is rebuilt on every call. Null entries are skipped so the banner gets only
        // image paths.
        pageUrls = new ArrayList<>(); //只用于接收轮播控件
        for (HomeAutoPagerBean.HomeAutoPagerBeanList bean : homeAutoPagerBeanList) {
            if (bean != null) {
                pageUrls.add(bean.getImgPath());
            }
        }
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) banner.getLayoutParams();
        ll.width = BaseApplication.getScreenWidth();
        // The banner keeps a 27:10 shape. For example, a screen width of 1080 gives a height of
        // 1080 * 10 / 27 = 400.
        ll.height = BaseApplication.getScreenWidth() * 10 / 27;
        banner.setLayoutParams(ll);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(pageUrls);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The header is added on each call. A pull-down removes it first whenever pageUrls is
        // non-empty, so repeated refreshes leave a single header.
        mListView.addHeaderView(headerView);
    }


    @Override
    public void handleResult(String result, String requestCode) {
        // The request code passed to each HTTP helper's constructor identifies which reply this
        // is.
        if (requestCode.equals(RequestCode.AutoViewPagerHttp)) {//首页轮播图
            Log.e("aaa", "轮播图数据===" + result);
            // Cleared first so that an empty reply does not leave the previous banner data to be
            // shown again.
            mHomeAutoPagerBean = null;
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
            }
            // detalViewData skips a null banner and still requests the group list.
            detalViewData();
        } else if (requestCode.equals(RequestCode.ConsultationGroupHttp)) {//中间机构列表
            Log.e("aaa", "===" + result);
            if (result != null && !result.equals("")) {
                if (result != null && !result.equals("")) {
                    mConsultationGroupBean = GsonUtils.jsonToBean(result, ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null) {
                        detalGroupData();
                    }
                }
            }
        } else if (requestCode.equals(RequestCode.IntoGroupHttp)) { //进群
            Log.e("aaa", "ruqun==" + result);
            // A reply that cannot be parsed abandons the join and only resets the shared fields.
            IntoGroupBean bean = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            if (bean == null) {
                indexPos = -1;
                groupId = "";
            } else if (bean.getReturnCode().equals("0000")) { //请求成功
                // A "0000" reply brings the paid flag and the pass group id used by the later
                // success or failure report.
                isPay = bean.getReturnData().getIsPay(); //0是付费群
                passGroupId = bean.getReturnData().getPassGroupId(); //机构群ID
                if (isPay == 0) { //付费群
                    toApplyJionGroup();
                } else { //直接进群成功
                    // The two string flags passed to toChatGroup differ by outcome. A direct join
                    // passes "yes","yes", an existing member passes "no","no", and a successful IM
                    // apply passes "no","yes".
                    mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "yes", "yes");
                    indexPos = -1;
                    groupId = "";
                }
            } else if (bean.getReturnCode().equals("GU0003")) { //已经在群内
                mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                indexPos = -1;
                groupId = "";
            } else {
                indexPos = -1;
                groupId = "";
                ToastUtils.getInstance(BaseApplication.getInstance()).show(bean.getReturnMsg() + "");
            }
        } else if (requestCode.equals(RequestCode.IntoGroupFailHttp)) {
        }
        // Runs for every request code, including replies that are ignored, so any loading dialog
        // is closed.
        if (loding != null) {
            loding.dismiss();
        }
    }

    //直接申请入群
    public void toApplyJionGroup() {
        //申请进群
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10013) { //已经是群成员
                    mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                    indexPos = -1;
                    groupId = "";
                } else {//进群失败
                    // groupId still holds the attempted group here, and reportJoinFailure reads it
                    // together with passGroupId.
                    reportJoinFailure(); //需要记录
                }
            }

            @Override
            public void onSuccess() { //进群成功
                // reportJoinSuccess reads groupId, so it must run before the reset below clears
                // it.
                if (isPay == 0) {
                    reportJoinSuccess();//需要记录
                }
                mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "yes");
                indexPos = -1;
                groupId = "";
            }
        });
    }

    //进群成功
    public void reportJoinSuccess() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mSucessHttp == null) {
            mSucessHttp = new SucessHttp(this, RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(userId);
        mSucessHttp.setClubGoodGroupId(groupId);
        // The club good id is sent empty.
        mSucessHttp.setClubGoodId("");
        mSucessHttp.post();
    }

    //轮播图（排除空）
    public void detalViewData() {
        if (mHomeAutoPagerBean != null) { //轮播图不为空
            // Any code other than "0000" hides the banner area and detaches the header.
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")) {
                viewpager_layout.setVisibility(View.VISIBLE);
                // A successful reply with no entries leaves the area visible but never calls
                // setData, so no header is attached.
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            } else {
                viewpager_layout.setVisibility(View.GONE);
                mListView.removeHeaderView(headerView);
            }
        }
        // The current search text is reused, so a banner-triggered reload keeps the active filter.
        if (home_search_edt != null) {
            searchName = home_search_edt.getText().toString().trim();
        }
        requestGroupData(searchName);
    }

    //机构列表数据（是否是排除空）
    public void detalGroupData() {
        // Only a "0000" reply counts as data. Any other code ends the refresh and stops further
        // loading.
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);
            if (mConsultationGroupBean.getReturnData() != null && !mConsultationGroupBean.getReturnData().isEmpty()) { //列表有数据
                if (isFirst) { //刷新
                    mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                } else { //上拉加载
                    // On a pull-up the new page is appended to the rows already loaded.
                    // hasMoreData stays true because onPullUpToRefresh already set it.
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                }
                if (isFirst) {
                    // A first page with fewer than 10 entries is treated as the last one. For
                    // example, 7 rows disable further loading, while 10 rows enable it.
                    if (mConsultationGroupBeanList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                }
                setadapter();
            } else {
                // An empty page stops further loading. Only a first-page load also shows the empty
                // view, so a pull-up past the end keeps the existing rows.
                setOnRefreshUpOrDown(false);
                if (isFirst) { //刷新
                    showNoGroups();
                }
            }
        } else {
            if (isFirst) { //刷新
                pullListView.onPullDownRefreshComplete();
                pullListView.setHasMoreData(false); // 因为没有数据，没必要上拉加载
                pullListView.setViewGoen();
                showNoGroups();
            } else {//上拉加载
                pullListView.setHasMoreData(false); // 因为没有数据，没必要上拉加载
            }
        }
    }

    /** Shows the no-groups view over an emptied list. */
    private void showNoGroups() {
        courser_noshow.setVisibility(View.VISIBLE);
        // The list is cleared in place, or created if missing, so setadapter never receives null.
        if (mConsultationGroupBeanList != null) {
            mConsultationGroupBeanList.clear();
        } else {
            mConsultationGroupBeanList = new ArrayList<>();
        }
        setadapter();
    }

    //机构列表
    public void setadapter() {
        // The adapter is created and bound once. Later calls hand it the current list and notify
        // it of the change.
        if (mJiGouGroupAdapter == null) {
            mJiGouGroupAdapter = new JiGouGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter(mJiGouGroupAdapter);        //设置listview的适配器
        } else {
            mJiGouGroupAdapter.setData(mConsultationGroupBeanList);
            mJiGouGroupAdapter.notifyDataSetChanged();
        }
        // loding is created in onCreateView before any request is sent, so it exists by the time
        // data arrives.
        loding.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search_img: //搜索按钮
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(home_search_edt.getApplicationWindowToken(), 0);//隐藏软键盘
                }
                // searchData checks the network again on its own before sending the request.
                if (NetUtils.hasNetwork(getActivity())) {
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.no_net_reload: //请求网络数据
                if (NetUtils.hasNetwork(getActivity())) {
                    requestAuto();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
        }
    }

    //登录未登录
    public void toLogin() {
        // The host activity is cast lazily on first use and kept for later calls.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);
    }

    //机构列表搜索
    public void searchData(String name) {
        if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
            if (loding != null) {
                loding.showloading();
            }
            // Both null and empty input become an empty keyword, which reloads the full list.
            if (name != null && !name.equals("")) {
                requestGroupData(name);
            } else {
                requestGroupData("");
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    /**
     * 刷新
     */
    public void onRefresh(PullToRefreshListView ptrLv) {
        // 设置上下拉刷新的事件监听器
        ptrLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 刷新的实现
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts the whole chain: banner first, then the group list with the
                // current search text.
                isFirst = true;
                if (pullListView != null && mListView != null) {
                    requestAuto();
                }
                // The header is detached now because setData adds it again when the new banner
                // reply arrives.
                if (pageUrls != null && !pageUrls.isEmpty()) { //刷新时
                    mListView.removeHeaderView(headerView);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next group reply will be appended. The loading flags are settled later in
                // detalGroupData.
                isFirst = false;
                if (mConsultationGroupHttp != null) {
                    mConsultationGroupHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Ends both refresh indicators and sets whether scrolling to the bottom may load another page.
     */
    private void setOnRefreshUpOrDown(boolean updown) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(updown);
    }

    /**
     * 设置软键盘搜索监听
     */
    private void setOnClickSoftKeyboard() {
        // 设置软键盘的搜索监听
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes mHomeAutoPagerBeanList. An entry with a non-empty imgUrl opens
        // CustomActivity with its name as "title" and that URL as "weburl", but only when the
        // network is usable.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0) {
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
                if (CommonUtils.netUsable()) {
                    Intent intent = new Intent(getActivity(), CustomActivity.class);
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
    }

    public static JiGouFragment newInstance() {
        JiGouFragment fragment = new JiGouFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("ghf", "onResume: APP重启111");
            // When the shared flag equals "message", it is set back to "no" and the host switches
            // to page 1. Any exception thrown in this block is caught and ignored.
            if (AppConstants.message.equals("message")) {
                AppConstants.message = "no";
                if (mainActivity == null) {
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(1);
            }
        } catch (Exception e) {
        }
        PushUtil.getInstance().reset();
    }

}
