/*
 * Shows a two-column grid of group search results for the host activity's keyword, using the same
 * layout and adapter as the other search tab but requesting club type "5". A lazily created
 * SearchGroupHttp fetches the first page on pull-to-refresh or when the tab becomes visible with a
 * changed keyword. It fetches the next page when the list is scrolled to its end, and handleResult
 * receives every response. The firstPage flag decides whether handleResult replaces or appends
 * returnData, and the footer state (Normal, Loading, TheEnd) decides whether scrolling may load
 * more. Tapping an item passes its details to ToGroupUtil, and an EventBus event carrying this
 * page's tag updates the tapped entry.
 */
package com.talranix.xindai.activity.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talranix.xindai.R;
import com.talranix.xindai.activity.search.SearchGroupActivity;
import com.talranix.xindai.adapter.search.SearchGroupsAdapter;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.ToGroupBean;
import com.talranix.xindai.bean.search.SearchBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.search.SearchGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToGroupUtil;
import com.talranix.xindai.view.pulltorefresh.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talranix.xindai.view.pulltorefresh.recyclerview.PullToRefreshRecyclerView;
import com.talranix.xindai.view.pulltorefresh.recyclerview.loadingview.DefaultLoadingFooter;
import com.talranix.xindai.view.pulltorefresh.recyclerview.utils.EndlessRecyclerOnScrollListener;
import com.talranix.xindai.view.pulltorefresh.recyclerview.utils.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTongHangFragment extends Fragment implements IResultHandler {
    /**
     * Set true before a first-page request and false before a load-more; handleResult uses it to
     * choose between replacing and appending, and between the empty view and the end footer.
     */
    private boolean firstPage;

    private View rootView;

    private SearchGroupActivity activity;
    private PullToRefreshRecyclerView search_recycleView;
    private DefaultLoadingFooter.State state;
    private SearchGroupsAdapter mHomeAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private LinearLayout search_empty, search_all_layout;
    private DialogLoading loading;
    private SearchGroupHttp http;
    private SearchBean mSearchBean;
    /**
     * Keyword of the last first-page search, compared with the activity's current keyword before
     * searching again.
     */
    private String searchContent = "";
    /**
     * Becomes true on the first load-more and stays true, which stops setEnd from scrolling back
     * to the top.
     */
    private boolean isMoadMore;
    /**
     * The items currently in the adapter, in display order; intoGroup and the EventBus handler
     * read it by position.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<ConsultationGroupBean.ConsultationGroupBeanList>();
    private ToGroupUtil mToGroupUtil;
    /**
     * Last tapped position, read back by the EventBus handler.
     */
    private int indexPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so setUserVisibleHint can show it and handleResult can dismiss it later.
        loading = new DialogLoading(getActivity());
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and reused, which also keeps the listeners from being added
        // twice.
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.fragment_search_all, null);
            search_all_layout = (LinearLayout) rootView.findViewById(R.id.search_all_layout);
            search_recycleView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.search_recycleView);
            search_empty = (LinearLayout) rootView.findViewById(R.id.search_empty);
            initView();
            if (activity == null) {
                // Needed before requestData or setUserVisibleHint, both of which read strSearch
                // from it.
                activity = (SearchGroupActivity) getActivity();
            }
            setRefresh();
        }
        return rootView;
    }

    /**
     * 请求接口
     */
    public void requestData() {
        firstPage = true;
        // One request object serves both requestFirst and requestMore, so paging continues from
        // the last first-page search.
        if (http == null) {
            http = new SearchGroupHttp(this, "");
            http.setClubType("5");
        }
        // The stored keyword is replaced only when the activity's keyword differs; otherwise
        // refresh repeats the last search.
        if (!activity.strSearch.equals(searchContent)) {
            searchContent = activity.strSearch;
            http.setKeyWord(searchContent);
        }
        http.requestFirst();
    }

    /**
     * 初始化组件
     */
    public void initView() {
        mHomeAdapter = new SearchGroupsAdapter();
        adapter = new HeaderAndFooterRecyclerViewAdapter(mHomeAdapter);
        // Two columns, with the footer taking both so the loading marker spans the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isFooter(position) ? 2 : 1;
            }
        });
        search_recycleView.setLayoutManager(layoutManager);
        search_recycleView.setVisibility(View.VISIBLE);
        search_recycleView.setAdapter(adapter);
    }

    /**
     * 滑动和刷新事件
     */
    public void setRefresh() {
        search_recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                // Only TheEnd stops load-more here; a Normal footer switches to Loading, and in
                // any other state the request is still sent.
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    return;
                }
                if (state == DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Loading, null);
                }
                if (!isMoadMore) {
                    isMoadMore = true;
                }
                // Cleared before the request so the coming page is appended.
                firstPage = false;
                http.requestMore();
            }
        });
        search_recycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                // Only a TheEnd footer is reset to Normal before the first page is requested
                // again.
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                }
                requestData();
            }
        });
    }

    @Override
    public void handleResult(String jsonData, String action) {
        Log.e("aaa", "同行 0-0-0-0-0" + jsonData);
        // The refresh spinner stops only when a body arrived; a null body reaches just the
        // listener and dialog steps at the end.
        if (jsonData != null) {
            search_recycleView.setOnRefreshComplete();
            mSearchBean = GsonUtils.jsonToBean(jsonData, SearchBean.class);
            // Only return code "0000" shows the list; any other code, or an unparsed body, is
            // handled like an empty result.
            if (mSearchBean != null && mSearchBean.getReturnCode().equals("0000")) {
                search_empty.setVisibility(View.GONE);
                search_recycleView.setVisibility(View.VISIBLE);
                if (mSearchBean.getReturnData() != null && !mSearchBean.getReturnData().isEmpty()) {
                    if (firstPage) {
                        // The first page's list becomes the one later pages are appended to.
                        returnData = mSearchBean.getReturnData();
                        // For example, 4 results call setEnd at once, while 10 results leave
                        // load-more open.
                        if (returnData.size() < 10) { // 不足一页，显示已到底部，关闭加载更多
                            setEnd();
                        }
                    } else {
                        returnData.addAll(mSearchBean.getReturnData());
                        // After an appended page the footer returns to Normal, so the next scroll
                        // can load more.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                    }
                    mHomeAdapter.setData(returnData);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the empty view; an empty later page keeps the list
                    // and shows TheEnd.
                    if (firstPage) {
                        search_empty.setVisibility(View.VISIBLE);
                        search_recycleView.setVisibility(View.GONE);
                    } else {
                        search_empty.setVisibility(View.GONE);
                        setEnd();
                    }
                }

            } else {
                if (firstPage) {
                    search_empty.setVisibility(View.VISIBLE);
                    search_recycleView.setVisibility(View.GONE);
                } else {
                    search_empty.setVisibility(View.GONE);
                    setEnd();
                }
            }
        }
        // Set after each response so clicks reach intoGroup with the current list.
        setOnitem();
        // Closes the dialog for every response, whether or not a body arrived.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 点击监听
     */
    public void setOnitem() {
        mHomeAdapter.setOnItemClickListener(new SearchGroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                intoGroup(index);
            }

        });
    }

    /**
     * TheEnd blocks further load-more until a refresh or a keyword change resets the footer.
     */
    public void setEnd() {
        search_recycleView.setOnRefreshComplete();
        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.TheEnd, null);
        if (!isMoadMore) {
            search_recycleView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the request object; requestData would create a new one if called later.
        if (http != null) {
            http.destroyHttp();
            http = null;
        }
        if (loading != null) {
            if (loading.isshow()) {
                loading.dismiss();
            }
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转群 传值
     *
     * @param index 列表位置
     */
    public void intoGroup(int index) {
        indexPos = index;
        if (mToGroupUtil == null) {
            // Built on the first tap and reused afterwards.
            mToGroupUtil = new ToGroupUtil(getActivity(), search_all_layout);
        }
        ToGroupBean bean = new ToGroupBean();
        // Must match the tag checked in onEventMainThread.
        bean.setPage("SearchTongHangFragment");
        bean.setUserInfoStatus(returnData.get(index).getUserInfoStatus());
        bean.setGroupId(returnData.get(index).getClubGoodGroupId());
        bean.setTitle(returnData.get(index).getClubName());
        bean.setQuntouxiang(returnData.get(index).getClubResponsiblePic());
        bean.setQunzhuId(returnData.get(index).getIdentifier());
        bean.setStarIdentifier(returnData.get(index).getIdentifier());
        bean.setStartname(returnData.get(index).getClubResponsible());
        bean.setClubresponsibleId(returnData.get(index).getClubResponsibleId());
        bean.setGroupjianjie(returnData.get(index).getTagline());
        // Shown as members over limit, e.g. 8 and 20 give "8/20".
        bean.setGroupNumber(returnData.get(index).getNumbers()
                + "/" + returnData.get(index).getClubUpperLimit());
        bean.setGroupImg(returnData.get(index).getClubResponsiblePic());
        mToGroupUtil.setData(bean);
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean event) {
        if (event != null && event.getPage() != null) {
            // Events tagged with this page's name mark the entry at indexPos with status "1".
            if (event.getPage().equals("SearchTongHangFragment")) {
                returnData.get(indexPos).setUserInfoStatus("1");
            }
        }
    }

    /**
     *  页面可见且搜索词有变化时重新搜索；
     *  此方法可能早于onCreateView调用，所以先判断view是否已初始化
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null list view means onCreateView ran, so activity is set and strSearch can be
        // read.
        if(isVisibleToUser && search_recycleView != null &&
                !activity.strSearch.equals(searchContent)){
            // The list and the empty view stay hidden behind the loading dialog until handleResult
            // decides which to show.
            search_recycleView.setVisibility(View.GONE);
            search_empty.setVisibility(View.GONE);
            loading.showloading();
            // A new keyword restarts paging, so the end marker goes back to Normal.
            if (RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView()) == DefaultLoadingFooter.State.TheEnd) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
            }
            // The new keyword is stored and always passed to the request, since this branch runs
            // only when it changed.
            searchContent = activity.strSearch;
            firstPage = true;
            if (http == null) {
                http = new SearchGroupHttp(this, "");
                http.setClubType("5");
            }
            http.setKeyWord(searchContent);
            http.requestFirst();
        }
    }
}
