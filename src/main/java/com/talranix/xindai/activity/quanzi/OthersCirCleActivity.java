/*
 * Shows another user's circle posts in the same pull-to-refresh layout without a header; the user
 * is named by the "name" extra and identified by the "userid" extra. initData must run first in
 * onCreate, because the title uses name and getData sends userId as the advisor id. handleResult
 * parses each response and, only for code "0000", hands it to detalData, which replaces or appends
 * to returnData according to isFirst and then calls detal for date grouping and adapter binding.
 * Row taps record their index in AppConstants.position, and onResume uses that index to remove the
 * row when AppConstants.deleteCircle reads "yes".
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
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.WodeFaBuAdapter;
import com.talranix.xindai.bean.quanzi.WodeFuBuBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.WodeFaBuHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OthersCirCleActivity extends Activity implements View.OnClickListener,
		IResultHandler {

	private ImageView back;
	private TextView title;
	private ListView listview;

	private PullToRefreshListView wodefabu_listview;

	private WodeFaBuHttp mWodeFaBuHttp;

	private WodeFaBuAdapter adapter;
	private WodeFuBuBean bean;

	/**
	 * Every loaded page in display order; with no header view, list positions index it directly.
	 */
	private List<WodeFuBuBean.WodeFaBuData> returnData = new ArrayList<WodeFuBuBean.WodeFaBuData>();
	private String name, userId;

	/**
	 * True when the awaited response is a first page and false for an appended page; getData and
	 * the pull callbacks set it.
	 */
	private boolean isFirst;

	private DialogLoading loading;

	private String lastDay = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_quanzi);

		StatusBarUtil.setColor(OthersCirCleActivity.this,
				Color.parseColor("#d60000"), 0);

		initData();

		back = (ImageView) findViewById(R.id.view_header_back_Img);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.view_header_title_Tx);

		title.setText(name + "的圈子");

		wodefabu_listview = (PullToRefreshListView) findViewById(R.id.wodefabu_listview);

		onRefresh(wodefabu_listview);

		wodefabu_listview.setPullLoadEnabled(false);
		wodefabu_listview.setScrollLoadEnabled(true);

		listview = wodefabu_listview.getRefreshableView();

		listview.setDividerHeight(0);

		getData();

	}

	public void onRefresh(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isFirst = true;
				if (null != wodefabu_listview && null != listview) {
					getData();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isFirst = false;
				if (null != mWodeFaBuHttp) {
					mWodeFaBuHttp.requestMore();
				}
				// Reports more data and stops the indicators before the response arrives;
				// detalData turns more-loading off for an empty later page.
				setOnRefreshUpOrDown(true);
			}
		});
	}

	private void setOnRefreshUpOrDown(boolean bl) {
		wodefabu_listview.onPullDownRefreshComplete();// 下拉刷新完成
		wodefabu_listview.onPullUpRefreshComplete();// 上拉加载完成
		wodefabu_listview.setHasMoreData(bl);
	}

	/** 获取跳转到这个界面的参数 **/
	public void initData() {

		// Shown here and dismissed by the next handleResult call.
		loading = new DialogLoading(this);
		loading.showloading();

		name = getIntent().getExtras().getString("name");
		userId = getIntent().getExtras().getString("userid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			this.finish();
			break;
		case R.id.wode_quanzi_wodepinglun_Layout:
			// 我的评论
			startActivity(new Intent(this, QuanZiPinglunActivity.class));
			break;
		case R.id.wode_quanzi_wodezan_Layout:
			// 我的赞
			startActivity(new Intent(this, QuanZiDianZanActivity.class));
			break;
		}
	}

	@Override
	public void handleResult(String result, String requestTag) {
		if (RequestCode.AllUserinGroupHttp.equals(requestTag)) {
			bean = GsonUtils.jsonToBean(result, WodeFuBuBean.class);
			// The pull-down indicator stops on every response for this tag; a null bean or any
			// other code leaves the list untouched.
			wodefabu_listview.onPullDownRefreshComplete();// 下拉刷新完成
			if (bean != null) {
				if (bean.getReturnCode().equals("0000")) {
					detalData();
				}
			}
		}
		if (loading != null) {
			loading.dismiss();
		}
	}

	public void detalData() {
		if (bean.getReturnCode().equals("0000")) {
			// An empty first page leaves the current list and more-loading state as they are. An empty
			// later page stops more-loading.
			if (null == bean.getReturnData() || bean.getReturnData().isEmpty()) {
				if (!isFirst) {
					setOnRefreshUpOrDown(false);
				}
			} else {
				if (isFirst) {
					returnData.clear();
					returnData = bean.getReturnData();
					// A first page of 10 or more items keeps scroll-loading on; e.g. a first page
					// of 7 items turns it off.
					if (returnData.size() >= 10) {
						setOnRefreshUpOrDown(true);
					} else {
						setOnRefreshUpOrDown(false);
					}
				} else {
					// Later pages are appended, so detal re-marks the whole list.
					returnData.addAll(bean.getReturnData());
				}
				detal(returnData);
			}
		} else {
			if (!isFirst) {
				setOnRefreshUpOrDown(false);
			}
		}
	}

	private void detal(List<WodeFuBuBean.WodeFaBuData> list2) {
		for (int i = 0; i < list2.size(); i++) {
			// Marks an item "yes" when the text before the first space of its release date differs
			// from the previous item's, else "no"; e.g. "A 1", "A 2", "B 1" give yes, no, yes.
			String[] s = list2.get(i).getReleaseDate().split(" ");
			if (!lastDay.equals(s[0])) {
				list2.get(i).setSortLetters("yes");// 是新的日期
				lastDay = s[0];
			} else {
				list2.get(i).setSortLetters("no");// 是相同日期
			}
		}
		// Reset so that the next pass starts a new group at its first item.
		lastDay = "";
		if (adapter == null) {
			adapter = new WodeFaBuAdapter(returnData);
			listview.setAdapter(adapter);
		} else {
			// Later passes give the adapter the list just marked, which is returnData in every
			// call here.
			adapter.setdata(list2);
			adapter.notifyDataSetChanged();
		}
		onItem();
	}

	public void onItem() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OthersCirCleActivity.this,
						QuanZiDetailActivity.class);
				Bundle bundle = new Bundle();
				// No header is added on this screen, so the position is used as the index without
				// an offset.
				bundle.putString("circleId",
						String.valueOf(returnData.get(position).getCircleId()));
				intent.putExtras(bundle);
				startActivity(intent);
				AppConstants.position = position;
			}
		});
	}

	public void getData() {
		isFirst = true;
		if (null == mWodeFaBuHttp) {
			mWodeFaBuHttp = new WodeFaBuHttp(this,
					RequestCode.AllUserinGroupHttp);
		}
		// userId comes from the intent extras, so the other user's posts are requested.
		mWodeFaBuHttp.setAdvisorId(userId);
		mWodeFaBuHttp.requestFirst();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConstants.deleteCircle.equals("yes")) {
			// 表示删除了
			returnData.remove(AppConstants.position);
			detal(returnData);
			AppConstants.deleteCircle = "no";
			AppConstants.position = -1;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mWodeFaBuHttp) {
			mWodeFaBuHttp.destroyHttp();
			mWodeFaBuHttp = null;
		}
		if (loading != null) {
			if (loading.isshow()) {
				loading.dismiss();
			}
			loading = null;
		}
	}
}
