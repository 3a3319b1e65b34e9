package com.talranix.xindai.fragment.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.util.NetUtils;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.activity.quanzi.MyQuanZiActivity;
import com.talranix.xindai.adapter.quanzi.CirCleTabFragmentAdapter;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.bean.CourseLableBean.CourseLableData;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.quanzi.CirClemessageBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.CircleTableHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiWeiDuHttp;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.StatusBarUtils2;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CirCleFragment extends Fragment implements IResultHandler,
		OnClickListener {
	private View rootView;
	private MainActivity mainActivity;
	public TabLayout tablayout;
	private ViewPager viewPager;
	private ImageView quanzi_img;// 头像
	private TextView fabu_quanzi;
	private RelativeLayout no_net_Relayout;
	private TextView no_net_reload;
	private DialogLoading loading;
	private CircleImageView quanzi_img_icon;
	private CirClemessageBean mCirClemessageBean;//消息
	private int commNumber = 0;
	private int totalNumber = 0;
	private int zanNumber = 0;
	private View status_bar_fix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = new ArrayList<String>();
		EventBus.getDefault().register(this);
	}

	private List<QuanZiFragment> fragments;
	/** 圈子界面 网络请求 **/
	private CircleTableHttp mCircleTableHttp;
	private QuanZiWeiDuHttp mQuanZiWeiDuHttp;
	private List<String> titles;
	private CirCleTabFragmentAdapter mCirCleTabFragmentAdapter;
	/** 圈子标签 */
	private CourseLableBean mCourseLableBean;
	private List<CourseLableData> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.circle_layout, null);
		mainActivity = (MainActivity) getActivity();
		status_bar_fix = rootView.findViewById(R.id.status_bar_fix);
		int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
		Log.e("MzPushMessageReceiver", "onHiddenChanged: " + statusBarHeight);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
		layoutParams.height = statusBarHeight;
		status_bar_fix.setLayoutParams(layoutParams);

		quanzi_img_icon = (CircleImageView) rootView.findViewById(R.id.quanzi_img_icon);
		tablayout = (TabLayout) rootView.findViewById(R.id.circle_tablayout);
		viewPager = (ViewPager) rootView.findViewById(R.id.circle_viewPager);
		quanzi_img = (ImageView) rootView.findViewById(R.id.quanzi_img);
		fabu_quanzi = (TextView) rootView.findViewById(R.id.fabu_quanzi);
		no_net_Relayout = (RelativeLayout) rootView
				.findViewById(R.id.no_net_Relayout);
		no_net_reload = (TextView) rootView.findViewById(R.id.no_net_reload);
		no_net_reload.setOnClickListener(this);
		fabu_quanzi.setOnClickListener(this);
		quanzi_img.setOnClickListener(this);
		fragments = new ArrayList<QuanZiFragment>();

		if (!NetUtils.hasNetwork(getActivity())) {// 说明网络不可用
			no_net_Relayout.setVisibility(View.VISIBLE);
		} else {//网络是可用的
			this.loading = new DialogLoading(this.getActivity());
			this.loading.showloading();
			getMessage();
			getCouserLable();
			setImg();
		}
		return rootView;
	}

	/** 获取圈子消息数 */
	public void getMessage() {
		String userId = SpUtils.getInstance(BaseApplication.getInstance())
				.getUserId();
		if (mQuanZiWeiDuHttp == null) {
			mQuanZiWeiDuHttp = new QuanZiWeiDuHttp(this, "message");
		}
		mQuanZiWeiDuHttp.setCommentRepliesPersonId(userId);
		mQuanZiWeiDuHttp.post();
	}
	/** 设置头像 */
	public void setImg() {
		if (SpUtils.getInstance(BaseApplication.getInstance()).getHead() != null
				&& !SpUtils.getInstance(BaseApplication.getInstance()).getHead()
						.equals("")) {
			String imgurl = SpUtils.getInstance(BaseApplication.getInstance())
					.getHead();
			Glide.with(BaseApplication.getInstance())
					.load(imgurl).placeholder(R.color.c4)
					.dontAnimate().error(R.color.c4).into(quanzi_img);
		} else {
			quanzi_img.setImageResource(R.drawable.un_login);
			quanzi_img_icon.setVisibility(View.GONE);
		}
	}
	
	//设置Viewpager
	private void initViewPager() {
		MainActivity activity = (MainActivity) getActivity();
		if (mCirCleTabFragmentAdapter != null) {
			mCirCleTabFragmentAdapter = null;
		}
		mCirCleTabFragmentAdapter = new CirCleTabFragmentAdapter(fragments,
				titles, activity.getSupportFragmentManager());
		viewPager.setAdapter(mCirCleTabFragmentAdapter);
	}

	public int countParent;

	public void initTabLayout(List<CourseLableData> tablayoutname) {
		if (fragments != null && !fragments.isEmpty()) {
			for (int i = 0; i < fragments.size(); i++) {
				fragments.get(i).ondestroy();
			}
			titles.clear();
			fragments.clear();
			tablayout.removeAllTabs();
		}

		for (int i = 0; i < tablayoutname.size(); i++) {
			QuanZiFragment mQuanZiFragment = new QuanZiFragment();
			mQuanZiFragment.setCourseFragment(this);
			Bundle bundle = new Bundle();
			bundle.putString("lableId",
					String.valueOf(tablayoutname.get(i).getCode()));
			mQuanZiFragment.setArguments(bundle);
			fragments.add(mQuanZiFragment);
			titles.add(tablayoutname.get(i).getLableName());
		}
		initViewPager();
		tablayout.setupWithViewPager(viewPager);
		tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tablayout.setSelectedTabIndicatorColor(getResources().getColor(
				R.color.transparent));
		for (int i = 0; i < tablayoutname.size(); i++) {
			TabLayout.Tab tab = tablayout.getTabAt(i);
			View tabView = LayoutInflater.from(getActivity()).inflate(
					R.layout.tabview_main, tablayout, false);
			TextView tv_name = (TextView) tabView
					.findViewById(R.id.couser_select_name);
			tv_name.setText(tablayoutname.get(i).getLableName());
			((ViewGroup) tabView).removeView(tv_name);
			tab.setCustomView(tv_name);
		}
		tablayout.getTabAt(0).select(); // 选中position为0标签
		((TextView) tablayout.getTabAt(0).getCustomView())
				.setTextColor(Color.parseColor("#d60000")); // 默认选中第一项
		addTabColorListener();

	}

	public void addTabColorListener() {
		tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						View customView = tab.getCustomView();
						if (customView != null && customView instanceof TextView) {
							TextView text = (TextView) customView;
							text.setTextColor(Color.parseColor("#d60000"));
						}
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
						View customView = tab.getCustomView();
						if (customView != null && customView instanceof TextView) {
							TextView text = (TextView) customView;
							text.setTextColor(Color.parseColor("#999999"));
						}
					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quanzi_img:
			if (CommonUtils.netUsable()) {
				if (SpUtils.getInstance(BaseApplication.getInstance())
						.getMemberPhone() != null
						&& !SpUtils
								.getInstance(BaseApplication.getInstance())
								.getMemberPhone().equals("")) {
					Intent intent = new Intent(getActivity(),
							MyQuanZiActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("zannumber", zanNumber);
					bundle.putInt("commber", commNumber);
					bundle.putInt("totalnumber", totalNumber);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					toLogin();
				}
			} else {
				ToastUtils.getInstance(BaseApplication.getInstance()).show(
						"网络不可用，请检查后重试");
			}
			
			break;
		case R.id.fabu_quanzi:
			if (CommonUtils.netUsable()) {
				if (SpUtils.getInstance(BaseApplication.getInstance())
						.getMemberPhone() != null
						&& !SpUtils
								.getInstance(BaseApplication.getInstance())
								.getMemberPhone().equals("")) {
					Intent fabuquanzi = new Intent(getActivity(),
							CirclePublishActivity.class);
					startActivity(fabuquanzi);
				} else {
					toLogin();
				}
			} else {
				ToastUtils.getInstance(BaseApplication.getInstance()).show(
						"网络不可用，请检查后重试");
			}
			break;
		case R.id.no_net_reload:
			if (NetUtils.hasNetwork(getActivity())) {
				this.loading = new DialogLoading(this.getActivity());
				this.loading.showloading();
				getMessage();
				getCouserLable();
				setImg();
				
			} else {
				ToastUtils.getInstance(BaseApplication.getInstance()).show(
						"网络不可用，请检查后重试");
			}
			
			break;

		default:
			break;
		}
	}
	public void toLogin(){
		if (mainActivity == null) {
			mainActivity = (MainActivity) getActivity();
		}
		ToLoginUtils.toLogin(mainActivity);
	}

	/** 获取圈子目录 */
	public void getCouserLable() {
		if (mCircleTableHttp == null) {
			mCircleTableHttp = new CircleTableHttp(this,
					RequestCode.CouserLableHttp);
		}
		mCircleTableHttp.post();
	}

	@Override
	public void handleResult(String result, String requestType) {
		if (requestType.equals(RequestCode.CouserLableHttp)) {
			Log.e("aaa", "圈子标签==" + result);
			if (result != null && !result.equals("")) {
				this.no_net_Relayout.setVisibility(View.GONE);
				mCourseLableBean = GsonUtils.jsonToBean(result,
						CourseLableBean.class);
				if (mCourseLableBean != null
						&& mCourseLableBean.getReturnCode().equals("0000")) {
					if (mCourseLableBean.getReturnData() != null) {
						data = mCourseLableBean.getReturnData();
						countParent = data.size();
						initTabLayout(data);
					}
				}
			}
			if (loading != null)
				this.loading.dismiss();
		} else if (requestType.equals("message")) {
			if (result != null && !result.equals("")) {
				mCirClemessageBean = GsonUtils.jsonToBean(result,
						CirClemessageBean.class);
				if (mCirClemessageBean!=null&&mCirClemessageBean.getReturnCode().equals("0000")) {
					zanNumber = mCirClemessageBean.getReturnData().get(1);
					commNumber = mCirClemessageBean.getReturnData().get(2);
					totalNumber = mCirClemessageBean.getReturnData().get(0);
					if (zanNumber <= 0 && commNumber <= 0) {
						quanzi_img_icon.setVisibility(View.GONE);
					} else {
						quanzi_img_icon.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
    @Subscribe
	public void onEventMainThread(ExitAppCallbackBean mExitAppCallbackBean) {
    	if (mExitAppCallbackBean!=null) {
    		//刷新数据==登录成功回调
			if (mExitAppCallbackBean.getLogin()!=null&&mExitAppCallbackBean.getLogin().equals("login")) {
				getMessage();
				getCouserLable();
				setImg();
			}else if(mExitAppCallbackBean.getLogin()!=null&&mExitAppCallbackBean.getLogin().equals("img")){
				setImg();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mQuanZiWeiDuHttp != null) {
			mQuanZiWeiDuHttp.post();
			setImg();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//取消注册eventbus
		EventBus.getDefault().unregister(this);
		if (mCircleTableHttp != null) {
			mCircleTableHttp.destroyHttp();
			mCircleTableHttp = null;
		}
		if (mQuanZiWeiDuHttp != null) {
			mQuanZiWeiDuHttp.destroyHttp();
			mQuanZiWeiDuHttp = null;
		}
		if (mainActivity != null) {
			mainActivity = null;
		}
		if (mCirClemessageBean!=null) {
			mCirClemessageBean = null;
		}
		if (mCirCleTabFragmentAdapter != null) {
			mCirCleTabFragmentAdapter = null;
		}
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}
	//用于重新加载状态栏高度
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			int statusBarHeight = StatusBarUtils2.getStatusBarHeight(mainActivity);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
			layoutParams.height = statusBarHeight;
			status_bar_fix.setLayoutParams(layoutParams);
		}
	}
}
