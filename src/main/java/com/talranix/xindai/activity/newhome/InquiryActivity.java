/*
 * Shows one inquiry, keyed by the "id" intent extra, and lets the user finish or revoke it or call
 * one of its contacts. onCreate binds the views, posts the detail request and builds two popups;
 * the second popup's construction also posts the request for its contact list. Every request is
 * built with this activity as its handler, so responses come back to handleResult, which branches
 * on the RequestCode tag. The shared matchStatus string ("1" pending, "2" finished, "3" revoked)
 * decides which actions the header menu, the confirm popup and the contact list allow. It is set
 * from the server, changed before a status request is sent, and reset to "1" if that request
 * fails.
 */
package com.talranix.xindai.activity.newhome;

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
import com.talranix.xindai.activity.newhome.inquiry.InquiryDetailActivity;
import com.talranix.xindai.adapter.newhome.InquiryChakanrenAdapter;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryPopSelectionAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.newhome.InquiryBean;
import com.talranix.xindai.bean.newhome.InquiryPermissionBean;
import com.talranix.xindai.bean.newhome.inquiry.InquiryPopSelectionBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.InquiryHttp;
import com.talranix.xindai.http.rquest.newhome.InquiryMatchStatusHttp;
import com.talranix.xindai.http.rquest.newhome.InquiryPermissionHttp;
import com.talranix.xindai.http.rquest.newhome.inquiry.InquiryPopSelectionHttp;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the response handler for every request object it creates and the single click
 * listener for header, menu and popup views, so onClick and handleResult are the two entry points
 * for all user and network events.
 */
public class InquiryActivity extends Activity implements IResultHandler, View.OnClickListener{
    private ImageView back;
    private TextView view_header_rightTx;//右上角按钮
    private TextView title;//subTitle
    /**
     * Replaced on each successful detail response; the positions from contact-list taps
     * (listPosition, getNewPermission) index into it, so it must match what the list adapter
     * shows.
     */
    private List<InquiryBean.Object.ChankanrenList> orgList;//查看人列表
    private InquiryChakanrenAdapter inquiryChakanrenAdapter;//查看人列表适配器

    private RelativeLayout home_inquiry_ll;//询单根布局
    private TextView inquiry_jine,inquiry_advancejine,inquiry_deadline,inquiry_repayment,inquiry_interestrate,inquiry_loantype,
                    inquiry_previousinstitution;//金额 预支金额  期限  还款方式  可接受最高利率  贷款类型  上家抵押机构
    private TextView inquiry_viewdetails;//查看详情
    private ListView home_inquiry_chakanren_list;//查看人列表
    private LinearLayout inquiry_chakanren;//查看人
    private ImageView home_inquiry_zhuangtai_img;//当前询单状态的图片
    /**
     * Gates actions: only "1" lets the menu open a popup and lets a contact be dialled. It is
     * overwritten from the server on load and set to "2" or "3" before the server confirms.
     */
    private String matchStatus = "1";//当前询单状态默认为1 待处理
    /**
     * Remembers which menu action opened a popup ("2" finish, "3" revoke), so the shared confirm
     * button knows which status to send.
     */
    private String matchStatus_id = "1";//已操作的询单状态默认为1 待处理
    /**
     * attachment and imgDomain are copied from the detail response and passed to the detail
     * screen. officeContactId stays empty until the contact popup commit finds a selected row, and
     * it is sent only with status "2".
     */
    private String id,inquiry_id,attachment="",imgDomain="",officeContactId="";//询单id
    private InquiryBean inquiryBean;
    private PullToRefreshListView inquir_list;
    private TextView inquiry_list_tv,inquir_list_experience,inquir_list_empty;
    /**
     * Null until the first successful detail response; "view details" does nothing while it is
     * null.
     */
    private InquiryBean.Object.ProductObject productSearchMatch;
    /**
     * Rows of the contact-selection popup; their selected flags are cleared when loaded and read
     * on commit.
     */
    private List<InquiryPopSelectionBean.SelectionList> selectionList;

    private LinearLayout home_inquiry_tanchuang_ll;//点击重点的弹窗
    private TextView inquir_pop_wanjie,inquir_pop_chexiao;//已完成 撤销
    private RelativeLayout rl_xiqiu;//已写需求

    /**
     * pop is the yes/no confirmation used for revoking; pop2 is the contact selection shown when
     * finishing. Both are built once in onCreate and reused.
     */
    private PopupWindow pop = null;
    private PopupWindow pop2 = null;
    private DialogLoading loding;
    private String memberName="",userId="",roleName="";
    private InquiryHttp inquiryHttp;
    private InquiryPermissionHttp inquiryPermissionHttp;
    private MinePermissionHttp minePermissionHttp;
    private TextView pop_inquiry_caozuo_title, pop_inquiry_caozuo_determine, pop_inquiry_caozuo_cancel;
    private Button pop_confirm_learnmore, pop_cancle_learnmore;

    private InquiryMatchStatusHttp inquiryMatchStatusHttp;
    private boolean isFirst;

    //询单详情带的参数
    private String info="",houseInfo="",carInfo="";
    /**
     * Stays -1 until a contact row is tapped while pending; read back when the phone-permission
     * response arrives to pick the number from orgList.
     */
    private int listPosition = -1;//打电话的位置

    //询单选择列表
    private InquiryPopSelectionHttp inquiryPopSelectionHttp;
    private InquiryPopSelectionAdapter inquiryPopSelectionAdapter;
    private Button pop_inquiry_selection_commit;
    private ListView pop_inquiry_selection_list;
    private RelativeLayout ll_pop;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inquiry);
        StatusBarUtil.setColor(InquiryActivity.this, Color.parseColor("#d60000"), 0);
        // The only input of the screen; it is sent as psmId by the detail, selection and status
        // requests.
        id=getIntent().getStringExtra("id");
        initView();
        getInquiry();
        InitPoPView();
        InitPoPView2();
        loding = new DialogLoading(InquiryActivity.this);
        loding.showloading();
    }
    /**
     * The request object is created on first use and kept. Each call sets the id again and posts a
     * new request, whose response arrives under the InquiryHttp tag.
     */
    private void getInquiry() {
        if (inquiryHttp == null) {
            inquiryHttp = new InquiryHttp(InquiryActivity.this, RequestCode.InquiryHttp);
        }
        inquiryHttp.setPsmId(id);
        inquiryHttp.post();
    }

    /**
     * Same lazy reuse as getInquiry; the response fills selectionList and pop2's list under the
     * InquiryPopSelectionHttp tag.
     */
    private void getPopSelection(){
        if (inquiryPopSelectionHttp == null) {
            inquiryPopSelectionHttp = new InquiryPopSelectionHttp(InquiryActivity.this, RequestCode.InquiryPopSelectionHttp);
        }
        inquiryPopSelectionHttp.setPsmId(id);
        inquiryPopSelectionHttp.post();
    }


    /**
     * Finds the header, summary rows, contact list and the in-page action menu, and routes every
     * tap to onClick.
     */
    private void initView() {
        back=(ImageView)findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx=(TextView)findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("询单详情");
        view_header_rightTx.setText("操作");
        view_header_rightTx.setOnClickListener(this);

        home_inquiry_ll = (RelativeLayout) findViewById(R.id.home_inquiry_ll);//询单根布局
        inquiry_jine = (TextView) findViewById(R.id.inquiry_jine);//金额
        inquiry_advancejine = (TextView) findViewById(R.id.inquiry_advancejine);//预支金额
        inquiry_deadline= (TextView) findViewById(R.id.inquiry_deadline);//期限
        inquiry_repayment= (TextView) findViewById(R.id.inquiry_repayment);//还款方式
        inquiry_interestrate= (TextView) findViewById(R.id.inquiry_interestrate);//可接受最高利率
        inquiry_loantype= (TextView) findViewById(R.id.inquiry_loantype);//贷款类型
        inquiry_previousinstitution=(TextView) findViewById(R.id.inquiry_previousinstitution);//上家抵押机构

        inquiry_viewdetails = (TextView) findViewById(R.id.inquiry_viewdetails);//查看详情
        inquiry_viewdetails.setOnClickListener(this);
        home_inquiry_chakanren_list=(ListView)findViewById(R.id.home_inquiry_chakanren_list);

        home_inquiry_zhuangtai_img=(ImageView)findViewById(R.id.home_inquiry_zhuangtai_img);//当前询单状态

        inquiry_chakanren = (LinearLayout) findViewById(R.id.inquiry_chakanren);//查看人
        inquiry_chakanren.setOnClickListener(this);

        home_inquiry_tanchuang_ll=(LinearLayout)findViewById(R.id.home_inquiry_tanchuang_ll);
        // A click listener makes the menu consume taps on its own background; onClick has no case
        // for its id, so those taps change nothing instead of reaching views underneath.
        home_inquiry_tanchuang_ll.setOnClickListener(this);
        inquir_pop_wanjie=(TextView) findViewById(R.id.inquir_pop_wanjie);//已完成
        inquir_pop_chexiao=(TextView) findViewById(R.id.inquir_pop_chexiao);//撤销
        inquir_pop_wanjie.setOnClickListener(this);
        inquir_pop_chexiao.setOnClickListener(this);

        // Tapping this area, like the viewers header, only hides the action menu if it is showing.
        rl_xiqiu=(RelativeLayout) findViewById(R.id. rl_xiqiu);
        rl_xiqiu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回键

                // Leaving by the header arrow returns REST_OK, the same result as leaving by the
                // back key.
                setResult(RequestCode.REST_OK);
                finish();
                break;
            case R.id.view_header_rightTx://右上角按钮
                // Toggles the in-page menu. Any state other than GONE, including INVISIBLE, is
                // treated as open and hidden.
                if (home_inquiry_tanchuang_ll.getVisibility() == View.GONE) {
                    home_inquiry_tanchuang_ll.setVisibility(View.VISIBLE);
                } else {
                    home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                }

                break;
            case R.id.pop_inquiry_caozuo_cancel://取消

                disPop();
                break;
            // Status image and matchStatus change before the request goes out. The
            // InquiryMatchStatusHttp branch of handleResult puts them back to pending if the server
            // does not accept the change.
            case R.id.pop_inquiry_caozuo_determine://确定

                // Only "2" or "3" sends a request and shows a status image; any other value just
                // closes the popup.
                if(matchStatus_id.equals("2")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                    matchStatus="2";
                    getMatchStatus(matchStatus);
                }else if(matchStatus_id.equals("3")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_chexiao);
                    matchStatus="3";
                    getMatchStatus(matchStatus);
                }
                disPop();
                break;
            case R.id.pop_inquiry_selection_commit://询单选择列表确定按钮
                // Takes the contact id of the selected row; if several rows are flagged, the last
                // one in list order wins. officeContactId is not cleared first, so a value from an
                // earlier commit remains when no row is selected now.
                if(selectionList!=null){
                    for (InquiryPopSelectionBean.SelectionList list: selectionList) {
                        if(list.getSelected()){
                            officeContactId=list.getOfficeContactId();
                        }
                    }
                }
                // Without a contact the status is not sent and pop2 stays open with a prompt to
                // choose one. With a contact the status image and matchStatus switch to finished
                // before the request goes out.
                if((officeContactId!=null)&&!officeContactId.equals("")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                    matchStatus="2";
                    getMatchStatus(matchStatus);
                    pop2.dismiss();
                }else{
                    ToastUtils.getInstance(InquiryActivity.this).show("请选择解决问题的对接人!");
                }
                break;
            // Finishing opens the contact selection popup (pop2).
            case R.id.inquir_pop_wanjie://已完成
                Log.e("tls_sdk", "onClick: 222++++");
                home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                // Only a pending inquiry can be finished; for "2" or "3" the user gets a toast
                // naming the current state, and for any other value nothing happens.
                if(matchStatus.equals("1")){
                    pop2.showAtLocation(home_inquiry_ll, Gravity.CENTER, 0, 0);
                    matchStatus_id="2";

                }else if(matchStatus.equals("2")){
                    ToastUtils.getInstance(InquiryActivity.this).show("该询单已处于完结状态!");
                }else if(matchStatus.equals("3")){
                    ToastUtils.getInstance(InquiryActivity.this).show("该询单已处于撤销状态!");
                }
                break;
            case R.id.inquir_pop_chexiao://撤销
                Log.e("tls_sdk", "onClick: 333++++");
                home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                if(matchStatus.equals("1")){
                    // The title is set on every open because pop's content view is shared and
                    // starts with empty text.
                    pop_inquiry_caozuo_title.setText("是否确认撤销询单");
                    pop.showAtLocation(home_inquiry_ll, Gravity.CENTER, 0, 0);
                    matchStatus_id="3";
                }else if(matchStatus.equals("2")){
                    ToastUtils.getInstance(InquiryActivity.this).show("该询单已处于完结状态!");
                }else if(matchStatus.equals("3")){
                    ToastUtils.getInstance(InquiryActivity.this).show("该询单已处于撤销状态!");
                }
                break;

            case R.id.inquiry_viewdetails://查看详情
                // Guards against tapping before the first successful detail response has set
                // productSearchMatch.
                if(productSearchMatch==null){
                    break;
                }
                // The three text blocks are fields, so they are cleared here; otherwise each tap
                // would append to the previous tap's text.
                info="";
                houseInfo="";
                carInfo="";
                // Each filled field becomes a "label：value" line ending in a newline. Text fields
                // are skipped when empty and numeric ages when 0. Which blocks are built depends
                // on productType: 3 adds insurance and housing-fund lines, 1 and 3 fill houseInfo,
                // 2 fills carInfo. For example, type 2 with vehicleAge 5 and an empty region gives
                // carInfo "车龄：5年" and an empty houseInfo.
                if(!productSearchMatch.getAge().equals("")){
                    info=info+"借款人年龄："+productSearchMatch.getAge()+"周岁"+"\n";
                }
                if(productSearchMatch.getMortgagorAge()!=0){
                    info=info+"抵押人年龄："+productSearchMatch.getMortgagorAge()+"周岁"+"\n";
                }
                if(!productSearchMatch.getMortgagorNationalityDesc().equals("")){
                    info=info+"抵押人国籍："+productSearchMatch.getMortgagorNationalityDesc()+"\n";
                }
                if(!productSearchMatch.getNationalityDesc().equals("")){
                    info=info+"借款人国籍："+productSearchMatch.getNationalityDesc()+"\n";
                }
                if(!productSearchMatch.getIdTypeDesc().equals("")){
                    info=info+"职业身份："+productSearchMatch.getIdTypeDesc()+"\n";
                }
                if(!productSearchMatch.getCreditDesc().equals("")){
                    info=info+"征信情况："+productSearchMatch.getCreditDesc()+"\n";
                }
                if(3==productSearchMatch.getProductType()){
                    if(!productSearchMatch.getInsuranceDesc().equals("")){
                        info=info+"是否有社保："+productSearchMatch.getInsuranceDesc()+"\n";
                    }
                    if(!productSearchMatch.getGjjDesc().equals("")){
                        info=info+"是否有公积金："+productSearchMatch.getGjjDesc()+"\n";
                    }
                }
                if((1==productSearchMatch.getProductType())||(3==productSearchMatch.getProductType())){
                    if(productSearchMatch.getBuildingAge()!=0){
                        houseInfo=houseInfo+"房龄："+productSearchMatch.getBuildingAge()+"年"+"\n";
                    }
                    if(!productSearchMatch.getBuildingRegionDesc().equals("")){
                        houseInfo=houseInfo+"房产区域："+productSearchMatch.getBuildingRegionDesc()+"\n";
                    }
                    if(!productSearchMatch.getPropertyDesc().equals("")){
                        houseInfo=houseInfo+"房产性质："+productSearchMatch.getPropertyDesc()+"\n";
                    }
                    if(!productSearchMatch.getBuildingPurposeDesc().equals("")){
                        houseInfo=houseInfo+"规划用途："+productSearchMatch.getBuildingPurposeDesc()+"\n";
                    }
                }
                if(2==productSearchMatch.getProductType()){
                    if(productSearchMatch.getVehicleAge()!=0){
                        carInfo=carInfo+"车龄："+productSearchMatch.getVehicleAge()+"年"+"\n";
                    }
                    if(!productSearchMatch.getVehicleRegionDesc().equals("")){
                        carInfo=carInfo+"车牌区域："+productSearchMatch.getVehicleRegionDesc()+"\n";
                    }
                }
                // Drops the newline after the last line, so "A\nB\n" becomes "A\nB". Empty blocks
                // are skipped, so substring never gets a negative end index.
                if(!info.equals("")){
                    info=info.substring(0,info.length()-1);
                }
                if(!houseInfo.equals("")){
                    houseInfo=houseInfo.substring(0,houseInfo.length()-1);
                }
                if(!carInfo.equals("")){
                    carInfo=carInfo.substring(0,carInfo.length()-1);
                }
                // Passes the raw summary values plus the three prebuilt blocks. The detail screen
                // receives productType and can tell which blocks apply, since empty ones are sent
                // as "".
                Intent intent=new Intent(InquiryActivity.this,InquiryDetailActivity.class);
                intent.putExtra("attachment",attachment);
                intent.putExtra("productType",productSearchMatch.getProductType());
                intent.putExtra("imgDomain",imgDomain);
                intent.putExtra("price",productSearchMatch.getPrice());
                intent.putExtra("period",productSearchMatch.getPeriodDesc());
                intent.putExtra("returnTypeDesc",productSearchMatch.getReturnTypeDesc());
                intent.putExtra("maxRate",productSearchMatch.getMaxRate());
                intent.putExtra("loanType",productSearchMatch.getLoanTypeDesc());
                intent.putExtra("originMortgageOrg",productSearchMatch.getOriginMortgageOrg());
                intent.putExtra("description",productSearchMatch.getDescription());
                intent.putExtra("info",info);
                intent.putExtra("houseInfo",houseInfo);
                intent.putExtra("carInfo",carInfo);
                startActivity(intent);
                break;
            case R.id.rl_xiqiu://点击灰色区域
                if (home_inquiry_tanchuang_ll.getVisibility() == View.VISIBLE) {
                    home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.inquiry_chakanren://点击灰色区域
                if (home_inquiry_tanchuang_ll.getVisibility() == View.VISIBLE) {
                    home_inquiry_tanchuang_ll.setVisibility(View.GONE);
                }
                break;
            // ll_pop is the root of pop2's layout, so tapping its background closes the contact
            // popup without committing; matchStatus stays as it was.
            case R.id.ll_pop:
                pop2.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Reuses one request object. The parameter shadows the field of the same name, and
     * officeContactId is attached only when finishing ("2").
     */
    public void getMatchStatus(String matchStatus) {
        if (inquiryMatchStatusHttp == null) {
            inquiryMatchStatusHttp = new InquiryMatchStatusHttp(InquiryActivity.this, RequestCode.InquiryMatchStatusHttp);
        }
        inquiryMatchStatusHttp.setPsmId(id);
        inquiryMatchStatusHttp.setMatchStatus(matchStatus);
        if(matchStatus.equals("2")){
            inquiryMatchStatusHttp.setOfficeContactId(officeContactId);
        }
        inquiryMatchStatusHttp.post();
    }


    @Override
    public void handleResult(String response, String requestTag) {
        // The detail response fills the summary rows, the status image and the viewer list only
        // when returnCode is "0000"; any other code shows the server message as a toast.
        if (requestTag.equals(RequestCode.InquiryHttp)) {
            Log.e("tls_sdk", "handleResult: InquiryHttp"+response);
            inquiryBean= GsonUtils.jsonToBean(response,InquiryBean.class);
            if(inquiryBean.getReturnCode().equals("0000")){
                attachment=inquiryBean.getReturnData().getProductSearchMatch().getAttachment();//身份证正背面图片路径
                imgDomain=inquiryBean.getReturnData().getAssist().getImgDomain();
                productSearchMatch=inquiryBean.getReturnData().getProductSearchMatch();
                // Price is shown with a 万元 suffix as received, without any conversion.
                inquiry_jine.setText("借款金额："+productSearchMatch.getPrice()+"万元");
                inquiry_deadline.setText("借款期限："+productSearchMatch.getPeriodDesc());
                // The advance amount row is always hidden by this screen.
                inquiry_advancejine.setVisibility(View.GONE);
                if(productSearchMatch.getReturnTypeDesc().equals("")){
                    inquiry_repayment.setText("还款方式：未填写");
                }else{
                    inquiry_repayment.setText("还款方式："+productSearchMatch.getReturnTypeDesc());
                }
                // A rate of exactly 0.00 is treated as not filled in and shown as 未填写 instead of
                // "0.0%".
                if((0.00==productSearchMatch.getMaxRate())){
                    inquiry_interestrate.setText("可接受最高利率（月）：未填写");
                }else{
                    inquiry_interestrate.setText("可接受最高利率（月）："+productSearchMatch.getMaxRate()+"%");
                }
                if(productSearchMatch.getLoanType().equals("")){
                    inquiry_loantype.setText("贷款类型：未填写");
                }else{
                    inquiry_loantype.setText("贷款类型："+productSearchMatch.getLoanTypeDesc());
                }
                if(productSearchMatch.getOriginMortgageOrg().equals("")){
                    inquiry_previousinstitution.setText("上家抵押机构名称：未填写");
                }else{
                    inquiry_previousinstitution.setText("上家抵押机构名称："+productSearchMatch.getOriginMortgageOrg());
                }
                // Row visibility depends on productType: 0 hides four rows, 4 hides repayment and
                // loan type, and any other type hides only the previous-institution row. No branch
                // makes these rows visible again, so a later reload cannot bring a hidden row
                // back.
                if(productSearchMatch.getProductType()==0){
                    inquiry_repayment.setVisibility(View.GONE);
                    inquiry_interestrate.setVisibility(View.GONE);
                    inquiry_loantype.setVisibility(View.GONE);
                    inquiry_previousinstitution.setVisibility(View.GONE);
                }else if(productSearchMatch.getProductType()==4){//小额产品不显示还款方式、贷款类型
                    inquiry_repayment.setVisibility(View.GONE);
                    inquiry_loantype.setVisibility(View.GONE);
                }else{
                    inquiry_previousinstitution.setVisibility(View.GONE);
                }
                // The server's numeric status becomes the string compared everywhere else. A value
                // outside 1–3 leaves the status image as it already was.
                matchStatus=String.valueOf(productSearchMatch.getMatchStatus());
                if(matchStatus.equals("1")){
                    home_inquiry_zhuangtai_img.setVisibility(View.GONE);
                }else if(matchStatus.equals("2")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_wanjie);
                }else if(matchStatus.equals("3")){
                    home_inquiry_zhuangtai_img.setVisibility(View.VISIBLE);
                    home_inquiry_zhuangtai_img.setBackgroundResource(R.drawable.inquiry_chexiao);
                }

                inquiry_id=productSearchMatch.getId();
                orgList=inquiryBean.getReturnData().getOrgList();
                // An empty viewer list hides both its header and the list; a non-empty one shows
                // them both.
                if(orgList.size()==0){
                    inquiry_chakanren.setVisibility(View.GONE);
                    home_inquiry_chakanren_list.setVisibility(View.GONE);
                }else{
                    inquiry_chakanren.setVisibility(View.VISIBLE);
                    home_inquiry_chakanren_list.setVisibility(View.VISIBLE);
                    //设置查看人
                    if (inquiryChakanrenAdapter == null) {
                        inquiryChakanrenAdapter = new InquiryChakanrenAdapter(orgList, InquiryActivity.this);
                        setListViewHeightBasedOnChildren(home_inquiry_chakanren_list);
                        home_inquiry_chakanren_list.setAdapter(inquiryChakanrenAdapter);
                    } else {
                        inquiryChakanrenAdapter.setData(orgList);
                        inquiryChakanrenAdapter.notifyDataSetChanged();
                    }

                }

            }else{
                ToastUtils.getInstance(InquiryActivity.this).show(inquiryBean.getReturnMsg());
            }
            // Runs on both the success and the failure path, so the spinner shown in onCreate
            // always closes once the detail response arrives.
            loding.dismiss();
        }else if(requestTag.equals(RequestCode.InquiryMatchStatusHttp)){
            Log.e("tls_sdk", "handleResult: InquiryMatchStatusHttp"+response);
            BaseBean statusBean =GsonUtils.jsonToBean(response,BaseBean.class);
            // Success needs no work here, because the image and matchStatus were already updated.
            // A null bean or a non-"0000" code puts the screen back to pending so the menu accepts
            // a new attempt; matchStatus_id is left unchanged.
            if(statusBean==null||!"0000".equals(statusBean.getReturnCode())){
                matchStatus="1";
                home_inquiry_zhuangtai_img.setVisibility(View.GONE);
                ToastUtils.getInstance(InquiryActivity.this).show("操作失败!");
            }
        }else if(requestTag.equals(RequestCode.InquiryPhonePermissionHttp)){
            Log.e("tls_sdk", "handleResult: InquiryPhonePermissionHttp"+response);
            BaseBean baseBean =GsonUtils.jsonToBean(response,BaseBean.class);
            if(baseBean.getReturnCode().equals("0000")){//返回成功则进行跳转
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + orgList.get(listPosition).getContactPhone());
                intent.setData(data);
                startActivity(intent);
            }else if(baseBean.getReturnCode().equals("XXX2")){
                ToastUtils.getInstance(InquiryActivity.this).show("融吧创客专用,请到我的页面认证!");
            }else if(baseBean.getReturnCode().equals("XXX3")){
                ToastUtils.getInstance(InquiryActivity.this).show("融吧创客专用,请到我的页面认证!");
            }
        }else if(requestTag.equals(RequestCode.InquiryPermissionHttp)){
            Log.e("tls_sdk", "handleResult: InquiryPermissionHttp"+response);
            InquiryPermissionBean inquiryPermissionBean =GsonUtils.jsonToBean(response,InquiryPermissionBean.class);
            if(inquiryPermissionBean.getReturnCode().equals("0000")){//返回成功则进行跳转
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + inquiryPermissionBean.getReturnData());
                intent.setData(data);
                startActivity(intent);
            }else if(inquiryPermissionBean.getReturnCode().equals("XXX2")){
                ToastUtils.getInstance(InquiryActivity.this).show("融吧创客专用,请到我的页面认证!");
            }else if(inquiryPermissionBean.getReturnCode().equals("XXX3")){
                ToastUtils.getInstance(InquiryActivity.this).show("融吧创客专用,请到我的页面认证!");
            }
        }else if(requestTag.equals(RequestCode.InquiryPopSelectionHttp)){
            Log.e("tls_sdk", "handleResult: InquiryPopSelectionHttp"+response);
            InquiryPopSelectionBean inquiryPopSelectionBean=GsonUtils.jsonToBean(response,InquiryPopSelectionBean.class);
            // All selected flags are cleared so the popup opens with no contact chosen, which
            // forces an explicit pick before commit.
            if(inquiryPopSelectionBean.getReturnCode().equals("0000")){
                selectionList=inquiryPopSelectionBean.getReturnData();
                for (InquiryPopSelectionBean.SelectionList list:selectionList) {
                    list.setSelected(false);
                }
                if (inquiryPopSelectionAdapter == null) {
                    inquiryPopSelectionAdapter = new InquiryPopSelectionAdapter(selectionList, InquiryActivity.this);
                    pop_inquiry_selection_list.setAdapter(inquiryPopSelectionAdapter);
                } else {
                    inquiryPopSelectionAdapter.setData(selectionList);
                    inquiryPopSelectionAdapter.notifyDataSetChanged();
                }
            }else{
                ToastUtils.getInstance(InquiryActivity.this).show(inquiryPopSelectionBean.getReturnMsg());
            }
        }

        // Runs after every response whatever its tag, so the contact-list listener is reattached
        // and the action menu is closed each time any request completes.
        getItemClick();
    }

    /**
     * Setting the listener again replaces the previous one, so repeated calls leave a single
     * handler on the list.
     */
    private void getItemClick() {
        home_inquiry_chakanren_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls are only allowed while pending. The position is stored before the
                // permission request so a response that needs the row can find it.
                if(matchStatus.equals("1")){
                    listPosition=position;
                    getNewPermission(position);
                }else{
                    ToastUtils.getInstance(InquiryActivity.this).show("已完结或已撤销无法拨打电话!");
                }
            }
        });
        if (home_inquiry_tanchuang_ll.getVisibility() == View.VISIBLE) {
            home_inquiry_tanchuang_ll.setVisibility(View.GONE);
        }

    }
    /**
     * Sends the tapped contact's id from orgList. The number to dial comes back in the
     * InquiryPermissionHttp branch of handleResult.
     */
    private void getNewPermission(final int position) {
        if (inquiryPermissionHttp == null) {
            inquiryPermissionHttp = new InquiryPermissionHttp(InquiryActivity.this, RequestCode.InquiryPermissionHttp);
        }
        inquiryPermissionHttp.setOfficeContactId(orgList.get(position).getId());
        inquiryPermissionHttp.post();

    }

    /**
     * Builds the full-screen confirmation popup once. Its title is filled in when it is shown, and
     * both buttons route back to onClick.
     */
    private void InitPoPView() {
        // 操作确认弹窗
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_caozuo, null);
        pop_inquiry_caozuo_title = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_title);
        pop_inquiry_caozuo_determine = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_determine);
        pop_inquiry_caozuo_cancel = (TextView) view.findViewById(R.id.pop_inquiry_caozuo_cancel);
        pop_inquiry_caozuo_title.setText("");
        pop_inquiry_caozuo_determine.setOnClickListener(this);
        pop_inquiry_caozuo_cancel.setOnClickListener(this);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Disabling clipping lets the full-screen window extend past the screen insets. With
        // focus, outside touch and a background drawable set, the popup can be dismissed by
        // outside taps and the back key.
        pop.setClippingEnabled(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds the full-screen contact-selection popup. The commit button and the root layout both
     * route to onClick.
     */
    private void InitPoPView2() {
        // 对接人选择弹窗
        pop2 = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_selection, null);
        pop_inquiry_selection_list = (ListView) view.findViewById(R.id.pop_inquiry_selection_list);
        pop_inquiry_selection_list.setDividerHeight(0);
        pop_inquiry_selection_commit = (Button) view.findViewById(R.id.pop_inquiry_selection_commit);
        pop_inquiry_selection_commit.setOnClickListener(this);
        ll_pop = (RelativeLayout) view.findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(this);

        pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop2.setClippingEnabled(false);
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Posted last so that pop_inquiry_selection_list is already bound when the response sets
        // its adapter; the list is loaded while the popup is still hidden.
        getPopSelection();
    }

    /**
     * Closes only the confirmation popup; pop2 is dismissed directly where it is used.
     */
    public void disPop() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loding != null) {
            loding.dismiss();
            loding = null;
        }
        if (inquiryHttp != null) {
            inquiryHttp.destroyHttp();
            inquiryHttp = null;
        }
        if (inquiryMatchStatusHttp != null) {
            inquiryMatchStatusHttp.destroyHttp();
            inquiryMatchStatusHttp = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Sums each row's height measured with unspecified constraints (measure(0, 0)) and adds the
     * dividers between rows, so the list is tall enough to show every row. For example, 3 rows of
     * 120px with a 2px divider give 360 + 2×2 = 364. It reads inquiryChakanrenAdapter, so that
     * field must be set before this is called.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        int adapterCount = inquiryChakanrenAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View listItem = inquiryChakanrenAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (inquiryChakanrenAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RequestCode.REST_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
