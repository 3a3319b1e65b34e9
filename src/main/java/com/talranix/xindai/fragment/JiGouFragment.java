/*
 * Shows a banner header above a pull-to-refresh list of consultation groups, and handles searching
 * and joining those groups. Loading is a chain. onCreateView calls requestAuto for the banner, and
 * the banner reply in handleResult goes to detalViewData, which then requests the group list using
 * the current search text. The group reply goes to detalGroupData, which replaces or appends the
 * list and refreshes the adapter. Joining starts at intoGroup, and the reply either opens the chat
 * through the adapter or calls applyJoinGroup, whose callbacks report back to the server. The
 * groupId and indexPos fields carry the pending join across these asynchronous steps.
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
 * Every HTTP reply arrives in handleResult, tagged with the RequestCode it was created with, so a
 * single handler serves the banner, group, join, failure and success requests.
 */
public class JiGouFragment extends Fragment implements IResultHandler, View.OnClickListener, OnBannerListener {
    private JiGouGroupAdapter mJiGouGroupAdapter;
    private ListView mListView;
    private PullToRefreshListView pullListView;
    private View headerView;
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private ConsultationGroupHttp mConsultationGroupHttp;
    private ConsultationGroupBean mConsultationGroupBean;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private LinearLayout viewpager_layout;
    private DialogLoading loding;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private List<String> pageUrls;
    private Banner banner;
    private TextView courser_noshow;
    private EditText home_search_edt;
    private ImageView home_search_img;
    private TextView no_net_reload;
    private RelativeLayout no_net_Relayout;
    private String searchName = "";
    private MainActivity mainActivity;
    private String groupId = "";
    private IntoGroupHttp mIntoGroupHttp;
    /**
     * A value of -1 (with an empty groupId) means no join is pending; intoGroup sets both fields,
     * and the result handlers clear them once a chat is opened or the join is rejected.
     */
    private int indexPos = -1;
    private RelativeLayout zuxun_layout;
    private IntoGroupFailHttp mIntoGroupFailHttp;
    /**
     * Copied from the join reply; 0 sends the user through the IM join application in
     * toApplyJionGroup, and any other value opens the chat directly.
     */
    private int isPay=-1;
    /**
     * Taken from the join reply and sent back only by reportJoinFailure.
     */
    private int passGroupId;
    private SucessHttp mSucessHttp;
    private InputMethodManager imm;
    /**
     * When true, the next group reply replaces the list and decides whether more pages exist; when
     * false (after a pull-up), the reply is appended.
     */
    private boolean isFirst;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Restarts the whole load chain: its reply reaches detalViewData, which always goes on to
     * request the group list, so isFirst is set here to make that list start over.
     */
    public void requestAuto() {
        isFirst=true;
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("4");
        mConsultationViewpagerHttp.post();
    }

    /**
     * requestFirst restarts paging, so isFirst is set to true to make detalGroupData replace the
     * list instead of appending to it.
     */
    public void requestGroupData(String keybord) {
        isFirst=true;
        if (mConsultationGroupHttp == null) {
            mConsultationGroupHttp = new ConsultationGroupHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mConsultationGroupHttp.setClubType("2");
        mConsultationGroupHttp.setKeyWord(keybord);
        mConsultationGroupHttp.requestFirst();
    }
    /**
     * The id and position are stored in fields because handleResult and the IM callbacks read them
     * later; the loading dialog shown here is dismissed at the end of handleResult.
     */
    public void intoGroup(String groupId,int pos){
        if (loding != null) {
            loding.showloading();
        }
        this.groupId=groupId;
        indexPos=pos;
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if(mIntoGroupHttp==null){
            mIntoGroupHttp=new IntoGroupHttp(this,RequestCode.IntoGroupHttp);
        }
        mIntoGroupHttp.setAdvisorId(userId);
        mIntoGroupHttp.setClubGoodGroupId(groupId);
        mIntoGroupHttp.post();
    }
    /**
     * Reads the groupId field, so it must run before that field is cleared; its reply reaches
     * handleResult, which only dismisses the loading dialog for it.
     */
    public void reportJoinFailure(){
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if(mIntoGroupFailHttp==null){
            mIntoGroupFailHttp=new IntoGroupFailHttp(this,RequestCode.IntoGroupFailHttp);
        }
        mIntoGroupFailHttp.setClubGoodGroupId(groupId);
        mIntoGroupFailHttp.setPassGroupId(String.valueOf(passGroupId));
        mIntoGroupFailHttp.setAdvisorId(userId);
        mIntoGroupFailHttp.post();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_consultation, null);
        // Holds the banner and the empty-list hint; it is added to the list only in setData, once
        // banner images have arrived.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout) rootView.findViewById(R.id.zuxun_layout);
        courser_noshow = (TextView) headerView.findViewById(R.id.fragment_pipei_empty);
        home_search_edt = (EditText) rootView.findViewById(R.id.home_search_edt);
         imm = (InputMethodManager) home_search_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        home_search_img = (ImageView) rootView.findViewById(R.id.home_search_img);
        viewpager_layout = (LinearLayout) headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this);
        pullListView = ((PullToRefreshListView) rootView.findViewById(R.id.newbreadhall_pulllscroview));
        no_net_reload = ((TextView) rootView.findViewById(R.id.no_net_reload));
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) rootView.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();
        // Attaches the pull-down and pull-up listeners before any data is requested.
        onRefresh(pullListView);
        mListView.setDividerHeight(0);
        // Pull-up gestures are turned off, and loading the next page is triggered by scrolling to
        // the end instead.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        loding = new DialogLoading(getActivity());
        // With no network, nothing is requested and the no-network panel is shown; its reload
        // button calls requestAuto again.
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
     * Collects the image path of each non-null entry in order, sizes the banner to the screen
     * width, starts it, and finally adds the header to the list.
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> homeAutoPagerBean) {
        pageUrls = new ArrayList<>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList data : homeAutoPagerBean) {
            if (data != null) {
                pageUrls.add(data.getImgPath());
            }
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        // The height keeps a 27:10 ratio, so for example a 1080 px wide screen gives 1080 * 10 /
        // 27 = 400 px.
        params.height = BaseApplication.getScreenWidth() * 10 / 27;
        banner.setLayoutParams(params);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片
        banner.setImages(pageUrls);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // A pull-down refresh removes this header first whenever pageUrls is non-empty, so a
        // repeated banner load does not add it twice.
        mListView.addHeaderView(headerView);


    }

    @Override
    public void handleResult(String result, String code) {

        // Each branch compares the code with the one given to that request's constructor;
        // whichever branch runs, the loading dialog is dismissed at the end.
        if (code.equals(RequestCode.AutoViewPagerHttp)) {
            Log.e("aaa", "轮播图数据===" + result);
            // The field is reset first so that an empty reply leaves it null; detalViewData then
            // skips the banner but still requests the group list.
            mHomeAutoPagerBean = null;
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
            }
            detalViewData();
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
            Log.e("aaa","ruqun=="+result);
            IntoGroupBean mbase= GsonUtils.jsonToBean(result, IntoGroupBean.class);
            // An unparseable reply just drops the pending join without telling the user.
            if(mbase == null){
                indexPos=-1;
                groupId="";
            }else if(mbase.getReturnCode().equals("0000")){
                isPay=mbase.getReturnData().getIsPay();
                passGroupId=mbase.getReturnData().getPassGroupId();
                if (isPay == 0) {
                    //申请入群
                        toApplyJionGroup();
                } else {
                      mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "yes", "yes");
                    indexPos=-1;
                    groupId="";
                }
            }else if(mbase.getReturnCode().equals("GU0003")){
                mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                indexPos=-1;
                groupId="";
            }else{
                indexPos=-1;
                groupId="";
                ToastUtils.getInstance(BaseApplication.getInstance()).show(""+mbase.getReturnMsg());
            }
        } else if (code.equals(RequestCode.IntoGroupFailHttp)) {

        }
        // This also runs right after toApplyJionGroup, so the dialog closes before the IM callback
        // has answered.
        if (loding != null) {
            loding.dismiss();
        }

    }
    //申请入群
    public void toApplyJionGroup(){
        // The callbacks run later and read groupId and indexPos at that time, which is why those
        // fields are only cleared inside them.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Error code 10013 opens the chat with "no","no", like the GU0003 reply. Any other
                // error is reported to the server through reportJoinFailure(), which still reads the stored
                // groupId.
                if(i==10013){
                    mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                    indexPos=-1;
                    groupId="";
                }else {
                    reportJoinFailure();
                }
            }

            @Override
            public void onSuccess() {
                // Within handleResult this method is reached only when isPay is 0, so in that path
                // the server is always told about the success.
                if(isPay==0){
                    //通知服务端入群成功
                    reportJoinSuccess();
                }
                // Opens the chat with "no","yes" flags, then clears the pending join.
                mJiGouGroupAdapter.toChatGroup(groupId, indexPos, "no", "yes");
                indexPos=-1;
                groupId="";

            }
        });
    }
    /**
     * It runs before onSuccess clears groupId, so it sends the id that was just joined; the club
     * goods id is sent as an empty string.
     */
    public void reportJoinSuccess(){
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if(mSucessHttp==null){
            mSucessHttp=new SucessHttp(this,RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(userId);
        mSucessHttp.setClubGoodGroupId(groupId);
        mSucessHttp.setClubGoodId("");
        mSucessHttp.post();
    }

    /**
     * If the code is "0000", the banner area is shown and filled when the list has entries; any
     * other code hides the area and removes the header. If the reply is null, both steps are
     * skipped. Either way, the group list is then requested.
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
        //之后执咨询组数据
        if (home_search_edt != null) {
             // The list follows the search box text, so a refresh keeps the last search the user
             // typed.
             searchName = home_search_edt.getText().toString().trim();
        }
        requestGroupData(searchName);
    }

    /**
     * When paging restarts, the result replaces the list; later pages are appended to it. Whether
     * more pages can load is set only on the first page.
     */
    public void detalGroupData() {
        if (mConsultationGroupBean.getReturnCode().equals("0000")) {
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);
            if (mConsultationGroupBean.getReturnData() != null && !mConsultationGroupBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                } else {
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                }
                if (isFirst) {
                    // A first page with fewer than 10 entries is taken as the last page; for
                    // example, 7 entries turn loading off, while 10 leave it on.
                    if (mConsultationGroupBeanList.size() < (10)) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                }
                setadapter();
            } else {
                // An empty first page shows the empty hint over an empty list; an empty later page
                // only stops further loading.
                if (isFirst) {
                    mConsultationGroupBeanList = new ArrayList<>();
                    courser_noshow.setVisibility(View.VISIBLE);
                    setadapter();
                }
                setOnRefreshUpOrDown(false);
            }
        } else {
            // A failed first page clears the list and shows the empty hint. A failed later page
            // only stops further loading.
            if (isFirst) {
                pullListView.onPullDownRefreshComplete();
                pullListView.setHasMoreData(false);
                pullListView.setViewGoen();
                courser_noshow.setVisibility(View.VISIBLE);
                mConsultationGroupBeanList = new ArrayList<>();
                setadapter();


            } else {
                pullListView.setHasMoreData(false);
            }

        }
    }

    public void setadapter() {
        if (mJiGouGroupAdapter == null) {
            // The adapter is created once, with this fragment so it can call back into it; later
            // calls hand it the current list and redraw.
            mJiGouGroupAdapter = new JiGouGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter(mJiGouGroupAdapter);
        } else {
            mJiGouGroupAdapter.setData(mConsultationGroupBeanList);
            mJiGouGroupAdapter.notifyDataSetChanged();
        }
        // Every list update ends the loading dialog, which was created in onCreateView.
        loding.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_img://搜索咨询
                // The keyboard is hidden before searching so it does not cover the results.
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
            case R.id.no_net_reload://没网络，刷新
                if (NetUtils.hasNetwork(getActivity())) {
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
     * Requires the host to be MainActivity, because the cast would fail otherwise; it switches to
     * page 3 and resets AppConstants.pageIndex to 0.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        mainActivity.setpage(3);
        AppConstants.pageIndex = 0;
    }

    /**
     * A null key and an empty key both request the list with "", that is, without a filter.
     */
    public void searchData(String keyString) {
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
     * A pull-down restarts the chain from the banner request. It removes the header now, before
     * the asynchronous reply calls setData to add it again. A pull-up asks for the next page with
     * isFirst set to false, so the reply is appended.
     */
    public void onRefresh(PullToRefreshListView listview) {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                isFirst = true;
                if (pullListView != null && mListView != null) {
                    requestAuto();
                }
                if (pageUrls != null && !pageUrls.isEmpty()) {
                    mListView.removeHeaderView(headerView);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                isFirst = false;
                if (mConsultationGroupHttp != null) {
                    mConsultationGroupHttp.requestMore();
                }
                // This ends the footer state right away and leaves loading on; if the next page
                // comes back empty or fails, detalGroupData turns it off.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Closes both refresh indicators and sets whether scrolling to the end may load another page.
     */
    private void setOnRefreshUpOrDown(boolean isOK) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(isOK);
    }

    /**
     * 绑定点击输入法上的搜索button监听事件
     */
    private void setOnClickSoftKeyboard() {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The handler returns true only for the keyboard's search action, so other editor
                // actions keep their default handling.
                boolean intercept = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                    intercept = true;
                }
                return intercept;
            }
        });
    }

    //banner的点击事件
    @Override
    public void OnBannerClick(int position) {
        // The position indexes the banner list; an entry with an empty link is ignored, and a
        // non-empty one opens CustomActivity, passing the entry name as the title and the link as
        // the web address.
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
     * The argument bundle is empty; the fragment reads no arguments.
     */
    public static JiGouFragment newInstance() {
        JiGouFragment fragment = new JiGouFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When another screen has set AppConstants.message to "message", the flag is reset to
            // "no" and the host switches to page 1. Any exception, such as a null flag or a
            // different host activity, is ignored so that resuming carries on.
            if (AppConstants.message.equals("message")) {
                AppConstants.message = "no";
                if (mainActivity == null) {
                    mainActivity = (MainActivity) getActivity();
                }
                mainActivity.setpage(1);

            }

        } catch (Exception e) {
        }


        //重置推送状态
        PushUtil.getInstance().reset();
    }
}
