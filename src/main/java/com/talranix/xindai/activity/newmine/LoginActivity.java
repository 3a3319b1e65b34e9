/*
 * Phone-and-SMS-code login screen with an advertising banner. onCreate sets up the views, builds a
 * picture-code popup and requests the banner data. The three request objects it uses are created
 * lazily and reused; each posts with this activity as IResultHandler, and handleResult branches on
 * the request tag. The code button checks the phone number and posts an SMS-code request signed
 * with an MD5 of the phone and the current time, and a successful reply starts a 120-second
 * lockout on the button. On a "0000" login reply the screen logs into IM, sets REST_OK, finishes
 * and posts a home-refresh event over EventBus.
 */
package com.talranix.xindai.activity.newmine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.HeaderActivity;
import com.talranix.xindai.adapter.GlideImageLoader;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.HomeAutoPagerBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.ConsultationViewpagerHttp;
import com.talranix.xindai.http.rquest.newmine.GetVerificationCodeHttp;
import com.talranix.xindai.http.rquest.newmine.GetVerificationCodeNewHttp;
import com.talranix.xindai.http.rquest.newmine.LoginHttp;
import com.talranix.xindai.http.rquest.newmine.VerificationCodeHttp;
import com.talranix.xindai.im.activity.LoginImUtil;
import com.talranix.xindai.service.downloadimage.NetServiceTask;
import com.talranix.xindai.service.downloadimage.URLPostHandler;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CipherUtils;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.TimeUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends HeaderActivity implements View.OnClickListener, IResultHandler, OnBannerListener {

    private static final String TAG = "LoginActivity";
    private EditText login_telephone_et, login_code_et;
    private Banner banner;
    private TextView login_verification_code, btn_login, login_protocol, login_privacy;
    private GetVerificationCodeHttp getVerificationCodeHttp;
    private VerificationCodeHttp verificationCodeHttp;
    private ConsultationViewpagerHttp mConsultationViewpagerHttp;
    private HomeAutoPagerBean mHomeAutoPagerBean;
    private List<HomeAutoPagerBean.HomeAutoPagerBeanList> mHomeAutoPagerBeanList;
    private List<String> pageUrls;
    private LoginHttp loginHttp;
    /**
     * Created in initView, started only after a successful SMS-code reply, and canceled in
     * onDestroy so it cannot update the button after the activity is gone.
     */
    private TimeCount time;
    /**
     * Picture-code popup built once in InitPoPView; the cancel button in onClick clears its field
     * and hides it through disPop.
     */
    private PopupWindow pop;
    private EditText login_pop_et;
    private LinearLayout login_ll;
    private ImageView login_pop_img;
    private Button login_pop_cancle, login_pop_confirm;
    private String result_tupian;
    /**
     * Shown when a login is posted and dismissed in the LoginHttp branch of handleResult, both for
     * the "error" string and for parsed replies.
     */
    private DialogLoading loding;
    private GetVerificationCodeNewHttp getVerificationCodeNewHttp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loding = new DialogLoading(this);
        setNavHeader("快速登录", "取消");
        Log.e(TAG, "onCreate: 登录页面启动了");
        // The view lookups have to happen before any reply arrives, because handleResult and
        // setData write to these fields.
        initView();
        InitPoPView();
        requestAuto();
    }

    /**
     * Asks for banner entries of space id "3"; the reply is handled under
     * RequestCode.AutoViewPagerHttp and fills the banner.
     */
    public void requestAuto() {
        if (mConsultationViewpagerHttp == null) {
            mConsultationViewpagerHttp = new ConsultationViewpagerHttp(this, RequestCode.AutoViewPagerHttp);
        }
        mConsultationViewpagerHttp.setSpaceId("3");
        mConsultationViewpagerHttp.post();
    }

    private void getVerificationCodeNew() {
        String phone = login_telephone_et.getText().toString();
        // The sign is the MD5 of the plain concatenation, e.g. phone 13900000000 and time string T
        // hash "phone=13900000000date=T", with no separator before "date"; only the phone and the
        // sign are set on the request, not the time string itself.
        String stime = TimeUtil.SystemTime2();
        String str = "phone=" + phone + "date=" + stime;
        String sign = CipherUtils.md5(str);
        if (getVerificationCodeNewHttp == null) {
            getVerificationCodeNewHttp = new GetVerificationCodeNewHttp(this, RequestCode.GetVerificationCodeNewHttp);
        }
        getVerificationCodeNewHttp.setPhone(login_telephone_et.getText().toString());
        getVerificationCodeNewHttp.setSmsSign(sign);
        getVerificationCodeNewHttp.post();
    }

    /**
     * The phone field fills both the cell-phone and phone parameters, a fixed password value goes
     * alongside, and the typed SMS code is sent as the register code.
     */
    private void getLogin() {
        if (loginHttp == null) {
            loginHttp = new LoginHttp(this, RequestCode.LoginHttp);
        }
        loginHttp.setCellPhone(login_telephone_et.getText().toString());
        loginHttp.setPhone(login_telephone_et.getText().toString());
        loginHttp.setPasswd("888888");
        loginHttp.setRegisterCode(login_code_et.getText().toString());
        loginHttp.post();
    }

    private void initView() {
        banner = findViewById(R.id.login_banner);
        login_telephone_et = findViewById(R.id.login_telephone_et);
        login_code_et = findViewById(R.id.login_code_et);
        login_verification_code = findViewById(R.id.login_verification_code);
        login_protocol = findViewById(R.id.login_protocol);
        login_privacy = findViewById(R.id.login_privacy);
        btn_login = findViewById(R.id.btn_login);
        login_ll = findViewById(R.id.login_ll);
        login_verification_code.setOnClickListener(this);
        login_protocol.setOnClickListener(this);
        login_privacy.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // 120000 ms in 1000 ms ticks gives a two-minute resend lockout whose label updates once
        // per second.
        time = new TimeCount(120000, 1000);
    }

    private void InitPoPView() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_login_verification_code, null);
        login_pop_et = view.findViewById(R.id.login_pop_et);
        login_pop_img = view.findViewById(R.id.login_pop_img);
        login_pop_cancle = view.findViewById(R.id.login_pop_cancle);
        login_pop_confirm = view.findViewById(R.id.login_pop_confirm);
        login_pop_img.setOnClickListener(this);
        login_pop_cancle.setOnClickListener(this);
        login_pop_confirm.setOnClickListener(this);

        // Match-parent size with clipping turned off lets the popup span the whole screen as an
        // overlay.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);
        // A background drawable together with focusable and outside-touchable lets the back key
        // and touches outside the content close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // These input-method settings let the keyboard open for the picture-code field and resize
        // the popup instead of covering it.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_pop_img://点击更换验证码
                //更换验证码
                NetServiceTask task = new NetServiceTask("http://app.example:8080/app/jcaptcha.p", new URLPostHandler() {
                    @Override
                    public void PostHandler(Bitmap bitmap) {
                        Log.e(TAG, "PostHandler:bitmap " + bitmap);
                        login_pop_img.setImageBitmap(bitmap);
                    }
                });
                // The picture code is fetched on a new background thread; the NetServiceTask
                // callback PostHandler receives the bitmap and sets it on the popup image.
                Thread t1 = new Thread(task);
                t1.start();
                break;
            case R.id.btn_login://登录按钮
                // Any 11-character phone is accepted here, a looser check than the isMobileNO
                // pattern used for the code button; the loading dialog is shown right after the
                // post and closed in handleResult.
                if (!login_telephone_et.getText().toString().isEmpty() && login_telephone_et.getText().toString().length() == 11) {
                    if (!login_code_et.getText().toString().isEmpty()) {
                        getLogin();
                        loding.showloading();
                    } else {
                        ToastUtils.getInstance(this).show("请输入验证码");
                    }
                } else {
                    ToastUtils.getInstance(this).show("请输入正确的手机号码");
                }
                break;
            case R.id.login_pop_confirm:
                if (login_pop_et.getText().toString().isEmpty()) {
                    ToastUtils.getInstance(this).show("请输入图文验证码");
                    return;
                }
                break;
            case R.id.login_pop_cancle:
                // Clearing the field before hiding means a reopened popup starts empty.
                login_pop_et.setText("");
                disPop();
                break;

            case R.id.login_protocol:
                // Both agreement links open CustomActivity with a "title" and a "weburl" extra in
                // a Bundle, the same pair the banner click passes.
                Intent protocolIntent = new Intent(this, CustomActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "服务协议");
                bundle3.putString("weburl", "http://app.example:8080/app/front/countselorIos/protocol/login-protocol.jsp");
                protocolIntent.putExtras(bundle3);
                startActivity(protocolIntent);
                break;
            case R.id.login_privacy:
                Intent privacyIntent = new Intent(this, CustomActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("title", "隐私政策");
                bundle4.putString("weburl", "http://app.example:8080/app/front/countselorIos/protocol/privacyPolicy.jsp");
                privacyIntent.putExtras(bundle4);
                startActivity(privacyIntent);
                break;
            case R.id.login_verification_code://获取验证码
                // isMobileNO gates the SMS request, so a number that fails the pattern never
                // reaches getVerificationCodeNew.
                if (isMobileNO(login_telephone_et.getText().toString())) {
                    getVerificationCodeNew();
                } else {
                    ToastUtils.getInstance(this).show("请输入正确的手机号码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the resend button: each tick greys it out, blocks clicks and shows the remaining
     * seconds, and onFinish restores its text, colour and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            login_verification_code.setTextColor(Color.parseColor("#999999"));
            login_verification_code.setClickable(false);//防止重复点击
            // Integer division drops the fraction, so 119600 ms remaining shows 119.
            login_verification_code.setText("重新获取" + "(" + millisUntilFinished / 1000 + ") ");
        }


        @Override
        public void onFinish() {
            login_verification_code.setText("重新获取验证码");
            login_verification_code.setClickable(true);
            login_verification_code.setTextColor(Color.parseColor("#333333"));
        }

    }

    /**
     * The null check lets this be called even before InitPoPView has built the popup.
     */
    public void disPop() {//图文验证码取消
        if (pop != null) {
            pop.dismiss();//隐藏
        }
    }

    /**
     * Null or empty input returns false before matching. The pattern needs exactly 11 digits, a 1
     * and then 3 to 9, so 13900000000 passes while 12900000000 fails on the second digit and a
     * 10-digit number fails on length.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        //匹配规则
        return mobiles.matches("^(1[3-9])\\d{9}$");
    }

    @Override
    public void handleResult(String result, String requestTag) {
        // 获取验证码请求后的回调
        if (requestTag.equals(RequestCode.GetVerificationCodeNewHttp)) {
            Log.e(TAG, "handleResult: GetVerificationCodeNewHttp" + result);
            // A "0000" code starts the resend countdown and clears the picture-code field; any
            // other code shows the server message and leaves the button clickable.
            BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (mBaseBean.getReturnCode().equals("0000")) {
                time.start();
                login_pop_et.setText("");
                ToastUtils.getInstance(this).show("验证码获取成功!");
            } else {
                ToastUtils.getInstance(this).show(mBaseBean.getReturnMsg());
            }
        } else if (requestTag.equals(RequestCode.LoginHttp)) {
            Log.e(TAG, "handleResult:LoginHttp " + result);
            // The reply is compared with the literal "error" before any JSON parsing; that case
            // shows a wrong-code message and closes the loading dialog.
            if (result.equals("error")) {
                ToastUtils.getInstance(this).show("验证码错误!");
                loding.dismiss();
                return;
            } else {
                // 服务端拒绝（如验证码错误）时不登 IM，直接提示服务端的 returnMsg
                if (GsonUtils.jsonToBean(result, BaseBean.class).getReturnCode().equals("0000")) {
                    // On success the raw reply goes to LoginImUtil.loginIm and is replaced by what
                    // it returns, so the return code checked next comes from that string, not from
                    // the server's reply.
                    result = LoginImUtil.loginIm(result);
                }
                BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
                if (mBaseBean.getReturnCode().equals("0000")) {
                    Log.e(TAG, "handleResult: 登陆成功");
                    // finish only schedules the teardown, so the event below is still posted
                    // during this call.
                    setResult(RequestCode.REST_OK);
                    finish();
                    ExitAppCallbackBean mExitAppCallbackBean = new ExitAppCallbackBean();//设置登陆成功需要将首页刷新出来
                    mExitAppCallbackBean.setRefreshRBhome("yes");
                    // Subscribers receive an ExitAppCallbackBean with refreshRBhome set to "yes"
                    // as the signal to refresh the home page.
                    EventBus.getDefault().post(mExitAppCallbackBean);
                } else {
                    ToastUtils.getInstance(this).show(mBaseBean.getReturnMsg());
                }
                if (loding != null) {
                    loding.dismiss();
                }
            }
        } else if (requestTag.equals(RequestCode.AutoViewPagerHttp)) {
            Log.e(TAG, "handleResult:AutoViewPagerHttp " + result);
            // A null or empty reply is ignored, and the banner stays as laid out.
            if (result != null && !result.equals("")) {
                mHomeAutoPagerBean = GsonUtils.jsonToBean(result, HomeAutoPagerBean.class);
                if (mHomeAutoPagerBean != null) {
                    detalViewData();
                }
            }
        }
    }

    /**
     * Only a "0000" reply with a non-empty data list reaches setData; otherwise the banner is
     * never started.
     */
    public void detalViewData() {
        if (mHomeAutoPagerBean != null) {
            if (null != mHomeAutoPagerBean && mHomeAutoPagerBean.getReturnCode().equals("0000")) {
                if (null != mHomeAutoPagerBean.getReturnData() && mHomeAutoPagerBean.getReturnData().size() > 0) {
                    mHomeAutoPagerBeanList = mHomeAutoPagerBean.getReturnData();
                    setData(mHomeAutoPagerBeanList);
                }
            }
        }
    }

    /**
     * Skips null entries and entries without an image path, and keeps the surviving entries in
     * mHomeAutoPagerBeanList in the same order as pageUrls, so a banner position maps to the right
     * entry on click.
     */
    public void setData(List<HomeAutoPagerBean.HomeAutoPagerBeanList> mAdvertPicbeanLists) {
        pageUrls = new ArrayList<>();
        List<HomeAutoPagerBean.HomeAutoPagerBeanList> shownList = new ArrayList<>();
        for (HomeAutoPagerBean.HomeAutoPagerBeanList ret : mAdvertPicbeanLists) {
            if (ret == null) continue;
            if (ret.getImgPath() == null) continue;
            String str = ret.getImgPath();
            pageUrls.add(str);
            shownList.add(ret);
        }
        mHomeAutoPagerBeanList = shownList;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        lp.width = BaseApplication.getScreenWidth();//获取屏幕宽度
        // Height is width * 10 / 27 in integer arithmetic, e.g. a 1080 px wide screen gives a 400
        // px tall banner.
        lp.height = BaseApplication.getScreenWidth() * 10 / 27;//banner高度:宽度=10:27
        banner.setLayoutParams(lp);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(pageUrls);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this);
        banner.start();
    }

    @Override
    public void onDestroy() {
        // Canceling the countdown stops further ticks from touching the button after the activity
        // is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes the filtered list built in setData, which matches the image order; an
        // entry with no link URL does nothing on click.
        if (mHomeAutoPagerBeanList != null && mHomeAutoPagerBeanList.size() > 0) {
            if (mHomeAutoPagerBeanList.get(position).getImgUrl() != null && !mHomeAutoPagerBeanList.get(position).getImgUrl().equals("")) {
                // With no usable network, a toast is shown through the application instance
                // instead of opening the page.
                if (CommonUtils.netUsable()) {
                    Intent mIntent = new Intent(this, CustomActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mHomeAutoPagerBeanList.get(position).getName());
                    mBundle.putString("weburl", mHomeAutoPagerBeanList.get(position).getImgUrl());//返回url
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }

        }
    }
}
