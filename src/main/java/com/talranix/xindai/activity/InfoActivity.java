/*
 * Shows one person's profile, fetched from the server, and offers the actions that fit the
 * viewer's relation to that person. onCreate calls initData, which reads the intent extras and
 * posts an InfoHttp request. Only after that does onCreate look up the views. The reply arrives in
 * handleResult, which picks the handler by request code. For a successful info reply, detalData
 * stores the relation flag, the phone state and the phone number, shows the matching buttons and
 * fills the fields. onClick then uses those stored values to open a chat, group settings, mute or
 * verification screens, to accept a friend request, or to dial.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.InfoBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AcceptApplyHttp;
import com.talranix.xindai.http.rquest.InfoHttp;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.activity.JinYanActivity;
import com.talranix.xindai.im.activity.PersonInGroupSettingActivity;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.tencent.imsdk.TIMConversationType;

/**
 * Both HTTP helpers are built with this activity as their result handler, so every server reply
 * comes back through handleResult, and every registered view tap comes through onClick.
 */
public class InfoActivity extends Activity implements IResultHandler,View.OnClickListener {
    private InfoHttp mInfoHttp;
    private AcceptApplyHttp mAcceptApplyHttp;
    private CircleImageView info_head;//头像
    private TextView info_ziliao_name;//姓名
    private ImageView info_ziliao_xingbie;//性别
    private TextView info_ziliao_shouji;//手机

    private TextView info_gongsimingcheng;//公司名称
    private TextView info_suozaidiqu;//所在地区
    private TextView info_zhuyaoyewu;//主要业务
    private TextView info_congyenianxian;//从业年限
    private TextView info_gerenjianjie;//个人简介
    private TextView info_beizhu_name;//备注名

    private TextView info_fasongxiaoxi;//发送消息按钮
    private TextView info_linshihuihua;//临时会话
    private TextView info_jiahaoyou;//加好友
    private ImageView back;//头部返回
    private TextView info_bianjixiaoxi;//编辑资料  自己

    private TextView view_header_rightTx;//右边按钮 |设置|禁言

    private LinearLayout info_jiahaoyouLayout;//加好友整体布局

    private RelativeLayout info_gongsimingchenglayout;
    private RelativeLayout info_suozaidiqu_Layout;
    private RelativeLayout info_zhuyaoiyewu_Layout;
    private RelativeLayout info_congyenianxian_Layout;
    private RelativeLayout info_gerenjianjie_Layout;

    private RelativeLayout info_jiahaoyou_layout;//加好友

    private InfoBean mInfoBean;
    /**
     * Holds the return data of the last info reply whose return code was 0000. It stays null until
     * such a reply arrives, and detalData reads it without a null check.
     */
    private InfoBean.InfoDataBean data;

    private String groupId = "";
    /**
     * Server-side id of the clicked person: the clickId extra with every occurrence of
     * AppConstants.app_test removed. It is sent to the info and accept requests and passed as
     * friendId.
     */
    private String clickId = "";
    /**
     * The raw clickId extra, kept unchanged and passed as the chat and group
     * "identify"/"identifier" values.
     */
    private String clickImid ="";

    /**
     * Starts as the name extra and is replaced by the remark name when the server returns a
     * non-empty one. It is used as the chat title and passed to group settings.
     */
    private String name = "";
    /**
     * Forwarded unchanged to the info request as its search flag. It stays empty when the extra is
     * absent.
     */
    private String isTrue = "";
    /**
     * Copied from the reply's phone status. Only "1" enables dialing, so taps made before a reply
     * arrives show the cannot-call toast.
     */
    private String phoneState = "";
    private String phoneStr = "";

    private String flag = "";//从事IM的类型
    private String formType = "";//是否是 HX 好友传递 newFriend
    /**
     * Built on the first CallDialog call and reused after that.
     */
    private OperatorDialogCreator oprateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        StatusBarUtil.setColor(InfoActivity.this, Color.parseColor("#d60000"), 0);
        // The request is posted here, before the findViewById calls below. detalData later writes
        // to those view fields when the reply comes in.
        initData();
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);

        info_head = (CircleImageView) findViewById(R.id.info_head);
        info_ziliao_name = (TextView) findViewById(R.id.info_ziliao_name);
        info_ziliao_xingbie = (ImageView) findViewById(R.id.info_ziliao_xingbie);
        info_ziliao_shouji = (TextView) findViewById(R.id.info_ziliao_shouji);
        info_ziliao_shouji.setOnClickListener(this);

        info_gongsimingcheng = (TextView) findViewById(R.id.info_gongsimingcheng);
        info_suozaidiqu = (TextView) findViewById(R.id.info_suozaidiqu);
        info_zhuyaoyewu = (TextView) findViewById(R.id.info_zhuyaoyewu);
        info_congyenianxian = (TextView) findViewById(R.id.info_congyenianxian);
        info_gerenjianjie = (TextView) findViewById(R.id.info_gerenjianjie);

        info_fasongxiaoxi = (TextView) findViewById(R.id.info_fasongxiaoxi);
        info_fasongxiaoxi.setOnClickListener(this);

        info_jiahaoyou_layout = (RelativeLayout) findViewById(R.id.info_jiahaoyou_layout);
        info_jiahaoyou_layout.setOnClickListener(this);
        info_jiahaoyou = (TextView) findViewById(R.id.info_jiahaoyou);
        info_linshihuihua = (TextView) findViewById(R.id.info_linshihuihua);
        info_linshihuihua.setOnClickListener(this);
        info_bianjixiaoxi = (TextView) findViewById(R.id.info_bianjixiaoxi);
        info_bianjixiaoxi.setOnClickListener(this);

        info_jiahaoyouLayout = (LinearLayout) findViewById(R.id.info_jiahaoyouLayout);
        info_gongsimingchenglayout = (RelativeLayout) findViewById(R.id.info_gongsimingchenglayout);
        info_suozaidiqu_Layout = (RelativeLayout) findViewById(R.id.info_suozaidiqu_Layout);
        info_zhuyaoiyewu_Layout = (RelativeLayout) findViewById(R.id.info_zhuyaoiyewu_Layout);
        info_congyenianxian_Layout = (RelativeLayout) findViewById(R.id.info_congyenianxian_Layout);
        info_gerenjianjie_Layout = (RelativeLayout) findViewById(R.id.info_gerenjianjie_Layout);

        info_beizhu_name = (TextView) findViewById(R.id.info_beizhu_name);
    }

    /**
     * Each extra overwrites its field only when present, so a missing extra leaves the field as ""
     * rather than null.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("clickId") != null) {
                clickId = getIntent().getStringExtra("clickId");
                // String.replace removes every occurrence of the constant, not only a leading one.
                clickId = clickId.replace(AppConstants.app_test, "");
                clickImid = getIntent().getStringExtra("clickId");
            }

            if (getIntent().getExtras().getString("formType") != null) {
                formType = getIntent().getExtras().getString("formType");
            }

            if (getIntent().getExtras().getString("groupId") != null) {
                groupId = getIntent().getExtras().getString("groupId");
            }

            if (getIntent().getExtras().getString("name") != null) {
                name = getIntent().getExtras().getString("name");
            }

            if (getIntent().getExtras().getString("isTrue") != null) {
                isTrue = getIntent().getExtras().getString("isTrue");
            }
        }

        // The request is always sent, even without extras; the ids then go out as empty strings.
        getData();
    }

    /**
     * The helper is created once and reused. Its parameters are set again before each post, so
     * repeated calls send the current field values.
     */
    public void getData() {
        String myId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mInfoHttp == null) {
            mInfoHttp = new InfoHttp(this, RequestCode.InfoHttp);
        }
        mInfoHttp.setAdvisorId(myId);//博友Id
        mInfoHttp.setClubGoodGroupId(groupId);//群ID
        mInfoHttp.setAdvisorIdByClick(clickId);//点到的人员Id
        mInfoHttp.setSearchFlag(isTrue);//搜索页点击的结果
        mInfoHttp.post();

        //flag:
//        0####编辑资料
//        1####我的好友
//        2####群主
//        3####非好友
//        4####新好友
//        5####群成员
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Only views registered in onCreate reach this method.
        switch (v.getId()) {
            case R.id.view_header_back_Img: //返回
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.view_header_rightTx:
                // The header button's action is chosen by its current text, which detalData sets.
                // It reads "设置" for flag 1, a friend, and "禁言" for flag 2, a group owner. Any
                // other text does nothing.
                if (view_header_rightTx.getText().toString().equals("设置")) {
                    Intent intent = new Intent(InfoActivity.this, PersonInGroupSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupId);
                    // Group settings get both forms of the id: the raw IM id as identifier and the
                    // stripped server id as firendId.
                    bundle.putString("identifier", clickImid);
                    bundle.putString("firendId", clickId);
                    bundle.putString("name", name);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (view_header_rightTx.getText().toString().equals("禁言")) {
                    Intent intent = new Intent(InfoActivity.this, JinYanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupId);
                    bundle.putString("identifier", clickImid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.info_bianjixiaoxi://编辑资料
                // The profile editor opens with no extras. It works out the current user by
                // itself.
                Intent mIntent = new Intent(InfoActivity.this, InfoUpdateActivity.class);
                startActivity(mIntent);
                break;
            case R.id.info_fasongxiaoxi:
                //发送消息   跳单聊   是好友
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    Intent intent = new Intent(InfoActivity.this, ChatSingleActivity.class);
                    intent.putExtra("identify", clickImid);
                    intent.putExtra("friendId", clickId);
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("title", name);
                    intent.putExtra("isFriend", "yes");//是好友
                    // Started for a result under request code 0x180. onActivityResult relays one
                    // specific result from the chat screen back to this screen's caller.
                    startActivityForResult(intent, 0x180);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.info_jiahaoyou_layout://加好友或通过验证
                // When opened from a new-friend list, this button accepts the request directly.
                // Otherwise it opens the verification screen with the stripped server id.
                if (formType != null && formType.equals("newFriend")) {
                    acceptApply();
                } else {
                    Intent intent = new Intent(InfoActivity.this, ApplyYanZhengActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("identifier", clickId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.info_linshihuihua:
                // 临时会话
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    // A temporary chat sends no friendId and is started without a result, so
                    // nothing comes back from it.
                    Intent intent = new Intent(InfoActivity.this, ChatSingleActivity.class);
                    intent.putExtra("identify", clickImid);
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("title", name);
                    intent.putExtra("isFriend", "no");//不是好友
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.info_ziliao_shouji://拨打电话
                // Dialing needs phoneState to be exactly "1", which comes from the last info
                // reply.
                if (phoneState.equals("1")) {
                    CallDialog(phoneStr);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("暂时不能拨打电话");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an accept for clickId on behalf of the stored user. The reply is handled in the
     * AcceptApplyHttp branch of handleResult.
     */
    public void acceptApply() {
        String myId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mAcceptApplyHttp == null) {
            mAcceptApplyHttp = new AcceptApplyHttp(this, RequestCode.AcceptApplyHttp);
        }
        mAcceptApplyHttp.setAdvisorId(myId);//我的ID
        mAcceptApplyHttp.setApplyStatus("0");//0:同意别人的加好友   1:拒绝
        mAcceptApplyHttp.setFriendId(clickId);//同意的人的ID
        mAcceptApplyHttp.post();
    }

    @Override
    public void handleResult(String result, String url) {

        // The url argument is the request code the helper was built with. It is matched against
        // each RequestCode constant to tell the two replies apart.
        if (url.equals(RequestCode.InfoHttp)) {
            Log.e("aaa", "-0-0-0-0-0-" + result);
            mInfoBean = GsonUtils.jsonToBean(result, InfoBean.class);
            if (mInfoBean != null) {
                // A null bean or any code other than 0000 is dropped silently, and the views keep
                // their layout defaults.
                if (mInfoBean.getReturnCode().equals("0000")) {
                    data = mInfoBean.getReturnData();
                    detalData();
                }
            }
        } else if (url.equals(RequestCode.AcceptApplyHttp)) {
            Log.e("aaa", "同意加好友==" + result);
            BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // If the reply cannot be parsed, nothing is shown and the screen stays open.
            if (mBaseBean == null) {
                return;
            }
            if (mBaseBean.getReturnCode().equals("0000")) {
                // On success this screen closes with ApplyFriendsActivity.Code, so the caller can
                // tell that a request was accepted. Any other code shows the server's message
                // instead.
                setResult(ApplyFriendsActivity.Code);
                finish();
            } else {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + mBaseBean.getReturnMsg());
            }
        }
    }

    /**
     * Needs data to be non-null. The flag picks one visibility branch, for example flag "5" shows
     * the add-friend block and hides the temporary-chat button. A flag outside 0 to 5 changes no
     * buttons, but the profile fields are still filled.
     */
    public void detalData() {
        flag = data.getFlag();

        if (flag.equals("0")) {//编辑资料
            info_bianjixiaoxi.setVisibility(View.VISIBLE);
            // 可以编辑资料
        } else if (flag.equals("1")) {//我的好友
            view_header_rightTx.setText("设置");
            view_header_rightTx.setVisibility(View.VISIBLE);
            info_fasongxiaoxi.setVisibility(View.VISIBLE);
        } else if (flag.equals("2")) {//群主
            view_header_rightTx.setText("禁言");
            view_header_rightTx.setVisibility(View.VISIBLE);
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
        } else if (flag.equals("3")) {//非好友
            info_fasongxiaoxi.setVisibility(View.VISIBLE);
        } else if (flag.equals("4")) {//新好友
            // The button reads "通过验证" only when the screen came from the new-friend list. This
            // matches the accept path in onClick.
            if (formType != null && formType.equals("newFriend")) {
                info_jiahaoyou.setText("通过验证");
            }
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
        } else if (flag.equals("5")) {//群成员
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
            info_linshihuihua.setVisibility(View.GONE);
        }

        // Any value other than "0", including an empty one, gets the male icon.
        if (data.getSex().equals("0")) {//0:女 1:男
            info_ziliao_xingbie.setImageResource(R.drawable.nv);
        } else {
            info_ziliao_xingbie.setImageResource(R.drawable.nan);
        }

        // The relative image path is appended to AppConstants.IMAGE_URL. Glide is bound to the
        // application context, so the load is not tied to this activity's lifecycle.
        if (data.getImgSrc() != null) {
            String headUrl = AppConstants.IMAGE_URL + data.getImgSrc();
            Glide.with(BaseApplication.getInstance())
                    .load(headUrl)
                    .placeholder(R.drawable.default_img_rectangle)
                    .dontAnimate()
                    .error(R.drawable.default_img_rectangle)
                    .into(info_head);
        }

        // A non-empty remark is shown in parentheses and also becomes the chat title from then on.
        if (data.getRemark() != null && !data.getRemark().equals("")) {
            info_beizhu_name.setText("(" + data.getRemark() + ")");
            name = data.getRemark();//备注名作为会话标题
        }

        // Each optional section below follows the same rule: a null or empty value hides the whole
        // row.
        if (data.getCompany() != null && !data.getCompany().equals("")) {
            info_gongsimingcheng.setText("" + data.getCompany());
            info_gongsimingchenglayout.setVisibility(View.VISIBLE);
        } else {
            info_gongsimingchenglayout.setVisibility(View.GONE);
        }

        if (data.getRegion() != null && !data.getRegion().equals("")) {
            info_suozaidiqu.setText("" + data.getRegion());
            info_suozaidiqu_Layout.setVisibility(View.VISIBLE);
        } else {
            info_suozaidiqu_Layout.setVisibility(View.GONE);
        }

        if (data.getJobYears() != null && !data.getJobYears().equals("")) {
            info_zhuyaoyewu.setText("" + data.getJobYears());
            info_zhuyaoiyewu_Layout.setVisibility(View.VISIBLE);
        } else {
            info_zhuyaoiyewu_Layout.setVisibility(View.GONE);
        }

        if (data.getWorkingYears() != null && !data.getWorkingYears().equals("")) {
            info_congyenianxian.setText("" + data.getWorkingYears());
            info_congyenianxian_Layout.setVisibility(View.VISIBLE);
        } else {
            info_congyenianxian_Layout.setVisibility(View.GONE);
        }

        if (data.getDescription() != null && !data.getDescription().equals("")) {
            info_gerenjianjie.setText("" + data.getDescription());
            // The description toggles both the text and its row, while the other sections toggle
            // only their row.
            info_gerenjianjie.setVisibility(View.VISIBLE);
            info_gerenjianjie_Layout.setVisibility(View.VISIBLE);
        } else {
            info_gerenjianjie.setVisibility(View.GONE);
            info_gerenjianjie_Layout.setVisibility(View.GONE);
        }
        info_ziliao_name.setText("" + data.getAdvisorName());
        info_ziliao_shouji.setText(data.getCellPhone());

        // Phone state and number are stored last. Dial taps use them only after a successful
        // reply.
        phoneState = data.getCellPhoneStatus();
        phoneStr = data.getCellPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is destroyed and its reference cleared, so the helpers do not outlive this
        // activity.
        if (mInfoHttp != null) {
            mInfoHttp.destroyHttp();
            mInfoHttp = null;
        }
        if (mAcceptApplyHttp != null) {
            mAcceptApplyHttp.destroyHttp();
            mAcceptApplyHttp = null;
        }
    }

    /**
     * 拨打电话
     */
    public void CallDialog(String phoneNumber) {
        // Title, cancelability and touch behavior are set only when the dialog is first built. The
        // texts and the OK listener are set again on every call, so the dialog always dials the
        // latest number.
        if (oprateDialog == null) {
            // 实例化dialog
            oprateDialog = new OperatorDialogCreator(this, false);
            oprateDialog.setCancable(true);
            oprateDialog.setTouchable(true);
            oprateDialog.setTitle("提示");
        }
        oprateDialog.setOkText("确定");
        oprateDialog.setCancelText("取消");
        oprateDialog.setContent("要拨打电话吗?");
        oprateDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {

            @Override
            public void onOK() {
                // ACTION_DIAL opens the dialer with the number filled in and leaves the call to
                // the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });
        oprateDialog.createDialog(Gravity.CENTER);
        oprateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chat started from the send-message button uses 0x180. When that chat returns
        // MyFriendsActivity.Code, this screen passes the same code on and closes.
        if (requestCode == 0x180 && resultCode == MyFriendsActivity.Code) {
            setResult(MyFriendsActivity.Code);
            finish();
        }
    }
}
