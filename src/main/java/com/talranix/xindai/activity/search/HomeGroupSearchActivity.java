/*
 * Search entry screen. It loads saved search terms into the shared
 * BaseApplication.historicalSearch_list and shows them as tappable tiles in a flow layout, next to
 * recommended terms fetched over HTTP. It opens SearchGroupActivity with the chosen or typed term
 * in the "strSearch" extra. Every path that starts a search also passes the term to
 * BaseApplication.addSearchRecord, and onResume redraws the history so terms added on the results
 * screen show up on return. The list is stored as one comma-joined string in onDestroy and split
 * apart again in getRecoder, so both must use the same separator.
 */
package com.talranix.xindai.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.bean.search.HomeGroupSearchRecommedBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.search.SearchRecommedHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.FlowGroupView;

public class HomeGroupSearchActivity extends Activity implements View.OnClickListener, IResultHandler {

    /**
     * 头部搜索框EditText
     */
    private EditText home_search_edt;
    /**
     * Spacer that is shown and hidden together with the history layout, so an empty history leaves
     * no gap above the recommendations.
     */
    private View activity_home_search_space;
    /**
     * 头部取消
     */
    private TextView activity_home_search_cancle;
    /**
     * 历史记录
     */
    private FlowGroupView activity_home_search_history;
    /**
     * 推荐
     */
    private FlowGroupView activity_home_search_recommed;
    /**
     * 历史记录大布局
     */
    private LinearLayout activity_home_search_historyLayout;
    /**
     * 历史记录个数
     */
    private int historicalRecordSize;
    /**
     * 历史记录清空按钮
     */
    private ImageView activity_home_search_history_delete;
    /**
     * 推荐接口请求http
     */
    private SearchRecommedHttp mSearchRecommedHttp;
    private HomeGroupSearchRecommedBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_serach);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        // initView reads the stored history and starts the recommendation request, so it must run
        // after setContentView has provided the views it looks up.
        initView();

    }

    /**
     * The order of the last steps matters: getRecoder fills the shared list before
     * judehistoricalRecordIsGONE reads its size, otherwise the history would stay hidden on first
     * open even when terms were saved.
     */
    public void initView() {
        activity_home_search_space = (View) findViewById(R.id.activity_home_search_space);
        home_search_edt = (EditText) findViewById(R.id.home_search_edt);
        activity_home_search_cancle = (TextView) findViewById(R.id.activity_home_search_cancle);
        activity_home_search_cancle.setOnClickListener(this);
        activity_home_search_history = (FlowGroupView) findViewById(R.id.activity_home_search_history);
        activity_home_search_recommed = (FlowGroupView) findViewById(R.id.activity_home_search_recommed);
        activity_home_search_historyLayout = (LinearLayout) findViewById(R.id.activity_home_search_historyLayout);

        activity_home_search_history_delete = (ImageView) findViewById(R.id.activity_home_search_history_delete);
        activity_home_search_history_delete.setOnClickListener(this);
        //键盘的回车的事件的监听。
        setOnClickSoftKeyboard();
        //初始化历史记录
        getRecoder();
        //初始化改变历史记录是否显示
        judehistoricalRecordIsGONE();
        //网络请求推荐的关键字
        getRecommedData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_home_search_cancle:
                //点击取消，返回上一级页面
                Log.e("aaa", "关闭页面");
                finish();
                break;
            // Both the in-memory list and the stored string are cleared, because saveData writes
            // nothing when the list is empty. Without deleteFind_RECODER the old string would be
            // read back in by getRecoder on the next open.
            case R.id.activity_home_search_history_delete:
                Log.e("aaa", "清空历史搜索");
                //清空历史搜索
                BaseApplication.historicalSearch_list.clear();
                //并把本地存储的历史记录也清空
                SpUtils.getInstance(HomeGroupSearchActivity.this).deleteFind_RECODER();
                //改变历史记录的是否显示
                judehistoricalRecordIsGONE();
                break;
        }

    }

    /**
     * 改变历史记录是否显示，如果没有取到数据的话就不显示历史记录，否则显示
     */
    private void judehistoricalRecordIsGONE() {
        //从BaseApplication中获取历史记录数量
        historicalRecordSize = BaseApplication.historicalSearch_list.size();
        // Any non-zero count shows the history section and rebuilds its tiles; zero hides both the
        // section and the spacer above it.
        if (historicalRecordSize != 0) {
            //如果不为空显示历史记录
            realizationSearchDiscover();
        } else {
            //否则不显示历史记录
            activity_home_search_space.setVisibility(View.GONE);
            activity_home_search_historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 网络请求推荐的关键字
     */
    public void getRecommedData() {
        // The request object is created once and reused; it is given this activity, which
        // implements IResultHandler, and is released in onDestroy.
        if (mSearchRecommedHttp == null) {
            mSearchRecommedHttp = new SearchRecommedHttp(HomeGroupSearchActivity.this, "search");
        }
        mSearchRecommedHttp.post();

    }

    /**
     * Expects result to be a JSON array; each element is converted to SelectPeopleBean, and its
     * value becomes one tile in the recommendation view. A null result leaves that view as it was,
     * and cmd is not consulted.
     */
    @Override
    public void handleResult(String result, String cmd) {
        Log.e("aaa", "0-0-0-0-0" + result);
        if (result != null) {
            JSONArray array = JSONArray.parseArray(result);
            activity_home_search_recommed.setVisibility(View.VISIBLE);
            for (int i = 0; i < array.size(); i++) {
                SelectPeopleBean selectPeopleBean = GsonUtils.jsonToBean(array.getString(i), SelectPeopleBean.class);
                addTextView(selectPeopleBean.getValue(), activity_home_search_recommed);
            }
        }

    }

    /**
     * 实现搜索发现功能
     */
    private void realizationSearchDiscover() {
        activity_home_search_space.setVisibility(View.VISIBLE);
        activity_home_search_historyLayout.setVisibility(View.VISIBLE);
        // Old tiles are removed first because this runs from both initView and onResume; without
        // it each resume would append another copy of every term.
        activity_home_search_history.removeAllViews();
        //把历史记录按最新在前的顺序全部显示出来。
        for (int i = BaseApplication.historicalSearch_list.size() - 1; i >= 0; i--) {
            addTextView(BaseApplication.historicalSearch_list.get(i), activity_home_search_history);
        }
    }

    /**
     * 添加布局的方法
     */
    private void addTextView(String title, FlowGroupView flowGroupView) {


        TextView tv = new TextView(HomeGroupSearchActivity.this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float and the cast drops the fraction. Each tile gets
        // side margins of space_size_6, a bottom margin of space_size_10 and no top margin.
        params.setMargins((int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_6), 0,
                (int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_6), (int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_10));
        tv.setLayoutParams(params);
        tv.setBackgroundResource(R.drawable.search_item_background);
        tv.setText(title);
        tv.setTextSize(12f);
        tv.setLines(1);
        // Long terms stay on one line and are shortened in the middle, keeping both ends visible.
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setTextColor(getResources().getColor(R.color.colorTextG3));

        tv.setPadding((int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_10),
                (int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_4),
                (int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_10),
                (int) HomeGroupSearchActivity.this.getResources().getDimension(R.dimen.space_size_4));
        // The click handler is attached to every tile, history or recommended, so both kinds open
        // the same results screen.
        initEvents(tv);
        flowGroupView.addView(tv);
        flowGroupView.requestLayout();
    }


    /**
     * 点击关键字跳转到搜索结果页
     */
    private void initEvents(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap only shows a toast; nothing is recorded and no screen
                // is opened.
                if (NetUtils.hasNetwork(getApplicationContext())) {
                    BaseApplication.addSearchRecord(tv.getText().toString());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(HomeGroupSearchActivity.this, SearchGroupActivity.class);
                    // SearchGroupActivity.initData reads this same "strSearch" key to fill its
                    // search box.
                    bundle.putString("strSearch", tv.getText().toString());
                    intent.putExtras(bundle);
                    HomeGroupSearchActivity.this.startActivity(intent);
                    //添加记录。
                    BaseApplication.addSearchRecord(tv.getText().toString());

                } else {
                    ToastUtils.getInstance(HomeGroupSearchActivity.this).show("网络不可用，请检查后重试");
                }


            }
        });

    }


    /**
     * Handles only the keyboard's search action. Returning true consumes it, while returning false
     * leaves every other action to the default handling.
     */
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
                    // Input is trimmed, so a query of only spaces counts as empty and gets the
                    // empty-input toast instead of a search.
                    String strSearch = home_search_edt.getText().toString().trim();
                    if (strSearch != null && !strSearch.equals("")) {

                        if (NetUtils.hasNetwork(getApplicationContext())) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(HomeGroupSearchActivity.this, SearchGroupActivity.class);
                            bundle.putString("strSearch", strSearch);
                            intent.putExtras(bundle);
                            HomeGroupSearchActivity.this.startActivity(intent);
                            BaseApplication.addSearchRecord(strSearch);
                            // The box is cleared after the search starts, so the field is empty
                            // when the user comes back to this screen.
                            home_search_edt.setText("");
                        } else {
                            ToastUtils.getInstance(HomeGroupSearchActivity.this).show("网络不可用，请检查后重试");
                        }

                    } else {
                        ToastUtils.getInstance(getApplicationContext()).show("请输入搜索内容");
                    }

                    return true;
                }
                return false;
            }
        });
    }


    /**
     *保存历史记录
     */
    public void saveData() {
        // Entries are joined with a comma between them and none after the last: [a, b, c] becomes
        // "a,b,c". An empty list writes nothing.
        if (BaseApplication.historicalSearch_list.size() > 0) {
            StringBuffer newHistory = new StringBuffer();
            for (int m = 0; m < BaseApplication.historicalSearch_list.size(); m++) {
                if (m == BaseApplication.historicalSearch_list.size() - 1) {
                    newHistory.append(BaseApplication.historicalSearch_list.get(m));
                } else {
                    newHistory.append(BaseApplication.historicalSearch_list.get(m) + ",");
                }
            }
            SpUtils.getInstance(HomeGroupSearchActivity.this).putFind_RECODER(newHistory.toString());
        }
        
    }

    /**
     * 获取历史记录
     *
     */
    private void getRecoder() {
        String str = SpUtils.getInstance(HomeGroupSearchActivity.this).getFind_RECODER();
        if (!str.equals("")) {
            // Splitting on commas undoes saveData's join; each piece goes through addSearchRecord
            // rather than straight into the list.
            String[] strArray = str.split(",");
            for (int n = 0; n < strArray.length; n++) {
                BaseApplication.addSearchRecord(strArray[n]);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check only skips the redraw if initView has not run. After onCreate it has run,
        // so this redraw also follows the one made in initView.
        if (activity_home_search_historyLayout != null) {
            //初始化改变历史记录是否显示
            judehistoricalRecordIsGONE();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is written to storage only here, so terms recorded while this screen is open are
        // saved when it is destroyed.
        saveData();
        if (mSearchRecommedHttp != null) {
            mSearchRecommedHttp.destroyHttp();
            mSearchRecommedHttp = null;
        }
    }
}
