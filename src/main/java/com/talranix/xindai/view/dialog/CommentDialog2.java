/*
 * Action dialog for one circle comment bound to a single Context, offering copy and delete, plus
 * dial and open-link entries that appear only when the comment text matches. The same Context
 * sizes the window, supplies the clipboard and launches links. Delete posts a request whose
 * handler is this dialog. handleResult then announces the removal as a "shanchu" CommBean on
 * EventBus carrying commIdPosition, and subscribers update their lists.
 */
package com.talranix.xindai.view.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CommBean;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.QuanZiShanChuPinglunHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.UrlUtilsNot;

import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog2 extends Dialog implements View.OnClickListener, IResultHandler {
    private Context mContext;
    /**
     * Must be non-null before show, since initView reads its text without a check.
     */
    private QuanZiBean.QuanZiHome.QuanZiComms mCommentItem;

    private QuanZiShanChuPinglunHttp http;
    private String phone;
    private String url;
    /**
     * Index of the comment in its host's list; it is only passed on in the posted CommBean.
     */
    private int commIdPosition;
    private int mCirclePosition;

    public CommentDialog2(Context context, QuanZiBean.QuanZiHome.QuanZiComms commentItem, int commIdPosition) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.mCommentItem = commentItem;
        this.mCirclePosition = mCirclePosition;
        this.commIdPosition = commIdPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        initWindowParams();//初始化布局参数
        initView();//初始化数据
    }

    //宽度用屏幕百分比;高度基于视图内容
    private void initWindowParams() {
        Window mWindow = getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Service.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
        // The cast truncates: a 720 px display gives a 468 px wide dialog.
        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的65%
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(p);
    }


    private void initView() {
        TextView copyTv = (TextView) findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);
        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        // Unlike CommentDialog, delete is always shown here.
        deleteTv.setOnClickListener(this);

        //电话事件
        String comment = mCommentItem.getCommentContent();
        if (!TextUtils.isEmpty(comment)) {
            Matcher matcher = UrlUtilsNot.getCallMatcher(comment);
            // Each match replaces phone, so the last number in the text is the one dialed.
            while (matcher.find()) {
                phone = matcher.group();
                TextView callTv = (TextView) findViewById(R.id.call);
                View callView = findViewById(R.id.callView);
                callTv.setVisibility(View.VISIBLE);
                callView.setVisibility(View.VISIBLE);
                callTv.setOnClickListener(this);
            }
            //链接事件
            Matcher matcher2 = UrlUtilsNot.getUrlMatcher(comment);
            // url likewise ends as the last link found.
            while (matcher2.find()) {
                url = matcher2.group();
                TextView openTheURL2 = (TextView) findViewById(R.id.openTheURL);
                View openTheURLView2 = findViewById(R.id.openTheURLView);
                openTheURL2.setVisibility(View.VISIBLE);
                openTheURLView2.setVisibility(View.VISIBLE);
                openTheURL2.setOnClickListener(this);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Every branch dismisses after its action, so one tap always closes the dialog.
        switch (v.getId()) {
            case R.id.copyTv:
                // A null item copies nothing but still closes the dialog.
                if (mCommentItem != null) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Service.CLIPBOARD_SERVICE);
                    clipboard.setText(mCommentItem.getCommentContent());
                }
                dismiss();
                break;
            case R.id.deleteTv:
                deleteComm();
                dismiss();
                break;
            case R.id.call:
                //拨打电话
                callComm(v);
                dismiss();
                break;
            case R.id.openTheURL:
                openTheURLComm(v);
                dismiss();
                break;
        }
    }

    private void openTheURLComm(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, CustomActivity.class);
        Bundle bundle_url = new Bundle();
        bundle_url.putString("title", "");
        bundle_url.putString("weburl", url);
        intent.putExtras(bundle_url);
        // mContext is set by the only constructor, so the view's context serves as a fallback.
        if (mContext != null) {
            mContext.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }


    private void callComm(View v) {
        Context context = v.getContext();
        // Opens the dialer prefilled rather than placing a call; NEW_TASK allows starting from a
        // non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleResult(String requestResult, String action) {
        // Logs the raw response at error level before parsing.
        Log.e("aaa", "删除===" + requestResult);
        BaseBean data = GsonUtils.jsonToBean(requestResult, BaseBean.class);
        // Anything other than a parsed bean with return code "0000" is ignored without notice.
        if (data != null && data.getReturnCode().equals("0000")) {
            CommBean commBean=new CommBean("shanchu",commIdPosition);
            EventBus.getDefault().post(commBean);
        }
    }

    public void deleteComm() {
        // Built once with this dialog as handler and then reused; ids are rewritten before each
        // post.
        if (http == null) {
            http = new QuanZiShanChuPinglunHttp(this, RequestCode.COMMENTARTICLE);
        }
        String cricleCommentId = String.valueOf(mCommentItem.getCircleCommentId());
        http.setCommentAdvisorId(mCommentItem.getCommentAdvisorId());
        http.setCricleCommentId(cricleCommentId);
        http.post();
    }
}
