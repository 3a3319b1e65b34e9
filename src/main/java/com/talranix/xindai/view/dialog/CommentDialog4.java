/*
 * Shows a centred menu for one circle comment with copy and reply entries, plus call and open-link
 * entries when the comment text matches a phone or URL pattern; the delete entry is always hidden.
 * Each constructor fills a different set of fields: a plain context with text, a detail activity,
 * or a fragment with or without its adapter. initWindowParams, onClick and replyComm choose their
 * host by testing which of those fields is non-null. onCreate inflates the layout, sizes the
 * window, then wires the buttons, and every button action dismisses the dialog after running.
 * handleResult applies a deletion response to the adapter list or posts it on EventBus.
 */
package com.talranix.xindai.view.dialog;

import android.app.Dialog;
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
import com.talranix.xindai.http.rquest.quanzi.QuanZiShanChuPinglunHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.UrlUtilsNot;

import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog4 extends Dialog implements View.OnClickListener, IResultHandler {

    private QuanZiBean.QuanZiHome.QuanZiComms mCommentItem;
    private QuanZiAdapter mQuanZiAdapter;
    /**
     * Index of the comment inside the post's comment list; handleResult removes the entry at this
     * index.
     */
    private int commIdPosition;
    /**
     * Index of the post inside the adapter's list; stays 0 for the detail-activity and
     * plain-context constructors.
     */
    private int mCirclePosition;
    private QuanZiFragment mContext;
    private QuanZiDetailActivity mQuanZiDetailActivity;

    /**
     * Hold the last phone number and URL that initView found; callComm and openTheURLComm read
     * them.
     */
    private String phone, url;
    /**
     * Starts as "" so the copy branch can call equals("") without a null check; only the
     * text-based constructor replaces it.
     */
    private String content = "";
    private ClipboardManager clipboard;
    private Context context;
    private QuanZiShanChuPinglunHttp http;
    private String circleId;

    /**
     * The only constructor that sets context and content. It leaves mCommentItem null, so initView
     * adds no call or link entries and copy places content on the clipboard.
     */
    public CommentDialog4(Context context, String content) {
        super(context, R.style.comment_dialog);
        this.context = context;
        this.content = content;
    }

    /**
     * Leaves circleId null and mContext null, so replyComm returns at once for dialogs built here.
     */
    public CommentDialog4(QuanZiDetailActivity context, QuanZiBean.QuanZiHome.QuanZiComms commentItem, int commIdPosition) {
        super(context, R.style.comment_dialog);
        this.mQuanZiDetailActivity = context;
        this.mCommentItem = commentItem;
        this.commIdPosition = commIdPosition;
    }

    /**
     * The only constructor that sets mQuanZiAdapter, which handleResult needs to remove the
     * comment from the list and lower the post's review count.
     */
    public CommentDialog4(QuanZiAdapter quanZiAdapter, QuanZiFragment context, QuanZiBean.QuanZiHome.QuanZiComms commentItem, int circlePosition, int commIdPosition, String circleId) {
        super(context.getActivity(), R.style.comment_dialog);
        this.mQuanZiAdapter = quanZiAdapter;
        this.mContext = context;
        this.mCommentItem = commentItem;
        this.mCirclePosition = circlePosition;
        this.commIdPosition = commIdPosition;
        this.circleId = circleId;
    }

    /**
     * circleId and commIdPosition stay at their defaults, so a reply from this dialog passes a
     * null circle id.
     */
    public CommentDialog4(QuanZiFragment context, QuanZiBean.QuanZiHome.QuanZiComms commentItem, int circlePosition) {
        super(context.getActivity(), R.style.comment_dialog);
        this.mContext = context;
        this.mCommentItem = commentItem;
        this.mCirclePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there depends on
        // it.
        setContentView(R.layout.dialog_comment);

        initWindowParams();
        initView();
    }


    private void initWindowParams() {
        Window window = getWindow();

        // Checks the detail activity first, then the plain context, then falls back to the
        // fragment's activity. The fallback assumes one of the fragment constructors was used.
        WindowManager windowManager = null;
        if (mQuanZiDetailActivity != null) {
            windowManager = (WindowManager) mQuanZiDetailActivity.getSystemService(Context.WINDOW_SERVICE);
        } else if (context != null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } else {
            windowManager = (WindowManager) mContext.getActivity().getSystemService(Context.WINDOW_SERVICE);
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the dialog to 65% of the display width, truncated to an int; on a 1080 px wide
        // screen that gives 702 px.
        lp.width = (int) (defaultDisplay.getWidth() * 0.65);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void initView() {

        TextView copyTv = (TextView) findViewById(R.id.copyTv);
        copyTv.setOnClickListener(this);

        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        View deleteTvView = findViewById(R.id.deleteTvView);
        // Delete is hidden whichever constructor built the dialog, so this dialog never starts a
        // deletion itself.
        deleteTvView.setVisibility(View.GONE);
        deleteTv.setVisibility(View.GONE);

        TextView replyTv = (TextView) findViewById(R.id.reply);
        View replyTvView = findViewById(R.id.replyView);
        replyTvView.setVisibility(View.VISIBLE);
        replyTv.setVisibility(View.VISIBLE);
        replyTv.setOnClickListener(this);
        String mCommentItemContent = mCommentItem != null ? mCommentItem.getCommentContent() : null;
        if (!TextUtils.isEmpty(mCommentItemContent)) {
            Matcher call = UrlUtilsNot.getCallMatcher(mCommentItemContent);
            // Each match overwrites phone, so when the text holds two numbers the second one is
            // dialled. Setting the entry visible again on later matches changes nothing.
            while (call.find()) {
                phone = call.group();
                TextView callTv = (TextView) findViewById(R.id.call);
                View vi = findViewById(R.id.callView);
                callTv.setVisibility(View.VISIBLE);
                vi.setVisibility(View.VISIBLE);
                callTv.setOnClickListener(this);
            }
            Matcher url01 = UrlUtilsNot.getUrlMatcher(mCommentItemContent);
            // Works like the phone loop: the last URL match wins and becomes the address opened.
            while (url01.find()) {
                url = url01.group();
                TextView urlTv = (TextView) findViewById(R.id.openTheURL);
                View vi = findViewById(R.id.openTheURLView);
                urlTv.setVisibility(View.VISIBLE);
                vi.setVisibility(View.VISIBLE);
                urlTv.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call:
                callComm(v);
                dismiss();
                break;
            case R.id.copyTv:
                if (mCommentItem != null) {
                    if (mQuanZiDetailActivity != null) {
                        clipboard = (ClipboardManager) mQuanZiDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    } else if (context != null) {
                        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    } else {
                        clipboard = (ClipboardManager) mContext.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    // A non-empty content takes precedence over the comment's own text; the
                    // comment-based constructors leave content as "", so they copy the comment
                    // text.
                    if (!content.equals("")) {
                        clipboard.setText(content);
                    } else {
                        clipboard.setText(mCommentItem.getCommentContent());
                    }

                } else {
                    // Reached when mCommentItem is null, which the text-based constructor always
                    // leaves, so context is the host used here.
                    clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content);
                }
                dismiss();
                break;
            case R.id.openTheURL:
                openTheURLComm(v);
                dismiss();
                break;
            case R.id.reply:
                replyComm();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openTheURLComm(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, CustomActivity.class);
        Bundle bd = new Bundle();
        // The target activity reads the "title" and "weburl" extras; the title is passed empty.
        bd.putString("title", "");
        bd.putString("weburl", url);
        intent.putExtras(bd);
        // Starts the activity through the fragment when one is attached, otherwise through the
        // clicked view's context.
        if (mContext != null) {
            mContext.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    private void callComm(View v) {
        Context context = v.getContext();
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the intent start even if the view's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleResult(String data, String tag) {
        BaseBean basebean = GsonUtils.jsonToBean(data, BaseBean.class);
        // Acts only when the response parses and its return code equals "0000"; any other code
        // leaves the list unchanged.
        if (basebean != null && basebean.getReturnCode().equals("0000")) {
            if (mQuanZiAdapter != null) {
                // Removes the comment and lowers the review count by one, for example from 5 to 4,
                // then redraws the list through the adapter.
                mQuanZiAdapter.list.get(mCirclePosition).getCircleCommentCOS().remove(commIdPosition);
                int totalReview = mQuanZiAdapter.list.get(mCirclePosition).getTotalReview();
                mQuanZiAdapter.list.get(mCirclePosition).setTotalReview(totalReview - 1);
                mQuanZiAdapter.notifyDataSetChanged();
            }
            if (mQuanZiDetailActivity != null) {
                // The detail screen has no adapter reference here, so it receives the removed
                // comment's index as an EventBus event tagged "detailShanchu".
                CommBean cb = new CommBean("detailShanchu", commIdPosition);
                EventBus.getDefault().post(cb);
            }
        }
    }

    public void replyComm() {
        // Passes the circle id, the "huifu" mode and the comment author's advisor id, name and IM
        // id, then the post position. Uses mContext, which only the fragment-based constructors
        // set, and does nothing without it.
        if (mContext == null) {
            return;
        }
        mContext.setCommen(circleId, "huifu",
                mCommentItem.getCommentAdvisorId(), mCommentItem.getCommentName(),
                mCommentItem.getCommentNameImId());
        mContext.setPosition(mCirclePosition);
    }

}
