/*
 * Runs the settings screen of one group chat. It reads the group id and display extras from the
 * launching intent, asks the IM SDK for the user's own member record and group list, and posts
 * several HTTP requests whose replies all return through handleResult, which dispatches on the
 * request code and fills the views. Taps then route to sub-screens or to actions: changing the
 * notify option, pinning, clearing history, quitting or dismissing the group, and replacing the
 * group avatar through camera or gallery, then crop, upload and update. Fields such as group_id,
 * IsGroupAdmin, role, groupType, TishiType, isStr and strType are shared between the callbacks and
 * the click handler. Outcomes reach the caller through setResult and ExitAppCallbackBean events
 * posted on the default EventBus.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.GroupCardNameActivity;
import com.talranix.xindai.activity.SetGroupAdmiActivity;
import com.talranix.xindai.activity.UserActivity;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.activity.creategroup.GroupDetailsActivity;
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.adapter.AllUserInGroupAdapter;
import com.talranix.xindai.bean.AllUserInGroup2Bean;
import com.talranix.xindai.bean.AllUserInGroupBean;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.ZhiDingBean;
import com.talranix.xindai.bean.ZhiDingBeans;
import com.talranix.xindai.bean.creategroup.DestroyGroupBean;
import com.talranix.xindai.bean.creategroup.QueryGroupBean;
import com.talranix.xindai.bean.creategroup.UpdateGroupBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AllUserinGroup2Http;
import com.talranix.xindai.http.rquest.AllUserinGroupHttp;
import com.talranix.xindai.http.rquest.QuXiaoZhiDingHttp;
import com.talranix.xindai.http.rquest.QuitGroupHttp;
import com.talranix.xindai.http.rquest.SearchZhiDingHttp;
import com.talranix.xindai.http.rquest.ZhiDingHttp;
import com.talranix.xindai.http.rquest.creategroup.DestroyGroupHttp;
import com.talranix.xindai.http.rquest.creategroup.QueryGroupHttp;
import com.talranix.xindai.http.rquest.creategroup.UpdateGroupHttp;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.view.list.MultiGridView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the header, the rows and the avatar popup, and as the
 * IResultHandler for every HTTP helper it creates. Each helper is built with this activity and a
 * request code, and handleResult tells the replies apart by that code.
 */
public class ChatSettingActivity extends Activity implements View.OnClickListener, IResultHandler {
    private static final String TAG = "ChatSettingActivity";
    private ImageView back;
    private TextView title;
    private TextView rightTx;
    private LinearLayout qun_gonggao_layout;
    private TextView qun_gonggao;
    private TextView messageClear;
    private MultiGridView user_ingroup_gridview;
    /**
     * Counts SDK failures of quitgroup for the life of the screen; it is not reset when a quit
     * succeeds.
     */
    private int count = 0;
    private ImageView no_message_notify;
    private ImageView icon1;
    private TextView deleteGroup;
    /**
     * Comes from the "group_id" extra and stays "" without it. Every SDK call, HTTP request and
     * event in this screen is keyed by it.
     */
    private String group_id = "";
    /**
     * Holds "yes" or "no" from the "IsGroupAdmin" extra. Together with role == 300 it decides
     * which editing and management options appear.
     */
    private String IsGroupAdmin = "no";
    private String type = "";
    private String groupname = "";
    private String qunzhuname = "";
    /**
     * Mirrors the SDK receive option. "notify" means ReceiveAndNotify; "no" covers both NotReceive
     * and ReceiveNotNotify. setMesgNotify reads it to choose the next option.
     */
    private String TishiType = "notify";
    private QuitGroupHttp mQuitGroupHttp;
    /**
     * Shown in onCreate and dismissed by the group-list callback. It is reused as the busy
     * indicator for the SDK quit, the notify change and the history clear.
     */
    private DialogLoading mDialogLoading;
    private AllUserinGroupHttp mAllUserinGroupHttp;
    private AllUserinGroup2Http allUserinGroup2Http;
    private AllUserInGroupBean mAllUserInGroupBean;
    /**
     * Member list from the last AllUserinGroupHttp reply, with the invite/delete entries already
     * added. The grid adapter and the item click listener both index into it, so positions must
     * match.
     */
    private List<AllUserInGroupBean.UserInGroupBean> data;
    private OperatorDialogCreator deleteMessageDialog;
    private OperatorDialogCreator quitGroupDialog;
    private AllUserInGroupAdapter mAllUserInGroupAdapter;
    private LinearLayout item_popupwindows_shipin;
    private ShareUtils mShareUtils;
    private TextView cancle;
    private TextView paizhao;
    private TextView xiangce;
    private RelativeLayout chat_seting_jinyan;
    private RelativeLayout chat_seting_qunmingpian;
    private TextView chat_seting_qunmingpianTx;
    private CircleImageView chat_group_img;
    private TextView chat_seting_all;
    private TextView group_destroy;
    private DestroyGroupHttp mDestroyGroupHttp;
    private String grouptouxiang = "";
    /**
     * Built once by InitPoPView. It offers camera, gallery and cancel for a new group avatar, and
     * its rows report back through onClick.
     */
    private PopupWindow pop = null;
    private LinearLayout chat_setting_layoout;
    /**
     * Second loader, used for HTTP work. It is dismissed only through LoadingDismiss, so it is
     * independent of mDialogLoading.
     */
    private DialogLoading loading;
    /**
     * Records which group field toUodate opened for editing, so onActivityResult knows which
     * TextView receives the returned content.
     */
    private String typeBack = "";
    private UpdateGroupHttp mUpdateGroupHttp;
    private QueryGroupHttp mQueryGroupHttp;
    private ZhiDingHttp mZhiDingHttp;
    private TextView chat_group_name;
    private TextView chat_group_introduce;
    private TextView chat_group_business;
    private TextView chat_group_site;
    private TextView admistor;
    private QuXiaoZhiDingHttp http;
    private SearchZhiDingHttp mSearchZhiDingHttp;
    /**
     * Numeric member role from the SDK self info. It stays 0 until getSelfInfo succeeds, and it is
     * compared with 300 wherever the admin-like branch is chosen.
     */
    private long role;
    /**
     * Pin state of this group, "yes" or "no". It is set by the "search", "Zhiding" and
     * "quxiaoZhiding" replies and decides whether a tap pins or unpins.
     */
    private String isStr = "no";
    private String useriden = "";
    private String nameCard = "";
    /**
     * Avatar paths from QueryGroupHttp replies, handed to the picture viewer by toImg. Each
     * successful query appends one entry.
     */
    private List<String> list = new ArrayList<>();
    private QueryGroupBean.ReturnDataBean returnData;
    /**
     * Becomes "yes" once the notice screen returns an edited notice; back() then returns the new
     * text to the caller.
     */
    String strType = "no";
    /**
     * clubType from the group query. It stays 0 until that reply arrives, and the value 5 switches
     * the avatar, invite and share behaviour.
     */
    private int groupType;
    private String groupNotification;
    private String groupImg = "";

    /**
     * Order matters here. The loader is shown first, initView binds the views that initData's
     * callbacks and detalOprate touch, and the popup is built last because only taps can open it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_setting);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        mDialogLoading = new DialogLoading(this);
        // Dismissed by either branch of the getGroupList callback in initData, so the screen stays
        // busy until the SDK group list answers.
        mDialogLoading.showloading();
        loading = new DialogLoading(this);
        initView();
        initData();
        InitPoPView();
    }

    /**
     * 查询置顶会话
     */
    public void getZhiData() {
        // Reads the user id from local preferences. The reply comes back under the "search" code,
        // where the pin icon and isStr are set.
        String userId = SpUtils.getInstance(this).getUserId();
        // Each HTTP helper here is created on first use and then reused; only the parameters are
        // set again before each post.
        if (mSearchZhiDingHttp == null) {
            mSearchZhiDingHttp = new SearchZhiDingHttp(this, "search");
        }
        mSearchZhiDingHttp.setAdvisorId(userId);
        mSearchZhiDingHttp.post();
    }

    public void requestData() {
        // Posts three requests that share the handler. Only the member-list branch and some others
        // call LoadingDismiss, so this loader normally closes when the member list arrives.
        loading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mAllUserinGroupHttp == null) {
            mAllUserinGroupHttp = new AllUserinGroupHttp(this, RequestCode.AllUserinGroupHttp);
        }
        // Member list request: its reply fills the grid with the group's members plus the
        // invite/delete entries.
        mAllUserinGroupHttp.setClubGoodGroupId(group_id);
        mAllUserinGroupHttp.post();
        if (allUserinGroup2Http == null) {
            allUserinGroup2Http = new AllUserinGroup2Http(this, RequestCode.AllUserinGroup2Http);
        }
        allUserinGroup2Http.setClubGoodGroupId(group_id);
        // Member count request: its reply sets the "total members" label on chat_seting_all.
        allUserinGroup2Http.setClubResponsibleId(userId);
        allUserinGroup2Http.post();
        if (mQueryGroupHttp == null) {
            mQueryGroupHttp = new QueryGroupHttp(this, RequestCode.QueryGroupHttp);
        }
        // Group profile request: its reply sets groupType, the name, introduction, business,
        // location and avatar.
        mQueryGroupHttp.setClubGoodGroupId(group_id);
        mQueryGroupHttp.setClubResponsibleId(userId);
        mQueryGroupHttp.post();
    }

    public void requestQuitGroup() {
        // Runs only after the SDK quit has succeeded, in quitgroup's onSuccess. It tells the
        // server that this user left group_id.
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mQuitGroupHttp == null) {
            mQuitGroupHttp = new QuitGroupHttp(this, RequestCode.QuitGroupHttp);
        }
        mQuitGroupHttp.setClubGoodGroupId(group_id);
        mQuitGroupHttp.setAdvisorId(userId);
        mQuitGroupHttp.post();
    }

    /**
     * Must run after initView. The SDK callbacks write to chat_seting_qunmingpianTx and
     * no_message_notify, and detalOprate changes visibility of views bound there.
     */
    public void initData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("group_id") != null) {
                group_id = getIntent().getStringExtra("group_id");
                // Asynchronous. requestData is started only from onSuccess, so role is already
                // filled when the member-list and profile replies test it. If this call fails,
                // none of the three requests are sent.
                TIMGroupManagerExt.getInstance().getSelfInfo(group_id, new TIMValueCallBack<TIMGroupSelfInfo>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                        nameCard = timGroupSelfInfo.getNameCard();
                        useriden = timGroupSelfInfo.getUser();
                        Log.e(TAG, "onSuccess: " + useriden);
                        // A name card such as "[_x@y_]Tom" matches the pattern, and only group 3,
                        // "Tom", is shown. A card without the bracketed prefix is shown whole.
                        Pattern p = Pattern.compile("\\[_(.*)@(.*)_\\](.*)");
                        Matcher m = p.matcher(nameCard);
                        if (m.find()) {
                            chat_seting_qunmingpianTx.setText(m.group(3));
                        } else {
                            chat_seting_qunmingpianTx.setText(nameCard + "");
                        }
                        // getValue() turns the SDK role enum into the number that the 300 checks
                        // across this class use.
                        role = timGroupSelfInfo.getRole().getValue();
                        requestData();
                    }
                });
            }
            if (getIntent().getStringExtra("groupname") != null) {
                groupname = getIntent().getStringExtra("groupname");
            }
            if (getIntent().getStringExtra("startname") != null) {
                qunzhuname = getIntent().getStringExtra("startname");
            }
            if (getIntent().getStringExtra("type") != null) {
                type = getIntent().getStringExtra("type");
            }
            if (getIntent().getStringExtra("IsGroupAdmin") != null) {
                IsGroupAdmin = getIntent().getStringExtra("IsGroupAdmin");
            }
            if (getIntent().getStringExtra("grouptouxiang") != null) {
                grouptouxiang = getIntent().getStringExtra("grouptouxiang");
            }
            // Runs whenever the intent is non-null, even without a group_id extra. In that case
            // the pin lookup compares against "".
            getZhiData();
        }
        // IsGroupAdmin has just been read from the extras, so the admin-only rows can now be shown
        // or hidden.
        detalOprate();
        // Raw callback type, parameterised as a list of group base infos. Only the entry whose id
        // equals group_id changes the notify icon.
        TIMValueCallBack success = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                for (TIMGroupBaseInfo baseInfo : timGroupBaseInfos) {
                    if (baseInfo.getGroupId().equals(group_id)) {
                        // Two SDK options map to the selected (muted) icon: NotReceive and
                        // ReceiveNotNotify both set TishiType to "no". Only ReceiveAndNotify shows
                        // the unselected icon.
                        switch (baseInfo.getSelfInfo().getRecvMsgOption()) {
                            case NotReceive:
                                TishiType = "no";
                                no_message_notify.setImageResource(R.drawable.setting_select);
                                break;
                            case ReceiveAndNotify:
                                TishiType = "notify";
                                no_message_notify.setImageResource(R.drawable.setting_unselect);
                                break;
                            case ReceiveNotNotify:
                                TishiType = "no";
                                no_message_notify.setImageResource(R.drawable.setting_select);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Dismissed whether or not the group was found in the list, so a group missing
                // from the SDK list keeps the default "notify" state.
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
            }
        };
        TIMGroupManagerExt.getInstance().getGroupList(success);
    }

    /**
     * 初始化
     */
    public void initView() {
        // group_id and groupname are read here as well as in initData, because setShare runs at
        // the end of this method and builds the share text and URL from them.
        if (getIntent().getStringExtra("group_id") != null) {
            group_id = getIntent().getStringExtra("group_id");
        }
        if (getIntent().getStringExtra("groupname") != null) {
            groupname = getIntent().getStringExtra("groupname");
        }
        qun_gonggao_layout = (LinearLayout) findViewById(R.id.qun_gonggao_layout);
        qun_gonggao_layout.setOnClickListener(this);
        qun_gonggao = (TextView) findViewById(R.id.qun_gonggao);
        // An absent or empty "qungonggao" extra both lead to an empty groupNotification, which
        // shows the placeholder text instead of a notice.
        if (getIntent().getStringExtra("qungonggao") != null && !getIntent().getStringExtra("qungonggao").equals("")) {
            groupNotification = getIntent().getStringExtra("qungonggao");
        } else {
            groupNotification = "";
        }
        if (groupNotification != null && !groupNotification.equals("")) {
            qun_gonggao.setText(groupNotification + "");
        } else {
            qun_gonggao.setText("暂无群公告！");
        }
        chat_setting_layoout = (LinearLayout) findViewById(R.id.chat_setting_layoout);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        title.setText("设置");
        rightTx.setOnClickListener(this);
        messageClear = (TextView) findViewById(R.id.message_clear);
        deleteGroup = (TextView) findViewById(R.id.delete_group);
        no_message_notify = (ImageView) findViewById(R.id.no_message_notify);
        icon1 = (ImageView) findViewById(R.id.no_message_zhiding);
        icon1.setOnClickListener(this);
        back.setOnClickListener(this);
        messageClear.setOnClickListener(this);
        deleteGroup.setOnClickListener(this);
        no_message_notify.setOnClickListener(this);
        chat_seting_jinyan = (RelativeLayout) findViewById(R.id.chat_seting_jinyan);
        chat_seting_jinyan.setOnClickListener(this);
        chat_seting_qunmingpian = (RelativeLayout) findViewById(R.id.chat_seting_qunmingpian);
        chat_seting_qunmingpian.setOnClickListener(this);
        chat_seting_qunmingpianTx = (TextView) findViewById(R.id.chat_seting_qunmingpianTx);
        chat_seting_all = (TextView) findViewById(R.id.chat_seting_all);
        chat_seting_all.setOnClickListener(this);
        user_ingroup_gridview = (MultiGridView) findViewById(R.id.user_ingroup_gridview);

        RelativeLayout chat_group_img_Relative = (RelativeLayout) findViewById(R.id.chat_group_img_Relative);
        chat_group_img = (CircleImageView) findViewById(R.id.chat_group_img);
        RelativeLayout chat_group_name_Relative = (RelativeLayout) findViewById(R.id.chat_group_name_Relative);
        chat_group_name = (TextView) findViewById(R.id.chat_group_name);
        RelativeLayout chat_group_introduce_Relative = (RelativeLayout) findViewById(R.id.chat_group_introduce_Relative);
        chat_group_introduce = (TextView) findViewById(R.id.chat_group_introduce);
        RelativeLayout chat_group_business_Relative = (RelativeLayout) findViewById(R.id.chat_group_business_Relative);
        chat_group_business = (TextView) findViewById(R.id.chat_group_business);
        RelativeLayout chat_group_site_Relative = (RelativeLayout) findViewById(R.id.chat_group_site_Relative);
        chat_group_site = (TextView) findViewById(R.id.chat_group_site);

        group_destroy = (TextView) findViewById(R.id.group_destroy);
        admistor = (TextView) findViewById(R.id.chat_seting_qunmingpian_admistor);

        // Called only after chat_setting_layoout is bound, since ShareUtils is anchored on that
        // layout.
        setShare();
        chat_group_img_Relative.setOnClickListener(this);
        chat_group_name_Relative.setOnClickListener(this);
        chat_group_introduce_Relative.setOnClickListener(this);
        chat_group_business_Relative.setOnClickListener(this);
        chat_group_site_Relative.setOnClickListener(this);
    }

    /**
     * 判断是否为群管理人
     */
    public void detalOprate() {
        // For "yes" the mute row, the dismiss entry and the admin-setting entry become visible and
        // the quit entry is hidden. Only the dismiss and admin-setting entries get click listeners
        // here. Other values hide the mute row and the dismiss entry and leave the rest as the
        // layout declares them.
        if (IsGroupAdmin.equals("yes")) {
            chat_seting_jinyan.setVisibility(View.VISIBLE);
            group_destroy.setVisibility(View.VISIBLE);
            deleteGroup.setVisibility(View.GONE);
            group_destroy.setOnClickListener(this);
            admistor.setVisibility(View.VISIBLE);
            admistor.setOnClickListener(this);
        } else {
            chat_seting_jinyan.setVisibility(View.GONE);
            group_destroy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改资料
            case R.id.chat_group_img_Relative:
                // Avatar tap. When groupType is not 5, or the user is neither admin nor role 300,
                // the current avatar is only viewed. Otherwise the camera/gallery popup is shown
                // so a new avatar can be chosen.
                if (groupType != 5) {
                    toImg();
                } else {
                    if (IsGroupAdmin.equals("yes")) {
                        if (pop != null) {
                            pop.showAtLocation(chat_setting_layoout, Gravity.BOTTOM, 0, 0);
                        }
                    } else if (role == 300) {
                        if (pop != null) {
                            pop.showAtLocation(chat_setting_layoout, Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        toImg();
                    }
                }
                break;
            case R.id.chat_group_name_Relative:
                // Each row passes a key, its current text and a screen title. The key is kept in
                // typeBack so the returned content lands in the same row.
                toUodate("groupName", chat_group_name.getText().toString(), "群名称");
                break;
            case R.id.chat_group_introduce_Relative:
                toUodate("groupIntroduce", chat_group_introduce.getText().toString(), "群介绍");
                break;
            case R.id.chat_group_business_Relative:
                toUodate("groupYewu", chat_group_business.getText().toString(), "群业务");
                break;
            case R.id.chat_group_site_Relative:
                toUodate("groupDidian", chat_group_site.getText().toString(), "群地点");
                break;
            //退出群聊
            case R.id.delete_group:
                // "tuiqun" selects the quit text and the quitgroup path in quitGroup's confirm
                // dialog.
                quitGroup("tuiqun");
                break;
            case R.id.view_header_back_Img:
                // The RESULT_CANCELED result is overridden by back() when the notice was edited.
                setResult(RESULT_CANCELED);
                AppConstants.message = "no";
                back();
                finish();
                break;
            case R.id.view_header_rightTx:
                // Opens the share popup. setShare afterwards returns at once, because mShareUtils
                // already exists after initView.
                mShareUtils.initPop();
                setShare();
                break;
            case R.id.message_clear:
                clearMsg();
                break;
            case R.id.no_message_notify:
                setMesgNotify();
                break;
            case R.id.chat_seting_all:
                // The member screen receives only the group id, under "groupId".
                Intent intent = new Intent(this, UserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId", group_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chat_seting_jinyan:
                Intent intent34 = new Intent(this, GroupJinYanActivity.class);
                Bundle bundle34 = new Bundle();
                bundle34.putString("groupId", group_id);
                intent34.putExtras(bundle34);
                startActivity(intent34);
                break;
            case R.id.qun_gonggao_layout:
                Intent intent1 = new Intent(this, GroupNotifitionActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("groupId", group_id);
                // The current notice goes along with the group id. Admins and role 300 get mode
                // "update", everyone else "show". Request code 403 lets onActivityResult pick up
                // an edited notice.
                bundle1.putString("groupStr", groupNotification);
                if (IsGroupAdmin.equals("yes")) {
                    bundle1.putString("type", "update");
                } else {
                    if (role == 300) {
                        bundle1.putString("type", "update");
                    } else {
                        bundle1.putString("type", "show");
                    }
                }
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 403);
                break;
            case R.id.no_message_zhiding:
                // isStr reflects the last pin reply. The "search" lookup started in initData sets
                // it, so a tap before that reply treats the group as unpinned.
                if (isStr.equals("no")) {
                    setZhiDi();
                } else {
                    cancleZhiDi();
                }
                break;
            case R.id.chat_seting_qunmingpian_admistor:
                Intent intent2 = new Intent(this, SetGroupAdmiActivity.class);
                Bundle bundle2 = new Bundle();
                // data is filled only by the member-list reply, so before it arrives the tap does
                // nothing. After that, the first list entry supplies the name and image sent to
                // the admin screen.
                if (data == null) {
                    break;
                }
                bundle2.putString("name", data.get(0).getAdvisorName());
                bundle2.putString("headImg", data.get(0).getImgSrc());
                bundle2.putString("groupId", group_id);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.chat_seting_qunmingpian:
                Intent intent3 = new Intent(this, GroupCardNameActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("group_id", group_id);
                // Sends the raw name card, including any bracketed prefix, together with the SDK
                // user identifier. The edit returns under request code 291.
                bundle3.putString("mingpian", nameCard);
                bundle3.putString("useriden", useriden);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 291);
                break;
            // These three ids belong to the popup built in InitPoPView, whose rows also use this
            // listener. Each action closes the popup after starting its picker.
            case R.id.item_popupwindows_camera:
                CommonUtils.startTakePhotoActivity(this);
                disPop();
                break;
            case R.id.item_popupwindows_Photo:
                CommonUtils.startPickPictureActivity(this);
                disPop();
                break;
            case R.id.item_popupwindows_cancel:
                disPop();
                break;
            case R.id.group_destroy:
                // "jiesanqun" selects the dismiss text and the destroyGroup path in the confirm
                // dialog.
                quitGroup("jiesanqun");
                break;
        }
    }

    /**
     * 群头像
     */
    public void toImg() {
        // The viewer gets AppConstants.BASE_URL as the path prefix and the list of avatar paths
        // collected from group queries.
        Intent intent = new Intent(this, CommentPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("picImg", AppConstants.BASE_URL);
        // The cast works because list is declared as a java.util.ArrayList when the field is
        // created.
        bundle.putStringArrayList("image", (ArrayList<String>) list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 更新资料
     */
    public void toUodate(String typeBack, String content, String title) {
        // The edit screen receives the admin flag, the numeric role and groupType, along with the
        // field's current content and title. ApplyFriendsActivity.Code is both the request code
        // and the result code that onActivityResult expects back.
        Intent intent_group = new Intent(this, GroupDetailsActivity.class);
        Bundle bundle_group = new Bundle();
        bundle_group.putString("title", title);
        bundle_group.putString("group_id", group_id);
        bundle_group.putString("isGroup", IsGroupAdmin);
        bundle_group.putLong("isAdmin", role);
        bundle_group.putInt("groupType", groupType);
        bundle_group.putString("content", content);
        intent_group.putExtras(bundle_group);
        startActivityForResult(intent_group, ApplyFriendsActivity.Code);
        // typeBack is stored after the activity is started; this is fine because the result is
        // delivered later on the same thread.
        this.typeBack = typeBack;
    }

    /**
     * 退出或解散群聊
     */
    public void quitGroup(final String type) {
        // The dialog is built once and reused. Its text and OK listener are replaced on every
        // call, so one dialog serves both quitting and dismissing.
        if (quitGroupDialog == null) {
            quitGroupDialog = new OperatorDialogCreator(this, false);
            quitGroupDialog.setCancable(false);
            quitGroupDialog.setTouchable(false);
            quitGroupDialog.setTitle("提示");
            quitGroupDialog.setCancelText("取消");
            quitGroupDialog.setOkText("确定");
        }
        if (type.equals("jiesanqun")) {
            quitGroupDialog.setContent("确定要解散群聊吗");
        } else {
            quitGroupDialog.setContent("确定要退出群聊吗");
        }
        quitGroupDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {

            @Override
            public void onOK() {
                // Dismissing posts the destroy request and then finishes this screen at once,
                // without waiting for the reply.
                if (type.equals("jiesanqun")) {
                    destroyGroup();
                    finish();
                } else {
                    quitgroup();
                }
            }
        });
        quitGroupDialog.createDialog(Gravity.CENTER);
        quitGroupDialog.show();
    }

    public void quitgroup() {
        if (mDialogLoading != null) {
            mDialogLoading.showloading();
        }
        // Quitting takes two steps. The SDK leaves the group first, and only on success is the
        // server told through requestQuitGroup. The QuitGroupHttp reply then cleans up and
        // finishes the screen.
        TIMCallBack callBack = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // 第三次失败后直接关闭页面
                if (count == 2) {
                    AppConstants.message = "no";
                    finish();
                } else {
                    if (mDialogLoading != null) {
                        mDialogLoading.dismiss();
                    }
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("退出群聊失败，请重试");
                }
                // count is raised after the check. Errors seen with count 0 and 1 only toast and
                // allow a retry, and the error seen with count 2 closes the screen.
                count++;
            }

            @Override
            public void onSuccess() {
                requestQuitGroup();
            }
        };
        //调用接口
        TIMGroupManager.getInstance().quitGroup(group_id, callBack);
    }

    /**
     * 设置群消息通知
     */
    public void setMesgNotify() {
        if (mDialogLoading != null) {
            mDialogLoading.showloading();
        }
        // The member-info parameter is keyed by the IM username, not the user id used by the HTTP
        // requests.
        String userName = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(group_id, userName);
        // Toggling only switches between ReceiveNotNotify and ReceiveAndNotify. A group that was
        // NotReceive therefore becomes ReceiveAndNotify on the first tap. The event carries the
        // new state and is posted after the SDK confirms.
        if (TishiType.equals("notify")) {
            param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveNotNotify);
        } else {
            param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        }
        // The option just sent is not stored anywhere. onSuccess flips TishiType from its current
        // value, so the new state depends on TishiType not changing while the call is in flight.
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置失败,请重新操作");
            }

            @Override
            public void onSuccess() {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                if (TishiType.equals("notify")) {
                    TishiType = "no";
                    no_message_notify.setImageResource(R.drawable.setting_select);
                    // The event's notify flag is "yes" when the group has just been muted and "no"
                    // when notifications were turned back on.
                    ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                    shanchu.setNotify("yes");
                    EventBus.getDefault().post(shanchu);
                } else {
                    TishiType = "notify";
                    no_message_notify.setImageResource(R.drawable.setting_unselect);
                    ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                    shanchu.setNotify("no");
                    EventBus.getDefault().post(shanchu);
                }
                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置成功");
            }
        });
    }

    /**
     * 清理群聊天记录
     */
    public void clearMsg() {
        // Built once with a fixed text; the OK listener is set again on each call.
        if (deleteMessageDialog == null) {
            deleteMessageDialog = new OperatorDialogCreator(this, false);
            deleteMessageDialog.setCancable(false);
            deleteMessageDialog.setTouchable(false);
            deleteMessageDialog.setTitle("提示");
            deleteMessageDialog.setCancelText("取消");
            deleteMessageDialog.setOkText("清空");
        }
        deleteMessageDialog.setContent("确定删除群的聊天记录吗?");
        deleteMessageDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {

            @Override
            public void onOK() {
                if (mDialogLoading != null) {
                    mDialogLoading.showloading();
                }
                // Only the two known chat types delete the SDK conversation and local messages.
                // Each posts a different clear flag ("yes" or "ok") so listeners can tell the
                // types apart. For any other type nothing is deleted, and the loader is shown and
                // dismissed again.
                if (type.equals("group_pipei")) {
                    TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, group_id);//删除该会话，传入群id或者用户id(userid)
                    ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                    shanchu.setClearMsg("yes");
                    EventBus.getDefault().post(shanchu);
                } else if (type.equals("group_buluo")) {
                    TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, group_id);//删除该会话，传入群id或者用户id(userid)
                    ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                    shanchu.setClearMsg("ok");
                    EventBus.getDefault().post(shanchu);
                }
                mDialogLoading.dismiss();
            }
        });
        deleteMessageDialog.createDialog(Gravity.CENTER);
        deleteMessageDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared AppConstants.message flag and releases the quit and member-list HTTP
        // helpers. The loader is dismissed if it is showing, then dropped.
        AppConstants.message = "no";
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }
            mDialogLoading = null;
        }
        if (mQuitGroupHttp != null) {
            mQuitGroupHttp.destroyHttp();
            mQuitGroupHttp = null;
        }
        if (mAllUserinGroupHttp != null) {
            mAllUserinGroupHttp.destroyHttp();
            mAllUserinGroupHttp = null;
        }
        if (allUserinGroup2Http != null) {
            allUserinGroup2Http.destroyHttp();
            allUserinGroup2Http = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets RESULT_CANCELED only for the two known chat types. It then returns the
            // edited notice if there is one, and consumes the key.
            if (type.equals("group_pipei") || type.equals("group_buluo")) {
                setResult(RESULT_CANCELED);
            }
            AppConstants.message = "no";
            back();
            finish();
            return true;
        }
        // Keys other than back keep the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    public void back() {
        // Only an edited notice is returned. The result code ApplyFriendsActivity.Code with the
        // text under "qungonggao" replaces whatever result was set just before.
        if (strType.equals("yes")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("qungonggao", qun_gonggao.getText().toString());
            intent.putExtras(bundle);
            setResult(ApplyFriendsActivity.Code, intent);
        }
    }

    @Override
    public void handleResult(String response, String requestCode) {
        // Single entry point for every HTTP reply; each branch matches one request code. For every
        // code here, "0000" in returnCode is the success value.
        if (requestCode.equals(RequestCode.QuitGroupHttp)) {
            Log.e("aaa", "tuiqun==" + response);
            BaseBean localData = GsonUtils.jsonToBean(response, BaseBean.class);
            if (localData.getReturnCode().equals("0000")) {
                // On a successful quit, the local conversation and its messages are removed. An
                // event carrying the group id is posted, and RESULT_OK tells the caller the group
                // is gone.
                TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, group_id);//删除该会话，传入群id或者用户id(userid)
                ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                shanchu.setMessageDelete("yes");
                shanchu.setGroup_id(group_id);
                EventBus.getDefault().post(shanchu);
                setResult(RESULT_OK);
                AppConstants.message = "no";
                finish();
            } else {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + localData.getReturnMsg());
            }
            LoadingDismiss();
        } else if (requestCode.equals(RequestCode.AllUserinGroupHttp)) {
            Log.e("aaa", "所有的用户==" + response);
            mAllUserInGroupBean = GsonUtils.jsonToBean(response, AllUserInGroupBean.class);
            if (mAllUserInGroupBean != null && mAllUserInGroupBean.getReturnCode().equals("0000")) {
                // The server list is changed in place to add an invite entry (id "-100", image key
                // "yaoqing"). Admins and role 300 also get a delete entry (id "-200", image key
                // "shanchu"). onItem recognises these entries by their ids.
                data = mAllUserInGroupBean.getReturnData();
                AllUserInGroupBean.UserInGroupBean item = new AllUserInGroupBean.UserInGroupBean();
                item.setAdvisorName("邀请");
                item.setAdvisorId("-100");
                item.setImgSrc("yaoqing");
                AllUserInGroupBean.UserInGroupBean item1 = new AllUserInGroupBean.UserInGroupBean();
                item1.setAdvisorName("删除");
                item1.setAdvisorId("-200");
                item1.setImgSrc("shanchu");
                // 最多显示15项，末尾放邀请/删除入口
                if (data.size() >= 15) {
                    // Example with 15 members: an admin gets invite at index 13 and delete at 14,
                    // and the list stays at 15. A regular member keeps 14 members plus invite at
                    // 14.
                    if (IsGroupAdmin.equals("yes") || role == 300) {
                        data.set(14, item1);
                        data.set(13, item);
                    } else {
                        data.set(14, item);
                    }
                } else {
                    // Example for admins or role 300: 14 members give invite at 13 and delete
                    // appended, 15 entries in all. 10 members give both appended, 12 entries.
                    // Regular members just get invite appended.
                    if (IsGroupAdmin.equals("yes") || role == 300) {
                        if (data.size() == 14) {
                            data.set(13, item);
                            data.add(item1);
                        } else {
                            data.add(item);
                            data.add(item1);
                        }
                    } else {
                        data.add(item);
                    }
                }
                // The adapter is created on the first reply and updated on later reloads, which
                // come back from the invite and delete screens.
                if (mAllUserInGroupAdapter == null) {
                    mAllUserInGroupAdapter = new AllUserInGroupAdapter(data, "setting");
                    user_ingroup_gridview.setAdapter(mAllUserInGroupAdapter);
                } else {
                    mAllUserInGroupAdapter.setData(data);
                    mAllUserInGroupAdapter.notifyDataSetChanged();
                }
                // Registers the click listener again on each reply. The listener reads the data
                // field at click time, so it always sees the latest list.
                onItem();
            }
            LoadingDismiss();
        } else if (requestCode.equals(RequestCode.AllUserinGroup2Http)) {
            Log.e(TAG, "handleResult: AllUserinGroup2Http" + response);
            AllUserInGroup2Bean baseBean = GsonUtils.jsonToBean(response, AllUserInGroup2Bean.class);
            if (baseBean.getReturnCode().equals("0000")) {
                // Only the member count from this reply is used, shown in the total-members label.
                chat_seting_all.setText("共" + baseBean.getReturnData().getNumbers() + "人");
            }
        } else if (requestCode.equals(RequestCode.DestroyGroupHttp)) {
            if (response != null) {
                DestroyGroupBean baseBean = GsonUtils.jsonToBean(response, DestroyGroupBean.class);
                if (baseBean != null) {
                    // Success needs both returnCode and destroyCode equal to "0000". On any other
                    // code the global isDeleteGroup flag, set to "yes" when the request was sent,
                    // goes back to "no".
                    if (baseBean.getReturnCode().equals("0000") && baseBean.getDestroyCode() != null) {
                        if (baseBean.getDestroyCode().equals("0000")) {
                            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, group_id);//删除该会话，传入群id或者用户id(userid)
                            ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                            shanchu.setMessageDelete("yes");
                            shanchu.setGroup_id(group_id);
                            EventBus.getDefault().post(shanchu);
                            AppConstants.isDeleteGroup = "yes";
                            Intent intent1 = new Intent();
                            // Success returns BaseApplication.Code with an empty intent, after the
                            // same conversation cleanup and event as a quit.
                            setResult(BaseApplication.Code, intent1);
                            finish();
                        } else {
                            AppConstants.isDeleteGroup = "no";
                            ToastUtils.getInstance(this).show(baseBean.getReturnMsg());
                        }
                    } else {
                        AppConstants.isDeleteGroup = "no";
                        ToastUtils.getInstance(this).show(baseBean.getReturnMsg());
                    }
                }
            }
            LoadingDismiss();
        } else if (requestCode.equals(RequestCode.QueryGroupHttp)) {
            Log.e("aaa", "查询群信息" + response);
            if (response != null) {
                QueryGroupBean baseBean = GsonUtils.jsonToBean(response, QueryGroupBean.class);
                if (baseBean != null && baseBean.getReturnCode().equals("0000")) {
                    if (baseBean.getReturnData() != null) {
                        returnData = baseBean.getReturnData();
                        // groupType is known only from here on. Until this reply arrives it is 0,
                        // so avatar and invite taps follow the non-5 branches.
                        groupType = returnData.getClubType();
                        chat_group_name.setText(returnData.getClubName());
                        chat_group_introduce.setText(returnData.getTagline());
                        chat_group_business.setText(returnData.getBusinessLine());
                        chat_group_site.setText(returnData.getBusinessAddress());
                        groupImg = returnData.getClubResponsiblePic();
                        // Appends rather than replaces, so each successful query adds one more
                        // path to what toImg shows.
                        list.add(groupImg);
                        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + groupImg).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(chat_group_img);
                        // Only groups of type 5 get the share label on the header's right text;
                        // others keep the layout's text.
                        if (groupType == 5) {
                            rightTx.setText("分享");
                        }
                    }
                }
            }
        } else if (requestCode.equals(RequestCode.UpdateGroupHttp)) {
            UpdateGroupBean baseBean = GsonUtils.jsonToBean(response, UpdateGroupBean.class);
            if (baseBean != null) {
                // Like the destroy reply, this needs both returnCode and updateCode equal to
                // "0000". The success toast reports a changed group avatar, the only field this
                // request updates.
                if (baseBean.getReturnCode().equals("0000") && baseBean.getUpdateCode() != null) {
                    if (baseBean.getUpdateCode().equals("0000")) {
                        ToastUtils.getInstance(this).show("群头像修改成功");
                    } else {
                        ToastUtils.getInstance(this).show("修改失败,请重新操作");
                    }
                } else {
                    ToastUtils.getInstance(this).show(baseBean.getReturnMsg());
                }
            }
            LoadingDismiss();
        } else if (requestCode.equals("Zhiding")) {
            Log.e("aaa", "设置 置顶" + response);
            ZhiDingBean baseBean = GsonUtils.jsonToBean(response, ZhiDingBean.class);
            // The pin succeeded only if both returnCode and setCode are "0000". Then the icon is
            // selected, isStr becomes "yes" and an event with setTop "yes" and the group id is
            // posted.
            if (baseBean.getReturnCode().equals("0000") && baseBean.getSetCode().equals("0000")) {
                ToastUtils.getInstance(this).show("设置成功");
                icon1.setImageResource(R.drawable.setting_select);
                isStr = "yes";
                ExitAppCallbackBean shanchu = new ExitAppCallbackBean();
                shanchu.setSetTop("yes");
                shanchu.setTopStr(group_id);
                EventBus.getDefault().post(shanchu);
            } else {
                ToastUtils.getInstance(this).show("设置失败");
            }
            LoadingDismiss();
        } else if (requestCode.equals("quxiaoZhiding")) {
            Log.e("aaa", "取消置顶" + response);
            ZhiDingBean baseBean = GsonUtils.jsonToBean(response, ZhiDingBean.class);
            // The unpin reply checks deleteCode instead of setCode. On success it resets the icon
            // and isStr, and posts setTop "cancle" with the group id.
            if (baseBean.getReturnCode().equals("0000") && baseBean.getDeleteCode().equals("0000")) {
                ToastUtils.getInstance(this).show("取消成功");
                icon1.setImageResource(R.drawable.setting_unselect);
                isStr = "no";
                ExitAppCallbackBean shanchu1 = new ExitAppCallbackBean();
                shanchu1.setSetTop("cancle");
                shanchu1.setTopStr(group_id);
                EventBus.getDefault().post(shanchu1);
            } else {
                ToastUtils.getInstance(this).show("取消失败");
            }
            LoadingDismiss();
        } else if (requestCode.equals("search")) {
            Log.e("aaafff", "00000000");
            Log.e("aaa", "-=-=-=-=-" + response);
            ZhiDingBeans baseBean = GsonUtils.jsonToBean(response, ZhiDingBeans.class);
            if (baseBean.getReturnCode().equals("0000")) {
                if (baseBean.getReturnData() != null && baseBean.getReturnData() != null) {
                    // Collects every pinned conversation id of the user and checks whether
                    // group_id is among them. This sets the initial pin icon and isStr.
                    List<String> strList = new ArrayList<>();
                    List<ZhiDingBeans.ZhiDingData> returnData = baseBean.getReturnData();
                    for (int i = 0; i < baseBean.getReturnData().size(); i++) {
                        ZhiDingBeans.ZhiDingData zhiDingData = returnData.get(i);
                        strList.add(zhiDingData.getConversationId());
                    }
                    if (strList.contains(group_id)) {
                        isStr = "yes";
                        icon1.setImageResource(R.drawable.setting_select);
                    } else {
                        isStr = "no";
                        icon1.setImageResource(R.drawable.setting_unselect);
                    }
                }
            }
            LoadingDismiss();
        }
    }

    /**
     * Closes only the HTTP loader; mDialogLoading is handled separately by the SDK paths.
     */
    private void LoadingDismiss() {
        if (loading.isshow()) {
            loading.dismiss();
        }
    }

    public void onItem() {
        user_ingroup_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data, which has the same order and length as the adapter's
                // list, so the sentinel ids tell the invite and delete entries apart from real
                // members.
                String advisorId = data.get(position).getAdvisorId();
                if (advisorId.equals("-100")) {
                    // Invite behaves differently by groupType. Type 5 opens the member picker in
                    // "adduser" mode under request code 359. Other types open the share popup.
                    if (groupType != 5) {
                        if (mShareUtils != null) {
                            mShareUtils.initPop();
                        }
                    } else {
                        Intent intent = new Intent(ChatSettingActivity.this, CreateGroupChatActivity.class);
                        intent.putExtra("type", "adduser");
                        intent.putExtra("groupId", group_id);
                        startActivityForResult(intent, 359);
                    }
                } else if (advisorId.equals("-200")) {
                    // The delete screen works in "deleteuser" mode. Request code 290 triggers a
                    // member-list reload when it returns ApplyFriendsActivity.Code.
                    Intent intent1 = new Intent(ChatSettingActivity.this, DeleteUserGroupActivity.class);
                    intent1.putExtra("type", "deleteuser");
                    intent1.putExtra("group_id", group_id);
                    startActivityForResult(intent1, 290);
                } else {
                    Intent intent2 = new Intent(ChatSettingActivity.this, UserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // A real member opens the profile screen with that entry's group id, IM
                    // identifier and display name.
                    bundle.putString("groupId", data.get(position).getClubGoodGroupId());
                    bundle.putString("clickId", data.get(position).getIdentifier());
                    bundle.putString("name", data.get(position).getAdvisorName());
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
            }
        });
    }

    /**
     * 邀请
     */
    public void setShare() {
        // Builds the share data only once. Later calls do nothing, so group_id and groupname must
        // already be set by the first call from initView.
        if (mShareUtils == null) {
            String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
            String userName = SpUtils.getInstance(BaseApplication.getInstance()).getNickName();
            // Only the group id is URL-encoded; the user id is appended as read from preferences.
            String shareUrl = AppConstants.BASE_URL + "front/r8countselorIos/shareGroup.jsp?groupId=" + Uri.encode(group_id) + "&userId=" + advisorId;
            mShareUtils = new ShareUtils(this, chat_setting_layoout, "0");
            // The share image path comes straight from the "grouptouxiang" extra, not from the
            // grouptouxiang field or groupImg.
            String img = getIntent().getStringExtra("grouptouxiang");
            String shareImg = AppConstants.IMAGE_URL + img;
            mShareUtils.setShareData(shareUrl, "邀请你加入群聊", "“" + userName + "”邀请你加入群聊" + "“" + groupname + "”，进入可查看详情。", shareImg);
        }
    }

    /**
     * 接收数据返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //群资料
        if (requestCode == ApplyFriendsActivity.Code && resultCode == ApplyFriendsActivity.Code) {
            // Matches when the edit screen returns ApplyFriendsActivity.Code. typeBack, set by
            // toUodate, picks which of the four profile rows shows the returned "content".
            String content = data.getExtras().getString("content");
            if (typeBack.equals("groupName")) {
                chat_group_name.setText(content);
            } else if (typeBack.equals("groupIntroduce")) {
                chat_group_introduce.setText(content);
            } else if (typeBack.equals("groupYewu")) {
                chat_group_business.setText(content);
            } else if (typeBack.equals("groupDidian")) {
                chat_group_site.setText(content);
            }
        } else if (requestCode == 291 && resultCode == RESULT_OK) {
            // The name card screen returns RESULT_OK with the new card under "cardName". It is
            // stored whole, so a later edit starts from it.
            nameCard = data.getExtras().getString("cardName");
            chat_seting_qunmingpianTx.setText(nameCard);
        } else if (requestCode == 403 && resultCode == ApplyFriendsActivity.Code) {
            if (data.getExtras() != null) {
                // An edited notice arrives under "gonggao". strType = "yes" makes back() return it
                // to the caller when this screen closes.
                if (data.getExtras().getString("gonggao") != null) {
                    strType = "yes";
                    groupNotification = data.getExtras().getString("gonggao");
                    qun_gonggao.setText(data.getExtras().getString("gonggao") + "");
                }
            }
        } else if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
            // The chosen gallery image is copied into the shared temp photo file before cropping
            // starts, so the crop step and uploadImg can work from that one file.
            try {
                File temp = CommonUtils.getTmpPhotoFile(this);
                InputStream is = BaseApplication.getInstance().getContentResolver().openInputStream(data.getData());
                FileOutputStream fos = null;
                fos = new FileOutputStream(temp);
                CommonUtils.copyStream(is, fos);
                fos.close();
                is.close();
                CommonUtils.startCropImage(this);
            } catch (Exception e) {
                L.e(e);
            }
        } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE) {
            Log.e(TAG, "onActivityResult: " + requestCode + "," + resultCode);
            // The camera writes its photo elsewhere; cropping starts only when the capture
            // returned RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                CommonUtils.startCropImage(this);
            }
        } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: stringExtra" + getIntent().getStringExtra("image-path"));
            // Passing null makes uploadImg use the temp photo URI where the cropped image is
            // stored.
            uploadImg(null);
        } else if (requestCode == 359 && resultCode == ApplyFriendsActivity.Code) {
            Log.e("aaa", "90909090----90909---90");
            // Reposts the existing member-list request with its earlier parameters after an invite
            // (359) or delete (290) screen reports a change. If the helper was never created, the
            // loader stays visible.
            loading.showloading();
            if (mAllUserinGroupHttp != null) {
                mAllUserinGroupHttp.post();
            }
        } else if (requestCode == 290 && resultCode == ApplyFriendsActivity.Code) {
            Log.e("aaa", "===== ----- =====");
            loading.showloading();
            if (mAllUserinGroupHttp != null) {
                mAllUserinGroupHttp.post();
            }
        }
    }

    //解散群
    public void destroyGroup() {
        // The server request carries the group id and the current user id; the reply is handled in
        // the DestroyGroupHttp branch.
        String advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mDestroyGroupHttp == null) {
            mDestroyGroupHttp = new DestroyGroupHttp(this, RequestCode.DestroyGroupHttp);
        }
        mDestroyGroupHttp.setClubGoodGroupId(group_id);
        mDestroyGroupHttp.setClubResponsibleId(advisorId);
        mDestroyGroupHttp.post();
        // The global flag is set before any reply. The reply branch sets it back to "no" when
        // either code is not "0000".
        AppConstants.isDeleteGroup = "yes";
    }

    /**
     * 上传头像
     */
    public void uploadImg(Uri uri) {
        Log.e(TAG, "uploadImg: temp" + uri);
        // 裁剪结果写在临时图片里
        if (uri == null) {
            uri = CommonUtils.getTmpPhotoUri(this);
        }
        // The "type" entry is handed back in extra to onUploaded, which forwards it on the avatar
        // event as the head image type.
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("type", "HEAD_IMG");
        UploadUtils.upload(this, uri,
                "HEAD_IMG", "HEAD_IMG",
                new UploadUtils.OnUploadListener() {

                    @Override
                    public void onStart(HashMap<String, Object> extra) {
                    }

                    @Override
                    public void onFailed(ResultSupport data,
                                         HashMap<String, Object> extra) {
                        // A null result gets a generic failure toast; otherwise the server's
                        // result message is shown.
                        if (data == null) {
                            Toast.makeText(BaseApplication.getInstance(), "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BaseApplication.getInstance(), data.getResultMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onProgreess(long progress, long total,
                                            HashMap<String, Object> extra) {
                    }

                    @Override
                    public void onUploaded(String url,
                                           HashMap<String, Object> extra) {
                        // The upload returns a path. It is stored, sent to the server through
                        // updateGroup (whose reply toasts the outcome), broadcast on EventBus, and
                        // loaded into the avatar view with the IMAGE_URL prefix.
                        groupImg = url;
                        updateGroup(groupImg);
                        Object object = extra.get("type");
                        String uploadType = "";
                        if (object != null) {
                            uploadType = (String) object;
                        }
                        //EventBus发放头像
                        ExitAppCallbackBean headerImg = new ExitAppCallbackBean();
                        headerImg.setHeadImage(url);
                        headerImg.setHeadImageType(uploadType);
                        EventBus.getDefault().post(headerImg);
                        //显示新头像
                        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + groupImg).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(chat_group_img);
                    }
                }, extraMap);
        // Cleared as soon as the upload starts, not when it finishes.
        AppConstants.mImageCaptureUri = null;
    }

    //关闭menu
    public void disPop() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    //选择图片弹出框
    public void InitPoPView() {
        // The popup's three text rows use this activity as their click listener, and onClick
        // handles them by id. The video row is hidden when the layout has one.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        cancle = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        paizhao = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        xiangce = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_shipin = (LinearLayout) view.findViewById(R.id.item_popupwindows_shipin);
        if (item_popupwindows_shipin != null) {
            item_popupwindows_shipin.setVisibility(View.GONE);
        }
        paizhao.setVisibility(View.VISIBLE);
        cancle.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        // Full-screen size so the popup covers the screen. The background drawable lets the
        // focusable, outside-touchable window close when a tap lands outside its content.
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void updateGroup(String picUrl) {
        // Sends only the new avatar path with the group and user ids; the reply arrives under
        // UpdateGroupHttp.
        loading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mUpdateGroupHttp == null) {
            mUpdateGroupHttp = new UpdateGroupHttp(this, RequestCode.UpdateGroupHttp);
        }
        mUpdateGroupHttp.setClubGoodGroupId(group_id);
        mUpdateGroupHttp.setClubResponsibleId(userId);
        mUpdateGroupHttp.setClubResponsiblePic(picUrl);
        mUpdateGroupHttp.post();
    }

    /**
     * 置顶
     */
    public void setZhiDi() {
        // Uses the literal request code "Zhiding", which handleResult matches to update the pin
        // icon and post the pin event.
        String advisorId = SpUtils.getInstance(this).getUserId();
        if (mZhiDingHttp == null) {
            mZhiDingHttp = new ZhiDingHttp(this, "Zhiding");
        }
        mZhiDingHttp.setConversationId(group_id);
        mZhiDingHttp.setAdvisorId(advisorId);
        mZhiDingHttp.post();
    }

    /**
     * 取消置顶
     */
    public void cancleZhiDi() {
        // Uses the literal code "quxiaoZhiding", answered by the unpin branch of handleResult. The
        // helper lives in the field named http.
        String advisorId = SpUtils.getInstance(this).getUserId();
        if (http == null) {
            http = new QuXiaoZhiDingHttp(this, "quxiaoZhiding");
        }
        http.setConversationId(group_id);
        http.setAdvisorId(advisorId);
        http.post();
    }
}
