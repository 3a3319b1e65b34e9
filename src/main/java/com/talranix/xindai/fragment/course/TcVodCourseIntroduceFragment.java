/*
 * Shows a recorded course's introduction and the same lecturer's other courses inside the video
 * player screen. The outer fragment runs a fixed chain: creating its view requests the CLUB_COURSE
 * label table, the label response fills tableMap and then requests the course info, and the course
 * response fills the header texts and builds the lecturer/guest list. The nested fragment requests
 * a lecturer's course list, pages through it with pull-to-refresh, and on a click asks the host
 * player activity to switch to another course. Both fragments receive network responses through
 * handleResult and tell them apart by request code.
 */
package com.talranix.xindai.fragment.course;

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

import com.alibaba.fastjson.JSONArray;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.adapter.TcVodCourseIntroduceAdapter;
import com.talranix.xindai.adapter.TribeCourseAdapter;
import com.talranix.xindai.bean.CourseBean;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.bean.CouserInfoMessageBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoHttp;
import com.talranix.xindai.http.rquest.CouserInfoMessageHttp;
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
 * Both HTTP helpers report back through handleResult, so one callback handles the label table and
 * the course info in turn.
 */
public class TcVodCourseIntroduceFragment extends Fragment implements
        IResultHandler {
    private TextView recored_introduce_title, recored_introduce_number,
            recored_introduce_content;
    private ImageView recored_introduce_img;
    private TextView recored_introduce;
    private TextView recored_introduce_learnnumber;
    private TextView recored_introduce_helpcontent;
    private String courseId;
    private ListView tcvodintroduce_listView;
    private View headerView;
    /**
     * Holds the last parsed course-info response; detalData reads it, so it must be set before
     * detalData runs.
     */
    private CouserInfoMessageBean mCourseBean;
    /**
     * Created lazily and shared by setCouserId and requestData, so both send through the same
     * helper instance.
     */
    private CouserInfoMessageHttp mCourseHttp;
    private List<CourseBean.CourseBeanList> mCourseBeanList;
    private TcVodCourseIntroduceAdapter mTcVodCourseIntroduceAdapter;
    private SelectPeopleHttp mSelectPeopleHttp;

    /**
     * Posts a course-info request for the given id, using the stored user id as the club
     * responsible id. The result arrives in handleResult like any other course-info response.
     * Unlike requestData, this path ignores the activity's intent.
     */
    public void setCouserId(String courseId) {
        this.courseId = courseId;
        String userId = SpUtils.getInstance(BaseApplication.getInstance())
                .getUserId();
        if (mCourseHttp == null) {

            mCourseHttp = new CouserInfoMessageHttp(this,
                    RequestCode.CouserInfoMessageHttp);
        }
        mCourseHttp.setCourseId(courseId);
        mCourseHttp.setClubResponsibleId(userId);
        mCourseHttp.post();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests the label table of type CLUB_COURSE. Its response fills tableMap and then calls
     * requestData, so the course request always follows the label request and the label lookup has
     * data to use.
     */
    public void getTableName() {
        if (mSelectPeopleHttp == null) {
            mSelectPeopleHttp = new SelectPeopleHttp(this,
                    RequestCode.SelectPeopleHttp);
        }
        mSelectPeopleHttp.setType("CLUB_COURSE");
        mSelectPeopleHttp.post();
    }

    /**
     * A courseId extra in the activity's intent overrides any id set earlier through setCouserId.
     * Without that extra, the previous courseId is kept, even if it is still null. getActivity is
     * dereferenced here, so this needs the fragment to be attached.
     */
    public void requestData() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance())
                .getUserId();
        if (getActivity().getIntent().getStringExtra("courseId") != null) {
            courseId = getActivity().getIntent().getStringExtra("courseId");
        }

        if (mCourseHttp == null) {
            mCourseHttp = new CouserInfoMessageHttp(this,
                    RequestCode.CouserInfoMessageHttp);
        }
        mCourseHttp.setCourseId(courseId);
        mCourseHttp.setClubResponsibleId(userId);
        mCourseHttp.post();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root layout's params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_tcvodintroduce, null);
        tcvodintroduce_listView = (ListView) view
                .findViewById(R.id.tcvodintroduce_listView);
        tcvodintroduce_listView.setDividerHeight(0);

        // The header is inflated on its own and added through initHeadView, which needs
        // tcvodintroduce_listView to be assigned first. The adapter is set only later in
        // detalData, after the network response, so the header is added before setAdapter.
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_tcvodintroduce_head, null);
        initHeadView();
        // Starts the request chain: label table first, then course info.
        getTableName();

        return view;
    }

    public void initHeadView() {

        recored_introduce_img = (ImageView) headerView
                .findViewById(R.id.recored_introduce_img);
        recored_introduce_title = (TextView) headerView
                .findViewById(R.id.recored_introduce_title);
        recored_introduce_number = (TextView) headerView
                .findViewById(R.id.recored_introduce_number);
        recored_introduce_content = (TextView) headerView
                .findViewById(R.id.recored_introduce_content);
        recored_introduce = (TextView) headerView
                .findViewById(R.id.recored_introduce);
        recored_introduce_learnnumber = (TextView) headerView
                .findViewById(R.id.recored_introduce_learnnumber);
        recored_introduce_helpcontent = (TextView) headerView
                .findViewById(R.id.recored_introduce_helpcontent);
        tcvodintroduce_listView.addHeaderView(headerView);
    }

    /**
     * Maps label codes to display text from the label-table response. onDestroy nulls it, and
     * handleResult checks for null, so late responses skip the label handling and the view
     * updates.
     */
    public Map<String, String> tableMap = new HashMap<String, String>();

    /**
     * 网络请求返回数据处理
     */
    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.CouserInfoMessageHttp)) {// 课程简介
            Log.e("aaa", "课程简介==" + result);
            // An empty response returns early and leaves the header texts as they were.
            if (result == null || result.equals("")) {
                return;
            } else {
                mCourseBean = GsonUtils.jsonToBean(result,
                        CouserInfoMessageBean.class);
                if (mCourseBean != null) {
                    // Only return code "0000" updates the header; any other code is dropped
                    // silently.
                    if (mCourseBean.getReturnCode().equals("0000")) {
                        if (tableMap != null && mCourseBean.getReturnData() != null) {
                            // The course label is turned into a map key with String.valueOf, so
                            // label 3 looks up "3". If the key is missing, recored_introduce keeps
                            // its previous text.
                            if (tableMap.get(String.valueOf(mCourseBean
                                    .getReturnData().getCourseLabel())) != null) {
                                recored_introduce
                                        .setText("" + tableMap.get(String
                                                .valueOf(mCourseBean
                                                        .getReturnData()
                                                        .getCourseLabel())));
                            }
                            // The course name goes into the learnnumber view and the course intro
                            // into helpcontent, despite what the view ids suggest.
                            recored_introduce_learnnumber
                                    .setText("" + mCourseBean.getReturnData()
                                            .getCourseName());
                            recored_introduce_helpcontent
                                    .setText("" + mCourseBean.getReturnData()
                                            .getCourseIntro());

                            // The guest list is rebuilt only after the header texts are set, on
                            // the same successful response.
                            detalData();
                        }
                    }

                }

            }
        } else if (requestCode.equals(RequestCode.SelectPeopleHttp) && tableMap != null) {
            // Each array element is parsed as a SelectPeopleBean and stored as code to value, so a
            // repeated code keeps the last value. An empty result adds nothing.
            if (result != null && !result.equals("")) {
                JSONArray jsonpaner = JSONArray.parseArray(result);
                for (int i = 0; i < jsonpaner.size(); i++) {
                    SelectPeopleBean mPpleBean = GsonUtils.jsonToBean(
                            jsonpaner.getString(i), SelectPeopleBean.class);
                    tableMap.put(mPpleBean.getCode(), mPpleBean.getValue());
                }
            }
            // Called whether or not labels arrived, so the course info still loads without label
            // text.
            requestData();
        }

    }

    /**
     * Rebuilt on every detalData call and handed to the adapter.
     */
    private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list;

    /**
     * Builds the rows with the main lecturer first, made from the course's lecturer fields,
     * followed by any club guests. With two guests the list has three rows. The first call creates
     * and attaches the adapter; later calls swap in the new list and refresh.
     */
    public void detalData() {
        list = new ArrayList<CourseBean.CourseBeanList.ClubCourseGuestListBean>();
        if (mCourseBean.getReturnCode().equals("0000")) {
            if (mCourseBean.getReturnData() != null) {
                list.clear();
                CourseBean.CourseBeanList.ClubCourseGuestListBean mGuestListBean = new CourseBean.CourseBeanList.ClubCourseGuestListBean();
                mGuestListBean.setGuestName(mCourseBean.getReturnData()
                        .getLecturer());
                mGuestListBean.setGuestIntro(mCourseBean.getReturnData()
                        .getLecturerIntro());
                mGuestListBean.setGuestHead(mCourseBean.getReturnData()
                        .getLecturerHead());
                list.add(mGuestListBean);

                if (mCourseBean.getReturnData().getClubCourseGuestList() != null) {
                    list.addAll(mCourseBean.getReturnData()
                            .getClubCourseGuestList());
                }
                // The adapter is created once; later responses reuse it through setData.
                if (mTcVodCourseIntroduceAdapter == null) {
                    mTcVodCourseIntroduceAdapter = new TcVodCourseIntroduceAdapter(
                            getActivity(), list);
                    tcvodintroduce_listView
                            .setAdapter(mTcVodCourseIntroduceAdapter);
                } else {
                    mTcVodCourseIntroduceAdapter.setData(list);
                    mTcVodCourseIntroduceAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Releases the HTTP helper and drops the cached data. Nulling tableMap makes a late label
     * response fall through both branches, and makes a late course response stop before touching
     * the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCourseHttp != null) {
            mCourseHttp.destroyHttp();
            mCourseHttp = null;
        }
        if (mCourseBeanList != null) {
            mCourseBeanList.clear();
            mCourseBeanList = null;
        }
        if (mCourseBean != null) {
            mCourseBean = null;
        }
        if (mTcVodCourseIntroduceAdapter != null) {
            mTcVodCourseIntroduceAdapter = null;
        }
        if (tableMap != null) {
            tableMap.clear();
            tableMap = null;
        }
    }

    /**
     * Lists the lecturer's courses with paging. setActivity must be called before data arrives,
     * because detalData reads the activity's tableMap and the click handler calls back into the
     * activity.
     */
    @SuppressLint("ValidFragment")
    public static class TcVodHistoryCourseFragment extends Fragment implements
            IResultHandler {

        private ListView mListView;
        private PullToRefreshListView course_list;
        private TribeCourseAdapter mCourseAdapter;
        private CouserInfoBean mCouserInfoBean;
        private CouserInfoHttp mCourseHttp;
        private DialogLoading loding;
        /**
         * True for a first load or a pull-down refresh, false for load-more. detalData uses it to
         * choose between replacing and appending the list.
         */
        private boolean isFirst;
        private TCVodPlayerActivity mTCVodPlayerActivity;
        /**
         * Backs both the adapter and the click lookup by position, so the two stay aligned.
         */
        private List<CouserInfoBean.CouserInfoBeanData> couserInfoList = new ArrayList<CouserInfoBean.CouserInfoBeanData>();
        public String clubResponsibleId;
        private String lecturerId;

        public void setActivity(TCVodPlayerActivity mTCVodPlayerActivity) {
            this.mTCVodPlayerActivity = mTCVodPlayerActivity;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Sends the first request and then shows the loading dialog; handleResult dismisses it
            // if it is still showing.
            View view = inflater.inflate(R.layout.activity_vod_course, null);
            course_list = (PullToRefreshListView) view
                    .findViewById(R.id.course_list);
            mListView = course_list.getRefreshableView();
            mListView.setDividerHeight(0);
            setRefreshData(course_list);
            // 不需要上拉
            course_list.setPullLoadEnabled(false);
            // 滚动到底部时加载更多
            course_list.setScrollLoadEnabled(true);
            course_list.setChoiceMode();
            requestData();
            loding = new DialogLoading(getActivity());
            loding.showloading();

            return view;
        }

        /**
         * 加载数据
         */
        private void requestData() {
            // Intent extras override the ids only when they are present; otherwise earlier values
            // stay.
            if (getActivity().getIntent().getStringExtra("clubResponsibleId") != null) {
                clubResponsibleId = getActivity().getIntent().getStringExtra(
                        "clubResponsibleId");
            }
            if (getActivity().getIntent().getStringExtra("lecturerId") != null) {
                lecturerId = getActivity().getIntent()
                        .getStringExtra("lecturerId");
            }

            getCouserData();
        }

        // 给listview添加数据
        public void getCouserData() {
            // Resets to first-page mode and calls requestFirst with the lecturer id, so the
            // response replaces the list.
            isFirst = true;
            if (mCourseHttp == null) {
                mCourseHttp = new CouserInfoHttp(this, RequestCode.CouserInfoHttp);
            }
            mCourseHttp.setLecturerId(lecturerId);
            mCourseHttp.requestFirst();
        }

        /**
         * 网络请求返回数据处理
         */
        @Override
        public void handleResult(String result, String requestCode) {
            if (requestCode.equals(RequestCode.CouserInfoHttp)) {
                Log.e("aaa", "课程信息==" + result);
                // An empty result skips parsing, but the loading dialog below is still dismissed.
                if (result != null && !result.equals("")) {
                    mCouserInfoBean = GsonUtils.jsonToBean(result,
                            CouserInfoBean.class);
                    detalData();
                    onItemClick();
                }
            }
            if (loding.isshow()) {
                loding.dismiss();
            }
        }

        /**
         * 处理网络请求得到的数据
         */
        public void detalData() {
            // A first page replaces the list and decides whether paging continues. Fewer than 10
            // rows means no more pages: 7 rows sets hasMore false, while 10 rows sets it true so
            // the footer can load more. Later pages are appended.
            if (mCouserInfoBean.getReturnCode().equals("0000")) {
                if (mCouserInfoBean.getReturnData() != null
                        && !mCouserInfoBean.getReturnData().isEmpty()) {
                    if (isFirst) {
                        couserInfoList = mCouserInfoBean.getReturnData();
                        if (couserInfoList.size() < 10) {
                            setOnRefreshUpOrDown(false);
                        } else {
                            setOnRefreshUpOrDown(true);
                        }
                    } else {
                        couserInfoList.addAll(mCouserInfoBean.getReturnData());
                    }
                    if (mCourseAdapter == null) {
                        // The adapter gets the host activity's label map, so setActivity must
                        // already have been called.
                        mCourseAdapter = new TribeCourseAdapter(
                                couserInfoList, mTCVodPlayerActivity.tableMap);
                        mListView.setAdapter(mCourseAdapter);
                    } else {
                        mCourseAdapter.setData(couserInfoList);
                        mCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page or a non-success code while loading more ends paging. On a
                    // first load only the pull-down indicator is closed.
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

            // Each call sets a new listener that replaces the last one, so calling it again from
            // handleResult still leaves a single listener.
            onItemClick();
        }

        // 下拉刷新与上拉加载更多
        public void setRefreshData(PullToRefreshListView listView) {
            listView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            isFirst = true;
                            if (course_list != null && mListView != null) {
                                getCouserData();
                            }
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            isFirst = false;
                            if (mCourseHttp != null) {
                                mCourseHttp.requestMore();
                            }
                            setOnRefreshUpOrDown(true);
                        }
                    });
        }

        /**
         * 刷新listview
         */
        private void setOnRefreshUpOrDown(boolean hasMore) {
            course_list.onPullDownRefreshComplete();
            course_list.onPullUpRefreshComplete();
            course_list.setHasMoreData(hasMore);
        }

        /**
         * listview选中item监听
         */
        public void onItemClick() {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CouserInfoBean.CouserInfoBeanData infoBean = couserInfoList
                            .get(position);
                    // 不是同一门课程
                    if (!TCVodPlayerActivity.courserId.equals(infoBean
                            .getCourseId())) {
                        mTCVodPlayerActivity.startelsePanduan(infoBean.getCourseId());
                    }
                }
            });
        }

        /**
         * Releases the HTTP helper, closes an open loading dialog and drops the activity
         * reference, so later callbacks cannot reach it through this fragment.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mCourseHttp != null) {
                mCourseHttp.destroyHttp();
                mCourseHttp = null;
            }
            if (mCourseAdapter != null) {
                mCourseAdapter = null;
            }
            if (loding != null && loding.isshow()) {
                loding.dismiss();
            }
            if (mTCVodPlayerActivity != null) {
                mTCVodPlayerActivity = null;
            }

        }

    }

}
