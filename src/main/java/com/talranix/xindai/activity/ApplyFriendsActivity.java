/*
 * Shows the advisor's incoming friend applications in a pull-to-refresh list. The first page loads
 * on create and on pull-down through ApplyHttp, and further pages load on scroll-up. Every reply
 * comes back through handleResult, keyed by request code. The isFirst flag, set before each
 * request, tells detalData whether to replace the list or append to it. A row is marked accepted
 * in two ways: acceptApply posts AcceptApplyHttp and marks acceptPosition on a "0000" reply, or a
 * tapped row opens UserInfoActivity and marks position when it returns result Code. Both ways need
 * list filled by a successful first page.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.ApplyFriendsAdapter;
import com.talranix.xindai.bean.ApplyBean;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AcceptApplyHttp;
import com.talranix.xindai.http.rquest.ApplyHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

//新的朋友

public class ApplyFriendsActivity extends Activity implements IResultHandler, View.OnClickListener {

    // 关于头部的组件
    private ImageView back;   //返回
    private TextView title;   //title

    /**
     * Wraps listView. The adapter and the item click listener attach to the inner list, not to
     * this wrapper.
     */
    private PullToRefreshListView pullListView;
    private ListView listView;

    /**
     * Last parsed ApplyHttp reply. detalData reads it instead of taking a parameter.
     */
    private ApplyBean mApplyBean;
    /**
     * Backing list shared with the adapter through setData. A first page replaces it, later pages
     * append to it, and both accept paths change an item's status in place.
     */
    private List<ApplyBean.ApplyDataBean> list;
    private ApplyFriendsAdapter adapter;

    /**
     * True means the pending ApplyHttp reply is a first page to replace the list. False means it
     * is a further page to append. getData and the pull-down set it true, and the pull-up sets it
     * false.
     */
    private boolean isFirst = true;
    private ApplyHttp mApplyHttp;
    private DialogLoading mDialogLoading;
    private AcceptApplyHttp mAcceptApplyHttp;
    /**
     * Index of the row last clicked. onActivityResult marks this row as status 1.
     */
    private int position;
    /**
     * Index of the row sent in the last accept request. The accept response marks this row as
     * status 1.
     */
    private int acceptPosition;

    /**
     * Result code that onActivityResult needs, with request code 393, before it marks the clicked
     * row. It is public static so other classes can refer to it.
     */
    public static int Code = 408;


    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_apply_friends);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("新的朋友");


        //listview
        pullListView = (PullToRefreshListView) findViewById(R.id.apply_friends_list);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        //刷新事件
        setRefreshData(pullListView);
        pullListView.setPullLoadEnabled(false);
        // Further pages are set to load on scrolling rather than on a pull-up gesture.
        pullListView.setScrollLoadEnabled(true);

        mDialogLoading = new DialogLoading(this);
        // The dialog shown here is closed at the end of handleResult, for either request code.
        mDialogLoading.showloading();
        getData();
        setOnItemClick();
    }

    /**
     * Creates ApplyHttp only once, so later requestMore calls go through the same object that made
     * the first request. The advisor id is read fresh on each call.
     */
    public void getData() {
        isFirst = true;
        String advisorid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();//顾问id
        if (mApplyHttp == null) {
            mApplyHttp = new ApplyHttp(this, RequestCode.ApplyHttp);
        }
        mApplyHttp.setAdvisorId(advisorid);
        mApplyHttp.requestFirst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(String responseInfo, String where) {
        if (where.equals(RequestCode.ApplyHttp)) {//新的朋友
            Log.e("aaa", "新的朋友==" + responseInfo);
            // A null reply leaves the list as it is, and the dialog is still closed below.
            if (responseInfo != null) {
                mApplyBean = GsonUtils.jsonToBean(responseInfo, ApplyBean.class);
                if (mApplyBean != null) {
                    detalData();
                }
            }
        } else if (where.equals(RequestCode.AcceptApplyHttp)) {
            Log.e("aaa", "同意加好友==" + responseInfo);
            BaseBean mBaseBean = GsonUtils.jsonToBean(responseInfo, BaseBean.class);
            // "0000" is the success code. Only the row at position is set to status 1, whatever
            // status was sent in acceptApply().
            if (mBaseBean != null && mBaseBean.getReturnCode().equals("0000")) {
                // Marks only the item whose index equals acceptPosition, and only if that index is
                // inside the list.
                for (int i = 0; i < list.size(); i++) {
                    if (i == acceptPosition) {
                        list.get(i).setApplyStatus(1);
                    }
                }
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            } else if (mBaseBean != null) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + mBaseBean.getReturnMsg());
            }
        }
        // Runs for every reply, including ones that failed to parse.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    public void setOnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Saves the tapped index in the field, which the position parameter hides, so
                // onActivityResult can find the row later.
                ApplyFriendsActivity.this.position = position;
                Intent intent = new Intent(ApplyFriendsActivity.this, UserInfoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("formType", "newFriend");
                mBundle.putString("groupId", "");
                mBundle.putString("clickId", list.get(position).getIdentifier());
                mBundle.putString("name", list.get(position).getName());
                intent.putExtras(mBundle);
                // Request code 393 is checked again in onActivityResult.
                startActivityForResult(intent, 393);
            }

        });
    }

    /**
     * Chooses what to do from the reply and isFirst. A failed or empty first page hides the list,
     * and a failed or empty later page stops paging. A first page of 9 items turns paging off, 15
     * items leaves it on, and later pages are appended.
     */
    public void detalData() {
        if (!mApplyBean.getReturnCode().equals("0000")
                || mApplyBean.getReturnData() == null
                || mApplyBean.getReturnData().isEmpty()) {
            if (isFirst) {
                pullListView.onPullDownRefreshComplete();
                listView.setVisibility(View.GONE);
                pullListView.setVisibility(View.GONE);
            } else {
                setOnRefreshUpOrDown(false);
            }
        } else {
            if (isFirst) {
                list = mApplyBean.getReturnData();
                // A first page shorter than 15 items turns off further loading.
                if (list.size() < 15) {
                    setOnRefreshUpOrDown(false);
                } else {
                    setOnRefreshUpOrDown(true);
                }
                // The adapter is built once. Later first pages pass the new list through setData.
                if (adapter == null) {
                    adapter = new ApplyFriendsAdapter(list, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Appends to the list from the earlier first page, so a first page must have
                // succeeded before this runs.
                list.addAll(mApplyBean.getReturnData());
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setRefreshData(PullToRefreshListView refreshListView) {
        // 设置PullRefreshListView上下拉监听器
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (listView != null) {
                    getData();
                }
                // Closes the refresh indicator right after sending the request, not when the reply
                // arrives.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Makes the reply to requestMore get appended, not replace the list.
                isFirst = false;
                if (mApplyHttp != null) {
                    mApplyHttp.requestMore();
                }
                // Keeps paging on for now. detalData turns it off if this page comes back failed
                // or empty.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    /**
     * Closes both the pull-down and pull-up indicators, and sets whether more pages can load.
     */
    private void setOnRefreshUpOrDown(boolean b) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(b);
    }

    /**
     * Saves the row index before posting, so the reply can find the row. A second call before the
     * first reply arrives overwrites acceptPosition.
     */
    public void acceptApply(String friendId, String status, int position) {
        this.acceptPosition = position;
        String advisorid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();//顾问id
        if (mAcceptApplyHttp == null) {
            mAcceptApplyHttp = new AcceptApplyHttp(this, RequestCode.AcceptApplyHttp);
        }
        mAcceptApplyHttp.setAdvisorId(advisorid);
        mAcceptApplyHttp.setApplyStatus(status);
        mAcceptApplyHttp.setFriendId(friendId);
        mAcceptApplyHttp.post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the list unchanged.
        if (requestCode == 393 && resultCode == Code) {
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setApplyStatus(1);
                }
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

}
