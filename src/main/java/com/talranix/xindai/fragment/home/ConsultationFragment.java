/*
 * Runs the consultation home screen: a banner carousel shown as the list header, a pull-to-refresh
 * list of groups, a search box and a no-network reload panel. A load starts with requestAuto(),
 * whose banner reply is routed by request code in handleResult() to detalViewData(); that method
 * always chains requestGroupData(), whose reply goes to detalGroupData() and then setadapter().
 * Joining a group is also a chain: intoGroup() asks the server whether the group is paid,
 * handleResult() branches on the answer, and toApplyJionGroup() joins through the Tencent IM group
 * manager, then reports success or failure. The fields groupId, indexPos, isPay and passGroupId
 * carry one join attempt across these asynchronous callbacks and are reset to "" and -1 once an
 * outcome is handled.
 */
package com.talranix.xindai.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talranix.xindai.adapter.ConsultationGroupAdapter;
import com.talranix.xindai.adapter.GlideImageLoader;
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
 * 描述：咨询第一页<br>
 */
public class ConsultationFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener {

    /* 顶部导航相关 */
    private LinearLayout viewpager_layout;              // 轮播图布局
    /**
     * Sized in setData() to the full screen width and a height of 10/27 of that width.
     */
    private Banner banner;                             //轮播图
    private TextView courser_noshow;                    // 隐藏的课程提示语
    private ImageView home_search_img;                  // 搜索按钮
    private EditText home_search_edt;                   // 搜索

    private RelativeLayout zuxun_layout;                // 组训适用于整个布局
    private TextView no_net_reload;                     // 刷新
    private RelativeLayout no_net_Relayout;             // 没有网络的重新加载

    /* Viewpager相关 */
    private View headerView;                            // 头部相关
    /**
     * Kept so that OnBannerClick() can look up the name and link of the tapped slide by its
     * position.
     */
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;  // 有多少个图片

    /* 数据相关 */
    private DialogLoading loding;                       // loding相关
    private HomeAutoPagerBean mHomeAutoPagerBean;       // 首页轮播图
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;            // 轮播图

    private ConsultationGroupHttp mConsultationGroupHttp;          // 首页列表数据
    private IntoGroupHttp mIntoGroupHttp;               // 判断是不是付费群
    private IntoGroupFailHttp mIntoGroupFailHttp;       // 支付次数添加
    private SucessHttp mSucessHttp;                     // 申请成功后的数据

    private ConsultationGroupAdapter mConsultationGroupAdapter;      // 列表适配器
    private ConsultationGroupBean mConsultationGroupBean;            // 列表 数据
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList; // 列表数据

    /* 网络请求相关 */
    private PullToRefreshListView pullListView;
    private ListView mListView;
    /**
     * True means the next group-list reply replaces the list; false means it is appended.
     * requestAuto(), requestGroupData() and pull-down set it to true; only pull-up sets it to
     * false.
     */
    private boolean isFirst;

    /* 搜索相关 */
    private String searchName = "";

    /* 网络链接所需要东西 */
    private List<String> pageUrls;          // 轮播图需要的链接
    /**
     * Set by intoGroup() and read later by the join callbacks and both report requests, which run
     * after the network replies.
     */
    private String groupId = "";            // 加入群组需要的groupId
    /**
     * Row position passed to the adapter's toChatGroup() once the join attempt ends; -1 means no
     * attempt is pending.
     */
    private int indexPos = -1;              // 加入成功需要刷新哪一条数据
    /**
     * Copied from the IntoGroup reply; onSuccess of the IM join reads it to decide whether to send
     * reportJoinSuccess().
     */
    private int isPay = -1;                 //  0   非付费群  大于0的正数   付费群
    /**
     * Copied from the IntoGroup reply and sent as a string by reportJoinFailure().
     */
    public int passGroupId;           //     付费群的ID

    /*Activity相关*/
    private MainActivity mainActivity;      // 接收主页面的主动权
    private InputMethodManager imm;


    @Override
    public void onCreate(Bundle savedInstanteState) {
        super.onCreate(savedInstanteState);
    }

    /**
     * Entry point for a full reload: the banner is requested first, and the group list follows
     * from detalViewData() whatever the banner reply is. The request object is created once and
     * then reused with a fixed space id.
     */
    public void requestAuto() {
        isFirst = true;
        //首页轮播图
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this,
                    RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("2");
        mConsultationViewpagerHttp.post();
    }

    /**
     * 请求组别的数据
     */
    public void requestGroupData(String keyWord) {
        // Setting isFirst here makes detalGroupData() replace the list instead of appending to it.
        isFirst = true;
        if (mConsultationGroupHttp == null) {
            mConsultationGroupHttp = new ConsultationGroupHttp(this,
                    RequestCode.ConsultationGroupHttp);
        }
        mConsultationGroupHttp.setClubType("0");
        mConsultationGroupHttp.setKeyWord(keyWord);
        // Fetches the first page; onPullUpToRefresh() later calls requestMore() on this same
        // object, so paging only works after this has run once.
        mConsultationGroupHttp.requestFirst();   // 请求数据
    }

    /**
     * 通过groupdID请求判断是否是付费群
     *
     * @param groupdId
     */
    public void intoGroup(String groupdId, int indexPos) {
        // The dialog shown here is dismissed at the end of handleResult(), whatever the reply is.
        if (loding != null) {
            loding.showloading();
        }
        // Stored in fields because the reply comes back later in handleResult() and the IM
        // callbacks, which have no other way to know the group and row.
        this.groupId = groupdId;
        this.indexPos = indexPos;
        String uid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupHttp == null) {
            mIntoGroupHttp = new IntoGroupHttp(this, RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(uid);                 // 顾问ID
        mIntoGroupHttp.setClubGoodGroupId(groupdId);      // 群组ID

        mIntoGroupHttp.post();              // 发送申请
    }

    /**
     * 点击 失败后 支付次数添加
     */
    public void reportJoinFailure() {
        // Called from the IM join onError for any code other than 10013. It sends the groupId and
        // passGroupId stored from the earlier IntoGroup reply; handleResult() does nothing with
        // its reply except dismiss the loading dialog.
        String uid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupFailHttp == null) {
            mIntoGroupFailHttp = new IntoGroupFailHttp(this, RequestCode.IntoGroupFailHttp);
        }
        mIntoGroupFailHttp.setClubGoodGroupId(groupId);   // 群组ID
        mIntoGroupFailHttp.setPassGroupId(String.valueOf(passGroupId));  //  付费群ID
        mIntoGroupFailHttp.setAdvisorId(uid);    //  用户id

        mIntoGroupFailHttp.post();    // 发送申请的请求
    }

    /*关于页面View相关的操作*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header view is inflated apart from the list layout; it holds the banner and the
        // empty-list hint, and setData() adds it to the list.
        View view = inflater.inflate(R.layout.fragment_consultation, null);

        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout) view.findViewById(R.id.zuxun_layout);

        courser_noshow = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        home_search_edt = (EditText) view.findViewById(R.id.home_search_edt);    // 搜索相关
        imm = (InputMethodManager) home_search_edt.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        home_search_img = (ImageView) view.findViewById(R.id.home_search_img);   // 搜索
        viewpager_layout = (LinearLayout) headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this);

        pullListView = (PullToRefreshListView) view
                .findViewById(R.id.newbreadhall_pulllscroview);
        no_net_reload = (TextView) view.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);

        no_net_Relayout = (RelativeLayout) view.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();
        // Installs the refresh listener before the first load, so pull gestures work as soon as
        // the list appears.
        onRefresh(pullListView);
        mListView.setDividerHeight(0);
        // The pull-up gesture is turned off; more rows are loaded by scrolling to the end of the
        // list instead.
        pullListView.setPullLoadEnabled(false);   // PULL上拉加载不可用
        pullListView.setScrollLoadEnabled(true);  // 滑动底部可加载true

        loding = new DialogLoading(getActivity());

        // Without a network no request is sent and only the reload panel shows; the no_net_reload
        // button starts the load later.
        if (NetUtils.hasNetwork(getActivity())) {   // 判断是否链接网络
            loding.showloading();           // 显示加载框
            requestAuto();
        } else {
            no_net_Relayout.setVisibility(View.VISIBLE);
        }
        setOnClickSoftKeyboard();                          // 搜索键盘的操作
        return view;
    }

    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList) {

        // pageUrls is rebuilt on every call. An entry is kept for every non-null bean, and
        // getImgPath() is what gets added.
        pageUrls = new ArrayList<String>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList dataBean : mHomeAutoPagerBeanList) {
            if (dataBean != null) {
                pageUrls.add(dataBean.getImgPath());
            }
        }

        // Integer maths, multiplying before dividing: a 1080 px wide screen gives 10800 / 27 = 400
        // px; a 720 px screen gives 7200 / 27 = 266 px, with the fraction dropped.
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        pagerParams.width = BaseApplication.getScreenWidth();
        pagerParams.height = 10 * BaseApplication.getScreenWidth() / 27;
        banner.setLayoutParams(pagerParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pageUrls);
        // Each slide stays for 3000 ms before the banner moves on.
        banner.setDelayTime(3000);  // 播放时间
        banner.setOnBannerListener(this);
        banner.start();
        // The header is added on every call; pull-down removes it first when pageUrls is
        // non-empty, so a reload does not add it twice.
        mListView.addHeaderView(headerView);   // 添加头部
    }

    /*关于请求的数据相关操作*/
    @Override
    public void handleResult(final String result, final String requestCode) {
        // Replies are routed by request code. A null or empty banner reply sets the bean to null,
        // so detalViewData() leaves the banner alone but still requests the list.
        if (requestCode.equals(RequestCode.AutoViewPagerHttp)) {
            Log.e("aaa", "轮播图数据===" + result);
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
            } else {
                mHomeAutoPagerBean = null;
            }
            detalViewData();    // 解析数据

        } else if (requestCode.equals(RequestCode.ConsultationGroupHttp)) {
            Log.e("aaa", "===" + result);
            // A null, empty or unparsable list reply changes nothing: the list and the refresh
            // indicators stay as they were.
            if (result != null && !result.equals("")) {
                mConsultationGroupBean = GsonUtils.jsonToBean(result,
                        ConsultationGroupBean.class);
                if (mConsultationGroupBean != null) {
                    detalGroupData();    // 解析数据
                }
            }
        } else if (requestCode.equals(RequestCode.IntoGroupHttp)) {
            IntoGroupBean mIntoGroupBean = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            // An unparsable reply ends the attempt quietly: both fields are reset and no message
            // is shown.
            if (mIntoGroupBean == null) {
                indexPos = -1;
                groupId = "";
            } else if (mIntoGroupBean.getReturnCode().equals("0000")) {
                // isPay and passGroupId are stored before branching because later steps read them:
                // onSuccess of the group join checks isPay, and reportJoinFailure() sends passGroupId.
                isPay = mIntoGroupBean.getReturnData().getIsPay();
                passGroupId = mIntoGroupBean.getReturnData().getPassGroupId();

                // Only a free group is joined through IM here. A paid group goes straight to the
                // adapter with flags ("yes", "yes"); the other outcomes pass ("no", "no") for
                // GU0003 or IM error 10013, and ("no", "yes") after a successful join.
                if (isPay == 0) {  // 非付费群
                    toApplyJionGroup();
                } else {  // 付费群
                    mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "yes", "yes");
                    indexPos = -1;
                    groupId = "";
                }

            } else if (mIntoGroupBean.getReturnCode().equals("GU0003")) {
                // Reply code GU0003 is handled in the same way as IM error 10013 in
                // toApplyJionGroup().
                mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                indexPos = -1;
                groupId = "";
            } else {
                indexPos = -1;
                groupId = "";
                // Appending "" makes a null message show as text instead of throwing.
                ToastUtils.getInstance(BaseApplication.getInstance()).show(mIntoGroupBean.getReturnMsg() + "");
            }
        } else if (requestCode.equals(RequestCode.IntoGroupFailHttp)) {  // 付费群时 失败后添加支付次数

        }

        // Runs for every request code, including the failure and success reports.
        if (loding != null) {
            loding.dismiss();
        }
    }

    /**
     * 申请加入群组
     */
    public void toApplyJionGroup() {
        // 申请加入群聊
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            // The callbacks read groupId and indexPos when they fire, not when the join was
            // started, so a second intoGroup() call before then overwrites them. The join is sent
            // with an empty reason.
            @Override
            public void onError(int code, String desc) {
                // For other error codes groupId and indexPos keep their values after
                // reportJoinFailure(); the next intoGroup() call overwrites them.
                if (code == 10013) {
                    mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                    indexPos = -1;
                    groupId = "";
                } else {
                    reportJoinFailure();
                }
            }

            @Override
            public void onSuccess() {
                /*加入群聊成功后进行的操作*/
                if (isPay == 0) {  // 免费加入的群
                    // reportJoinSuccess() reads groupId, so it must run before groupId is cleared
                    // below. It is only sent for groups where isPay is 0.
                    reportJoinSuccess();
                }
                // Runs after both free and paid joins that succeed.
                mConsultationGroupAdapter.toChatGroup(groupId, indexPos, "no", "yes");
                indexPos = -1;
                groupId = "";
            }
        });
    }

    /**
     * 申请加入成功 0元+人数
     */
    public void reportJoinSuccess() {
        // Sends the user id, the current groupId and an empty course id.
        String uid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();  //      id
        if (mSucessHttp == null) {
            mSucessHttp = new SucessHttp(this, RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(uid);   // 顾问ID
        mSucessHttp.setClubGoodGroupId(groupId);  // 群组ID
        mSucessHttp.setClubGoodId("");  // 课程的ID
        mSucessHttp.post();
    }

    /**
     * 详细的数据展示第一个Fragment  轮播图相关
     */
    public void detalViewData() {

        // A null bean, from an empty reply, skips every banner step, so the header stays as it
        // was.
        if (mHomeAutoPagerBean != null) {
            // A "0000" reply with no rows makes the layout visible but does not call setData(), so
            // no header is added.
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")) { // 有轮播图    设置图片宽度
                viewpager_layout.setVisibility(View.VISIBLE);
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            } else {    // 失败 无轮播图相关
                // Any other code hides the banner and removes the header from the list.
                viewpager_layout.setVisibility(View.GONE);
                mListView.removeHeaderView(headerView);
            }
        }
        // 列表相关
        if (home_search_edt != null) {
            // The current search text is reused, so a reload keeps the active filter.
            searchName = home_search_edt.getText().toString().trim();
        }
        // The list request is chained after every banner reply, whether or not it
        // succeeded. This makes requestAuto() the single entry for a full reload.
        requestGroupData(searchName);  // 列表相关
    }

    /**
     * 详细的数据展示第二个组列表数据
     */
    public void detalGroupData() {

        // On "0000" the empty hint and the no-network panel are hidden; this is the only place the
        // panel is hidden after it was shown.
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);

            if (mConsultationGroupBean.getReturnData() != null
                    && !mConsultationGroupBean.getReturnData().isEmpty()) {
                // On a first load the list reference is replaced by the reply's list; on later
                // pages the new rows are appended to it.
                if (isFirst) {
                    mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                } else {
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                }
                if (isFirst) {
                    //首次加载时，数据少于10条则不再加载更多，否则可继续上拉加载
                    if (mConsultationGroupBeanList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else if (mConsultationGroupBean.getReturnData().size() < 10) {
                    setOnRefreshUpOrDown(false);
                }
                setadapter();
            } else {
                // Only a first load clears the rows; an empty later page just stops loading more.
                if (isFirst) {
                    if (mConsultationGroupBeanList == null) {
                        mConsultationGroupBeanList = new ArrayList<ConsultationGroupBean.ConsultationGroupBeanList>();
                    } else {
                        mConsultationGroupBeanList.clear();
                    }
                    setadapter();
                }
                setOnRefreshUpOrDown(false);
            }
        } else {
            // When a first load fails, the list is emptied and the empty hint is shown. When a
            // later page fails, only load-more is stopped. A "0000" reply with no rows empties a
            // first load and stops load-more.
            if (isFirst) {
                // Ends the pull-down, turns off load-more so the list does not keep requesting,
                // and shows the empty hint inside the header.
                pullListView.onPullDownRefreshComplete();
                pullListView.setHasMoreData(false);  //  关闭加载功能 防止不停的去请求数据
                pullListView.setViewGoen();
                courser_noshow.setVisibility(View.VISIBLE);
                if (mConsultationGroupBeanList == null) {
                    mConsultationGroupBeanList = new ArrayList<ConsultationGroupBean.ConsultationGroupBeanList>();
                } else {
                    mConsultationGroupBeanList.clear();
                }
                setadapter();
            } else {
                // A failed later page keeps the rows already shown.
                pullListView.setHasMoreData(false);
            }
        }
    }

    /**
     * 列表数据加载
     */
    public void setadapter() { //适配数据
        // The adapter is created once with this fragment and the list; after that, only its data
        // is swapped and refreshed.
        if (mConsultationGroupAdapter == null) {
            mConsultationGroupAdapter = new ConsultationGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter(mConsultationGroupAdapter);
        } else {    // 更新数据
            mConsultationGroupAdapter.setData(mConsultationGroupBeanList);
            mConsultationGroupAdapter.notifyDataSetChanged();
        }
        // Dismissing here too covers the loads that searchData() starts.
        loding.dismiss();  // 取消dialog
    }

    /**
     * 各个点击事件  不包括轮播图
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Search and retry both check the network first; searchData() checks it again.
        switch (view.getId()) {

            case R.id.home_search_img: // 搜索
                // Hides the keyboard before searching so the results are not covered.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(home_search_edt.getApplicationWindowToken(), 0);
                }

                if (NetUtils.hasNetwork(getActivity())) {
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;

            case R.id.no_net_reload:  // 重试
                if (NetUtils.hasNetwork(getActivity())) {
                    // Restarts the full banner-then-list chain; the panel is hidden only when the
                    // list reply has code "0000".
                    requestAuto();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;

            default:
                break;
        }
    }

    /**
     * The host activity is cached on first use; the cast assumes the fragment is shown inside
     * MainActivity.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);    // 跳转登录界面
    }


    /**
     * 根据关键字搜索数据
     */
    public void searchData(String searchName) {
        // Shows the loading dialog and requests the first page filtered by the keyword; a null or
        // empty keyword is sent as "", which requests the list without a filter.
        if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
            if (loding != null) {
                loding.showloading();
            }
            if (searchName != null && !searchName.equals("")) {
                requestGroupData(searchName);       // 收搜相关的数据组
            } else {
                requestGroupData("");
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    /**
     * 刷新 + 加载更多
     *
     * @param refreshListView
     */
    public void onRefresh(PullToRefreshListView refreshListView) {
        // Pull-down reloads both banner and list; pull-up fetches the next list page and appends
        // it.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            /**
             * 下拉刷新触发方法
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (pullListView != null && mListView != null) {
                    requestAuto();
                }
                // The reply comes back later, so the header is taken off here before setData()
                // adds it back.
                if (pageUrls != null && !pageUrls.isEmpty()) {
                    mListView.removeHeaderView(headerView);
                }
            }

            /**
             * 上拉加载更多触发方法
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                // Before any list request has been made there is no request object, so pull-up
                // sends nothing.
                if (mConsultationGroupHttp != null) {
                    mConsultationGroupHttp.requestMore();
                }
                // Ends the pull indicator at once and keeps load-more on until the reply shows
                // fewer than 10 rows.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Ends both pull indicators and sets whether loading more is allowed.
     */
    private void setOnRefreshUpOrDown(boolean ishasmore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(ishasmore);
    }

    /**
     * 软键盘搜索键的点击事件
     */
    private void setOnClickSoftKeyboard() {
        // 设置搜索建监听
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false lets other
                // actions keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * viewPager的监听操作
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {

        // Only slides with a non-empty link open; the title and link are passed as the "title" and
        // "weburl" extras to CustomActivity.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0
                && mHomeAutoPagerBeanList.get(position).getImgUrl() != null
                && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
            if (CommonUtils.netUsable()) {
                Intent intent = new Intent(getActivity(), CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mHomeAutoPagerBeanList.get(position)
                        .getName());
                bundle.putString("weburl", mHomeAutoPagerBeanList.get(position)
                        .getImgUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
            }
        }
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static ConsultationFragment newInstance() {
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("ghf", "onResume: APP重启333");
            // When the shared flag equals "message", it is reset to "no" and the main activity
            // switches to page 1, so this happens once each time the flag is set. Any exception
            // here is caught and ignored.
            if (AppConstants.message.equals("message")) {
                AppConstants.message = "no";
                if (mainActivity == null) {
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(1);
            }
        } catch (Exception e) {
        }

        // Runs on every resume, after the flag check.
        PushUtil.getInstance().reset();
    }
}
