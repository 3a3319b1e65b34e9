/*
 * Runs the "all" tab of a group search: it sends the activity's keyword through SearchGroupHttp
 * and shows the matching groups in a two-column grid that supports pull-to-refresh and endless
 * paging. requestData and setUserVisibleHint start a first-page request, and onLoadMore starts a
 * next-page request. Every reply comes back through handleResult, which uses the shared firstPage
 * flag to decide whether to replace or append returnData. A tap on an item builds a ToGroupBean
 * for ToGroupUtil. A later ExitAppCallbackBean event tagged with this fragment's page name updates
 * the entry that was last tapped.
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

public class SearchAllFragment extends Fragment implements IResultHandler{

	private SearchGroupsAdapter mHomeAdapter;
	private HeaderAndFooterRecyclerViewAdapter adapter;

	/**
	 **************搜索联网*****************
	 */
	private SearchBean mSearchBean;
	/**
	 * Last footer state read from the list. The scroll and refresh listeners use it to decide
	 * whether paging may go on.
	 */
	private DefaultLoadingFooter.State state;
	private SearchGroupHttp http;
	/**
	 * Keyword of the last request, starting empty. It is compared with activity.strSearch so that
	 * a search is only repeated when the keyword has changed.
	 */
	private String searchContent = "";
	/**
	 * True while the pending reply is for the first page, false after onLoadMore. handleResult
	 * reads it to replace or append.
	 */
	private boolean firstPage;
	private boolean isMoadMore;// 是否在加载更多
	private DialogLoading loading;
	private View rootView;
	private SearchGroupActivity activity;
	private LinearLayout search_all_layout,search_empty;
	//被点的对象的位置
	private int indexPos;
	private ToGroupUtil mToGroupUtil;
	
	private PullToRefreshRecyclerView search_recycleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach this fragment for its
		// whole lifetime.
		EventBus.getDefault().register(this);
		loading = new DialogLoading(getActivity());
        // Shown as soon as the fragment is created. handleResult dismisses it after every reply.
        loading.showloading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and reused when the fragment's view is created again, so the
		// list, listeners and loaded data survive.
		if(rootView==null) {
			rootView = inflater.inflate(R.layout.fragment_search_all, null);
			search_all_layout = (LinearLayout) rootView.findViewById(R.id.search_all_layout);
			search_recycleView = rootView.findViewById(R.id.search_recycleView);
			search_empty = rootView.findViewById(R.id.search_empty);
			initView();
			if(activity==null){
				activity = (SearchGroupActivity) getActivity();
			}
			// This tab asks for its first page right after the view is built, so activity must
			// already be set above.
			requestData();
			setRefresh();
		}
		return rootView;
	}

	public void requestData() {
		firstPage = true;
		// The HTTP helper is created lazily and reused, so its keyword and club type stay in place
		// between requests.
		if (http == null) {
			http = new SearchGroupHttp(this, "");
			http.setClubType("-1");
		}
		// The keyword is pushed only when it differs from the cached one.
		if(!activity.strSearch.equals(searchContent)){
			searchContent = activity.strSearch;
			http.setKeyWord(searchContent);
		}
		http.requestFirst();
	}
	public void initView() {
		mHomeAdapter = new SearchGroupsAdapter();
		adapter = new HeaderAndFooterRecyclerViewAdapter(mHomeAdapter);
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The footer position takes both columns, so the loading/end row spans the grid
				// width. Every other item takes one column.
				return adapter.isFooter(position) ? mLayoutManager.getSpanCount():1;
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

				state = RecyclerViewStateUtils.getFooterViewState(search_recycleView
						.getRecyclerView());
				// No request is made at the end of the results or while another page is still
				// loading, which stops duplicate next-page calls.
				if (state == DefaultLoadingFooter.State.TheEnd) {
					return;
				}
				// 处于加载更多状态，不能操作
				if (state == DefaultLoadingFooter.State.Loading) {
					return;
				}
				if (state == DefaultLoadingFooter.State.Normal) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							search_recycleView.getRecyclerView(),
							DefaultLoadingFooter.State.Loading, null);
				}
				// Once set, nothing shown here sets it back to false. After the first load-more,
				// setEnd therefore no longer scrolls to the top.
				if (!isMoadMore) {
					isMoadMore = true;
				}

				// 底部显示loading，并开启加载下一页的监听。
				// 请求数据
				firstPage = false;
				// firstPage is now false, so handleResult will append this page to returnData.
				http.requestMore();

			}
		});
		search_recycleView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {

						state = RecyclerViewStateUtils.getFooterViewState(search_recycleView
								.getRecyclerView());
						// Clear the end or loading marker so paging works again after the first
						// page is reloaded.
						if (state != DefaultLoadingFooter.State.Normal) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(),
									search_recycleView.getRecyclerView(),
									DefaultLoadingFooter.State.Normal, null);
						}
						// 重新请求第一页。
						requestData();
					}
				});
	}

	/**
	 * Backing list for the adapter. A first page replaces the reference and later pages are added
	 * to it. intoGroup and the event handler index into it.
	 */
	private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<>();
	@Override
	public void handleResult(String result, String flag) {
		Log.e("aaa", "全部 0-0-0-0-0" + result);
		if (result != null) {
			// Stops the pull-to-refresh spinner for any non-null reply, whether it succeeded or
			// not.
			search_recycleView.setOnRefreshComplete();
			mSearchBean = GsonUtils.jsonToBean(result, SearchBean.class);
			// Only a parsed bean with return code "0000" counts as data. Anything else is handled
			// like an empty result.
			if (mSearchBean != null&& mSearchBean.getReturnCode().equals("0000")) {
				search_empty.setVisibility(View.GONE);
				search_recycleView.setVisibility(View.VISIBLE);
				if (mSearchBean.getReturnData() != null&&!mSearchBean.getReturnData().isEmpty()) {
					if (firstPage) {
						// 更新搜索数据
						returnData=mSearchBean.getReturnData();
						// A first page with fewer than 10 items is treated as the last one. For
						// example, 7 results set the footer to TheEnd, so scrolling down asks for
						// no more.
						if (returnData.size() < 10) {
							setEnd();
						}
					} else {
						// 分页显示数据
						returnData.addAll(mSearchBean.getReturnData());
						// Putting the footer back to Normal after a page is appended lets
						// onLoadMore fire again.
						RecyclerViewStateUtils.setFooterViewState(getActivity(),
								search_recycleView.getRecyclerView(),
								DefaultLoadingFooter.State.Normal, null);
					}
					mHomeAdapter.setData(returnData);
					adapter.notifyDataSetChanged();
				}else{//没有搜到数据
					//第一次为空，显示空页面
					if(firstPage) {
						// An empty first page swaps the list for the empty view. An empty later
						// page only marks the end.
						search_empty.setVisibility(View.VISIBLE);
						search_recycleView.setVisibility(View.GONE);
					}else{//第二次为空，上啦至底部
						search_empty.setVisibility(View.GONE);
						setEnd();
					}
				}
			}else{
				//第一次为空，显示空页面
				if(firstPage) {
					search_empty.setVisibility(View.VISIBLE);
					search_recycleView.setVisibility(View.GONE);
				}else{//第二次为空，上啦至底部
					search_empty.setVisibility(View.GONE);
					setEnd();
				}
			}
		}
		// The click listener is set again after every reply, including a null result.
		setOnitem();
		if(loading!=null){
			loading.dismiss();
		}
	}

	public void setOnitem(){
		mHomeAdapter.setOnItemClickListener(new SearchGroupsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final int position) {
				intoGroup(position);
			}
		});
	}
	
	/**
	 * Marks the list as ended. If no load-more has happened yet, it also scrolls back to the first
	 * item, which a new search needs.
	 */
	public void setEnd(){
		search_recycleView.setOnRefreshComplete();
		RecyclerViewStateUtils.setFooterViewState(getActivity(),
				search_recycleView.getRecyclerView(),
				DefaultLoadingFooter.State.TheEnd, null);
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
		if (http != null) {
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

	/**
	 * The tapped position is saved in indexPos so the exit event can find the same entry in
	 * returnData.
	 */
	public void intoGroup(int positions) {
		indexPos=positions;
        if(mToGroupUtil==null){
            mToGroupUtil =new ToGroupUtil(getActivity(),search_all_layout);
        }
			ToGroupBean mToGroupBean = new ToGroupBean();
			// The page tag links this bean to the ExitAppCallbackBean check in onEventMainThread.
			mToGroupBean.setPage("SearchAllFragment");
			mToGroupBean.setUserInfoStatus(returnData.get(positions).getUserInfoStatus());
			mToGroupBean.setGroupId(returnData.get(positions).getClubGoodGroupId());
			mToGroupBean.setTitle(returnData.get(positions).getClubName());
			mToGroupBean.setQuntouxiang(returnData.get(positions).getClubResponsiblePic());
			mToGroupBean.setQunzhuId(returnData.get(positions).getIdentifier());// 群主用户账户
			mToGroupBean.setStarIdentifier(returnData.get(positions).getIdentifier());
			mToGroupBean.setStartname(returnData.get(positions).getClubResponsible());
			mToGroupBean.setClubresponsibleId(returnData.get(positions).getClubResponsibleId());
			mToGroupBean.setGroupjianjie(returnData.get(positions).getTagline());
			// Member count is shown as count/limit, for example 12 and 50 become "12/50".
			mToGroupBean.setGroupNumber(returnData.get(positions).getNumbers() + "/"+ returnData.get(positions).getClubUpperLimit());//群成员
			mToGroupBean.setGroupImg(returnData.get(positions).getClubResponsiblePic());
			mToGroupUtil.setData(mToGroupBean);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// Before onCreateView has run the views are null, so the visibility callback does
			// nothing.
			if(search_recycleView!=null) {
				// A reload happens only when the activity's keyword changed since the last
				// request. It hides both the list and the empty view and shows the loading dialog
				// until handleResult runs.
				if(!activity.strSearch.equals(searchContent)) {
					search_recycleView.setVisibility(View.GONE);
					search_empty.setVisibility(View.GONE);
					loading.showloading();
					firstPage = true;
					if (http == null) {
						http = new SearchGroupHttp(this, "");
						http.setClubType("-1");
					}
					searchContent = activity.strSearch;
					http.setKeyWord(searchContent);
					// The footer is reset from TheEnd or Loading so paging works for the new
					// keyword.
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							search_recycleView.getRecyclerView(),
							DefaultLoadingFooter.State.Normal, null);
					http.requestFirst();
				}
			}
		}
	}

	@Subscribe
	public void onEventMainThread(ExitAppCallbackBean bean) {
		if (bean != null && bean.getPage() != null) {
			if (bean.getPage().equals("SearchAllFragment")) {
				// Sets the last tapped entry's user status to "1". This relies on indexPos and
				// returnData still matching the tap made in intoGroup.
				returnData.get(indexPos).setUserInfoStatus("1");

			}
		}
	}


}
