/*
 * Long-press action dialog for a circle comment with copy, delete, dial and open-link entries; the
 * last two appear only when the comment text holds a match. Four constructors bind it to different
 * hosts: a plain Context with fixed text, the detail activity, or the circle fragment with or
 * without its adapter. Window, clipboard and navigation code fall through whichever host fields
 * are set. Delete posts a request with this dialog as handler. handleResult then either edits the
 * adapter's list in place or posts a CommBean on EventBus for the detail screen.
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.activity.CustomActivity;
import com.talranix.xindai.activity.quanzi.QuanZiDetailActivity;
import com.talranix.xindai.adapter.quanzi.QuanZiAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CommBean;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.fragment.circle.QuanZiFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.QuanZiShanChuPinglunHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.UrlUtilsNot;

import java.util.List;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog extends Dialog implements  View.OnClickListener,IResultHandler {

    private QuanZiDetailActivity mQuanZiDetailActivity;//专用属性
    private QuanZiBean.QuanZiHome.QuanZiComms mCommentItem;//专用属性
    private int commIdPosition;//专用属性
    private ClipboardManager clipboard;//专用属性
    private QuanZiShanChuPinglunHttp http;
    private QuanZiAdapter mQuanZiAdapter;
    private QuanZiFragment mContext;
    private int mCirclePosition;

    /**
     * Stays "" unless the first constructor sets it; a non-empty value hides delete and takes
     * precedence over the comment's own text when copying.
     */
    private String content = "";
    private Context context;
    private String phone;
    private String url;

    /**
     * Text-only host: mCommentItem stays null, so no call or link entries appear and copy takes
     * content through context.
     */
    public CommentDialog(Context context, String content) {
        super(context, R.style.comment_dialog);
        this.context = context;
        this.content = content;
    }

    //专用构造方法
    public CommentDialog(QuanZiDetailActivity context, QuanZiBean.QuanZiHome.QuanZiComms commentItem, int commIdPosition) {
        super(context, R.style.comment_dialog);
        this.mQuanZiDetailActivity=context;
        this.mCommentItem=commentItem;//item长按的item
        this.commIdPosition=commIdPosition;
    }

    /**
     * Adapter-backed host: mCirclePosition selects the circle in mQuanZiAdapter.list and commId is
     * the comment's index in that circle's comment list, both read by handleResult.
     */
    public CommentDialog(QuanZiAdapter mQuanZiAdapter,QuanZiFragment mContext, QuanZiBean.QuanZiHome.QuanZiComms mCommentItem, int mCirclePosition, int commId) {
        super(mContext.getActivity(), R.style.comment_dialog);
        this.mQuanZiAdapter=mQuanZiAdapter;
        this.mContext = mContext;
        this.mCommentItem = mCommentItem;
        this.mCirclePosition = mCirclePosition;
        this.commIdPosition = commId;
    }

    /**
     * Fragment host without an adapter: commIdPosition stays 0, and a successful delete triggers
     * neither branch of handleResult.
     */
    public CommentDialog(QuanZiFragment mContext, QuanZiBean.QuanZiHome.QuanZiComms mCommentItem, int mCirclePosition) {
        super(mContext.getActivity(), R.style.comment_dialog);
        this.mContext = mContext;
        this.mCommentItem = mCommentItem;
        this.mCirclePosition = mCirclePosition;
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
        // Host lookup order, shared with copy: detail activity first, then the plain context, then
        // the fragment's activity; each constructor sets one of these.
        WindowManager m = null;
        if (mQuanZiDetailActivity != null) {
            m = (WindowManager) mQuanZiDetailActivity.getSystemService(Service.WINDOW_SERVICE);
        } else if (context != null) {
            m = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
        } else {
            m = (WindowManager) mContext.getActivity().getSystemService(Service.WINDOW_SERVICE);
        }
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
        // The cast truncates: a 1080 px wide display gives 702 px, and a 1081 px display also
        // gives 702 (702.65 cut down).
        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的65%
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(p);
    }

    /**
     * True for null, an empty List, or a String that is blank after trim; any other object counts
     * as non-empty whatever it holds.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if ((obj instanceof List)) {
            return ((List) obj).size() == 0;
        }
        if ((obj instanceof String)) {
            return ((String) obj).trim().equals("");
        }
        return false;
    }

    private void initView() {
        TextView copyTv = (TextView) findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);
        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        // content is "" for all but the first constructor, so delete is hidden only when non-empty
        // text was passed in.
        if (!content.equals("")) {
            deleteTv.setVisibility(View.GONE);
        }
        deleteTv.setOnClickListener(this);

        //电话事件
        if (!isEmpty(mCommentItem)) {
            String comment = mCommentItem.getCommentContent();
            if (!TextUtils.isEmpty(comment)) {
                Matcher matcher = UrlUtilsNot.getCallMatcher(comment);
                // Each match overwrites phone, so with two numbers in the text the later one is
                // dialed; showing the entry again for each match changes nothing.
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
                // Links follow the same last-match rule: url keeps the final match found in the
                // comment.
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
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copyTv:
                // With a comment item, explicitly passed content still wins over the comment's
                // text; without one, the text comes from content via context.
                if (mCommentItem != null) {
                    if (mQuanZiDetailActivity != null) {
                        clipboard = (ClipboardManager) mQuanZiDetailActivity.getSystemService(Service.CLIPBOARD_SERVICE);
                    } else if (context != null) {
                        clipboard = (ClipboardManager) context.getSystemService(Service.CLIPBOARD_SERVICE);
                    } else {
                        clipboard = (ClipboardManager) mContext.getActivity().getSystemService(Service.CLIPBOARD_SERVICE);
                    }

                    if (!content.equals("")) {
                        clipboard.setText(content);//设置剪切板内容
                    } else {
                        clipboard.setText(mCommentItem.getCommentContent());//设置剪切板内容
                    }

                } else {
                    clipboard = (ClipboardManager) context.getSystemService(Service.CLIPBOARD_SERVICE);
                    clipboard.setText(content);
                }
                dismiss();
                break;
            case R.id.deleteTv:
                deleteComm();//网络请求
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
        // Launches CustomActivity with an empty title and the last matched url; the fragment is
        // preferred as launcher when present, else the clicked view's context is used.
        Intent intent = new Intent(context, CustomActivity.class);
        Bundle bundle_url = new Bundle();
        bundle_url.putString("title", "");
        bundle_url.putString("weburl", url);
        intent.putExtras(bundle_url);
        if (mContext != null) {
            mContext.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }


    private void callComm(View v) {
        Context context = v.getContext();
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets the start
        // succeed even if the view's context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleResult(String requestResult, String action) {
        BaseBean data = GsonUtils.jsonToBean(requestResult, BaseBean.class);
        // Only a return code equal to "0000" changes anything; a parse failure or any other code
        // leaves lists and subscribers untouched.
        if (data != null && data.getReturnCode().equals("0000")) {
            if(mQuanZiAdapter!=null){

                // commIdPosition is an int, so this removes by index. Example: circle 2 with
                // totalReview 5, removing comment 1 leaves totalReview at 4 before the refresh.
                mQuanZiAdapter.list.get(mCirclePosition).getCircleCommentCOS().remove(commIdPosition);
                int totalReview=mQuanZiAdapter.list.get(mCirclePosition).getTotalReview();
                mQuanZiAdapter.list.get(mCirclePosition).setTotalReview(totalReview-1);
                //adapter刷新
                mQuanZiAdapter.notifyDataSetChanged();
            }
            // No constructor sets both the adapter and the detail activity, so at most one branch
            // runs; the posted bean carries the removed index to subscribers.
            if(mQuanZiDetailActivity!=null){

                CommBean commBean=new CommBean("detailShanchu",commIdPosition);
                EventBus.getDefault().post(commBean);
            }


        }
    }

    /**
     * Needs mCommentItem. The request object is built once with this dialog as result handler and
     * then reused, and its ids are rewritten on every call before post.
     */
    public void deleteComm() {
        if (http == null) {
            http = new QuanZiShanChuPinglunHttp(this, RequestCode.COMMENTARTICLE);
        }

        String cricleCommentId = String.valueOf(mCommentItem.getCircleCommentId());

        http.setCommentAdvisorId(mCommentItem.getCommentAdvisorId());
        http.setCricleCommentId(cricleCommentId);
        http.post();
    }
}
