/*
 * Lists groups of one category in a two-column paged grid and filters them by place, business line
 * and type, plus a typed keyword. Startup runs in a fixed order: initData reads the launch extras,
 * initView binds the views and picks clubType from the type extra, and requestData attaches the
 * grid adapter. The filter-options response ("type") fills the three option lists and then starts
 * the first group search. Group results ("searchGroup" and any other flag) share the firstPage,
 * returnData and footer state with the keyword search, filter picks, swipe refresh and load-more
 * listeners. Tapping a group opens it through ToGroupUtil, and a later event updates that same
 * row.
 */
package com.talranix.xindai.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.adapter.search.SearchGroupsAdapter;
import com.talranix.xindai.adapter.search.SearchScreenTypeAdapter;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.SelectPeopleBean;
import com.talranix.xindai.bean.ToGroupBean;
import com.talranix.xindai.bean.creategroup.CreateGroupNumBean;
import com.talranix.xindai.bean.search.SearchScreenBean;
import com.talranix.xindai.bean.search.SearchTypeBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.creategroup.CreateGroupNumHttp;
import com.talranix.xindai.http.rquest.search.SearchScreenHttp;
import com.talranix.xindai.http.rquest.search.SearchTypeHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToGroupUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.GroupShowDialog;
import com.talranix.xindai.view.pulltorefresh.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.talranix.xindai.view.pulltorefresh.recyclerview.PullToRefreshRecyclerView;
import com.talranix.xindai.view.pulltorefresh.recyclerview.loadingview.DefaultLoadingFooter;
import com.talranix.xindai.view.pulltorefresh.recyclerview.utils.EndlessRecyclerOnScrollListener;
import com.talranix.xindai.view.pulltorefresh.recyclerview.utils.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchScreenActivity extends Activity implements View.OnClickListener, IResultHandler {
    /**
     * Category read from the launch extras; setData maps it to clubType and decides whether the
     * filter bar or the create-group button is shown.
     */
    private String type;
    private TextView title;
    private ImageView back;
    private EditText search_screen_edt;
    private LinearLayout screen_parent_layout;
    private LinearLayout screen_addres_layout;
    private LinearLayout screen_job_layout;
    private LinearLayout screen_type_layout;
    private View search_screen_lin;
    private TextView screen_addres_Tx, screen_job_Tx, screen_type_Tx;
    private ImageView screen_addres_Img, screen_job_Img, screen_type_Img;
    private ImageView screen_addres_space2;
    private LinearLayout changeprice_listView_layout;
    private RelativeLayout search_screen_parent_layout;
    private ListView listview;

    private PullToRefreshRecyclerView search_recycleView;

    private TextView addGroup;

    private SearchScreenTypeAdapter mSearchScreenTypeAdapter;
    private SearchScreenHttp mSearchScreenHttp;
    private SearchTypeHttp mSearchTypeHttp;
    private SearchTypeBean mSearchTypeBean;
    private SearchScreenBean mSearchBean;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private SearchGroupsAdapter mHomeAdapter;
    /**
     * isMoadMore becomes true on the first load-more and nothing here sets it back, so from then
     * on setEnd no longer scrolls to the top. firstPage tells handleResult whether to replace or
     * append.
     */
    private boolean isMoadMore, firstPage;

    private String typeSelect = "didian";//当前选项是 地点还是业务
    /**
     * Filter values sent with each search; an empty string means no filter, and picking the "全部"
     * entry resets a value to empty.
     */
    private String requestAddress = "", requestJob = "", requestType = "";
    private String clubType = "";

    /**
     * Option lists for the three filters; detalTypeData replaces each one only when the response
     * carries a non-empty list, so otherwise they stay empty.
     */
    private List<SelectPeopleBean> address = new ArrayList<>();
    private List<SelectPeopleBean> service = new ArrayList<>();
    private List<SelectPeopleBean> orgType = new ArrayList<>();
    /**
     * Footer state as last read by the search, filter, refresh and load-more handlers before they
     * decide whether to reset it.
     */
    private DefaultLoadingFooter.State state;
    private LinearLayout search_empty;

    /**
     * Rows shown in the grid, indexed the same way as the adapter positions used by intoGroup.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData = new ArrayList<>();
    /**
     * "yes" once an entry has been picked in that filter, which makes showPop and the function
     * methods use the icon variants of the arrow images.
     */
    private String isAddress = "no", isJob = "no", isType = "no";
    private DialogLoading loading;

    private CreateGroupNumHttp createGroupNumHttp;
    private CreateGroupNumBean groupNumBean;
    private GroupShowDialog dialog;

    private ToGroupUtil mToGroupUtil;
    private String titleContent;

    /**
     * The order matters: initView needs the extras from initData, and requestData needs
     * search_recycleView from initView, while the options request started in setData leads to
     * results that use the adapter made in requestData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_screen);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        initData();
        initView();
        requestData();
        EventBus.getDefault().register(this);
    }


    /**
     * The request is created once and reused, tagged "type" so that handleResult sends the reply
     * to detalTypeData and then starts the group search.
     */
    public void getType(String type) {
        if (mSearchTypeHttp == null) {
            mSearchTypeHttp = new SearchTypeHttp(this, "type");

        }
        mSearchTypeHttp.setType(type);
        mSearchTypeHttp.post();
    }

    /**
     * Builds the two-column grid, with the footer wrapped around the group adapter that
     * handleResult later fills.
     */
    public void requestData() {
        mHomeAdapter = new SearchGroupsAdapter();
        adapter = new HeaderAndFooterRecyclerViewAdapter(mHomeAdapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The loading footer takes both columns so it sits alone on the last row; for
                // example, with 5 groups the footer at position 5 has span 2, while positions 0 to
                // 4 have span 1 each, two per row.
                if (adapter.isFooter(position)) {
                    return 2;
                }
                return 1;
            }
        });
        search_recycleView.setLayoutManager(gridLayoutManager);
        search_recycleView.setVisibility(View.VISIBLE);
        search_recycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the loading dialog at once; handleResult dismisses it when any reply arrives. Missing
     * title or type extras become empty strings.
     */
    public void initData() {
        loading = new DialogLoading(SearchScreenActivity.this);
        loading.showloading();
        if(getIntent()!=null && getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("titleContent")!=null){
                titleContent = getIntent().getExtras().getString("titleContent");
            }else{
                titleContent = "";
            }
            if(getIntent().getExtras().getString("type")!=null){
                type = getIntent().getExtras().getString("type");
            }else{
                type = "";
            }
        }
    }

    public void initView() {
        search_screen_parent_layout = (RelativeLayout) findViewById(R.id.search_screen_parent_layout);
        changeprice_listView_layout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        changeprice_listView_layout.setOnClickListener(this);
        search_recycleView = (PullToRefreshRecyclerView) findViewById(R.id.fragment_catelogu_listview);
        search_recycleView.setSwipeEnable(true);
        search_empty = (LinearLayout) findViewById(R.id.search_empty);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        search_screen_edt = (EditText) findViewById(R.id.search_screen_edt);
        screen_parent_layout = (LinearLayout) findViewById(R.id.screen_parent_layout);
        screen_addres_layout = (LinearLayout) findViewById(R.id.screen_addres_layout);
        screen_job_layout = (LinearLayout) findViewById(R.id.screen_job_layout);
        screen_type_layout = (LinearLayout) findViewById(R.id.screen_type_layout);
        search_screen_lin = findViewById(R.id.search_screen_lin);
        screen_addres_space2 = (ImageView) findViewById(R.id.screen_addres_space2);
        screen_addres_Tx = (TextView) findViewById(R.id.screen_addres_Tx);
        screen_job_Tx = (TextView) findViewById(R.id.screen_job_Tx);
        screen_type_Tx = (TextView) findViewById(R.id.screen_type_Tx);
        screen_addres_Img = (ImageView) findViewById(R.id.screen_addres_Img);
        screen_job_Img = (ImageView) findViewById(R.id.screen_job_Img);
        screen_type_Img = (ImageView) findViewById(R.id.screen_type_Img);
        listview = (ListView) findViewById(R.id.changeprice_listView);
        addGroup = (TextView) findViewById(R.id.view_header_rightTx);


        screen_addres_layout.setOnClickListener(this);
        screen_job_layout.setOnClickListener(this);
        screen_type_layout.setOnClickListener(this);
        // setData reads title, addGroup and the filter layouts, so it must run after all the
        // findViewById calls above.
        setData();
        setRefresh();
    }

    public void setData() {
        // Puts the cursor after any text already in the search box.
        search_screen_edt.setSelection(search_screen_edt.length());
        back.setOnClickListener(this);
        title.setText(titleContent);
        // For "tonghang" the filter bar is hidden, the header's right text becomes a create-group
        // button, and clubType is "5"; "jigou" gives "2" and also shows the type filter, "yindai"
        // gives "3", and any other value gives "0". The same code is sent both to getType and
        // later with the group search.
        if (type.equals("tonghang")) {
            addGroup.setText("创建群聊");
            addGroup.setOnClickListener(this);
            clubType = "5";
            getType("5");//类型
            search_screen_lin.setVisibility(View.GONE);
            screen_parent_layout.setVisibility(View.GONE);
        } else {
            search_screen_lin.setVisibility(View.VISIBLE);
            screen_parent_layout.setVisibility(View.VISIBLE);

            if (type.equals("jigou")) {
                clubType = "2";
                screen_type_layout.setVisibility(View.VISIBLE);
                screen_addres_space2.setVisibility(View.VISIBLE);
                getType("2");//类型
            } else if (type.equals("yindai")) {
                clubType = "3";
                getType("3");//类型
            } else {
                clubType = "0";
                getType("0");//类型
            }
        }
        setOnClickSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprice_listView_layout:
                // Tapping the dimmed area around the options list closes the panel without
                // changing any filter.
                changeprice_listView_layout.setVisibility(View.GONE);
                break;
            case R.id.screen_addres_layout://地点
                mSearchScreenTypeAdapter.setData(address);
                mSearchScreenTypeAdapter.notifyDataSetChanged();
                typeSelect = "didian";
                showPop();
                break;
            case R.id.screen_job_layout://业务
                mSearchScreenTypeAdapter.setData(service);
                mSearchScreenTypeAdapter.notifyDataSetChanged();
                typeSelect = "yewu";
                showPop();
                break;
            case R.id.screen_type_layout://类型
                mSearchScreenTypeAdapter.setData(orgType);
                mSearchScreenTypeAdapter.notifyDataSetChanged();
                typeSelect = "leixing";
                showPop();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                // Asks the server whether the current user may create another group; handleResult
                // decides between opening the create screen and showing the limit dialog.
                String startidentitier = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                if (createGroupNumHttp == null) {
                    createGroupNumHttp = new CreateGroupNumHttp(this, RequestCode.CreateGroupNumHttp);
                }
                createGroupNumHttp.setClubResponsibleId(startidentitier);
                createGroupNumHttp.post();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(String obj, String reqFlag) {
        // Options reply: the filter lists are filled first, so they are ready before the first
        // group search starts.
        if (reqFlag.equals("type")) {
            Log.e("aaa", "leixing" + obj);
            mSearchTypeBean = GsonUtils.jsonToBean(obj, SearchTypeBean.class);
            detalTypeData();
            getGroupData();
        } else if (reqFlag.equals(RequestCode.CreateGroupNumHttp)) {
            if (obj != null) {
                groupNumBean = GsonUtils.jsonToBean(obj, CreateGroupNumBean.class);
                // Only when both returnCode and numCode equal "0000" is the create screen opened;
                // another numCode shows the dialog, and a null numCode or another returnCode does
                // nothing.
                if (groupNumBean != null && groupNumBean.getReturnCode().equals("0000")) {
                    if (groupNumBean.getNumCode() != null) {
                        if (groupNumBean.getNumCode().equals("0000")) {
                            Intent intent = new Intent(SearchScreenActivity.this, CreateGroupChatActivity.class);
                            intent.putExtra("type", "creatgroup");
                            startActivity(intent);
                        } else {
                            showDialog2();
                        }
                    }
                }
            }

        } else {
            Log.e("aaa", "qunshuju" + obj);
            if (obj != null) {
                // Stops the swipe-refresh spinner for any non-null group reply, whether the list
                // is filled or shown as empty.
                search_recycleView.setOnRefreshComplete();
                mSearchBean = GsonUtils.jsonToBean(obj, SearchScreenBean.class);
                if (mSearchBean != null && mSearchBean.getReturnCode().equals("0000")) {
                    search_empty.setVisibility(View.GONE);
                    search_recycleView.setVisibility(View.VISIBLE);
                    if (mSearchBean.getReturnData() != null && !mSearchBean.getReturnData().getList().isEmpty()) {


                        // firstPage (a first page or refresh) means the list is replaced; it is
                        // false for load-more, so the page is appended. A first page with fewer
                        // than 10 items is taken as the last page. For example, 7 results set the
                        // footer to TheEnd, and onLoadMore then returns early.
                        if (firstPage) {
                            returnData = mSearchBean.getReturnData().getList();
                            if (returnData.size() < 10) {
                                setEnd();
                            }
                        } else {

                            returnData.addAll(mSearchBean.getReturnData().getList());
                            // After an appended page the footer goes back from Loading to Normal
                            // so that the next scroll to the bottom can load more.
                            RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                        }
                        mHomeAdapter.setData(returnData);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty list on a first page means no matches, so the empty view
                        // replaces the grid; on a later page it only means there is nothing more,
                        // so the footer is set to the end.
                        if (firstPage) {
                            search_empty.setVisibility(View.VISIBLE);
                            search_recycleView.setVisibility(View.GONE);
                        } else {
                            search_empty.setVisibility(View.GONE);
                            setEnd();
                        }
                    }
                } else {
                    // A failed or unparsable reply is handled the same way as an empty list.
                    if (firstPage) {
                        search_empty.setVisibility(View.VISIBLE);
                        search_recycleView.setVisibility(View.GONE);
                    } else {
                        search_empty.setVisibility(View.GONE);
                        setEnd();
                    }
                }
            }
            // Runs for every group reply, including a null one, and attaches a new item listener
            // each time.
            setOnitem();
        }
        // Every reply, whatever its flag, closes the loading dialog shown by initData, the keyword
        // search or a filter pick.
        loading.dismiss();
    }

    /**
     * Item clicks pass the adapter position to intoGroup, which reads from returnData, so the
     * adapter must hold the same list.
     */
    public void setOnitem() {
        mHomeAdapter.setOnItemClickListener(new SearchGroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intoGroup(position);
            }
        });
    }

    /**
     * Sets firstPage so the next result replaces the list. The filters, keyword and clubType are
     * read at call time, so a new search always uses the latest choices.
     */
    public void getGroupData() {
        firstPage = true;
        if (mSearchScreenHttp == null) {
            mSearchScreenHttp = new SearchScreenHttp(this, "searchGroup");

        }
        mSearchScreenHttp.setBusinessOrgType(requestType);
        mSearchScreenHttp.setBusinessAddress(requestAddress);
        mSearchScreenHttp.setBusinessLine(requestJob);
        mSearchScreenHttp.setKeyWord(search_screen_edt.getText().toString().trim());
        mSearchScreenHttp.setClubType(clubType);
        mSearchScreenHttp.requestFirst();
    }

    /**
     * Builds a new dropdown adapter on each options reply, starting with the place list because
     * the place filter is the default choice in typeSelect. The list item listener is attached
     * here, so picks only work once this has run.
     */
    public void detalTypeData() {
        if (mSearchTypeBean != null && mSearchTypeBean.getReturnCode().equals("0000")) {
            if (mSearchTypeBean.getReturnData().getAddress() != null && !mSearchTypeBean.getReturnData().getAddress().isEmpty()) {
                address = mSearchTypeBean.getReturnData().getAddress();
            }
            if (mSearchTypeBean.getReturnData().getOrgType() != null && !mSearchTypeBean.getReturnData().getOrgType().isEmpty()) {
                orgType = mSearchTypeBean.getReturnData().getOrgType();
            }
            if (mSearchTypeBean.getReturnData().getService() != null && !mSearchTypeBean.getReturnData().getService().isEmpty()) {
                service = mSearchTypeBean.getReturnData().getService();
            }
        }
        mSearchScreenTypeAdapter = new SearchScreenTypeAdapter(address);
        listview.setAdapter(mSearchScreenTypeAdapter);
        onClickImte();
    }


    //监听软键盘的搜索
    private void setOnClickSoftKeyboard() {
        // Only the keyboard's search action is handled and consumed; other editor actions return
        // false and keep their default behaviour.
        search_screen_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    String str = search_screen_edt.getText().toString().trim();

                    // Without a network the search is not sent and only a toast appears, so
                    // firstPage and the list stay as they were.
                    if (NetUtils.hasNetwork(getApplicationContext())) {
                        state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                        // A new search may bring more pages, so an end footer left by an earlier
                        // search goes back to Normal, or load-more would stop at once.
                        if (state == DefaultLoadingFooter.State.TheEnd) {
                            RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                        }
                        if (str != null && !str.equals("")) {
                            // Only non-empty keywords are added to the shared history, which
                            // saveData writes out when the activity is destroyed.
                            BaseApplication.addSearchRecord(str);
                        }
                        loading.showloading();
                        getGroupData();
                    } else {
                        ToastUtils.getInstance(SearchScreenActivity.this).show("网络不可用，请检查后重试");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Toggles the options panel. Closing it resets all three arrow images to the "un_select"
     * variants. Opening it does that for the two other filters and gives the open one the "select"
     * variant. Whether the "_icon" form is used depends on whether that filter already has a pick.
     */
    public void showPop() {

        if (changeprice_listView_layout.getVisibility() == View.VISIBLE) {
            changeprice_listView_layout.setVisibility(View.GONE);

            showSelect();
            functionaddress();
            functionjob();
            functionType();//类型

        } else {
            changeprice_listView_layout.setVisibility(View.VISIBLE);

            if (typeSelect.equals("didian")) {
                functionjob();
                functionType();//类型
                if (isAddress.equals("yes")) {
                    screen_addres_Img.setImageResource(R.drawable.select_screen_icon);
                } else {
                    screen_addres_Img.setImageResource(R.drawable.select_screen);
                }
            } else if (typeSelect.equals("yewu")) {
                functionaddress();
                functionType();//类型
                if (isJob.equals("yes")) {
                    screen_job_Img.setImageResource(R.drawable.select_screen_icon);
                } else {
                    screen_job_Img.setImageResource(R.drawable.select_screen);
                }
            } else if (typeSelect.equals("leixing")) {
                functionaddress();
                functionjob();
                if (isType.equals("yes")) {
                    screen_type_Img.setImageResource(R.drawable.select_screen_icon);
                } else {
                    screen_type_Img.setImageResource(R.drawable.select_screen);
                }
            }
        }
    }

    /**
     * Resets the place arrow to its closed image, keeping the "_icon" form once a place has been
     * picked.
     */
    public void functionaddress() {
        if (isAddress.equals("yes")) {
            screen_addres_Img.setImageResource(R.drawable.un_select_screen_icon);
        } else {
            screen_addres_Img.setImageResource(R.drawable.un_select_screen);
        }
    }

    public void functionjob() {
        if (isJob.equals("yes")) {
            screen_job_Img.setImageResource(R.drawable.un_select_screen_icon);
        } else {
            screen_job_Img.setImageResource(R.drawable.un_select_screen);
        }
    }

    public void functionType() {
        if (isType.equals("yes")) {
            screen_type_Img.setImageResource(R.drawable.un_select_screen_icon);
        } else {
            screen_type_Img.setImageResource(R.drawable.un_select_screen);
        }
    }

    /**
     * Resets only the arrow of the filter named by typeSelect, using the same closed images as the
     * function methods.
     */
    public void showSelect() {
        if (typeSelect.equals("didian")) {
            if (isAddress.equals("yes")) {
                screen_addres_Img.setImageResource(R.drawable.un_select_screen_icon);
            } else {
                screen_addres_Img.setImageResource(R.drawable.un_select_screen);
            }
        } else if (typeSelect.equals("yewu")) {
            if (isJob.equals("yes")) {
                screen_job_Img.setImageResource(R.drawable.un_select_screen_icon);
            } else {
                screen_job_Img.setImageResource(R.drawable.un_select_screen);
            }
        } else if (typeSelect.equals("leixing")) {
            if (isType.equals("yes")) {
                screen_type_Img.setImageResource(R.drawable.un_select_screen_icon);
            } else {
                screen_type_Img.setImageResource(R.drawable.un_select_screen);
            }
        }
    }

    public void onClickImte() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick stores the request value, shows the label in the tab and marks only the
                // tapped entry as selected. For example, tapping index 1 of a 3-entry place list
                // sets entry 1 to "yes" and entries 0 and 2 to "no".
                if (typeSelect.equals("didian")) {// 地点
                    isAddress = "yes";
                    screen_addres_Img.setImageResource(R.drawable.un_select_screen_icon);
                    requestAddress = address.get(i).getValue();
                    if (requestAddress.equals("全部")) {
                        requestAddress = "";
                    }
                    screen_addres_Tx.setText(address.get(i).getValue());
                    screen_addres_Tx.setTextColor(Color.parseColor("#d60000"));
                    for (int k = 0; k < address.size(); k++) {
                        if (i == k) {
                            address.get(k).setIsSelect("yes");
                        } else {
                            address.get(k).setIsSelect("no");
                        }
                    }
                } else if (typeSelect.equals("yewu")) {
                    isJob = "yes";
                    screen_job_Img.setImageResource(R.drawable.un_select_screen_icon);
                    requestJob = service.get(i).getValue();
                    if (requestJob.equals("全部")) {
                        requestJob = "";
                    }
                    screen_job_Tx.setText(service.get(i).getValue());
                    screen_job_Tx.setTextColor(Color.parseColor("#d60000"));
                    for (int k = 0; k < service.size(); k++) {
                        if (i == k) {
                            service.get(k).setIsSelect("yes");
                        } else {
                            service.get(k).setIsSelect("no");
                        }
                    }
                } else if (typeSelect.equals("leixing")) {
                    isType = "yes";
                    screen_type_Img.setImageResource(R.drawable.un_select_screen_icon);
                    // The type filter sends the entry's code but shows its value, so the "全部"
                    // check here is made against the code.
                    requestType = orgType.get(i).getCode();
                    if (requestType.equals("全部")) {
                        requestType = "";
                    }
                    screen_type_Tx.setText(orgType.get(i).getValue());
                    screen_type_Tx.setTextColor(Color.parseColor("#d60000"));
                    for (int k = 0; k < orgType.size(); k++) {
                        if (i == k) {
                            orgType.get(k).setIsSelect("yes");
                        } else {
                            orgType.get(k).setIsSelect("no");
                        }
                    }
                }

                // The panel closes and the footer is reset before the search, so each pick starts
                // again at page one with all current filters.
                dismissPop();

                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                }


                loading.showloading();
                getGroupData();
            }
        });
    }

    public void setRefresh() {
        search_recycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // An end footer means the last page has already been shown, so no request is sent.
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    return;
                }
                // 底部Loading状态
                if (state == DefaultLoadingFooter.State.Normal) {
                    RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Loading, null);
                }

                if (!isMoadMore) {
                    isMoadMore = true;
                }
                // If no first search has run yet, mSearchScreenHttp is null and load-more does
                // nothing, though firstPage is still cleared.
                firstPage = false;
                if (mSearchScreenHttp != null) {
                    mSearchScreenHttp.requestMore();
                }

            }
        });
        // 刷新监听
        search_recycleView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks again for page one with the values last set on mSearchScreenHttp.
                // Text typed into the search box but not submitted is not sent, because the
                // setters only run in getGroupData.
                state = RecyclerViewStateUtils.getFooterViewState(search_recycleView.getRecyclerView());
                if (state == DefaultLoadingFooter.State.TheEnd) {
                    RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.Normal, null);
                }
                firstPage = true;
                if (mSearchScreenHttp != null) {
                    mSearchScreenHttp.requestFirst();
                }
            }
        });
    }

    /**
     * Marks the last page: stops the refresh spinner and shows the end footer, and scrolls to the
     * top only while no load-more has happened yet.
     */
    public void setEnd() {
        search_recycleView.setOnRefreshComplete();
        RecyclerViewStateUtils.setFooterViewState(SearchScreenActivity.this, search_recycleView.getRecyclerView(), DefaultLoadingFooter.State.TheEnd, null);

        if (!isMoadMore) {
            search_recycleView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search history is saved before the requests and lists are released.
        saveData();
        if (mSearchTypeHttp != null) {
            mSearchTypeHttp.destroyHttp();
            mSearchTypeHttp = null;
        }

        if (mSearchScreenHttp != null) {
            mSearchScreenHttp.destroyHttp();
            mSearchScreenHttp = null;
        }

        if (createGroupNumHttp != null) {
            createGroupNumHttp.destroyHttp();
            createGroupNumHttp = null;
        }

        if (mSearchTypeBean != null) {
            mSearchTypeBean = null;
        }

        // The option lists are cleared and nulled after the requests are destroyed, so any
        // dropdown adapter still holding them sees them empty.
        if (address != null) {
            address.clear();
            address = null;
        }

        if (service != null) {
            service.clear();
            service = null;
        }

        if (orgType != null) {
            orgType.clear();
            orgType = null;
        }
        // Unregistering here pairs with the register call at the end of onCreate, so no group
        // status events reach this activity after it is gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Joins the history with commas and no trailing comma; for example ["a","b","c"] is stored as
     * "a,b,c". With an empty history nothing is written, so any stored value stays.
     */
    public void saveData() {
        if (BaseApplication.historicalSearch_list.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < BaseApplication.historicalSearch_list.size(); i++) {
                if (i == BaseApplication.historicalSearch_list.size() - 1) {
                    buffer.append(BaseApplication.historicalSearch_list.get(i));
                } else {
                    buffer.append(BaseApplication.historicalSearch_list.get(i) + ",");
                }
            }
            SpUtils.getInstance(SearchScreenActivity.this).putFind_RECODER(buffer.toString());
        }

    }

    public void dismissPop() {
        changeprice_listView_layout.setVisibility(View.GONE);
    }


    /**
     * Row last opened through intoGroup, used when the group status event comes back.
     */
    private int indexPos;

    /**
     * Copies the tapped row into a ToGroupBean for ToGroupUtil. The page name
     * "SearchScreenActivity" is the value that onEventMainThread checks when the result event
     * returns.
     */
    public void intoGroup(int position) {
        indexPos = position;
        if (mToGroupUtil == null) {
            mToGroupUtil = new ToGroupUtil(this, search_screen_parent_layout);
        }
        ToGroupBean toGroupBean = new ToGroupBean();
        toGroupBean.setPage("SearchScreenActivity");
        toGroupBean.setUserInfoStatus(returnData.get(position).getUserInfoStatus());
        toGroupBean.setGroupId(returnData.get(position).getClubGoodGroupId());
        toGroupBean.setGroupjianjie(returnData.get(position).getTagline());
        // Shown as members over limit; for example 12 members in a group limited to 50 gives
        // "12/50".
        toGroupBean.setGroupNumber(returnData.get(position).getNumbers() + "/" + returnData.get(position).getClubUpperLimit());
        toGroupBean.setGroupImg(returnData.get(position).getClubResponsiblePic());
        toGroupBean.setTitle(returnData.get(position).getClubName());
        toGroupBean.setQuntouxiang(returnData.get(position).getClubResponsiblePic());
        toGroupBean.setQunzhuId(returnData.get(position).getIdentifier());
        toGroupBean.setStarIdentifier(returnData.get(position).getIdentifier());
        toGroupBean.setStartname(returnData.get(position).getClubResponsible());
        toGroupBean.setClubresponsibleId(returnData.get(position).getClubResponsibleId());
        mToGroupUtil.setData(toGroupBean);
    }

    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean bean) {
        // Only events tagged with this page name change the data, and they set userInfoStatus to
        // "1" on the row stored by intoGroup.
        if (bean != null && bean.getPage() != null && bean.getPage().equals("SearchScreenActivity")) {
            returnData.get(indexPos).setUserInfoStatus("1");
        }
    }


    /**
     * The dialog is built once with a listener that only closes it, then reused each time the
     * group limit is reached.
     */
    public void showDialog2() {
        if (dialog == null) {
            dialog = new GroupShowDialog(this, false);
            dialog.setCancable(true);
            dialog.setTouchable(true);
            dialog
                    .setOnOKListener(new GroupShowDialog.MyDialogOnOkClickListener() {

                        @Override
                        public void onOK() {
                            dialog.dismiss();
                        }

                    });
            dialog.createDialog(Gravity.CENTER);
        }
        dialog.show();
    }
}
