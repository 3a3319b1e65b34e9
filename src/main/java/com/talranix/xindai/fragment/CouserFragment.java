/*
 * Hosts a scrollable tab bar and a ViewPager with one CourseNewFragment2 per course label. When
 * its view is first built with a network, it requests the labels. handleResult stores their count
 * in countParent and rebuilds the tabs. Child fragments compare their own label fetch with
 * countParent and call getCouserLable here when the count differs. The search box and search
 * button pass their text to the child on the current page.
 */
package com.talranix.xindai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.util.NetUtils;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CouserFenleiActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.toptab.ClassfitTabFragmentAdapter;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserLableHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.IsCanLiveUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**直播课的tab页面
 */
public class CouserFragment extends Fragment implements IResultHandler, View.OnClickListener {
    /**
     * Public, so children and other callers can reach the tab bar; initTabLayout looks it up again
     * from rootView after setting it up.
     */
    public TabLayout tablayout;
    private ViewPager viewPager;
    private ClassfitTabFragmentAdapter mClassfitTabFragmentAdapter;
    /**
     * Parallel to titles: index i is both the pager position and the tab for the i-th label.
     */
    private List<CourseNewFragment2> fragments;
    private IsCanLiveUtils mIsCanLiveUtils;
    private View rootView;
    private List<String> titles;
    private InputMethodManager imm;
    private RelativeLayout no_net_Relayout;
    private TextView no_net_reload;
    private LinearLayout live_fenlei;
    private ImageView live_faqi;
    /**
     * Number of labels in the last successful reply; each child's pull-down compares its own label
     * count with this.
     */
    public int countParent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so the tabs are built and the labels requested only when the view is
        // first created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.test, null);
            home_cousersearch_img = (ImageView) rootView.findViewById(R.id.home_cousersearch_img);
            home_cousersearch_img.setOnClickListener(this);
            tablayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
            viewPager = (ViewPager) rootView.findViewById(R.id.classify_viewPager);
            live_fenlei = (LinearLayout) rootView.findViewById(R.id.live_fenlei);
            live_faqi = (ImageView) rootView.findViewById(R.id.live_faqi);
            no_net_reload = (TextView) rootView.findViewById(R.id.no_net_reload);
            no_net_reload.setOnClickListener(this);
            no_net_Relayout = (RelativeLayout) rootView.findViewById(R.id.no_net_Relayout);
            home_searchcouser_edt = (EditText) rootView.findViewById(R.id.home_searchcouser_edt);
            // The input manager comes from the search box's context and is used by
            // searchCurrentPage to hide the keyboard.
            imm = (InputMethodManager) home_searchcouser_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mIsCanLiveUtils = new IsCanLiveUtils(getActivity());
            setOnClickSoftKeyboard();
            live_fenlei.setOnClickListener(this);
            live_faqi.setOnClickListener(this);
            fragments = new ArrayList<>();
            if (NetUtils.hasNetwork(getActivity())) {
                getCouserLable();
            } else {
                no_net_Relayout.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    /**
     * A new adapter is built on every call over the current fragments and titles. It uses the
     * activity's fragment manager, so the host must be MainActivity.
     */
    private void initViewPager() {
        MainActivity activity = (MainActivity) getActivity();
        if (mClassfitTabFragmentAdapter != null) {
            mClassfitTabFragmentAdapter = null;
        }
        mClassfitTabFragmentAdapter = new ClassfitTabFragmentAdapter(fragments, titles, activity.getSupportFragmentManager());
        viewPager.setAdapter(mClassfitTabFragmentAdapter);
    }

    /**
     * Old tabs are destroyed and cleared first so that fragments, titles and tabs stay the same
     * length as the new label list. Tab 0 is selected at the end when the list holds at least
     * one label.
     */
    public void initTabLayout(List<CourseLableBean.CourseLableData> list) {
        if(fragments!=null&&!fragments.isEmpty()) {
            for(int i=0;i<fragments.size();i++){
                // Each old child releases its request and list before the lists and tabs are
                // cleared.
                fragments.get(i).ondestroy();
            }
            titles.clear();
            fragments.clear();
            tablayout.removeAllTabs();
        }
    int i = 0;
        for(i=0;i<list.size();i++){
        CourseNewFragment2 fragment = new CourseNewFragment2();
            // The parent link is set before the tab is shown, because a child's pull-down reads
            // it.
            fragment.setCourseFragment(this);
            Bundle bundle = new Bundle();
            // The id is turned into a string because the child reads it with getString in its
            // onCreate.
            bundle.putString("lableId", String.valueOf(list.get(i).getLableId()));
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(list.get(i).getLableName());
        }
        initViewPager();
        // This creates one tab per pager page, so tabs exist for getTabAt below.
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
        tablayout.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.space_size_2));
        tablayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        for (i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            View tv = LayoutInflater.from(getActivity()).inflate(R.layout.tabview_main,tablayout,false);
            ImageView img = (ImageView) tv.findViewById(R.id.couser_select_icon);
            TextView text = (TextView) tv.findViewById(R.id.couser_select_name);
            // The icon path is appended to a fixed base address; if the load fails, default_img is
            // shown.
            String imageurl = "http://app.images.example:8080/res" + list.get(i).getLableIcon();
            Glide.with(BaseApplication.getInstance()).load(imageurl).error(R.drawable.default_img).dontAnimate().into(img);
            text.setText(list.get(i).getLableName());
            tab.setCustomView(tv);
        }
        if (!list.isEmpty()) {
            tablayout.getTabAt(0).select();//默认选择第一个
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ImageView home_cousersearch_img;
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //开始搜索了
            case R.id.home_cousersearch_img: {
                searchCurrentPage();
                break;
            }
            //点击发起一个直播
            case R.id.live_faqi: {
                if (mIsCanLiveUtils != null) {
                    mIsCanLiveUtils.getData();
                }
                break;
            }
            //点击分类
            case R.id.live_fenlei: {
                intent = new Intent(getActivity(), CouserFenleiActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.no_net_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    getCouserLable();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Hides the keyboard when it is open, then copies the box text into the current child and
     * starts its search. Any exception is caught and ignored; for example, before the labels
     * arrive, fragments is empty and get(0) throws, so the search does nothing.
     */
    public void searchCurrentPage() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(home_searchcouser_edt.getApplicationWindowToken(), 0);
        }
            try {
                fragments.get(viewPager.getCurrentItem()).searchStr = home_searchcouser_edt.getText().toString();
              fragments.get(viewPager.getCurrentItem()).search();
            }catch (Exception e){

            }
    }

    private CouserLableHttp mCouserLableHttp;
    private CourseLableBean mCourseLableBean;

    public EditText home_searchcouser_edt;

    /**
     * The request object is made once and reused; children also call this when the label count
     * changes.
     */
    public void getCouserLable() {
        if (mCouserLableHttp == null) {
            mCouserLableHttp = new CouserLableHttp(this, RequestCode.CouserLableHttp);
        }
        mCouserLableHttp.post();
    }

    @Override
    public void handleResult(String result, String code) {
        // Only label replies are handled. An empty reply, or one whose code is not "0000", leaves
        // the tabs and the no-network panel as they are.
        if (code.equals(RequestCode.CouserLableHttp)) {
            if (result != null && !result.equals("")) {
                mCourseLableBean = GsonUtils.jsonToBean(result, CourseLableBean.class);
                if (mCourseLableBean != null && "0000".equals(mCourseLableBean.getReturnCode())) {
                    no_net_Relayout.setVisibility(View.GONE);
                    if (mCourseLableBean != null && mCourseLableBean.getReturnData() != null) {
                        data = mCourseLableBean.getReturnData();
                        // countParent is set before initTabLayout, so the new children compare
                        // against the count that built them.
                        countParent = mCourseLableBean.getReturnData().size();
                        initTabLayout(data);
                    }
                }
            }
        }
    }
    private List<CourseLableBean.CourseLableData> data;
    /**
     * 软键盘的搜索按钮事件监听
     */
    private void setOnClickSoftKeyboard() {
        // The keyboard's search action does the same as the search button, and returning true
        // consumes it.
        home_searchcouser_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCurrentPage();
                    return true;
                }
                return false;
            }
        });
    }
}
