/*
 * Shows the institutions matched to the consultation named by the "assistKey" intent extra, lets
 * the user filter them by institution type and sort order, select rows, and send the consultation
 * to the selected rows. onCreate sends a filter-option request and a first-page list request.
 * Every reply comes back to handleResult, which tells them apart by request code and either builds
 * the two drop-down lists or fills the paged list. The fields returnData, sum and isFirst tie
 * paging, selection counting and the select-all control together. A new filter or sort order
 * reloads the list from page one, and confirming in the popup posts the joined ids of the selected
 * rows.
 */
package com.talranix.xindai.activity.newhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.newhome.inquiry.InquirySuccessActivity;
import com.talranix.xindai.adapter.newhome.InquiryMatchAdapter;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryPopChanpinAdapter;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryPopPaixuAdapter;
import com.talranix.xindai.bean.newhome.InquiryDictionaryBean;
import com.talranix.xindai.bean.newhome.InquiryMatchBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchSendBean;
import com.talranix.xindai.bean.newhome.inquiry.InquiryMatchPopBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.InquiryAddHttp;
import com.talranix.xindai.http.rquest.newhome.InquiryDictionaryHttp;
import com.talranix.xindai.http.rquest.newhome.InquirySendHttp;
import com.talranix.xindai.http.rquest.newmine.MineMessageHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.drapdown.DropDownView;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品匹配
 */
public class InquiryMatchActivity extends Activity implements IResultHandler, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    private LinearLayout ll_advisory_match;
    private DropDownView dropDownMenu;
    /**
     * Second layout, inflated without a parent. The list, select-all bar, empty image and submit
     * view are looked up here rather than in the content view, and its select-all bar is handed to
     * the drop-down menu as its content.
     */
    private View rootView;
    private LinearLayout inquir_match_quanxuan_ll;
    private PullToRefreshListView inquir_list_match;
    private ImageView inquir_match_quanxuan_img;
    private TextView inquir_match_quanxuan_tv;
    private RelativeLayout inquir_match_quanxuan_rl;
    private TextView inquir_match_xundan;
    private ListView mListView;
    private ImageView inquir_list_empty;
    private TextView inquir_list_experience, inquiry_list_tv;
    private TextView inquir_type_add_submit;
    private InquiryMatchAdapter inquiryMatchAdapter;
    private TextView pop_inquiry_caozuo_title;
    private TextView pop_inquiry_caozuo_determine;
    private TextView pop_inquiry_caozuo_cancel;
    /**
     * Latest list reply. handleResult sets it just before detalData reads it.
     */
    private InquiryMatchBean inquiryMatchBean;
    private InquiryDictionaryHttp inquiryDictionaryHttp;
    private MineMessageHttp advisoryMatchPopHttp;
    private InquiryAddHttp inquiryAddHttp;
    private InquirySendHttp inquirySendHttp;
    private InquiryPopPaixuAdapter inquiryPopPaixuAdapter;
    private InquiryPopChanpinAdapter inquiryPopChanpinAdapter;
    private String jine = "", qixian = "", age = "", shebaoCode = "", gongjijinCode = ""
            , zhiyeCode = "", fangziCode = "", cheCode = ""
            , zhengxinCode = "", miaoshu = "", tags = "", huankuanCode = "";
    private DialogLoading loading;
    /**
     * sum is the number of rows in returnData whose select flag is set. The select-all branch of
     * onClick, the row listener, showSum and detalData all update or read it, so it must stay
     * equal to the flags.
     */
    private int sum = 0, index = 0, sumDropDownView = 0, sumList = 0;
    /**
     * Drop-down panels in the same order as headers: the institution type list first, then the
     * sort list.
     */
    private List<View> popupViews = new ArrayList<>();
    private String[] headers = {"机构类型", "利率排序"};
    private ListView chanpinList, paixuListView;
    /**
     * Filter and sort codes sent with every list request. jigouCode starts empty and paixuCode
     * starts at "1" until the user picks from the drop-down.
     */
    private String jigouCode = "", chanpinCode = "", paixuCode = "1";
    /**
     * Rows on screen, shared with the adapter. A first page replaces it and later pages are
     * appended to it. It stays null until a page with rows arrives.
     */
    private List<InquiryMatchBean.Object.MatchList> returnData;
    private List<InquiryMatchPopBean.Object.productTypeList> productTypeLists;
    private List<InquiryMatchPopBean.Object.PaixuList> paixuLists;
    /**
     * Comma-joined ids of the selected rows, rebuilt from scratch on each confirm.
     */
    private String strId = "";
    private String id = "";
    /**
     * Set to true while the pending list request is for page one, so detalData replaces the rows
     * instead of appending.
     */
    private boolean isFirst;//下拉刷新
    /**
     * Taken from the launching intent and sent with both the list request and the send request.
     */
    private String assistKey = "";
    /**
     * Confirmation popup, built once in InitPoPView. The submit view shows it, and its confirm and
     * cancel buttons route back to onClick.
     */
    private PopupWindow pop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_match_header);
        rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_inquiry_match, null);
        // Paints the status bar red with zero alpha so it matches the header.
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        // The loading dialog shown here is dismissed by detalData or by an error branch of
        // handleResult.
        loading.showloading();
        getDictionary();//进入界面就开始获取数据字典
        assistKey = getIntent().getStringExtra("assistKey");
        initView();
        // onClick shows pop without a null check, so InitPoPView must run before the submit view
        // can be tapped.
        InitPoPView();
        getList();
    }

    /**
     * Restarts the list from page one with the current key, institution type and sort code. The
     * request object is created once and kept, so the pull-up handler can call requestMore on the
     * same object.
     */
    private void getList() {
        isFirst = true;//从第一页加载
        if (inquiryAddHttp == null) {
            inquiryAddHttp = new InquiryAddHttp(this, RequestCode.InquiryAddHttp);
        }
        inquiryAddHttp.setPsmKey(assistKey);
        inquiryAddHttp.setOrgType(jigouCode);
        inquiryAddHttp.setOrderyWay(paixuCode);
        inquiryAddHttp.requestFirst();
    }

    /**
     * Posts the comma-joined institution ids together with assistKey. The reply returns to
     * handleResult under RequestCode.InquirySendHttp.
     */
    private void getSendInquriy(String strId) {
        Log.e("TCVideoPreviewActivity", "getSendInquriy: " + strId);
        if (inquirySendHttp == null) {
            inquirySendHttp = new InquirySendHttp(this, RequestCode.InquirySendHttp);
        }
        inquirySendHttp.setOrgIds(strId);
        inquirySendHttp.setPsmKey(assistKey);
        inquirySendHttp.post();
    }

    /**
     * Asks the match-parameter endpoint for the institution-type and sort options. handleResult
     * builds both drop-down lists from the reply under RequestCode.AdvisoryMatchPopHttp.
     */
    private void getDictionary() {//获取数据字典
        advisoryMatchPopHttp = new MineMessageHttp(this, RequestCode.AdvisoryMatchPopHttp);
        advisoryMatchPopHttp.putDomain("v31/productSearchMatch/match-para.do");
        advisoryMatchPopHttp.post();
    }

    /**
     * Header views come from the content layout and list views come from rootView.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);//后退按钮
        title = (TextView) findViewById(R.id.view_header_title_Tx);//标题
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);//后退
        view_header_rightTx.setOnClickListener(this);
        title.setText("产品匹配");
        ll_advisory_match = (LinearLayout) findViewById(R.id.ll_advisory_match);
        dropDownMenu = (DropDownView) findViewById(R.id.dropDownMenu);
        view_header_rightTx.setVisibility(View.GONE);
        inquir_match_quanxuan_ll = (LinearLayout) rootView.findViewById(R.id.inquir_match_quanxuan_ll);//全选按钮控件
        inquir_list_match = (PullToRefreshListView) rootView.findViewById(R.id.inquir_list_match);
        inquir_match_quanxuan_img = (ImageView) rootView.findViewById(R.id.inquir_match_quanxuan_img);
        inquir_match_quanxuan_img.setOnClickListener(this);//全选
        inquir_match_xundan = (TextView) rootView.findViewById(R.id.inquir_match_xundan);
        inquir_match_xundan.setOnClickListener(this);//询单
        // The inquiry view stays unclickable until showSum sees at least one selected row.
        inquir_match_xundan.setClickable(false);//设置它不能点击
        inquir_match_quanxuan_tv = (TextView) rootView.findViewById(R.id.inquir_match_quanxuan_tv);
        inquir_match_quanxuan_rl = (RelativeLayout) rootView.findViewById(R.id.inquir_match_quanxuan_rl);
        // Pull-up-to-load is turned off and scroll-to-bottom loading is on, so later pages arrive
        // through onPullUpToRefresh.
        inquir_list_match.setPullLoadEnabled(false);
        inquir_list_match.setScrollLoadEnabled(true);
        inquir_list_empty = (ImageView) rootView.findViewById(R.id.inquir_list_empty);
        inquir_list_experience = (TextView) rootView.findViewById(R.id.inquir_list_experience);
        inquir_list_experience.setOnClickListener(this);
        inquir_type_add_submit = (TextView) rootView.findViewById(R.id.inquir_type_match_submit);
        inquir_type_add_submit.setOnClickListener(this);//提交
        mListView = inquir_list_match.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(inquir_list_match);//刷新
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                this.finish();//后退键
                break;
            case R.id.inquir_type_match_submit://提交
                pop.showAtLocation(ll_advisory_match, Gravity.CENTER, 0, 0);
                break;
            // Confirm joins the ids of the selected rows in list order. For example, selected rows
            // with ids 12 and 15 give "12,15". The submit view is made unclickable here, and
            // handleResult makes it clickable again if the send fails.
            case R.id.pop_inquiry_caozuo_determine:
                strId = "";
                inquir_type_add_submit.setClickable(false);//可用过来防止重复点击
                int size = returnData.size();
                for (int i = 0; i < size; i++) {
                    if (returnData.get(i).isSelect()) {
                        if (strId.equals("")) {
                            strId = returnData.get(i).getId();
                        } else {
                            strId = strId + "," + returnData.get(i).getId();
                        }
                    }
                }
                // With nothing selected, it warns and restores the submit view instead of sending.
                if (strId.equals("")) {
                    ToastUtils.getInstance(this).show("请选择机构!");
                    inquir_type_add_submit.setClickable(true);
                    loading.dismiss();
                } else {
                    loading.showloading();
                    getSendInquriy(strId);
                }
                break;
            case R.id.pop_inquiry_caozuo_cancel:
                disPop();
                break;
            case R.id.inquir_match_quanxuan_img://全选：全部已选时取消全部
                // Before any rows have loaded there is nothing to select, and sum has nothing to
                // compare against.
                if (returnData == null) {
                    break;
                }
                // all is true unless every row is already selected. For example, 3 of 5 selected
                // selects all five and sets sum to 5, while 5 of 5 clears every row and sets sum
                // to 0.
                boolean all = sum < returnData.size();
                for (InquiryMatchBean.Object.MatchList matchList : returnData) {
                    matchList.setSelect(all);
                }
                sum = all ? returnData.size() : 0;
                // Redraws the rows so their circles follow the new flags, then updates the count
                // label and the inquiry view.
                inquiryMatchAdapter.notifyDataSetChanged();
                showSum();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full-screen confirmation popup once. The empty background drawable, together with
     * focusable and outside-touchable, lets an outside tap or the back key dismiss it.
     */
    private void InitPoPView() {
        pop = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_caozuo, null);
        pop_inquiry_caozuo_title = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_title);
        pop_inquiry_caozuo_determine = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_determine);
        pop_inquiry_caozuo_cancel = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_cancel);
        pop_inquiry_caozuo_title.setText("我们即将把您的咨询请求发送给对接人（请注意30分钟内只能发送一次咨询）");
        pop_inquiry_caozuo_determine.setOnClickListener(this);
        pop_inquiry_caozuo_cancel.setOnClickListener(this);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);

        // Without a background drawable, PopupWindow does not dismiss on outside touches on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        //关联pop
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The null check covers calls made before InitPoPView has run.
     */
    public void disPop() {
        if (pop != null) {
            pop.dismiss();//将popwindow关闭
        }
    }

    @Override
    public void handleResult(String result, String key) {
        // The list and send requests report failure as the plain string "error", which is checked
        // before any parsing.
        if (key.equals(RequestCode.InquiryAddHttp)) {//查询接口
            Log.e("TCVideoPreviewActivity", "handleResult:InquiryAddHttp 666" + result);
            if (result.equals("error")) {
                ToastUtils.getInstance(this).show("服务器开小差儿了,请重试!");
                loading.dismiss();
                return;
            }
            // detalData fills the list and may create the adapter, so getItemClick runs after it
            // and attaches the row listener to the current adapter after every page.
            inquiryMatchBean = GsonUtils.jsonToBean(result, InquiryMatchBean.class);
            detalData();
            getItemClick();
        } else if (key.equals(RequestCode.InquirySendHttp)) {//发送询单
            if (result.equals("error")) {
                ToastUtils.getInstance(this).show("服务器开小差儿了,请重试!");
                // A failed send restores the inquiry and submit views so the user can try again.
                inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_select);
                inquir_match_xundan.setTextColor(Color.parseColor("#DD4417"));
                inquir_match_xundan.setClickable(true);
                inquir_type_add_submit.setClickable(true);
                loading.dismiss();
                return;
            }
            AdvisoryMatchSendBean advisoryMatchSendBean = GsonUtils.jsonToBean(result, AdvisoryMatchSendBean.class);
            // On code "0000" the popup closes, the success screen receives the send count, this
            // screen finishes, and the shared photo and video buffers are emptied.
            if (advisoryMatchSendBean.getReturnCode().equals("0000")) {
                disPop();
                Intent intent = new Intent(this, InquirySuccessActivity.class);
                intent.putExtra("dispatchCount", advisoryMatchSendBean.getReturnData().getSendCount());
                startActivity(intent);
                InquiryMatchActivity.this.finish();
                clearData();
            } else {
                // Any other code keeps the screen open, re-enables both controls and shows the
                // server's message.
                inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_select);
                inquir_match_xundan.setTextColor(Color.parseColor("#DD4417"));
                inquir_match_xundan.setClickable(true);
                inquir_type_add_submit.setClickable(true);
                ToastUtils.getInstance(this).show(advisoryMatchSendBean.getReturnMsg());
            }
            loading.dismiss();
        } else if (key.equals(RequestCode.AdvisoryMatchPopHttp)) {//产品匹配之机构类型筛选
            Log.e("TCVideoPreviewActivity", "handleResult: " + "777" + result);
            InquiryMatchPopBean inquiryMatchPopBean = GsonUtils.jsonToBean(result, InquiryMatchPopBean.class);
            // Both drop-down lists are built from the same reply before getDropDownViewItemClick
            // installs them, because that method adds both lists to the menu.
            if (inquiryMatchPopBean.getReturnCode().equals("0000")) {
                paixuLists = inquiryMatchPopBean.getReturnData().getLstOrder();
                paixuListView = new ListView(this);
                paixuListView.setDividerHeight(0);
                // The divider drawable is set after the height; ListView takes its divider height
                // from the new drawable when one is set.
                paixuListView.setDivider(getResources().getDrawable(R.color.line));
                inquiryPopPaixuAdapter = new InquiryPopPaixuAdapter(this, paixuLists);
                paixuListView.setAdapter(inquiryPopPaixuAdapter);

                productTypeLists = inquiryMatchPopBean.getReturnData().getLstOrgType();
                chanpinList = new ListView(this);
                chanpinList.setDividerHeight(0);
                chanpinList.setDivider(getResources().getDrawable(R.color.line));
                inquiryPopChanpinAdapter = new InquiryPopChanpinAdapter(this, productTypeLists);
                chanpinList.setAdapter(inquiryPopChanpinAdapter);
                getDropDownViewItemClick();
            }
        }
    }

    /**
     * Parses a JSON array of objects into dictionary beans one element at a time. A parse error is
     * printed and the beans read so far are returned, so bad input gives a partial or empty list
     * instead of an exception.
     */
    public ArrayList<InquiryDictionaryBean> parseData(String result) {//Gson解析【{},{}】类型数据
        ArrayList<InquiryDictionaryBean> personBeanList = new ArrayList<InquiryDictionaryBean>();

        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject perJson = array.optJSONObject(i);
                InquiryDictionaryBean personBean = gson.fromJson(perJson.toString(),
                        InquiryDictionaryBean.class);
                personBeanList.add(personBean);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return personBeanList;
    }
    /**
     * Empties the static image lists held in Bimp and FileUtil and resets the video path. It runs
     * after a successful send.
     */
    public void clearData() {//清除存储数据
        if (Bimp.tempSelectBitmap != null && !Bimp.tempSelectBitmap.isEmpty()) {
            Bimp.tempSelectBitmap.clear();
        }

        if (FileUtil.photoaslist != null
                && !FileUtil.photoaslist.isEmpty()) {
            FileUtil.photoaslist.clear();
        }

        if (FileUtil.photos != null
                && !FileUtil.photos.isEmpty()) {
            FileUtil.photos.clear();
        }

        FileUtil.videoPath = "";
    }

    /**
     * Adds the two lists in header order, then hands the headers, panels and select-all bar to the
     * menu. Picking an item marks it in its adapter, shows its text on the tab, stores its code
     * and closes the menu. It then reloads from page one, so the selection count starts over.
     */
    private void getDropDownViewItemClick() {//产品选择漏斗事件

        popupViews.add(chanpinList);
        popupViews.add(paixuListView);
        chanpinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                inquiryPopChanpinAdapter.setCheckItem(position);
                dropDownMenu.setTabText(productTypeLists.get(position).getValue());
                jigouCode = productTypeLists.get(position).getCode();
                dropDownMenu.closeMenu();
                getList();
            }
        });
        paixuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                inquiryPopPaixuAdapter.setCheckItem(position);
                dropDownMenu.setTabText(paixuLists.get(position).getValue());
                paixuCode = paixuLists.get(position).getCode();
                dropDownMenu.closeMenu();
                getList();

            }
        });


        //init DropDownView
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, inquir_match_quanxuan_ll);

    }

    private void getItemClick() {
        // no adapter yet when the first load returned no data
        if (inquiryMatchAdapter == null) {
            return;
        }
        // Types 1 and 2 come from the row's circle and type 3 from the row body. A body tap flips
        // the flag itself and becomes type 1 or 2. For example, tapping an unselected row selects
        // it, becomes type 2 and raises sum by one.
        inquiryMatchAdapter.setOnItemClickListener(new InquiryMatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {//type 1为减  2为加  3为点击条目
                // A tap on the row body toggles the row like its circle does.
                if (type == 3) {
                    InquiryMatchBean.Object.MatchList matchList = returnData.get(position);
                    matchList.setSelect(!matchList.isSelect());
                    type = matchList.isSelect() ? 2 : 1;
                    inquiryMatchAdapter.notifyDataSetChanged();
                }
                // sum counts the selected rows.
                if (type == 1) {
                    sum--;
                } else if (type == 2) {
                    sum++;
                }
                // showSum runs after every change so the label, the select-all circle and the
                // inquiry view follow sum.
                showSum();
            }
        });
    }

    /**
     * Shows sum in the select-all label, grey at zero and red otherwise, ticks select-all when
     * every row is selected, and enables the inquiry button only while a row is selected.
     */
    private void showSum() {
        // For example, sum 0 of 5 rows shows a grey "(0)", a grey circle and a disabled inquiry
        // view, while sum 5 of 5 shows red text and a red circle.
        String color = sum == 0 ? "#A6A6A6" : "#DD4417";
        inquir_match_quanxuan_tv.setText(Html.fromHtml("全选 (<font color='" + color + "'>" + sum + "</font>)"));
        // The sum > 0 test keeps the circle grey when both sum and the row count are zero.
        inquir_match_quanxuan_img.setImageResource(sum > 0 && sum == returnData.size()
                ? R.drawable.the_red_circle : R.drawable.the_gray_circle);
        if (sum > 0) {
            inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_select);
            inquir_match_xundan.setTextColor(Color.parseColor("#DD4417"));
            inquir_match_xundan.setClickable(true);
        } else {
            inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_notselect);
            inquir_match_xundan.setTextColor(Color.parseColor("#A6A6A6"));
            inquir_match_xundan.setClickable(false);
        }
    }

    /**
     * First page replaces the list, later pages append. Every incoming row starts unselected; a
     * first page (a new filter or order) also sets the count back to zero.
     */
    private void detalData() {
        // A "0000" reply with rows fills the list. A "0000" reply without rows shows the empty
        // image on a first page and stops paging on a later page. Any other code shows the message
        // as a toast and makes the same first-page or later-page split.
        if (inquiryMatchBean.getReturnCode().equals("0000")) {
            if (inquiryMatchBean.getReturnData().getData() != null && !inquiryMatchBean.getReturnData().getData().isEmpty()) {
                if (isFirst) {
                    if (returnData != null) {
                        returnData.clear();
                    }
                    // The reply's own list object becomes returnData and is passed to the adapter.
                    returnData = inquiryMatchBean.getReturnData().getData();
                    for (InquiryMatchBean.Object.MatchList matchList : returnData) {
                        // Every row starts unselected and sum is set back to zero, so the count
                        // matches the flags after a new filter, sort or pull-down.
                        matchList.setSelect(false);
                    }
                    sum = 0;
                    showSum();
                    Log.e("TCVideoPreviewActivity", "detalData: " + returnData);
                    // A first page with fewer than 10 rows is taken to mean there is no further
                    // page. For example, 7 rows turns scroll loading off, while 10 rows leaves it
                    // on.
                    if (returnData.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    // Appended rows start unselected, so sum still counts only the rows the user
                    // has picked.
                    for (InquiryMatchBean.Object.MatchList matchList : inquiryMatchBean.getReturnData().getData()) {
                        matchList.setSelect(false);
                    }
                    returnData.addAll(inquiryMatchBean.getReturnData().getData());
                }

                // The adapter is created on the first page that has rows and is reused afterwards,
                // receiving the current list each time.
                if (inquiryMatchAdapter == null) {
                    inquiryMatchAdapter = new InquiryMatchAdapter(returnData, this);
                    mListView.setAdapter(inquiryMatchAdapter);
                } else {
                    inquiryMatchAdapter.setData(returnData);
                    inquiryMatchAdapter.notifyDataSetChanged();
                }
                inquir_list_empty.setVisibility(View.GONE);
                inquir_list_experience.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                inquir_list_match.setVisibility(View.VISIBLE);
                inquir_match_quanxuan_rl.setVisibility(View.VISIBLE);
            } else {
                // An empty first page hides the list and the select-all bar and shows the empty
                // image.
                if (isFirst) {
                    inquir_list_empty.setVisibility(View.VISIBLE);
                    inquir_list_experience.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    inquir_list_match.setVisibility(View.GONE);
                    inquir_match_quanxuan_rl.setVisibility(View.GONE);
                } else {
                    setOnRefreshUpOrDown(false);
                }
            }
        } else {
            ToastUtils.getInstance(this).show(inquiryMatchBean.getReturnMsg());
            if (isFirst) {
                inquir_list_empty.setVisibility(View.VISIBLE);
                inquir_list_experience.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                inquir_list_match.setVisibility(View.GONE);
                inquir_match_quanxuan_rl.setVisibility(View.GONE);
            } else {
                setOnRefreshUpOrDown(false);
            }
        }
        // This one dismissal covers every branch above, including empty and failed pages.
        if (loading.isshow()) loading.dismiss();
    }

    /**
     * Ends both refresh animations and sets whether scroll loading may ask for another page.
     */
    private void setOnRefreshUpOrDown(boolean falg) {
        inquir_list_match.onPullDownRefreshComplete();
        inquir_list_match.onPullUpRefreshComplete();
        inquir_list_match.setHasMoreData(falg);
    }

    /**
     * Pull-down resets the selection display and the count to zero and reloads page one. Pull-up
     * asks for the next page with the same key, type and order.
     */
    public void setRefreshData(PullToRefreshListView pullRefreshListView) {
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isFirst makes detalData replace the rows, which also clears every select flag.
                isFirst = true;
                inquir_match_quanxuan_tv.setText("全选 (0)");
                inquir_match_quanxuan_img.setImageResource(R.drawable.the_gray_circle);
                inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_notselect);
                inquir_match_xundan.setTextColor(Color.parseColor("#A6A6A6"));
                inquir_match_xundan.setClickable(false);
                sum = 0;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                // With isFirst false, detalData appends the next page instead of replacing the
                // rows.
                isFirst = false;
                // inquiryAddHttp exists once getList has run, and onCreate always calls getList.
                if (inquiryAddHttp != null) {
                    inquiryAddHttp.setPsmKey(assistKey);
                    inquiryAddHttp.setOrgType(jigouCode);
                    inquiryAddHttp.setOrderyWay(paixuCode);
                    inquiryAddHttp.requestMore();
                }
                // Marks loading as finished straight away and keeps more data allowed. detalData
                // turns it off if the next page comes back empty or fails.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the activity, and drops the
        // reference.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
