/*
 * Collects the details of a loan price inquiry, sends them to the server, and then opens the
 * matching page using the key the server returns. The "type" extra read in initView decides
 * several things: which rows are hidden, which numeric productType is sent, which title the
 * nationality row shows and which list the loan type picker opens. Most fields are filled by
 * dictionary activities started for a result. onActivityResult stores each choice as a display
 * value and a code, and only the codes plus the typed text reach InquiryAddTypeHttp on submit. The
 * yes/no options for social insurance and housing fund come from one dictionary request made at
 * startup, and that reply also dismisses the loading dialog shown in onCreate. Every HTTP reply
 * arrives in handleResult, told apart by request code, and the photo grid works through the shared
 * Bimp and FileUtil lists.
 */
package com.talranix.xindai.activity.newhome.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.newhome.InquiryMatchActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.adapter.newhome.InquiryAddPopAdapter;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryAddPotoAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.newhome.InquiryDictionaryBean;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryAddBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.InquiryDictionaryHttp;
import com.talranix.xindai.http.rquest.newhome.inquiry.InquiryAddTypeHttp;
import com.talranix.xindai.http.rquest.newmine.MinePermissionHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;

import java.util.ArrayList;

import org.json.JSONArray;

/*
填写询价资料页
 */
public class InquiryTypeAddActivity extends Activity implements IResultHandler,View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView view_header_rightTx;
    /**
     * Photo source chooser with camera, album and cancel options, built in InitPoPView and shown
     * only from the grid's add cell.
     */
    private PopupWindow pop = null;
    /**
     * Full-screen sheet listing the yes/no dictionary; the same list serves both social insurance
     * and housing fund, and index says which one a pick fills.
     */
    private PopupWindow pop2 = null;
    private Button pop_cancle_learnmore;
    private Button pop_confirm_learnmore;
    /**
     * Learn-more dialog shown when the keyword permission check answers XXX3; its confirm button
     * opens the adviser privilege web page.
     */
    private PopupWindow pop3 = null;
    /**
     * Static so that the static refreshPhotoGrid() can refresh the photo grid without a reference to this
     * activity. Every onCreate replaces it.
     */
    private static InquiryAddPotoAdapter adapter;
    private MultiGridView noScrollgridview;
    private TextView paizhao;
    private TextView xiangce;
    private LinearLayout item_popupwindows_shipin;
    private TextView cancle;
    /**
     * Inquiry kind passed by the caller. initView compares it against roomarrived, credit,
     * cararrival, advance and general; any other value hides no rows and maps to productType 0.
     */
    private String type = "";
   private LinearLayout inquiry_type_add;

    private TextView inquiry_add_shebao ;
    private TextView inquiry_add_gongjijin;
    /**
     * These ints are request codes for startActivityForResult. Each value is distinct so that
     * onActivityResult can tell which picker answered, and the launch in onClick and the matching
     * branch there must use the same field.
     */
    private int RETURN_TYPE=2000;//还款方式
    /**
     * Written only when a house region result arrives; unlike the other value fields it has no
     * empty-string default.
     */
    private String houseregion_value;
    private int PERIOD=1000;//贷款期限
    private int LOANTYPE=3000;//贷款类型
    private int MORTGAGERCONTRY=4000;//抵押人国籍
    private int ID_TYPE=5000;//就业身份
    private int CREDIT=6000;//征信信息
    private int PROPERTY_TYPE=7000;//房产性质
    private int BUILDING_PURPOSE=8000;//规划用途
    private int VEHICLE_REGION=9000;//车牌区域
    private int MATCHING_KEYWORD=11000;//关键字
    private int BUILDING_REGION=12000;//房产区域
    private TextView inquiry_add_mortgagercountry;
    private TextView home_inquiry_add_mortgagercountry_tv;
    private TextView inquiry_add_professionalidentity;
    private TextView inquiry_add_creditinformation;
    private TextView inquiry_add_housenature;
    private TextView home_inquiry_add_houseuse;//规划用途
    private TextView inquiry_add_carregion;
    private TextView inquiry_add_houseregion;
    private TextView inquiry_add_qixian;
    private TextView home_inquiry_add_keyword;//关键字
    private TextView home_inquiry_add_repayment;//还款方式
    private EditText home_inquiry_add_previousinstitution;//原抵押机构
    /**
     * Each picker keeps a pair: the _value text shown on screen and the _code sent on submit. Both
     * start empty, so a field that is never picked goes to the request as an empty string.
     */
    private String repayment_code="";
    private String repayment_value="";
    private String qixian_value="";
    private String qixian_code="";
    private String loantype_code="";
    private String loantype_value="";
    private TextView home_inquiry_add_loantype;//贷款类型
    private TextView home_inquiry_add_mortgagercountry;
    private LinearLayout inquiry_type_add_label_info_all;
    private LinearLayout inquiry_type_add_label_car;
    private LinearLayout inquiry_type_add_label_house;
    private RelativeLayout rl_home_inquiry_add_jine;
    private RelativeLayout rl_inquiry_add_deadline;
    private RelativeLayout rl_inquiry_add_advancejine;
    private RelativeLayout rl_inquiry_add_repayment;
    private RelativeLayout rl_inquiry_add_interestrate;
    private RelativeLayout rl_inquiry_add_loantype;
    private RelativeLayout rl_inquiry_add_previousinstitution;
    private EditText inquiry_add_jine;//贷款金额
    private EditText inquiry_add_advancejine;//垫资金额
    private EditText inquiry_add_interestrate;//最高利率
    private RelativeLayout rl_inquiry_add_borrowerage;//借款人年龄，被征信借款人
    private RelativeLayout rl_inquiry_add_mortgagerage;//抵押人年龄
    private RelativeLayout rl_inquiry_add_mortgagercountry;
    private RelativeLayout rl_inquiry_add_professionalidentity;
    private RelativeLayout rl_inquiry_add_creditinformation;
    private RelativeLayout rl_inquiry_add_gongjijin;
    private RelativeLayout rl_inquiry_add_shebao;
    private RelativeLayout rl_inquiry_add_houseage;//房子楼龄
    private RelativeLayout rl_inquiry_add_housenature;//房产性质
    private RelativeLayout rl_inquiry_add_houseregion;//房产区域
    private RelativeLayout rl_inquiry_add_houseuse;//规划用途
    private RelativeLayout rl_inquiry_add_carage;
    private RelativeLayout rl_inquiry_add_carregion;
    private RelativeLayout rl_inquiry_add_keyword;//关键字
    private EditText inquiry_add_borrowerage;

    private EditText inquiry_add_mortgagerage;
    private EditText inquiry_add_houseage;
    private EditText inquiry_add_carage;
    private EditText inquir_type_add_description;
    private LinearLayout inquiry_type_add_prompt;
    private TextView inquir_type_add_submit;
    private DialogLoading loding;
    private InquiryAddTypeHttp inquiryAddTypeHttp;
    private InquiryDictionaryHttp inquiryDictionaryHttp;
    private MinePermissionHttp minePermissionHttp;

    /**
     * Numeric product kind sent with the inquiry, set once at the end of initView from type: 1, 2,
     * 3 or 4 for the four named kinds and 0 otherwise.
     */
    private String  productType="";
    private String  houseregion_code="";
    private String  carregion_code="";
    private String  carregion_calue="";
    private String houseuse_code="";
    private String houseuse_value="";
    private String id_type_code="";
    private String id_type_value="";
    private String credit_code="";
    private String credit_value="";
    private String shebaoCode="";
    private String gongjijinCode = "";
    private String keyword_value="";
    private String keyword_code="";
    private String housenature_value="";
    private String housenature_code="";
    /**
     * These three are filled from SpUtils only when the learn-more confirm button is pressed, and
     * go straight into the privilege page URL.
     */
    private String memberName= "";
    private String userId= "";
    private String roleName= "";
    private TextView inquir_list_empty;
    private TextView inquir_list_experience;
    private TextView inquiry_list_tv;
    /**
     * Yes/no options parsed from the startup dictionary reply; the field stays null until
     * handleResult stores that reply.
     */
    private ArrayList<InquiryDictionaryBean> DictionaryList_YES_OR_NO;
    private InquiryAddPopAdapter inquiryAddPopAdapter;
    private ListView inquiry_add_list;
    private LinearLayout home_inquiry_ll;
    /**
     * Which field the shared yes/no list fills: 1 for social insurance, 2 for housing fund.
     * onClick sets it before getList, and the list's item listener reads it on each pick.
     */
    private int index;

    /**
     * One pair serves both borrower and mortgagor nationality; at submit, type decides which
     * request field receives the code.
     */
    private String mortgagercountry_value="";//国籍
    private String mortgagercountry_code="";//国籍
    private TextView pop_cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_type_add);
        // Colours the status bar with the app red; the trailing 0 is the alpha argument, so no
        // translucent layer is drawn over it.
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        loding = new DialogLoading(InquiryTypeAddActivity.this);
        // The dialog stays up until handleResult processes the yes/no dictionary reply requested
        // from initView.
        loding.showloading();
        initView();
    }

    private void initView() {
        back=findViewById(R.id.view_header_back_Img);
        title=findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("填写资料");
        // Every later branch in this method and in onClick compares this value, so it is read
        // before any visibility work.
        type=getIntent().getStringExtra("type");


        noScrollgridview = (MultiGridView) findViewById(R.id.mengxs_photos_gridView);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Empties the photo lists shared with the picture handlers before the adapter is built.
        // This way the add-cell test in initPhotoGridListener starts from zero and pictures from
        // an earlier screen are not counted.
        Bimp.tempSelectBitmap.clear();
        FileUtil.photoaslist.clear();
        //设置适配器
        adapter = new InquiryAddPotoAdapter(InquiryTypeAddActivity.this);
        noScrollgridview.setAdapter(adapter);
        initPhotoGridListener();
        // The three popups are built here, once per screen; later clicks only show or dismiss
        // them.
        InitPoPView();
        InitPoPView2();
        InitPoPView3();
        // Fires the yes/no dictionary request early so the list is normally ready before the user
        // taps social insurance or housing fund.
        getDictionary1();

        /*包括*/
        inquiry_type_add=findViewById(R.id.inquiry_type_add);

        /*贷款金额的父布局*/
        rl_home_inquiry_add_jine=findViewById(R.id.rl_inquiry_add_jine);
        /*借款期限*/
        rl_inquiry_add_deadline=findViewById(R.id.rl_inquiry_add_deadline);
        // Only the rows that open a picker, plus the rate and previous-institution rows, get this
        // activity as click listener. Amount and age values are typed straight into their
        // EditTexts.
        rl_inquiry_add_deadline.setOnClickListener(InquiryTypeAddActivity.this);
        /*垫资金额*/
        rl_inquiry_add_advancejine=findViewById(R.id.rl_inquiry_add_advancejine);
        /*还款方式*/
        rl_inquiry_add_repayment=findViewById(R.id.rl_inquiry_add_repayment);
        rl_inquiry_add_repayment.setOnClickListener(InquiryTypeAddActivity.this);
        /*最高利率*/
        rl_inquiry_add_interestrate=findViewById(R.id.rl_inquiry_add_interestrate);
        // No case in onClick matches this row's id, so a tap on it falls through the switch
        // without effect.
        rl_inquiry_add_interestrate.setOnClickListener(InquiryTypeAddActivity.this);
        /*贷款类型*/
        rl_inquiry_add_loantype=findViewById(R.id.rl_inquiry_add_loantype);
        rl_inquiry_add_loantype.setOnClickListener(InquiryTypeAddActivity.this);
        /*之前的抵押机构*/
        rl_inquiry_add_previousinstitution=findViewById(R.id.rl_inquiry_add_previousinstitution);
        rl_inquiry_add_previousinstitution.setOnClickListener(InquiryTypeAddActivity.this);


        /*之前的抵押机构*/
        home_inquiry_add_previousinstitution=findViewById(R.id.home_inquiry_add_previousinstitution);
        /*贷款金额*/
        inquiry_add_jine=findViewById(R.id.inquiry_add_jine);
        /*垫资金额*/
        inquiry_add_advancejine=findViewById(R.id.inquiry_add_advancejine);
        /*借款期限*/
        inquiry_add_qixian=findViewById(R.id.inquiry_add_qixian);
        /*还款方式*/
        home_inquiry_add_repayment=findViewById(R.id.home_inquiry_add_repayment);
        /*利率*/
        inquiry_add_interestrate=findViewById(R.id.inquiry_add_interestrate);
        /*贷款类型*/
        home_inquiry_add_loantype=findViewById(R.id.home_inquiry_add_loantype);

        /*包括*/
        inquiry_type_add_label_info_all=findViewById(R.id.inquiry_type_add_label_info_all);

        /*借款人年龄*/
        rl_inquiry_add_borrowerage=findViewById(R.id.rl_inquiry_add_borrowerage);
        /*抵押人年龄*/
        rl_inquiry_add_mortgagerage=findViewById(R.id.rl_inquiry_add_mortgagerage);
        /*抵押人国籍*/
        rl_inquiry_add_mortgagercountry=findViewById(R.id.rl_inquiry_add_mortgagercountry);
        rl_inquiry_add_mortgagercountry.setOnClickListener(InquiryTypeAddActivity.this);
        /*就业身份*/
        rl_inquiry_add_professionalidentity=findViewById(R.id.rl_inquiry_add_professionalidentity);
        rl_inquiry_add_professionalidentity.setOnClickListener(InquiryTypeAddActivity.this);
        /*征信信息*/
        rl_inquiry_add_creditinformation=findViewById(R.id.rl_inquiry_add_creditinformation);
        rl_inquiry_add_creditinformation.setOnClickListener(InquiryTypeAddActivity.this);
        /*是否有社保*/
        rl_inquiry_add_shebao=findViewById(R.id.rl_inquiry_add_shebao);
        rl_inquiry_add_shebao.setOnClickListener(InquiryTypeAddActivity.this);
        /*是否有公积金*/
        rl_inquiry_add_gongjijin=findViewById(R.id.rl_inquiry_add_gongjijin);
        rl_inquiry_add_gongjijin.setOnClickListener(InquiryTypeAddActivity.this);

        /*借款人年龄*/
        inquiry_add_borrowerage=findViewById(R.id.inquiry_add_borrowerage);
        /*抵押人年龄*/
        inquiry_add_mortgagerage=findViewById(R.id.home_inquiry_add_mortgagerage);
        /*抵押人国籍*/
        inquiry_add_mortgagercountry=findViewById(R.id.home_inquiry_add_mortgagercountry);
        /*就业身份*/
        inquiry_add_professionalidentity=findViewById(R.id.inquiry_add_professionalidentity);
        /*征信信息*/
        inquiry_add_creditinformation=findViewById(R.id.inquiry_add_creditinformation);
        /*是否有社保*/
        inquiry_add_shebao=findViewById(R.id.inquiry_add_shebao);
        /*是否有公积金*/
        inquiry_add_gongjijin=findViewById(R.id.inquiry_add_gongjijin);
        /*抵押人国籍、借款人国籍*/
        home_inquiry_add_mortgagercountry=findViewById(R.id.home_inquiry_add_mortgagercountry);
        /*房子的填写布局*/
        inquiry_type_add_label_house=findViewById(R.id.inquiry_type_add_label_house);
        /*房屋楼龄/建成年限*/
        rl_inquiry_add_houseage=findViewById(R.id.rl_inquiry_add_houseage);
        /*房产区域*/
        rl_inquiry_add_houseregion=findViewById(R.id.rl_inquiry_add_houseregion);
        rl_inquiry_add_houseregion.setOnClickListener(InquiryTypeAddActivity.this);
        /*房产性质*/
        rl_inquiry_add_housenature=findViewById(R.id.rl_inquiry_add_housenature);
        rl_inquiry_add_housenature.setOnClickListener(InquiryTypeAddActivity.this);
        /*规划用途*/
        rl_inquiry_add_houseuse=findViewById(R.id.rl_inquiry_add_houseuse);
        rl_inquiry_add_houseuse.setOnClickListener(InquiryTypeAddActivity.this);
        /*房产年龄*/
        inquiry_add_houseage=findViewById(R.id.inquiry_add_houseage);
        inquiry_add_houseregion=findViewById(R.id.inquiry_add_houseregion);
        /*房产性质*/
        inquiry_add_housenature=findViewById(R.id.inquiry_add_housenature);
        /*规划用途*/
        home_inquiry_add_houseuse=findViewById(R.id.home_inquiry_add_houseuse);

        /*抵押人国籍、借款人国籍*/
        home_inquiry_add_mortgagercountry_tv=findViewById(R.id.home_inquiry_add_mortgagercountry_tv);
        /*车的填写布局*/
        inquiry_type_add_label_car=findViewById(R.id.inquiry_type_add_label_car);
        /*车龄*/
        rl_inquiry_add_carage=findViewById(R.id.rl_inquiry_add_carage);
        /*车牌区域*/
        rl_inquiry_add_carregion=findViewById(R.id.rl_inquiry_add_carregion);
        rl_inquiry_add_carregion.setOnClickListener(InquiryTypeAddActivity.this);
        /*车龄*/
        inquiry_add_carage=findViewById(R.id.inquiry_add_carage);
        /*车牌区域*/
        inquiry_add_carregion=findViewById(R.id.inquiry_add_carregion);



        /*关键字*/
        rl_inquiry_add_keyword=findViewById(R.id.rl_inquiry_add_keyword);
        rl_inquiry_add_keyword.setOnClickListener(InquiryTypeAddActivity.this);
        /*关键字*/
        home_inquiry_add_keyword=findViewById(R.id.home_inquiry_add_keyword);


        /*服务说明*/
        inquir_type_add_description=findViewById(R.id.inquir_type_add_description);
        inquiry_type_add_prompt=findViewById(R.id.inquiry_type_add_prompt);
        inquir_type_add_submit=findViewById(R.id.inquir_type_add_submit);
        inquir_type_add_submit.setOnClickListener(InquiryTypeAddActivity.this);
        // Hides the rows that do not apply to each kind. For example, credit hides mortgager age,
        // advance amount, previous institution, the car and house sections, and relabels
        // nationality for the borrower. A kind not listed keeps every row visible.
        if (type.equals("roomarrived")){
            rl_inquiry_add_advancejine.setVisibility(View.GONE);
            /*之前的抵押机构*/
            rl_inquiry_add_previousinstitution.setVisibility(View.GONE);

            /*是否有社保*/
            rl_inquiry_add_shebao.setVisibility(View.GONE);
            /*是否有公积金*/
            rl_inquiry_add_gongjijin.setVisibility(View.GONE);
            /*车的填写布局*/
            inquiry_type_add_label_car.setVisibility(View.GONE);

        }else if (type.equals("credit")){
            rl_inquiry_add_mortgagerage.setVisibility(View.GONE);
            rl_inquiry_add_advancejine.setVisibility(View.GONE);
            /*之前的抵押机构*/
            rl_inquiry_add_previousinstitution.setVisibility(View.GONE);
            /*车的填写布局*/
            inquiry_type_add_label_car.setVisibility(View.GONE);
            /*车龄*/
            rl_inquiry_add_carage.setVisibility(View.GONE);
            /*车牌区域*/
            rl_inquiry_add_carregion.setVisibility(View.GONE);
            /*房子的填写布局*/
            inquiry_type_add_label_house.setVisibility(View.GONE);
            // Credit and car inquiries label the nationality row for the borrower. The country
            // picker title and the submit step make the same credit-or-cararrival split.
            home_inquiry_add_mortgagercountry_tv.setText("借款人国籍");
        }else if (type.equals("cararrival")){
            rl_inquiry_add_mortgagerage.setVisibility(View.GONE);
            rl_inquiry_add_advancejine.setVisibility(View.GONE);
            /*之前的抵押机构*/
            rl_inquiry_add_previousinstitution.setVisibility(View.GONE);
            /*是否有社保*/
            rl_inquiry_add_shebao.setVisibility(View.GONE);
            /*是否有公积金*/
            rl_inquiry_add_gongjijin.setVisibility(View.GONE);

            /*房子的填写布局*/
            inquiry_type_add_label_house.setVisibility(View.GONE);
            // Car inquiries keep the car section but drop the house section and the social
            // insurance and housing fund rows.
            home_inquiry_add_mortgagercountry_tv.setText("借款人国籍");
        }else  if (type.equals("advance")){
            /*贷款金额*/
            rl_home_inquiry_add_jine.setVisibility(View.GONE);
            /*还款方式*/
            rl_inquiry_add_repayment.setVisibility(View.GONE);
            /*贷款类型*/
            rl_inquiry_add_loantype.setVisibility(View.GONE);
            /*是否有社保*/
            rl_inquiry_add_shebao.setVisibility(View.GONE);
            /*是否有公积金*/
            rl_inquiry_add_gongjijin.setVisibility(View.GONE);
            /*车的填写布局*/
            inquiry_type_add_label_car.setVisibility(View.GONE);
        }else  if (type.equals("general")){
            /*垫资金额*/
            rl_inquiry_add_advancejine.setVisibility(View.GONE);
            /*还款方式*/
            rl_inquiry_add_repayment.setVisibility(View.GONE);
            /*贷款类型*/
            rl_inquiry_add_loantype.setVisibility(View.GONE);
            /*最高利率*/
            rl_inquiry_add_interestrate.setVisibility(View.GONE);
            /*之前的抵押机构*/
            rl_inquiry_add_previousinstitution.setVisibility(View.GONE);
            /*包括*/
            inquiry_type_add_label_info_all.setVisibility(View.GONE);
            /*车的填写布局*/
            inquiry_type_add_label_car.setVisibility(View.GONE);
            /*房子的填写布局*/
            inquiry_type_add_label_house.setVisibility(View.GONE);
        }
        // 判断进入询价页面类型
        if (type.equals("roomarrived")) { // 房产到投
            productType = "1";
        } else if (type.equals("cararrival")) { // 车到投
            productType = "2";
        } else if (type.equals("credit")) { // 信用贷
            productType = "3";
        } else if (type.equals("advance")) { // 垫资
            productType = "4";
        } else { // 综合询价
            // This branch covers general and any unexpected type alike, so productType always gets
            // one of the five values.
            productType = "0";
        }

    }


    private void getDictionary1() {
            // The request is recreated on each call, tagged with the YES_OR_NO request code that
            // handleResult matches.
            inquiryDictionaryHttp = new InquiryDictionaryHttp(this, RequestCode.InquiryDictionaryHttp_YES_OR_NO);
        inquiryDictionaryHttp.setType("YES_OR_NO");
        inquiryDictionaryHttp.post();
    }
    private void getMinePermission() {
        // One permission request object is reused across keyword taps; each tap posts a new check,
        // and the picker opens only from the reply.
        if(minePermissionHttp == null) {
            minePermissionHttp = new MinePermissionHttp(InquiryTypeAddActivity.this, RequestCode.MinePermissionHttp);
        }
        minePermissionHttp.setPermission("keyword");
        minePermissionHttp.post();

    }
    @Override
    public void onClick(View view) {

        // Every clickable view in the layout and in the three popups sends its click here, so
        // these case labels must stay in step with the ids given to setOnClickListener.
        switch (view.getId()) {
            case R.id.view_header_back_Img:/*返回*/
                finish();
                break;
            case R.id.rl_inquiry_add_gongjijin:/*是否有公积金*/
                // index must be set before getList, because the list's item listener reads it when
                // a row is picked.
                index=2;
                getList();
                break;
            case R.id.rl_inquiry_add_shebao:/*是否有社保*/
                index=1;
                getList();
                break;
            case R.id.rl_inquiry_add_professionalidentity:/*就业身份*/
                Intent intent_id=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_id.putExtra("type","ID_TYPE");
                intent_id.putExtra("title","职业身份");
                // The stored code goes along with the request, so the picker receives the current
                // choice; on a first pick it is an empty string.
                intent_id.putExtra("code",id_type_code);
                startActivityForResult(intent_id,ID_TYPE);
                break;
            case R.id.rl_inquiry_add_creditinformation:/*征信信息*/
                // Credit info, house nature and house use open InquiryDictionary2Activity, while
                // the other single pickers use InquiryDictionaryActivity. Every picker reports
                // back through the extras value and code.
                Intent intent_credit=new Intent(InquiryTypeAddActivity.this,InquiryDictionary2Activity.class);
                intent_credit.putExtra("type","CREDIT_TYPE");
                intent_credit.putExtra("title","征信情况");
                intent_credit.putExtra("code",credit_code);
                startActivityForResult(intent_credit,CREDIT);
                break;
            case R.id.rl_inquiry_add_keyword:/*关键字*/
                // Keywords are gated: the picker only opens after handleResult sees return code
                // 0000 for this permission check.
                getMinePermission();

                break;
            case R.id.rl_inquiry_add_houseuse:/*规划用途*/
                Intent intent_purpose=new Intent(InquiryTypeAddActivity.this,InquiryDictionary2Activity.class);
                intent_purpose.putExtra("type","BUILDING_PURPOSE");
                intent_purpose.putExtra("title","规划用途");
                intent_purpose.putExtra("code",houseuse_code);
                startActivityForResult(intent_purpose,BUILDING_PURPOSE);
                break;
            case R.id.rl_inquiry_add_housenature:/*房产性质*/
                Intent intent_housenature=new Intent(InquiryTypeAddActivity.this,InquiryDictionary2Activity.class);
                intent_housenature.putExtra("type","PROPERTY_TYPE");
                intent_housenature.putExtra("title","房产性质");
                intent_housenature.putExtra("code",housenature_code);
                startActivityForResult(intent_housenature,PROPERTY_TYPE);
                break;
            case R.id.rl_inquiry_add_houseregion:/*房产区域*/
                Intent intent_houseregion=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_houseregion.putExtra("type","BUILDING_REGION");
                intent_houseregion.putExtra("title","房产区域");
                intent_houseregion.putExtra("code",houseregion_code);
                startActivityForResult(intent_houseregion,BUILDING_REGION);

                break;
            case R.id.rl_inquiry_add_carregion:/*车辆区域*/
                Intent intent_carregion=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_carregion.putExtra("type","VEHICLE_REGION");
                intent_carregion.putExtra("title","车牌区域");
                intent_carregion.putExtra("code",carregion_code);
                startActivityForResult(intent_carregion,VEHICLE_REGION);
                break;

            case R.id.inquir_type_add_submit:
                // Advance inquiries must have an advance amount, and every other kind must have a
                // loan amount. An empty required field stops submission with a toast before
                // anything is posted.
                if (!type.equals("advance")){
                    if (inquiry_add_jine.getText().toString().equals("")
                            | inquiry_add_jine.getText().toString().equals("")){
                        ToastUtils.getInstance(InquiryTypeAddActivity.this).show("请输入借款金额!");
                        return;}}
                else  if (type.equals("advance")){
                    if (inquiry_add_advancejine.getText().toString().equals("")
                            | inquiry_add_advancejine.getText().toString().equals("")){
                        ToastUtils.getInstance(InquiryTypeAddActivity.this).show("请输入垫资金额!");
                        return;}
                }
                // The loan period is required for every kind; it is checked through the stored
                // code, not the visible text.
                if (qixian_code == null || qixian_code.equals("")){
                    ToastUtils.getInstance(InquiryTypeAddActivity.this).show("请填写贷款期限!");
                    return;
                }
                // The loading dialog shown here is dismissed in handleResult when the submit reply
                // arrives, whatever its return code.
                loding.showloading();
                // The request object is created on the first submit and reused on later ones, so
                // each setter below overwrites the previous attempt's value.
                if(inquiryAddTypeHttp == null){
                    inquiryAddTypeHttp = new InquiryAddTypeHttp(InquiryTypeAddActivity.this,RequestCode.InquiryAddTypeHttp);
                }
                // Every field is copied whatever the layout hides, so a hidden row contributes its
                // empty text or its empty initial code.
                inquiryAddTypeHttp.setProductType(productType);
                if (type.equals("advance")){
                    // Price comes from the advance field for advance inquiries and from the loan
                    // field otherwise. For example, type advance with 50 typed in the advance
                    // field posts price 50.
                    inquiryAddTypeHttp.setPrice(inquiry_add_advancejine.getText().toString());
                }else {
                    inquiryAddTypeHttp.setPrice(inquiry_add_jine.getText().toString());
                }
                inquiryAddTypeHttp.setPeriod(qixian_code);
                inquiryAddTypeHttp.setAge(inquiry_add_borrowerage.getText().toString());
                inquiryAddTypeHttp.setInsurance(shebaoCode);
                inquiryAddTypeHttp.setGjj(gongjijinCode);
                inquiryAddTypeHttp.setIdType(id_type_code);
                inquiryAddTypeHttp.setProperty(housenature_code);
                inquiryAddTypeHttp.setCredit(credit_code);
                inquiryAddTypeHttp.setReturnType(repayment_code);
                inquiryAddTypeHttp.setDescription(inquir_type_add_description.getText().toString());
                inquiryAddTypeHttp.setTags(keyword_code);
                inquiryAddTypeHttp.setMortgagorAge(inquiry_add_mortgagerage.getText().toString());
                inquiryAddTypeHttp.setMaxRate(inquiry_add_interestrate.getText().toString());
                inquiryAddTypeHttp.setLoanType(loantype_code);
                inquiryAddTypeHttp.setBuildingAge(inquiry_add_houseage.getText().toString());
                inquiryAddTypeHttp.setBuildingRegion(houseregion_code);
                inquiryAddTypeHttp.setBuildingPurpose(houseuse_code);
                inquiryAddTypeHttp.setOriginMortgageOrg(home_inquiry_add_previousinstitution.getText().toString());
                // The same stored nationality code goes to setNationality for credit and car
                // inquiries, and to setMortgagorNationality for every other kind.
                if (type.equals("credit")||type.equals("cararrival")){/*借款人国籍*/
                    inquiryAddTypeHttp.setNationality(mortgagercountry_code);
                }else {/*抵押人国籍*/
                    inquiryAddTypeHttp.setMortgagorNationality(mortgagercountry_code);
                }
                inquiryAddTypeHttp.setVehicleAge(inquiry_add_carage.getText().toString());
                inquiryAddTypeHttp.setVehicleRegion(carregion_code);
                inquiryAddTypeHttp.post();
                break;
            case R.id.rl_inquiry_add_loantype:/*贷款类型*/
                Intent intent_loantype=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                // Each product has its own loan type list. For advance and general this row is
                // hidden in initView, and for any other type no type extra is added.
                if(type.equals("roomarrived")){
                    intent_loantype.putExtra("type","BUILDING_LOAN_TYPE");
                } else if (type.equals("credit")){
                    intent_loantype.putExtra("type","CREDIT_LOAN_TYPE");
                } else if (type.equals("cararrival")){
                    intent_loantype.putExtra("type","VEHICLE_LOAN_TYPE");
            }
                intent_loantype.putExtra("title","贷款类型");
                intent_loantype.putExtra("code",loantype_code);
                startActivityForResult(intent_loantype,LOANTYPE);
                break;
            case R.id.rl_inquiry_add_repayment:/*还款方式*/
                Intent intent_repayment=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_repayment.putExtra("type","RETURN_TYPE");
                intent_repayment.putExtra("title","还款方式");
                intent_repayment.putExtra("code",repayment_code);
                startActivityForResult(intent_repayment,RETURN_TYPE);
                break;
            case R.id.rl_inquiry_add_deadline:/*借款期限*/
                Intent intent_qixian=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_qixian.putExtra("type","PERIOD");
                intent_qixian.putExtra("title","借款期限");
                intent_qixian.putExtra("code",qixian_code);
                startActivityForResult(intent_qixian,PERIOD);
                break;
            case R.id.rl_inquiry_add_mortgagercountry:/*抵押人国籍*/
                Intent intent_country=new Intent(InquiryTypeAddActivity.this,InquiryDictionaryActivity.class);
                intent_country.putExtra("type","COUNTRY");
                // The title follows the same borrower-or-mortgagor split used at submit; the
                // dictionary type is COUNTRY either way.
                if( type.equals("credit")||type.equals("cararrival")){/*借款人国籍*/
                intent_country.putExtra("title","借款人国籍");
                }else {
                intent_country.putExtra("title","抵押人国籍");

                }
                intent_country.putExtra("code",mortgagercountry_code);
                startActivityForResult(intent_country,MORTGAGERCONTRY);
                break;
            case R.id.pop_cancle_learnmore:// 了解更多弹窗取消
                disPop();
            break;
            case R.id.pop_confirm_learnmore:// 了解更多弹窗确认，打开顾问特权页面
                // User details are read at tap time and placed as query parameters in the
                // privilege page URL, which is handed to MineWebActivity.
                memberName=SpUtils.getInstance(this).getMemberName();
                roleName=SpUtils.getInstance(this).getRoleName();
                userId=SpUtils.getInstance(this).getUserId();
                Intent intent=new Intent(InquiryTypeAddActivity.this, MineWebActivity.class);
                intent.putExtra("loadUrl", AppConstants.BASE_URL + "front/r8countselorIos/adviser-privilege.jsp?"
                        +"userId="+userId+"&&fromType=App&&loginKey="+memberName
                        +"&&roleName="+roleName);
                startActivity(intent);
                // The popups are dismissed after the web page is launched, so returning to this
                // screen shows the form again.
                disPop();
                break;
            case R.id.item_popupwindows_camera:// 照相
                disPop();
                // The capture result comes back to onActivityResult, whose camera branch reads the
                // image location from AppConstants.mImageCaptureUri rather than from the returned
                // intent.
                FileUtil.photoGraph(InquiryTypeAddActivity.this);
                break;

            // pop2's cancel view reuses this same id, so this case serves both sheets; disPop
            // dismisses all three popups.
            case R.id.item_popupwindows_cancel:// 取消
                disPop();
                break;
            case R.id.item_popupwindows_Photo:// 相册
                disPop();
                // The picked image returns under CommonUtils.REQUEST_PICK_PICTURE and is handled
                // in the first branch of onActivityResult.
                CommonUtils.startPickPictureActivity(InquiryTypeAddActivity.this);
                break;
        }
    }

    /**
     * Wires the photo grid: every tap hides the soft keyboard, and only the add cell opens the
     * source chooser.
     */
    public void initPhotoGridListener() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> view, View v, int i, long l) {

                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0); // 关闭输入法
                // Only the position equal to the count of selected pictures opens the chooser.
                // With two pictures, position 2 does so, and positions 0 and 1 do nothing here.
                if (i == Bimp.tempSelectBitmap.size()) {
                    if (pop != null) {
                        pop.showAtLocation(inquiry_type_add, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the yes/no list on every call and reattaches the item listener,
     * so each pick is read against the index set just before.
     */
    private void getList() {
        inquiryAddPopAdapter = new InquiryAddPopAdapter(InquiryTypeAddActivity.this, DictionaryList_YES_OR_NO);
        inquiry_add_list.setAdapter(inquiryAddPopAdapter);
        inquiryAddPopAdapter.notifyDataSetChanged();
        // Shown at the bottom of the root layout; the sheet is sized MATCH_PARENT in InitPoPView2.
        pop2.showAtLocation(inquiry_type_add, Gravity.BOTTOM, 0, 0);
        initListener();
    }
    private void initListener() {
        /**
         * 选择是否有社保/公积金
         */
        inquiry_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the displayed
                // text and the stored code come from one bean.
                if (index == 1){
                    inquiry_add_shebao.setText(DictionaryList_YES_OR_NO.get(position).getValue());
                    shebaoCode = DictionaryList_YES_OR_NO.get(position).getCode();

                }else if(index == 2) {
                    inquiry_add_gongjijin.setText(DictionaryList_YES_OR_NO.get(position).getValue());
                    gongjijinCode = DictionaryList_YES_OR_NO.get(position).getCode();
                }
                // disPop closes every popup, not just pop2, after the pick is stored.
                disPop();
            }
        });
    }

    /**
     * 刷新最新的图片到adapter
     */
    public static void refreshPhotoGrid() {
        // The static field is null once onDestroy has cleared it, so a late refresh after this
        // screen is gone does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each popup is null-checked, so this can be called before all three are built; dismissing a
     * hidden popup has no visible effect.
     */
    public void disPop() {
        if (pop != null)
            pop.dismiss();
        if (pop2 != null)
            pop2.dismiss();
        if (pop3 != null)
            pop3.dismiss();
    }

    /**
     * Builds pop2 around pop_inquiry_add. Its list gets an adapter only in getList, and its cancel
     * view reuses the id item_popupwindows_cancel, so onClick handles it like the photo chooser's
     * cancel.
     */
    public void InitPoPView2() {
        pop2 = new PopupWindow(InquiryTypeAddActivity.this);

        View view = getLayoutInflater().inflate(R.layout.pop_inquiry_add,
                null);
        pop_cancle=view.findViewById(R.id.item_popupwindows_cancel);
        inquiry_add_list=view.findViewById(R.id.inquiry_add_list);
        // The list is drawn without dividers between the yes/no rows.
        inquiry_add_list.setDividerHeight(0);
        if (pop_cancle != null) {
            pop_cancle.setOnClickListener(InquiryTypeAddActivity.this);
        }
        pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, with setOutsideTouchable, a touch outside the
        // content can dismiss the window.
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true); // 显示成功后，用户再次点击返回键无响应
        pop2.setOutsideTouchable(true); // 当用户触摸popwindow外时关闭
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds the photo chooser: the video option is hidden, and the camera, album and cancel views
     * all route their clicks to onClick.
     */
    public void InitPoPView() {
        pop = new PopupWindow(InquiryTypeAddActivity.this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);
        cancle = view.findViewById(R.id.item_popupwindows_cancel);
        paizhao = view.findViewById(R.id.item_popupwindows_camera);
        xiangce = view.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_shipin = view
                .findViewById(R.id.item_popupwindows_shipin);
        // Only still pictures are offered here, so the video entry of the shared item_popupwindows
        // layout is removed from view.
        item_popupwindows_shipin.setVisibility(View.GONE);
        paizhao.setVisibility(View.VISIBLE);
        cancle.setOnClickListener(InquiryTypeAddActivity.this);
        paizhao.setOnClickListener(InquiryTypeAddActivity.this);
        xiangce.setOnClickListener(InquiryTypeAddActivity.this);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true); // 显示成功后，用户再次点击返回键无响应
        pop.setOutsideTouchable(true); // 当用户触摸popwindow外时关闭
        pop.setContentView(view);
        // 弹窗需要输入法
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 软键盘不会挡着pop窗口显示
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    /**
     * Builds the learn-more dialog. With clipping disabled and MATCH_PARENT size, the window may
     * extend past the normal screen bounds.
     */
    private void InitPoPView3() {
        pop3 = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_mine_learnmore, null);
        pop_cancle_learnmore = view.findViewById(R.id.pop_cancle_learnmore);
        pop_confirm_learnmore =  view.findViewById(R.id.pop_confirm_learnmore);
        pop_cancle_learnmore.setOnClickListener(InquiryTypeAddActivity.this);
        pop_confirm_learnmore.setOnClickListener(InquiryTypeAddActivity.this);
        pop3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop3.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop3.setClippingEnabled(false);
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setFocusable(true); // 显示成功后，用户再次点击返回键无响应
        pop3.setOutsideTouchable(true); // 当用户触摸popwindow外时关闭
        pop3.setBackgroundDrawable(new BitmapDrawable());
        pop3.setContentView(view);
        pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Dispatches HTTP replies by request code string; a reply with any other code is ignored.
     */
    @Override
    public void handleResult(String result, String requestCode) {
     if (requestCode.equals(RequestCode.InquiryDictionaryHttp_YES_OR_NO)) {
         Log.e("TCVideoPreviewActivity", "handleResult: 111"+result);

         // parseData never returns null, so after this the list is at least empty. The loading
         // dialog started in onCreate ends here.
         DictionaryList_YES_OR_NO = parseData(result);
         loding.dismiss();
        } else  if (requestCode.equals(RequestCode.InquiryAddTypeHttp)) {
            Log.e("TCVideoPreviewActivity", "handleResult: 222"+result);
            // Only return code 0000 leads to the match page, carrying the key of the returned
            // assist object as the string extra assistKey. Other codes end with the loading dialog
            // dismissed and no message.
            AdvisoryAddBean bean = GsonUtils.jsonToBean(result, AdvisoryAddBean.class);
            if (bean.getReturnCode().equals("0000")){
                Intent intent=new Intent(InquiryTypeAddActivity.this,InquiryMatchActivity.class);
                intent.putExtra("assistKey", String.valueOf(bean.getReturnData().getAssist().getKey()));
                startActivity(intent);
            }
         loding.dismiss();
     } else  if (requestCode.equals(RequestCode.MinePermissionHttp)) {
         Log.e("MzPushMessageReceiver", "handleResult:MinePermissionHttp "+result);
         BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
            // A 0000 reply opens the multi-select keyword picker with the current codes, XXX3
            // shows the learn-more dialog, and any other code leaves the screen unchanged.
            if (bean.getReturnCode().equals("0000")){
                Intent intent_keyword=new Intent(InquiryTypeAddActivity.this,InquiryManyDictionaryActivity.class);
                intent_keyword.putExtra("type","ORG_ADVANTAGE");
                intent_keyword.putExtra("title","关键字");
                intent_keyword.putExtra("code",keyword_code);
                startActivityForResult(intent_keyword,MATCHING_KEYWORD);
            }else  if (bean.getReturnCode().equals("XXX3")){
                pop3.showAtLocation(inquiry_type_add, Gravity.CENTER, 0, 0);
            }
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture branches are tested before any resultCode check, so a cancelled album pick
        // also enters this branch.
        if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {// 相册
            try {
                // After a cancelled pick the intent is normally null, so this line throws. The
                // catch then stays silent because its toast shows only for RESULT_OK.
                Uri uri1 = data.getData();
                // The content URI is turned into a file path by CirclePublishActivity.Cotenttofile
                // and wrapped again as a file URI before FileUtil.inquiry records the picture.
                Uri uri = Uri.parse("file://" + CirclePublishActivity.Cotenttofile(InquiryTypeAddActivity.this, uri1));
                FileUtil.inquiry(this,uri);
                // The grid is refreshed only after FileUtil.inquiry has added the picture, so the
                // new thumbnail and the moved add cell appear together.
                refreshPhotoGrid();
            } catch (Exception e) {
                if (resultCode == RESULT_OK) {
                    ToastUtils.getInstance(InquiryTypeAddActivity.this).show("此图片已损坏或无缩略图");
                }
                L.e(e);
            }
        } else if (requestCode == 5) {// 相机
            // The camera branch requires RESULT_OK, so backing out of the camera leaves the grid
            // unchanged.
            if (resultCode == RESULT_OK) {
                try {
                    FileUtil.inquiry(this,AppConstants.mImageCaptureUri);
                    refreshPhotoGrid();
                    Log.e("TCVideoPreviewActivity", "onActivityResult: aaa"+AppConstants.mImageCaptureUri);
                } catch (Exception e) {
                    ToastUtils.getInstance(InquiryTypeAddActivity.this).show("此图片已损坏或无缩略图");
                    e.printStackTrace();
                }
            }
        }
        else if (resultCode == RESULT_OK && requestCode == PERIOD) {
            qixian_value=data.getStringExtra("value");
            qixian_code=data.getStringExtra("code");
            inquiry_add_qixian.setText(qixian_value);
        }
        else if (resultCode == RESULT_OK && requestCode == RETURN_TYPE) {
            repayment_value=data.getStringExtra("value");
            repayment_code=data.getStringExtra("code");
            home_inquiry_add_repayment.setText(repayment_value);
        }
        else if (resultCode == RESULT_OK && requestCode == LOANTYPE) {
            loantype_value=data.getStringExtra("value");
            loantype_code=data.getStringExtra("code");
            home_inquiry_add_loantype.setText(loantype_value);
        }
        else if (resultCode == RESULT_OK && requestCode == MORTGAGERCONTRY) {/*抵押人国籍*/
            mortgagercountry_value=data.getStringExtra("value");
            mortgagercountry_code=data.getStringExtra("code");
            home_inquiry_add_mortgagercountry.setText(mortgagercountry_value);
        }
        else if (resultCode == RESULT_OK && requestCode == ID_TYPE) {/*就业身份*/
            id_type_value=data.getStringExtra("value");
            id_type_code=data.getStringExtra("code");
            inquiry_add_professionalidentity.setText(id_type_value);
        }
        else if (resultCode == RESULT_OK && requestCode == CREDIT) {/*征信情况*/
            credit_value=data.getStringExtra("value");
            credit_code=data.getStringExtra("code");
            inquiry_add_creditinformation.setText(credit_value);
        }
        else if (resultCode == RESULT_OK && requestCode == PROPERTY_TYPE) {/*房产性质*/
            housenature_value=data.getStringExtra("value");
            housenature_code=data.getStringExtra("code");
            inquiry_add_housenature.setText(housenature_value);
        }
        else if (resultCode == RESULT_OK && requestCode == BUILDING_PURPOSE) {/*规划用途*/
            houseuse_value=data.getStringExtra("value");
            houseuse_code=data.getStringExtra("code");
            home_inquiry_add_houseuse.setText(houseuse_value);
        }
        else if (resultCode == RESULT_OK && requestCode == VEHICLE_REGION) {/*车牌区域*/
            carregion_calue=data.getStringExtra("value");
            carregion_code=data.getStringExtra("code");
            inquiry_add_carregion.setText(carregion_calue);
        }
        else if (resultCode == RESULT_OK && requestCode == BUILDING_REGION) {/*房产区域*/
            houseregion_value=data.getStringExtra("value");
            houseregion_code=data.getStringExtra("code");
            inquiry_add_houseregion.setText(houseregion_value);
        }
        else if (resultCode == RESULT_OK && requestCode == MATCHING_KEYWORD) {/*关键字*/
            keyword_value=data.getStringExtra("value");
            keyword_code=data.getStringExtra("code");
            // The row shows the fixed text 已填写 whenever any keyword value came back, rather than
            // the values themselves; an empty or missing value blanks the row.
            if (keyword_value==null||keyword_value.equals("")){
                home_inquiry_add_keyword.setText("");
            }else {
                home_inquiry_add_keyword.setText("已填写");

            }
        }
    }

    /** 解析json格式数据，返回ArrayList<目标数据> 适用于数组套对象的格式 */

    public  ArrayList<InquiryDictionaryBean> parseData(String result) {
        // Expects a top-level JSON array and maps each element with Gson. A non-array body, or an
        // element that is not an object, is caught and the items read so far are returned. For
        // example, [{...},7,{...}] yields one bean, because optJSONObject(1) gives null and the
        // toString call throws.
        ArrayList<InquiryDictionaryBean> dataList = new ArrayList<InquiryDictionaryBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            InquiryDictionaryBean jsonBean;
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                 jsonBean = gson.fromJson(jsonArray.optJSONObject(i).toString(), InquiryDictionaryBean.class);
                dataList.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Releases the submit, dictionary and permission HTTP helpers and clears the submit and
     * permission references. Their lazy creation then builds fresh ones if needed. The static
     * adapter is cleared when it still belongs to this screen.
     */
    @Override
    protected void onDestroy() {
        // Each helper is destroyed and then nulled, so a later lazy check in onClick or
        // getMinePermission would build a new one.
        super.onDestroy();
        if(inquiryAddTypeHttp != null) {
            inquiryAddTypeHttp.destroyHttp();
            inquiryAddTypeHttp = null;
        }
        if(inquiryDictionaryHttp != null) {
            inquiryDictionaryHttp.destroyHttp();
            inquiryDictionaryHttp = null;
        }
        if(minePermissionHttp != null) {
            minePermissionHttp.destroyHttp();
            minePermissionHttp = null;
        }
        // A newer instance's onCreate may already have placed its own adapter in the static field,
        // so the field is cleared only when this screen's grid still uses it.
        if (noScrollgridview != null && noScrollgridview.getAdapter() == adapter) {
            adapter = null;
        }
    }
}
