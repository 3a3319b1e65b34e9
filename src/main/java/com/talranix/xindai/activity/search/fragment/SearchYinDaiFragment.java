/*
 * Shows keyword search results for groups of club type "3" in a two-column grid, with
 * pull-to-refresh and endless load-more. The host SearchGroupActivity supplies the keyword through
 * its strSearch field. A swipe refresh, or the tab becoming visible with a changed keyword, starts
 * a first-page request, and scrolling to the end asks SearchGroupHttp for the next page. Every
 * response comes back through handleResult, which replaces or extends returnData, sets the footer
 * state and toggles the empty view. Tapping a row hands that row to ToGroupUtil, and an EventBus
 * callback carrying this fragment's page name later updates that same row.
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

/**
 * Search-results tab that pages group results from SearchGroupHttp into a two-column grid.
 * firstPage marks whether the pending response is a first page (replace the list) or a load-more
 * page (append to it).
 */
public class SearchYinDaiFragment extends Fragment implements IResultHandler {

    private View rootView;
    private PullToRefreshRecyclerView search_recycleView;
    private SearchGroupsAdapter mHomeAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private DefaultLoadingFooter.State state;
    /**
     * Set by the first load-more and never cleared, so after any paging setEnd stops scrolling the
     * grid back to the top.
     */
    private boolean isMoadMore;
    private SearchGroupHttp http;
    private SearchBean mSearchBean;
    /**
     * Keyword of the last request. It starts as "", so any non-empty search text counts as changed
     * and triggers a load.
     */
    private String searchContent = "";
    private LinearLayout search_empty;
    private boolean firstPage;
    private SearchGroupActivity activity;
    private DialogLoading loading;
    private LinearLayout search_all_layout;
    /**
     * Rows that back the adapter. intoGroup and the EventBus callback index into this list with
     * adapter positions.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<>();
    private ToGroupUtil	mToGroupUtil;
    /**
     * Row last passed to intoGroup; onEventMainThread updates this row.
     */
    private int indexPos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loading=new DialogLoading(getActivity());
        // Registration is paired with the unregister call in onDestroy, which lets
        // onEventMainThread receive events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is created again the same tree is returned
        // and the scroll and refresh listeners are not added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_all, null);
            search_all_layout= (LinearLayout) rootView.findViewById(R.id.search_all_layout);
            search_recycleView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.search_recycleView);
            search_empty = (LinearLayout) rootView.findViewById(R.id.search_empty);
            initView();
            if (activity == null) {
                // The host must be a SearchGroupActivity, since the cast fails otherwise.
                // requestData and setUserVisibleHint read its strSearch through this field.
                activity = (SearchGroupActivity) getActivity();
            }
            setRefresh();
        }
        return rootView;
    }

    public void requestData() {
        // Marks the coming response as a first page, so handleResult replaces the list instead of
        // appending to it.
        firstPage = true;
        if (http == null) {
            // The request object is created lazily and reused. The keyword is pushed to it only
            // when strSearch differs from the last one sent.
            http = new SearchGroupHttp(this,"");
            http.setClubType("3");
        }
        if (!activity.strSearch.equals(searchContent)){
            searchContent=activity.strSearch;
            http.setKeyWord(searchContent);
        }
        http.requestFirst();
    }

    public void initView() {
        mHomeAdapter = new SearchGroupsAdapter();
        adapter = new HeaderAndFooterRecyclerViewAdapter(mHomeAdapter);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Footer rows span both grid columns and result cards take one, so the loading
                // footer spans the full width.
                return adapter.isFooter(position) ? 2 : 1;
            }
        });
        search_recycleView.setLayoutManager(mGridLayoutManager);
        search_recycleView.setVisibility(View.VISIBLE);
        search_recycleView.setAdapter(adapter);
    }

    public void setRefresh() {
        search_recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // 1 Load more data, call when loading is needed.
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView
                        .getRecyclerView());
                // Once the footer shows TheEnd, no further pages are requested until a refresh
                // resets it to Normal.
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    return;
                }
                if (state == DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView
                                    .getRecyclerView(),
                            DefaultLoadingFooter.State.Loading, null);

                }
                if (!isMoadMore) {
                    isMoadMore = true;
                }
                // Clears firstPage before requesting, so the response is appended and the footer
                // is set back to Normal.
                firstPage = false;
                http.requestMore();
            }

        });
        search_recycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                // Resets an exhausted footer so that load-more works again for the refreshed list.
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView
                            .getRecyclerView(), DefaultLoadingFooter.State.Normal,null);
                }
                requestData();
            }
        });


    }

    @Override
    public void handleResult(String result, String requestCode) {
        Log.e("aaa","银代 0-0-0-0-0"+result);
        // A null result skips all parsing and view changes, but the item listener is still set and
        // the loading dialog is still dismissed below.
        if (result != null) {

            search_recycleView.setOnRefreshComplete();

            mSearchBean = GsonUtils.jsonToBean(result, SearchBean.class);
            // Only return code "0000" counts as success. An unparseable body or any other code is
            // treated like an empty page.
            if (mSearchBean != null && mSearchBean.getReturnCode().equals("0000")) {
                search_empty.setVisibility(View.GONE);
                search_recycleView.setVisibility(View.VISIBLE);
                if (mSearchBean.getReturnData()!=null&&!mSearchBean.getReturnData().isEmpty()) {
                    if (firstPage) {
                        returnData=mSearchBean.getReturnData();
                        // A first page with fewer than 10 rows is final. For example, 7 results
                        // set the footer to TheEnd right away, so scrolling requests nothing more.
                        if (returnData.size()<10){
                            setEnd();
                        }
                    } else {
                        returnData.addAll(mSearchBean.getReturnData());
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView
                                .getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                    }
                    // The adapter is given the same list that intoGroup reads, which keeps tap
                    // positions aligned with returnData.
                    mHomeAdapter.setData(returnData);
                    adapter.notifyDataSetChanged();

                }else { //判断如果请求没有数据
                    // An empty first page swaps the grid for the empty view. An empty later page
                    // keeps the grid and just marks the end.
                    if (firstPage){
                        search_empty.setVisibility(View.VISIBLE);
                        search_recycleView.setVisibility(View.GONE);
                    }else {
                        search_empty.setVisibility(View.GONE);
                        setEnd();
                    }
                }
            } else {
                if (firstPage){
                    search_empty.setVisibility(View.VISIBLE);
                    search_recycleView.setVisibility(View.GONE);
                }else {
                    search_empty.setVisibility(View.GONE);
                    setEnd();
                }

            }
        }
        setOnitem();
        if(loading!=null){

            loading.dismiss();
        }
    }
    public void setOnitem(){
        // The listener is set again after every response. Positions refer to returnData.
        mHomeAdapter.setOnItemClickListener(new SearchGroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                intoGroup(postion);

            }
        });
    }

    public void setEnd() {
        //在无数据的时候设置
        search_recycleView.setOnRefreshComplete();
        RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView.getRecyclerView(),
                DefaultLoadingFooter.State.TheEnd, null);

        // Scrolls to the top only while no load-more has happened yet, so ending during paging
        // leaves the user where they are.
        if (!isMoadMore) {
            search_recycleView.getRecyclerView().scrollToPosition(0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (http != null) {
            // Releases the request object before the fragment goes away. It is nulled so later
            // code recreates it.
            http.destroyHttp();
            http = null;
        }
        if(loading!=null){
            if(loading.isshow()){

                loading.dismiss();
            }


            loading=null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void intoGroup(int pos) { //进入圈子   判断入群
        // Stored before the hand-off, so a later ExitAppCallbackBean can find the row that was
        // opened.
        indexPos=pos;
        if(mToGroupUtil==null){
            mToGroupUtil = new ToGroupUtil(getActivity(), search_all_layout);
        }
        ToGroupBean bean=new ToGroupBean();
        // This page tag is the value onEventMainThread matches, so both strings must stay equal.
        bean.setPage("SearchYinDaiFragment");
        bean.setUserInfoStatus(returnData.get(pos).getUserInfoStatus());
        bean.setGroupId(returnData.get(pos).getClubGoodGroupId());
        bean.setTitle(returnData.get(pos).getClubName());
        bean.setQuntouxiang(returnData.get(pos).getClubResponsiblePic());
        bean.setQunzhuId(returnData.get(pos).getIdentifier());
        bean.setStarIdentifier(returnData.get(pos).getIdentifier());
        bean.setStartname(returnData.get(pos).getClubResponsible());
        bean.setClubresponsibleId(returnData.get(pos).getClubResponsibleId());
        bean.setGroupjianjie(returnData.get(pos).getTagline());
        // Member count is shown as "current/limit", for example 12 members with a limit of 500
        // gives "12/500".
        bean.setGroupNumber(returnData.get(pos).getNumbers()+"/"+returnData.get(pos).getClubUpperLimit());
        bean.setGroupImg(returnData.get(pos).getClubResponsiblePic());
        mToGroupUtil.setData(bean);
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean bean){
        // Ignores events meant for other pages. On a match it sets the status of the last opened
        // row to "1", so the next intoGroup for that row passes the new status.
        if(bean!=null&&bean.getPage()!=null&&bean.getPage().equals("SearchYinDaiFragment")){
            returnData.get(indexPos).setUserInfoStatus("1");
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before onCreateView. A load starts only when the tab is
        // shown and the keyword changed since the last request.
        if (isVisibleToUser&&search_recycleView!=null&&!activity.strSearch.equals(searchContent)){
            // Both views are hidden while the loading dialog shows, so stale results from the
            // previous keyword are not visible.
            search_recycleView.setVisibility(View.GONE);
            search_empty.setVisibility(View.GONE);
            loading.showloading();
            searchContent=activity.strSearch;
            firstPage = true;
            if (http == null) {
                http = new SearchGroupHttp(this,"");
                http.setClubType("3");
            }
            http.setKeyWord(searchContent);
            // A TheEnd footer left from the previous keyword is reset so the new results can page.
            if (RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView()) == DefaultLoadingFooter.State.TheEnd) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), search_recycleView
                        .getRecyclerView(), DefaultLoadingFooter.State.Normal,null);
            }
            http.requestFirst();
        }

    }
}
