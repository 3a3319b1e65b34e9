/*
 * Search results screen. It takes the term from the "strSearch" extra, puts it in the search box,
 * and shows five result fragments in a ViewPager with matching tabs in a TabLayout. onCreate's
 * order is required: initData sets strSearch before initView copies it into the box, and initFrags
 * fills fragments2 before initTabLayout hands that list to SearchGroupAdapter. Pressing the
 * keyboard search key updates strSearch, records the term and asks only the fragment on the
 * current page to reload.
 */
package com.talranix.xindai.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.search.fragment.SearchAllFragment;
import com.talranix.xindai.activity.search.fragment.SearchChuangkeFragment;
import com.talranix.xindai.activity.search.fragment.SearchJigouFragment;
import com.talranix.xindai.activity.search.fragment.SearchTongHangFragment;
import com.talranix.xindai.activity.search.fragment.SearchYinDaiFragment;
import com.talranix.xindai.adapter.search.SearchGroupAdapter;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 头部搜索框EditText
     */
    private EditText home_search_edt;
    /**
     * 头部取消
     */
    private TextView activity_home_search_cancle;
    private TabLayout search_group_tablayout;
    private ViewPager search_group_viewpager;
    /**
     * Page order here must match titles and the index checks in setOnClickSoftKeyboard: index 0 is
     * searchAllFragment, and index 4 is searchTongHangFragment.
     */
    private List<Fragment> fragments2 = new ArrayList<>();
    private List<String> titles;
    private SearchGroupAdapter mSearchGroupAdapter;
    private SearchAllFragment searchAllFragment;
    private SearchJigouFragment searchJigouFragment;
    private SearchChuangkeFragment searchChuangkeFragment;
    private SearchYinDaiFragment searchYinDaiFragment;
    private SearchTongHangFragment searchTongHangFragment;
    /**
     * Public and starts empty, so setSelection(strSearch.length()) still works when no extra was
     * passed. Each keyboard search overwrites it with the trimmed box text.
     */
    public String strSearch = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        initData();
        initFrags();
        initView();

    }

    public void initData() {
        // Each level is checked, so a missing intent, missing extras or missing key leaves
        // strSearch as the empty string.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("strSearch") != null) {
            strSearch = getIntent().getExtras().getString("strSearch");
        }
    }

    public void initView() {
        search_group_tablayout = (TabLayout) findViewById(R.id.search_group_tablayout);
        search_group_viewpager = (ViewPager) findViewById(R.id.search_group_viewpager);
        home_search_edt = (EditText) findViewById(R.id.home_search_edt);
        home_search_edt.setText("" + strSearch);
        // Places the cursor after the term, for example at 4 for a four-character term.
        home_search_edt.setSelection(strSearch.length());
        activity_home_search_cancle = (TextView) findViewById(R.id.activity_home_search_cancle);
        activity_home_search_cancle.setOnClickListener(this);

        setOnClickSoftKeyboard();
        initTabLayout();
    }

    public void initTabLayout() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("机构");
        titles.add("创客");
        titles.add("银代");
        titles.add("同行");
        initViewPager();
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below depend
        // on initViewPager having set the adapter just before.
        search_group_tablayout.setupWithViewPager(search_group_viewpager);
        search_group_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator is made transparent so the selected tab is shown by its text color alone.
        search_group_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = search_group_tablayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tabview_main, search_group_tablayout, false);
            TextView titleTv = (TextView) view.findViewById(R.id.couser_select_name);
            titleTv.setText(titles.get(i));
            ((ViewGroup) view).removeView(titleTv);
            // setCustomView attaches the title view to the tab. That is why it was removed from
            // its inflated parent first: an Android view can have only one parent.
            tab.setCustomView(titleTv);
        }
        // The color listener is attached later in initTabColorListener(), so tab 0's selected color is set here by
        // hand.
        search_group_tablayout.getTabAt(0).select();
        // The cast holds because each custom view set above is the title TextView itself.
        TextView tvSelectd02 = (TextView) search_group_tablayout.getTabAt(0).getCustomView();
        tvSelectd02.setTextColor(Color.parseColor("#d60000"));
        initTabColorListener();
    }


    private void initViewPager() {
        // The adapter is built only once, from fragments2 and titles, which must already hold
        // their five entries in the same order.
        if (mSearchGroupAdapter == null) {
            mSearchGroupAdapter = new SearchGroupAdapter(fragments2, titles, getSupportFragmentManager());
            search_group_viewpager.setAdapter(mSearchGroupAdapter);
        }
    }


    /**
     * Selected tabs turn #d60000 and unselected ones #999999; reselecting a tab changes nothing.
     */
    public void initTabColorListener() {
        search_group_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // The check skips a tab without a TextView custom view instead of failing on the
                // cast.
                if (null != view && view instanceof TextView) {
                    //tab选中时调用，字体变为选中色
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#d60000"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (null != view && view instanceof TextView) {
                    //tab取消选中时调用，字体恢复为未选中色
                    TextView textView = (TextView) view;
                    textView.setTextColor(Color.parseColor("#999999"));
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
            case R.id.activity_home_search_cancle:
                //点击取消，返回上一级页面
                finish();
                break;
       }

    }

    public void initFrags() {
        searchAllFragment = new SearchAllFragment();
        searchJigouFragment = new SearchJigouFragment();
        searchChuangkeFragment = new SearchChuangkeFragment();
        searchYinDaiFragment = new SearchYinDaiFragment();
        searchTongHangFragment = new SearchTongHangFragment();

        fragments2.add(searchAllFragment);
        fragments2.add(searchJigouFragment);
        fragments2.add(searchChuangkeFragment);
        fragments2.add(searchYinDaiFragment);
        fragments2.add(searchTongHangFragment);
    }


    private void setOnClickSoftKeyboard() {
        home_search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘的回车键。
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // strSearch is updated even when the network check then fails, so it reflects
                    // the last text submitted from the box.
                    strSearch = home_search_edt.getText().toString().trim();
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        // Only a non-empty term is recorded, but the current page still reloads
                        // when the box is empty.
                        if (strSearch != null && !strSearch.equals("")) {
                            BaseApplication.addSearchRecord(strSearch);
                        }
                        // Only the visible page reloads. For example, with the fourth tab shown
                        // getCurrentItem returns 3, and only searchYinDaiFragment.requestData
                        // runs.
                        int currentItem = search_group_viewpager.getCurrentItem();
                        if (currentItem == 0) {
                            searchAllFragment.requestData();
                        } else if (currentItem == 1) {
                            searchJigouFragment.requestData();
                        }
                        if (currentItem == 2) {
                            searchChuangkeFragment.requestData();
                        }
                        if (currentItem == 3) {
                            searchYinDaiFragment.requestData();
                        }
                        if (currentItem == 4) {
                            searchTongHangFragment.requestData();
                        }
                    } else {
                        ToastUtils.getInstance(SearchGroupActivity.this).show("网络不可用，请检查后重试");
                    }
                    // The search action is consumed whether or not the network is available.
                    return true;

                }
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
