/*
 * Shows a course's introduction: a header with the course label, name and intro text, followed by
 * a list whose first row is the lecturer and whose other rows are the guests. Loading runs in two
 * steps through handleResult. onCreateView adds the header and requests the label table. That
 * reply fills tableMap and then triggers the course request, so label codes can be resolved once
 * the course arrives. setCouserId can post the course request directly for another id. onDestroy
 * releases the course request and nulls tableMap, which makes both reply branches do nothing for
 * late responses.
 */
package com.talranix.xindai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.TcVodCourseIntroduceAdapter;
import com.talranix.xindai.bean.CourseBean;
import com.talranix.xindai.bean.CouserInfoMessageBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserInfoMessageHttp;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程简介
 */
public class TcVodCourseIntroduceFragment extends Fragment implements IResultHandler {

    private ListView tcvodintroduce_listView;
    private ImageView recored_introduce_img;
    private TextView recored_introduce_title;
    private TextView recored_introduce_number;
    private TextView recored_introduce_content;
    private TextView recored_introduce_learnnumber;
    private TextView recored_introduce_helpcontent;
    private TextView recored_introduce;
    private String courseId;
    private View headerView;
    private CouserInfoMessageHttp mCourseHttp;
    private CouserInfoMessageBean mCourseBean;
    private List<CourseBean.CourseBeanList> mCourseBeanList;
    private TcVodCourseIntroduceAdapter mTcVodCourseIntroduceAdapter;
    /**
     * Maps a label code to its display text and is filled from the label reply. It must be filled
     * before the course reply arrives for the label header to show text; null means the fragment
     * was destroyed.
     */
    public Map<String, String> tableMap = new HashMap<>();
    /**
     * Rows for the adapter, rebuilt on every successful course reply: the lecturer first, then any
     * guests.
     */
    private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list;
    private SelectPeopleHttp mSelectPeopleHttp;


    /**
     * 请求课程信息
     *
     * @param courseId
     */
    public void setCouserId(String courseId) {
        // Stores the id so later requestData calls use it too, though requestData replaces it
        // whenever the activity intent carries a courseId extra.
        this.courseId = courseId;
        String personnelId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // One request object is kept and reused; both setCouserId and requestData create it
        // lazily, so either can run first.
        if (mCourseHttp == null) {
            mCourseHttp = new CouserInfoMessageHttp(TcVodCourseIntroduceFragment.this, RequestCode.CouserInfoMessageHttp);
        }
        mCourseHttp.setCourseId(courseId);
        mCourseHttp.setClubResponsibleId(personnelId);
        mCourseHttp.post();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Asks for the CLUB_COURSE code table; its reply is handled under RequestCode.SelectPeopleHttp
     * and is what starts the course request.
     */
    public void getTableName() {
        if (mSelectPeopleHttp == null) {
            mSelectPeopleHttp = new SelectPeopleHttp(this, RequestCode.SelectPeopleHttp);
        }
        mSelectPeopleHttp.setType("CLUB_COURSE");
        mSelectPeopleHttp.post();
    }

    /**
     * 请求接口
     */
    public void requestData() {
        String personnelId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The intent extra wins over an id given earlier through setCouserId; with no extra, the
        // stored id is sent, which may still be null.
        if (getActivity().getIntent().getStringExtra("courseId") != null) {
            courseId = getActivity().getIntent().getStringExtra("courseId");
        }
        if (mCourseHttp == null) {
            mCourseHttp = new CouserInfoMessageHttp(TcVodCourseIntroduceFragment.this, RequestCode.CouserInfoMessageHttp);
        }
        mCourseHttp.setCourseId(courseId);
        mCourseHttp.setClubResponsibleId(personnelId);
        mCourseHttp.post();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tcvodintroduce, null);
        tcvodintroduce_listView = (ListView) rootView.findViewById(R.id.tcvodintroduce_listView);
        tcvodintroduce_listView.setDividerHeight(0);
        // The header is inflated separately and attached in initHeadView before any adapter is
        // set; on older Android versions a header added after setAdapter is rejected.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tcvodintroduce_head, null);
        initHeadView();
        // Starts the load chain: the label table comes first, and course details are requested
        // only after that reply.
        getTableName();
        return rootView;
    }


    public void initHeadView() {
        recored_introduce_img = (ImageView) headerView.findViewById(R.id.recored_introduce_img);
        recored_introduce_title = (TextView) headerView.findViewById(R.id.recored_introduce_title);
        recored_introduce_number = (TextView) headerView.findViewById(R.id.recored_introduce_number);
        recored_introduce_content = (TextView) headerView.findViewById(R.id.recored_introduce_content);
        recored_introduce = (TextView) headerView.findViewById(R.id.recored_introduce);
        recored_introduce_learnnumber = (TextView) headerView.findViewById(R.id.recored_introduce_learnnumber);
        recored_introduce_helpcontent = (TextView) headerView.findViewById(R.id.recored_introduce_helpcontent);
        // The header becomes list position 0, so adapter rows start at position 1.
        tcvodintroduce_listView.addHeaderView(headerView);
    }


    @Override
    public void handleResult(String result, String code) {
        if (code.equals(RequestCode.CouserInfoMessageHttp)) {
            Log.e("aaa", "课程简介==" + result);
            if (result == null || result.equals("")) {
                return;
            }
            mCourseBean = GsonUtils.jsonToBean(result, CouserInfoMessageBean.class);
            // Only a returnCode of 0000 updates the header; other codes or unparsable JSON leave
            // the views as they were.
            if (mCourseBean != null && mCourseBean.getReturnCode().equals("0000")) {
                if(tableMap!=null) {
                    // The label is converted with String.valueOf to match the map's string keys;
                    // an unknown code leaves the label text as it was.
                    if (tableMap.get(String.valueOf(mCourseBean.getReturnData().getCourseLabel())) != null) {
                        recored_introduce.setText("" + tableMap.get(String.valueOf(mCourseBean.getReturnData().getCourseLabel())));
                    }
                    // This view shows the course name and the next one shows the intro; the
                    // empty-string prefix turns a null value into the text "null" instead of
                    // failing.
                    recored_introduce_learnnumber.setText("" + mCourseBean.getReturnData().getCourseName());
                    recored_introduce_helpcontent.setText("" + mCourseBean.getReturnData().getCourseIntro());
                    detalData();
                }
            }
        } else if (code.equals(RequestCode.SelectPeopleHttp)) {
            if (tableMap == null) {
                return;
            }
            // Each array element is parsed on its own into a code/value pair; a later duplicate
            // code overwrites an earlier one.
            if (result != null && !result.equals("")) {
                JSONArray json = JSONArray.parseArray(result);
                for (int i = 0; i < json.size(); i++) {
                    SelectPeopleBean mSelectPeopleBean = GsonUtils.jsonToBean(json.getString(i), SelectPeopleBean.class);
                    tableMap.put(mSelectPeopleBean.getCode(), mSelectPeopleBean.getValue());
                }
            }
            // Runs even when the reply is empty, so the course still loads when no labels are
            // available.
            requestData();
        }
    }


    public void detalData() {
        // A fresh list is built each time, so repeated replies replace the rows rather than add to
        // them. For example, a course with two guests yields three rows: the lecturer, then the
        // two guests.
        list = new ArrayList<>();
        if (mCourseBean.getReturnCode().equals("0000")) {
            if (mCourseBean.getReturnData() != null) {
                list.clear();

                // The lecturer is always wrapped as a guest-shaped entry and put first, even when
                // its fields are null.
                CourseBean.CourseBeanList.ClubCourseGuestListBean mClubCourseGuestListBean = new CourseBean.CourseBeanList.ClubCourseGuestListBean();
                mClubCourseGuestListBean.setGuestName(mCourseBean.getReturnData().getLecturer());
                mClubCourseGuestListBean.setGuestIntro(mCourseBean.getReturnData().getLecturerIntro());
                mClubCourseGuestListBean.setGuestHead(mCourseBean.getReturnData().getLecturerHead());
                list.add(mClubCourseGuestListBean);
                //嘉宾信息
                if (mCourseBean.getReturnData().getClubCourseGuestList() != null) {
                    list.addAll(mCourseBean.getReturnData().getClubCourseGuestList());
                }
                // The adapter is created and bound once; later replies hand it the new list and
                // refresh it.
                if (mTcVodCourseIntroduceAdapter == null) {
                    mTcVodCourseIntroduceAdapter = new TcVodCourseIntroduceAdapter(getActivity(), list);
                    tcvodintroduce_listView.setAdapter(mTcVodCourseIntroduceAdapter);
                } else {
                    mTcVodCourseIntroduceAdapter.setData(list);
                    mTcVodCourseIntroduceAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the request so its replies stop after destruction. tableMap is set to null
        // below, so any reply still delivered is ignored by both branches of handleResult.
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
}
