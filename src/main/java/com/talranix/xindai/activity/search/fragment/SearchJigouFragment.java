/*
 * Shows a two-column grid of group search results for the keyword held by the host search
 * activity, with pull-to-refresh and load-more paging. A SearchGroupHttp object, created lazily
 * with club type "2", fetches the first page on refresh or when the tab becomes visible with a
 * changed keyword. It fetches the next page when the list is scrolled to its end, and every
 * response comes back through handleResult. The firstPage flag, set before each request, tells
 * handleResult whether to replace or append the shared returnData list, and whether an empty
 * answer shows the empty view or the end footer. Tapping an item hands its details to ToGroupUtil,
 * and an EventBus event tagged with this page's name later updates the tapped entry's status.
 */
package com.talranix.xindai.activity.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

public class SearchJigouFragment extends Fragment implements IResultHandler {
    /**
     * True while the pending request is for the first page: requestData and setUserVisibleHint set
     * it, onLoadMore clears it, and handleResult reads it to choose between replacing and
     * appending.
     */
    private boolean firstPage;

    private View rootView;
    private SearchGroupActivity activity;
    private PullToRefreshRecyclerView search_recycleView;
    /**
     * Footer state last read by the scroll or refresh listener; it is written and read only inside
     * those listeners.
     */
    private DefaultLoadingFooter.State state;
    private SearchGroupsAdapter mHomeAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private LinearLayout search_empty, search_all_layout;
    private DialogLoading loading;
    private SearchGroupHttp http;
    private SearchBean mSearchBean;
    /**
     * Keyword of the last first-page search, compared with the activity's current keyword to
     * decide whether a new search is needed.
     */
    private String searchContent = "";
    /**
     * Set on the first load-more and never cleared in this class, so from then on setEnd no longer
     * scrolls the list back to the top.
     */
    private boolean isMoadMore;
    /**
     * Holds every item shown, in adapter order; item clicks and the EventBus handler index into
     * it, so it must match what was last passed to the adapter.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<ConsultationGroupBean.ConsultationGroupBeanList>();
    private ToGroupUtil mToGroupUtil;
    /**
     * Position of the last tapped item, kept so the EventBus handler can update that same entry.
     */
    private int indexPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists because setUserVisibleHint may show it as soon as the
        // view is ready; handleResult dismisses it.
        loading = new DialogLoading(getActivity());
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached, so a later onCreateView returns the same views and does not
        // add the scroll and refresh listeners again.
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.fragment_search_all, null);
            search_recycleView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.search_recycleView);
            search_all_layout = (LinearLayout) rootView.findViewById(R.id.search_all_layout);
            search_empty = (LinearLayout) rootView.findViewById(R.id.search_empty);
            initView();
            if (activity == null) {
                // requestData and setUserVisibleHint read strSearch from this activity, so neither
                // may run before this assignment.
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
        // Created once and kept for paging, so requestMore continues from the page that
        // requestFirst started.
        if (http == null) {
            http = new SearchGroupHttp(this, "");
            http.setClubType("2");
        }
        // The keyword is passed on only when it changed; a pull-to-refresh with the same keyword
        // re-requests the first page with the stored one.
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
        // The span lookup gives the footer both columns, so the loading marker spans the full
        // width while each result takes one cell.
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
                // Once the footer shows the end or a page is loading, reaching the bottom asks for
                // nothing more.
                if (state == DefaultLoadingFooter.State.TheEnd || state == DefaultLoadingFooter.State.Loading) {
                    return;
                }
                // Only a Normal footer turns to Loading.
                if (state == DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Loading, null);
                }
                if (!isMoadMore) {
                    isMoadMore = true;
                }
                // Cleared before the request so handleResult appends the coming page instead of
                // replacing the list.
                firstPage = false;
                http.requestMore();
            }
        });
        search_recycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                // A refresh starts paging over, so the end or loading marker is cleared to let
                // load-more work again.
                if (state != DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                }
                requestData();
            }
        });
    }

    @Override
    public void handleResult(String jsonData, String action) {
        // Every response, a null one included, stops the refresh spinner and lets load-more run
        // again.
        search_recycleView.setOnRefreshComplete();
        // Load-more responses put the footer back to Normal first; setEnd further down may then
        // turn it into TheEnd, so this call must come before those branches.
        if (!firstPage) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
        }
        if (jsonData != null) {
            mSearchBean = GsonUtils.jsonToBean(jsonData, SearchBean.class);
            // Only return code "0000" shows the list; any other code, or a body that did not
            // parse, is handled like an empty result.
            if (mSearchBean != null && mSearchBean.getReturnCode().equals("0000")) {
                // 显示列表
                search_empty.setVisibility(View.GONE);
                search_recycleView.setVisibility(View.VISIBLE);
                if (mSearchBean.getReturnData() != null && !mSearchBean.getReturnData().isEmpty()) {
                    if (firstPage) {
                        // A first page replaces the list with the response's own list, and later
                        // pages are appended to it.
                        returnData = mSearchBean.getReturnData();
                        // For example, a first page of 7 items calls setEnd and shows TheEnd,
                        // while exactly 10 items leave the footer Normal so scrolling can ask for
                        // the next page.
                        if (returnData.size() < 10) { // 不足一页，显示已到底部，关闭加载更多
                            setEnd();
                        }
                    } else {
                        returnData.addAll(mSearchBean.getReturnData());
                    }
                    mHomeAdapter.setData(returnData);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the empty view; an empty later page keeps the list
                    // and marks its end.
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
        // The click listener is set again after each response, so taps go to intoGroup and read
        // the current returnData.
        setOnitem();
        // Runs for every response, null and failed ones included, so the dialog shown by
        // setUserVisibleHint always closes.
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
     * Marks the list as fully loaded; load-more returns early while the footer is TheEnd, until a
     * refresh or a new keyword resets it.
     */
    public void setEnd() {
        search_recycleView.setOnRefreshComplete();
        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.TheEnd, null);
        if (!isMoadMore) {
            search_recycleView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request object is released and nulled; a later requestData would build a fresh one.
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
            // Built on the first tap and reused for later ones.
            mToGroupUtil = new ToGroupUtil(getActivity(), search_all_layout);
        }
        ToGroupBean bean = new ToGroupBean();
        // onEventMainThread compares against this page tag, so both strings must stay identical.
        bean.setPage("SearchJiGouFragment");
        bean.setUserInfoStatus(returnData.get(index).getUserInfoStatus());
        bean.setGroupId(returnData.get(index).getClubGoodGroupId());
        bean.setTitle(returnData.get(index).getClubName());
        bean.setQuntouxiang(returnData.get(index).getClubResponsiblePic());
        bean.setQunzhuId(returnData.get(index).getIdentifier());
        bean.setStarIdentifier(returnData.get(index).getIdentifier());
        bean.setStartname(returnData.get(index).getClubResponsible());
        bean.setClubresponsibleId(returnData.get(index).getClubResponsibleId());
        bean.setGroupjianjie(returnData.get(index).getTagline());
        // Member count is shown as current over upper limit, e.g. 12 and 50 give "12/50".
        bean.setGroupNumber(returnData.get(index).getNumbers()
                + "/" + returnData.get(index).getClubUpperLimit());
        bean.setGroupImg(returnData.get(index).getClubResponsiblePic());
        mToGroupUtil.setData(bean);
    }

    /**
     *  页面可见且搜索词有变化时重新搜索；
     *  此方法可能早于onCreateView调用，所以先判断view是否已初始化
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // search_recycleView is set in onCreateView together with activity, so a non-null view
        // also means strSearch can be read.
        if(isVisibleToUser && search_recycleView != null &&
                !activity.strSearch.equals(searchContent)){
            // Both the list and the empty view stay hidden behind the loading dialog until
            // handleResult picks one.
            search_recycleView.setVisibility(View.GONE);
            search_empty.setVisibility(View.GONE);
            loading.showloading();
            searchContent = activity.strSearch;
            firstPage = true;
            // Any footer state other than Normal is reset so load-more works for the new keyword.
            if (RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView()) != DefaultLoadingFooter.State.Normal) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
            }
            if (http == null) {
                http = new SearchGroupHttp(this, "");
                http.setClubType("2");
            }
            // Unlike requestData, the keyword is always set here, since this branch runs only when
            // it changed.
            http.setKeyWord(searchContent);
            http.requestFirst();
        }
    }


    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean event) {
        if (event != null && event.getPage() != null) {
            // Only events tagged with this page's name apply; the entry at indexPos is then marked
            // with status "1".
            if (event.getPage().equals("SearchJiGouFragment")) {
                returnData.get(indexPos).setUserInfoStatus("1");
            }
        }
    }
}
