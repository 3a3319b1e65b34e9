package com.talranix.xindai.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.base.IPage;
import com.talranix.xindai.activity.base.PageManager;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.picture.UploadImageBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.fragment.MessageFragment;
import com.talranix.xindai.fragment.MineFragment;
import com.talranix.xindai.fragment.RBHomeFragment;
import com.talranix.xindai.fragment.circle.CirCleFragment;
import com.talranix.xindai.fragment.course.CouserFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.IdCardHttp;
import com.talranix.xindai.im.event.MessageEvent;
import com.talranix.xindai.uploadimage.UpLoadImgMineUtil;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UploadUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: the bottom tab bar (home, messages, circle, courses, mine) over the fragment
 * holder. The mine tab's web page calls the upload and share members through its JS bridge.
 */
public class MainActivity extends AppCompatActivity implements IPage, View.OnClickListener, IResultHandler, Observer {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_message,
            R.id.main_tab_circle, R.id.main_tab_course, R.id.main_tab_mine};

    // 消息页签，未读数显示在它的角标上
    private static SelectFrame messageFrame;

    private PageManager pageManager;
    private MineFragment mineFragment;
    // 网页要求的上传类型和用途
    private String uploadType;
    private String uploadToken;
    private UpLoadImgMineUtil loadImgUtil;
    private ShareUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageFrame = (SelectFrame) findViewById(R.id.main_tab_message);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // PageManager shows the default page (index 0) itself.
        pageManager = new PageManager(this, this);
        selectTab(getDefaultIndex());
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        update(null, null);
    }

    @Override
    protected void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * A message arrived (or the screen is back): the badge shows the unread total of the
     * one-to-one and group chats, as the messages tab counts it.
     */
    @Override
    public void update(Observable observable, Object data) {
        long num = 0;
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() != TIMConversationType.System) {
                num += new TIMConversationExt(conversation).getUnreadMessageNum();
            }
        }
        messageFrame.setNum(num);
        zongXiaoShu();
    }

    @Override
    public void putFragments(ArrayList<Fragment> fragments) {
        mineFragment = new MineFragment();
        fragments.add(new RBHomeFragment());
        fragments.add(new MessageFragment());
        fragments.add(new CirCleFragment());
        fragments.add(new CouserFragment());
        fragments.add(mineFragment);
    }

    @Override
    public int getHolderID() {
        return R.id.main_holder;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            if (TAB_IDS[tab] == v.getId()) {
                setpage(tab);
            }
        }
    }

    /**
     * Shows tab n (0 home, 1 messages, 2 circle, 3 courses, 4 mine).
     */
    public void setpage(int n) {
        selectTab(n);
        pageManager.switchPage(n);
    }

    private void selectTab(int n) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            findViewById(TAB_IDS[tab]).setSelected(tab == n);
        }
    }

    /**
     * The messages tab, whose badge shows the unread count.
     */
    public static SelectFrame getInstance() {
        return messageFrame;
    }

    /**
     * Shows the unread total set on the messages tab in its badge.
     */
    public void zongXiaoShu() {
        messageFrame.showNum();
    }

    public void setUploadType(String type) {
        uploadType = type;
    }

    public void setUploadToken(String token) {
        uploadToken = token;
    }

    // 初始化网页图片上传工具
    public void setPop() {
        if (loadImgUtil == null) {
            loadImgUtil = new UpLoadImgMineUtil(this, "householder");
        }
    }

    /**
     * Shares what the page gives as title#content#imagePath#linkPath#activityType.
     */
    public void share(String info) {
        String[] array = info.split("#");
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(this, findViewById(R.id.main_tab_bar), "0");
        }
        mShareUtils.setActivityType(array[4]);
        mShareUtils.setShareData(AppConstants.BASE_URL + array[3], array[0], array[1],
                AppConstants.IMAGE_URL + array[2]);
        mShareUtils.initPop();
    }

    /**
     * The photo the page asked for: picked or taken, cropped for a head image, then uploaded and
     * handed to the page's upload_success. Other results go on to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == CommonUtils.REQUEST_PICK_PICTURE) {
                CommonUtils.copyToTmpPhotoFile(this, data.getData());
                CommonUtils.startCropImage(this);
            } else if (requestCode == CommonUtils.REQUEST_TAKE_PICTURE) {
                CommonUtils.startCropImage(this);
            } else if (requestCode == CommonUtils.REQUEST_CROP_PICTURE) {
                uploadImg(CommonUtils.getTmpPhotoUri(this));
            } else if (requestCode == 8 && data != null && data.getData() != null) {
                loadImgUtil.getIdCard(data.getData());
            } else if (requestCode == 5) {
                loadImgUtil.getIdCard(AppConstants.mImageCaptureUri);
            }
        } catch (Exception e) {
            ToastUtils.getInstance(this).show("此图片已损坏或无缩略图");
        }
    }

    private void uploadImg(Uri uri) {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("type", uploadType);
        UploadUtils.upload(this, uri, uploadType, uploadToken, new UploadUtils.OnUploadListener() {
            @Override
            public void onStart(HashMap<String, Object> args) {
            }

            @Override
            public void onUploaded(String imgUrl, HashMap<String, Object> args) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("上传成功");
                uploadSuccess(imgUrl, uploadType);
            }

            @Override
            public void onFailed(ResultSupport support, HashMap<String, Object> args) {
                ToastUtils.getInstance(BaseApplication.getInstance())
                        .show(support == null ? "上传失败,请重试" : support.getResultMsg());
            }

            @Override
            public void onProgreess(long current, long total, HashMap<String, Object> args) {
            }
        }, extras);
        AppConstants.mImageCaptureUri = null;
    }

    private void uploadSuccess(String url, String type) {
        mineFragment.mWebView.loadUrl("javascript:upload_success('" + url + "', '" + (type == null ? "" : type) + "')");
    }

    /**
     * The reply of the page's picture upload (UpLoadImgMineUtil).
     */
    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.IntoGroupHttp)) {
            UploadImageBean bean = GsonUtils.jsonToBean(result, UploadImageBean.class);
            if (bean != null && "0".equals(bean.getErrno())) {
                uploadSuccess(bean.getUrl(), bean.getType());
            }
        }
    }

    /**
     * Uploads the picture at path with the upload type and token the web page asked for
     * (AppConstants.uploadType / uploadToken). The uploaded URL goes out as an ExitAppCallbackBean
     * with headImage and headImageType. Uses the application context only, so it also works on an
     * instance that is not shown.
     */
    public void IdCardHttp(String path) {
        final String type = AppConstants.uploadType;
        IdCardHttp http = new IdCardHttp(new IResultHandler() {
            @Override
            public void handleResult(String result, String requestCode) {
                UploadImageBean bean = GsonUtils.jsonToBean(result, UploadImageBean.class);
                if (bean != null && "0".equals(bean.getErrno())) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("上传成功");
                    ExitAppCallbackBean callbackBean = new ExitAppCallbackBean();
                    callbackBean.setHeadImage(bean.getUrl());
                    callbackBean.setHeadImageType(type);
                    EventBus.getDefault().post(callbackBean);
                } else {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("上传失败,请重试");
                }
            }
        }, "IdCardHttp");
        http.setFileNmae(path);
        http.setType(type);
        http.setPath(AppConstants.uploadToken);
        http.post();
    }

    /**
     * A tab of the bar: its label and a badge with a count.
     */
    public static class SelectFrame extends FrameLayout {

        private long num;

        public SelectFrame(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setNum(long num) {
            this.num = num;
        }

        void showNum() {
            TextView badge = (TextView) findViewById(R.id.main_tab_badge);
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
