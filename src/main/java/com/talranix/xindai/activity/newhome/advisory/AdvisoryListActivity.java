/*
 * Shows a pull-to-refresh list of advisory items, fetched page by page and filtered by a status
 * string chosen from a drop-down panel, with a long-press menu that deletes one item.
 * getAdviroryList starts a first-page request, and handleResult parses each response. List
 * responses go to detalData, which replaces or appends rows depending on isFirst, and delete
 * responses remove the selected row. Scroll loading calls requestMore on the same request object,
 * guarded by firstPending so no later page is asked for before the first page answers. The
 * header's right text and the empty-state button open AdvisoryAddActivity, and item clicks open
 * AdvisortActivity for a result that triggers a reload.
 */
package com.talranix.xindai.activity.newhome.advisory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryListAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryListBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryDelectHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryListHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvisoryListActivity extends Activity implements IResultHandler, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    private PullToRefreshListView inquir_list;
    private LinearLayout ll_inquir_list;
    private ImageView inquir_list_empty;
    private TextView inquiry_list_tv;
    private ListView mListView;
    private AdvisoryListAdapter advisoryListAdapter;
    /**
     * Item picked in the context menu; handleResult removes this same object from returnData once
     * the delete request answers.
     */
    private AdvisoryListBean.Object.advisoryList advisoryList;
    /**
     * Rows shown by the adapter. A first-page response points it at the parsed list, and each
     * later page is appended to it.
     */
    private List<AdvisoryListBean.Object.advisoryList> returnData;
    private AdvisoryDelectHttp advisoryDelectHttp;
    private TextView inquir_list_experience;
    private RelativeLayout rl_inquir_list_empty;

    private LinearLayout inquir_list_pop_ll;
    private TextView inquir_list_pop_all;
    private TextView inquir_list_pop_being;
    private TextView inquir_list_pop_end;
    private TextView home_replease_cancle;
    /**
     * Status filter sent with list requests, as set in onClick: "0" for the all entry, and "1",
     * "2", "3" for the other three panel entries.
     */
    private String matchStatus = "0";
    /**
     * True while the latest list request is a first page; detalData reads it to choose between
     * replacing and appending rows.
     */
    private boolean isFirst;
    /** True from a first-page request until its response; scroll loading waits meanwhile. */
    private boolean firstPending;
    private AdvisoryListHttp advisoryListHttp;
    private AdvisoryListBean advisoryListBean;
    /**
     * Count of list responses handled so far. Only the very first one (value 1) shows
     * rl_inquir_list_empty on an empty or failed result; later ones show inquir_list_empty
     * instead.
     */
    private int number = 0;
    private DialogLoading loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_list);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        // The loading dialog opened here is dismissed by detalData once a list response arrives.
        loading.showloading();
        initView();
        getAdviroryList(matchStatus);

    }
    /**
     * Each call builds a new request object, so the scroll listener's requestMore always goes
     * through the object created for the latest filter.
     */
    private void getAdviroryList(String matchStatus) {
        isFirst = true;
        firstPending = true;
        advisoryListHttp = new AdvisoryListHttp(this, RequestCode.AdvisoryListHttp);
        advisoryListHttp.setStatus(matchStatus);
        advisoryListHttp.requestFirst();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("咨询列表");
        view_header_rightTx.setText("发起咨询");
        inquiry_list_tv = (TextView) findViewById(R.id.inquiry_list_tv);
        inquiry_list_tv.setOnClickListener(this);
        inquir_list = (PullToRefreshListView) findViewById(R.id.inquir_list);
        mListView = inquir_list.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(inquir_list);
        // Only scroll loading is enabled for later pages; pull-down still reloads the first page
        // through the listener set by setRefreshData.
        inquir_list.setPullLoadEnabled(false);
        inquir_list.setScrollLoadEnabled(true);
        ll_inquir_list = (LinearLayout) findViewById(R.id.ll_inquir_list);
        inquir_list_empty = (ImageView) findViewById(R.id.inquir_list_empty);
        inquir_list_experience = (TextView) findViewById(R.id.inquir_list_experience);
        inquir_list_experience.setOnClickListener(this);
        rl_inquir_list_empty = (RelativeLayout) findViewById(R.id.rl_inquir_list_empty);
        inquir_list_pop_ll = (LinearLayout) findViewById(R.id.inquir_list_pop_ll);
        inquir_list_pop_all = (TextView) findViewById(R.id.inquir_list_pop_all);
        inquir_list_pop_being = (TextView) findViewById(R.id.inquir_list_pop_being);
        inquir_list_pop_end = (TextView) findViewById(R.id.inquir_list_pop_end);
        home_replease_cancle = (TextView) findViewById(R.id.home_replease_cancle);
        inquir_list_pop_all.setOnClickListener(this);
        inquir_list_pop_being.setOnClickListener(this);
        inquir_list_pop_end.setOnClickListener(this);
        home_replease_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action except back closes the filter panel if it is open, so the panel does not
        // stay over the next screen or the reloaded list.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                startActivity(new Intent(this, AdvisoryAddActivity.class));
                break;
            case R.id.inquir_list_experience:
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                startActivity(new Intent(this, AdvisoryAddActivity.class));
                break;
            // Toggles the filter panel: opening turns the label and arrow to the highlighted
            // style, and closing restores them through PopVisible.
            case R.id.inquiry_list_tv:
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    PopVisible();
                } else {
                    inquir_list_pop_ll.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setTextColor(Color.parseColor("#DD4417"));
                    Drawable drawable = getResources().getDrawable(R.drawable.the_red_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    inquiry_list_tv.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            // Each filter entry sets the label, closes the panel, stores its status and reloads
            // from the first page; for example, picking "完结" sends status "2".
            case R.id.inquir_list_pop_all:
                inquiry_list_tv.setText("全部询单");
                PopVisible();
                matchStatus = "0";
                getAdviroryList(matchStatus);
                break;
            case R.id.inquir_list_pop_being:
                inquiry_list_tv.setText("正在询单");
                PopVisible();
                matchStatus = "1";
                getAdviroryList(matchStatus);
                break;
            case R.id.inquir_list_pop_end:
                inquiry_list_tv.setText("完结");
                PopVisible();
                matchStatus = "2";
                getAdviroryList(matchStatus);
                break;
            case R.id.home_replease_cancle:
                inquiry_list_tv.setText("撤销");
                PopVisible();
                matchStatus = "3";
                getAdviroryList(matchStatus);
                break;
        }
    }

    /**
     * Closes the filter panel and restores the label's grey color and default arrow. The bounds
     * must be set because setCompoundDrawables draws a drawable at its current bounds, which start
     * empty.
     */
    private void PopVisible() {
        inquir_list_pop_ll.setVisibility(View.GONE);
        inquiry_list_tv.setTextColor(Color.parseColor("#696969"));
        Drawable drawable = getResources().getDrawable(R.drawable.the_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        inquiry_list_tv.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    public void handleResult(String result, String requestTag) {
        // Routes on the request tag. A list response is parsed and handled by detalData, and then
        // the item click listener is attached.
        if (requestTag.equals(RequestCode.AdvisoryListHttp)) {//列表
            Log.e("tls_sdk", "handleResult: InquiryListHttp" + result);
            advisoryListBean=GsonUtils.jsonToBean(result, AdvisoryListBean.class);
            detalData();
            getItemClick();
        } else if (requestTag.equals(RequestCode.AdvisoryDelectHttp)) {
            Log.e("tls_sdk", "handleResult:InquiryListDelectHttp " + result);
            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // On return code "0000", the row stored by onContextItemSelected is removed in place
            // and the adapter is refreshed. When the last row goes, the list views hide and
            // inquir_list_empty shows, with the filter label left visible.
            if (baseBean.getReturnCode().equals("0000")) {
                returnData.remove(advisoryList);
                advisoryListAdapter.notifyDataSetChanged();
                if (returnData.size() == 0) {
                    inquir_list_empty.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    inquir_list.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.getInstance(this).show(baseBean.getReturnMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used only by the detail screen opened from an item click. A REST_OK
        // result from it reloads with the filter the label shows.
        if (resultCode == RequestCode.REST_OK && requestCode==0) {
            getAdviroryList(matchStatus);
        }
    }

    /**
     * Runs after each list response and replaces the previous listener. The position indexes
     * returnData at click time, and the detail screen's result returns through onActivityResult
     * with request code 0.
     */
    private void getItemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                Intent intent = new Intent(AdvisoryListActivity.this,AdvisortActivity.class);
                intent.putExtra("id",String.valueOf(returnData.get(position).getId()));
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Handles one parsed list response in three cases: code "0000" with no rows, code "0000" with
     * rows, and any other code.
     */
    private void detalData() {
        // Cleared on every list response, whatever its outcome, so scroll loading can resume once
        // the first page has answered.
        firstPending = false;
        number++;
        if (advisoryListBean.getReturnCode().equals("0000")) {
            // An empty first page hides the list. For example, the response right after onCreate
            // (number 1) shows rl_inquir_list_empty, while an empty result after switching filter
            // (number 2 or more) shows inquir_list_empty and keeps the filter label. An empty
            // later page only marks that no more pages exist.
            if (advisoryListBean.getReturnData() == null || advisoryListBean.getReturnData().getData().isEmpty()) {
                if (isFirst) {
                    if (number==1){
                        rl_inquir_list_empty.setVisibility(View.VISIBLE);
                        inquiry_list_tv.setVisibility(View.GONE);
                        inquir_list_empty.setVisibility(View.GONE);
                    }else {
                        inquiry_list_tv.setVisibility(View.VISIBLE);
                        rl_inquir_list_empty.setVisibility(View.GONE);
                        inquir_list_empty.setVisibility(View.VISIBLE);
                    }
                    mListView.setVisibility(View.GONE);
                    inquir_list.setVisibility(View.GONE);
                    ll_inquir_list.requestLayout();
                } else {
                    setOnRefreshUpOrDown(false);
                }
                // Dismissed here because the early return skips the dismiss at the end of the
                // method.
                if (loading != null) loading.dismiss();
                return;
            }
            if (isFirst) {
                if (returnData != null) {
                    returnData.clear();
                }
                returnData = advisoryListBean.getReturnData().getData();
                // Fewer than 10 rows on a first page turns off further loading: 7 rows gives
                // setHasMoreData(false), and 10 rows gives true.
                if (returnData.size() < 10) {
                    setOnRefreshUpOrDown(false);
                } else {
                    setOnRefreshUpOrDown(true);
                }
            } else {
                // A later page extends the list the adapter already shows, so rows accumulate
                // across scroll loads until the next first-page request.
                returnData.addAll(advisoryListBean.getReturnData().getData());
            }
            // The adapter is built and the context menu registered on the first non-empty response
            // only; later responses hand the adapter the current list and refresh it.
            if (advisoryListAdapter == null) {
                advisoryListAdapter = new AdvisoryListAdapter(returnData, this);
                mListView.setAdapter(advisoryListAdapter);
                inquir_list_empty.setVisibility(View.GONE);
                rl_inquir_list_empty.setVisibility(View.GONE);
                inquiry_list_tv.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                inquir_list.setVisibility(View.VISIBLE);
                registerForContextMenu(mListView);
            } else {
                advisoryListAdapter.setData(returnData);
                advisoryListAdapter.notifyDataSetChanged();
                inquir_list_empty.setVisibility(View.GONE);
                rl_inquir_list_empty.setVisibility(View.GONE);
                inquiry_list_tv.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                inquir_list.setVisibility(View.VISIBLE);
            }
        } else {
            // A code other than "0000" is handled like an empty result, with the same number-based
            // choice of empty view, but without requestLayout.
            if (isFirst) {
                if (number==1){
                    rl_inquir_list_empty.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setVisibility(View.GONE);
                    inquir_list_empty.setVisibility(View.GONE);
                }else {
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    inquir_list_empty.setVisibility(View.VISIBLE);
                }
                mListView.setVisibility(View.GONE);
                inquir_list.setVisibility(View.GONE);
            } else {
                setOnRefreshUpOrDown(false);
            }
        }
        if (loading != null) loading.dismiss();
    }

    /**
     * Ends both the pull-down and pull-up indicators, then sets whether more pages may be loaded.
     */
    private void setOnRefreshUpOrDown(boolean isTrue) {
        inquir_list.onPullDownRefreshComplete();
        inquir_list.onPullUpRefreshComplete();
        inquir_list.setHasMoreData(isTrue);
    }


    /******
     * 下拉刷新
     ******/
    public void setRefreshData(PullToRefreshListView curListView) {
        curListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the first page with the current filter; the rows are replaced
                // when the response reaches detalData.
                isFirst = true;
                getAdviroryList(matchStatus);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a first page is still pending, the indicator is ended without a request,
                // so no later page can be appended before its first page has set returnData.
                if (firstPending) {
                    inquir_list.onPullUpRefreshComplete();
                    return;
                }
                isFirst = false;
                if (advisoryListHttp != null) {
                    // For status "0", the status set when the request object was created is kept;
                    // any other status is set again before asking for the next page.
                    if (!matchStatus.equals("0")) {
                        advisoryListHttp.setStatus(matchStatus);
                    }
                    advisoryListHttp.requestMore();
                }
                // Ends the indicator and allows more loading right after sending. detalData turns
                // loading off again only when a later page comes back empty or with an error code.
                setOnRefreshUpOrDown(true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed and dropped so it does not outlive the activity.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When Android delivers a new intent to this existing instance, the list reloads from the
        // first page with the current filter.
        getAdviroryList(matchStatus);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every long-pressed row gets the same single item with id 1, which onContextItemSelected
        // checks for.
        menu.add(0, 1, 0, "删除");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row is looked up before the id check and kept in advisoryList, so the delete
        // response can remove that same object. The delete request object is created once and
        // reused for later deletes.
        advisoryList = returnData.get(menuInfo.position);
        if (item.getItemId() == 1) {
            if (advisoryDelectHttp == null) {
                advisoryDelectHttp = new AdvisoryDelectHttp(this, RequestCode.AdvisoryDelectHttp);
            }
            advisoryDelectHttp.setConsultId("" + advisoryList.getId());
            advisoryDelectHttp.get();
        }
        return super.onContextItemSelected(item);
    }
}
