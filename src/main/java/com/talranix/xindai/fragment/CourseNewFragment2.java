/*
 * Shows the courses of one label in a pull-to-refresh list and opens the chosen course in a
 * player. Pages come from CouserInfoHttp, filtered by the label id in the arguments, the stored
 * user id and the search keyword. The isFirst flag is set before each request, and detalData reads
 * it to decide whether a reply replaces the list or is appended to it. A pull-down first fetches
 * the labels again; the parent CouserFragment then either lets this list reload or rebuilds every
 * tab. Both kinds of reply arrive through handleResult and are told apart by their request code.
 */
package com.talranix.xindai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.activity.CouserFenleiActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.CouserNewAdapter2;
import com.talranix.xindai.adapter.CouserSelectAdapter;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.bean.CouserInfoBean;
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
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**直播课界面页面
 */
public class CourseNewFragment2 extends Fragment implements IResultHandler, View.OnClickListener {
    /**
     * True for a first-page load (requestData and pull-down) and false after a pull-up; detalData
     * uses it to choose between replacing and appending, and to decide whether an empty reply
     * shows the empty view.
     */
    private boolean isFirst;
    private PullToRefreshListView course_list;
    private ListView mListView;
    private CouserNewAdapter2 mCourseAdapter;
    /**
     * Set in onCreate from the "lableId" argument; if the arguments lack that key, getString
     * returns null and replaces this empty default. It is sent with every course request and
     * handed to the adapter.
     */
    public String lableId = "";
    private View rootView;
    private TextView course_empty;
    private DialogLoading loding;
    private MainActivity mainActivity;
    private IsCanLiveUtils mIsCanLiveUtils;
    private CouserFragment mCourseFragment;
    private RelativeLayout no_net_Relayout;
    private TextView no_net_reload;
    private LinearLayout live_fenlei;
    private RecyclerView live_fenleilistview;
    private EditText home_searchcouser_edt;
    private CouserSelectAdapter mCouserSelectAdapter;
    private ImageView home_cousersearch_img;
    private ImageView live_faqi;
    private LinearLayout course_Layout;

    /**
     * The bundle is empty, so onCreate reads null into lableId; CouserFragment builds its tabs
     * with new and a bundle that holds "lableId" instead.
     */
    public static CourseNewFragment2 newInstance() {
        CourseNewFragment2 fragment = new CourseNewFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lableId = getArguments().getString("lableId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so the views and listeners are set up only once and later calls
        // return the same view; ondestroy clears it so that the next call inflates a fresh one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course, null);
            home_cousersearch_img = (ImageView) rootView.findViewById(R.id.home_cousersearch_img);
            home_cousersearch_img.setOnClickListener(this);
            mIsCanLiveUtils = new IsCanLiveUtils(getActivity());
            live_fenleilistview = (RecyclerView) rootView.findViewById(R.id.live_fenleilistview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            home_searchcouser_edt = (EditText) rootView.findViewById(R.id.home_searchcouser_edt);
            // Must run after home_searchcouser_edt is looked up, because it attaches its listener
            // to that box.
            setOnClickSoftKeyboard();
            //让RecyclerView横向滑动
            live_fenleilistview.setLayoutManager(layoutManager);
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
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
            setRefreshData(course_list);
            // Loading more is started by scrolling to the end of the list rather than by pulling
            // up from the bottom edge.
            course_list.setPullLoadEnabled(false);
            course_list.setScrollLoadEnabled(true);
            loding = new DialogLoading(getActivity());
            // With a network the first page is requested at once; without one the no-network panel
            // is shown and its reload button retries later.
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

    /**请求服务器数据，获取课程分类标签
     */
    public void getCouserLable() {
        // The request object is created once and reused for every later label fetch.
        if (mCouserLableHttp == null) {
            mCouserLableHttp = new CouserLableHttp(this, RequestCode.CouserLableHttp);
        }
        mCouserLableHttp.post();
    }

    /**
     * Gives access to the parent's search box, countParent and label reload; handleResult
     * dereferences it after a pull-down.
     */
    public void setCourseFragment(CouserFragment courseFragment) {
        this.mCourseFragment = courseFragment;
    }

    public void setRefreshData(PullToRefreshListView pullListview) {
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from the first page and copies the parent's search text, so
                // the reload uses the keyword that is shown now. It fetches labels rather than
                // courses, and handleResult picks the next step.
                isFirst = true;
                if (course_list != null && mListView != null) {
                    if (mCourseFragment != null && mCourseFragment.home_searchcouser_edt != null) {
                        searchStr = mCourseFragment.home_searchcouser_edt.getText().toString();
                    }
                    getCouserLable();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as a later page to append. The indicators are ended at once with
                // more data allowed, and detalData may turn that off when the page is empty.
                isFirst = false;
                if (mCouserInfoHttp != null) {
                    mCouserInfoHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }
        });
    }

    private CouserInfoHttp mCouserInfoHttp;
    private CouserLableHttp mCouserLableHttp;
    private CourseLableBean mCourseLableBean;
    private CouserInfoBean mCouserInfoBean;
    public String lishi = "";
    public String searchStr = "";
    /**
     * Always a first-page load: the label, user id and current searchStr are set on the reused
     * request before requestFirst.
     */
    public void requestData() {

        isFirst = true;
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mCouserInfoHttp == null) {
            mCouserInfoHttp = new CouserInfoHttp(this, RequestCode.CouserInfoHttp);
        }
        mCouserInfoHttp.setLableId(lableId);
        mCouserInfoHttp.setClubResponsibleId(userId);
        mCouserInfoHttp.setKeyword(searchStr);
        mCouserInfoHttp.requestFirst();
    }

    private String TCtype = "";

    @Override
    public void handleResult(String result, String code) {
        // The label reply is only used to compare its count with the parent's. The course reply
        // goes to detalData.
        if (code.equals(RequestCode.CouserLableHttp)) {
            if (result != null && !result.equals("")) {
                mCourseLableBean = GsonUtils.jsonToBean(result, CourseLableBean.class);
                if (mCourseLableBean.getReturnCode().equals("0000")) {
                    no_net_Relayout.setVisibility(View.GONE);
                    if (mCourseLableBean != null && mCourseLableBean.getReturnData() != null) {
                        // mCourseFragment must be non-null here, so setCourseFragment has to be
                        // called before any pull-down. If the label count still matches the
                        // parent's, only this tab reloads. Otherwise the parent refetches the
                        // labels and rebuilds all tabs.
                        if (mCourseFragment.countParent == mCourseLableBean.getReturnData().size()) {
                            requestData();
                        } else {
                            mCourseFragment.getCouserLable();
                            setOnRefreshUpOrDown(true);
                        }
                    }
                } else {
                    // A reply whose code is not "0000", or an empty reply, only ends the refresh
                    // indicators and leaves the list as it is.
                    setOnRefreshUpOrDown(true);
                }
            } else {
                setOnRefreshUpOrDown(true);
            }
        } else if (code.equals(RequestCode.CouserInfoHttp)) {
            // An empty course reply skips detalData but still dismisses the loading dialog.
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
     * Shared with the adapter, and onItemClick reads rows from it by position, so the two must
     * stay in step.
     */
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList = new ArrayList<>();

    /**
     * Example: a first reply with 7 items replaces the list and turns off further loading because
     * 7 < 10, while one with 10 items keeps scroll-loading on. A later page is appended, and an
     * empty later page turns loading off. A reply whose code is not "0000" is treated like an
     * empty one.
     */
    public void detalData() {

        if (mCouserInfoBean.getReturnCode().equals("0000")) {
            no_net_Relayout.setVisibility(View.GONE);
            course_empty.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            course_list.setVisibility(View.VISIBLE);
            if (mCouserInfoBean.getReturnData() != null && !mCouserInfoBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    couserInfoList.clear();
                    // The field now points to the reply's own list, so the clear empties only the
                    // previous list, and later pages are added into this new one.
                    couserInfoList = mCouserInfoBean.getReturnData();
                    if (couserInfoList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    couserInfoList.addAll(mCouserInfoBean.getReturnData());
                }
                // The adapter is built on the first non-empty reply and after that only gets the
                // new list and a redraw.
                if (mCourseAdapter == null) {
                    mCourseAdapter = new CouserNewAdapter2(couserInfoList, this, lableId);
                    mListView.setAdapter(mCourseAdapter);
                } else {
                    mCourseAdapter.setData(couserInfoList, lableId);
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
     * Ends both the pull-down and the pull-up animation. isOK sets whether scrolling to the end
     * may fetch another page.
     */
    private void setOnRefreshUpOrDown(boolean isOK) {
        course_list.onPullDownRefreshComplete();
        course_list.onPullUpRefreshComplete();
        course_list.setHasMoreData(isOK);
    }

    private CouserInfoBean.CouserInfoBeanData item;

    /**
     * The row is looked up in couserInfoList, and it and its live status are kept in fields for
     * toTc. Without a usable network only a toast is shown; without a stored member phone the user
     * is sent to the login page.
     */
    public void onItemClick(int position) {
        item = couserInfoList.get(position);
        TCtype = item.getLiveStatus();
        if (CommonUtils.netUsable()) {
            if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() == null || SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                toLogin();
            } else {
                if (loding != null) {
                    loding.showloading();
                }
                toTc();
            }
        } else {
            ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
        }
    }

    /**
     * The cast means this fragment must be hosted by MainActivity. It switches that activity to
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
     * Status "1" opens LiveActivity with the course id and live URL. Status "2" opens
     * TCVodPlayerActivity with the course, lecturer and user ids. Any other status opens nothing,
     * and in every case the loading dialog is dismissed.
     */
    public void toTc() {
        if (TCtype.equals("1")) {//直播
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("identify", item.getCourseId());
            bundle.putString("createRoom", "create");
            bundle.putString("courseId", item.getCourseId());
            intent.putExtra("live_url", item.getLiveUrl());
            intent.putExtra("PLAY_TYPE", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (TCtype.equals("2")) {//录播
            String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            Intent intent = new Intent(getActivity(), TCVodPlayerActivity.class);
            intent.putExtra("courseId", item.getCourseId());
            intent.putExtra("lecturerId", item.getLecturerId());
            intent.putExtra("clubResponsibleId", userId);
            intent.putExtra("PLAY_TYPE", 5);
            startActivity(intent);
        }

        if (loding != null) {
            loding.dismiss();
        }
    }

    /**
     * Releases the adapter and tells IsCanLiveUtils to tear down before dropping it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCourseAdapter != null) {
            mCourseAdapter = null;
        }
        if (mIsCanLiveUtils != null) {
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
        Intent intent;
        switch (v.getId()) {
            case R.id.home_cousersearch_img: {
                // Takes the text from this fragment's own search box, while a pull-down takes it
                // from the parent's box.
                searchStr = home_searchcouser_edt.getText().toString();
                search();
                break;
            }
            case R.id.live_faqi: {
                if (mIsCanLiveUtils != null) {
                    mIsCanLiveUtils.getData();
                }
                break;
            }
            //点击分类
            case R.id.live_fenlei: {
                intent = new Intent(getActivity(), CouserFenleiActivity.class);
                startActivity(intent);
                break;
            }

            // Retries the course list for this label only, and shows a toast when there is still
            // no network.
            case R.id.no_net_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    requestData();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            default:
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

    private void setOnClickSoftKeyboard() {
        home_searchcouser_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = home_searchcouser_edt.getText().toString();
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reloads the first page with whatever searchStr holds; CouserFragment sets searchStr before
     * it calls this method.
     */
    public void search() {
        requestData();
    }

    /**
     * Not a lifecycle callback: CouserFragment.initTabLayout calls it on each old tab before
     * discarding it. It drops the list, destroys the course request and clears rootView so that a
     * later onCreateView inflates again.
     */
    public void ondestroy() {
        android.util.Log.e("aaabbb", "zhixingdaozheli");
        if (couserInfoList != null) {
            couserInfoList.clear();
            couserInfoList = null;
        }
        if (mCouserInfoHttp != null) {
            mCouserInfoHttp.destroyHttp();
            mCouserInfoHttp = null;
        }
        mainActivity = null;
        rootView = null;
        mCouserInfoBean = null;
        mCourseAdapter = null;
    }
}
