/*
 * Collects a free-text question with optional photos, posts the text and opens the match screen on
 * success. onCreate builds the views, resets the shared photo lists and attaches the photo grid
 * adapter. Tapping the grid's add cell shows a full-screen popup whose camera and album buttons
 * launch other activities. Their results come back in onActivityResult, which passes the image to
 * FileUtil and refreshes the grid through the static adapter. Submit checks the text, shows the
 * loading dialog and posts through AdvisoryAddHttp; the reply arrives in handleResult, which on
 * code "0000" starts AdvisoryMatchActivity with the returned key.
 */
package com.talranix.xindai.activity.newhome.advisory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.quanzi.CirclePublishActivity;
import com.talranix.xindai.adapter.newhome.inquiry.InquiryAddPotoAdapter;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryAddBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newhome.advisory.AdvisoryAddHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.quanzi.Bimp;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;

//信息录入
public class AdvisoryAddActivity extends Activity implements IResultHandler,View.OnClickListener {
    private ImageView back;
    private TextView title;
    private LinearLayout inquiry_type_add_label_car,inquiry_type_add_label_house;
    private LinearLayout inquiry_type_add_label_info_all;
    private TextView view_header_rightTx;
    private LinearLayout inquiry_type_add,inquiry_type_add_prompt;
    private EditText inquir_type_add_description;
    /**
     * Read from the "type" Intent extra in initView; it stays null if the caller did not supply
     * that extra.
     */
    private String type="";
    private TextView inquir_type_add_submit;
    private AdvisoryAddHttp advisoryAddHttp;
    private TextView inquiry_add_qixian,inquir_list_empty;
    private TextView inquir_list_experience,inquiry_list_tv;
    private MultiGridView noScrollgridview;
    /**
     * Static so the static refreshPhotoGrid() can reach it. It holds the adapter from the most recently created
     * instance until that instance is destroyed.
     */
    private static InquiryAddPotoAdapter adapter;
    private DialogLoading loding;
    /**
     * Stays null until InitPoPView runs, which is why the grid listener and disPop check it before
     * use.
     */
    private PopupWindow pop=null;
    private TextView cancle,paizhao,xiangce;
    private LinearLayout item_popupwindows_shipin;
    private LinearLayout home_inquiry_ll;
    private EditText home_inquiry_add_jine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_type_add);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loding = new DialogLoading(this);
        initView();
    }

    private void initView() {
        back= (ImageView) findViewById(R.id.view_header_back_Img);
        title= (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx= (TextView) findViewById(R.id.view_header_rightTx);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("填写资料");
        // getStringExtra returns null when the extra is absent, so type can be null rather than
        // the empty default.
        type=getIntent().getStringExtra("type");
        noScrollgridview = (MultiGridView) findViewById(R.id.mengxs_photos_gridView);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both shared static lists are cleared before the adapter is built, so the add-cell test
        // in initPhotoGridListener sees a size of 0 and position 0 opens the popup.
        Bimp.tempSelectBitmap.clear();
        FileUtil.photoaslist.clear();
        // Overwrites the static field, so refreshPhotoGrid now targets this screen's grid even if
        // an older instance still exists.
        adapter = new InquiryAddPotoAdapter(this);
        noScrollgridview.setAdapter(adapter);
        initPhotoGridListener();
        // The popup must exist before the grid can be tapped, otherwise showAtLocation is skipped
        // and the tap does nothing.
        InitPoPView();
        inquiry_type_add= (LinearLayout) findViewById(R.id.inquiry_type_add);
        inquir_type_add_description= (EditText) findViewById(R.id.inquir_type_add_description);
        inquiry_type_add_prompt= (LinearLayout) findViewById(R.id.inquiry_type_add_prompt);
        inquir_type_add_submit= (TextView) findViewById(R.id.inquir_type_add_submit);
        inquir_type_add_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.inquir_type_add_submit:
                // Both the empty string and the placeholder text "请填写" count as no input; for
                // example, "" shows the toast and no request is sent.
                if(!inquir_type_add_description.getText().toString().equals("")&&!inquir_type_add_description.getText().toString().equals("请填写")){
                    // The loading dialog is dismissed only in handleResult, so it stays up until a
                    // reply with the matching tag arrives.
                    loding.showloading();
                    getAdvisoryAddHttp();
                }else{
                    ToastUtils.getInstance(AdvisoryAddActivity.this).show("请先描述要咨询的问题!");
                }
                break;
            case R.id.item_popupwindows_cancel:
                disPop();
                break;
            case R.id.item_popupwindows_camera:
                disPop();
                // Each popup button closes the popup before launching another activity, so it is
                // not still showing when the user comes back.
                FileUtil.photoGraph(AdvisoryAddActivity.this);
                break;
            case R.id.item_popupwindows_Photo:
                disPop();
                CommonUtils.startPickPictureActivity(AdvisoryAddActivity.this);
                break;
        }
    }

    private void getAdvisoryAddHttp() {
        // The request object is created once and reused for later submits; only its content is
        // reset each time.
        if(advisoryAddHttp==null){
            // The activity is passed as the result handler, and the same RequestCode tag is what
            // handleResult checks for.
            advisoryAddHttp=new AdvisoryAddHttp(AdvisoryAddActivity.this,RequestCode.AdvisoryAddHttp);
        }
        advisoryAddHttp.setContent(inquir_type_add_description.getText().toString());
        advisoryAddHttp.post();
    }
    public void initPhotoGridListener() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
                // Only the cell whose position equals the number of selected bitmaps opens the
                // picker; with two photos selected, position 2 opens it and positions 0 and 1 do
                // nothing.
                if (position == Bimp.tempSelectBitmap.size()) {
                    if(pop!=null){
                        pop.showAtLocation(inquiry_type_add,
                                Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
    }
    /**
     * Static so it can be called without an instance; it does nothing after onDestroy has cleared
     * the adapter.
     */
    public static void refreshPhotoGrid() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    public void disPop(){
        if(pop!=null){
            pop.dismiss();
        }
    }
    public void InitPoPView(){
        pop = new PopupWindow(this);
        final View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        cancle=view.findViewById(R.id.item_popupwindows_cancel);
        paizhao=view.findViewById(R.id.item_popupwindows_camera);
        xiangce=view.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_shipin=view.findViewById(R.id.item_popupwindows_shipin);
        // Only photo options are offered here: the video row is hidden and the camera row is
        // forced visible.
        item_popupwindows_shipin.setVisibility(View.GONE);
        paizhao.setVisibility(View.VISIBLE);
        cancle.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Giving the popup a background together with outside-touchable and focusable lets a touch
        // outside or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    @Override
    public void handleResult(String result, String tag) {
        // 结果处理
        if(tag.equals(RequestCode.AdvisoryAddHttp)){
            Log.e("TCVideoPreviewActivity", "handleResult: 111"+result);
            // Dismissed before parsing, so a failed or unparsable reply still removes the loading
            // dialog.
            if(loding!=null){loding.dismiss();}
            AdvisoryAddBean addBean= GsonUtils.jsonToBean(result,AdvisoryAddBean.class);
            // Any other return code, or a null bean from parsing, leaves the user on this screen
            // with no message.
            if(addBean!=null&&"0000".equals(addBean.getReturnCode())){
                Intent intent=new Intent(AdvisoryAddActivity.this,AdvisoryMatchActivity.class);
                // The numeric key is converted to a String because AdvisoryMatchActivity receives
                // it as a string extra.
                intent.putExtra("assistKey",String.valueOf(addBean.getReturnData().getAssist().getKey()));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not check resultCode first; if data is null, data.getData() throws and
        // the catch handles it.
        if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {// 相册选择完毕
            try {
                String st = CirclePublishActivity.Cotenttofile(AdvisoryAddActivity.this, data.getData());
                Uri uri = Uri.parse("file://" + st);
                FileUtil.inquiry(AdvisoryAddActivity.this, uri);
                refreshPhotoGrid();
            } catch (Exception e) {
                // The toast appears only when the pick reported RESULT_OK, so a cancelled pick is
                // logged without bothering the user.
                if (resultCode == RESULT_OK) {
                    ToastUtils.getInstance(this).show("此图片已损坏或无缩略图");
                }
                L.e(e);
            }
        } else if (requestCode == 5
                && resultCode == RESULT_OK) {
            try {
                // The image is read from the URI stored in AppConstants.mImageCaptureUri rather
                // than from the returned Intent.
                FileUtil.inquiry(AdvisoryAddActivity.this, AppConstants.mImageCaptureUri);
                refreshPhotoGrid();
                Log.e("TCVideoPreviewActivity", "onActivityResult: aaa"+AppConstants.mImageCaptureUri);
            } catch (Exception e) {
                ToastUtils.getInstance(this).show("此图片已损坏或无缩略图");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still holds this grid's adapter, so a newer
        // instance's adapter is left in place.
        if(noScrollgridview!=null&&adapter==noScrollgridview.getAdapter()){
            adapter=null;
        }
        if(advisoryAddHttp!=null){
            // The request is released and dropped so it does not outlive the activity.
            advisoryAddHttp.destroyHttp();
            advisoryAddHttp=null;
        }
    }
}
