/*
 * Shows the comments on the signed-in user's circles in a pull-to-refresh list, opens a circle's
 * detail screen on tap, and keeps replies and deletions in step through EventBus. onCreate wires
 * up the list, loads the first page with getData, posts a read notice with readComm, then
 * registers for events. List replies come back to handleResult by request code and pass through
 * detalData, which replaces or extends returnData and sets the has-more state. CommBean events
 * change the comment list of the entry at the shared AppConstants.position, and the index is then
 * reset to -1.
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.QuanZiCommAdapter;
import com.talranix.xindai.bean.CommBean;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.bean.quanzi.QuanZiCommBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.CommReadHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZICommHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.dialog.Mengxs_DatailCommentDa;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuanZiPinglunActivity extends Activity implements View.OnClickListener, IResultHandler {
    private ImageView back;
    private TextView title;
    private PullToRefreshListView activity_quanzi_pinglun_listview;
    private QuanZICommHttp mQuanZICommHttp;
    private CommReadHttp mCommReadHttp;
    private QuanZiCommBean mQuanZiCommBean;
    private DialogLoading loading;
    /**
     * True for a first-page reply that replaces the list, false for a paged reply that is
     * appended.
     */
    private boolean isFirst;
    private List<QuanZiCommBean.QuanZiData> returnData = new ArrayList<>();
    private QuanZiCommAdapter adapter;
    private ListView listView;
    /**
     * Held only while setCommen builds and shows a dialog, and cleared right after.
     */
    private Mengxs_DatailCommentDa datacomment;
    String userId;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzipinglun_layout);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        loading.showloading();
        back = (ImageView) this.findViewById(R.id.view_header_back_Img);
        title = (TextView) this.findViewById(R.id.view_header_title_Tx);
        title.setText("评论");
        back.setOnClickListener(this);
        activity_quanzi_pinglun_listview = (PullToRefreshListView) this
                .findViewById(R.id.activity_quanzi_pinglun_listview);
        // The refresh listener is attached before the first load; after this, paging happens when
        // scrolling reaches the end, not on pulling up.
        onRefresh(activity_quanzi_pinglun_listview);
        activity_quanzi_pinglun_listview.setPullLoadEnabled(false);
        activity_quanzi_pinglun_listview.setScrollLoadEnabled(true);
        listView = activity_quanzi_pinglun_listview.getRefreshableView();
        listView.setDividerHeight(0);
        getData();
        // readComm must run after getData, because it sends the userId that getData reads from
        // storage.
        readComm();
        // Registered last and unregistered in onDestroy; only events posted while registered reach
        // this screen.
        EventBus.getDefault().register(this);
    }

    public void onRefresh(final PullToRefreshListView listViews) {
        listViews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                if (listViews != null) {
                    getData();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The indicator is closed right after asking for the next page, with more data
                // assumed until a reply says otherwise.
                isFirst = false;
                if (mQuanZICommHttp != null) {
                    mQuanZICommHttp.requestMore();
                }
                setOnRefreshUpOrDown(true);

            }
        });
    }

    public void getData() {
        isFirst = true;
        userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mQuanZICommHttp == null) {
            // handleResult matches this request code to recognise list replies.
            mQuanZICommHttp = new QuanZICommHttp(this, RequestCode.QuanZICommHttp);
        }
        mQuanZICommHttp.setCommentRepliesPersonId(userId);
        mQuanZICommHttp.requestFirst();
    }

    public void readComm() {
        if (mCommReadHttp == null) {
            mCommReadHttp = new CommReadHttp(this, "commRead");
        }
        mCommReadHttp.setCommentRepliesPersonId(userId);
        // handleResult ignores the reply to this request under "commRead".
        mCommReadHttp.post();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }

    }

    @Override
    public void handleResult(String jsonStr, String requestCode) {

        if (requestCode.equals(RequestCode.QuanZICommHttp)) {
            Log.e("aaa", "pinglun" + jsonStr);
            mQuanZiCommBean = GsonUtils.jsonToBean(jsonStr, QuanZiCommBean.class);
            detalData();
            // The item listener is set again on every reply; it reads returnData only when tapped,
            // so it uses the current list.
            onItem();
            if (loading != null) {
                loading.dismiss();
            }
        } else if (requestCode.equals("commRead")) {

        }
    }

    public void detalData() {
        // Only a returnCode of "0000" counts as success; any other code ends refreshing and
        // reports no more data.
        if (mQuanZiCommBean.getReturnCode().equals("0000")) {

            if (mQuanZiCommBean.getReturnData() != null && !mQuanZiCommBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    returnData.clear();
                    returnData = mQuanZiCommBean.getReturnData();
                    // This first call closes the indicators, and the size check below sets the
                    // final has-more flag: 10 or more items keep paging on, 4 items turn it off.
                    setOnRefreshUpOrDown(true);
                    if (returnData.size() >= 10) {
                        setOnRefreshUpOrDown(true);
                    } else {
                        setOnRefreshUpOrDown(false);
                    }
                } else {
                    // Paged items are appended, and the has-more flag is left as the pull-up
                    // handler set it.
                    returnData.addAll(mQuanZiCommBean.getReturnData());
                }
                if (adapter == null) {
                    // The adapter is created on the first successful reply; after that it is only
                    // handed the current list.
                    adapter = new QuanZiCommAdapter(this, returnData);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setdata(returnData);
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

    private void setOnRefreshUpOrDown(boolean isUpOrDown) {
        activity_quanzi_pinglun_listview.onPullDownRefreshComplete();
        activity_quanzi_pinglun_listview.onPullUpRefreshComplete();
        activity_quanzi_pinglun_listview.setHasMoreData(isUpOrDown);
    }

    /**
     * answer_comment_id[0] is the comment id and must always be given; for type "huifu", indices 1
     * and 2 hold the reply name and the reply target's id, so a reply needs three values.
     */
    public void setCommen(String article_id, String type, String... answer_comment_id) {
        datacomment = new Mengxs_DatailCommentDa(this);
        datacomment.setArticle_id(article_id); // 设置文章Id
        datacomment.setType(type);
        datacomment.setAnswer_comment_id(answer_comment_id[0]);// 这里给它设置对应的commentId
        if (type.equals("huifu")) {
            datacomment.setComment_name(answer_comment_id[1]);// 回复的名字
            datacomment.setOtherId(answer_comment_id[2]);// 回复对象的Id
        }

        datacomment.setCancable(true);
        datacomment.setTouchable(true);
        // 在这里初始化Dialog和获取Dialog大小
        datacomment.createDialog(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        datacomment.show();
        datacomment = null;
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posted the CommBean.
     */
    @Subscribe
    public void onEventMainThread(CommBean commBean) {
        if (commBean != null) {
            if (commBean.getType().equals("huifu")) {
                // A "huifu" event builds the reply locally from the event and the stored user
                // fields, and appends it without reloading.
                QuanZiBean.QuanZiHome.QuanZiComms comms = new QuanZiBean.QuanZiHome.QuanZiComms();
                comms.setIscircleReply(2);
                comms.setCircleCommentId(commBean.getId());
                comms.setCommentContent(commBean.getContent());
                comms.setIsCircleOwner(1);
                comms.setRepliesIdentifier(commBean.getOtherId());
                comms.setCommentNameImId(SpUtils.getInstance(BaseApplication.getInstance()).getImUsername());
                comms.setCommentRepliesPersonId(commBean.getOtherId());
                comms.setCommentAdvisorId(SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
                comms.setCommentName(SpUtils.getInstance(BaseApplication.getInstance()).getNickName());
                comms.setRepliesName(commBean.getName());
                // The new comment goes into the entry at the shared index, which must point at a
                // loaded row.
                returnData.get(AppConstants.position).getResult().add(comms);
            } else if (commBean.getType().equals("shanchu")) {
                // For "shanchu", the event id is passed directly to remove on that entry's comment
                // list.
                returnData.get(AppConstants.position).getResult().remove(commBean.getId());

            }

            // Every non-null event refreshes the adapter and resets the shared index, including
            // types other than the two handled above.
            adapter.setdata(returnData);
            adapter.notifyDataSetChanged();
            AppConstants.position = -1;
        }
    }

    public void onItem() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(QuanZiPinglunActivity.this, QuanZiDetailActivity.class);
                Bundle bundle = new Bundle();
                // The circle id is read through each entry's circle object, and the tapped index
                // is not saved.
                bundle.putString("circleId", String.valueOf(returnData.get(arg2).getCircle().getCircleId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further CommBean events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
        if (mQuanZICommHttp != null) {
            mQuanZICommHttp.destroyHttp();
            mQuanZICommHttp = null;
        }
        if (mCommReadHttp != null) {
            mCommReadHttp.destroyHttp();
            mCommReadHttp = null;
        }
        if (mQuanZiCommBean != null) {

            mQuanZiCommBean = null;
        }
        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();

            }

            loading = null;
        }
    }
}
