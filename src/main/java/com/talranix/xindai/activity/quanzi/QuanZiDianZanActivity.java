/*
 * Shows the signed-in user's like list ("赞") in a pull-to-refresh list, and opens a circle's
 * detail screen on tap. onCreate wires up the list, then requestData loads the first page and
 * pariseRead posts a read notice. Both request objects call back into handleResult, which tells
 * them apart by request code. Only "myParise" replies are parsed: detalData replaces or extends
 * returnData and sets the list's has-more state. The static AppConstants.position and deleteCircle
 * fields link this screen to the detail screen, so a circle deleted there is removed here in
 * onResume.
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.QuanZiZanAdapter;
import com.talranix.xindai.bean.quanzi.QuanZiZanBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.quanzi.PariseReadHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiZnHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞
 */
public class QuanZiDianZanActivity extends Activity implements View.OnClickListener, IResultHandler {

    /**
     * Created lazily on the first request and reused for pull-down refresh and paging; onDestroy
     * destroys it and clears the field.
     */
    private QuanZiZnHttp mQuanZiZnHttp;
    private PariseReadHttp mPariseReadHttp;
    private QuanZiZanBean bean;
    private List<QuanZiZanBean.QuanZiData> returnData = new ArrayList<>();
    private QuanZiZanAdapter adapter;
    private ImageView back;
    private TextView title;
    private DialogLoading loading;
    private PullToRefreshListView activity_quanzi_zan_pull;
    private ListView listView;
    /**
     * True while the pending list request is a first page whose reply replaces the list, false for
     * a paged load whose reply is appended.
     */
    private boolean isFirst;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_dianzan);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        loading.showloading();
        back = (ImageView) this.findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.view_header_title_Tx);
        title.setText("赞");
        activity_quanzi_zan_pull = (PullToRefreshListView) findViewById(R.id.activity_quanzi_zan_pull);
        listView = activity_quanzi_zan_pull.getRefreshableView();
        // The refresh listener is attached before any load; after this, pulling up does nothing
        // and reaching the end of the list by scrolling loads the next page.
        onRefresh(activity_quanzi_zan_pull);
        activity_quanzi_zan_pull.setPullLoadEnabled(false);
        activity_quanzi_zan_pull.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        // requestData must run before pariseRead, since it stores the userId that pariseRead
        // sends.
        requestData();
        pariseRead();
    }

    public void requestData() {
        isFirst = true;
        userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mQuanZiZnHttp == null) {
            // This request code is the one handleResult matches to recognise list replies.
            mQuanZiZnHttp = new QuanZiZnHttp(this, "myParise");
        }
        mQuanZiZnHttp.setCommentRepliesPersonId(userId);
        mQuanZiZnHttp.requestFirst();
    }

    public void pariseRead() {
        if (mPariseReadHttp == null) {
            mPariseReadHttp = new PariseReadHttp(this, "pariseRead");
        }
        mPariseReadHttp.setCommentRepliesPersonId(userId);
        // handleResult accepts the reply to this read notice but does nothing with it.
        mPariseReadHttp.post();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
        }

    }

    public void onRefresh(final PullToRefreshListView listView) {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listView != null) {
                    requestData();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the next reply as a page to append; the indicator is closed at once with
                // more data assumed, before the reply arrives.
                isFirst = false;
                if (mQuanZiZnHttp != null) {
                    mQuanZiZnHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);
            }
        });
    }

    @Override
    public void handleResult(String result, String requestCode) {

        if (requestCode.equals("myParise")) {
            // The loading dialog from onCreate is closed even when the reply is empty, in which
            // case nothing else changes.
            loading.dismiss();
            if (result != null && !result.equals("")) {
                bean = GsonUtils.jsonToBean(result, QuanZiZanBean.class);
                detalData();
                // The click listener is set again on every reply; it reads returnData only when
                // tapped, so it sees the current list.
                onItemClick();
            }
        } else if (requestCode.equals("pariseRead")) {

        }
    }

    public void detalData() {

        // A returnCode of "0000" marks success; any other code, or a null bean, ends refreshing
        // and reports no more data.
        if (bean != null && bean.getReturnCode().equals("0000")) {
            if (bean.getReturnData() != null && !bean.getReturnData().getReturnData().isEmpty()) {
                if (isFirst) {
                    returnData.clear();
                    // The reply's list replaces the field, so the existing adapter has to be
                    // handed the new list below.
                    returnData = bean.getReturnData().getReturnData();
                    // A first page of ten or more items allows paging: 12 items keep scroll
                    // loading on, while 7 items turn it off.
                    if (returnData.size() >= 10) {
                        setOnRefreshUpOrDown(true);
                    } else {
                        setOnRefreshUpOrDown(false);
                    }
                } else {
                    // Paged replies only append; the has-more flag stays as the pull-up handler
                    // set it.
                    returnData.addAll(bean.getReturnData().getReturnData());

                }
                if (adapter == null) {
                    // The adapter is built once, with the picture URL from the first successful
                    // reply; later replies only swap its data.
                    adapter = new QuanZiZanAdapter(bean.getReturnData().getPicCircleUrl(), returnData, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(returnData);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isFirst) {
                    setOnRefreshUpOrDown(false);
                } else {
                    setOnRefreshUpOrDown(false);
                }
            }
        } else {
            if (isFirst) {
                setOnRefreshUpOrDown(false);
            } else {
                setOnRefreshUpOrDown(false);
            }
        }
    }

    public void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(QuanZiDianZanActivity.this, QuanZiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", String.valueOf(returnData.get(arg2).getCircleId()));
                intent.putExtras(bundle);
                startActivity(intent);
                // The tapped index is saved so onResume can remove that row if the detail screen
                // sets deleteCircle to "yes".
                AppConstants.position = arg2;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPariseReadHttp != null) {
            mPariseReadHttp.destroyHttp();
            mPariseReadHttp = null;
        }
        if (mQuanZiZnHttp != null) {
            mQuanZiZnHttp.destroyHttp();
            mQuanZiZnHttp = null;
        }
        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();

            }

            loading = null;
        }
        // The shared flags are reset so a later screen does not act on this screen's index.
        AppConstants.deleteCircle = "no";
        AppConstants.position = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.deleteCircle.equals("yes")) {
            // Removes the row at the index saved on tap, then resets both flags so the removal
            // happens only once.
            returnData.remove(AppConstants.position);
            if (adapter != null) {
                adapter.setData(returnData);
                adapter.notifyDataSetChanged();
            }
            AppConstants.deleteCircle = "no";
            AppConstants.position = -1;
        }
    }

    private void setOnRefreshUpOrDown(boolean isUpOrDown) {
        // Both indicators are closed, because this one method ends either a refresh or a page
        // load.
        activity_quanzi_zan_pull.onPullDownRefreshComplete();
        activity_quanzi_zan_pull.onPullUpRefreshComplete();
        activity_quanzi_zan_pull.setHasMoreData(isUpOrDown);
    }
}
