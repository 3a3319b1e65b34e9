package com.talranix.xindai.activity;

import android.content.Context;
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
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.IdCardHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: the bottom tab bar (home, messages, circle, courses, mine) over the fragment
 * holder. A tab shows only when its fragment is in the app.
 */
public class MainActivity extends AppCompatActivity implements IPage, View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_message,
            R.id.main_tab_circle, R.id.main_tab_course, R.id.main_tab_mine};

    // 消息页签，未读数显示在它的角标上
    private static SelectFrame messageFrame;

    private PageManager pageManager;
    // 页签 -> PageManager 里的页序号，-1 表示这个页签还没有页面
    private final int[] pageOf = {-1, -1, -1, -1, -1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageFrame = (SelectFrame) findViewById(R.id.main_tab_message);
        ArrayList<Fragment> pages = new ArrayList<>();
        putFragments(pages);
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            View tabView = findViewById(TAB_IDS[tab]);
            tabView.setVisibility(pageOf[tab] < 0 ? View.GONE : View.VISIBLE);
            tabView.setOnClickListener(this);
        }
        if (!pages.isEmpty()) {
            pageManager = new PageManager(this, this);
        }
        setpage(getDefaultIndex());
    }

    /**
     * The fragment of each tab that is in the app, in tab order.
     */
    @Override
    public void putFragments(ArrayList<Fragment> fragments) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            Fragment page = newPage(tab);
            if (page != null) {
                pageOf[tab] = fragments.size();
                fragments.add(page);
            }
        }
    }

    private Fragment newPage(int tab) {
        return null;
    }

    @Override
    public int getHolderID() {
        return R.id.main_holder;
    }

    @Override
    public int getDefaultIndex() {
        for (int tab = 0; tab < pageOf.length; tab++) {
            if (pageOf[tab] >= 0) {
                return tab;
            }
        }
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
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            findViewById(TAB_IDS[tab]).setSelected(tab == n);
        }
        if (pageManager != null && pageOf[n] >= 0) {
            pageManager.switchPage(pageOf[n]);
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
