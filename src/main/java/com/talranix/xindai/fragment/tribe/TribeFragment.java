/*
 * Shows a searchable, pull-to-refresh list of groups with a banner header, and opens a group chat
 * after a permission check. The first time the page becomes visible, it asks for banner data. The
 * banner reply then always triggers a group-list request, so the two requests arrive in order. The
 * isFirst flag decides whether a list reply replaces or extends the rows. Tapping a group calls
 * requestJurisdiction, which stores the group and position. The permission reply then reaches
 * detalJurisdiction and toChatGroup, which reads that stored group.
 */
package com.talranix.xindai.fragment.tribe;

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
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.tencent.imsdk.TIMConversationType;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All three network requests report back to handleResult, which routes each reply by its
 * request-code string.
 */
public class TribeFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener {
    private ImageView home_buluo_message_icon;
    private EditText home_search_edt;
    private ImageView home_tribe_search_img;
    private ImageView home_tribe_message;
    private PullToRefreshListView tribe_pull_list;
    private TextView fragment_pipei_empty;
    private MainActivity mainActivity;
    private Banner banner;

    private List<String> pageUrls;
    private View headerView;
    /**
     * True makes the next group-list reply replace the rows and set the load-more state from the
     * page size; false makes it append. Pull-down, requestAuto and searchData set it to true, and
     * pull-up sets it to false.
     */
    private boolean isFirst;

    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private TribeGroupHttp mTribeGroupHttp;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    private ConsultationGroupBean mConsultationGroupBean;
    private TribeGroupAdapter mTribeGroupAdapter;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private DialogLoading loding;
    private JurisdictionUtil mJurisdictionUtil;
    private JurisdictionBean mJurisdictionBean;
    private ListView mListView;
    int isGroupOwner;// 1 是圈主  0 不是圈主
    /**
     * Passed to the chat screen together with isGroupOwner; detalJurisdiction resets both to 0 on
     * every reply code except "0000" and "XXX0".
     */
    int leftDay = 0;

    /**
     * Attaches an empty argument Bundle; nothing here reads it back.
     */
    public static TribeFragment newInstance() {
        final TribeFragment fragment = new TribeFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe, null);
        home_search_edt = (EditText) view.findViewById(R.id.home_tribe_search_edt);
        home_tribe_search_img = (ImageView) view.findViewById(R.id.home_tribe_search_img);
        home_tribe_search_img.setOnClickListener(this);
        // Must run after home_search_edt is found, because it registers a listener on that field.
        setOnClickSoftKeyboard();
        home_buluo_message_icon = (ImageView) view.findViewById(R.id.home_buluo_message_icon);
        tribe_pull_list = (PullToRefreshListView) view.findViewById(R.id.tribe_pull_list);
        mListView = tribe_pull_list.getRefreshableView();
        refreshData(tribe_pull_list);
        tribe_pull_list.setPullLoadEnabled(false);
        tribe_pull_list.setScrollLoadEnabled(true);
        // The header is inflated here but only added to the list by setData, once banner images
        // exist. The empty-state text lives inside it, so that text can only appear while the
        // header is attached.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        fragment_pipei_empty = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        banner = (Banner) headerView.findViewById(R.id.banner);
        home_tribe_message = (ImageView) view.findViewById(R.id.home_tribe_message);
        mListView = tribe_pull_list.getRefreshableView();
        home_tribe_message.setOnClickListener(this);
        mListView.setDividerHeight(0);
        // setUserVisibleHint also creates this dialog if the page becomes visible before this line
        // has run.
        loding = new DialogLoading(getActivity());
        return view;
    }


    // 刷新
    public void refreshData(PullToRefreshListView pullRefreshView) {
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (tribe_pull_list != null && mListView != null) {
                    requestAuto();
                }
                // Drops the header while the banner reloads; setData adds it back when new banner
                // images arrive.
                if (pageUrls != null && !pageUrls.isEmpty()) {
                    mListView.removeHeaderView(headerView);
                }
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                if (mTribeGroupHttp != null) {
                    mTribeGroupHttp.requestMore();
                }
                // Ends both refresh indicators at once and keeps load-more enabled; detalGroupData
                // may turn it off when the next page comes back.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    // 请求轮播图
    public void requestAuto() {
        // Sets isFirst so that the group list requested after the banner reply replaces the
        // current rows.
        isFirst = true;
        // The request object is created once and reused. setUserVisibleHint treats a non-null
        // value as a sign that loading has already started.
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("5");
        mConsultationViewpagerHttp.post();
    }

    private String searchName = "";

    // 小圈子列表
    public void requestData() {
        // The keyword is read from the box at request time, so a pull-down refresh keeps the
        // current search filter.
        if (home_search_edt != null) {
            searchName = home_search_edt.getText().toString().trim();
        }
        if (mTribeGroupHttp == null) {
            mTribeGroupHttp = new TribeGroupHttp(this, RequestCode.TribeGroupHttp);
        }
        mTribeGroupHttp.setClubType("1");
        mTribeGroupHttp.setKeyWord(searchName);
        mTribeGroupHttp.post();
    }

    @Override
    public void handleResult(String jsonRetString, String requestCode) {
        if (requestCode.equals(RequestCode.AutoViewPagerHttp)) {
            // Cleared before parsing, so a failed or empty reply cannot leave the previous banner
            // in place.
            mHomeAutoPagerBean = null;
            if (jsonRetString != null && !jsonRetString.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(jsonRetString, HomeAutoPagerBean.class);
            }
            // detalViewData skips a null banner and still requests the group list.
            detalViewData();
        } else if (requestCode.equals(RequestCode.TribeGroupHttp)) {
            // An empty group-list reply is ignored, which leaves the current rows and the refresh
            // state unchanged.
            if (jsonRetString != null && !jsonRetString.equals("")) {
                if (jsonRetString != null && !jsonRetString.equals("")) {
                    mConsultationGroupBean = GsonUtils.jsonToBean(jsonRetString, ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null) {
                        detalGroupData();
                    }
                }
            }
        } else if (requestCode.equals(RequestCode.JurisdictionHttp)) {
            if (jsonRetString != null && !jsonRetString.equals("")) {
                mJurisdictionBean = GsonUtils.jsonToBean(jsonRetString, JurisdictionBean.class);
                if (mJurisdictionBean != null) {
                    detalJurisdiction();
                }
            }
        }
    }


    public void detalJurisdiction() {
        // For "0000", the owner flag and days come from the reply, and chat opens only when the
        // flag is 1 or 0. "XXX0" shows the server message and opens nothing. Every other code
        // zeroes both values and opens chat.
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
            ToastUtils.getInstance(BaseApplication.getInstance()).show(mJurisdictionBean.getReturnMsg());
        } else {
            isGroupOwner = 0;
            leftDay = 0;
            toChatGroup();
        }
    }


    public void detalGroupData() {
        // Example: a first page of 8 rows is below 10, so load-more is turned off, while 10 rows
        // keeps it on. For later pages, load-more was already turned on by onPullUpToRefresh, and
        // only an empty page turns it off again.
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            fragment_pipei_empty.setVisibility(View.GONE);
            if (mConsultationGroupBean.getReturnData() != null && !mConsultationGroupBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                } else {
                    // Appending needs an earlier first page, because mConsultationGroupBeanList is
                    // only assigned when isFirst is true.
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                }
                if (isFirst) {
                    if (mConsultationGroupBeanList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                }
                if (mTribeGroupAdapter == null) {
                    // The adapter receives this fragment as well as the rows.
                    mTribeGroupAdapter = new TribeGroupAdapter(this, mConsultationGroupBeanList);
                    mListView.setAdapter(mTribeGroupAdapter);
                } else {
                    mTribeGroupAdapter.setData(mConsultationGroupBeanList);
                    mTribeGroupAdapter.notifyDataSetChanged();
                }
            } else {
                setOnRefreshUpOrDown(false);
            }
        } else {
            // A failed first load shows the empty text and clears the rows. A failed later page
            // only stops loading more.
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
        // Closes the dialog shown by setUserVisibleHint or toChatGroup once a list reply has been
        // handled.
        if (loding.isshow()) {
            loding.dismiss();
        }
    }

    // 刷新Adapter
    public void setAdapterFun() {
        // With no adapter yet there is nothing to update; detalGroupData creates and attaches it
        // with the first rows.
        if (mTribeGroupAdapter != null) {
            mTribeGroupAdapter.setData(mConsultationGroupBeanList);
            mTribeGroupAdapter.notifyDataSetChanged();
        }
    }

    // 处理轮播图数据
    public void detalViewData() {
        // The list is requested before the banner is checked, so a null or failed banner reply
        // still loads the groups.
        requestData();
        if (mHomeAutoPagerBean != null && mHomeAutoPagerBean.getReturnCode().equals("0000")) {
            if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                setData(mHomeAutoPagerBeanList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tribe_search_img:// 搜索
                // The search button saves the current text so that searchData can check whether it
                // is empty.
                searchName = home_search_edt.getText().toString().trim();
                searchData(searchName);
                break;
            case R.id.home_tribe_message:// 聊天信息
                // The chat list needs a usable network and a stored member phone; a missing phone
                // leads to login instead.
                if (CommonUtils.netUsable()) {
                    if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                        startActivity(new Intent(getActivity(), ChatListActivity.class));
                    } else {
                        toLogin();
                    }
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                }
                break;
        }
    }


    // 搜素条件
    public void searchData(String name) {
        // Only a non-empty keyword checks the network first. Both branches set isFirst, so search
        // results replace the rows.
        if (name != null && !name.equals("")) {// 根据关键字搜素
            if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                isFirst = true;
                requestData();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
            }
        } else {// 搜索全部
            isFirst = true;
            requestData();
        }
    }


    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> list) {
        pageUrls = new ArrayList<>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shownList = new ArrayList<>();
        // Keeps only entries with a non-null getImgUrl, but takes each image from getImgPath.
        // Example: with 3 entries where the middle URL is null, 2 images are shown and banner
        // position 1 maps to the third entry.
        for (HomeAutoPagerBean.HomeAutoPagerBeanList entry : list) {
            if (entry != null && entry.getImgUrl() != null) {
                pageUrls.add(entry.getImgPath());
                shownList.add(entry);
            }
        }
        // Replacing the list with the filtered one keeps the banner positions aligned with the
        // indexes used in OnBannerClick.
        mHomeAutoPagerBeanList = shownList;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = BaseApplication.getScreenWidth();
        // The height keeps a 27:10 ratio; for example, a screen width of 1080 gives 1080 * 10 / 27
        // = 400.
        layoutParams.height = BaseApplication.getScreenWidth() * 10 / 27;
        banner.setLayoutParams(layoutParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pageUrls);
        // Each slide stays for 3000 ms before the banner moves on.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this);
        banner.start();
        // Each call adds the header once; any copy still in the list is removed first.
        mListView.removeHeaderView(headerView);
        mListView.addHeaderView(headerView);
    }


    /**
     * Ends both the pull-down and pull-up indicators, then records whether more pages can load.
     */
    private void setOnRefreshUpOrDown(boolean hasMoreData) {
        tribe_pull_list.onPullDownRefreshComplete();
        tribe_pull_list.onPullUpRefreshComplete();
        tribe_pull_list.setHasMoreData(hasMoreData);
    }


    /**
     * Stored by requestJurisdiction while the permission request is in flight, so that toChatGroup
     * can read them when the reply arrives.
     */
    private int position;
    private String groupId;
    private ConsultationGroupBean.ConsultationGroupBeanList chatGroupBean;

    /**
     * position is an index into mConsultationGroupBeanList, so it must match a row of the current
     * list. handleResult routes the reply under JurisdictionHttp to detalJurisdiction.
     */
    public void requestJurisdiction(String groupID, int position) {
        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
            this.groupId = groupID;
            this.position = position;
            chatGroupBean = mConsultationGroupBeanList.get(position);
            String id = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            if (mJurisdictionUtil == null) {
                mJurisdictionUtil = new JurisdictionUtil();
            }
            mJurisdictionUtil.tribeJurisdiction(this, groupID, id);
        } else {
            toLogin();
        }
    }

    // 去登陆
    public void toLogin() {
        if (mainActivity == null) {
            // The cast throws ClassCastException if the host activity is not a MainActivity.
            mainActivity = (MainActivity) getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);
    }

    // 去聊天
    public void toChatGroup() {
        // Depends on chatGroupBean and groupId set by requestJurisdiction. The loading dialog is
        // dismissed on both the network and no-network paths.
        if (loding != null) {
            loding.showloading();
        }
        if (CommonUtils.netUsable()) {
            Intent intent = new Intent(getActivity(), ChatTribeActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("identify", groupId);
            intent.putExtra("type", TIMConversationType.Group);
            bundle.putInt("leftDay", leftDay);
            bundle.putInt("isGroupOwner", isGroupOwner);
            bundle.putString("title", chatGroupBean.getClubName());
            bundle.putString("starname", chatGroupBean.getClubResponsible());
            bundle.putString("clubresponsibleId", chatGroupBean.getClubResponsibleId());
            bundle.putString("starIdentifier", chatGroupBean.getIdentifier());
            intent.putExtras(bundle);
            startActivity(intent);
            loding.dismiss();
        } else {
            loding.dismiss();
            ToastUtils.getInstance(BaseApplication.getInstance()).show("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
        }
    }


    private void setOnClickSoftKeyboard() {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; returning false lets other actions
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // searchName still holds the last stored keyword, which only decides the
                    // network-check branch; requestData rereads the box before posting.
                    searchData(searchName);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void OnBannerClick(int position) {
        // position indexes the filtered list built in setData. Only entries with a non-empty URL
        // open CustomActivity, with that URL and the entry name as the title.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0 && mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
            if (CommonUtils.netUsable()) {
                Intent intent = new Intent(getActivity(), CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());
                bundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load happens only when the page is visible, its view exists and no banner
        // request has been made yet. The dialog shown here is closed in detalGroupData.
        if (isVisibleToUser && isVisible()) {
            if (tribe_pull_list != null && mConsultationViewpagerHttp == null) {
                if (loding == null) {
                    loding = new DialogLoading(getActivity());
                }
                loding.showloading();
                requestAuto();
            }
        }
    }


}
