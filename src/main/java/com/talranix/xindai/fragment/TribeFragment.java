/*
 * Shows a list of tribe groups under a banner header, with keyword search, paging and entry into a
 * group chat. Loading starts the first time the fragment becomes visible. A banner request goes
 * out first, and its reply, good or bad, leads to the group-list request, so the list always
 * follows the banner. Both replies, and the chat-permission reply started from
 * requestJurisdiction, come back through handleResult, which dispatches by request code. The
 * isFirst flag is set before each request and tells detalGroupData whether to replace the rows or
 * append a further page, while requestJurisdiction saves the chosen group in fields that
 * toChatGroup reads later.
 */
package com.talranix.xindai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.adapter.TribeGroupAdapter;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.bean.JurisdictionBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.JurisdictionUtil;
import com.talranix.xindai.http.rquest.TribeGroupHttp;
import com.talranix.xindai.im.activity.ChatListActivity;
import com.talranix.xindai.im.activity.ChatTribeActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.tencent.imsdk.TIMConversationType;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落
 */

public class TribeFragment extends Fragment implements IResultHandler,
        View.OnClickListener, OnBannerListener {

    /**
     * Created on the first banner request; while it is still null, setUserVisibleHint treats the
     * fragment as not yet loaded.
     */
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    /**
     * Banner entries from the last good banner reply; OnBannerClick indexes this list by banner
     * position.
     */
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private EditText home_search_edt;

    private PullToRefreshListView tribe_pull_list;
    private ConsultationGroupBean mConsultationGroupBean;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private TribeGroupHttp mTribeGroupHttp;
    private TribeGroupAdapter mTribeGroupAdapter;
    private ListView mListView;
    /**
     * Keyword sent with each list request; requestData refreshes it from the search box before
     * posting, and it may be empty.
     */
    private String searchName = "";
    private DialogLoading loding;
    private ImageView home_tribe_search_img;
    private MainActivity mainActivity;
    private ImageView home_tribe_message;
    private TextView fragment_pipei_empty;
    private View headerView;
    private Banner banner;
    /**
     * Image paths of the current banner; it is non-null once setData has run, which also means the
     * header view has been added to the list.
     */
    private List<String> pageUrls;
    private JurisdictionUtil mJurisdictionUtil;
    private JurisdictionBean mJurisdictionBean;
    /**
     * Days and owner flag from the last permission reply, which toChatGroup puts into the chat
     * screen's extras; they stay 0 unless a reply sets them.
     */
    int leftDay = 0;
    int isGroupOwner;
    /**
     * groupId, position and chatGroupBean are set in requestJurisdiction before the permission
     * request and read by toChatGroup once the reply arrives.
     */
    private String groupId;
    private int position;
    private ConsultationGroupBean.ConsultationGroupBeanList chatGroupBean;
    /**
     * True when the next list reply is a first page (initial load, pull-down, search) and false
     * when it is a further page from scrolling; detalGroupData replaces the rows in the first case
     * and appends them in the second.
     */
    private boolean isFirst;

    private ImageView home_buluo_message_icon;

    /**
     * Only builds views and listeners; no request is made here, and the first load starts from
     * setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tribe, null);
        home_search_edt = (EditText) rootView
                .findViewById(R.id.home_tribe_search_edt);
        home_tribe_search_img = (ImageView) rootView
                .findViewById(R.id.home_tribe_search_img);
        // The search box must be found before setOnClickSoftKeyboard below, because that method
        // attaches its listener to it.
        home_tribe_search_img.setOnClickListener(this);
        // 设置搜索旁边键盘点击
        setOnClickSoftKeyboard();

        // Points at the message icon of this instance's view.
        home_buluo_message_icon = (ImageView) rootView.findViewById(R.id.home_buluo_message_icon);

        tribe_pull_list = (PullToRefreshListView) rootView.findViewById(R.id.tribe_pull_list);
        mListView = tribe_pull_list.getRefreshableView();
        // Refresh listeners are attached before the list has data: pulling down reloads the banner
        // and the list, and reaching the end asks for the next page.
        refreshData(tribe_pull_list);
        tribe_pull_list.setPullLoadEnabled(false);
        tribe_pull_list.setScrollLoadEnabled(true);

        // The header holds the banner and the empty-list text, and it is only added to the list in
        // setData, after a banner reply that has entries.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        fragment_pipei_empty = (TextView) headerView
                .findViewById(R.id.fragment_pipei_empty);
        banner = (Banner) headerView.findViewById(R.id.banner);
        home_tribe_message = (ImageView) rootView.findViewById(R.id.home_tribe_message);
        mListView = tribe_pull_list.getRefreshableView();
        home_tribe_message.setOnClickListener(this);
        mListView.setDividerHeight(0);

        // Created here so detalGroupData can check and dismiss it; setUserVisibleHint is what
        // shows it.
        loding = new DialogLoading(getActivity());

        return rootView;
    }

    public void refreshData(
            final PullToRefreshListView pulllistview) {

        pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (tribe_pull_list != null && mListView != null) {
                    requestAuto();
                }
                //刷新时，顶部轮播图也刷新（第一次进入时，如果加载轮播图失败则在设置好数据后在加此条，防止刷新出现重复添加头部）
                if (pageUrls != null) {
                    // setData adds the header again when the new banner reply arrives, so it is
                    // removed here to keep a single copy in the list.
                    mListView.removeHeaderView(headerView);
                }

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The pull-up state is ended and more data is assumed at once, without waiting for
                // the reply; detalGroupData later turns has-more off when a page comes back empty
                // or fails.
                isFirst = false;
                if (mTribeGroupHttp != null) {
                    mTribeGroupHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }

        });
    }

    /**
     * Starts a full reload: the banner request goes first, and handleResult sends the list request
     * when its reply arrives. The request object is reused across reloads, with the space id set
     * to "5" each time.
     */
    public void requestAuto() {
        isFirst = true;
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this,
                    RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("5");
        mConsultationViewpagerHttp.post();

    }

    //得到搜索的数据
    public void requestData() {
        // Guards the case where the view has not been created yet; searchName then keeps its last
        // value.
        if (home_search_edt != null) {
            searchName = home_search_edt.getText().toString().trim();
        }
        if (mTribeGroupHttp == null) {
            mTribeGroupHttp = new TribeGroupHttp(this,
                    RequestCode.TribeGroupHttp);
        }
        // Club type "1" and the keyword are set on every call, because the same request object is
        // later used by requestMore for further pages.
        mTribeGroupHttp.setClubType("1");
        mTribeGroupHttp.setKeyWord(searchName);
        mTribeGroupHttp.post();
    }


    @Override
    public void handleResult(String result, String code) {
        // Banner reply: if it is empty or cannot be parsed, the list is requested directly, so the
        // list still loads without a banner; otherwise detalViewData requests it.
        if (code.equals(RequestCode.AutoViewPagerHttp)) {
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result,
                        HomeAutoPagerBean.class);
                if (mHomeAutoPagerBean != null) {
                    detalViewData();
                } else {
                    requestData();
                }
            } else {
                requestData();
            }

        } else if (code.equals(RequestCode.TribeGroupHttp)) {
            // List reply: an empty or unparsable reply leaves the screen unchanged.
            if (result != null && !result.equals("")) {
                if (result != null && !result.equals("")) {
                    mConsultationGroupBean = GsonUtils.jsonToBean(result,
                            ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null) {
                        detalGroupData();
                    }

                }
            }
        } else if (code.equals(RequestCode.JurisdictionHttp)) {
            // Permission reply for the group picked in requestJurisdiction.
            if (result != null && !result.equals("")) {
                mJurisdictionBean = GsonUtils.jsonToBean(result,
                        JurisdictionBean.class);
                if (mJurisdictionBean != null) {
                    detalJurisdiction();
                }
            }
        }
    }

    //服务器是否有权限
    public void detalJurisdiction() {
        // Decides from the return code whether to open the chat and with which rights. "0000"
        // takes the owner flag and the days from the reply and opens the chat only when the flag
        // is 1 or 0. "XXX0" shows the server message and opens nothing. "CH0001", "CH0002" and any
        // other code open the chat with both values reset to 0.
        if (mJurisdictionBean.getReturnCode().equals("0000")) {
            isGroupOwner = mJurisdictionBean.getReturnData().getIsGroupOwner();
            leftDay = mJurisdictionBean.getReturnData().getLeftDay();
            if (isGroupOwner == 1) {
                toChatGroup();
            } else if (isGroupOwner == 0) {
                toChatGroup();
            }
        } else if (mJurisdictionBean.getReturnCode().equals("CH0001")) {
            isGroupOwner = 0;
            leftDay = 0;
            toChatGroup();
        } else if (mJurisdictionBean.getReturnCode().equals("CH0002")) {
            leftDay = 0;
            isGroupOwner = 0;
            toChatGroup();
        } else if (mJurisdictionBean.getReturnCode().equals("XXX0")) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show
                    (mJurisdictionBean.getReturnMsg());
            return;
        } else {
            isGroupOwner = 0;
            leftDay = 0;
            toChatGroup();
        }
    }

    //判断服务器返回数据进行页面的填充
    public void detalGroupData() {
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            fragment_pipei_empty.setVisibility(View.GONE);
            //判断是否有数据
            if (mConsultationGroupBean.getReturnData() != null
                    && !mConsultationGroupBean.getReturnData().isEmpty()) {
                // Example: a first page of 10 rows replaces the list, and a following page of 4
                // rows is appended, giving 14 rows.
                if (isFirst) {
                    mConsultationGroupBeanList = mConsultationGroupBean
                            .getReturnData();
                } else {
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean
                            .getReturnData());
                }

                //不足10条时没有更多数据
                if (isFirst) {
                    // Only a first page decides has-more here: fewer than 10 rows, say 7, means
                    // there is no further page. For later pages, onPullUpToRefresh already set
                    // has-more.
                    if (mConsultationGroupBeanList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                }
                //设置适配器
                if (mTribeGroupAdapter == null) {
                    // The adapter is given the fragment itself and is built only once; later
                    // replies hand it the updated list.
                    mTribeGroupAdapter = new TribeGroupAdapter(this,
                            mConsultationGroupBeanList);
                    mListView.setAdapter(mTribeGroupAdapter);

                } else {
                    mTribeGroupAdapter.setData(mConsultationGroupBeanList);
                    mTribeGroupAdapter.notifyDataSetChanged();
                }
            } else {
                // A successful reply with no rows ends paging.
                setOnRefreshUpOrDown(false);
            }
        } else {
            // A failed first page shows the empty text, stops paging, clears any old rows and
            // redraws the list; a failed later page only stops paging.
            if (isFirst) {
                fragment_pipei_empty.setVisibility(View.VISIBLE);
                tribe_pull_list.onPullDownRefreshComplete();
                tribe_pull_list.setHasMoreData(false);
                tribe_pull_list.setViewGoen();
                if (mConsultationGroupBeanList != null) {
                    mConsultationGroupBeanList.clear();
                }

                setAdapterFun();
            } else {
                setOnRefreshUpOrDown(false);
            }
        }
        // Closes the dialog shown by setUserVisibleHint once a parsed list reply has been handled.
        if (loding.isshow()) {
            loding.dismiss();
        }
    }

    //清空数据显示空view
    public void setAdapterFun() {

        // With no adapter yet, an empty adapter is created and given to the list.
        if (mTribeGroupAdapter == null) {
            mTribeGroupAdapter = new TribeGroupAdapter();
            mListView.setAdapter(mTribeGroupAdapter);
        } else {
            mTribeGroupAdapter.setData(mConsultationGroupBeanList);
            mTribeGroupAdapter.notifyDataSetChanged();
        }

    }

    //判断轮播图服务器请求的数据，并进行页面的绘制
    public void detalViewData() {
        // The list request is sent before the banner is built, so the list loads even when the
        // banner reply has a code other than "0000" or no entries.
        requestData();
        if (mHomeAutoPagerBean != null) {
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")) {
                // setData also adds the header view, so the header only appears when the reply has
                // at least one entry.
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the message list only when there is a network and a stored member phone; a
            // missing or empty phone sends the user to login instead.
            case R.id.home_tribe_message://跳转到消息页面
                //首先看网络是否中断
                if (CommonUtils.netUsable()) {
                    String memberPhone = SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone();
                    if (memberPhone == null || memberPhone.equals("")){
                        toLogin();
                    }else {
                        Intent intent = new Intent(getActivity(),
                                ChatListActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.home_tribe_search_img://搜索进行搜索或者刷新
                // The box is read here and again inside requestData; the value read here only
                // decides the network check in searchData.
                searchName = home_search_edt.getText().toString().trim();
                searchData(searchName);

                break;

            default:
                break;
        }
    }

    /**
     * Switches the main activity to page 3 and sets AppConstants.pageIndex to 1. The fragment must
     * be attached to a MainActivity, because getActivity() is cast to it.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        mainActivity.setpage(3);
        AppConstants.pageIndex = 1;
    }

    /**
     * A non-empty keyword is sent only when NetUtils reports a network, while an empty keyword
     * reloads the first page with no network check. In both cases isFirst is set, so the reply
     * replaces the current rows.
     */
    public void searchData(String searchName) {
        if (searchName != null && !searchName.equals("")) {
            if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                isFirst = true;
                requestData();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
            }
        } else {
            isFirst = true;
            requestData();
        }
    }

    //设置轮播图的数据
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> list) {
        // Entries with a null image path are left out, so banner positions match
        // mHomeAutoPagerBeanList positions only while every entry has one.
        pageUrls = new ArrayList<String>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList data : list) {
            if (data != null && data.getImgPath() != null) {
                pageUrls.add(data.getImgPath());
            }
        }

        // The banner takes the full screen width at a 27:10 ratio; on a 1080-pixel-wide screen the
        // height is 1080 * 10 / 27 = 400. The cast requires the banner's parent to be a
        // LinearLayout. The banner then changes slides every 3000 ms and reports clicks to
        // OnBannerClick.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner
                .getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        params.height = BaseApplication.getScreenWidth() * 10 / 27;
        banner.setLayoutParams(params);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播图路径
        banner.setImages(pageUrls);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击监听
        banner.setOnBannerListener(this);
        //轮播图开始的方法
        banner.start();
        // The header is added each time setData runs, which is why onPullDownToRefresh removes it
        // first.
        mListView.addHeaderView(headerView);
    }

    //当加载更多时变化下的排列
    private void setOnRefreshUpOrDown(boolean isOK) {
        // Ends both the pull-down and the pull-up state and sets the list's has-more flag to isOK.
        tribe_pull_list.onPullDownRefreshComplete();
        tribe_pull_list.onPullUpRefreshComplete();
        tribe_pull_list.setHasMoreData(isOK);
    }

    //点击一个列表的事件进行的判断
    public void requestJurisdiction(String clubGoodGroupId, int position) {

        // Takes a row's group id and list position. Without a stored member phone the user is sent
        // to login and nothing is requested. Otherwise the group and its row are saved for
        // toChatGroup, and the permission request is made with the stored user id; its reply comes
        // back through handleResult.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null||
                SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")){
            toLogin();
        }else {
            groupId = clubGoodGroupId;
            this.position = position;
            // position must be a valid index into mConsultationGroupBeanList.
            chatGroupBean = mConsultationGroupBeanList.get(position);
            String clubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            if (mJurisdictionUtil == null) {
                mJurisdictionUtil = new JurisdictionUtil();
            }
            mJurisdictionUtil.tribeJurisdiction(this, clubGoodGroupId, clubResponsibleId);
        }
    }

    public void toChatGroup() {
        // Opens the group chat for groupId, using the row saved in requestJurisdiction and the
        // rights set by detalJurisdiction.
        if (loding != null) {
            loding.showloading();
        }
        // 判断网络是否可用
        if (CommonUtils.netUsable()) {
            Intent intent = new Intent(TribeFragment.this.getActivity(),
                    ChatTribeActivity.class);
            Bundle bundle = new Bundle();
            // The group id serves as the chat identify and the conversation type is group, while
            // the rights and the row details travel in the bundle.
            intent.putExtra("identify", groupId);
            intent.putExtra("type", TIMConversationType.Group);
            bundle.putInt("leftDay", leftDay);
            bundle.putInt("isGroupOwner", isGroupOwner);
            // The row saved in requestJurisdiction is used, so later list changes do not affect
            // it.
            bundle.putString("title", chatGroupBean
                    .getClubName());
            bundle.putString("starname", chatGroupBean.getClubResponsible());
            bundle.putString("clubresponsibleId",chatGroupBean
                    .getClubResponsibleId());
            bundle.putString("starIdentifier", chatGroupBean.getIdentifier());
            intent.putExtras(bundle);
            startActivity(intent);
            // Dismissed when the chat opens, or below when there is no network.
            loding.dismiss();
        } else {
            if (loding != null) {
                loding.dismiss();
            }
            ToastUtils.getInstance(BaseApplication.getInstance())
                    .show("网络不可用，请检查后重试");
        }
    }

    /**
     * 重写软件盘搜索按钮
     */
    private void setOnClickSoftKeyboard() {
        // 软件盘搜索按钮
        this.home_search_edt
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action is handled here; returning false
                        // leaves every other action to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // 隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(
                                        v.getApplicationWindowToken(), 0);
                            }
                            // The stored searchName is passed rather than the current box text,
                            // but requestData still reads the box, so the keyword that is sent is
                            // the current one.
                            searchData(searchName);
                            return true;
                        } else {
                            return false;
                        }

                    }

                });
    }

    //轮播图的点击事件
    @Override
    public void OnBannerClick(int position) {
        // position is used as an index into mHomeAutoPagerBeanList, and entries with an empty link
        // open nothing.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0) {
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
                //首先看网络是否中断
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

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static TribeFragment newInstance() {
        TribeFragment fragment = new TribeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the fragment is visible with its view built. requestAuto
        // creates mConsultationViewpagerHttp, so later visits skip this block, and later reloads
        // come from pull-down or search.
        if (isVisibleToUser && isVisible()){
            if (tribe_pull_list != null && mConsultationViewpagerHttp == null){
                if (loding == null){
                    loding = new DialogLoading(getActivity());
                }
                loding.showloading();
                requestAuto();
            }
        }
    }
}
