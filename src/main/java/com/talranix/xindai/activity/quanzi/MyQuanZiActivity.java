/*
 * Shows the signed-in user's own circle posts in a pull-to-refresh list, with a header holding
 * comment, like and post counts. onCreate wires up the list and header, fills the counts from
 * intent extras through initData, and then getData sends the first page request. handleResult
 * receives each response and uses the shared isFirst flag to either replace or extend returnData,
 * after which detal marks date groups and binds the adapter. Tapping a row records its index in
 * AppConstants.position, and onResume uses that index to drop the row when
 * AppConstants.deleteCircle reads "yes".
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.quanzi.WodeFaBuAdapter;
import com.talranix.xindai.bean.quanzi.WodeFuBuBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.WodeFaBuHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyQuanZiActivity extends Activity implements View.OnClickListener,
		IResultHandler {

	private ImageView back;
	private TextView title;
	private ListView listview;

	private PullToRefreshListView wodefabu_listview;

	private WodeFaBuHttp mWodeFaBuHttp;

	private WodeFaBuAdapter adapter;
	private WodeFuBuBean bean;

	/**
	 * Holds every loaded page in display order; the adapter is given this list, and row taps index
	 * into it.
	 */
	private List<WodeFuBuBean.WodeFaBuData> returnData = new ArrayList<>();

	private TextView wode_quanzi_pinglunTx;
	private TextView wode_quanzi_dianzanTx;
	private RelativeLayout wode_quanzi_wodepinglun_Layout;
	private RelativeLayout wode_quanzi_wodezan_Layout;

	/**
	 * Read once from intent extras; totalNumber is also lowered after a deletion in onResume.
	 */
	private int commNumber, zanNumber, totalNumber;

	private View viewHeader;
	private TextView wode_fabu_textView_num;

	/**
	 * True while the awaited response is a first page (replace the list) and false for a further
	 * page (append); getData and the pull callbacks set it, and handleResult reads it.
	 */
	private boolean isFirst;

	private DialogLoading loading;

	/**
	 * Date token of the previous item during a detal pass; it is reset to "" after each pass, so
	 * the first item always starts a new group.
	 */
	private String lastDay = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_quanzi);

		StatusBarUtil.setColor(MyQuanZiActivity.this,
				Color.parseColor("#d60000"), 0);

		loading = new DialogLoading(this);
		loading.showloading();

		back = (ImageView) findViewById(R.id.view_header_back_Img);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.view_header_title_Tx);

		viewHeader = LayoutInflater.from(this).inflate(
				R.layout.activity_wodequanzi_header, null);
		wode_fabu_textView_num = (TextView) viewHeader
				.findViewById(R.id.wode_fabu_textView_num);

		title.setText("我的圈子");

		wode_quanzi_pinglunTx = (TextView) viewHeader
				.findViewById(R.id.wode_quanzi_pinglunTx);
		wode_quanzi_dianzanTx = (TextView) viewHeader
				.findViewById(R.id.wode_quanzi_dianzanTx);
		wode_quanzi_wodepinglun_Layout = (RelativeLayout) viewHeader
				.findViewById(R.id.wode_quanzi_wodepinglun_Layout);
		wode_quanzi_wodepinglun_Layout.setOnClickListener(this);
		wode_quanzi_wodezan_Layout = (RelativeLayout) viewHeader
				.findViewById(R.id.wode_quanzi_wodezan_Layout);
		wode_quanzi_wodezan_Layout.setOnClickListener(this);

		wodefabu_listview = (PullToRefreshListView) findViewById(R.id.wodefabu_listview);

		onRefresh(wodefabu_listview);

		listview = wodefabu_listview.getRefreshableView();
		wodefabu_listview.setPullLoadEnabled(false);
		wodefabu_listview.setScrollLoadEnabled(true);
		listview.setDividerHeight(0);
		// The header is added before detal ever sets an adapter, as older ListView versions
		// require, and it takes list position 0.
		listview.addHeaderView(viewHeader);

		initData();

		getData();

	}

	public void onRefresh(final PullToRefreshListView view) {
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isFirst = true;
				if (null != wodefabu_listview && null != listview) {
					getData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isFirst = false;
				if (null != mWodeFaBuHttp) {
					mWodeFaBuHttp.requestMore();
				}
				// Reports more data and stops the indicators before the response arrives;
				// handleResult may then turn more-loading off when the page is empty or fails.
				setOnRefreshUpOrDown(true);
			}
		});
	}

	public void initData() {
		if (null != getIntent() && getIntent().getExtras() != null) {
			// getInt returns 0 for a missing key, which hides the matching badge; e.g. commber = 3
			// shows "3", 0 hides it, and totalnumber = 5 shows "(5)".
			zanNumber = getIntent().getExtras().getInt("zannumber");
			commNumber = getIntent().getExtras().getInt("commber");
			totalNumber = getIntent().getExtras().getInt("totalnumber");
			if (commNumber > 0) {
				wode_quanzi_pinglunTx.setText("" + commNumber);
				wode_quanzi_pinglunTx.setVisibility(View.VISIBLE);
			} else {
				wode_quanzi_pinglunTx.setVisibility(View.GONE);
			}
			if (zanNumber > 0) {
				wode_quanzi_dianzanTx.setText("" + zanNumber);
				wode_quanzi_dianzanTx.setVisibility(View.VISIBLE);
			} else {
				wode_quanzi_dianzanTx.setVisibility(View.GONE);
			}
			if (totalNumber > 0) {
				wode_fabu_textView_num.setText("(" + totalNumber + ")");
				wode_fabu_textView_num.setVisibility(View.VISIBLE);
			} else {
				wode_fabu_textView_num.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.wode_quanzi_wodepinglun_Layout:
			// 我的评论
			wode_quanzi_pinglunTx.setVisibility(View.GONE);
			startActivity(new Intent(this, QuanZiPinglunActivity.class));
			break;
		case R.id.wode_quanzi_wodezan_Layout:
			// 我的赞
			wode_quanzi_dianzanTx.setVisibility(View.GONE);
			startActivity(new Intent(this, QuanZiDianZanActivity.class));
			break;
		}
	}

	@Override
	public void handleResult(String result, String requestTag) {
		Log.e("aaa", "result==" + result);
		if (RequestCode.AllUserinGroupHttp.equals(requestTag)) {
			bean = GsonUtils.jsonToBean(result, WodeFuBuBean.class);
			if (null != bean) {
				if (bean.getReturnCode().equals("0000")) {
					// Empty or missing page: a first page clears the list and drops the adapter,
					// while a later page only ends more-loading; the same two outcomes follow a
					// code other than "0000" and an unparsable result.
					if (null == bean.getReturnData() || bean.getReturnData().size() <= 0) {
						if (isFirst) {
							setOnRefreshUpOrDown(false);
							listview.setAdapter(null);
							adapter = null;
						} else {
							setOnRefreshUpOrDown(false);
						}
					} else {
						if (isFirst) {
							returnData.clear();
							returnData = bean.getReturnData();
							// A first page of 10 or more items keeps scroll-loading on; e.g. a
							// first page of 7 items turns it off at once.
							if (returnData.size() >= 10) {
								setOnRefreshUpOrDown(true);
							} else {
								setOnRefreshUpOrDown(false);
							}
						} else {
							// Later pages are appended, so detal re-marks the whole accumulated
							// list.
							returnData.addAll(bean.getReturnData());
						}
						detal(returnData);
					}
				} else {
					if (isFirst) {
						setOnRefreshUpOrDown(false);
						listview.setAdapter(null);
						adapter = null;
					} else {
						setOnRefreshUpOrDown(false);
					}
				}
			} else {
				if (isFirst) {
					setOnRefreshUpOrDown(false);
					listview.setAdapter(null);
					adapter = null;
				} else {
					setOnRefreshUpOrDown(false);
				}
			}
		}
		if (loading != null) {
			loading.dismiss();
		}
	}

	private void detal(List<WodeFuBuBean.WodeFaBuData> list2) {
		// Marks an item "yes" when the text before the first space of its release date differs
		// from the previous item's, else "no"; e.g. dates "A 09:00", "A 11:00", "B 08:00" give
		// yes, no, yes.
		for (int i = 0; i < list2.size(); i++) {
			String[] s = list2.get(i).getReleaseDate().split(" ");
			if (!lastDay.equals(s[0])) {
				list2.get(i).setSortLetters("yes");// 是新的日期
				lastDay = s[0];
			} else {
				list2.get(i).setSortLetters("no");// 是相同日期
			}
		}
		lastDay = "";
		// 我的发布数字赋值
		if (totalNumber > 0) {
			wode_fabu_textView_num.setText("(" + totalNumber + ")");
			wode_fabu_textView_num.setVisibility(View.VISIBLE);
		} else {
			wode_fabu_textView_num.setVisibility(View.GONE);
		}
		// The first data creates and sets the adapter; later passes hand it the current list and
		// notify it.
		if (null == adapter) {
			adapter = new WodeFaBuAdapter(returnData);
			listview.setAdapter(adapter);
		} else {
			adapter.setdata(returnData);
			adapter.notifyDataSetChanged();
		}
		// The row listener is registered again on every pass.
		onItem();
	}


	public void onItem() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is the header view, so rows start at 1 and p = position - 1 indexes
				// returnData; e.g. a tap at position 3 opens item 2.
				if (position > 0) {
					int p = position - 1;
					Intent intent = new Intent(MyQuanZiActivity.this,
							QuanZiDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("circleId",
							String.valueOf(returnData.get(p).getCircleId()));
					intent.putExtras(bundle);
					startActivity(intent);
					// Kept so onResume can remove this item if AppConstants.deleteCircle reads
					// "yes" on return.
					AppConstants.position = p;
				}
			}
		});
	}

	public void getData() {
		// Always a first-page request; the same WodeFaBuHttp instance serves the later requestMore
		// calls.
		isFirst = true;
		String userId = SpUtils.getInstance(BaseApplication.getInstance())
				.getUserId();
		if (null == mWodeFaBuHttp) {
			mWodeFaBuHttp = new WodeFaBuHttp(this,
					RequestCode.AllUserinGroupHttp);
		}
		mWodeFaBuHttp.setAdvisorId(userId);
		mWodeFaBuHttp.requestFirst();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConstants.deleteCircle.equals("yes")) {
			// 表示删除
			returnData.remove(AppConstants.position);
			totalNumber = totalNumber - 1;
			detal(returnData);
			AppConstants.deleteCircle = "no";
			AppConstants.position = -1;
		}
	}

	private void setOnRefreshUpOrDown(boolean bl) {
		// Ends both indicators, whichever one is active, and then sets whether scroll-loading may
		// fetch more.
		wodefabu_listview.onPullDownRefreshComplete();// 下拉刷新完成
		wodefabu_listview.onPullUpRefreshComplete();// 上拉加载完成
		wodefabu_listview.setHasMoreData(bl);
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
		if (null != returnData) {
			returnData.clear();
			returnData = null;
		}
		// The static flags are reset so that a pending deletion does not carry over to another
		// screen.
		AppConstants.deleteCircle = "no";
		AppConstants.position = -1;
	}
}
