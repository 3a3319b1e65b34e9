/*
 * Shows a paged list of inquiry records that can be refreshed, filtered by one of four statuses
 * and trimmed by long-press delete. Every first-page load goes through getInquriyList, which
 * builds a fresh InquiryListHttp; scrolling to the end reuses that same request object to fetch
 * further pages. List and delete replies both arrive in handleResult, keyed by action code.
 * detalData then either replaces the rows, appends to them or shows one of two empty views. The
 * shared returnData list backs the adapter, item clicks, the context menu and deletion, and the
 * adapter and context menu are only set up once a non-empty first page has filled it.
 */
package com.talranix.xindai.activity.newhome;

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
import com.talranix.xindai.adapter.newhome.InquiryListAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.newhome.InquiryListBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.InquiryListDelectHttp;
import com.talranix.xindai.http.rquest.newhome.InquiryListHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InquiryListActivity extends Activity implements IResultHandler,View.OnClickListener{

    /**
     * Request from the latest first-page load; it is replaced on each getInquriyList call, and
     * scroll loading calls requestMore on it.
     */
    private InquiryListHttp inquiryListHttp;
    /**
     * Latest parsed list reply; item clicks read the image domain from it.
     */
    private InquiryListBean inquiryListBean;
    private PullToRefreshListView inquir_list;
    private ListView mListView;
    /**
     * Rows behind the adapter: replaced by each non-empty first page, extended by later pages and
     * shrunk by successful deletes.
     */
    private List<InquiryListBean.Object.InquiryList> returnData;
    private DialogLoading loading;
    /**
     * Tells detalData whether the reply it is handling is a first page, which replaces the rows,
     * or a further page, which is appended.
     */
    private boolean isFirst;
    /** True from a first-page request until its response; scroll loading waits meanwhile. */
    private boolean firstPending;
    private InquiryListAdapter inquiryListAdapter;
    private ImageView inquir_list_empty;
    private TextView inquiry_list_tv;
    /**
     * Filter sent with every request, one of "0" to "3" as set by the four filter options in
     * onClick; "0" is the startup value.
     */
    private String matchStatus = "0";
    private TextView inquir_list_pop_all;
    private TextView inquir_list_pop_being;
    private TextView inquir_list_pop_end;
    private TextView home_replease_cancle;
    private LinearLayout inquir_list_pop_ll;
    private RelativeLayout rl_inquir_list_empty;
    private ImageView back;
    private TextView title,view_header_rightTx;
    private TextView inquir_list_experience;
    /**
     * Counts list replies handled by detalData over the activity's life, so only the very first
     * reply sees the value 1.
     */
    private int number = 0;
    private InquiryListDelectHttp inquiryListDelectHttp;
    /**
     * Row picked in the context menu; the delete reply removes this same object, so a newer pick
     * made before the reply arrives replaces it.
     */
    private InquiryListBean.Object.InquiryList inquiryToDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        loading = new DialogLoading(this);
        // The dialog stays up until detalData dismisses it when the first reply arrives.
        loading.showloading();
        initView();
        getInquriyList(matchStatus);
    }

    /**
     * Setting firstPending makes scroll loading wait until detalData clears it, so a further page
     * cannot be appended to rows from an older filter.
     */
    private void getInquriyList(String matchStatus) {
        isFirst = true;
        firstPending = true;
        inquiryListHttp = new InquiryListHttp(InquiryListActivity.this, RequestCode.InquiryListHttp);
        inquiryListHttp.setMatchStatus(matchStatus);
        inquiryListHttp.requestFirst();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("询单列表");
        view_header_rightTx.setText("发起询单");
        inquiry_list_tv = (TextView) findViewById(R.id.inquiry_list_tv);
        inquiry_list_tv.setOnClickListener(this);
        inquir_list = (PullToRefreshListView) findViewById(R.id.inquir_list);
        mListView = inquir_list.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(inquir_list);
        // The pull-up gesture is off; further pages come from scroll loading instead, which
        // reaches onPullUpToRefresh.
        inquir_list.setPullLoadEnabled(false);
        inquir_list.setScrollLoadEnabled(true);
        inquir_list_empty = (ImageView)findViewById(R.id.inquir_list_empty);
        inquir_list_experience= (TextView)findViewById(R.id.inquir_list_experience);
        inquir_list_experience.setOnClickListener(this);
        rl_inquir_list_empty = (RelativeLayout)findViewById(R.id.rl_inquir_list_empty);
        inquir_list_pop_ll = (LinearLayout) findViewById(R.id.inquir_list_pop_ll);
        inquir_list_pop_all = (TextView)findViewById(R.id.inquir_list_pop_all);
        inquir_list_pop_being = (TextView)findViewById(R.id.inquir_list_pop_being);
        inquir_list_pop_end = (TextView)findViewById(R.id.inquir_list_pop_end);
        home_replease_cancle = (TextView)findViewById(R.id.home_replease_cancle);
        inquir_list_pop_all.setOnClickListener(this);
        inquir_list_pop_being.setOnClickListener(this);
        inquir_list_pop_end.setOnClickListener(this);
        home_replease_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Both entries that open InquiryTypeActivity close the filter panel first, so it
                // is not left open on return.
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                Intent in = new Intent(InquiryListActivity.this, InquiryTypeActivity.class);
                startActivity(in);
                break;
            case R.id.inquir_list_experience:
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                Intent in1 = new Intent(InquiryListActivity.this, InquiryTypeActivity.class);
                startActivity(in1);
                break;
            // The label toggles the filter panel: opening it tints the label red with a red arrow,
            // and PopVisible undoes both.
            case R.id.inquiry_list_tv:
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    PopVisible();
                } else {
                    inquir_list_pop_ll.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setTextColor(Color.parseColor("#DD4417"));
                    Drawable drawable = getResources().getDrawable(R.drawable.the_red_arrow);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    inquiry_list_tv.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.inquir_list_pop_all:
                inquiry_list_tv.setText("全部询单");
                PopVisible();
                // Each option closes the panel, stores its status and reloads from the first page,
                // so paging restarts under the new filter.
                matchStatus = "0";
                getInquriyList(matchStatus);
                break;
            case R.id.inquir_list_pop_being:
                inquiry_list_tv.setText("正在询单");
                PopVisible();
                matchStatus = "1";
                getInquriyList(matchStatus);
                break;
            case R.id.inquir_list_pop_end:
                inquiry_list_tv.setText("完结");
                PopVisible();
                matchStatus = "2";
                getInquriyList(matchStatus);
                break;
            case R.id.home_replease_cancle:
                inquiry_list_tv.setText("撤销");
                PopVisible();
                matchStatus = "3";
                getInquriyList(matchStatus);
                break;
        }
    }

    /**
     * Closes the filter panel and restores the label's grey colour and plain arrow; used when the
     * label is tapped again and after any option is picked.
     */
    private void PopVisible() {
        inquir_list_pop_ll.setVisibility(View.GONE);
        inquiry_list_tv.setTextColor(Color.parseColor("#696969"));
        Drawable drawable = getResources().getDrawable(R.drawable.the_arrow);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        inquiry_list_tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void handleResult(String result, String action) {
        if (action.equals(RequestCode.InquiryListHttp)) {
            Log.e("tls_sdk", "handleResult: InquiryListHttp" + result);
            inquiryListBean = GsonUtils.jsonToBean(result, InquiryListBean.class);
            // After the page is applied, the click listener is set again, replacing the old one,
            // so exactly one listener reads the current returnData.
            detalData();
            getItemClick();
        } else if (action.equals(RequestCode.InquiryListDelectHttp)) {
            Log.e("tls_sdk", "handleResult:InquiryListDelectHttp " + result);
            BaseBean delectObject = GsonUtils.jsonToBean(result, BaseBean.class);
            // "0000" marks success, as in detalData. The stored row is removed by identity, and an
            // emptied list switches to the empty image while the filter label stays visible, so
            // another status can still be picked.
            if (delectObject.getReturnCode().equals("0000")) {
                returnData.remove(inquiryToDelete);
                inquiryListAdapter.notifyDataSetChanged();
                if (returnData.size() == 0) {
                    inquir_list_empty.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    inquir_list.setVisibility(View.GONE);
                }
            }else {
                ToastUtils.getInstance(this).show(delectObject.getReturnMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the item-click launch of InquiryActivity.
        if (resultCode == RequestCode.REST_OK && requestCode == 0) {
            // Reloads the first page with the filter the label shows.
            getInquriyList(matchStatus);
        }
    }

    private void getItemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (inquir_list_pop_ll.getVisibility() == View.VISIBLE) {
                    inquir_list_pop_ll.setVisibility(View.GONE);
                }
                Intent in = new Intent(InquiryListActivity.this, InquiryActivity.class);
                // The position indexes returnData directly, because the adapter was given this
                // same list.
                in.putExtra("id", returnData.get(position).getId());
                in.putExtra("attachment",returnData.get(position).getAttachment());
                in.putExtra("imgDomain",inquiryListBean.getReturnData().getAssist().getImgDomain());
                startActivityForResult(in, 0);
            }
        });
    }

    private void detalData() {
        // Clearing firstPending first lets scroll loading resume whatever the reply holds.
        firstPending = false;
        number++;
        if (inquiryListBean.getReturnCode().equals("0000")) {
            if (inquiryListBean.getReturnData() != null && !inquiryListBean.getReturnData().getData().isEmpty()) {
                if (isFirst) {
                    // This empties the old list object before the reference is swapped, so the
                    // adapter's copy is empty until setData hands it the new list.
                    if (returnData != null) {
                        returnData.clear();
                    }
                    returnData = inquiryListBean.getReturnData().getData();
                    // Ten rows is the threshold for more pages: a first page of 7 rows turns
                    // scroll loading off, while one of 10 leaves it on.
                    if (returnData.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    returnData.addAll(inquiryListBean.getReturnData().getData());
                }
                // The first non-empty page builds the adapter and registers the context menu once;
                // later pages only hand the list to the adapter and refresh it.
                if (inquiryListAdapter == null) {
                    inquiryListAdapter = new InquiryListAdapter(returnData, this);
                    mListView.setAdapter(inquiryListAdapter);
                    inquir_list_empty.setVisibility(View.GONE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    inquir_list.setVisibility(View.VISIBLE);
                    registerForContextMenu(mListView);
                } else {
                    inquiryListAdapter.setData(returnData);
                    inquiryListAdapter.notifyDataSetChanged();
                    inquir_list_empty.setVisibility(View.GONE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    inquir_list.setVisibility(View.VISIBLE);
                }
            } else if (isFirst) {
                // The very first load shows the empty guide, later filtered loads show the empty image
                if (number == 1) {
                    rl_inquir_list_empty.setVisibility(View.VISIBLE);
                    inquiry_list_tv.setVisibility(View.GONE);
                    inquir_list_empty.setVisibility(View.GONE);
                } else {
                    inquiry_list_tv.setVisibility(View.VISIBLE);
                    rl_inquir_list_empty.setVisibility(View.GONE);
                    inquir_list_empty.setVisibility(View.VISIBLE);
                }
                mListView.setVisibility(View.GONE);
                inquir_list.setVisibility(View.GONE);
            }else {
                setOnRefreshUpOrDown(false);
            }
        } else if (isFirst) {
            // Example: a failed startup load makes number 1 and shows the guide layout; a failed
            // load after switching filter makes number 2 or more and shows the empty image with
            // the filter label.
            if (number == 1) {
                rl_inquir_list_empty.setVisibility(View.VISIBLE);
                inquiry_list_tv.setVisibility(View.GONE);
                inquir_list_empty.setVisibility(View.GONE);
            } else {
                inquiry_list_tv.setVisibility(View.VISIBLE);
                rl_inquir_list_empty.setVisibility(View.GONE);
                inquir_list_empty.setVisibility(View.VISIBLE);
            }
            mListView.setVisibility(View.GONE);
            inquir_list.setVisibility(View.GONE);
        }else {
            setOnRefreshUpOrDown(false);
        }
        // Null after onDestroy, so a late reply leaves the released dialog alone.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Ends both refresh indicators and sets whether scroll loading may fetch more: true after a
     * full first page, false when a page comes back short or empty.
     */
    private void setOnRefreshUpOrDown(boolean rtnUpOrDown) {
        inquir_list.onPullDownRefreshComplete();
        inquir_list.onPullUpRefreshComplete();
        inquir_list.setHasMoreData(rtnUpOrDown);
    }

    public void setRefreshData(PullToRefreshListView view) {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getInquriyList also sets isFirst, so the reply replaces the rows.
                isFirst = true;
                getInquriyList(matchStatus);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a first page is still pending, the footer is closed without a request;
                // otherwise that first-page reply would be taken as an append.
                if (firstPending) {
                    inquir_list.onPullUpRefreshComplete();
                    return;
                }
                // This makes detalData append the coming reply to returnData.
                isFirst = false;
                if (inquiryListHttp != null) {
                    // getInquriyList already put the current status on this request when it built
                    // it, so re-setting it for non-"0" statuses sends the same value.
                    if (!matchStatus.equals("0")) {
                        inquiryListHttp.setMatchStatus(matchStatus);
                    }
                    inquiryListHttp.requestMore();
                }
                // The footer resets right away with more data allowed; detalData may turn it off
                // once the reply arrives.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dismiss();
            // Nulled so detalData's check skips the dialog from here on.
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent reloads the first page under the current filter.
        getInquriyList(matchStatus);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 1 is the only entry, and onContextItemSelected checks for that id before
        // deleting.
        menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfos = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int location = menuInfos.position;
        // The long-pressed row's position indexes returnData, and the row is stored before the id
        // check for the delete reply to remove.
        inquiryToDelete = returnData.get(location);
        if (item.getItemId() == 1) {
            // Built once and reused; each post carries the id set just before it.
            if (inquiryListDelectHttp == null) {
                inquiryListDelectHttp = new InquiryListDelectHttp(InquiryListActivity.this, RequestCode.InquiryListDelectHttp);
            }
            inquiryListDelectHttp.setPsmId(inquiryToDelete.getId());
            inquiryListDelectHttp.post();
        }
        return super.onContextItemSelected(item);
    }
}
