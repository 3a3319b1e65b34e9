/*
 * Home tab that shows a banner carousel above a pull-to-refresh list of group chats, with keyword
 * search and group joining. Loading is chained: onCreateView, reload, and pull-down all call
 * requestAuto; its reply reaches handleResult, then detalViewData, which always follows with
 * requestGroupData using the current search text; that reply flows through detalGroupData into
 * setadapter. Joining starts in intoGroup, continues in handleResult and can go on to
 * toApplyJionGroup, then reportJoinSuccess or reportJoinFailure. Across these async steps, the
 * fields groupId, indexPos, isPay and passGroupId hold the one join in progress.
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

public class YinDaiFragment extends Fragment implements IResultHandler, View.OnClickListener,
        OnBannerListener {
    private PullToRefreshListView pullListView;
    private ListView mListView;
    /**
     * Rows shown by the list; detalGroupData either swaps in the reply's list or appends to this
     * one.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> mConsultationGroupBeanList;
    private YinZhuGroupAdapter mYinZhuGroupAdapter;

    private LinearLayout viewpager_layout;
    private Banner banner;
    private List<String> pageUrls;
    private View headerView;

    private ConsultationGroupBean mConsultationGroupBean;
    private EditText home_search_edt;    //搜索框
    private TextView courser_noshow;
    private ImageView home_search_img;//搜索按钮
    private RelativeLayout zuxun_layout;
    private RelativeLayout no_net_Relayout;
    private DialogLoading loding;
    private InputMethodManager imm;
    private String searchName="";
    private TextView no_net_reload;
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private ConsultationGroupHttp mConsultationGroupHttp;
    /**
     * True means the next group reply is a first page and replaces the rows; false (set by
     * pull-up) means it is appended.
     */
    private boolean isFirst;

    private HomeAutoPagerBean mHomeAutoPagerBean;
     private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private IntoGroupHttp mIntoGroupHttp;
    /**
     * groupId, indexPos and isPay hold the join in progress between intoGroup, the server reply
     * and the IM callback; each finished path resets the first two to "" and -1.
     */
    private String groupId = "";
    private int indexPos = -1;
    private int isPay = -1;
    /**
     * Taken from a successful IntoGroupHttp reply and sent again by reportJoinFailure.
     */
    public int passGroupId;
    private SucessHttp mSucessHttp;
    private IntoGroupFailHttp mIntoGroupFailHttp;
    private MainActivity mainActivity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so clear() and addAll() in detalGroupData have a list before any reply
        // arrives.
        mConsultationGroupBeanList = new ArrayList<ConsultationGroupBean.ConsultationGroupBeanList>();
    }

    /**
     * 请求轮播图
     */
    public void requestAuto() {
        // The banner reply always chains into requestGroupData, so this load counts as a first
        // page too.
        isFirst=true;
        if (mConsultationViewpagerHttp==null){
            // Created once and reused on later calls, so every load goes through the same request
            // object and result code.
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
            mConsultationViewpagerHttp.setSpaceId("5");
            mConsultationViewpagerHttp.post();
    }

    /**
     * 请求群聊
     * @param name
     */
    public void requestGroupData(String name) {
        isFirst=true;
        if (mConsultationGroupHttp==null){
            mConsultationGroupHttp = new ConsultationGroupHttp(this, RequestCode.ConsultationGroupHttp);
        }
        mConsultationGroupHttp.setClubType("3");
        mConsultationGroupHttp.setKeyWord(name);
        // requestFirst asks for the first page; onPullUpToRefresh later calls requestMore on this
        // same object, so paging continues from the keyword set here.
        mConsultationGroupHttp.requestFirst();
    }

    /**
     * 进群
     * @param groupId
     * @param pos
     */
    public void intoGroup(String groupId,int pos) {
        // The loading dialog stays up until handleResult dismisses it after the server replies.
        if (loding!=null){
            loding.showloading();
        }

        // Stored in fields because the reply and the IM callback read them later; calling again
        // before those finish overwrites the pending join.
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
     * 失败进群接口
     */
    public void reportJoinFailure() {
        // Sends the groupId and passGroupId left in the fields, so it has to run before anything
        // clears groupId; toApplyJionGroup's error path leaves groupId set for this.
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mIntoGroupFailHttp == null) {
            mIntoGroupFailHttp = new IntoGroupFailHttp(this, RequestCode.IntoGroupFailHttp);
        }
        mIntoGroupFailHttp.setClubGoodGroupId(groupId);
        mIntoGroupFailHttp.setPassGroupId(String.valueOf(passGroupId));
        mIntoGroupFailHttp.setAdvisorId(userId);
        mIntoGroupFailHttp.post();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_consultation, null);
        // The header holds the banner and the empty-list text; setData attaches it to the list
        // only once banner images exist.
        headerView = inflater.inflate(R.layout.view_home_page_head, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        zuxun_layout = (RelativeLayout)root.findViewById(R.id.zuxun_layout);
        courser_noshow = (TextView)headerView.findViewById(R.id.fragment_pipei_empty);

        home_search_edt = (EditText)root.findViewById(R.id.home_search_edt);
        imm = (InputMethodManager) home_search_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        home_search_img = (ImageView)root.findViewById(R.id.home_search_img);
        viewpager_layout = (LinearLayout)headerView.findViewById(R.id.viewpager_layout);
        home_search_img.setOnClickListener(this);
        pullListView =(PullToRefreshListView) root.findViewById(R.id.newbreadhall_pulllscroview);

        no_net_reload = (TextView) root.findViewById(R.id.no_net_reload);
        no_net_reload.setOnClickListener(this);
        no_net_Relayout = (RelativeLayout) root.findViewById(R.id.no_net_Relayout);
        mListView = pullListView.getRefreshableView();
        // Registers pull-down and pull-up handling before any data loads.
        onRefresh(pullListView);
        mListView.setDividerHeight(0);
        // Pulling up is turned off and scroll loading is turned on, so the list loads more pages
        // when it is scrolled rather than pulled.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        loding = new DialogLoading(getActivity());

        //加载数据
        if (NetUtils.hasNetwork(getActivity())) {
            loding.showloading();
            requestAuto();
        }else {
            no_net_Relayout.setVisibility(View.VISIBLE);
        }

        setOnClickSoftKeyboard();
        return root;
    }


    /**
     * Drops entries that are null or have no image path, and keeps pageUrls and
     * mHomeAutoPagerBeanList in the same order, so a banner click position indexes the right
     * entry.
     */
    public void setData(
            List<HomeAutoPagerBean.HomeAutoPagerBeanList> HomeAutoPagerBeanList) {
        pageUrls = new ArrayList<String>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shownList = new ArrayList<HomeAutoPagerBean.HomeAutoPagerBeanList>();
        // 处理数据
        for (HomeAutoPagerBean.HomeAutoPagerBeanList entity : HomeAutoPagerBeanList) {
            if (entity == null || entity.getImgPath() == null) {
                continue;
            }
            pageUrls.add(entity.getImgPath());
            shownList.add(entity);
        }
        mHomeAutoPagerBeanList = shownList;
        final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //设置轮播图的宽高
        linearParams.width = BaseApplication.getScreenWidth();
        // Sets a 27:10 aspect; for a 1080-pixel screen, 1080 * 10 / 27 = 400 pixels high, with
        // multiplication done before the integer division.
        linearParams.height = (BaseApplication.getScreenWidth() * 10) / 27;
        banner.setLayoutParams(linearParams);

        banner.setImageLoader(new GlideImageLoader());

        banner.setImages(pageUrls);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(this);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Removing first stops a refresh from adding the header a second time.
        mListView.removeHeaderView(headerView);
        mListView.addHeaderView(headerView);
    }

    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.AutoViewPagerHttp)){
            Log.e("aaa", "轮播图数据===" + result);
            // An empty reply clears the banner bean, but detalViewData still runs, so the group
            // list loads even when the banner fails.
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
            } else {
                mHomeAutoPagerBean = null;
            }
            detalViewData();
        } else if (requestCode.equals(RequestCode.ConsultationGroupHttp)) {
            Log.e("aaa", "===" + result);
            // An empty or unparsable group reply changes nothing in the list; only the dialog is
            // dismissed.
            if (result != null && !result.equals("")) {
                if (result != null && !result.equals("")) {
                    mConsultationGroupBean = GsonUtils.jsonToBean(result, ConsultationGroupBean.class);
                    if (mConsultationGroupBean != null)
                        detalGroupData();
                }
            }
        } else if (requestCode.equals(RequestCode.IntoGroupHttp)) {
            Log.e("aaa", "ruqun==" + result);
            IntoGroupBean responseObj = GsonUtils.jsonToBean(result, IntoGroupBean.class);
            // An unparsable join reply just drops the pending join.
            if (responseObj == null) {
                indexPos = -1;
                groupId = "";
            } else if (responseObj.getReturnCode().equals("0000")) {
                isPay = responseObj.getReturnData().getIsPay();
                passGroupId = responseObj.getReturnData().getPassGroupId();
                if (isPay == 0) {
                    toApplyJionGroup();
                } else {
                    mYinZhuGroupAdapter.toChatGroup(groupId, indexPos, "yes", "yes");
                    indexPos = -1;
                    groupId = "";
                }
            }else if (responseObj.getReturnCode().equals("GU0003")){
                mYinZhuGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                indexPos = -1;
                groupId = "";
            }else{
                // Any other return code drops the pending join and shows the server's message.
                indexPos = -1;
                groupId = "";
                ToastUtils.getInstance(BaseApplication.getInstance()).show(""+responseObj.getReturnMsg());
            }
        } else if (requestCode.equals(RequestCode.IntoGroupFailHttp)) {
              }
        if (loding != null) {
            loding.dismiss();
        }
    }

    public void toApplyJionGroup() {
        // Applies through the IM SDK to join groupId with an empty reason. The callback reads
        // groupId and indexPos when it fires, so they must still belong to this join at that time.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // IM error 10013 is handled like a success and opens the chat. Other errors leave
                // groupId set so reportJoinFailure() can report it.
                if (i == 10013) {
                    mYinZhuGroupAdapter.toChatGroup(groupId, indexPos, "no", "no");
                    indexPos = -1;
                    groupId = "";
                } else {
                    reportJoinFailure();
                }
            }

            @Override
            public void onSuccess() {
                if (isPay == 0) {
                    // Must run before groupId is cleared below, because reportJoinSuccess reads it.
                    reportJoinSuccess();
                }
                // A successful application opens the chat with flags "no","yes".
                mYinZhuGroupAdapter.toChatGroup(groupId, indexPos, "no", "yes");
                indexPos = -1;
                groupId = "";
            }
        });
    }


    public void reportJoinSuccess() {
        // Reports with the current user id and groupId and an empty good id; its reply reaches
        // handleResult under the SucessHttp code.
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mSucessHttp == null) {
            mSucessHttp = new SucessHttp(this, RequestCode.SucessHttp);
        }
        mSucessHttp.setAdvisorId(userId);
        mSucessHttp.setClubGoodGroupId(groupId);
        mSucessHttp.setClubGoodId("");
        mSucessHttp.post();

    }

    public void detalViewData() {
        // A null bean leaves the banner as it was. "0000" shows the banner area and rebuilds it
        // only when the list is non-empty; any other code hides the area and detaches the header.
        if (mHomeAutoPagerBean!=null){
            if (mHomeAutoPagerBean.getReturnCode().equals("0000")){
              viewpager_layout.setVisibility(View.VISIBLE);
                if (mHomeAutoPagerBean.getReturnData() != null && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            }else{
                viewpager_layout.setVisibility(View.GONE);
                mListView.removeHeaderView(headerView);
            }
        }
        if (home_search_edt!=null){
            // Reads the search box again so a reload or pull-down keeps the keyword currently
            // typed.
            searchName = home_search_edt.getText().toString().trim();
        }
        requestGroupData(searchName);
    }

    public void detalGroupData() {
        if(mConsultationGroupBean.getReturnCode().equals("0000")){
            courser_noshow.setVisibility(View.GONE);
            no_net_Relayout.setVisibility(View.GONE);
            // A "0000" reply with an empty list clears the rows on a first load and ends paging.
            if (mConsultationGroupBean.getReturnData() != null && !mConsultationGroupBean.getReturnData().isEmpty()) {
                // A first page takes the reply's list itself as the row list; later pages are
                // added to it.
                if (isFirst){
                    mConsultationGroupBeanList = mConsultationGroupBean.getReturnData();
                }else{
                    mConsultationGroupBeanList.addAll(mConsultationGroupBean.getReturnData());
                }
                if (isFirst) {
                    // A first page under ten rows ends paging; for example, 7 rows turns more-data
                    // off, while 10 rows leaves it on.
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
        }else{
            // On a failed first load, refreshing ends, the footer is hidden, the empty text shows
            // and the rows are cleared; a failed later page only stops paging.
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

    public void setadapter() {
        // The adapter gets this fragment and, from handleResult, is asked to open chats. Later
        // calls pass the list again because detalGroupData may have replaced the list reference.
        if (mYinZhuGroupAdapter==null){
            mYinZhuGroupAdapter = new YinZhuGroupAdapter(this, mConsultationGroupBeanList);
            mListView.setAdapter( mYinZhuGroupAdapter );
        }else{
            mYinZhuGroupAdapter.setData(mConsultationGroupBeanList);
            mYinZhuGroupAdapter.notifyDataSetChanged();
        }
        if (loding != null) {
            loding.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the keyboard, then searches with the trimmed text when a network is present.
            case R.id.home_search_img:      //搜索
                if (imm.isActive()) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(home_search_edt.getApplicationWindowToken(), 0);
                }
                if (NetUtils.hasNetwork(getActivity())) {
                    searchName = home_search_edt.getText().toString().trim();
                    searchData(searchName);
                }else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }

                break;
            // Retries the full banner-then-list chain; the no-network layout stays until a "0000"
            // group reply hides it.
            case R.id.no_net_reload:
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

    public void toLogin() {
        // Casts the host once and caches it; this assumes the fragment is hosted by MainActivity.
        if (mainActivity==null){
            mainActivity = (MainActivity)getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);
    }


    public void searchData(String strName) {

        // Shows the dialog and reloads the first page. A null or empty name is sent as "", which
        // asks for the list without a keyword.
        if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
            if (loding != null) {
                loding.showloading();
            }
            if (strName != null && !strName.equals("")) {
                requestGroupData(strName);
            } else {
                requestGroupData("");
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    public void onRefresh(PullToRefreshListView listView) {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page through the banner request, which chains
                // into the list.
                isFirst=true;
                if (pullListView != null && mListView != null) {
                    requestAuto();
                }
                // The header is detached when the banner had images; setData re-attaches it when
                // the new banner reply has data.
                if (pageUrls!=null&&!pageUrls.isEmpty()){
                    mListView.removeHeaderView(headerView);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as a next page so detalGroupData appends it. requestMore only
                // runs once a group request object exists. More-data is set to true here, and
                // detalGroupData turns it off on an empty or failed page.
                isFirst=false;
                if (mConsultationGroupHttp != null) {
                    mConsultationGroupHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Ends both refresh indicators and sets whether more pages may load.
     */
    private void setOnRefreshUpOrDown(boolean b) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }

    private void setOnClickSoftKeyboard() {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action does the same as the search button; returning true
                // consumes the action, and other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im =
                            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im.isActive()) {
                        //隐藏软键盘
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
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
        //处理viewpager的点击事件
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0) {
            // The position indexes the filtered list from setData. Only entries with a non-empty
            // link open CustomActivity with the entry's name and link, and only when the network
            // is usable.
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
                if (CommonUtils.netUsable()) {
                    Intent intent = new Intent(getActivity(), CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());  //轮播图标题
                    bundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());  //轮播图新闻连接地址
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }
        }
    }
    public static YinDaiFragment newInstance(){
        // The arguments bundle is empty; nothing reads arguments in this class.
        YinDaiFragment fragment = new YinDaiFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("ghf", "onResume: APP重启222");
            // When AppConstants.message is "message", it is reset to "no" and MainActivity
            // switches to page 1; any exception here is swallowed.
            if (AppConstants.message.equals("message")) {
                AppConstants.message = "no";
                if (mainActivity==null){
                    mainActivity = (MainActivity)getActivity();
                }
                mainActivity.setpage(1);
            }
        }catch (Exception e){

        }
        // Runs on every resume, whatever the branch above did.
        PushUtil.getInstance().reset();
    }
}
