/*
 * Shows a searchable, pageable list of discussion groups under an image banner, and handles
 * joining a group. onCreateView starts with the banner request. Each request object is created
 * once and reports back to handleResult with its RequestCode, which dispatches on that code. A
 * parsed banner reply fills the list header and then triggers the group-list request with the
 * current search text, so the banner and the list refresh together. Joining stores groupId and
 * indexPos in fields, asks the server, may apply through the Tencent IM group manager, and passes
 * the outcome to the adapter before clearing those fields.
 */
package com.talranix.xindai.fragment;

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
import com.talranix.xindai.adapter.YinZhuGroupAdapter;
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
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class YinDaiFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener {
    /**
     * Replaced each time a view is created.
     */
    private DialogLoading loding;
    /**
     * Taken from getActivity() on first use by toLogin and onResume; the cast requires the host
     * activity to be a MainActivity.
     */
    private MainActivity mainActivity;
    private PullToRefreshListView pullListView;
    //标题
    private EditText home_search_edt;
    /**
     * Trimmed search text; detalViewData refreshes it from the edit box before each list request,
     * so a pull-down refresh keeps the current filter.
     */
    private String searchName = "";
    private ImageView home_search_img;
    private InputMethodManager imm;
    private RelativeLayout zuxun_layout;
    private ConsultationGroupHttp mConsultationGroupHttp;
    private ConsultationGroupBean mConsultationGroupBean;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private YinZhuGroupAdapter mYinZhuGroupAdapter;
    private TextView courser_noshow;
    private RelativeLayout no_net_Relayout;
    private TextView no_net_reload;
    /**
     * True when the next group reply must replace the list, false only after a pull-up so the
     * reply is appended.
     */
    private boolean isFirst;
    private ListView mListView;
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private View headerView;
    private Banner banner;
    /**
     * Image paths handed to the banner, index-aligned with mHomeAutoPagerBeanList so a banner
     * position can look up its entry.
     */
    private List<String> pageUrls;
    private LinearLayout viewpager_layout;
    private IntoGroupHttp mIntoGroupHttp;
    private IntoGroupFailHttp mIntoGroupFailHttp;
    private SucessHttp mSucessHttp;
    /**
     * Together with indexPos, identifies the join in progress; "" and -1 mean none. The outcome
     * handlers reset both after handing the group to the adapter.
     */
    private String groupId = "";
    private int indexPos = -1;
    /**
     * Set from a 0000 join reply and sent back to the server by reportJoinFailure.
     */
    private int passGroupId;
    /**
     * Set from a 0000 join reply; 0 means the user must first apply through the IM SDK. It stays
     * -1 until the first such reply.
     */
    private int isPay = -1;


    public YinDaiFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the clear() and addAll() calls in detalGroupData always have a list,
        // even before the first reply arrives.
        mConsultationGroupBeanList = new ArrayList<>();


    }

    /**
     * Sets isFirst because the banner reply leads, through detalViewData, to a first-page list
     * request. The space id "5" is sent as is.
     */
    public void requestAuto() {
        isFirst = true;
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("5");
        mConsultationViewpagerHttp.post();

    }

    //获取讨论组数据请求
    public void requestGroupData(String keybord) {
        isFirst = true;
        if (mConsultationGroupHttp == null) {
            mConsultationGroupHttp = new ConsultationGroupHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mConsultationGroupHttp.setClubType("3");
        mConsultationGroupHttp.setKeyWord(keybord);
        // The same request object is reused so that requestMore on pull-up continues from the page
        // this call started.
        mConsultationGroupHttp.requestFirst();
    }

    /**
     * The ids are kept in fields because the join reply handled in handleResult does not carry
     * them back.
     */
    public void intoGroup(String groupId, int pos) {
        if (loding != null) {
            loding.showloading();
        }
        this.groupId = groupId;
        this.indexPos = pos;
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupHttp == null) {
            mIntoGroupHttp = new IntoGroupHttp(this, RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(userId);
        mIntoGroupHttp.setClubGoodGroupId(groupId);
        mIntoGroupHttp.post();
    }

    /**
     * Sends the groupId and passGroupId stored by the earlier join attempt. Its reply reaches an
     * empty branch in handleResult that only closes the loading dialog.
     */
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
        View rootView = inflater.inflate(R.layout.fragment_consultation, null);
        // The header holds the banner and the empty-list text; setData adds it to the list.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout) rootView.findViewById(R.id.zuxun_layout);
        courser_noshow = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        home_search_edt = (EditText) rootView.findViewById(R.id.home_search_edt);
        imm = (InputMethodManager) home_search_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        home_search_img = (ImageView) rootView.findViewById(R.id.home_search_img);
        viewpager_layout = (LinearLayout) headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.newbreadhall_pulllscroview);
        no_net_reload = (TextView) rootView.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) rootView.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();
        // The refresh listener is attached here, before the list adapter exists.
        onRefresh(pullListView);
        mListView.setDividerHeight(0);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        // A new dialog is built for each view, and setadapter and handleResult close this one.
        loding = new DialogLoading(getActivity());
        // Without a network only the no-network panel is shown. Its reload button restarts the
        // chain through requestAuto.
        if (NetUtils.hasNetwork(getActivity())) {
            loding.showloading();
            requestAuto();
        } else {
            no_net_Relayout.setVisibility(View.VISIBLE);
        }
        setOnClickSoftKeyboard();
        return rootView;

    }

    /**
     * Entries that are null or have no image URL are skipped, so pageUrls and
     * mHomeAutoPagerBeanList stay the same length and in the same order, which OnBannerClick
     * relies on.
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> homeAutoPagerBean) {

        pageUrls = new ArrayList<>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shown = new ArrayList<>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList data : homeAutoPagerBean) {
            if (data != null && data.getImgUrl() != null) {
                pageUrls.add(data.getImgPath());
                shown.add(data);
            }
        }
        mHomeAutoPagerBeanList = shown;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        // The banner keeps a 27:10 ratio to the screen width, e.g. 1080 px wide gives 1080 * 10 /
        // 27 = 400 px high.
        params.height = (BaseApplication.getScreenWidth() * 10) / 27;
        banner.setLayoutParams(params);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(pageUrls);
        //设置轮播间隔
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(this);
        banner.start();
        // The header is added on every banner load, so any copy already in the list is removed
        // first.
        mListView.removeHeaderView(headerView);
        mListView.addHeaderView(headerView);
    }


    /**
     * Dispatches on the request code. The loading dialog is closed at the end for every code,
     * including a join reply that goes on to the asynchronous IM apply, so the dialog closes
     * before that callback fires.
     */
    @Override
    public void handleResult(String result, String code) {
        if (code.equals(RequestCode.AutoViewPagerHttp)) {
            Log.e("aaa", "轮播图数据===" + result);
            // An empty or unparsable banner reply stops here, so the group list is not requested
            // either.
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
                if (mHomeAutoPagerBean != null) {
                    detalViewData();
                }
            }
        } else if (code.equals(RequestCode.ConsultationGroupHttp)) {
            Log.e("aaa", "===" + result);
            if (result != null && !result.equals("")) {
                if (result != null && !result.equals("")) {
                    mConsultationGroupBean = GsonUtils.jsonToBean(result, ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null) {
                        detalGroupData();
                    }
                }
            }
        } else if (code.equals(RequestCode.IntoGroupHttp)) {
            Log.e("aaa", "ruqun==" + result);
            // An unparsable reply only clears the pending join, 0000 may go through the IM apply,
            // GU0003 opens the chat directly, and any other code shows the server message.
            IntoGroupBean mbase = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            if (mbase == null) {
                indexPos = -1;
                groupId = "";
            } else if (mbase.getReturnCode().equals("0000")) {
                isPay = mbase.getReturnData().getIsPay();
                passGroupId = mbase.getReturnData().getPassGroupId();
                // A value of 0 requires an IM join application first; any other value opens the
                // chat at once with both flags "yes".
                if (isPay == 0) {
                    toApplyJionGroup();
                } else {
                    mYinZhuGroupAdapter.toChatGroup(groupId,indexPos,"yes","yes");
                    indexPos = -1;
                    groupId = "";
                }
            } else if (mbase.getReturnCode().equals("GU0003")) {
                // Opens the chat with both flags "no" without applying through the IM SDK.
                mYinZhuGroupAdapter.toChatGroup(groupId,indexPos,"no","no");
                indexPos = -1;
                groupId = "";
            }else{
                indexPos = -1;
                groupId = "";
                ToastUtils.getInstance(BaseApplication.getInstance()).show(""+mbase.getReturnMsg());
            }
        } else if (code.equals(RequestCode.IntoGroupFailHttp)) {


        }
        if (loding != null) {
            loding.dismiss();
        }
    }


    public void toApplyJionGroup() {
        // Runs asynchronously, and both callbacks read groupId, indexPos and isPay when they fire,
        // so those fields must not change until the callback has run.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Error 10013 opens the chat with the same flags as the GU0003 server reply. Any
                // other error reports the failed join to the server through reportJoinFailure().
                if (i == 10013) {
                    mYinZhuGroupAdapter.toChatGroup(groupId,indexPos,"no","no");
                    indexPos = -1;
                    groupId="";
                } else {
                    reportJoinFailure();

                }
            }

            @Override
            public void onSuccess() {
                if (isPay == 0) {
                    // reportJoinSuccess reads groupId, so it must run before the field is cleared
                    // below.
                    reportJoinSuccess();
                }
                // A successful application opens the chat with flags "no" then "yes".
                mYinZhuGroupAdapter.toChatGroup(groupId,indexPos,"no","yes");
                indexPos = -1;
                groupId = "";

            }
        });
    }

    /**
     * Sends an empty ClubGoodId. Its reply matches no branch in handleResult, which only closes
     * the loading dialog.
     */
    public void reportJoinSuccess() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mSucessHttp == null) {
            mSucessHttp = new SucessHttp(this, RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(userId);
        mSucessHttp.setClubGoodGroupId(groupId);
        mSucessHttp.setClubGoodId("");
        mSucessHttp.post();
    }

    /**
     * A non-0000 reply hides the banner and removes the header. A 0000 reply with no entries
     * leaves the old banner in place. Either way, and whatever the banner data, the group list is
     * requested next with the trimmed search text.
     */
    public void detalViewData() {
        if (mHomeAutoPagerBean != null) {
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")) {
                viewpager_layout.setVisibility(View.VISIBLE);
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            } else {
                viewpager_layout.setVisibility(View.GONE);
                mListView.removeHeaderView(headerView);
            }
        }

        if (home_search_edt != null) {
            searchName = home_search_edt.getText().toString().trim();
        }

        requestGroupData(searchName);
    }

    /**
     * isFirst decides whether a page replaces the list (first page or search) or is appended
     * (scroll load). A 0000 reply with no rows empties a first page and stops further loading.
     */
    public void detalGroupData() {
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);
            if (mConsultationGroupBean.getReturnData() != null) {
                if (!mConsultationGroupBean.getReturnData().isEmpty()) {
                    if (isFirst) {
                        // The reply's own list becomes the backing list, and later pages are
                        // appended to it.
                        mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                    } else {
                        mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                    }
                    if (isFirst) {
                        // A page has up to 10 rows, so a first page with fewer means there is
                        // nothing more: 7 rows stops scroll paging, while 10 rows keeps it on.
                        if (mConsultationGroupBeanList.size() < 10) {
                            setOnRefreshUpOrDown(false);
                        } else {
                            setOnRefreshUpOrDown(true);
                        }
                    }
                    setadapter();
                } else {
                    if (isFirst) {
                        mConsultationGroupBeanList.clear();
                        setadapter();
                    }
                    setOnRefreshUpOrDown(false);
                }
            }
        } else {
            // On a failed first page the empty text in the header is shown and the list is
            // cleared. A failed later page only stops paging and keeps the rows already shown.
            if (isFirst) {
                pullListView.onPullDownRefreshComplete();
                pullListView.setHasMoreData(false);
                pullListView.setViewGoen();
                courser_noshow.setVisibility(View.VISIBLE);
                mConsultationGroupBeanList.clear();
                setadapter();
            } else {
                pullListView.setHasMoreData(false);
            }
        }
    }

    /**
     * The adapter is built once, with a reference to this fragment, and later calls only swap its
     * data and refresh it.
     */
    public void setadapter() {
        if (mYinZhuGroupAdapter == null) {
            mYinZhuGroupAdapter = new YinZhuGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter(mYinZhuGroupAdapter);
        } else {
            mYinZhuGroupAdapter.setData(mConsultationGroupBeanList);
            mYinZhuGroupAdapter.notifyDataSetChanged();
        }
        // This closes the dialog made by the most recent onCreateView.
        loding.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Both branches check the network first. A search only reloads the list, while reload
        // restarts from the banner request.
        switch (v.getId()) {
            case R.id.home_search_img:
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
            case R.id.no_net_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    requestAuto();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
        }
    }


    /**
     * Switches the host activity to page 3 and resets AppConstants.pageIndex to 0.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        mainActivity.setpage(3);
        AppConstants.pageIndex = 0;
    }


    //搜索
    public void searchData(String keyString) {
        // A null or empty keyword is sent as "". requestGroupData sets isFirst, so the results
        // replace the list and paging starts over.
        if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
            if (loding != null) {
                loding.showloading();
            }
            if (keyString != null && !keyString.equals("")) {
                requestGroupData(keyString);
            } else {
                requestGroupData("");
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    /**
     * 下拉刷新上拉加载
     *
     * @param listview
     */
    public void onRefresh(PullToRefreshListView listview) {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The banner reply leads to a first-page list request, so a pull-down reloads both
                // the banner and the list.
                isFirst = true;
                if (pullListView != null && mListView != null) {
                    requestAuto();
                }

                // The header is removed only when the last banner had images. setData adds it back
                // when new banner data arrives, but a non-0000 banner reply leaves it out.
                if (pageUrls != null) {
                    if (!pageUrls.isEmpty()) {
                        mListView.removeHeaderView(headerView);
                    }
                }
            }


            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The next list reply is appended instead of replacing the rows.
                isFirst = false;
                if (mConsultationGroupHttp != null) {
                    mConsultationGroupHttp.requestMore();
                }
                // Closes the pull-up indicator at once and assumes more data. The reply may then
                // turn paging off through detalGroupData.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Ends both refresh indicators and sets whether scrolling to the end can load another page.
     */
    private void setOnRefreshUpOrDown(boolean isOK) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(isOK);
    }

    //软键盘搜索监听
    private void setOnClickSoftKeyboard() {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH. Returning true consumes the
                // search action, and other actions are left to the default handling.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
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

    @Override
    public void OnBannerClick(int position) {
        // The position indexes the list that setData aligned with the banner images. A web page
        // opens only for an entry with a non-empty URL and a usable network.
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

    /**
     * Supplies an empty arguments bundle; the fragment reads no arguments.
     */
    public static YinDaiFragment newInstance() {
        YinDaiFragment fragment = new YinDaiFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // AppConstants.message works as a one-shot flag: "message" switches the host to page 1
            // and is reset to "no" so the switch happens once. Any exception from this check, such
            // as a null flag, is swallowed and the switch is skipped.
            if (AppConstants.message.equals("message")) {
                AppConstants.message = "no";
                if (mainActivity == null) {
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(1);
            }
        } catch (Exception e) {
        }

        // PushUtil is reset on every resume, whether or not the page switch ran.
        PushUtil.getInstance().reset();
    }


}
