/*
 * Lets a user fill in a new group's name, intro text and avatar, and then create the group on the
 * server. Tapping the avatar opens a bottom popup to pick a photo or take one. The result passes
 * through a crop step and an upload, and the upload fills groupImg. The intro text is edited in
 * ProfilesActivity and comes back through onActivityResult under request code 274. Creation needs
 * the shared AppConstants.deleteCircle checkbox flag to be "yes" and all three fields filled. The
 * server reply reaches handleResult, which closes the screen with ApplyFriendsActivity.Code on
 * success.
 */
package com.talranix.xindai.activity.creategroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.creategroup.CreateGroupBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.creategroup.CreateGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click handler for the screen and the popup rows, and as the IResultHandler for
 * the create-group request.
 */
public class CreateButtonActivity extends Activity implements IResultHandler, View.OnClickListener {

    private LinearLayout item_popupwindows_shipin;//视频发布
    private InputMethodManager imm;
    private EditText create_group_name;//群名称
    private TextView title, create_group_notify, create_group_btn, create_group_service_notify;//标题//群简介//创建群组//群服务声明
    private ImageView back, create_group_img, create_group_service_notify_icon;//标题返回//群头像//群服务多选框

    private TextView xiangce, paizhao;
    /**
     * Built once in onCreate and reused for every avatar tap.
     */
    private PopupWindow pop = null;
    private TextView cancle;
    private LinearLayout parent;


    /**
     * Intro text sent to ProfilesActivity and replaced by the text it returns, so reopening the
     * editor starts from the last value.
     */
    private String et_profiles = "";
    private CreateGroupHttp createGroupHttp;
    private CreateGroupBean createGroupBean;

    /**
     * Created lazily on the first create request and reused by later retries.
     */
    private DialogLoading loading;

    private String imID;
    /**
     * Member data passed to the server as-is; it stays null when the launching intent has no such
     * extra, and so does imID.
     */
    private String frendsId;
    private String friends;

    /**
     * Relative image path set only by a successful upload; the create button refuses to submit
     * while it is still empty.
     */
    private String groupImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_button);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        initView();
        InitPoPView();

        // Runs after initView, so the views already exist; absent extras leave frendsId and imID
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.getString("frendsId") != null) {
                frendsId = extras.getString("frendsId");
            }

            if (extras.getString("imID") != null) {
                imID = extras.getString("imID");
            }

        }

    }


    /**
     * Builds the full-screen photo source popup: the video row is hidden, and camera, album and
     * cancel all route to onClick.
     */
    public void InitPoPView() {
        pop = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        item_popupwindows_shipin = view.findViewById(R.id.item_popupwindows_shipin);
        if (item_popupwindows_shipin != null)
            item_popupwindows_shipin.setVisibility(View.GONE);
        cancle = view.findViewById(R.id.item_popupwindows_cancel);
        paizhao = view.findViewById(R.id.item_popupwindows_camera);
        xiangce = view.findViewById(R.id.item_popupwindows_Photo);
        paizhao.setVisibility(View.VISIBLE);
        cancle.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangce.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // Lets the keyboard push the popup's layout up instead of covering it.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Reads the current field values at call time, so a retry after a failure sends whatever the
     * user has edited since. The HTTP object is cached and its setters overwrite the previous
     * values before each post.
     */
    private void getHttp() {
        if (loading == null)
            loading = new DialogLoading(this);
        loading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (createGroupHttp == null)
            createGroupHttp = new CreateGroupHttp(this, RequestCode.CreateGroupHttp);
        createGroupHttp.setClubName(create_group_name.getText().toString());
        createGroupHttp.setClubResponsibleId(userId);
        createGroupHttp.setClubResponsiblePic(groupImg);
        createGroupHttp.setTagline(create_group_notify.getText().toString());
        createGroupHttp.setMemberListIm(imID);
        createGroupHttp.setMemberListJson(frendsId);
        createGroupHttp.post();


    }

    private void initView() {
        back = findViewById(R.id.view_header_back_Img);
        title = findViewById(R.id.view_header_title_Tx);
        parent = findViewById(R.id.craeta_parent);
        create_group_img = findViewById(R.id.create_group_img);
        create_group_name = findViewById(R.id.create_group_name);
        // Caps the group name at 30 bytes of its encoded form rather than 30 characters.
        create_group_name.addTextChangedListener(
                new MyTextWatcher(this, create_group_name, 30));
        create_group_notify = findViewById(R.id.create_group_notify);
        create_group_btn = findViewById(R.id.create_group_btn);
        create_group_service_notify_icon = findViewById(R.id.create_group_service_notify_icon);
        create_group_service_notify = findViewById(R.id.create_group_service_notify);


        back.setOnClickListener(this);
        title.setText("编辑群资料");
        create_group_notify.setOnClickListener(this);
        create_group_img.setOnClickListener(this);
        create_group_btn.setOnClickListener(this);
        create_group_service_notify_icon.setOnClickListener(this);
        // The label next to the checkbox toggles the same state as the icon.
        findViewById(R.id.create_group_service_notify_icon_text).setOnClickListener(this);
        create_group_service_notify.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // The keyboard is hidden first so it does not cover the popup, which is anchored at
            // the bottom of parent.
            case R.id.create_group_img: {//群头像
                if (imm == null)
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(create_group_name.getWindowToken(), 0);
                if (pop != null)
                    pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

                break;
            }
            case R.id.create_group_notify: {//群简介
                Intent intent = new Intent(CreateButtonActivity.this, ProfilesActivity.class);
                intent.putExtra("et_profiles",et_profiles);
                // 274 is matched again in onActivityResult to pick up the edited intro text.
                startActivityForResult(intent, 274);
                break;
            }
            case R.id.create_group_btn: {//创建群组
                // The checkbox state lives in the static AppConstants.deleteCircle, not in this
                // activity, so it is checked before any field.
                if (AppConstants.deleteCircle.equals("no")) {
                    ToastUtils.getInstance(this).show("请阅读服务声明");
                } else {
                    // Name and intro count as empty after trimming, so text made only of spaces is
                    // rejected.
                    if (create_group_name.getText().toString().trim().equals("") ||
                            create_group_notify.getText().toString().trim().equals("") || groupImg.equals("")) {
                        ToastUtils.getInstance(this).show("请完善群信息");
                    } else {
                        getHttp();
                    }
                }
                break;
            }
            case R.id.create_group_service_notify_icon://复选框
                //"no"：未选择 "yes"：已选择
                if (AppConstants.deleteCircle == null) {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_unselect);
                } else if (AppConstants.deleteCircle.equals("no")) {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_select);
                    AppConstants.deleteCircle = "yes";
                } else {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_unselect);
                    AppConstants.deleteCircle = "no";
                }
                break;
            case R.id.create_group_service_notify_icon_text://复选框
                if (AppConstants.deleteCircle == null) {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_unselect);
                } else if (AppConstants.deleteCircle.equals("no")) {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_select);
                    AppConstants.deleteCircle = "yes";
                } else {
                    create_group_service_notify_icon.setImageResource(R.drawable.course_pay_unselect);
                    AppConstants.deleteCircle = "no";
                }
                break;

            case R.id.create_group_service_notify://群服务申明
                Intent intent = new Intent(CreateButtonActivity.this, CustomActivity.class);
                Bundle mBundle = new Bundle();
                //页面title文字
                mBundle.putString("title", create_group_service_notify.getText().toString());
                //页面url
                mBundle.putString("weburl", AppConstants.BASE_URL + "front/r8countselorIos/protocol/group-protocol.jsp");
                // Opens the group service statement as a web page whose title is the tapped
                // label's own text.
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.item_popupwindows_camera:
                CommonUtils.startTakePhotoActivity(CreateButtonActivity.this);
                // The popup is dismissed only after the next activity is launched, so its result
                // comes back to this activity.
                disPop();
                break;
            case R.id.item_popupwindows_Photo:
                CommonUtils.startPickPictureActivity(this);
                disPop();
                break;
            case R.id.item_popupwindows_cancel:
                disPop();
                break;
        }
    }

    public void disPop() {
        if (pop != null)
            pop.dismiss();
    }

    /**
     * Only the create-group request is handled. A null or unparsable response dismisses the
     * loading dialog and shows an error.
     */
    @Override
    public void handleResult(String message, String requestCode) {
        // Results for other request codes are ignored, so the loading dialog stays up only for
        // this request.
        if (requestCode.equals(RequestCode.CreateGroupHttp)) {
            Log.e("aaa", "自主建群" + message);
            if (message != null) {
                createGroupBean = GsonUtils.jsonToBean(message, CreateGroupBean.class);
                if (createGroupBean != null) {
                    detalData();
                    return;
                }
            }
            if (loading != null)
                loading.dismiss();
            ToastUtils.getInstance(this).show("创建失败，请重试");
        }
    }

    /**
     * Called only after a non-null bean has been parsed. It treats the create as successful only
     * when the return code is "0000" and a group id came back; otherwise it shows the server
     * message and leaves the screen open for another try.
     */
    private void detalData() {
        loading.dismiss();
        if (createGroupBean.getReturnCode().equals("0000") && createGroupBean.getClubGoodGroupId() != null) {
            ToastUtils.getInstance(this).show("创建成功");
            // The caller receives ApplyFriendsActivity.Code, the same code ProfilesActivity
            // returns for the intro text.
            setResult(ApplyFriendsActivity.Code);
            finish();
        } else {
            ToastUtils.getInstance(this).show(createGroupBean.getReturnMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The album result is not checked for RESULT_OK. The picked content is copied into the
        // temp photo file so the crop step always reads from the same file as the camera path; any
        // exception is logged and cropping is skipped.
        if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
            // 直接从相册获取
            try {
                File file = CommonUtils.getTmpPhotoFile(CreateButtonActivity.this);
                InputStream is = BaseApplication.getInstance().getContentResolver()
                        .openInputStream(intent.getData());
                FileOutputStream fos = new FileOutputStream(file);
                CommonUtils.copyStream(is, fos);
                fos.close();
                is.close();

                CommonUtils.startCropImage(CreateButtonActivity.this);

            } catch (Exception e) {
                L.e(e);
            }
        } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            // Take photo
            CommonUtils.startCropImage(CreateButtonActivity.this);
        } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE && resultCode == RESULT_OK) {
            // A null uri makes uploadImg fall back to the temp photo file's uri.
            uploadImg(null);
        } else if (requestCode == 274 && resultCode == ApplyFriendsActivity.Code) {
            // If the editor returns no text, the previous et_profiles is kept and shown again.
            if (intent.getExtras().getString("et_profiles") != null) {
                et_profiles = intent.getExtras().getString("et_profiles");
            }
            create_group_notify.setText(et_profiles);
        }
    }




    /**
     * Uploads the avatar image tagged CLUB_RESPONSIBLE; a null uri is replaced by the temp photo
     * file's uri. The callbacks report only success and failure; start and progress are left
     * empty.
     */
    public void uploadImg(Uri uri) {

        if (uri == null) {
            uri = CommonUtils.getTmpPhotoUri(CreateButtonActivity.this);
        }

        HashMap<String, Object> others = new HashMap<>();
        others.put("type", "CLUB_RESPONSIBLE");
        UploadUtils.upload(CreateButtonActivity.this
                , uri
                , "CLUB_RESPONSIBLE", "CLUB_RESPONSIBLE",
                new UploadUtils.OnUploadListener() {
                    @Override
                    public void onUploaded(String resultUrl, HashMap<String, Object> params) {
                        // The returned path is relative: it is stored as-is for the create request
                        // and prefixed with IMAGE_URL only when Glide loads the preview.
                        groupImg = resultUrl;
                        Toast.makeText(BaseApplication.getInstance() , "\u4e0a\u4f20\u6210\u529f" , Toast.LENGTH_SHORT).show();

                        //发送修改事件
                        Object objType = params.get("type");
                        // A missing type leaves the posted event's head image type as an empty
                        // string.
                        String type = objType != null ? (String) objType : "";
                        ExitAppCallbackBean bean = new ExitAppCallbackBean();
                        bean.setHeadImage(resultUrl);
                        bean.setHeadImageType(type);
                        // Broadcasts the new image through EventBus so subscribers elsewhere can
                        // react to the avatar change.
                        EventBus.getDefault().post(bean);

                        Glide.with(BaseApplication.getInstance())
                                .load(AppConstants.IMAGE_URL +  groupImg)
                                .placeholder(R.drawable.default_img).dontAnimate()
                                .error(R.drawable.default_img).into(create_group_img);

                    }

                    @Override
                    public void onFailed(ResultSupport resultSupport, HashMap<String, Object> params) {
                        // With no result object there is no server message, so a fixed text is
                        // shown instead.
                        if (resultSupport == null) {
                            Toast.makeText(BaseApplication.getInstance() , "\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5" , Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BaseApplication.getInstance() , resultSupport.getResultMsg() , Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onStart(HashMap<String, Object> params) {

                    }

                    @Override
                    public void onProgreess(long current, long total, HashMap<String, Object> params) {

                    }
                }, others);

        // Cleared as soon as upload() returns, whether or not a callback has run yet.
        AppConstants.mImageCaptureUri = null;



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared checkbox flag so the next instance of this screen starts unticked, and
        // any null value set elsewhere is replaced.
        AppConstants.deleteCircle = "no";//清空状态
        if (createGroupHttp != null) {
            createGroupHttp.destroyHttp();
            createGroupHttp = null;
        }
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Trims the text and limits its byte length to len; it only rewrites the field when the limit
     * is exceeded.
     */
    private class MyTextWatcher implements TextWatcher {
        private Context context;
        private EditText editText;
        private int len;

        public MyTextWatcher(Context context, EditText editText, final int len) {
            this.context = context;
            this.editText = editText;
            this.len = len;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trailing and leading spaces are dropped before counting, and they stay dropped when
            // the field has to be rewritten.
            String editable = s.toString().trim();

            // 获取字节数组
            byte[] bs = editable.getBytes();
            // 判断长度是否超过规定的大小
            if (bs.length > this.len) {
                Toast.makeText(context, "超过规定字符数", Toast.LENGTH_SHORT).show();
                Log.i("str", editable);
                // 保留原来的数组长度
                byte[] bs_new = new byte[this.len];
                // Copying exactly len bytes can split a multi-byte character, and decoding such a
                // tail gives a replacement character.
                for (int i = 0; i < this.len; i++) {
                    bs_new[i] = bs[i];
                }
                editable = new String(bs_new);
                // 去掉被截断的半个字符
                while (editable.getBytes().length > this.len) {
                    editable = editable.substring(0, editable.length() - 1);
                }
                // setText fires this watcher again, but the new text already fits within len, so
                // the nested call changes nothing.
                editText.setText(editable);

                // Moves the cursor to the end, since setText would otherwise reset it.
                Selection.setSelection(editText.getEditableText(),
                        editable.length());
            }
        }
    }

}
