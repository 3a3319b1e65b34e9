/*
 * Bottom input dialog for posting a top-level comment on a circle article or a reply to a comment.
 * Callers set the type, the article and replied-to ids, otherId, the name and the screen to
 * refresh, then show it. findView binds the input and send button and opens the soft keyboard 100
 * ms later. On send, type "pinglun" posts through FabuPinglunHttp and any other type through
 * HuiFuQuanZiHttp, both with the stored user id, and the dialog dismisses itself. handleResult
 * parses the reply and, on return code "0000", updates the fragment directly or posts a CommBean
 * over EventBus.
 */
package com.talranix.xindai.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.quanzi.QuanZiDetailActivity;
import com.talranix.xindai.bean.CommBean;
import com.talranix.xindai.bean.quanzi.Mengxs_CommentBean;
import com.talranix.xindai.fragment.circle.QuanZiFragment;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.FabuPinglunHttp;
import com.talranix.xindai.http.rquest.quanzi.HuiFuQuanZiHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.AbsDialogCreator;

import org.greenrobot.eventbus.EventBus;

public class Mengxs_DatailCommentDa extends AbsDialogCreator implements
        View.OnClickListener, IResultHandler {
    private EditText mengxs_detail_edtext_comment; // 显示评论内容
    private Button mengxs_detail_send_comment;
    private Context mycontext;
    private InputMethodManager imm;
    /**
     * Must be set before send, because onClick calls equals on it.
     */
    private String type;
    private Mengxs_CommentBean commentBean;// 评论
    /**
     * Saved in onClick so handleResult can put the same text into the update when the response
     * arrives.
     */
    private String comment_content;
    /**
     * Set to "" in the constructor so the null-and-empty checks in findView and handleResult start
     * from a known value.
     */
    private String comment_name;
    private QuanZiFragment mQuanZiFragment;
    private String article_id;// 文章id
    /**
     * Sent as the replies-person id in both request kinds.
     */
    private String answer_comment_id;// 被评论人的id
    /**
     * Used only in reply results, passed on to the fragment or inside the CommBean.
     */
    private String otherId;
    private QuanZiDetailActivity mQuanZiDetail;

    public Mengxs_DatailCommentDa(Context context) {
        super(context, false);
        this.mycontext = context;
        comment_name = "";
    }

    public void setmQuanZiFragment(QuanZiFragment mQuanZiFragment) {
        this.mQuanZiFragment = mQuanZiFragment;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setAnswer_comment_id(String answer_comment_id) {
        this.answer_comment_id = answer_comment_id;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    /**
     * Works before or after the view exists: before findView only the field is stored and findView
     * builds the hint. The hint text depends on call order, "回复" plus the name here and "回复: "
     * plus the name from findView.
     */
    public void setComment_name(String comment_name) {
        if (mengxs_detail_edtext_comment != null) {
            if (comment_name != null && !comment_name.equals("")) {
                mengxs_detail_edtext_comment.setHint("回复" + comment_name);
            } else {
                mengxs_detail_edtext_comment.setHint("");
            }
        }
        this.comment_name = comment_name;
    }

    public void setmQuanZiDetail(QuanZiDetailActivity mQuanZiDetail) {
        this.mQuanZiDetail = mQuanZiDetail;
    }

    @Override
    public int getRootViewId() {
        return R.layout.layout_mengxs_datailcomment;
    }

    @Override
    public void findView(View rootView) {

        mengxs_detail_edtext_comment = (EditText) rootView
                .findViewById(R.id.mengxs_detail_edtext_comment);
        mengxs_detail_send_comment = (Button) rootView
                .findViewById(R.id.mengxs_detail_send_comment);
        mengxs_detail_send_comment.setOnClickListener(this);

        // imm is assigned only inside the delayed runnable, so it is null until 100 ms after the
        // views are bound.
        onFocusChange(true);
        if (mengxs_detail_edtext_comment != null) {
            if (comment_name != null && !comment_name.equals("")) {
                mengxs_detail_edtext_comment.setHint("回复: " + comment_name);
            } else {
                mengxs_detail_edtext_comment.setHint("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mengxs_detail_send_comment) {
            // Depends on the imm that the delayed runnable from findView assigned.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        mengxs_detail_edtext_comment.getWindowToken(), 0);
            }
            comment_content = mengxs_detail_edtext_comment.getText().toString()
                    .trim();
            // The text is trimmed, so whitespace-only input counts as empty. It only shows a toast
            // and the dialog stays open.
            if (comment_content.equals("")) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("评论...");
            } else {

                if (type.equals("pinglun")) {
                    // 一级评论
                    CommentArticle(comment_content);
                } else {// 对评论的回复
                    huifuComment(comment_content);
                }
                // Dismissed right after posting, without waiting for the response. The reply still
                // reaches handleResult because this object was passed to the request as its
                // IResultHandler.
                dismiss();

            }
        }
    }

    /**
     * Each run assigns imm again. toggleSoftInput with SHOW_FORCED toggles, so if the keyboard is
     * already open this call closes it.
     */
    private void onFocusChange(final boolean hasFocus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) mengxs_detail_edtext_comment
                        .getContext().getSystemService(
                                mycontext.INPUT_METHOD_SERVICE);

                if (hasFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(
                            mengxs_detail_edtext_comment.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    // 发布评论
    private void CommentArticle(String s) {

        // The logged-in user from SpUtils is sent as the commenter, and the article id is sent as
        // the circle id.
        SpUtils spUtils = SpUtils.getInstance(BaseApplication.getInstance());
        String user_Id = spUtils.getUserId();
        FabuPinglunHttp mHttp = new FabuPinglunHttp(this, RequestCode.COMMENTARTICLE);
        mHttp.setCommentAdvisorId(user_Id);
        mHttp.setCommentRepliesPersonId(answer_comment_id);
        mHttp.setCommentContent(s);
        mHttp.setCricle_id(article_id);
        mHttp.post();
    }

    public void huifuComment(String s) {

        SpUtils spUtils = SpUtils.getInstance(BaseApplication.getInstance());
        String user_Id = spUtils.getUserId();

        HuiFuQuanZiHttp mHttp = new HuiFuQuanZiHttp(this, RequestCode.HuiFuQuanZiHttp);
        mHttp.setCircleId(article_id);
        mHttp.setCommentAdvisorId(user_Id);
        mHttp.setCommentContent(s);
        mHttp.setCommentRepliesPersonId(answer_comment_id);
        mHttp.post();
    }

    @Override
    public void handleResult(String jsonResult, String requestcode) {

        if (requestcode.equals(RequestCode.COMMENTARTICLE)) {
            Log.e("aaa", "发布评论" + jsonResult);
            commentBean = GsonUtils.jsonToBean(jsonResult, Mengxs_CommentBean.class);

            // If parsing yields null, no toast appears. A code other than "0000" shows the
            // server's message.
            if (commentBean != null && commentBean.getReturnCode().equals("0000")) {

                BaseApplication mapp = BaseApplication.getInstance();
                SpUtils sp = SpUtils.getInstance(mapp);
                String nickName = sp.getNickName();

                // The fragment and the detail screen are checked separately, so one response can
                // refresh both.
                if (mQuanZiFragment != null) {
                    mQuanZiFragment.updateData(nickName, comment_content,
                            commentBean.getReturnData());
                }
                if (mQuanZiDetail != null) {

                    // The detail screen is not called directly: a CommBean tagged "pinglun"
                    // carries the nickname, text and returned data over EventBus.
                    CommBean b = new CommBean("pinglun", nickName, comment_content, commentBean.getReturnData());
                    EventBus.getDefault().post(b);
                }
                ToastUtils.getInstance(BaseApplication.getInstance()).show("评论成功");
            } else if (commentBean != null) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show(commentBean.getReturnMsg());
            }

            // Runs on success and failure alike, although onClick has already dismissed the
            // dialog.
            dismiss();

        } else if (requestcode.equals(RequestCode.HuiFuQuanZiHttp)) {
            Log.e("aaa", "回复评论" + jsonResult);
            commentBean = GsonUtils.jsonToBean(jsonResult, Mengxs_CommentBean.class);

            // A failed reply shows no message, unlike a failed top-level comment.
            if (commentBean != null && commentBean.getReturnCode().equals("0000")) {
                // With no fragment, the event is "detailpinglun" when a detail screen is set and
                // "huifu" (for the comments list) otherwise.
                if (mQuanZiFragment == null) {
                    if (mQuanZiDetail != null) {

                        CommBean b = new CommBean("detailpinglun", commentBean.getReturnData(), comment_content, comment_name, otherId);
                        EventBus.getDefault().post(b);
                    } else {

                        CommBean b = new CommBean("huifu", commentBean.getReturnData(), comment_content, comment_name, otherId);
                        EventBus.getDefault().post(b);
                    }

                } else {

                    // With a fragment set, no EventBus event is posted; the fragment gets the
                    // name, text, returned data and otherId directly.
                    mQuanZiFragment.repalyUpdateData(comment_name,
                            comment_content, commentBean.getReturnData(), otherId);
                }
                ToastUtils.getInstance(BaseApplication.getInstance()).show("回复评论成功");
            }
            dismiss();
        }
    }
}
