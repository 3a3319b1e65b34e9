/*
 * Shows the introduction screen for a club or group: who runs it, its member and course counts, a
 * résumé and a list of entries. onCreate reads the intent extras, inflates a header layout that it
 * attaches to the ListView, shows a loading dialog and posts the request. handleResult parses the
 * returned JSON into a bean and hands it to detalData, which fills the header and sets the list
 * adapter. The label prefix chosen in initData must exist before detalData builds the member line.
 * onDestroy tears down the request object and the dialog.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.GroupInfoRecyClerAdapter;
import com.talranix.xindai.bean.GroupIntroudceBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.GroupIntroudceHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupIntroudceActivity extends Activity implements IResultHandler, View.OnClickListener{

    private ImageView backImg;
    private TextView titleTx;

    private ListView activity_group_info_Recylerview;

    private ImageView introduceImg;
    private TextView introduceName;

    private TextView introduceMessage;

    private TextView activity_group_jianjieTx;

    private TextView activity_group_jianjieTxshow;

    private TextView activity_group_jianjieshowTx;

    /**
     * Sent with the request. initData sets it to an empty string when the extra is missing or
     * empty, but leaves it null when the intent has no extras at all.
     */
    private String clubResponsibleId;

    private String clubGoogGroupId;

    /**
     * The value "buluo" picks the tribe-member label, and any other non-empty value picks the
     * group-member label.
     */
    private String type = "";

    private GroupIntroudceHttp mGroupIntroudceHttp;

    private DialogLoading mDialogLoading;

    private GroupIntroudceBean mGroupIntroudceBean;

    private GroupInfoRecyClerAdapter mGroupInfoRecyClerAdapter;

    private View headerView;

    private View activity_group_buttom;

    /**
     * Prefix of the member-count line. It stays empty when the intent carries no type extra, so
     * the line then begins with a space.
     */
    private String showTx = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_introudce);

        StatusBarUtil.setColor(this,Color.parseColor("#d60000"), 0);

        // Inflated without a parent because it becomes a ListView header. detalData toggles the
        // bottom view inside it depending on whether the list has entries.
        headerView = LayoutInflater.from(GroupIntroudceActivity.this).inflate(R.layout.activity_group_introudce_head,null);

        activity_group_buttom = headerView.findViewById(R.id.activity_group_buttom);

        // Runs before the request so the ids and the label are set by the time requestData and
        // detalData read them.
        initData();

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("简介");

        activity_group_jianjieTxshow= (TextView)headerView.findViewById(R.id.activity_group_jianjieTxshow) ;
        activity_group_info_Recylerview = (ListView) findViewById(R.id.activity_group_info_Recylerview);

        introduceImg = (ImageView) headerView.findViewById(R.id.activity_group_introduce_img);
        introduceName = (TextView) headerView.findViewById(R.id.activity_group_introduce_name);
        introduceMessage = (TextView) headerView.findViewById(R.id.activity_group_introduce_message);
        activity_group_jianjieTx = (TextView) headerView.findViewById(R.id.activity_group_jianjieTx);
        activity_group_jianjieshowTx = (TextView) headerView.findViewById(R.id.activity_group_jianjieshowTx);
        // Added here, before detalData calls setAdapter, which is the order older ListView
        // versions require for header views.
        activity_group_info_Recylerview.addHeaderView(headerView);

        mDialogLoading = new DialogLoading(this);
        // The dialog stays up until handleResult dismisses it. That happens for every result,
        // whatever its request code or content.
        mDialogLoading.showloading();
        requestData();
    }

    public void initData(){
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if (bundle.getString("clubResponsibleId") != null && !bundle.getString("clubResponsibleId").equals("")){
                clubResponsibleId = bundle.getString("clubResponsibleId");
            }else{
                clubResponsibleId = "";
            }
            if (bundle.getString("clubGoogGroupId") != null && !bundle.getString("clubGoogGroupId").equals("")){
                clubGoogGroupId = bundle.getString("clubGoogGroupId");
            }else{
                clubGoogGroupId = "";
            }
            if (bundle.getString("type") != null && !bundle.getString("type").equals("")){
                type = bundle.getString("type");
                if (type.equals("buluo")){
                    showTx = "部落成员：";
                }else {
                    showTx = "群成员：";
                }
            }else{
                type = "";
            }
        }
    }
    /**
     * 请求数据**/
    public void requestData(){
        // Created once and reused, so repeated calls only refresh the two ids and post again.
        if (mGroupIntroudceHttp == null){
            mGroupIntroudceHttp = new GroupIntroudceHttp(this, RequestCode.GroupIntroudceHttp);
        }
        mGroupIntroudceHttp.setClubResponsibleId(clubResponsibleId);
        mGroupIntroudceHttp.setClubGoogGroupId(clubGoogGroupId);
        mGroupIntroudceHttp.post();
    }


    @Override
    public void handleResult(String s, String requestCode) {
        if (requestCode.equals(RequestCode.GroupIntroudceHttp)){
            // A null or empty body, or a null bean from GsonUtils, leaves the screen as inflated,
            // with no data filled in.
            if (s != null && !s.equals("")){

                mGroupIntroudceBean = GsonUtils.jsonToBean(s, GroupIntroudceBean.class);
                if (mGroupIntroudceBean != null){

                    detalData();
                }
            }

        }
        if (mDialogLoading != null && mDialogLoading.isshow()){
            mDialogLoading.dismiss();
        }
    }
    /**
     * 数据展示*/
    public void detalData(){

        // Only return code "0000" with a data object fills the views; any other code leaves them
        // untouched.
        if (mGroupIntroudceBean.getReturnCode().equals("0000") && mGroupIntroudceBean.getReturnData() != null ){
            GroupIntroudceBean.GroupIntroudceReturnDataBean dataBean = mGroupIntroudceBean.getReturnData();
            //头像
            if (dataBean.getClubResponsiblePic() != null && !dataBean.getClubResponsiblePic().equals("")){
                // The bean holds a path relative to IMAGE_URL. Glide shows default_img while
                // loading and on failure, and applies 3-pixel rounded corners with a 3-pixel
                // margin.
                String url = AppConstants.IMAGE_URL + dataBean.getClubResponsiblePic();
                Glide.with(this)
                        .load(url)
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .bitmapTransform(new RoundedCornersTransformation(this, 3, 3, RoundedCornersTransformation.CornerType.ALL))
                        .into(introduceImg);
            }

            //姓名
            if (dataBean.getClubResponsible() != null && !dataBean.getClubResponsible().equals("")){
                introduceName.setText(dataBean.getClubResponsible());
            }

            //成员数
            introduceMessage.setText(showTx +" " + dataBean.getMemberNum()+"人");
            //课程数量
            if (dataBean.getCourseNum() != null && !dataBean.getCourseNum().equals("") && !dataBean.getCourseNum().equals("0")){
                introduceMessage.setText(showTx +" " + dataBean.getMemberNum()+"人" +"        课程数： " + dataBean.getCourseNum());
            }

            //简介
            if (dataBean.getClubResponsibleResume() != null && !dataBean.getClubResponsibleResume().equals("")){
                // The résumé text goes into activity_group_jianjieTx, while
                // activity_group_jianjieTxshow is shown or hidden depending on whether a résumé
                // exists.
                activity_group_jianjieTxshow.setVisibility(View.VISIBLE);
                activity_group_jianjieTx.setText(dataBean.getClubResponsibleResume());
            }else{
                activity_group_jianjieTxshow.setVisibility(View.GONE);
            }
            if (dataBean.getIntroList() !=null && dataBean.getIntroList().size() > 0){
                // The bottom header view appears only when the intro list is null or empty.
                activity_group_buttom.setVisibility(View.GONE);
            }else{
                activity_group_buttom.setVisibility(View.VISIBLE);
            }
            // The adapter is built once, with the list from the first successful response.
            if (mGroupInfoRecyClerAdapter == null){
                mGroupInfoRecyClerAdapter = new GroupInfoRecyClerAdapter(dataBean.getIntroList());
                activity_group_info_Recylerview.setAdapter(mGroupInfoRecyClerAdapter);
            }

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img://返回
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the request and dismisses the dialog. The later nulling of the adapter and
        // the bean only drops references.
        if (mGroupIntroudceHttp != null){
            mGroupIntroudceHttp.destroyHttp();
            mGroupIntroudceHttp = null;
        }
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (mGroupInfoRecyClerAdapter != null){
            mGroupInfoRecyClerAdapter = null;
        }
        if (mGroupIntroudceBean != null){
            mGroupIntroudceBean = null;
        }
    }
}
