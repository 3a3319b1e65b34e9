/*
 * Runs a group search tab that queries with club type "0". It shows results in a two-column grid
 * with pull-to-refresh and paging on scroll. Unlike a tab that loads while it is being built, this
 * one makes its first request only from setUserVisibleHint, when the tab becomes visible with a
 * keyword different from the cached one, or from a pull-to-refresh. Both paths set firstPage so
 * that handleResult replaces returnData. onLoadMore clears firstPage so the next reply is
 * appended. Taps open a group through ToGroupUtil. An ExitAppCallbackBean carrying this fragment's
 * page tag updates the entry that was tapped last.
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

public class SearchChuangkeFragment extends Fragment implements
        IResultHandler {

    private SearchGroupsAdapter mHomeAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private SearchGroupActivity activity;
    private LinearLayout search_all_layout, search_empty;
    private PullToRefreshRecyclerView search_recycleView;
    /**
     * Position of the last tapped item. onEventMainThread uses it to update that entry in
     * returnData.
     */
    private int indexPos;

    /**
     * **************搜索联网*****************
     */
    private SearchBean mSearchBean;
    /**
     * Footer state last read from the list. The scroll and refresh listeners check it before they
     * request a page.
     */
    private DefaultLoadingFooter.State state;
    private SearchGroupHttp http;
    /**
     * Keyword of the last request, initially empty. If activity.strSearch is also empty,
     * setUserVisibleHint makes no request.
     */
    private String searchContent = "";
    /**
     * Decides in handleResult whether a reply replaces the list (true) or extends it (false).
     */
    private boolean firstPage;
    private boolean isMoadMore;// 是否在加载更多
    private DialogLoading loading;
    private ToGroupUtil mToGroupUtil;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is only created here. setUserVisibleHint shows it and handleResult dismisses
        // it.
        loading = new DialogLoading(getActivity());
        // Registered for ExitAppCallbackBean events until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated once and reused on later onCreateView calls, so data and listeners persist
        // across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_all, null);
            search_all_layout = (LinearLayout) rootView.findViewById(R.id.search_all_layout);
            search_recycleView = rootView.findViewById(R.id.search_recycleView);
            search_empty = rootView.findViewById(R.id.search_empty);
            initView();
            // activity must be set before setUserVisibleHint or requestData can read strSearch.
            if (activity == null) {
                activity = (SearchGroupActivity) getActivity();
            }
            // No request is made here. The first data arrives through setUserVisibleHint or a
            // pull-to-refresh.
            setRefresh();
        }
        return rootView;
    }

    public void requestData() {
        firstPage = true;
        // Created once. The club type is fixed at "0" for this tab and the keyword is set
        // separately.
        if (http == null) {
            http = new SearchGroupHttp(this, "");
            http.setClubType("0");
        }
        // The keyword is changed only when the activity's search text differs, otherwise the same
        // query runs again.
        if (!activity.strSearch.equals(searchContent)) {
            searchContent = activity.strSearch;
            http.setKeyWord(searchContent);
        }
        http.requestFirst();
    }

    public void initView() {
        mHomeAdapter = new SearchGroupsAdapter();
        adapter = new HeaderAndFooterRecyclerViewAdapter(mHomeAdapter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
                2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row spans both grid columns. Every other position takes one column.
                return adapter.isFooter(position) ? mLayoutManager.getSpanCount() : 1;
            }
        });
        // 设置布局管理器
        search_recycleView.setLayoutManager(mLayoutManager);
        search_recycleView.setVisibility(View.VISIBLE);
        search_recycleView.setAdapter(adapter);
    }

    public void setRefresh() {
        // 这里的第下面方法是加载下一页，可以自己做分页逻辑处理
        search_recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);

                state = RecyclerViewStateUtils
                        .getFooterViewState(search_recycleView.getRecyclerView());
                // Paging stops at the end of results and while a page is already loading, so one
                // scroll cannot send two requests.
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    return;
                }
                // 处于加载更多状态，不能操作
                if (state == DefaultLoadingFooter.State.Loading) {
                    return;
                }
                // The footer is moved to Loading before the request, which blocks further calls
                // until handleResult sets it to Normal or TheEnd.
                if (state == DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(),
                            search_recycleView.getRecyclerView(),
                            DefaultLoadingFooter.State.Loading, null);
                }
                // Stays true once set. From then on setEnd skips the scroll back to the top.
                if (!isMoadMore) {
                    isMoadMore = true;
                }

                // 底部显示loading，并开启加载下一页的监听。
                // 请求数据
                firstPage = false;
                // firstPage is now false, so this reply will be appended to returnData.
                http.requestMore();

            }
        });
        search_recycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                // Reset the end or loading state so paging can resume after the first page reloads.
                if (state != DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(),
                            DefaultLoadingFooter.State.Normal, null);
                }
                // 重新请求第一页。
                requestData();
            }
        });
    }

    /**
     * List behind the adapter. A first page replaces the reference with the parsed list and later
     * pages are added to that list.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<>();

    @Override
    public void handleResult(String result, String flag) {
        Log.e("aaa", "创客 0-0-0-0-0" + result);
        if (result != null) {
            // Ends the refresh spinner for any non-null reply.
            search_recycleView.setOnRefreshComplete();
            mSearchBean = GsonUtils.jsonToBean(result, SearchBean.class);
            // Only return code "0000" means success. A failed parse or any other code goes to the
            // empty handling below.
            if (mSearchBean != null && mSearchBean.getReturnCode().equals("0000")) {
                search_empty.setVisibility(View.GONE);
                search_recycleView.setVisibility(View.VISIBLE);
                if (mSearchBean.getReturnData() != null && !mSearchBean.getReturnData().isEmpty()) {
                    if (firstPage) {
                        Log.e("aaa", "走到了这里");
                        // 更新搜索数据
                        returnData = mSearchBean.getReturnData();
                        // A first page under 10 results ends paging. For example, 4 results set
                        // TheEnd and scroll to the top.
                        if (returnData.size() < 10) {
                            setEnd();
                        }
                    } else {
                        // 分页显示数据
                        returnData.addAll(mSearchBean.getReturnData());
                        // After an appended page the footer goes back to Normal, so the next
                        // scroll to the bottom can load more.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                search_recycleView.getRecyclerView(),
                                DefaultLoadingFooter.State.Normal, null);
                    }
                    // The adapter receives the whole list each time, and notifyDataSetChanged goes
                    // through the header/footer wrapper.
                    mHomeAdapter.setData(returnData);
                    adapter.notifyDataSetChanged();
                } else {
                    // 第一次为空，显示空页面
                    if (firstPage) {
                        // With no results on the first page the empty view replaces the list. On a
                        // later page it just marks the end.
                        search_empty.setVisibility(View.VISIBLE);
                        search_recycleView.setVisibility(View.GONE);
                    } else {// 第二次为空，上啦至底部
                        search_empty.setVisibility(View.GONE);
                        setEnd();
                    }
                }
            } else {
                // 第一次为空，显示空页面
                if (firstPage) {
                    search_empty.setVisibility(View.VISIBLE);
                    search_recycleView.setVisibility(View.GONE);
                } else {// 第二次为空，上啦至底部
                    search_empty.setVisibility(View.GONE);
                    setEnd();
                }
            }
            // The item click handler is set again only when a reply came back, and the dialog is
            // dismissed either way.
            setOnitem();
        }
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void setOnitem() {
        mHomeAdapter.setOnItemClickListener(new SearchGroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                intoGroup(position);
            }
        });
    }

    /**
     * Sets the footer to TheEnd so onLoadMore returns early. Before any load-more it also scrolls
     * to the first item.
     */
    public void setEnd() {
        search_recycleView.setOnRefreshComplete();
        RecyclerViewStateUtils.setFooterViewState(getActivity(),
                search_recycleView.getRecyclerView(),
                DefaultLoadingFooter.State.TheEnd, null);
        if (!isMoadMore) {
            search_recycleView.getRecyclerView().scrollToPosition(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the request helper and the dialog, then unregisters from EventBus, matching the
        // register in onCreate.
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

    public void intoGroup(int positions) {
        // The position is stored first so the exit event can update the same row later.
        indexPos = positions;
        if (mToGroupUtil == null) {
            mToGroupUtil = new ToGroupUtil(getActivity(), search_all_layout);
        }
        ToGroupBean mToGroupBean = new ToGroupBean();
        // This tag is compared in onEventMainThread, so the event only affects this tab.
        mToGroupBean.setPage("SearchChuangkeFragment");
        mToGroupBean.setUserInfoStatus(returnData.get(positions).getUserInfoStatus());
        mToGroupBean.setGroupId(returnData.get(positions).getClubGoodGroupId());
        mToGroupBean.setTitle(returnData.get(positions).getClubName());
        mToGroupBean.setQuntouxiang(returnData.get(positions).getClubResponsiblePic());
        mToGroupBean.setQunzhuId(returnData.get(positions).getIdentifier());// 群主用户账户
        mToGroupBean.setStarIdentifier(returnData.get(positions).getIdentifier());
        mToGroupBean.setStartname(returnData.get(positions).getClubResponsible());
        mToGroupBean.setClubresponsibleId(returnData.get(positions).getClubResponsibleId());
        mToGroupBean.setGroupjianjie(returnData.get(positions).getTagline());
        // Displayed as members/limit, for example 30 and 100 give "30/100".
        mToGroupBean.setGroupNumber(returnData.get(positions).getNumbers() + "/" + returnData.get(positions).getClubUpperLimit());//群成员
        mToGroupBean.setGroupImg(returnData.get(positions).getClubResponsiblePic());
        mToGroupUtil.setData(mToGroupBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // search_recycleView is null until onCreateView runs, and then no request is made.
            if (search_recycleView != null) {
                // This is how the tab loads: only when the keyword differs from the last request.
                // Both views are hidden and the loading dialog is shown until handleResult.
                if (!activity.strSearch.equals(searchContent)) {
                    search_recycleView.setVisibility(View.GONE);
                    search_empty.setVisibility(View.GONE);
                    loading.showloading();
                    searchContent = activity.strSearch;
                    firstPage = true;
                    // The footer is reset only if it is not Normal already, so paging restarts for
                    // the new keyword.
                    if (RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView())
                            != DefaultLoadingFooter.State.Normal) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(),
                                DefaultLoadingFooter.State.Normal, null);
                    }
                    if (http == null) {
                        http = new SearchGroupHttp(this, "");
                        http.setClubType("0");
                    }
                    http.setKeyWord(searchContent);
                    // http may have been created here first, because requestData might not have
                    // run yet.
                    http.requestFirst();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean bean) {
        if (bean != null && bean.getPage() != null) {
            if (bean.getPage().equals("SearchChuangkeFragment")) {
                // Marks the entry at indexPos with user status "1". It depends on returnData not
                // having been replaced since the tap.
                returnData.get(indexPos).setUserInfoStatus("1");
            }
        }
    }

}
