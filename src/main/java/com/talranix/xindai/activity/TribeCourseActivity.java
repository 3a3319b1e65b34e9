/*
 * Lists the courses of one category in a pull-to-refresh list and opens the video player for a
 * tapped course. The category id, code and header title come from intent extras; requestData sends
 * the first-page request, and handleResult parses each reply and passes it to detalData. The
 * isFirst flag is set before each request and tells detalData whether a reply replaces the list
 * (first page or pull-down) or is appended to it (next page). setOnRefreshUpOrDown closes both
 * refresh indicators and records whether more pages may follow. onDestroy drops the dialog, list
 * and adapter and tears down the request helper.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.TCVodPlayerActivity;
import com.talranix.xindai.adapter.FenleiCouserAdapter;
import com.talranix.xindai.bean.FenleiCouserBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.FenLeiCouserHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 描述: 课程列表
 */
public class TribeCourseActivity extends Activity implements View.OnClickListener, IResultHandler {

    private TextView title;
    private ImageView back;
    private String typeId;
    private String titleStr;
    private PullToRefreshListView pullListView;
    private ListView mListView;
    private DialogLoading mDialogLoading;
    private FenLeiCouserHttp mFenLeiCouserHttp;
    private FenleiCouserBean mFenleiCouserBean;
    private List<FenleiCouserBean.FenleiCouserData> mCourseBeanList;
    private FenleiCouserAdapter mFenleiCouserAdapter;
    private String code;
    /**
     * True while the pending reply is for the first page. detalData reads it to choose between
     * replacing and appending the list, and to decide whether a failing return code ends paging.
     */
    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tribecourse);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        pullListView = (PullToRefreshListView) findViewById(R.id.activity_tribecourse_pullview);
        mListView = pullListView.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(pullListView);
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        mDialogLoading = new DialogLoading(this);
        // Stays visible until a reply with this screen's tag arrives; handleResult dismisses it
        // whether or not the reply parsed.
        mDialogLoading.showloading();

        initData();
    }

    /**
     * Each extra is optional. A missing typeId or code leaves that field null, and the null is
     * handed to the request helper unchanged. A missing title falls back to the default header
     * text. The first request is sent in every case.
     */
    public void initData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("typeId") != null) {
                typeId = getIntent().getStringExtra("typeId");
            }
            if (getIntent() != null && getIntent().getStringExtra("code") != null) {
                code = getIntent().getStringExtra("code");
            }
            if (getIntent() != null && getIntent().getStringExtra("title") != null) {
                titleStr = getIntent().getStringExtra("title");
                title.setText(titleStr + "");
            } else {
                title.setText("课程");
            }
        }
        requestData();
    }

    /**
     * Pull-down refresh also calls this. The helper is created once and reused, and requestFirst
     * asks again for the first page, so the reply replaces the list.
     */
    private void requestData() {
        isFirst = true;
        if (mFenLeiCouserHttp == null) {
            mFenLeiCouserHttp = new FenLeiCouserHttp(this, RequestCode.FenLeiCouserHttp);
        }
        mFenLeiCouserHttp.setTypeId(typeId);
        mFenLeiCouserHttp.setCode(code);
        mFenLeiCouserHttp.requestFirst();
    }

    @Override
    public void handleResult(String resultData, String tag) {
        // Only replies tagged for this screen's request are handled. An empty body or the literal
        // "error" skips parsing, but the loading dialog is still closed.
        if (tag.equals(RequestCode.FenLeiCouserHttp)) {
            if (resultData != null && !resultData.equals("") && !resultData.equals("error")) {
                mFenleiCouserBean = GsonUtils.jsonToBean(resultData, FenleiCouserBean.class);
                if (mFenleiCouserBean != null) {
                    detalData();
                }
            }
            if (mDialogLoading != null && mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
        }
    }

    /**
     * The list changes only when the return code is "0000" and the returned list is non-empty.
     */
    public void detalData() {
        if (mFenleiCouserBean.getReturnCode().equals("0000")) {
            if (mFenleiCouserBean.getReturnData() != null && !mFenleiCouserBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    mCourseBeanList = mFenleiCouserBean.getReturnData();
                    // A first page with fewer than 10 entries is treated as the last page, so no
                    // more data is expected; with 10 or more, more data stays possible. For
                    // example, 7 items ends paging, while 10 items allows another request.
                    if (mCourseBeanList.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    if (mFenleiCouserBean.getReturnData() != null && !mFenleiCouserBean.getReturnData().isEmpty()) {
                        // If no first page was ever stored, the new page becomes the whole list.
                        if (mCourseBeanList == null) {
                            mCourseBeanList = mFenleiCouserBean.getReturnData();
                        } else {
                            mCourseBeanList.addAll(mFenleiCouserBean.getReturnData());
                        }
                    } else {
                        setOnRefreshUpOrDown(false);
                    }
                }
                // The adapter is built once, on the first successful reply; after that it is only
                // given the current list and refreshed.
                if (mFenleiCouserAdapter == null) {
                    mFenleiCouserAdapter = new FenleiCouserAdapter(mCourseBeanList);
                    mListView.setAdapter(mFenleiCouserAdapter);
                } else {
                    mFenleiCouserAdapter.setData(mCourseBeanList);
                    mFenleiCouserAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty or missing list ends paging, for both first and later requests.
                setOnRefreshUpOrDown(false);
            }
        } else {
            // A failing return code ends paging only for a next-page request; a failed first page
            // leaves the indicators as they were.
            if (!isFirst) {
                setOnRefreshUpOrDown(false);
            }
        }
        // Runs on every parsed reply, so the click listener is set again each time. The listener
        // reads mCourseBeanList at click time, so positions match the list currently shown.
        onItemClick();
    }

    public void onItemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a usable network, only a toast is shown and nothing is opened.
                if (CommonUtils.netUsable()) {
                    FenleiCouserBean.FenleiCouserData mFenleiCouserData = mCourseBeanList.get(position);
                    String clubResponsibleId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                    Intent intent = new Intent(TribeCourseActivity.this, TCVodPlayerActivity.class);
                    intent.putExtra("courseId", mFenleiCouserData.getCourseId());
                    intent.putExtra("lecturerId", mFenleiCouserData.getLecturerId());
                    intent.putExtra("clubResponsibleId", clubResponsibleId);
                    // The player receives the tapped row's course and lecturer, the stored user
                    // id, and play type 5.
                    intent.putExtra("PLAY_TYPE", 5);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }
        });
    }

    /**
     * Ends both pull indicators and records whether more data may be loaded.
     */
    private void setOnRefreshUpOrDown(boolean isHasMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(isHasMore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    public void setRefreshData(final PullToRefreshListView pullListview) {
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both handlers mark the list as having more data right after sending the request;
                // detalData can later switch this to false when the reply shows the end of the
                // list.
                isFirst = true;
                if (pullListview != null && mListView != null) {
                    requestData();
                }
                setOnRefreshUpOrDown(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before the request so that detalData appends the reply instead of
                // replacing the list.
                isFirst = false;
                if (mFenLeiCouserHttp != null) {
                    mFenLeiCouserHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a visible loading dialog, releases the list and adapter, and tears down the
        // request helper so no reply is handled for this screen afterwards.
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (mCourseBeanList != null) {
            mCourseBeanList.clear();
            mCourseBeanList = null;
        }
        if (mFenleiCouserAdapter != null) {
            mFenleiCouserAdapter = null;
        }
        if (mFenLeiCouserHttp != null) {
            mFenLeiCouserHttp.destroyHttp();
            mFenLeiCouserHttp = null;
        }
    }
}
