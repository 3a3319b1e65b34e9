/*
 * Collects a user's profile details (avatar, name, phone visibility, company, city, main business,
 * start date in the trade and maintainer) and submits them in one request. Name, company and
 * maintainer come back from sub-activities through onActivityResult. Business and avatar source
 * are picked from two bottom popups, city from a two-level picker fed by city.json, and the start
 * date from a date picker. Hidden state that the submit reads includes groupImg (set after an
 * avatar upload), sheng_value and shi_value (set by the city picker), whr_code (set by the
 * maintainer result) and swich_code (set by the phone toggle). The confirm button checks three
 * required fields, then posts through MineUserInformationHttp, and handleResult closes the screen
 * with REST_OK on success.
 */
package com.talranix.xindai.activity.newmine;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.chengshi.GetJsonDataUtil;
import com.talranix.xindai.bean.chengshi.JsonBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.newmine.MineUserInformationHttp;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.TimeUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;
import com.talranix.xindai.view.pickerview.builder.OptionsPickerBuilder;
import com.talranix.xindai.view.pickerview.builder.TimePickerBuilder;
import com.talranix.xindai.view.pickerview.listener.CustomListener;
import com.talranix.xindai.view.pickerview.listener.OnOptionsSelectListener;
import com.talranix.xindai.view.pickerview.listener.OnTimeSelectListener;
import com.talranix.xindai.view.pickerview.view.OptionsPickerView;
import com.talranix.xindai.view.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

//完善信息
public class UserInformationActivity extends Activity implements View.OnClickListener, IResultHandler {

    /**
     * Row containers; tapping one opens the editor, popup or picker for that field, all routed
     * through onClick.
     */
    private RelativeLayout ming_user_touxiang_rl, ming_user_name_rl, ming_user_company_rl,
            ming_user_city_rl, ming_user_yewu_rl, ming_user_sj_rl, ming_user_whr_rl;
    private CircleImageView ming_user_touxiang_img;
    private TextView ming_user_name_tv, ming_user_phone_tv, ming_user_company_tv, ming_user_city_tv, ming_user_yewu_tv, ming_user_sj_tv,
            ming_user_whr_tv;
    private ImageView ming_user_phoneshow_img;
    private Button ming_user_confirm;
    private LinearLayout ming_userinformation_ll;

    /**
     * Request codes for startActivityForResult. onActivityResult tests these before the
     * CommonUtils picture codes, so a picture code equal to one of these values would be caught by
     * the earlier branch.
     */
    private int NAME = 1, CONPANY = 2, WEIHUREN = 3;

    private MineUserInformationHttp mineUserInformationHttp;

    /**
     * Toggle state for the phone-visibility icon, kept in step with swich_code. It starts false
     * with "1", meaning visible.
     */
    private Boolean isChanged = false;
    /**
     * Sent as the cell phone status. It is "1" while the phone is shown to customers and "0" while
     * it is hidden.
     */
    private String swich_code = "1";

    /**
     * Built once in initLunarPicker and reused each time the start-date row is tapped.
     */
    private TimePickerView pvCustomLunar;

    /**
     * pop is the main-business chooser and pop2 the avatar-source chooser. disPop closes both,
     * whichever one is open.
     */
    private PopupWindow pop, pop2;
    private TextView item_popupwindows_xinyong, item_popupwindows_fangchan,
            item_popupwindows_chedai, item_popupwindows_dianzi, item_popupwindows_cancel1;
    private LinearLayout item_popupwindows_shipin;
    private TextView paizhao, xiangce, cancle;

    /**
     * Provinces at level one; options2Items holds each province's city list at the same index,
     * which showPickerView relies on.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();

    /**
     * Province and city value codes submitted with the profile. They stay empty until a city is
     * picked.
     */
    private String sheng_value = "", shi_value = "";
    /**
     * whr_code stays "none" until a maintainer is chosen, and groupImg stays empty until an avatar
     * upload succeeds; both are sent as they are.
     */
    private String whr_code = "none", groupImg="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        TextView tv = findViewById(R.id.view_header_title_Tx);
        tv.setText("完善信息");

        // Order matters here: initView finds the views, initJsonData fills the city lists that
        // showPickerView needs, and the two popups must exist before their rows can be tapped.
        initView();
        initJsonData();
        InitPoPView();
        InitPoPView2();

        initLunarPicker();
    }

    private void initView() {
        ming_user_touxiang_rl = findViewById(R.id.ming_user_touxiang_rl);
        ming_user_touxiang_img = findViewById(R.id.ming_user_touxiang_img);
        ming_user_name_rl = findViewById(R.id.ming_user_name_rl);
        ming_user_name_tv = findViewById(R.id.ming_user_name_tv);
        ming_user_phoneshow_img = findViewById(R.id.ming_user_phoneshow_img);
        ming_user_company_rl = findViewById(R.id.ming_user_company_rl);
        ming_user_company_tv = findViewById(R.id.ming_user_company_tv);
        ming_user_city_rl = findViewById(R.id.ming_user_city_rl);
        ming_user_city_tv = findViewById(R.id.ming_user_city_tv);
        ming_user_yewu_rl = findViewById(R.id.ming_user_yewu_rl);
        ming_user_yewu_tv = findViewById(R.id.ming_user_yewu_tv);
        ming_user_sj_rl = findViewById(R.id.ming_user_sj_rl);
        ming_user_sj_tv = findViewById(R.id.ming_user_sj_tv);
        ming_user_whr_rl = findViewById(R.id.ming_user_whr_rl);
        ming_user_confirm = findViewById(R.id.ming_user_confirm);
        ming_userinformation_ll = findViewById(R.id.ming_userinformation_ll);
        ming_user_phone_tv = findViewById(R.id.ming_user_phone_tv);
        ming_user_whr_tv = findViewById(R.id.ming_user_whr_tv);

        ming_user_touxiang_img.setOnClickListener(this);
        ming_user_touxiang_rl.setOnClickListener(this);
        ming_user_name_rl.setOnClickListener(this);
        ming_user_phoneshow_img.setOnClickListener(this);
        ming_user_company_rl.setOnClickListener(this);
        ming_user_city_rl.setOnClickListener(this);
        ming_user_yewu_rl.setOnClickListener(this);
        ming_user_sj_rl.setOnClickListener(this);
        ming_user_whr_rl.setOnClickListener(this);
        ming_user_confirm.setOnClickListener(this);

        // The phone is taken from stored member data, cannot be edited on this screen, and is sent
        // back unchanged on submit.
        ming_user_phone_tv.setText(SpUtils.getInstance(this).getMemberPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像
            case R.id.ming_user_touxiang_img:
            // Both the avatar image and its row open the avatar-source popup at the bottom of the
            // root layout.
            case R.id.ming_user_touxiang_rl:
                if (pop2 != null) {
                    pop2.showAtLocation(ming_userinformation_ll, Gravity.BOTTOM, 0, 0);
                }
                break;
            //姓名
            case R.id.ming_user_name_rl:
                // The editor gets the current text and a title, and returns the new text in the
                // "edit" extra under request code NAME.
                Intent intent = new Intent(UserInformationActivity.this, EditContentActivity.class);
                intent.putExtra("content", ming_user_name_tv.getText().toString());
                intent.putExtra("title", "姓名");
                startActivityForResult(intent, NAME);
                break;
            //是否开启手机号对顾客可见
            case R.id.ming_user_phoneshow_img:
                // Trace: the first tap sees false, shows the closed icon and sets "0", then flips
                // to true; the second tap shows the open icon and sets "1".
                if (isChanged) {
                    ming_user_phoneshow_img.setBackgroundResource(R.drawable.show_open);
                    swich_code = "1";
                } else {
                    ming_user_phoneshow_img.setBackgroundResource(R.drawable.show_close);
                    swich_code = "0";
                }
                isChanged = !isChanged;
                break;
            //公司
            case R.id.ming_user_company_rl:
                Intent intent1 = new Intent(UserInformationActivity.this, EditContentActivity.class);
                intent1.putExtra("content", ming_user_company_tv.getText().toString());
                intent1.putExtra("title", "公司");
                startActivityForResult(intent1, CONPANY);
                break;
            //城市
            case R.id.ming_user_city_rl:
                // A fresh options picker is built on every tap, from the lists loaded in onCreate.
                showPickerView();
                break;
            //主营业务
            case R.id.ming_user_yewu_rl:
                // Shown at full size over the root layout; tapping an item or cancel calls disPop.
                pop.showAtLocation(ming_userinformation_ll, Gravity.BOTTOM, 0, 0);
                break;
            //从事本行业时间
            case R.id.ming_user_sj_rl:
                pvCustomLunar.show();
                break;
            //维护人
            case R.id.ming_user_whr_rl:
                // The current code is passed along; the result returns the display text in "value"
                // and the code in "code".
                Intent intent3 = new Intent(UserInformationActivity.this, WeiHuPersionActivity.class);
                intent3.putExtra("whr_code", whr_code);
                startActivityForResult(intent3, WEIHUREN);
                break;
            //主营业务—信用
            case R.id.item_popupwindows_xinyong:
                // The label text itself is what getUserConfirm later submits, so it must differ
                // from the placeholder prompt to pass validation.
                ming_user_yewu_tv.setText("信用");
                disPop();
                break;
            //主营业务—房产
            case R.id.item_popupwindows_fangchan:
                ming_user_yewu_tv.setText("房产");
                disPop();
                break;
            //主营业务—车贷
            case R.id.item_popupwindows_chedai:
                ming_user_yewu_tv.setText("车贷");
                disPop();
                break;
            //主营业务—垫资
            case R.id.item_popupwindows_dianzi:
                ming_user_yewu_tv.setText("垫资");
                disPop();
                break;
            case R.id.item_popupwindows_cancel1:
                disPop();
                break;
            //从相册
            case R.id.item_popupwindows_Photo:
                // The gallery result returns as REQUEST_PICK_PICTURE, which starts the
                // copy-and-crop chain in onActivityResult.
                CommonUtils.startPickPictureActivity(this);
                disPop();
                break;
            //拍照
            case R.id.item_popupwindows_camera:
                // The camera result returns as REQUEST_TAKE_PICTURE and goes straight to cropping.
                CommonUtils.startTakePhotoActivity(this);
                disPop();
                break;
            //取消
            case R.id.item_popupwindows_cancel:
                disPop();
                break;
            //完成
            case R.id.ming_user_confirm:
                // Only name, main business and start date are required. Each is rejected if it
                // still shows its placeholder prompt or is empty, and checks stop at the first
                // failure with a matching toast. Company, city, maintainer and avatar may stay
                // unset.
                if (!ming_user_name_tv.getText().toString().equals("请填写您的姓名") && !ming_user_name_tv.getText().toString().equals("")) {
                    if (!ming_user_yewu_tv.getText().toString().equals("请选择您的主营业务") && !ming_user_yewu_tv.getText().toString().equals("")) {
                        if (!ming_user_sj_tv.getText().toString().equals("请选择您从事本行业的时间") && !ming_user_sj_tv.getText().toString().equals("")) {
                            {
                                getUserConfirm();
                            }
                        } else {
                            ToastUtils.getInstance(this).show("请选择您从事本行业的时间");
                        }
                    } else {
                        ToastUtils.getInstance(this).show("请选择您的主营业务");
                    }
                } else {
                    ToastUtils.getInstance(this).show("请填写姓名");
                }
                break;
            default:
                break;
        }
    }

    //保存信息
    private void getUserConfirm() {
        // Created lazily on the first submit and then reused; every setter below overwrites the
        // previous submission's values.
        if (mineUserInformationHttp == null) {
            mineUserInformationHttp = new MineUserInformationHttp(this, RequestCode.MineUserInformationHttp);
        }
        // Every field is read at submit time from the text views or from state fields filled
        // earlier by pickers, uploads and results.
        mineUserInformationHttp.setId(SpUtils.getInstance(this).getUserId());
        mineUserInformationHttp.setImgSrc(groupImg);
        mineUserInformationHttp.setName(ming_user_name_tv.getText().toString());
        mineUserInformationHttp.setPhone(ming_user_phone_tv.getText().toString());
        mineUserInformationHttp.setCellPhoneStatus(swich_code);
        mineUserInformationHttp.setCompany(ming_user_company_tv.getText().toString());
        mineUserInformationHttp.setProvince(sheng_value);
        mineUserInformationHttp.setCity(shi_value);
        // The main-business label is passed through setJobYears.
        mineUserInformationHttp.setJobYears(ming_user_yewu_tv.getText().toString());
        mineUserInformationHttp.setYearOfWorkStart(ming_user_sj_tv.getText().toString()); //从事行业日期
        mineUserInformationHttp.setRegisterResponsible(whr_code);

        Log.e("TCVideoPreviewActivity", "getUserConfirm: " + SpUtils.getInstance(this).getUserId() + "+" + groupImg
                + "++" + ming_user_name_tv.getText().toString() + "++" + ming_user_phone_tv.getText().toString()
                + "++" + swich_code + "++" + ming_user_company_tv.getText().toString() + "++" +  sheng_value
                + "++" + shi_value + "++" + ming_user_yewu_tv.getText().toString() + "++" + ming_user_sj_tv.getText().toString()
                + "++" + whr_code);

        // The response arrives asynchronously in handleResult, tagged with
        // RequestCode.MineUserInformationHttp.
        mineUserInformationHttp.post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Text results need REST_OK. The maintainer branch also replaces whr_code, which is what
        // getUserConfirm sends.
        if (requestCode == NAME && resultCode == RequestCode.REST_OK) {
            ming_user_name_tv.setText(data.getStringExtra("edit"));
        } else if (requestCode == CONPANY && resultCode == RequestCode.REST_OK) {
            ming_user_company_tv.setText(data.getStringExtra("edit"));
        } else if (requestCode == WEIHUREN && resultCode == RequestCode.REST_OK) {
            ming_user_whr_tv.setText(data.getStringExtra("value"));
            whr_code = data.getStringExtra("code");
        } else if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
            // The picked image is copied to the shared temporary photo file and then cropped. On
            // an exception the error is only logged and the avatar stays as it was.
            try {
                CommonUtils.copyToTmpPhotoFile(this, data.getData());
                CommonUtils.startCropImage(this);

            } catch (Exception e) {
                L.e(e);
            }
        } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            CommonUtils.startCropImage(this);
        } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE && resultCode == RESULT_OK) {
            // Passing null makes uploadImg fall back to the temporary photo URI, which is where
            // the crop chain works.
            uploadImg(null);
        }
    }

    /**
     * Builds the main-business popup with this activity as the click listener for its four choices
     * and cancel.
     */
    private void InitPoPView() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.pop_userinfor_zhuyingyewu, null);
        item_popupwindows_xinyong = view.findViewById(R.id.item_popupwindows_xinyong);
        item_popupwindows_fangchan = view.findViewById(R.id.item_popupwindows_fangchan);
        item_popupwindows_chedai = view.findViewById(R.id.item_popupwindows_chedai);
        item_popupwindows_dianzi = view.findViewById(R.id.item_popupwindows_dianzi);
        item_popupwindows_cancel1 = view.findViewById(R.id.item_popupwindows_cancel1);
        item_popupwindows_xinyong.setOnClickListener(this);
        item_popupwindows_fangchan.setOnClickListener(this);
        item_popupwindows_chedai.setOnClickListener(this);
        item_popupwindows_dianzi.setOnClickListener(this);
        item_popupwindows_cancel1.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Clipping is disabled so the full-size popup may extend past the screen bounds.
        pop.setClippingEnabled(false);
        // A background drawable is set so that outside touches can dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds the avatar-source popup offering camera, gallery and cancel.
     */
    public void InitPoPView2() {
        pop2 = new PopupWindow(UserInformationActivity.this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        item_popupwindows_shipin = view.findViewById(R.id.item_popupwindows_shipin);
        // The video row is hidden when the layout has one, since only still images are taken here.
        if (item_popupwindows_shipin != null) {
            item_popupwindows_shipin.setVisibility(View.GONE);
        }
        cancle = view.findViewById(R.id.item_popupwindows_cancel);
        // 拍照
        paizhao = view.findViewById(R.id.item_popupwindows_camera);
        // 从相册
        xiangce = view.findViewById(R.id.item_popupwindows_Photo);
        paizhao.setVisibility(View.VISIBLE);

        cancle.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);

        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    //关闭Pop.
    public void disPop() {
        // Both popups are dismissed; this is harmless for one that is not currently showing.
        if (pop != null) {
            pop.dismiss();
        }
        if (pop2 != null) {
            pop2.dismiss();
        }
    }

    //上传图片
    public void uploadImg(Uri imageCaptureUri) {
        // A null argument means "use the temporary photo file", which is how the crop result is
        // uploaded.
        Uri uriLegal = imageCaptureUri == null ? CommonUtils.getTmpPhotoUri(this)
                : imageCaptureUri;

        HashMap<String, Object> data = new HashMap<>();
        // Travels to the listener as extData; onUploaded reads "type" back from it.
        data.put("type", "CLUB_RESPONSIBLE");

        UploadUtils.upload(UserInformationActivity.this, uriLegal, "CLUB_RESPONSIBLE",
                "CLUB_RESPONSIBLE", new UploadUtils.OnUploadListener() {
                    @Override
                    public void onStart(HashMap<String, Object> extData) {
                    }

                    @Override
                    public void onProgreess(long currentSize, long totalSize,
                                            HashMap<String, Object> extData) {
                    }

                    @Override
                    public void onUploaded(String url, HashMap<String, Object> extData) {
                        // The raw returned value is kept for submission, while display prefixes it
                        // with AppConstants.IMAGE_URL.
                        groupImg = url;

                        Toast.makeText(BaseApplication.getInstance(), "上传成功",
                                Toast.LENGTH_SHORT).show();
                        // The type stays empty if extData carries no "type" entry.
                        String uploadType = "";
                        if (null != extData.get("type")) {
                            uploadType = (String) extData.get("type");
                        }

                        ExitAppCallbackBean callbackBean = new ExitAppCallbackBean();
                        callbackBean.setHeadImage(url);
                        callbackBean.setHeadImageType(uploadType);
                        // Posted on the default EventBus so that other subscribed screens can pick
                        // up the new head image and its type.
                        EventBus.getDefault().post(callbackBean);

                        // Loaded with the application context, showing default_img while loading
                        // and on error.
                        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + groupImg)
                                .placeholder(R.drawable.default_img).dontAnimate()
                                .error(R.drawable.default_img).into(ming_user_touxiang_img);
                    }

                    @Override
                    public void onFailed(ResultSupport error, HashMap<String, Object> extData) {
                        // Falls back to a generic retry message when no error details are given.
                        if (error == null) {
                            Toast.makeText(BaseApplication.getInstance(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BaseApplication.getInstance(), error.getResultMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, data);
        // The shared capture URI is cleared after the upload starts; uriLegal already holds the
        // address used.
        AppConstants.mImageCaptureUri = null;
    }

    //完善信息
    @Override
    public void handleResult(String result, String request) {
        // Only responses to the profile-save request are handled here.
        if (request.equals(RequestCode.MineUserInformationHttp)) {
            Log.e("TCVideoPreviewActivity", "handleResult: " + result);
            BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // "0000" means success: REST_OK is returned to the caller and the screen closes. Any
            // other code shows the server's message and keeps the form open.
            if (baseBean.getReturnCode().equals("0000")) {
                setResult(RequestCode.REST_OK);
                finish();
            } else {
                ToastUtils.getInstance(this).show(baseBean.getReturnMsg());
            }
        }
    }

    //时间选择器
    private void initLunarPicker() {
        // The date picker shows year, month and day columns only. Its range runs from earliestDate
        // up to today, and it opens on today.
        Calendar today = Calendar.getInstance();
        Calendar earliestDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 February 1960.
        earliestDate.set(1960, 1, 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2019, 12, 31);

        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted date is only shown; the text view's content is what validation
                // checks and what gets submitted.
                String workStartDate = TimeUtil.dateToStr(date);
                ming_user_sj_tv.setText(workStartDate);
            }
        })
                .setDate(today)
                .setRangDate(earliestDate, today)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Custom layout buttons: submit calls returnData, which fires onTimeSelect
                        // above, then closes the picker; cancel just closes it.
                        final TextView tvSubmit = v.findViewById(R.id.btnSubmit);
                        final TextView ivCancel = v.findViewById(R.id.btnCancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    //城市选择器
    private void showPickerView() {
        // Two-level picker. options1 indexes the province and option2 indexes a city within that
        // province's list; the third index is not used.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: choosing the third province and its second city reads
                // options1Items.get(2) and options2Items.get(2).get(1). Their names are joined
                // with no separator for display, while the value codes are kept separately for
                // submission.
                String addressResult = options1Items.get(options1).getText() +
                        options2Items.get(options1).get(option2).getText();

                sheng_value = options1Items.get(options1).getValue();
                shi_value = options2Items.get(options1).get(option2).getValue();
                ming_user_city_tv.setText(addressResult);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(getResources().getColor(R.color.main_color)) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        // Both lists must be index-aligned, or the selection above would read another province's
        // cities.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    //json文件
    private void initJsonData() {
        // The city data is parsed into provinces; on a parse failure the list is empty and the
        // picker has nothing to show.
        ArrayList<JsonBean> jsonBean = parseData(new GetJsonDataUtil().getJson(this, "city.json"));
        options1Items = jsonBean;
        // For each province index i, list i of cities is appended. This runs once from onCreate,
        // so the two lists stay aligned.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();
            cityList.addAll(jsonBean.get(i).getChildren());
            options2Items.add(cityList);
        }
    }

    //解析数据
    public ArrayList<JsonBean> parseData(String result) {
        // Returns whatever was parsed before any exception, so a failure halfway leaves a shorter
        // list rather than none.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is converted back to a JSON string and mapped by Gson onto
                // JsonBean.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both press and release, so it never closes this screen. In
        // the shown code the screen finishes only after a successful save.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
