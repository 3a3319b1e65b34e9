/*
 * Shows the introduction and the parts list of a series course inside the series player screen.
 * The outer fragment first posts a tag-table request and fills tableMap from the JSON array it
 * returns. Only then does it post the series-info request, using the course id from the launching
 * intent and the saved user id. That reply fills the header texts and a one-row lecturer list. The
 * nested fragment requests the series parts, pages them through a pull-to-refresh list, and on tap
 * hands the chosen part to the hosting player activity. Both fragments receive replies through
 * handleResult, told apart by request code, and release their requests in onDestroy.
 */
package com.talranix.xindai.activity.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.TcVodCourseIntroduceAdapter;
import com.talranix.xindai.bean.CourseBean;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.bean.CouserInfoSeriesBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoSeriesHttp;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IResultHandler so that both requests it creates report back to handleResult together
 * with their request code.
 */
public class TcVodCourseIntroduceSeriesFragment extends Fragment implements IResultHandler {

    private static final String TAG = "TcVodCourseIntroduceSer";
    private ListView tcvodintroduce_listView;
    private View headerView;
    private CouserInfoSeriesBean mCourseBean;
    private ImageView recored_introduce_img;
    private TextView recored_introduce_title, recored_introduce_number, recored_introduce_content;
    private TcVodCourseIntroduceAdapter mTcVodCourseIntroduceAdapter;
    private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list;
    public TextView recored_introduce;
    public TextView recored_introduce_learnnumber;
    public TextView recored_introduce_helpcontent;
    private CouserInfoSeriesHttp mCouserInfoMessageHttp;

    private List<CourseBean.CourseBeanList> mCourseBeanList;

    private SelectPeopleHttp mSelectPeopleHttp;
    /**
     * Code-to-value table filled from the tag reply. It is set to null in onDestroy, and
     * handleResult checks it for null, so a reply arriving after destroy changes nothing.
     */
    public Map<String, String> tableMap = new HashMap<String, String>();

    /**
     * Kept between calls: if the intent has no courseId extra, the previous value is sent, or null
     * on first use.
     */
    private String courseId;

    /**
     * Cast from getActivity() in onCreateView, so this fragment can only be hosted by
     * TCVodPlayerSeriesActivity; any other host throws ClassCastException there.
     */
    private TCVodPlayerSeriesActivity tcVodPlayerSeriesActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts the tag-table request. Its reply in handleResult is what starts requestData, so the
     * series info is never requested before the table has been filled. The request object is
     * created once and reused on later calls.
     */
    public void getTableName() {
        if (mSelectPeopleHttp == null) {
            mSelectPeopleHttp = new SelectPeopleHttp(this, RequestCode.SelectPeopleHttp);
        }
        mSelectPeopleHttp.setType("CLUB_COURSE");
        mSelectPeopleHttp.post();
    }

    /**
     * Needs an attached activity because it reads the launching intent; it is called from the
     * tag-table reply.
     */
    public void requestData() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (getActivity().getIntent().getStringExtra("courseId") != null) {
            courseId = getActivity().getIntent().getStringExtra("courseId");
        }

        if (mCouserInfoMessageHttp == null) {
            mCouserInfoMessageHttp = new CouserInfoSeriesHttp(this, RequestCode.CouserInfoSeriesHttp);
        }
        mCouserInfoMessageHttp.setSeriesCourseId(courseId);
        mCouserInfoMessageHttp.setClubResponsibleId(userId);
        mCouserInfoMessageHttp.post();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the root of the layout file are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_tcvodintroduce, null);
        tcVodPlayerSeriesActivity = (TCVodPlayerSeriesActivity) getActivity();
        tcvodintroduce_listView = (ListView) view.findViewById(R.id.tcvodintroduce_listView);
        tcvodintroduce_listView.setDividerHeight(0);
        // The header holds the label, series name and intro texts that the series-info reply fills
        // in.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tcvodintroduce_head, null);
        initHeadView();
        // Starts the request chain: the tag table first, then the series info.
        getTableName();

        return view;
    }

    public void initHeadView() {
        recored_introduce_img = (ImageView) headerView.findViewById(R.id.recored_introduce_img);
        recored_introduce_title = (TextView) headerView.findViewById(R.id.recored_introduce_title);
        recored_introduce_number = (TextView) headerView.findViewById(R.id.recored_introduce_number);
        recored_introduce_content = (TextView) headerView.findViewById(R.id.recored_introduce_content);
        recored_introduce = (TextView) headerView.findViewById(R.id.recored_introduce);
        recored_introduce_learnnumber = (TextView) headerView.findViewById(R.id.recored_introduce_learnnumber);
        recored_introduce_helpcontent = (TextView) headerView.findViewById(R.id.recored_introduce_helpcontent);
        // The header is added here, before detalData ever calls setAdapter; on older platform
        // versions ListView rejects addHeaderView once an adapter is set.
        tcvodintroduce_listView.addHeaderView(headerView);
    }

    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.CouserInfoSeriesHttp)) {
            Log.e("aaa", "课程简介==" + result);
            if (result != null && !result.equals("")) {
                mCourseBean = GsonUtils.jsonToBean(result, CouserInfoSeriesBean.class);
                // Needs the "0000" return code and a live tableMap. Any other code, or a reply
                // after onDestroy, leaves the header texts empty.
                if (mCourseBean != null && mCourseBean.getReturnCode().equals("0000") && tableMap != null) {
                    recored_introduce.setText(mCourseBean.getReturnData().getCourseLabelDesc());
                    recored_introduce_learnnumber.setText(mCourseBean.getReturnData().getSeriesName());
                    recored_introduce_helpcontent.setText(mCourseBean.getReturnData().getCourseIntro());
                    detalData();
                }
            }
        } else if (requestCode.equals(RequestCode.SelectPeopleHttp) && tableMap != null) {
            if (result != null && !result.equals("")) {
                JSONArray mJSONArray = JSONArray.parseArray(result);
                for (int j = 0; j < mJSONArray.size(); j++) {
                    String arrayString = mJSONArray.getString(j);
                    SelectPeopleBean mSelectPeopleBean = GsonUtils.jsonToBean(arrayString, SelectPeopleBean.class);
                    tableMap.put(mSelectPeopleBean.getCode(), mSelectPeopleBean.getValue());
                }
            }
            // Called even when the tag reply is null or empty, so the series info still loads with
            // an empty table.
            requestData();

        }

    }

    /**
     * Builds a single row from the lecturer name, intro and head fields of the series reply and
     * shows it through TcVodCourseIntroduceAdapter. A fresh list is made on each call, so a second
     * reply replaces the row rather than adding one. The adapter is created on the first
     * successful reply and only refreshed after that.
     */
    public void detalData() {
        list = new ArrayList<>();
        if (mCourseBean.getReturnCode().equals("0000") && mCourseBean.getReturnData() != null) {
            list.clear();

            CourseBean.CourseBeanList.ClubCourseGuestListBean bean=new CourseBean.CourseBeanList.ClubCourseGuestListBean();
            bean.setGuestName(mCourseBean.getReturnData().getLecturer());
            bean.setGuestIntro(mCourseBean.getReturnData().getLecturerIntro());
            bean.setGuestHead(mCourseBean.getReturnData().getLecturerHead());
            list.add(bean);
            if (mTcVodCourseIntroduceAdapter == null) {
                mTcVodCourseIntroduceAdapter = new TcVodCourseIntroduceAdapter(getActivity(), list);
                tcvodintroduce_listView.setAdapter(mTcVodCourseIntroduceAdapter);
            } else {
                mTcVodCourseIntroduceAdapter.setData(list);
                mTcVodCourseIntroduceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Releases the series-info request and drops the held references. A tag reply arriving after
     * this is skipped by the tableMap check in handleResult.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCouserInfoMessageHttp != null) {
            mCouserInfoMessageHttp.destroyHttp();
            mCouserInfoMessageHttp = null;

        }
        if (mCourseBeanList != null) {
            mCourseBeanList.clear();
            mCourseBeanList = null;
        }
        if(mCourseBean!=null){
            mCourseBean=null;
        }
        if(mTcVodCourseIntroduceAdapter!=null){
            mTcVodCourseIntroduceAdapter=null;
        }
        if(tableMap!=null){
            tableMap.clear();
            tableMap=null;
        }

    }

    /**
     * 历史课程
     */
    @SuppressLint("ValidFragment")
    public static class TcVodHistoryCourseFragment extends Fragment implements IResultHandler {

        /**
         * Pull-to-refresh wrapper whose inner ListView, mListView, shows the parts. No header
         * views are added to it, so click positions index couserInfoList directly.
         */
        private PullToRefreshListView course_list;
        /**
         * True while the next reply is a first page that replaces the list; false after a pull-up,
         * so that reply is appended instead.
         */
        private boolean isFirst;
        private ListView mListView;
        private String courseId;
        private CouserSeriesInfoItemHttp mCouserSeriesInfoItemHttp;
        private CouserInfoBean mCouserInfoBean;
        private TribeCourseSeriesAdapter mCourseAdapter;
        /**
         * Set through setActivity. detalData reads its tableMap and item taps call into it, so it
         * must be set before the first reply arrives.
         */
        private TCVodPlayerSeriesActivity mTCVodPlayerSeriesActivity;
        /**
         * The same list object is handed to the adapter. On a first page it is replaced by the
         * reply's own list, and load-more pages are appended into it.
         */
        private List<CouserInfoBean.CouserInfoBeanData> couserInfoList = new ArrayList<>();
        private String lecturerId;
        public String clubResponsibleId;
        private DialogLoading loding;
        public void setActivity(TCVodPlayerSeriesActivity mTCVodPlayerSeriesActivity) {
            this.mTCVodPlayerSeriesActivity = mTCVodPlayerSeriesActivity;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_vod_course, null);
            course_list = (PullToRefreshListView) view.findViewById(R.id.course_list);
            mListView = course_list.getRefreshableView();
            mListView.setDividerHeight(0);
            setRefreshData(course_list);
            // Load-more is triggered by scrolling to the end rather than by a pull gesture.
            course_list.setPullLoadEnabled(false);
            course_list.setScrollLoadEnabled(true);
            course_list.setChoiceMode();
            requestData();
            // The dialog is shown after the request is posted. handleResult dismisses it on any
            // reply, whatever its request code.
            loding = new DialogLoading(getActivity());
            loding.showloading();
            return view;
        }

        private void requestData() {
            // Keeps the previous courseId when the intent has no extra.
            if (getActivity().getIntent().getStringExtra("courseId") != null) {
                courseId = getActivity().getIntent().getStringExtra("courseId");
            }
            getCouserData();
        }

        public void getCouserData() {
            // Marks the coming reply as a first page; getCouserData serves both the initial load
            // and pull-down.
            isFirst = true;
            if (mCouserSeriesInfoItemHttp == null) {
                // Created once and shared with onPullUpToRefresh, which calls requestMore on this
                // same object.
                mCouserSeriesInfoItemHttp = new CouserSeriesInfoItemHttp(this, RequestCode.CouserInfoHttp);
            }
            mCouserSeriesInfoItemHttp.setSeriesCourseId(courseId);
            mCouserSeriesInfoItemHttp.requestFirst();
        }

        /**
         * 网络回调
         */
        @Override
        public void handleResult(String result, String requestCode) {
            if (requestCode.equals(RequestCode.CouserInfoHttp)) {
                Log.e("aaa", "课程信息==" + result);
                if (result != null && !result.equals("")) {
                    // The reply is parsed and handed to detalData only when it is non-empty; a
                    // null or empty reply leaves the list as it was.
                    mCouserInfoBean = GsonUtils.jsonToBean(result, CouserInfoBean.class);
                    detalData();
                    onItemClick();
                }
            }
            if (loding.isshow()) {
                loding.dismiss();
            }
        }

        /**
         * 处理响应数据
         */
        public void detalData() {
            if (mCouserInfoBean.getReturnCode().equals("0000")) {
                if (mCouserInfoBean.getReturnData() != null && !mCouserInfoBean.getReturnData().isEmpty()) {
                    // First page: fewer than 10 items ends both indicators and disables load-more.
                    // For example, 7 parts leads to setHasMoreData(false), while 10 parts only
                    // ends the pull-down indicator and keeps load-more available.
                    if (isFirst) {
                        // Takes the reply's list object itself, so the adapter and later appends
                        // share it.
                        couserInfoList = mCouserInfoBean.getReturnData();
                        if (couserInfoList.size() < 10) {
                            setOnRefreshUpOrDown(false);
                        } else {
                            course_list.onPullDownRefreshComplete();
                        }
                    } else {
                        // Appends a load-more page; setHasMoreData(true) was already set when the
                        // pull-up started.
                        couserInfoList.addAll(mCouserInfoBean.getReturnData());
                    }
                    if (mCourseAdapter == null) {
                        // Built on the first non-empty page, using the activity's tableMap rather
                        // than the outer fragment's.
                        mCourseAdapter = new TribeCourseSeriesAdapter(couserInfoList, mTCVodPlayerSeriesActivity.tableMap);
                        mListView.setAdapter(mCourseAdapter);
                    } else {
                        mCourseAdapter.setData(couserInfoList);
                        mCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or failed page after a load-more stops further loading. On a first
                    // load only the pull-down indicator is ended.
                    if (!isFirst) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        course_list.onPullDownRefreshComplete();
                    }
                }
            } else {
                if (!isFirst) {
                    setOnRefreshUpOrDown(false);
                } else {
                    course_list.onPullDownRefreshComplete();
                }
            }
            // The listener reads couserInfoList at tap time, so rows from appended pages can be
            // tapped without registering it again.
            onItemClick();
        }

        /**
         * 刷新数据的监听
         */
        public void setRefreshData(PullToRefreshListView view) {
            view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down reloads from the first page and replaces the list.
                    isFirst = true;
                    if (course_list != null && mListView != null) {
                        getCouserData();
                    }

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Set before requestMore so the coming reply is appended rather than replacing
                    // the list.
                    isFirst = false;
                    if (mCouserSeriesInfoItemHttp != null) {
                        mCouserSeriesInfoItemHttp.requestMore();
                    }
                    // Ends both indicators right away and keeps load-more enabled. detalData
                    // disables it later if the page comes back empty or failed.
                    setOnRefreshUpOrDown(true);
                }
            });
        }

        /**
         * 结束刷新并设置是否还有更多数据
         */
        private void setOnRefreshUpOrDown(boolean HasMoreData) {
            // Ends both indicators and sets whether reaching the end may load another page.
            course_list.onPullDownRefreshComplete();
            course_list.onPullUpRefreshComplete();
            course_list.setHasMoreData(HasMoreData);
        }

        /**
         * 点击事件
         */
        public void onItemClick() {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CouserInfoBean.CouserInfoBeanData couserInfoBeanData = couserInfoList.get(position);
                    Log.e(TAG, "onItemClick: "+String.valueOf(couserInfoList));
                    Log.e(TAG, "onItemClick: "+couserInfoBeanData);
                    // While the player activity's buy panel is visible, a tap only shows a toast;
                    // the highlight and the playing part stay unchanged.
                    if (TCVodPlayerSeriesActivity.rl_play_buy.getVisibility()==View.VISIBLE){
                        Toast.makeText(getActivity(),"请先购买课程!",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Moves the highlight before switching, so the tapped row is marked even when
                    // it is the part already playing.
                    mCourseAdapter.setDefSelect(position);
                    // Another part of the same series: the player stops and shows the cover, then
                    // takes the tapped part. The series itself is not loaded again.
                    if(!TCVodPlayerSeriesActivity.courseId.equals(couserInfoBeanData.getCourseId())){
                        mTCVodPlayerSeriesActivity.showCover();
                    }
                    mTCVodPlayerSeriesActivity.SwitchCourse(couserInfoBeanData);
                }
            });
        }

        @Override
        public void onDestroy() {
            // Releases the parts request and drops the adapter and host references.
            super.onDestroy();
            if (mCouserSeriesInfoItemHttp != null) {
                mCouserSeriesInfoItemHttp.destroyHttp();
                mCouserSeriesInfoItemHttp = null;
            }
            if(mCourseAdapter!=null){
                mCourseAdapter=null;

            }
            if(mTCVodPlayerSeriesActivity!=null){
                mTCVodPlayerSeriesActivity=null;
            }
        }
    }
}
