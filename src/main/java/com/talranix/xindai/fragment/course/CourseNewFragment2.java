/*
 * Shows a pull-to-refresh list of courses, fetched page by page, and opens a player when a course
 * is tapped. onCreateView builds the view once and, if the network is up, calls requestData; the
 * reply goes through handleResult into detalData, which replaces or extends couserInfoList
 * depending on the shared isFirst flag. A pull-down first re-fetches course labels and reloads the
 * courses only when the label count equals the parent CouserFragment's countParent. handleResult
 * reads that parent directly, so setCourseFragment must run before any label reply. Taps pass
 * through onItemClick to toTc, and EventBus events raise the view count of a listed course.
 */
package com.talranix.xindai.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.CouserFenleiActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.course.TCVodPlayerSeriesActivity;
import com.talranix.xindai.adapter.CouserNewAdapter2;
import com.talranix.xindai.adapter.CouserSelectAdapter;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoHttp;
import com.talranix.xindai.http.rquest.CouserLableHttp;
import com.talranix.xindai.paly.LiveActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.IsCanLiveUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the replies of both the label request and the course request through IResultHandler,
 * and handles clicks on four views through one onClick switch.
 */
public class CourseNewFragment2 extends Fragment implements IResultHandler, View.OnClickListener {

    /**
     * Live status of the last tapped course; toTc opens LiveActivity for "1" and a VOD player for
     * "2".
     */
    private String TCtype = "";
    private RelativeLayout no_net_Relayout;
    private ImageView live_faqi,home_cousersearch_img;
    private LinearLayout live_fenlei;
    private TextView course_empty, no_net_reload;
    private LinearLayout course_Layout;
    private PullToRefreshListView course_list;
    private CouserInfoHttp mCouserInfoHttp;
    private CouserInfoBean mCouserInfoBean;
    private IsCanLiveUtils mIsCanLiveUtils;
    private RecyclerView live_fenleilistview;
    private CouserSelectAdapter mCouserSelectAdapter;
    private CourseLableBean mCourseLableBean;
    /**
     * The course chosen in onItemClick, read later by toTc to fill the player intent.
     */
    private CouserInfoBean.CouserInfoBeanData item;
    private CouserLableHttp mCouserLableHttp;
    /**
     * Filter sent with every course request and passed to the adapter; the value "0" makes toTc
     * open the series player.
     */
    public String lableId = "";
    /**
     * Backing list of the adapter: detalData swaps in a new list on a first page and appends to it
     * on later pages.
     */
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList = new ArrayList<CouserInfoBean.CouserInfoBeanData>();
    private CouserNewAdapter2 mCourseAdapter;
    private ListView mListView;
    private MainActivity mainActivity;
    private View rootView; // 缓存Fragment view
    private DialogLoading loding;
    /**
     * True for a first-page load or pull-down and false for load-more; detalData uses it to choose
     * between replacing and appending.
     */
    private boolean isFirst;
    private CouserFragment mCourseFragment;
    private EditText home_searchcouser_edt;
    /**
     * Keyword sent by requestData; only a pull-down updates it, copying it from the parent
     * fragment's search box.
     */
    public String searchStr = "";
    public String lishi="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments lack the key, getString gives null; newInstance passes an empty
            // bundle, so lableId ends up null there, which toTc tolerates.
            lableId = getArguments().getString("lableId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; later calls return the cached view without re-registering
        // EventBus or re-requesting, until ondestroy clears rootView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_course, null);
            // Registered once per built view; onDestroy and ondestroy both unregister, each
            // guarded by isRegistered.
            EventBus.getDefault().register(this);
            home_cousersearch_img=(ImageView)rootView.findViewById(R.id.home_cousersearch_img);
            home_cousersearch_img.setOnClickListener(this);
            mIsCanLiveUtils = new IsCanLiveUtils(getActivity());
            live_fenleilistview = (RecyclerView) rootView.findViewById(R.id.live_fenleilistview);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            home_searchcouser_edt = (EditText) rootView.findViewById(R.id.home_searchcouser_edt);
            // Makes the keyboard's search action trigger search().
            setOnClickSoftKeyboard();
            live_fenleilistview.setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            live_fenlei = (LinearLayout) rootView.findViewById(R.id.live_fenlei);
            live_fenlei.setOnClickListener(this);
            course_Layout = (LinearLayout) rootView.findViewById(R.id.course_Layout);
            course_empty = (TextView) rootView.findViewById(R.id.course_empty);
            live_faqi = (ImageView) rootView.findViewById(R.id.live_faqi);
            live_faqi.setOnClickListener(this);
            course_list = (PullToRefreshListView) rootView.findViewById(R.id.course_list);
            mListView = course_list.getRefreshableView();
            mListView.setDividerHeight(0);
            no_net_reload = (TextView) rootView.findViewById(R.id.no_net_reload);
            no_net_reload.setOnClickListener(this);
            no_net_Relayout = (RelativeLayout) rootView.findViewById(R.id.no_net_Relayout);
            // Pull-down reloads, manual pull-up is off, and reaching the bottom by scrolling
            // triggers load-more instead.
            setRefreshData(course_list);
            course_list.setPullLoadEnabled(false);
            course_list.setScrollLoadEnabled(true);
            loding = new DialogLoading(getActivity());
            // Without a network only the no-network panel is shown; its reload button retries
            // through onClick.
            if (NetUtils.hasNetwork(getActivity())) {
                if (loding == null) {
                    loding = new DialogLoading(getActivity());
                }
                requestData();
            } else {
                no_net_Relayout.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }
    /**
     * Reuses one label request object; its reply reaches handleResult under
     * RequestCode.CouserLableHttp.
     */
    public void getCouserLable() {
        if (mCouserLableHttp == null) {
            mCouserLableHttp = new CouserLableHttp(this, RequestCode.CouserLableHttp);
        }
        mCouserLableHttp.post();
    }
    public void setCourseFragment(CouserFragment courseFragment) {
        this.mCourseFragment = courseFragment;
    }
    /**
     * Wires pull-down to a label check and scroll-to-bottom to the next page of courses.
     */
    public void setRefreshData(PullToRefreshListView courseList) {
        courseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the label request so that a later course reply replaces the list
                // instead of appending.
                isFirst = true;
                if (course_list != null && mListView != null) {
                    if (mCourseFragment!=null&&mCourseFragment.home_searchcouser_edt!=null){
                        searchStr=mCourseFragment.home_searchcouser_edt.getText().toString();
                    }
                    // Courses are not requested here; the label reply in handleResult decides
                    // whether requestData runs.
                    getCouserLable();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                // Without a first request nothing is fetched; otherwise the existing request, with
                // its stored filters, is asked for more.
                if (mCouserInfoHttp != null) {
                    mCouserInfoHttp.requestMore();
                }
                // Ends the loading indicators at once and keeps load-more enabled; detalData later
                // appends the reply or turns load-more off.
                setOnRefreshUpOrDown(true);
            }
        });
    }
    /**
     * Always starts from the first page, so it also serves search and reload; the request object
     * is kept so requestMore continues with the same filters.
     */
    public void requestData() {
        isFirst = true;
        String clubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mCouserInfoHttp == null) {
            mCouserInfoHttp = new CouserInfoHttp(this, RequestCode.CouserInfoHttp);
        }
        mCouserInfoHttp.setLableId(lableId);
        mCouserInfoHttp.setClubResponsibleId(clubResponsibleId);
        mCouserInfoHttp.setKeyword(searchStr);
        mCouserInfoHttp.requestFirst();
    }
    @Override
    public void handleResult(String result, String requestCode) {

        if (requestCode.equals(RequestCode.CouserLableHttp)) {
            if (result != null && !result.equals("")) {
                mCourseLableBean = GsonUtils.jsonToBean(result, CourseLableBean.class);
                // "0000" is the success code checked for both replies.
                if (mCourseLableBean != null && mCourseLableBean.getReturnCode().equals("0000")) { //获取课程标签信息
                    no_net_Relayout.setVisibility(View.GONE);
                    if (mCourseLableBean != null && mCourseLableBean.getReturnData() != null) {
                        // Example: countParent 5 and 5 labels returned reloads the courses; 6
                        // labels returned makes the parent reload its labels and ends this refresh
                        // without a course request.
                        if(mCourseFragment.countParent==mCourseLableBean.getReturnData().size()){
                            requestData();
                        }else {
                            mCourseFragment.getCouserLable();
                            setOnRefreshUpOrDown(true);
                        }
                    }
                } else {
                    // A failed or unparsable label reply ends the pull-down that asked for it.
                    setOnRefreshUpOrDown(true);
                }
            }
        }
        else if (requestCode.equals(RequestCode.CouserInfoHttp)) {
            Log.e("aaa", "课程信息==" + result);
            // An empty reply leaves the current list untouched, but the loading dialog is still
            // dismissed below.
            if (result != null && !result.equals("")) {
                mCouserInfoBean = GsonUtils.jsonToBean(result, CouserInfoBean.class);
                detalData();
            }
            if (loding != null) {
                loding.dismiss();
            }
        }
    }
    /**
     * Example: a first page of 7 items replaces the list and turns load-more off; 10 items keep it
     * on; a following load-more of 10 grows the list to 20. A failed code or empty page shows the
     * empty text on a first load and only stops load-more later.
     */
    public void detalData() {
        if (mCouserInfoBean.getReturnCode().equals("0000")) {
            no_net_Relayout.setVisibility(View.GONE);
            course_empty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            course_list.setVisibility(View.VISIBLE);
            if (mCouserInfoBean.getReturnData() != null && !mCouserInfoBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    // Empties the previous list object before the field is pointed at the reply's
                    // list.
                    couserInfoList.clear();
                    couserInfoList = mCouserInfoBean.getReturnData();
                    // A first page with fewer than 10 items is taken as the last one.
                    if (couserInfoList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    // Appending leaves the load-more state unchanged; only an empty later page
                    // turns it off.
                    couserInfoList.addAll(mCouserInfoBean.getReturnData());
                }
                // The adapter is created once per view; onDestroyView drops it, so the next reply
                // builds a new one and attaches it to the list.
                if (mCourseAdapter == null) {
                    mCourseAdapter = new CouserNewAdapter2(couserInfoList, this,lableId);
                    mListView.setAdapter(mCourseAdapter);
                } else {
                    // setData hands over the new list reference, which changes whenever a first
                    // page replaces couserInfoList.
                    mCourseAdapter.setData(couserInfoList,lableId);
                    mCourseAdapter.notifyDataSetChanged();
                }
            } else {
                if (isFirst) {
                    course_empty.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    course_list.setVisibility(View.GONE);
                } else {
                    setOnRefreshUpOrDown(false);
                }
            }
        } else {
            if (isFirst) {
                course_empty.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                course_list.setVisibility(View.GONE);
            } else {
                setOnRefreshUpOrDown(false);
            }
        }
        if (loding.isshow()) {
            loding.dismiss();
        }
    }

    /**
     * Ends both pull indicators; the argument decides whether scroll loading may continue.
     */
    private void setOnRefreshUpOrDown(boolean isRefrash) {
        course_list.onPullDownRefreshComplete();
        course_list.onPullUpRefreshComplete();
        course_list.setHasMoreData(isRefrash);
    }

    /**
     * position indexes couserInfoList. Checks run in this order: course withdrawn, network, login;
     * only when all pass is the player opened.
     */
    public void onItemClick(int position) {
        Log.e("aaabbb", "-0=0=0=0=0=0=000position==" + position);
        Log.e("aaabbb", "onItemClick: "+lableId );
        item = couserInfoList.get(position);
        // Stored before the checks, so it reflects the latest tap even when the checks stop here.
        TCtype = item.getLiveStatus();
        // 课程已下架
        if (item.getCourseStatus() != null && item.getCourseStatus().equals("0")) {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("该课程已下架");
            return;
        }
        if (CommonUtils.netUsable()) {
            // 已登录才能播放
            if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                if (loding != null) {
                    loding.showloading();
                }
                toTc();
            } else {
                toLogin();
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    public void toLogin() {
        // Cached after the first cast; the cast fails with ClassCastException if the host activity
        // is not a MainActivity.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        ToLoginUtils.toLogin(mainActivity);
    }

    /**
     * Status "1" opens LiveActivity with the course id as both identify and courseId; status "2"
     * opens the series player when lableId is "0", else the single VOD player, both with PLAY_TYPE
     * 5. Any other status opens nothing, but the dialog is still dismissed.
     */
    public void toTc() {
        Log.e("aaabbb", "-0=0=0=0=0=0=000TCtype==" + TCtype);
        if (TCtype.equals("1")) {
            Intent mIntent = new Intent(getActivity(), LiveActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("identify", item.getCourseId());
            bundle.putString("createRoom", "create");
            bundle.putString("courseId", item.getCourseId());
            mIntent.putExtra("live_url", item.getLiveUrl());
            mIntent.putExtra("PLAY_TYPE", 2);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        } else if (TCtype.equals("2")) {
            if(lableId!=null&&lableId.equals("0")){
                String clubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                Intent intent = new Intent(getActivity(), TCVodPlayerSeriesActivity.class);
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("lecturerId", item.getLecturerId());
                intent.putExtra("clubResponsibleId", clubResponsibleId);
                // Only the series player receives the purchase flag.
                intent.putExtra("isPurchase",item.getIsPurchase());
                intent.putExtra("PLAY_TYPE", 5);
                startActivity(intent);

            }else {
                String clubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("lecturerId", item.getLecturerId());
                intent.putExtra("clubResponsibleId", clubResponsibleId);
                intent.putExtra("PLAY_TYPE", 5);
                startActivity(intent);
            }
        }
        if (loding != null) {
            loding.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because ondestroy may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCourseAdapter != null) {
            mCourseAdapter = null;
        }
        if (mIsCanLiveUtils != null) {
            // Lets the helper release its own resources before the reference is dropped.
            mIsCanLiveUtils.ondestory();
            mIsCanLiveUtils = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_fenlei:
                Intent intent = new Intent(getActivity(), CouserFenleiActivity.class);
                startActivity(intent);
                break;
            case R.id.no_net_reload:
                // Reload retries the first page only when a network is present; otherwise it just
                // shows a toast.
                if (NetUtils.hasNetwork(getActivity())) {
                    requestData();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.live_faqi:
                // Starting a live session is left to IsCanLiveUtils.getData.
                if (mIsCanLiveUtils != null) {
                    mIsCanLiveUtils.getData();
                }
                break;
            case R.id.home_cousersearch_img:
                search();
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (mCourseAdapter != null) {
            mCourseAdapter = null;
        }
    }
    /**
     * The empty bundle makes onCreate read lableId as null.
     */
    public static CourseNewFragment2 newInstance() {
        CourseNewFragment2 fragment = new CourseNewFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    private void setOnClickSoftKeyboard() {
        home_searchcouser_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Other editor actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Reloads the first page with the current searchStr; the text of home_searchcouser_edt is not
     * read here.
     */
    public void search() {
        requestData();
    }
    /**
     * Teardown called from outside the lifecycle: it unregisters from EventBus, cancels the course
     * request through destroyHttp and clears the cached view, so the next onCreateView builds
     * everything again.
     */
    public void ondestroy() {
        Log.e("aaabbb", "zhixingdaozheli");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (couserInfoList != null) {
            couserInfoList.clear();
            couserInfoList = null;
        }
        if (mCouserInfoHttp != null) {
            mCouserInfoHttp.destroyHttp();
            mCouserInfoHttp = null;
        }
        mainActivity = null;
        rootView=null;
        mCouserInfoBean=null;
        mCourseAdapter = null;
    }
    /**
     * When getRefreshRBCourse is "yes", each listed course whose id matches getCourse_id gains one
     * live view, for example 41 becomes 42; the adapter is refreshed for any non-null event.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean exitAppCallbackBean) {
        if (exitAppCallbackBean != null) {
            if(exitAppCallbackBean.getRefreshRBCourse().equals("yes")){
                    for (CouserInfoBean.CouserInfoBeanData mCouserInfoBeanData : couserInfoList) {
                        if (exitAppCallbackBean.getCourse_id().equals(mCouserInfoBeanData.getCourseId())) {
                            mCouserInfoBeanData.setLiveViewsNumber(mCouserInfoBeanData.getLiveViewsNumber() + 1);
                        }
                    }
            }
            if (mCourseAdapter != null) {
                mCourseAdapter.notifyDataSetChanged();
            }
        }
    }

}
