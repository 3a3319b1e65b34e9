/*
 * Shows one consultation, identified by the "id" intent extra, and lets the user complete or
 * revoke it or phone a responder listed under it. onCreate posts requests for the details, the
 * feedback list and the selection list, and each reply comes back through handleResult, which is
 * keyed by RequestCode and fills views and shared fields. The matchStatus string is the shared
 * state: only "1" opens the completion and revocation popups and allows dialing. getMatchStatus
 * updates the badge before its request is sent, and a failed reply resets the status to "1" and
 * reloads the details. Completion goes through pop2, where the chosen row supplies
 * accept_advisor_id.
 */
package com.talranix.xindai.activity.newhome.advisory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryChakanrenAdapter;
import com.talranix.xindai.adapter.newhome.advisory.AdvisoryPopSelectionAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.newhome.InquiryBean;
import com.talranix.xindai.bean.newhome.InquiryPermissionBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryFeedbackBean;
import com.talranix.xindai.bean.newhome.inquiry.InquiryPopSelectionBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryFeedbackHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryMatchStatusHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryPhonePermissionHttp;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryPopSelectionHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener and result handler, so every button, both popups and
 * every HTTP reply end up in onClick or handleResult.
 */
public class AdvisortActivity  extends Activity implements IResultHandler ,View.OnClickListener{
    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;

    private RelativeLayout home_inquiry_ll;
    private TextView  inquiry_description;
    private TextView inquiry_viewdetails;
    private ListView  home_inquiry_chakanren_list;
    private LinearLayout inquiry_chakanren;
    private ImageView home_inquiry_zhuangtai_img;

    private PullToRefreshListView inquir_list;
    /**
     * Feedback rows from the feedback reply; an item click position indexes straight into this
     * list, because the list adapter is built from the same list.
     */
    private List<AdvisoryFeedbackBean.Object.FeedbackList> data;
    private AdvisoryChakanrenAdapter advisoryChakanrenAdapter;
    private LinearLayout home_inquiry_tanchuang_ll;
    private TextView inquir_pop_wanjie;
    private TextView inquir_pop_chexiao;

    /**
     * Confirmation popup built once in InitPoPView; its confirm and cancel views route back to
     * onClick.
     */
    private PopupWindow pop = null;
    private TextView pop_inquiry_caozuo_title;
    private TextView pop_inquiry_caozuo_determine;
    private TextView pop_inquiry_caozuo_cancel;

    /**
     * Selection popup built in InitPoPView2; its commit view picks the responder sent with a
     * completion.
     */
    private PopupWindow pop2 = null;
    private DialogLoading loading;
    private String id;
    private boolean isFirst;
    private AdvisoryHttp advisoryHttp;
    private InquiryBean.Object.ProductObject productSearchMatch;
    private AdvisoryFeedbackHttp advisoryFeedbackHttp;
    private AdvisoryFeedbackBean advisoryFeedbackBean;
    private AdvisoryMatchStatusHttp advisoryMatchStatusHttp;
    private AdvisoryPhonePermissionHttp advisoryPhonePermissionHttp;
    private AdvisoryPopSelectionHttp advisoryPopSelectionHttp;
    private Button pop_cancle_learnmore;
    private Button pop_confirm_learnmore;
    private ListView pop_inquiry_selection_list;
    private TextView pop_inquiry_selection_commit;
    /**
     * Rows from the selection reply, each reset to unselected on arrival; commit scans them for
     * the selected flag.
     */
    private List<InquiryPopSelectionBean.SelectionList> selectionList;
    private AdvisoryPopSelectionAdapter advisoryPopSelectionAdapter;
    private RelativeLayout ll_pop;


    private String matchStatus = "1";          //1未完结,2已完结,3已撤销

    /**
     * Remembers which status the confirmation popup is confirming; it is set just before a popup
     * is shown and read when confirm is tapped.
     */
    private String matchStatus_id = "1";

    /**
     * Filled by the details reply and passed to the detail screen; empty until that reply
     * succeeds.
     */
    private String attachment="";
    private String imgDomain="";

    /**
     * An empty value means no responder has been chosen, and commit then shows a toast instead of
     * sending; it is only sent with operate "2".
     */
    private String accept_advisor_id="";

    private String memberName = "";
    private String userId = "";
    private String roleName = "";


    /**
     * Content text from the details reply, shown on screen and passed to the detail screen.
     */
    private String description = "";
    /**
     * Position of the last feedback row tapped while the consultation was pending.
     */
    private int listPosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        // This loading dialog is dismissed only when the feedback reply arrives, or in onDestroy.
        loading.showloading();
        id = getIntent().getStringExtra("id");

        initView();

        getInquiry();
        getAdvisoryFeedback();
        InitPoPView();
        // InitPoPView2 also posts the selection request, after the popup list view exists, so its
        // reply has a list to fill.
        InitPoPView2();
    }


    /**
     * Reuses one request object across calls; it is also called again after a failed status
     * change, to bring back the server's status.
     */
    private void getInquiry() {
        if (advisoryHttp == null) {
            advisoryHttp = new AdvisoryHttp(this, RequestCode.AdvisoryHttp);
        }
        advisoryHttp.setConsultId(id);
        advisoryHttp.post();
    }

    private void getAdvisoryFeedback() {
        if (advisoryFeedbackHttp == null) {
            advisoryFeedbackHttp = new AdvisoryFeedbackHttp(this, RequestCode.AdvisoryFeedbackHttp);
        }
        advisoryFeedbackHttp.setConsultId(id);
        advisoryFeedbackHttp.post();
    }



    /**
     * Looks up views and wires click listeners; the menu items and header views all route to
     * onClick.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("咨询详情");
        view_header_rightTx.setText("操作");
        view_header_rightTx.setOnClickListener(this);

        home_inquiry_ll = (RelativeLayout) findViewById(R.id.home_inquiry_ll);

        inquiry_description = (TextView) findViewById(R.id.inquiry_description);
        inquiry_viewdetails = (TextView) findViewById(R.id.inquiry_viewdetails);
        inquiry_viewdetails.setOnClickListener(this);
        home_inquiry_chakanren_list = (ListView) findViewById(R.id.home_inquiry_chakanren_list);
        home_inquiry_zhuangtai_img = (ImageView) findViewById(R.id.home_inquiry_zhuangtai_img);
        inquiry_chakanren = (LinearLayout) findViewById(R.id.inquiry_chakanren);
        home_inquiry_tanchuang_ll = (LinearLayout) findViewById(R.id.home_inquiry_tanchuang_ll);
        home_inquiry_tanchuang_ll.setOnClickListener(this);
        inquir_pop_wanjie = (TextView) findViewById(R.id.inquir_pop_wanjie);
        inquir_pop_chexiao = (TextView) findViewById(R.id.inquir_pop_chexiao);
        inquir_pop_wanjie.setOnClickListener(this);
        inquir_pop_chexiao.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; this also covers views inside both popups, because InitPoPView
        // and InitPoPView2 register this activity as their click listener.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // Same result as the back key in onKeyDown, so the caller sees REST_OK either way.
                setResult(RequestCode.REST_OK);
                finish();
                break;
            case R.id.inquiry_viewdetails:
                //查看详情
                Intent intent_details = new Intent(this, AdvisoryDetailActivity.class);
                intent_details.putExtra("description",description);
                intent_details.putExtra("match_status",matchStatus);
                intent_details.putExtra("attachment",attachment);
                intent_details.putExtra("imgDomain",imgDomain);
                startActivity(intent_details);
                break;
            case R.id.pop_inquiry_caozuo_cancel:
                disPop();
                break;
            case R.id.pop_inquiry_caozuo_determine:
                //确定按钮
                if(matchStatus_id.equals("2")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                    matchStatus = "2";
                    getMatchStatus("2");
                }else if(matchStatus_id.equals("3")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_chexiao);
                    matchStatus = "3";
                    getMatchStatus("3");
                }
                disPop();
                break;
            case R.id.inquir_pop_wanjie:
                // The menu is hidden first; only a pending consultation ("1") opens pop2, while
                // "2" and "3" just show a toast naming the current state.
                Log.e("tls_sdk", "onClick: 222++++" );
                home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                if (matchStatus.equals("1")) {
                    pop2.showAtLocation(home_inquiry_ll, Gravity.CENTER, 0, 0);
                    matchStatus_id = "2";
                } else if (matchStatus.equals("2")) {
                    ToastUtils.getInstance(this).show("该询单已处于完结状态!");
                } else if (matchStatus.equals("3")) {
                    ToastUtils.getInstance(this).show("该询单已处于撤销状态!");
                }

                break;
            case R.id.inquir_pop_chexiao:
                Log.e("tls_sdk", "onClick: 333++++" );
                home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                // pop is shared, so its title is set here before it is shown, and matchStatus_id
                // "3" tells the confirm branch to revoke.
                if (matchStatus.equals("1")) {
                    pop_inquiry_caozuo_title.setText("是否确认撤销询单");
                    pop.showAtLocation(home_inquiry_ll, Gravity.CENTER, 0, 0);
                    matchStatus_id = "3";
                } else if (matchStatus.equals("2")) {
                    ToastUtils.getInstance(this).show("该询单已处于完结状态!");
                } else if (matchStatus.equals("3")) {
                    ToastUtils.getInstance(this).show("该询单已处于撤销状态!");
                }

                break;
            case R.id.view_header_rightTx:
                // Toggles the action menu each time the header text is tapped.
                if (home_inquiry_tanchuang_ll.getVisibility() == View.GONE) {
                    home_inquiry_tanchuang_ll.setVisibility(View.VISIBLE);
                } else {
                    home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                }
                break;
            // Tapping ll_pop closes pop2 without changing any status.
            case R.id.ll_pop:
                pop2.dismiss();
                break;
            case R.id.pop_inquiry_selection_commit:
                // If more than one row is flagged, the last selected row in list order wins.
                if(selectionList!=null){
                    for(InquiryPopSelectionBean.SelectionList selection:selectionList){
                        if(selection.getSelected()){
                            accept_advisor_id = String.valueOf(selection.getAccept_advisor_id());
                        }
                    }
                }
                // Once a responder id is present, completion proceeds the same way as a confirm:
                // badge, local status, request, then close.
                if(accept_advisor_id!=null && !accept_advisor_id.equals("")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                    matchStatus = "2";
                    getMatchStatus("2");
                    pop2.dismiss();
                }else {
                    ToastUtils.getInstance(this).show("请选择解决问题的对接人!");
                }




                break;

        }

    }



    /**
     * operate is "2" or "3", matching the status values; the advisor id is attached only for "2",
     * so a revocation sends just the consultation id and the operation.
     */
    public void getMatchStatus(String operate){
        if (advisoryMatchStatusHttp == null) {
            advisoryMatchStatusHttp = new AdvisoryMatchStatusHttp(this, RequestCode.AdvisoryMatchStatusHttp);
        }
        advisoryMatchStatusHttp.setConsultId(id);
        advisoryMatchStatusHttp.setOperate(operate);
        if(operate.equals("2")){
            advisoryMatchStatusHttp.setAdvisorId(accept_advisor_id);
        }
        advisoryMatchStatusHttp.post();
    }

    @Override
    public void handleResult(String response, String code) {
        if (code.equals(RequestCode.AdvisoryHttp)) {
            AdvisoryBean bean = GsonUtils.jsonToBean(response, AdvisoryBean.class);
            Log.e("tls_sdk", "handleResult: AdvisoryHttp"+response);
            if (bean.getReturnCode().equals("0000")) {
                // The server value replaces any local status, so after a reload the badge and the
                // gates on dialing and on the popups follow the server.
                matchStatus = String.valueOf(bean.getReturnData().getData().getMatchStatus());
                description = bean.getReturnData().getData().getContent();
                attachment = bean.getReturnData().getData().getAttachment();
                imgDomain = bean.getReturnData().getAssist().getImgDomain();
                
                inquiry_description.setText(description);

                // "1" hides the badge, "2" and "3" show their images; any other value leaves the
                // badge as it was.
                if (matchStatus.equals("1")) {
                    home_inquiry_zhuangtai_img.setVisibility(View.GONE);
                } else if (matchStatus.equals("2")) {
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                } else if (matchStatus.equals("3")) {
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_chexiao);
                }
            } else {
                ToastUtils.getInstance(this).show(bean.getReturnMsg());
            }
        } else if (code.equals(RequestCode.AdvisoryFeedbackHttp)) {
            Log.e("tls_sdk", "handleResult: AdvisoryFeedbackHttp"+response );
            advisoryFeedbackBean = GsonUtils.jsonToBean(response, AdvisoryFeedbackBean.class);
            if (advisoryFeedbackBean.getReturnCode().equals("0000")) {
                data = advisoryFeedbackBean.getReturnData().getData();

                // An empty list hides both the section header and the list instead of showing an
                // empty list.
                if (data.size() == 0) {
                    inquiry_chakanren.setVisibility(View.GONE);
                    home_inquiry_chakanren_list.setVisibility(View.GONE);
                } else {
                    inquiry_chakanren.setVisibility(View.VISIBLE);
                    home_inquiry_chakanren_list.setVisibility(View.VISIBLE);
                    // The first reply creates the adapter and sizes the list before attaching it;
                    // later replies only swap the data into the existing adapter.
                    if (advisoryChakanrenAdapter == null) {
                        advisoryChakanrenAdapter = new AdvisoryChakanrenAdapter(data, this);

                        setListViewHeightBasedOnChildren(home_inquiry_chakanren_list);
                        home_inquiry_chakanren_list.setAdapter(advisoryChakanrenAdapter);
                    } else {
                        advisoryChakanrenAdapter.setData(data);
                        advisoryChakanrenAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.getInstance(this).show(advisoryFeedbackBean.getReturnMsg());
            }
            // Runs whether the feedback reply succeeded or not, so the loading dialog cannot stay
            // up after this reply.
            loading.dismiss();
        } else if(code.equals(RequestCode.AdvisoryMatchStatusHttp)){
            Log.e("tls_sdk", "handleResult: AdvisoryMatchStatusHttp"+response );
            BaseBean statusBean = GsonUtils.jsonToBean(response, BaseBean.class);
            // A null bean counts as a failure too, so a reply that cannot be parsed also rolls the
            // status back.
            if (statusBean == null || !"0000".equals(statusBean.getReturnCode())) {
                // Only a pending consultation can be completed or revoked, so it goes back to "1";
                // the reload then shows the server's status when the server can be reached.
                matchStatus = "1";
                home_inquiry_zhuangtai_img.setVisibility(View.GONE);
                ToastUtils.getInstance(this).show(statusBean == null ? "操作失败!" : statusBean.getReturnMsg());
                getInquiry();
            }
        }else if(code.equals(RequestCode.AdvisoryPhonePermissionHttp)){
            Log.e("tls_sdk", "handleResult: AdvisoryPhonePermissionHttp"+response );
            InquiryPermissionBean inquiryPermissionBean = GsonUtils.jsonToBean(response,InquiryPermissionBean.class);
            // returnData holds the number to dial; ACTION_DIAL only opens the dialer with "tel:"
            // plus that value filled in, and the user still places the call.
            if(inquiryPermissionBean.getReturnCode().equals("0000")){
                if(!inquiryPermissionBean.getReturnData().equals("")){
                    //拨打电话
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + inquiryPermissionBean.getReturnData());
                    dialIntent.setData(data);
                    startActivity(dialIntent);
                }else {
                    ToastUtils.getInstance(this).show("暂无联系方式!");
                }

            }else if(inquiryPermissionBean.getReturnCode().equals("XXX2")){
                ToastUtils.getInstance(this).show("汇联创客专用,请到我的页面认证!");
            }else if(inquiryPermissionBean.getReturnCode().equals("XXX3")){
                ToastUtils.getInstance(this).show("汇联创客专用,请到我的页面认证!");
            }
        }else if(code.equals(RequestCode.InquiryPopSelectionHttp)){
            Log.e("tls_sdk", "handleResult: InquiryPopSelectionHttp"+response );
            InquiryPopSelectionBean inquiryPopSelectionBean = GsonUtils.jsonToBean(response,InquiryPopSelectionBean.class);
            if(inquiryPopSelectionBean.getReturnCode().equals("0000")){
                selectionList = inquiryPopSelectionBean.getReturnData();
                // Every row starts unselected, so commit only sees choices the user made in this
                // popup.
                for(InquiryPopSelectionBean.SelectionList selection :selectionList){
                    //默认不选中
                    selection.setSelected(false);
                }

                if (advisoryPopSelectionAdapter == null) {
                    advisoryPopSelectionAdapter = new AdvisoryPopSelectionAdapter(selectionList, this);
                    pop_inquiry_selection_list.setAdapter(advisoryPopSelectionAdapter);
                } else {
                    advisoryPopSelectionAdapter.setData(selectionList);
                    advisoryPopSelectionAdapter.notifyDataSetChanged();
                }

            }else {
                ToastUtils.getInstance(this).show(inquiryPopSelectionBean.getReturnMsg());
            }
        }
        // Runs after every reply of any kind, reattaching the same kind of item listener each
        // time.
        getItemClick();
    }

    /**
     * The listener reads matchStatus when the row is tapped, not when it is attached, so a
     * completion or revocation blocks dialing on the next tap.
     */
    private void getItemClick() {
        home_inquiry_chakanren_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (matchStatus.equals("1")) {
                    listPosition = position;
                    getPhonePermission(position);
                } else {
                    ToastUtils.getInstance(AdvisortActivity.this).show("已完结或已撤销无法拨打电话!");
                }
            }
        });
    }

    /**
     * Reads the row from data, so it depends on the feedback reply having filled that list; the
     * responder id is sent as a string.
     */
    private void getPhonePermission(int position) {
        if (advisoryPhonePermissionHttp == null) {
            advisoryPhonePermissionHttp = new AdvisoryPhonePermissionHttp(this, RequestCode.AdvisoryPhonePermissionHttp);
        }
        advisoryPhonePermissionHttp.setAcceptAdvisorId(String.valueOf(data.get(position).getAccept_advisor_id()));
        advisoryPhonePermissionHttp.post();
    }

    /**
     * Builds the full-screen confirmation popup once; later shows only change its title text.
     */
    private void InitPoPView() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_inquiry_caozuo, null);

        pop_inquiry_caozuo_title = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_title);
        pop_inquiry_caozuo_determine = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_determine);
        pop_inquiry_caozuo_cancel = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_cancel);


        // Starts blank; the revocation branch in onClick sets the question text before showing it.
        pop_inquiry_caozuo_title.setText("");

        pop_inquiry_caozuo_determine.setOnClickListener(this);
        pop_inquiry_caozuo_cancel.setOnClickListener(this);

        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //给POP设置高度
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Turning clipping off lets the full-screen popup extend past the screen edges, for
        // example over the status bar.
        pop.setClippingEnabled(false);
        // A non-null background is what lets PopupWindow dismiss itself on outside touches and the
        // back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        //设置POP是否要获取焦点
        pop.setFocusable(true);
        //设置点击外部是否能够取消与弹出
        pop.setOutsideTouchable(true);
//给POP设置布局文件
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


    }

    /**
     * Same window setup as InitPoPView, but with the selection layout; ll_pop and the commit view
     * route to onClick.
     */
    private void InitPoPView2() {
        pop2 = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_inquiry_selection, null);
        pop_inquiry_selection_list = (ListView) view.findViewById(R.id.pop_inquiry_selection_list);
        pop_inquiry_selection_list.setDividerHeight(0);
        pop_inquiry_selection_commit = (TextView) view.findViewById(R.id.pop_inquiry_selection_commit);
        pop_inquiry_selection_commit.setOnClickListener(this);
        ll_pop = (RelativeLayout) view.findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(this);
        pop2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //给POP设置高度
        pop2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop2.setClippingEnabled(false);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        //设置POP是否要获取焦点
        pop2.setFocusable(true);
        //设置点击外部是否能够取消与弹出
        pop2.setOutsideTouchable(true);
//给POP设置布局文件
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop2.setOutsideTouchable(true);

        // Posted last, so pop_inquiry_selection_list is already found when the reply sets its
        // adapter.
        getPopSelection();
    }

    private void getPopSelection() {
        if(advisoryPopSelectionHttp==null){
            advisoryPopSelectionHttp = new AdvisoryPopSelectionHttp(this, RequestCode.InquiryPopSelectionHttp);
        }
        advisoryPopSelectionHttp.setConsultId(id);
        advisoryPopSelectionHttp.post();
    }

    /**
     * pop may not exist yet if a click arrives before InitPoPView has run.
     */
    public void disPop() {
        if (null != pop) {
            pop.dismiss();
        }
    }


    /**
     * Dismissing the loading dialog here keeps its window from staying attached after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sums the measured height of every row, plus the dividers between them, and fixes the list to
     * that height so it shows all rows at once. For example, 3 rows of 60px with a 2px divider
     * give 180 + 2×2 = 184. It reads the field advisoryChakanrenAdapter, not the list's own
     * adapter, so it must run after that field is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        int number = advisoryChakanrenAdapter.getCount();
        for (int i = 0; i < number; i++) {
            View listViewItem = advisoryChakanrenAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With a single row the divider term is zero, because count minus one is 0.
        params.height = totalHeight + (listView.getDividerHeight() * (advisoryChakanrenAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * For the back key, sets the same result as the header back button before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets REST_OK and finishes; every key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RequestCode.REST_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
