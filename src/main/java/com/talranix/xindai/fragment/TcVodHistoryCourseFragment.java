/*
 * Lists the lecturer's courses in a pull-to-refresh list and switches the player activity to a
 * course when a different one is tapped. onCreateView reads lecturer and club ids from the
 * activity intent, requests the first page and shows a loading dialog that any reply dismisses.
 * Replies go through handleResult to detalData, which replaces the list on a first page or refresh
 * and appends on load-more, as chosen by the isFirst flag. setActivity must be called before data
 * arrives, because the adapter takes the activity's tableMap and clicks call back into that
 * activity.
 */
package com.talranix.xindai.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.adapter.TribeCourseAdapter;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史课程
 */

@SuppressLint("ValidFragment")
public class TcVodHistoryCourseFragment extends Fragment implements
        IResultHandler {
    private CouserInfoBean mCouserInfoBean;
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList = new ArrayList<>();
    private PullToRefreshListView course_list;
    private ListView mListView;
    private TribeCourseAdapter mCourseAdapter;
    private CouserInfoHttp mCourseHttp;
    /**
     * True for a first-page or pull-down request, false for load-more; detalData uses it to decide
     * between replacing and appending.
     */
    private boolean isFirst;
    public String clubResponsibleId;
    private String lecturerId;
    private TCVodPlayerActivity mTCVodPlayerActivity;
    private DialogLoading loding;

    /**
     * Needed before the first reply, since detalData and item clicks dereference this activity.
     */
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
        View rootView = inflater.inflate(R.layout.activity_vod_course, null);
        course_list = (PullToRefreshListView) rootView
                .findViewById(R.id.course_list);
        mListView = course_list.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(course_list);
        course_list.setPullLoadEnabled(false);
        course_list.setScrollLoadEnabled(true);
        requestData();
        loding = new DialogLoading(getActivity());
        // Any reply to handleResult dismisses it, whether it succeeds or fails.
        loding.showloading();
        return rootView;
    }



    /**
     * 请求课程接口
     */
    private void requestData() {
        // Intent extras override earlier values only when present; only lecturerId is passed on to
        // the request.
        if (getActivity().getIntent().getStringExtra("clubResponsibleId") != null) {
            clubResponsibleId = getActivity().getIntent().getStringExtra("clubResponsibleId");
        }
        if (getActivity().getIntent().getStringExtra("lecturerId") != null) {
            lecturerId = getActivity().getIntent().getStringExtra("lecturerId");
        }
        getCouserData();
    }

    /**
     * 请求列表
     */
    public void getCouserData() {
        // Marks the coming reply as a first page so detalData replaces rather than appends.
        isFirst = true;
        if (mCourseHttp == null) {
            mCourseHttp = new CouserInfoHttp(this, RequestCode.CouserInfoHttp);
        }
        mCourseHttp.setLecturerId(lecturerId);
        // requestFirst starts from the first page; onPullUpToRefresh later calls requestMore on
        // the same object for the following pages.
        mCourseHttp.requestFirst();
    }


    @Override
    public void handleResult(String result, String code) {
        if (code.equals(RequestCode.CouserInfoHttp)) {
            Log.e("aaa", "课程信息==" + result);
            if (result != null && !result.equals("")) {
                mCouserInfoBean = GsonUtils.jsonToBean(result, CouserInfoBean.class);
                detalData();
                onItemClick();
            }
        }
        // Runs for every reply code and also for empty results, so the dialog closes even when
        // nothing is parsed.
        if(loding.isshow()) {
            loding.dismiss();
        }
    }


    /**
     * 数据解析
     */
    public void detalData() {
        if (mCouserInfoBean.getReturnCode().equals("0000")) {
            if (mCouserInfoBean.getReturnData() != null && !mCouserInfoBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    // The parsed list becomes the adapter's list itself; later appends change it
                    // in place.
                    couserInfoList = (mCouserInfoBean.getReturnData());
                    // A first page with fewer than 10 entries, for example 7, turns further
                    // loading off; 10 or more leaves it on.
                    if (couserInfoList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    couserInfoList.addAll(mCouserInfoBean.getReturnData());
                }

                if (mCourseAdapter == null) {
                    mCourseAdapter = new TribeCourseAdapter(couserInfoList, mTCVodPlayerActivity.tableMap);
                    mListView.setAdapter(mCourseAdapter);
                } else {
                    mCourseAdapter.setData(couserInfoList);
                    mCourseAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty or failed load-more marks the end of data; on a first page only the
                // pull-down indicator is stopped and the previous rows stay.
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
        // Item clicks read couserInfoList at tap time, so setting the listener again just replaces
        // it with an equivalent one.
        onItemClick();
    }

    /**
     * 上拉下拉刷新
     *
     * @param pullListview 刷新控件
     */
    public void setRefreshData(PullToRefreshListView pullListview) {
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (course_list != null && mListView != null) {
                    getCouserData();

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                if (mCourseHttp != null) {
                    mCourseHttp.requestMore();
                }
                // The indicators are stopped and more-data is turned on right away, before the
                // reply; detalData may turn it off when the next page comes back empty.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * 结束刷新并设置是否还有更多数据
     */
    private void setOnRefreshUpOrDown(boolean isOK) {
        course_list.onPullDownRefreshComplete();
        course_list.onPullUpRefreshComplete();
        course_list.setHasMoreData(isOK);
    }

    public void onItemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes couserInfoList directly; the click switches course only
                // when the tapped id differs from the activity's static current course id.
                CouserInfoBean.CouserInfoBeanData moreinfo = couserInfoList.get(position);
                if(!TCVodPlayerActivity.courserId.equals(moreinfo.getCourseId())) {
                    mTCVodPlayerActivity.startelsePanduan(moreinfo.getCourseId());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the request, closes a still-visible dialog, and drops the adapter and activity
        // references.
        if (mCourseHttp != null) {
            mCourseHttp.destroyHttp();
            mCourseHttp = null;
        }
        if (loding != null && loding.isshow()) {
            loding.dismiss();
        }
        if (mCourseAdapter != null) {
            mCourseAdapter = null;
        }
        if (mTCVodPlayerActivity != null) {
            mTCVodPlayerActivity = null;
        }
    }
}
