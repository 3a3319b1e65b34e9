/*
 * Course tab screen. It requests the course label list over HTTP, builds one CourseNewFragment2
 * page per label in a ViewPager with custom icon-and-text tabs, and passes search text to
 * whichever page is showing. onCreateView inflates once and keeps rootView. When a network is
 * present, it shows a loading dialog and posts CouserLableHttp; the reply arrives in handleResult,
 * which parses it and calls initTabLayout. The static index and the isFirst flag decide, when the
 * screen is shown again, whether labels are reloaded and which tab is selected.
 */
package com.talranix.xindai.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CouserFenleiActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.adapter.toptab.ClassfitTabFragmentAdapter;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserLableHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.IsCanLiveUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.StatusBarUtils2;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 *
 */
public class CouserFragment extends Fragment implements IResultHandler,View.OnClickListener {

    // 搜索部分
    /** 搜索输入内容 */
    public EditText home_searchcouser_edt;
    /** 搜索按钮 */
    private ImageView home_cousersearch_img;

    /**
     * Used by searchCurrentPage to hide the keyboard before searching.
     */
    private InputMethodManager imm;

    /** 课程标签 */
    private CouserLableHttp mCouserLableHttp;
    /**
     * Last parsed label response; replaced on every reply to the label request.
     */
    private CourseLableBean mCourseLableBean;
    private List<CourseLableBean.CourseLableData> data;

    /**
     * Created each time a label request is started from onCreateView or onHiddenChanged, and
     * dismissed in handleResult.
     */
    private DialogLoading loading;

    /*本Fragment是否第一次创建*/
    private boolean isFirst = false;

    /**
     * Rebuilt on every initTabLayout call over the current fragments and titles.
     */
    private ClassfitTabFragmentAdapter mClassfitTabFragmentAdapter;
    private ViewPager viewPager;
    public TabLayout tablayout;
    private List<String> titles;
    /**
     * Parallel to titles: page i shows label i.
     */
    private List<CourseNewFragment2> fragments;
    private LinearLayout live_fenlei;
    private ImageView live_faqi;
    private RelativeLayout no_net_Relayout;
    private TextView no_net_reload;

    private  View rootView;
    private View status_bar_fix;

    /**
     * Number of labels in the last accepted response.
     */
    public int countParent;

    /**
     * Static, so it is shared across instances. While it is not -1, onHiddenChanged reloads labels
     * on show and initTabLayout selects the last tab, then resets it to -1.
     */
    public static int index=-1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so initTabLayout can fill it.
        titles = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so if the view is requested again the same tree comes back
        // and setup plus the label request run once per instance.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.test, null);
            status_bar_fix = rootView.findViewById(R.id.status_bar_fix);
            // Sizes the spacer view to the status bar height; onHiddenChanged repeats this on each
            // show.
            int statusBarHeight2 = StatusBarUtils2.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
            ll.height = statusBarHeight2;
            status_bar_fix.setLayoutParams(ll);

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
            imm = (InputMethodManager) home_searchcouser_edt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mIsCanLiveUtils = new IsCanLiveUtils(getActivity());
            setOnClickSoftKeyboard();
            live_fenlei.setOnClickListener(this);
            live_faqi.setOnClickListener(this);


            fragments = new ArrayList<>();

            // Stays true until a label reply is handled or the fragment is hidden.
            isFirst = true;

            // Without a network, only the no-network layout is shown; its reload text retries.
            if (NetUtils.hasNetwork(getActivity())) {
                loading = new DialogLoading(getActivity());
                loading.showloading();
                getCouserLable();

            } else {
                no_net_Relayout.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    private void initViewPager() {
        // The host must be MainActivity. Pages are managed by the activity's fragment manager, not
        // a child manager.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mClassfitTabFragmentAdapter != null) {
            mClassfitTabFragmentAdapter = null;
        }
        mClassfitTabFragmentAdapter = new ClassfitTabFragmentAdapter(fragments, titles, mainActivity.getSupportFragmentManager());
        viewPager.setAdapter(mClassfitTabFragmentAdapter);
    }

    public void initTabLayout(List<CourseLableBean.CourseLableData> data){
        // 清空以前的数据
        if (fragments != null && !fragments.isEmpty()){
            // Before a rebuild, calls ondestroy on every old page and clears titles, pages and
            // tabs. On the first build the page list is empty, so this is skipped.
            for(int i=0; i<fragments.size(); i++){
                fragments.get(i).ondestroy();
            }
            titles.clear();
            fragments.clear();
            tablayout.removeAllTabs();
        }
        // 初始化fragments集合和titles集合
        for (int i = 0; i < data.size(); i++) {
            // Each page gets a back reference to this fragment and its label id as a string
            // argument named "lableId".
            CourseNewFragment2 classfitFragment = new CourseNewFragment2();
            classfitFragment.setCourseFragment(this);//把本Fragment传过去
            Bundle bundle = new Bundle();
            bundle.putString("lableId", String.valueOf(data.get(i).getLableId()));
            classfitFragment.setArguments(bundle);
            fragments.add(classfitFragment);
            titles.add(data.get(i).getLableName());
        }

        // 给viewpager设置适配器
        initViewPager();

        // 设置viewpager和tabLayout建立关联
        tablayout.setupWithViewPager(viewPager);

        // 设置tab的模式为可滚动
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 设置tab的指示器颜色
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));

        // 设置tab的指示器高度
        tablayout.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.space_size_2));


        // 获取标签布局
        tablayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        // 给标签设置view
        for(int i = 0; i<data.size(); i++){
            // Relies on the pager having produced one tab per label, in label order.
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tabview_main, tablayout, false);
            // 获取控件对象
            ImageView iv_tab_image = (ImageView) inflate.findViewById(R.id.couser_select_icon);
            TextView tv_tab_text = (TextView) inflate.findViewById(R.id.couser_select_name);
            // 设置图片
            String imageurl=AppConstants.IMAGE_URL+data.get(i).getLableIcon();
            // The icon URL is AppConstants.IMAGE_URL followed by the label's icon path. The
            // application context is used, and default_img is shown if loading fails.
            Glide.with(BaseApplication.getInstance()).load(imageurl).error(R.drawable.default_img).dontAnimate().into(iv_tab_image);
            // 设置文字
            tv_tab_text.setText(data.get(i).getLableName());
            // 替换原有的view
            tabAt.setCustomView(inflate);
        }

        // 设置默认被选中的状态
        if (index!=-1){
            // A pending index selects the last tab, not tab index. For example, with 5 labels and
            // index 2, tab 4 is chosen and index is reset to -1.
            if (!fragments.isEmpty())
                tablayout.getTabAt(fragments.size()-1).select();
            index=-1;
        }else if (!fragments.isEmpty()) {
            // Otherwise the first tab is selected, if any labels arrived.
            tablayout.getTabAt(0).select();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 按钮点击
     * @param view
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.live_faqi://点击发起一个直播
                 // Starting a live session is handed to IsCanLiveUtils, which is created in
                 // onCreateView.
                 if (mIsCanLiveUtils != null)
                mIsCanLiveUtils.getData();

                break;
            case R.id.live_fenlei://点击课程分类
               String userId= SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                // A user counts as logged in when the stored user id is non-null and non-empty;
                // otherwise the login flow is opened.
                if (userId!=null&&!userId.equals("")){
                    Intent i = new Intent(getActivity(), CouserFenleiActivity.class);
                    startActivity(i);
                }else {
                    ToLoginUtils.toLogin((MainActivity) getActivity());
                }

                break;
            case R.id.home_cousersearch_img://点击搜索
                searchCurrentPage();
                break;
            case R.id.no_net_reload://重新加载课程请求  标签
                // Retries the label request without creating a new loading dialog.
                if (NetUtils.hasNetwork(getActivity())) {
                    getCouserLable();
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                }
                break;
        }

    }
    public void searchCurrentPage(){
        // Hides the keyboard first, if the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(home_searchcouser_edt.getApplicationWindowToken(), 0);
        }


        // Gives the search text to the page currently shown and runs its search. Exceptions are
        // swallowed; for example, before labels load the page list is empty and get throws.
        try {
            fragments.get(viewPager.getCurrentItem()).searchStr = home_searchcouser_edt.getText().toString();
            fragments.get(viewPager.getCurrentItem()).search();
        } catch (Exception e) {

        }
    }


    /**
     * 创建请求课程标签页 对象
     */
    public void getCouserLable() {
        // Created once and reused for every retry, with this fragment as the result handler.
        if (mCouserLableHttp == null) {
            mCouserLableHttp = new CouserLableHttp(this, RequestCode.CouserLableHttp);
        }
        mCouserLableHttp.post();
    }

    @Override
    public void handleResult(String json, String requestCode) {

        // Only replies for the label request code are parsed here.
        if (requestCode.equals(RequestCode.CouserLableHttp)) {// 课程标签页
            Log.e("aaa", "\u8bfe\u7a0b\u6807\u7b7e=="+json );

            // 请求成功
            if(json != null && !json.equals("")){
                mCourseLableBean = GsonUtils.jsonToBean(json, CourseLableBean.class);
                // Tabs are rebuilt only for return code "0000" with non-null data; any other reply
                // leaves existing tabs in place.
                if(mCourseLableBean != null && mCourseLableBean.getReturnCode().equals("0000")){
                    no_net_Relayout.setVisibility(View.GONE);
                    if(mCourseLableBean != null && mCourseLableBean.getReturnData() != null){
                        data = mCourseLableBean.getReturnData();
                        countParent = data.size();
                        initTabLayout(data);
                    }
                }
            }
            // Set after any label reply, successful or not, so later shows may reload.
            isFirst = false;// 本Fragment已经创建过了
        }

        // Dismisses whatever dialog reference is held, for any request code.
        if(loading != null)
            loading.dismiss();
    }


    /**
     * The keyboard's search action triggers the same search as the search icon, and the event is
     * consumed.
     */
    private void setOnClickSoftKeyboard() {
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



    /**
     * 点击发起直播
     */
    private IsCanLiveUtils mIsCanLiveUtils;

    /**
     * On every show, the status bar spacer is resized. Labels are reloaded only when index is
     * pending and this is not the first display. Hiding clears isFirst, so a later show with index
     * set reloads.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {


            int statusBarHeight2 = StatusBarUtils2.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) status_bar_fix.getLayoutParams();
            ll.height = statusBarHeight2;
            status_bar_fix.setLayoutParams(ll);


            if (index!=-1&&!isFirst){
                if (NetUtils.hasNetwork(getActivity())) {
                    loading = new DialogLoading(getActivity());
                    loading.showloading();
                    getCouserLable();

                } else {
                    no_net_Relayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            isFirst=false;
        }
    }


}
