/*
 * Shows a paged list of matched advisors for a consult request, lets the user tick some of them,
 * and sends the ticked ones together with the assistKey from the launching intent. onCreate starts
 * a dictionary request and a first-page list request, and their answers come back through
 * handleResult, keyed by request code, as does the answer to the send request. The dictionary
 * answer builds the product-type and order lists behind the two drop-down tabs; picking an item in
 * either stores its code and reloads page one. The sum field counts ticked rows: the adapter
 * callback, select-all and reloads change it, and showSum restyles the select-all label and the
 * xundan button from it. Confirming the popup joins the ticked advisor ids and posts them; on
 * success it opens AdvisorySuccessActivity and clears the shared photo and video state.
 */
package com.talranix.xindai.activity.newhome.advisory;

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
import android.view.ViewGroup;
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
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryMatchAdapter;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryPopChanpinAdapter;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryPopPaixuAdapter;
import com.talranix.xindai.bean.newhome.InquiryDictionaryBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchPopBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchSendBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryMatchHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryMatchPopHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisorySendHttp;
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

/**
 * 一键咨询匹配列表
 */

public class AdvisoryMatchActivity extends Activity implements IResultHandler, View.OnClickListener {
    private ImageView back;
    private TextView title;

    private DialogLoading loading;
    private ImageView inquir_list_empty;
    /**
     * Rows currently shown: page one replaces this list and later pages are appended to it. The
     * adapter is given this same list, and the select-all and send steps read it.
     */
    private List<AdvisoryMatchBean.MatchList> returnData;
    private AdvisoryMatchBean advisoryMatchBean;
    private AdvisoryMatchAdapter advisoryMatchAdapter;

    private AdvisoryMatchHttp advisoryMatchHttp;
    private AdvisorySendHttp advisorySendHttp;
    private AdvisoryMatchPopHttp advisoryMatchPopHttp;


    private DropDownView dropDownMenu;
    private View rootView;
    private LinearLayout inquir_match_quanxuan_ll;
    private PullToRefreshListView inquir_list_match;
    private ListView mListView;
    private ImageView inquir_match_quanxuan_img;
    private LinearLayout ll_advisory_match;
    private TextView inquir_match_quanxuan_tv;
    private RelativeLayout inquir_match_quanxuan_rl;
    private TextView inquir_type_add_submit;
    private TextView view_header_rightTx;
    private TextView inquir_match_xundan;

    /**
     * True while the next list answer is a first page, which replaces the rows; false while it is
     * a later page, which is appended. getList and pull-down set it to true, and pull-up sets it
     * to false.
     */
    private boolean isFirst;

    private String jine = "";
    private String qixian = "";
    private String age = "";
    private String shebaoCode = "";
    private String gongjijinCode = "";
    private String zhiyeCode = "";
    private String fangziCode = "";
    private String cheCode = "";
    private String zhengxinCode = "";
    private String miaoshu = "";
    private String tags = "";
    private String huankuanCode = "";

    /**
     * Number of ticked rows. Every path that changes tick flags in returnData sets or adjusts it,
     * and showSum compares it with returnData.size() to decide the select-all icon.
     */
    private int sum = 0;
    private int index = 0;
    private int sumDropDownView = 0;
    private int sumList = 0;
    private ListView chanpinList;
    private ListView paixuListView;
    private List<View> popupViews = new ArrayList<>();
    private AdvisoryPopPaixuAdapter advisoryPopPaixuAdapter;
    private AdvisoryPopChanpinAdapter advisoryPopChanpinAdapter;

    private List<AdvisoryMatchPopBean.Object.PaixuList> paixuList;
    private List<AdvisoryMatchPopBean.Object.productTypeList> productTypeList;

    /**
     * Tab titles, in the same order as popupViews: tab 0 is the product-type list and tab 1 is the
     * order list.
     */
    private String[] headers = {"全部", "业务单量"};
    /**
     * Product-type and order codes sent with every list request. Until the user picks something in
     * a drop-down, the first load sends "0" and "1".
     */
    private String jigouCode = "0";
    private String chanpinCode = "";
    private String paixuCode = "1";
    /**
     * Comma-separated advisor ids built when the confirm button is pressed, for example "5,9" when
     * the rows with ids 5 and 9 are ticked.
     */
    private String strId = "";
    private TextView pop_inquiry_caozuo_title;
    private TextView pop_inquiry_caozuo_determine;
    private TextView pop_inquiry_caozuo_cancel;
    private PopupWindow pop = null;
    /**
     * Consult key from the launching intent, sent as the consult key of the send request.
     */
    private String assistKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_match_header);
        // Inflated without a parent and never passed to setContentView. initView looks up the
        // list, the select-all bar and the submit button inside it, and inquir_match_quanxuan_ll
        // from it is handed to the drop-down menu later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_inquiry_match, null);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        // On the first load this stays up until the dictionary answer arrives, because
        // handleResult dismisses it there whatever the outcome.
        loading.showloading();

        assistKey = getIntent().getStringExtra("assistKey");

        // initView looks up the views that the list answer writes to, and InitPoPView builds the
        // confirm popup that the submit button shows.
        getDictionary1();
        initView();
        getList();
        InitPoPView();
    }

    //列表接口
    private void getList() {
        // Marks the answer as a fresh first page, so detalData replaces the rows and resets the
        // tick count instead of appending.
        isFirst = true;
        if (advisoryMatchHttp == null) {
            // Created once and reused, so pull-up can ask the same object for the next page.
            advisoryMatchHttp = new AdvisoryMatchHttp(this, RequestCode.AdvisoryMatchHttp);
        }
        advisoryMatchHttp.setProdType(jigouCode);
        advisoryMatchHttp.setOrder(paixuCode);
        advisoryMatchHttp.requestFirst();
    }

    //发送咨询接口
    private void getSendAdvisory(String advisorIds) {
        Log.e("TCVideoPreviewActivity", "getSendInquriy: " + advisorIds);
        if (advisorySendHttp == null) {
            advisorySendHttp = new AdvisorySendHttp(this, RequestCode.AdvisorySendHttp);
        }
        // advisorIds is the comma-joined id string built in onClick.
        advisorySendHttp.setApIds(advisorIds);
        advisorySendHttp.setConsultKey(assistKey);
        advisorySendHttp.post();
    }

    //获取搜索的字典接口
    private void getDictionary1() {
        // Each call creates a new request object. Its answer builds the drop-down lists and wires
        // them into the menu.
        advisoryMatchPopHttp = new AdvisoryMatchPopHttp(this, RequestCode.AdvisoryMatchPopHttp);
        advisoryMatchPopHttp.post();
    }


    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);

        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("一键咨询");
        ll_advisory_match = (LinearLayout) findViewById(R.id.ll_advisory_match);
        dropDownMenu = (DropDownView) findViewById(R.id.dropDownMenu);

        view_header_rightTx.setVisibility(View.GONE);

        inquir_match_quanxuan_ll = (LinearLayout) rootView.findViewById(R.id.inquir_match_quanxuan_ll);
        inquir_list_match = (PullToRefreshListView) rootView.findViewById(R.id.inquir_list_match);
        inquir_match_quanxuan_img = (ImageView) rootView.findViewById(R.id.inquir_match_quanxuan_img);
        inquir_match_quanxuan_img.setOnClickListener(this);
        inquir_match_xundan = (TextView) rootView.findViewById(R.id.inquir_match_xundan);
        inquir_match_xundan.setOnClickListener(this);
        // Stays disabled until showSum sees at least one ticked row.
        inquir_match_xundan.setClickable(false);
        inquir_match_quanxuan_tv = (TextView) rootView.findViewById(R.id.inquir_match_quanxuan_tv);
        inquir_match_quanxuan_rl = (RelativeLayout) rootView.findViewById(R.id.inquir_match_quanxuan_rl);

        // The pull-up gesture is off. More pages load when the list is scrolled to its end, which
        // fires onPullUpToRefresh.
        inquir_list_match.setPullLoadEnabled(false);
        inquir_list_match.setScrollLoadEnabled(true);



        inquir_list_empty = (ImageView) rootView.findViewById(R.id.inquir_list_empty);

        inquir_list_experience = (TextView) rootView.findViewById(R.id.inquir_list_experience);
        inquir_list_experience.setOnClickListener(this);

        inquir_type_add_submit = (TextView) rootView.findViewById(R.id.inquir_type_match_submit);
        inquir_type_add_submit.setOnClickListener(this);
        inquir_type_add_submit.setText("一键咨询");
        // The adapter goes on the inner ListView of the refresh wrapper, not on the wrapper
        // itself.
        mListView = inquir_list_match.getRefreshableView();
        mListView.setDividerHeight(0);
        setRefreshData(inquir_list_match);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img: {
                finish();
                break;
            }

            case R.id.inquir_type_match_submit:
                // Only opens the confirm popup; the request is sent from the popup's confirm
                // button.
                pop.showAtLocation(ll_advisory_match, Gravity.CENTER, 0, 0);
                //点击咨询
                break;
            case R.id.pop_inquiry_caozuo_determine: {
                strId = "";
                // The loading dialog is shown before the ids are checked, so the empty case below
                // has to dismiss it again.
                loading.showloading();
                // Joins the ids of ticked rows in list order, with a comma only between entries.
                for (int i = 0, t = returnData.size(); i < t; i++) {
                    if (returnData.get(i).isSelect()) {
                        if (strId.equals("")) {
                            strId = String.valueOf(returnData.get(i).getAdvisor_id());
                        } else {
                            strId = strId + "," + returnData.get(i).getAdvisor_id();
                        }
                    }
                }
                // With nothing ticked, the popup stays open and no request is sent.
                if (strId.equals("")) {
                    ToastUtils.getInstance(this).show("请选择咨询人");
                    loading.dismiss();
                    return;
                }
                getSendAdvisory(strId);
                disPop();
                break;
            }
            case R.id.pop_inquiry_caozuo_cancel: {
                disPop();
                break;
            }
            case R.id.inquir_match_quanxuan_img: {//全选：全部已选时取消全部
                // If any row is still unticked, every row gets ticked; if all are ticked already,
                // every row gets unticked. With 3 rows and sum 1, all is true, each row is ticked
                // and sum becomes 3; pressing again gives all false and sum 0.
                boolean all = sum < returnData.size();
                for (AdvisoryMatchBean.MatchList matchList : returnData) {
                    matchList.setSelect(all);
                }
                sum = all ? returnData.size() : 0;
                advisoryMatchAdapter.notifyDataSetChanged();
                showSum();
                break;
            }
        }
    }

    @Override
    public void handleResult(String str, String requestCode) {
        if (requestCode.equals(RequestCode.AdvisoryMatchHttp)) {
            Log.e("TCVideoPreviewActivity", "handleResult:AdvisoryMatchHttp 666" + str);
            // The literal "error" is the failure marker handled here; no parsing is attempted for
            // it.
            if (str.equals("error")) {
                ToastUtils.getInstance(this).show("服务器开小差儿了,请重试!");
                return;
            }
            advisoryMatchBean = GsonUtils.jsonToBean(str, AdvisoryMatchBean.class);
            detalData();
            // Attaches the tick callback to the adapter that detalData may have created just now.
            getItemClick();
        } else if (requestCode.equals(RequestCode.AdvisoryMatchPopHttp)) {
            Log.e("TCVideoPreviewActivity", "handleResult: 777" + str);
            AdvisoryMatchPopBean advisoryMatchPopBean = GsonUtils.jsonToBean(str, AdvisoryMatchPopBean.class);
            // Only a returnCode of "0000" builds the two drop-down lists. For any other answer
            // they stay null and the menu is not wired.
            if (advisoryMatchPopBean != null && advisoryMatchPopBean.getReturnCode().equals("0000")) {

                //排序适配器初始化
                paixuList = advisoryMatchPopBean.getReturnData().getLstOrderWay();
                paixuListView = new ListView(this);
                paixuListView.setDividerHeight(0);
                paixuListView.setDivider(getResources().getDrawable(R.color.line));
                advisoryPopPaixuAdapter = new AdvisoryPopPaixuAdapter(this, paixuList);
                paixuListView.setAdapter(advisoryPopPaixuAdapter);
                //产品类型适配器初始化
                productTypeList = advisoryMatchPopBean.getReturnData().getProductType();
                chanpinList = new ListView(this);
                chanpinList.setDividerHeight(0);
                chanpinList.setDivider(getResources().getDrawable(R.color.line));
                advisoryPopChanpinAdapter = new AdvisoryPopChanpinAdapter(this, productTypeList);
                chanpinList.setAdapter(advisoryPopChanpinAdapter);
            }
            // Ends the loading dialog shown in onCreate, whether or not the dictionary answer was
            // usable.
            loading.dismiss();
            if (chanpinList != null && paixuListView != null) {
                getDropDownViewItemClick();
            }

        } else if (requestCode.equals(RequestCode.AdvisorySendHttp)) {
            Log.e("TCVideoPreviewActivity", "handleResult:AdvisorySendHttp " + str);
            // On failure the xundan button is made active again and the loading dialog is closed.
            if (str.equals("error")) {
                ToastUtils.getInstance(this).show("服务器开小差儿了,请重试!");
                inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_select);
                inquir_match_xundan.setTextColor(Color.parseColor("#DD4417"));
                inquir_match_xundan.setClickable(true);
                loading.dismiss();
                return;
            }
            AdvisoryMatchSendBean advisoryMatchSendBean = GsonUtils.jsonToBean(str, AdvisoryMatchSendBean.class);
            // "0000" means the request was dispatched. The dispatch count from the answer is
            // passed on to the success screen.
            if (advisoryMatchSendBean.getReturnCode().equals("0000")) {
                Intent intent = new Intent(this, AdvisorySuccessActivity.class);
                intent.putExtra("dispatchCount", advisoryMatchSendBean.getReturnData().getDispatchCount());
                startActivity(intent);
                // Empties the shared photo lists and the video path once the consult has been
                // sent.
                clearData();
            } else {
                inquir_match_xundan.setBackgroundResource(R.drawable.shape_inquiry_match_select);
                inquir_match_xundan.setTextColor(Color.parseColor("#DD4417"));
                inquir_match_xundan.setClickable(true);
                ToastUtils.getInstance(this).show(advisoryMatchSendBean.getReturnMsg());
            }
            loading.dismiss();
        }
    }

    /**
     * Parses a JSON array into dictionary beans, one Gson conversion for each element. Any
     * exception is caught and printed, and the items parsed before it are returned. Invalid JSON
     * therefore gives an empty list, and a non-object element ends parsing there, because
     * optJSONObject returns null for it.
     */
    public ArrayList<InquiryDictionaryBean> parseData(String response)//解析数据
    {
        ArrayList<InquiryDictionaryBean> dictionaryBeans = new ArrayList<InquiryDictionaryBean>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                dictionaryBeans.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), InquiryDictionaryBean.class));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dictionaryBeans;
    }


    /**
     * Resets static state held by Bimp and FileUtil: the two photo collections are emptied when
     * present and not already empty, and the video path is set to the empty string.
     */
    public void clearData() {
        if (Bimp.tempSelectBitmap != null && !Bimp.tempSelectBitmap.isEmpty()) {
            Bimp.tempSelectBitmap.clear();
        }
        if (FileUtil.photoaslist != null && !FileUtil.photoaslist.isEmpty()) {
            FileUtil.photoaslist.clear();
        }
        if (FileUtil.photos != null && !FileUtil.photos.isEmpty()) {
            FileUtil.photos.clear();
        }
        FileUtil.videoPath = "";
    }

    /**
     * 下拉菜单item的点击事件
     */

    private void getDropDownViewItemClick() {
        // Added in tab order, so index 0 matches "全部" and index 1 matches "业务单量" in headers.
        popupViews.add(chanpinList);
        popupViews.add(paixuListView);
        chanpinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                advisoryPopChanpinAdapter.setCheckItem(position);
                dropDownMenu.setTabText(productTypeList.get(position).getValue());
                // The stored code is sent on the reload below and on every later page request.
                jigouCode = productTypeList.get(position).getCode();
                dropDownMenu.closeMenu();
                getList();
            }
        });
        paixuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                advisoryPopPaixuAdapter.setCheckItem(position);
                dropDownMenu.setTabText(paixuList.get(position).getValue());
                // Order choice: it marks the row checked, shows its value on the menu tab, stores
                // its code and reloads page one.
                paixuCode = paixuList.get(position).getCode();
                dropDownMenu.closeMenu();
                getList();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, inquir_match_quanxuan_ll);
    }

    private void getItemClick() {
        // no adapter yet when the first page came back empty
        if (advisoryMatchAdapter == null) {
            return;
        }
        advisoryMatchAdapter.setOnItemClickListener(new AdvisoryMatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                //减
                if (type == 1) {
                    // Type 1 means a row was unticked and type 2 means one was ticked. Any other
                    // type leaves sum as it is but still refreshes the label.
                    sum--;
                    //加
                } else if (type == 2) {
                    sum++;
                }
                showSum();
            }
        });
    }

    /**
     * Shows sum in the select-all label, grey at zero (e.g. "全选 (0)") and #DD4417 otherwise,
     * ticks select-all when every row is selected, and enables the send button only while sum > 0.
     */
    private void showSum() {
        String color = sum == 0 ? "#A6A6A6" : "#DD4417";
        inquir_match_quanxuan_tv.setText(Html.fromHtml("全选 (<font color='" + color + "'>" + sum + "</font>)"));
        // The sum > 0 test keeps the icon grey on an empty list, where sum 0 would otherwise equal
        // a size of 0.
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

    private TextView inquir_list_experience;


    private void InitPoPView() {
        // Full-screen confirm popup. Its confirm and cancel buttons are routed to this activity's
        // onClick.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_caozuo, null);
        pop_inquiry_caozuo_title = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_title);
        pop_inquiry_caozuo_determine = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_determine);
        pop_inquiry_caozuo_cancel = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_cancel);

        pop_inquiry_caozuo_title.setText("我们即将把您的咨询请求发送给创客（请注意30分钟内只能发送一次咨询）");
        pop_inquiry_caozuo_determine.setOnClickListener(this);
        pop_inquiry_caozuo_cancel.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void disPop() {
        // Guards against a call made before InitPoPView has created the popup.
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void detalData() {
        // Any returnCode other than "0000" shows the server's message. On page one it shows the
        // empty state; on a later page it ends paging.
        if (advisoryMatchBean.getReturnCode().equals("0000")) {
            if (advisoryMatchBean.getReturnData() != null && !advisoryMatchBean.getReturnData().isEmpty()) {
                if (isFirst) {
                    // Empties the previous list before it is swapped out. The adapter still holds
                    // that list until setData below.
                    if (returnData != null) {
                        returnData.clear();
                    }
                    returnData = advisoryMatchBean.getReturnData();
                    for (AdvisoryMatchBean.MatchList list : returnData) {
                        list.setSelect(false);
                    }
                    // a new filter or order starts with nothing chosen
                    sum = 0;
                    showSum();
                    Log.e("TCVideoPreviewActivity", "detalData: " + returnData);
                    //返回标记（是否加载更多）
                    if (returnData.size() < 10) {
                        setOnRefreshUpOrDown(false);
                    } else {
                        setOnRefreshUpOrDown(true);
                    }
                } else {
                    // Appended rows start unticked, so adding them leaves sum unchanged.
                    for (AdvisoryMatchBean.MatchList matchlist : advisoryMatchBean.getReturnData()) {
                        matchlist.setSelect(false);
                    }
                    //追加数据
                    returnData.addAll(advisoryMatchBean.getReturnData());
                }
                // The adapter is created on the first non-empty answer and reused after that.
                if (advisoryMatchAdapter == null) {
                    advisoryMatchAdapter = new AdvisoryMatchAdapter(returnData, this);
                    mListView.setAdapter(advisoryMatchAdapter);
                } else {
                    advisoryMatchAdapter.setData(returnData);
                    advisoryMatchAdapter.notifyDataSetChanged();
                }
                inquir_list_empty.setVisibility(View.GONE);
                inquir_list_experience.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                inquir_list_match.setVisibility(View.VISIBLE);
                inquir_match_quanxuan_rl.setVisibility(View.VISIBLE);
            } else {
                if (isFirst) {
                    // On page one with no rows, the empty image replaces the list and the
                    // select-all bar.
                    inquir_list_empty.setVisibility(View.VISIBLE);
                    inquir_list_experience.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    inquir_list_match.setVisibility(View.GONE);
                    inquir_match_quanxuan_rl.setVisibility(View.GONE);
                } else {
                    // An empty later page means there is nothing more to load, so scroll-loading
                    // stops.
                    setOnRefreshUpOrDown(false);
                }

            }

        } else {
            ToastUtils.getInstance(this).show(advisoryMatchBean.getReturnMsg());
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
    }

    /**
     * Ends both the pull-down and the pull-up indicators and sets whether scrolling to the end may
     * fetch another page.
     */
    private void setOnRefreshUpOrDown(boolean hasMore) {
        inquir_list_match.onPullDownRefreshComplete();
        inquir_list_match.onPullUpRefreshComplete();
        inquir_list_match.setHasMoreData(hasMore);
    }

    public void setRefreshData(final PullToRefreshListView refreshList) {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the label, the icon, the button and sum right away, without waiting for
                // the answer; detalData then sets them again from the new rows.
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
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isFirst = false makes the response append. The chosen filters go with the next
                // page.
                isFirst = false;
                // Skipped while no list request object exists yet; getList creates it.
                if (advisoryMatchHttp != null) {
                    advisoryMatchHttp.setProdType(jigouCode);
                    advisoryMatchHttp.setOrder(paixuCode);
                    advisoryMatchHttp.requestMore();
                }
                // Ends the loading indicator as soon as the page is requested. Only an empty or
                // failed later page turns hasMore off afterwards.
                setOnRefreshUpOrDown(true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the activity, then drops the reference.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        if (advisoryMatchHttp != null) {
            // Releases the list request; the other two request objects are left as they are.
            advisoryMatchHttp.destroyHttp();
            advisoryMatchHttp = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
