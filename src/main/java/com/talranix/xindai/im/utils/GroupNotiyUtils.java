/*
 * Shows a group's notice once per user when a chat is opened. The constructor at once posts a
 * query for the group's notice and this user's read state. handleResult pops the notice up centred
 * over the given root view if it is non-empty and not yet read, and tapping its OK button
 * dismisses it and posts a read-state update. Both requests report back to this object as
 * IResultHandler and are told apart by their request codes. destory must be called when the page
 * goes away, to close the popup and release both requests.
 */
package com.talranix.xindai.im.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.groupnotify.GroupNotifyQueryBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.groupnotify.GroupNotifyQueryHttp;
import com.talranix.xindai.http.rquest.groupnotify.UpdateUserStateHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

/**
 * 进群提示群公告：查询公告和自己的阅读记录，没看过的公告弹出显示，关闭后记为已读
 */
public class GroupNotiyUtils implements IResultHandler, View.OnClickListener {

    /**
     * Request codes that route the two responses into handleResult; only QUERY responses are acted
     * on.
     */
    private static final String QUERY = "groupNoticeQuery";
    private static final String READ = "groupNoticeRead";

    private View root;
    private String groupId;
    private Activity activity;
    private GroupNotifyQueryHttp mGroupNotifyQueryHttp;
    private UpdateUserStateHttp mUpdateUserStateHttp;
    private PopupWindow popupWindow;

    public GroupNotiyUtils(View root, String groupId, Activity activity) {
        this.root = root;
        this.groupId = groupId;
        this.activity = activity;
        // The query is created and posted in the constructor, so building this object is what
        // starts the check.
        mGroupNotifyQueryHttp = new GroupNotifyQueryHttp(this, QUERY);
        mGroupNotifyQueryHttp.setClubId(groupId);
        mGroupNotifyQueryHttp.setClubAdvisorId(SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
        mGroupNotifyQueryHttp.post();
    }

    @Override
    public void handleResult(String result, String requestCode) {
        // READ responses, and responses that arrive after the page is finishing or after destory
        // cleared the activity, are ignored, so no popup is attached to a closing window.
        if (!QUERY.equals(requestCode) || activity == null || activity.isFinishing()) return;
        GroupNotifyQueryBean bean = GsonUtils.jsonToBean(result, GroupNotifyQueryBean.class);
        // Only a parsed response with return code "0000" and a data object goes on; anything else
        // shows nothing.
        if (bean == null || !"0000".equals(bean.getReturnCode()) || bean.getReturnData() == null) return;
        GroupNotifyQueryBean.GroupNotifyQuery notice = bean.getReturnData();
        //状态 1 表示已看过这条公告
        if (notice.getClubNotice() == null || notice.getClubNotice().equals("") || notice.getClubNoticeStatus() == 1) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.chat_group_notice, null);
        ((TextView) view.findViewById(R.id.chat_group_notice_content)).setText(notice.getClubNotice());
        view.findViewById(R.id.chat_group_notice_ok).setOnClickListener(this);
        // Full width, height of its content, placed at the centre of the root view's window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * 我知道了：关闭公告并记为已读
     */
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The update request is created on the first tap and then reused; the club and user ids
        // are set again before every post.
        if (mUpdateUserStateHttp == null) {
            mUpdateUserStateHttp = new UpdateUserStateHttp(this, READ);
        }
        mUpdateUserStateHttp.setClubId(groupId);
        mUpdateUserStateHttp.setClubAdvisorId(SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
        mUpdateUserStateHttp.post();
    }

    public void destory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (mGroupNotifyQueryHttp != null) {
            mGroupNotifyQueryHttp.destroyHttp();
            mGroupNotifyQueryHttp = null;
        }
        if (mUpdateUserStateHttp != null) {
            mUpdateUserStateHttp.destroyHttp();
            mUpdateUserStateHttp = null;
        }
        // With the activity cleared, any query response that still arrives returns early.
        activity = null;
    }
}
