/*
 * Shows another user's profile and the actions allowed on it. onCreate reads the target user and
 * context from the intent in initData, posts an InfoHttp request through getData, and binds the
 * header, footer and buttons. When handleResult gets a "0000" reply, detalData fills the views and
 * stores the flag, phone, WeChat and avatar values that onClick later reads. Accepting a friend
 * request goes through acceptApply and closes the screen with ApplyFriendsActivity.Code. Chat and
 * settings screens opened for result can close this one with MyFriendsActivity.Code. EventBus
 * events update the shown remark.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.activity.quanzi.OthersCirCleActivity;
import com.talranix.xindai.adapter.InfoAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.InfoBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AcceptApplyHttp;
import com.talranix.xindai.http.rquest.InfoHttp;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.activity.JinYanActivity;
import com.talranix.xindai.im.activity.PersonInGroupSettingActivity;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.view.list.OrderListView;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户资料页面
 */
public class UserInfoActivity extends Activity implements IResultHandler, View.OnClickListener {

    /**
     * Request and navigation parameters filled from intent extras in initData. They start as empty
     * strings, so getData and the click handlers pass "" instead of null when an extra is absent.
     */
    private String groupId = "";
    private String clickId = "";
    /**
     * Keeps the raw clickId extra with its prefix and is used as the IM identity. clickId has
     * AppConstants.app_test stripped and is sent to the server and used as the friend id.
     */
    private String clickImid = "";
    /**
     * Used as the chat, settings and QR-code title. detalData overwrites it with the remark, and
     * onEventMainThread overwrites it with a new remark.
     */
    private String name = "";
    private String isTrue = "";
    //用户资料页面
    private OrderListView activity_userinfo_listview;
    //头像
    private CircleImageView info_head;
    //手机号图标
    private ImageView info_ziliao_shouji_icon;
    //手机号隐藏
    private TextView info_ziliao_shouji_yincang;
    //昵称
    private TextView info_ziliao_name;
    //备注
    private TextView info_beizhu_name;
    //性别
    private ImageView info_ziliao_xingbie;
    //手机号
    private TextView info_ziliao_shouji;
    //发送消息
    private TextView info_fasongxiaoxi;
    //加好友
    private RelativeLayout info_jiahaoyou_layout;
    private TextView info_jiahaoyou;
    //临时会话
    private TextView info_linshihuihua;
    //编辑按钮
    private TextView info_bianjixiaoxi;

    //header全局变量
    private View headerView;
    //列表
    private InfoAdapter mInfoAdapter;
    //返回按钮
    private ImageView back;
    //顶部右侧按钮
    private TextView view_header_rightTx;

    //添加好友的隐藏部分
    private LinearLayout info_jiahaoyouLayout;
    /**
     * Parsed InfoHttp reply. data stays null until a "0000" reply arrives, and detalData and the
     * footer click both read it.
     */
    private InfoBean mInfoBean;
    private InfoBean.InfoDataBean data;
    /**
     * Set by detalData from the response. onClick only offers the dial dialog when phoneState is
     * "1", so before any reply a phone tap just shows a toast.
     */
    private String phoneState = "";
    private String phoneStr = "";
    private DialogLoading loading;

    /**
     * Server-provided flag that detalData maps to visible buttons and onClick uses to choose the
     * settings variant.
     */
    private String flag = "";
    //newFriend新的好友
    private String formType = "";

    private InfoHttp mInfoHttp;
    /**
     * Full avatar URL built as AppConstants.IMAGE_URL plus the returned path. It stays null until
     * a reply with an image arrives and is passed to MyCodeActivity as "head".
     */
    private String info_heads;

    //用户的圈子图片
    private View footerView;
    private ImageView userInfo_image1;
    private TextView userInfo_string;
    private ImageView userInfo_image2;
    private ImageView userInfo_image3;
    /**
     * Avatar paths handed to CommentPictureActivity. detalData appends to it on each run and never
     * clears it.
     */
    private List<String> list = new ArrayList<>();

    //通过好友的请求
    private AcceptApplyHttp mAcceptApplyHttp;

    //二维码
    private ImageView code;
    //wx
    private String wxCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        loading = new DialogLoading(this);
        // The loading dialog shown here is dismissed only in handleResult, after either request
        // route returns.
        loading.showloading();
        // initData posts the request before any view below is looked up, so detalData, which
        // writes to these views, needs handleResult to run after onCreate returns.
        initData();
        activity_userinfo_listview = findViewById(R.id.activity_userinfo_listview);

        back = findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        view_header_rightTx = findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setOnClickListener(this);

        // Both views are inflated without a parent. The header is attached at once, but the footer
        // is attached only in detalData and only when pictures or picture text are returned.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_userinfo_head, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_userinfo_footer, null);
        userInfo_image1 = footerView.findViewById(R.id.userInfo_image1);
        userInfo_string = footerView.findViewById(R.id.userInfo_string);
        userInfo_image2 = footerView.findViewById(R.id.userInfo_image2);
        userInfo_image3 = footerView.findViewById(R.id.userInfo_image3);

        code = findViewById(R.id.view_header_right_two_Img);
        code.setOnClickListener(this);

        info_head = headerView.findViewById(R.id.info_head);
        info_head.setOnClickListener(this);
        info_ziliao_shouji_icon = headerView.findViewById(R.id.info_ziliao_shouji_icon);
        info_ziliao_shouji_yincang = headerView.findViewById(R.id.info_ziliao_shouji_yincang);
        info_ziliao_name = headerView.findViewById(R.id.info_ziliao_name);
        info_ziliao_xingbie = headerView.findViewById(R.id.info_ziliao_xingbie);
        info_ziliao_shouji = headerView.findViewById(R.id.info_ziliao_shouji);
        info_ziliao_shouji.setOnClickListener(this);
        info_fasongxiaoxi = findViewById(R.id.info_fasongxiaoxi);
        info_fasongxiaoxi.setOnClickListener(this);

        info_jiahaoyou_layout = findViewById(R.id.info_jiahaoyou_layout);
        info_jiahaoyou_layout.setOnClickListener(this);
        info_jiahaoyou = findViewById(R.id.info_jiahaoyou);

        info_linshihuihua = findViewById(R.id.info_linshihuihua);
        info_linshihuihua.setOnClickListener(this);
        info_bianjixiaoxi = findViewById(R.id.info_bianjixiaoxi);
        info_bianjixiaoxi.setOnClickListener(this);
        info_jiahaoyouLayout = findViewById(R.id.info_jiahaoyouLayout);

        info_beizhu_name = headerView.findViewById(R.id.info_beizhu_name);

        // The header is added here, before detalData calls setAdapter.
        activity_userinfo_listview.addHeaderView(headerView);

        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // The footer is only added to the list once data is set, so data is non-null whenever this
        // handler can fire.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(UserInfoActivity.this, OthersCirCleActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("name",data.getAdvisorName());
                bundle.putString("userid",data.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads optional extras, then starts the profile request. For example, an extra of
     * AppConstants.app_test + "123" gives clickId "123", while clickImid keeps the full string for
     * IM calls.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("clickId") != null) {
                clickId = getIntent().getStringExtra("clickId");
                clickId = clickId.replace(AppConstants.app_test, "");
                clickImid = getIntent().getStringExtra("clickId");
            }
            if (getIntent().getExtras().getString("formType") != null) {
                formType = getIntent().getExtras().getString("formType") + "";
            }

            //群id
            if (getIntent().getExtras().getString("groupId") != null) {
                groupId = getIntent().getExtras().getString("groupId") + "";
            }
            if (getIntent().getExtras().getString("name") != null) {
                name = getIntent().getExtras().getString("name") + "";
            }
            if (getIntent().getExtras().getString("isTrue") != null) {
                isTrue = getIntent().getExtras().getString("isTrue") + "";
            }
        }
        getData();
    }

    /**
     * Sends the logged-in user id, group id, target id and search flag. The InfoHttp instance is
     * created once and reused on later calls. The reply arrives in handleResult under
     * RequestCode.InfoHttp.
     */
    public void getData() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mInfoHttp == null) {
            mInfoHttp = new InfoHttp(this, RequestCode.InfoHttp);
        }
        mInfoHttp.setAdvisorId(userId);
        mInfoHttp.setClubGoodGroupId(groupId);
        mInfoHttp.setAdvisorIdByClick(clickId);
        mInfoHttp.setSearchFlag(isTrue);
        mInfoHttp.post();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // RESULT_CANCELED tells the caller that nothing changed, unlike the friend codes
                // set elsewhere.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.info_head:
                // Opens the avatar viewer with BASE_URL as the path prefix. If no reply with an
                // image has arrived, list is empty.
                Intent intent = new Intent(this, CommentPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("picImg", AppConstants.BASE_URL);
                // The cast holds because list is created as an ArrayList.
                bundle.putStringArrayList("image", (ArrayList<String>) list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.info_jiahaoyou_layout:
                // A formType of "newFriend" means there is a pending request from this user, so
                // the button accepts it instead of starting a new application.
                if (formType != null && formType.equals("newFriend")) {
                    //同意添加好友
                    acceptApply();
                } else {
                    //申请添加好友
                    Intent intent1 = new Intent(this, ApplyYanZhengActivity.class);
                    Bundle bdb = new Bundle();
                    bdb.putString("identifier", clickId);
                    intent1.putExtras(bdb);
                    startActivity(intent1);
                }
                break;
            case R.id.info_fasongxiaoxi:
                // The network is checked before opening a chat. Request code 384 lets the chat
                // screen close this one through onActivityResult.
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    Intent intent1 = new Intent(this, ChatSingleActivity.class);
                    intent1.putExtra("identify", clickImid);
                    intent1.putExtra("friendId", clickId);
                    intent1.putExtra("type", TIMConversationType.C2C);
                    intent1.putExtra("title", name);
                    intent1.putExtra("isFriend", "yes");
                    startActivityForResult(intent1, 384);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.info_linshihuihua:
                if (NetUtils.hasNetwork(BaseApplication.getInstance())) {
                    // A temporary chat is started without friendId, with isFriend "no", and not
                    // for result, so it cannot close this screen.
                    Intent intent2 = new Intent(this, ChatSingleActivity.class);
                    intent2.putExtra("identify", clickImid);
                    intent2.putExtra("type", TIMConversationType.C2C);
                    intent2.putExtra("title", name);
                    intent2.putExtra("isFriend", "no");
                    startActivity(intent2);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
                break;
            case R.id.info_bianjixiaoxi:
                startActivity(new Intent(this, InfoUpdateActivity.class));
                break;
            case R.id.info_ziliao_shouji:
                // phoneState is "" until detalData runs, so equals is safe and the toast branch is
                // taken.
                if (phoneState.equals("1")) {
                    CallDialog(phoneStr);
                } else ToastUtils.getInstance(BaseApplication.getInstance()).show("暂时不能拨打电话");
                break;
            case R.id.view_header_rightTx:
                // The action depends on the button text that detalData set. Of the flags that
                // label it 设置 (1, 3, 6, 8), flags 3 and 8 open private-chat settings, flags 1 and
                // 6 the group variant with groupId; both wait on request 310.
                if (view_header_rightTx.getText().toString().equals("设置")) {
                    if (flag.equals("3") || flag.equals("8") || flag.equals("0")) {
                        Intent intent3 = new Intent(this, PersonInGroupSettingActivity.class);
                        Bundle bb = new Bundle();
                        bb.putString("identifier", clickImid);
                        bb.putString("firendId", clickId);
                        bb.putString("name", name);
                        bb.putString("type", "siliao");
                        intent3.putExtras(bb);
                        startActivityForResult(intent3, 310);
                    } else {
                        // The group variant adds groupId and sends no "type" extra, unlike the
                        // private-chat branch above.
                        Intent intent3 = new Intent(this, PersonInGroupSettingActivity.class);
                        Bundle bb = new Bundle();
                        bb.putString("groupId", groupId);
                        bb.putString("identifier", clickImid);
                        bb.putString("firendId", clickId);
                        bb.putString("name", name);
                        intent3.putExtras(bb);
                        startActivityForResult(intent3, 310);
                    }
                } else if (view_header_rightTx.getText().toString().equals("禁言")) {
                    Intent intent2 = new Intent(this, JinYanActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("groupId", groupId);
                    bundle1.putString("identifier", clickImid);
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                }
                break;
            case R.id.view_header_right_two_Img:
                // The button is only visible when detalData found a non-empty WeChat value, so
                // wxCode is normally set here.
                Intent intent1 = new Intent(this, MyCodeActivity.class);
                intent1.putExtra("key", wxCode);
                Log.e("aaafff", "-=-=-" + info_heads);
                intent1.putExtra("head", info_heads);
                intent1.putExtra("name", name);
                Log.e("aaa", "===" + wxCode);
                startActivity(intent1);
                break;

        }

    }

    /*
    同意添加好友
     */
    public void acceptApply() {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mAcceptApplyHttp == null) {
            mAcceptApplyHttp = new AcceptApplyHttp(this, RequestCode.AcceptApplyHttp);
        }
        mAcceptApplyHttp.setAdvisorId(userId);
        mAcceptApplyHttp.setApplyStatus("0");
        mAcceptApplyHttp.setFriendId(clickId);
        mAcceptApplyHttp.post();
    }


    /**
     * Dispatches on route. A reply that fails to parse or is not "0000" leaves the profile
     * unfilled, but the loading dialog is still dismissed below.
     */
    @Override
    public void handleResult(String result, String route) {
        if (route.equals(RequestCode.InfoHttp)) {
            Log.e("aaa", "-0-0-0-0-0-" + result);
            mInfoBean = GsonUtils.jsonToBean(result, InfoBean.class);
            if (mInfoBean != null && mInfoBean.getReturnCode().equals("0000")) {
                data = mInfoBean.getReturnData();
                detalData();
            }
        } else if (route.equals(RequestCode.AcceptApplyHttp)) {
            Log.e("aaa", "同意加好友==" + result);
            BaseBean bb = GsonUtils.jsonToBean(result, BaseBean.class);
            if (bb != null && bb.getReturnCode().equals("0000")) {
                // Returning ApplyFriendsActivity.Code lets the caller know that the request was
                // accepted.
                setResult(ApplyFriendsActivity.Code);
                finish();
            } else if (bb != null) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + bb.getReturnMsg());
            }
        }
        // Runs for both routes and for failed replies, so the loading dialog from onCreate is
        // always closed once any result arrives.
        if (loading != null) loading.dismiss();
    }

    /**
     * Maps the reply onto the views. It assumes flag, sex and cellPhoneStatus are non-null,
     * because equals is called on them directly.
     */
    public void detalData() {
        flag = data.getFlag();

        // Flag table: 0 shows the edit button and hides the header action. 1, 3, 6 and 8 label it
        // 设置 and show send-message. 2 and 7 label it 禁言 and show the add-friend area. 4 and 9 show
        // the add-friend area, labelled 通过验证 when formType is newFriend. 5 shows the add-friend
        // area and hides the temporary chat. Any other value changes none of these views.
        if (flag.equals("0")) {
            info_bianjixiaoxi.setVisibility(View.VISIBLE);
            view_header_rightTx.setVisibility(View.GONE);
        } else if (flag.equals("1") || flag.equals("6") || flag.equals("8")) {
            view_header_rightTx.setText("设置");
            view_header_rightTx.setVisibility(View.VISIBLE);
            info_fasongxiaoxi.setVisibility(View.VISIBLE);
        } else if (flag.equals("2") || flag.equals("7")) {
            view_header_rightTx.setText("禁言");
            view_header_rightTx.setVisibility(View.VISIBLE);
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
        } else if (flag.equals("3")) {
            view_header_rightTx.setText("设置");
            view_header_rightTx.setVisibility(View.VISIBLE);
            info_fasongxiaoxi.setVisibility(View.VISIBLE);
        } else if (flag.equals("4") || flag.equals("9")) {
            view_header_rightTx.setVisibility(View.GONE);
            if (formType != null && formType.equals("newFriend")) {
                info_jiahaoyou.setText("通过验证");
            }
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
        } else if (flag.equals("5")) {
            view_header_rightTx.setVisibility(View.GONE);
            info_jiahaoyouLayout.setVisibility(View.VISIBLE);
            info_linshihuihua.setVisibility(View.GONE);
        }

        // A sex of "0" selects the nv icon and "1" selects nan. Any other value keeps the layout's
        // default image.
        if (data.getSex().equals("0")) {
            info_ziliao_xingbie.setImageResource(R.drawable.nv);
        } else if (data.getSex().equals("1")) {
            info_ziliao_xingbie.setImageResource(R.drawable.nan);
        }

        if (data.getWeChat() != null && !data.getWeChat().equals("")) {
            wxCode = data.getWeChat();
            code.setVisibility(View.VISIBLE);
        } else code.setVisibility(View.GONE);

        // The raw path goes into list for the viewer, while the prefixed URL is loaded into the
        // avatar with a placeholder on failure.
        if (data.getImgSrc() != null) {
            list.add(data.getImgSrc());
            info_heads = AppConstants.IMAGE_URL+data.getImgSrc();
            Glide.with(BaseApplication.getInstance())
                    .load(info_heads)
                    .placeholder(R.drawable.default_img_rectangle).dontAnimate()
                    .error(R.drawable.default_img_rectangle)
                    .into(info_head);
        }

        // A non-empty remark is shown in parentheses and replaces name, so later chats and the QR
        // screen use the remark as their title.
        if (data.getRemark() != null && !data.getRemark().equals("")) {
            info_beizhu_name.setText("(" + data.getRemark() + ")");
            name = data.getRemark();
        }
        info_ziliao_name.setText("" + data.getAdvisorName());

        // The number text is set in both branches. phoneState only decides whether the call icon
        // or the hidden-number hint is visible, and phoneStr keeps the number for CallDialog.
        phoneState = data.getCellPhoneStatus();
        if (phoneState.equals("1")) {
            info_ziliao_shouji_icon.setVisibility(View.VISIBLE);
            info_ziliao_shouji_yincang.setVisibility(View.GONE);
            info_ziliao_shouji.setText(data.getCellPhone());
        } else {
            info_ziliao_shouji_icon.setVisibility(View.GONE);
            info_ziliao_shouji_yincang.setVisibility(View.VISIBLE);
            info_ziliao_shouji.setText(data.getCellPhone());
        }
        phoneStr = data.getCellPhone();

        // Circle pictures take priority over the text fallback. Each path is prefixed with
        // picCircleUrl. With 1 or 2 pictures, the unused slots become INVISIBLE so the row keeps
        // its spacing.
        if (data.getPicture() != null && !data.getPicture().isEmpty()) {
            String picCircleUrl = data.getPicCircleUrl();
            if (data.getPicture().size() == 1) {
                userInfo_image2.setVisibility(View.INVISIBLE);
                userInfo_image3.setVisibility(View.INVISIBLE);
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(0))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image1);
            } else if (data.getPicture().size() == 2) {
                userInfo_image3.setVisibility(View.INVISIBLE);
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(0))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image1);
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(1))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image2);
            } else if (data.getPicture().size() == 3) {
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(0))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image1);
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(1))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image2);
                Glide.with(BaseApplication.getInstance())
                        .load(picCircleUrl + data.getPicture().get(2))
                        .placeholder(R.color.c4).dontAnimate()
                        .error(R.color.c4)
                        .into(userInfo_image3);
            }
            activity_userinfo_listview.addFooterView(footerView);
        } else if (data.getStringPicture() != null && !data.getStringPicture().isEmpty()) {
            userInfo_image1.setVisibility(View.GONE);
            userInfo_image2.setVisibility(View.GONE);
            userInfo_image3.setVisibility(View.GONE);
            userInfo_string.setVisibility(View.VISIBLE);
            userInfo_string.setText(data.getStringPicture());
            activity_userinfo_listview.addFooterView(footerView);
        }

        // An adapter is built only when the info list is non-empty. setAdapter is still called
        // with whatever mInfoAdapter holds, which may be null.
        if (data.getInfoList() != null && !data.getInfoList().isEmpty()) {
            mInfoAdapter = new InfoAdapter(data.getInfoList());
        }
        activity_userinfo_listview.setAdapter(mInfoAdapter);
    }

    /**
     * Releases both HTTP helpers, closes any open dialogs and unregisters from EventBus, matching
     * the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoHttp != null) {
            mInfoHttp.destroyHttp();
            mInfoHttp = null;
        }
        if (mAcceptApplyHttp != null) {
            mAcceptApplyHttp.destroyHttp();
            mAcceptApplyHttp = null;
        }

        if (oprateDialog != null) {
            if (oprateDialog.isshowing()) oprateDialog.dismiss();
            oprateDialog = null;
        }
        if (loading != null) {
            if (loading.isshow()) loading.dismiss();
            loading = null;
        }
        if (mInfoAdapter != null) {
            mInfoAdapter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //拨打电话对话框
    private OperatorDialogCreator oprateDialog;

    /**
     * The dialog is built once with fixed title and touch settings. Button texts, content and the
     * OK listener are reset on each call, so the latest phoneNumber is the one dialed. ACTION_DIAL
     * opens the dialer with the number filled in and does not place the call itself.
     */
    public void CallDialog(final String phoneNumber) {
        if (oprateDialog == null) {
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
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });
        oprateDialog.createDialog(Gravity.CENTER);
        oprateDialog.show();
    }


    /**
     * Both the chat screen (384) and the settings screen (310) can report MyFriendsActivity.Code.
     * This screen then passes the code up and closes itself, and it ignores any other result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 384) {
            if (resultCode == MyFriendsActivity.Code) {
                setResult(MyFriendsActivity.Code);
                finish();
            }
        } else if (requestCode == 310) {
            if (resultCode == MyFriendsActivity.Code) {
                setResult(MyFriendsActivity.Code);
                finish();
            }
        }
    }

    /**
     * Takes a new remark from the event. Empty or null remarks are ignored, and the view check
     * avoids writing before onCreate has bound info_beizhu_name.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean esb) {
        if (esb != null) {
            if (esb != null && esb.getBeizhu() != null && !esb.getBeizhu().equals("") && info_beizhu_name != null) {
                name = esb.getBeizhu();
                info_beizhu_name.setText("(" + esb.getBeizhu() + ")");
            }
        }
    }
}
