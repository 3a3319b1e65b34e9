/*
 * Builds the home screen: three radio buttons sit above a ViewPager of child fragments, and each
 * one follows the other. A checked button moves the pager through MyRadioChangedListener, and a
 * swipe checks the matching button through TabOnPageChangeListener and selectTab. Both paths end
 * in setView, which restyles the buttons and moves the one shared indicator drawable under the
 * chosen button. onCreateView wires everything in order, so initView and the listeners only work
 * after the pager and buttons have been looked up.
 */
package com.talranix.xindai.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.SildeFragmentAdapter;
import com.talranix.xindai.fragment.home.ConsultationFragment;
import com.talranix.xindai.fragment.home.JiGouFragment;
import com.talranix.xindai.fragment.home.YinDaiFragment;
import com.talranix.xindai.ui.SlideFragmentFactory;
import com.talranix.xindai.ui.TabBarFactory.Tab;
import com.talranix.xindai.utils.SpUtils;

/**
 * 首页
 */
public class HomePageFragment extends Fragment {
	private View rootview;
	private WindowManager.LayoutParams lp;
	private RelativeLayout fraghomepage_layout;// 首页最大的布局
	private RadioGroup frag_newdiscoverRG;
	private RadioButton pipei;
	private RadioButton jigou;
	private RadioButton yinzhu;// 银行
	private TextView home_crate_group;
	/** 引导图，点击后隐藏 */
	private ImageView home_page_daqunyindao;
	private ViewPager viewPager;
	private SlideFragmentFactory tabBarFactory;
	private Drawable mselectDrawable = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lp = getActivity().getWindow().getAttributes();
		// With a null parent, any layout_* attributes on the XML root are not applied to rootview.
		rootview = inflater.inflate(R.layout.home_parent_layout, null);
		home_page_daqunyindao = (ImageView) rootview
				.findViewById(R.id.home_page_daqunyindao);
		fraghomepage_layout = (RelativeLayout) rootview
				.findViewById(R.id.fraghomepage_layout);
		frag_newdiscoverRG = (RadioGroup) rootview
				.findViewById(R.id.rg_home_header);
		pipei = (RadioButton) rootview.findViewById(R.id.rb_home_mengxs);
		jigou = (RadioButton) rootview.findViewById(R.id.rb_home_attention);
		yinzhu = (RadioButton) rootview.findViewById(R.id.rb_home_yinzhu);
		home_crate_group = (TextView) rootview
				.findViewById(R.id.home_crate_group);
		home_crate_group.setVisibility(View.GONE);
		// The listener is attached before the pager exists, but it only reads viewPager when a
		// check change fires, and that happens after initViewPager has run.
		MyRadioChangedListener myRadioChangedListener = new MyRadioChangedListener();
		frag_newdiscoverRG
				.setOnCheckedChangeListener(myRadioChangedListener);
		initViewPager(rootview);
		// Must follow the findViewById calls because it uses pipei. It also sets mselectDrawable,
		// which setView later hands to each button in turn.
		initView();
		onClick();
		return rootview;
	}

	/**
	 * The handler set here has an empty body, so a tap on home_crate_group (hidden above) does
	 * nothing.
	 */
	public void onClick() {
		home_crate_group.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	public void initView() {
		mselectDrawable = BaseApplication.getInstance().getResources()
				.getDrawable(R.drawable.chuangkselect);
		// setCompoundDrawables draws a drawable within its own bounds, so without this setBounds
		// call it would have zero size and not appear.
		mselectDrawable.setBounds(0, 0, mselectDrawable.getMinimumWidth(),
				mselectDrawable.getMinimumHeight());
		pipei.setCompoundDrawables(null, null, null, mselectDrawable);
	}

	/**
	 * Shows the guide image when the stored value is null or exactly "no"; any other value leaves
	 * its visibility as it is. The click handler only hides the view and stores nothing.
	 */
	public void showGuideIfNotSeen() {
		if (SpUtils.getInstance(BaseApplication.getInstance()).getIShaveTive() == null
				|| SpUtils.getInstance(BaseApplication.getInstance())
						.getIShaveTive().equals("no")) {
			home_page_daqunyindao.setVisibility(View.VISIBLE);
			home_page_daqunyindao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					home_page_daqunyindao.setVisibility(View.GONE);
				}
			});
		}
	}

	private void initViewPager(View rootview2) {
		tabBarFactory = new SlideFragmentFactory();
		viewPager = (ViewPager) rootview2.findViewById(R.id.fl_home_frag_holder);
		// Keeps pages up to two positions from the current one alive, so switching between the
		// left, mid and right tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		// The pages are nested in this fragment, so they are managed by the child manager and not
		// the activity's.
		FragmentManager fragmentManager = getChildFragmentManager();
		SildeFragmentAdapter slideFragmentAdapter = new SildeFragmentAdapter(
				fragmentManager, tabBarFactory, false);
		viewPager.setAdapter(slideFragmentAdapter);
		viewPager.setOnPageChangeListener(new TabOnPageChangeListener());

	}

	private class TabOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {

			// Turns the pager index into a Tab through the same factory the adapter uses, so pages
			// and buttons match.
			selectTab(tabBarFactory.getTab(index));
		}

	}

	/**
	 * Holds its own instances from the three newInstance calls and calls onPause and onResume on
	 * them directly when the checked button changes.
	 */
	private class MyRadioChangedListener implements OnCheckedChangeListener {
		private ConsultationFragment mPipei;
		private JiGouFragment mJigou;
		private YinDaiFragment mYinzhu;

		public MyRadioChangedListener() {
			super();
			mPipei = ConsultationFragment.newInstance();
			mJigou = JiGouFragment.newInstance();
			mYinzhu = YinDaiFragment.newInstance();
		}

		/**
		 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup,
		 *      int)
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An unknown checkedId hits default and changes nothing. Each case pauses the other
			// two, moves the pager, then resumes the chosen one.
			switch (checkedId) {
			default:
				break;
			case R.id.rb_home_mengxs:
				mJigou.onPause();
				mYinzhu.onPause();
				viewPager.setCurrentItem(tabBarFactory
						.getTabNumber(Tab.left));
				mPipei.onResume();
				setView(0);
				break;

			case R.id.rb_home_attention:
				mPipei.onPause();
				mYinzhu.onPause();
				viewPager.setCurrentItem(tabBarFactory.getTabNumber(Tab.mid));
				mJigou.onResume();
				setView(1);
				break;

			case R.id.rb_home_yinzhu:
				mPipei.onPause();
				mJigou.onPause();
				viewPager.setCurrentItem(tabBarFactory.getTabNumber(Tab.right));
				mYinzhu.onResume();
				setView(2);
				break;
			}
		}
	}

	/**
	 * Called from a swipe. Checking a button fires onCheckedChanged, which calls setCurrentItem
	 * with the page already shown. ViewPager does not select that page again, so the loop stops
	 * after one round and setView runs twice with the same value.
	 */
	private void selectTab(Tab tab) {
		// when scroll viewPage then notify tabs and change status
		if (tab == Tab.left) {
			pipei.setChecked(true);
			jigou.setChecked(false);
			yinzhu.setChecked(false);
			setView(0);
		} else if (tab == Tab.mid) {
			jigou.setChecked(true);
			pipei.setChecked(false);
			yinzhu.setChecked(false);

			setView(1);
		} else if (tab == Tab.right) {
			yinzhu.setChecked(true);
			pipei.setChecked(false);
			jigou.setChecked(false);
			setView(2);
		}

	}

	/**
	 * Only 0, 1 and 2 do anything. For example, setView(1) makes jigou 21sp, bold, #ffffff and
	 * gives it the indicator, while pipei and yinzhu drop to 14sp, normal weight, #ffd3d3 and lose
	 * their bottom drawable.
	 */
	public void setView(int position) {
		if (position == 0) {
			pipei.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
			pipei.setTextColor(Color.parseColor("#ffffff"));
			pipei.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			pipei.setCompoundDrawables(null, null, null, mselectDrawable);
			jigou.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			jigou.setTextColor(Color.parseColor("#ffd3d3"));
			jigou.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			jigou.setCompoundDrawables(null, null, null, null);
			yinzhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			yinzhu.setTextColor(Color.parseColor("#ffd3d3"));
			yinzhu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			yinzhu.setCompoundDrawables(null, null, null, null);
		} else if (position == 1) {
			jigou.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
			jigou.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			jigou.setTextColor(Color.parseColor("#ffffff"));
			jigou.setCompoundDrawables(null, null, null, mselectDrawable);
			pipei.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			pipei.setTextColor(Color.parseColor("#ffd3d3"));
			pipei.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			pipei.setCompoundDrawables(null, null, null, null);
			yinzhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			yinzhu.setTextColor(Color.parseColor("#ffd3d3"));
			yinzhu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			yinzhu.setCompoundDrawables(null, null, null, null);
		} else if (position == 2) {
			yinzhu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
			yinzhu.setTextColor(Color.parseColor("#ffffff"));
			yinzhu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			yinzhu.setCompoundDrawables(null, null, null, mselectDrawable);
			jigou.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			jigou.setTextColor(Color.parseColor("#ffd3d3"));
			jigou.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			jigou.setCompoundDrawables(null, null, null, null);
			pipei.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			pipei.setTextColor(Color.parseColor("#ffd3d3"));
			pipei.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			pipei.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Only calls the base class; the pause and resume calls for the child tabs come from
	 * MyRadioChangedListener.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
