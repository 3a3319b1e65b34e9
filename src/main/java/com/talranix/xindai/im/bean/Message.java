/*
 * Wraps one SDK message and draws it into a chat row. Subclasses supply the summary, the save step
 * and the message content. This base class picks the left or right bubble and sets up the time
 * line, sender name, role badge, avatar, send status and revoked notice. VideoMessage.showMessage
 * shows the call order: clearView, then checkRevoke, then content added to the bubble from
 * getBubbleView, then showStatus. setHasTime must run with the previous message before drawing,
 * because getBubbleView reads the flag it sets. All avatar loads share one static map from image
 * view to requested user id, so a late profile reply for a reused view is dropped.
 */
package com.talranix.xindai.im.bean;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.TimeUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息
 */
public abstract class  Message {
    protected final String TAG = "Message";
    /**
     * 消息自身的对象{@link TIMMessage}
     */
    TIMMessage message;
    /**
     * 时间
     */
    private boolean hasTime;
    /**
     * 标题
     */
    private String desc;

    /**
     * 显示消息列表缩略内容
     */
    public abstract String getSummary();

    /**
     * 显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);
    /**
     * Draws the message into a live-chat row; VideoMessage leaves this empty.
     */
    public abstract void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 消息发送失败，重发消息
     */
    public void resend() {
    }

    /**
     * 清除消息的显示
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void clearliveView(LiveChatAdapter.ViewHolder holder) {
        // Each liveView call reapplies the side's visibility and returns the same layout. Clearing
        // its children and click listener keeps a recycled row from showing the previous message.
        liveView(holder).removeAllViews();
        liveView(holder).setOnClickListener(null);
    }

    /**
     * 保存消息，包括文件消息文件的下载
     */
    public abstract void save();


    /**
     * 获取消息sdk自身的对象
     */
    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 获取显示消息的view
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // Rows of type "zhibo" never show the time line. Other rows show it only when setHasTime
        // set hasTime, with the text built from the message timestamp.
        if(viewHolder.type.equals("zhibo")){
            viewHolder.systemMessage.setVisibility(View.GONE);
        }else{
            viewHolder.systemMessage.setVisibility(hasTime?View.VISIBLE:View.GONE);
            viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        }
        // rightDesc is toggled for every message, whether sent or received.
        showDesc(viewHolder);
        /**
         * 获取header占位view，并显示
         */
        String headUrl="";
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            if(viewHolder.type.equals("zhibo")){
                viewHolder.rightAvatar.setVisibility(View.GONE);
            }else{
                if("".equals(headUrl)) {
                    headUrl = SpUtils.getInstance(BaseApplication.getInstance()).getHead();
                }
                Glide.with(BaseApplication.getInstance()).load(headUrl).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(viewHolder.rightAvatar);
            }
            // The bubble background follows the first element: image or video gets none, file gets
            // test1, anything else gets test. Any exception is swallowed, which leaves the
            // background already on the view.
            try {
                if (message.getElement(0).getType() == TIMElemType.Image || message.getElement(0).getType() == TIMElemType.Video){
                    viewHolder.rightMessage.setBackgroundDrawable(null);
                }else if (message.getElement(0).getType() == TIMElemType.File){
                    viewHolder.rightMessage.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.test1));
                }
                else {
                    viewHolder.rightMessage.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.test));
                }
                //直播聊天
                if(viewHolder.type.equals("zhibo")){
                    viewHolder.rightMessage.setBackgroundDrawable(null);
                }
            }catch (Exception e){}
            // The caller adds the message content to this right-side bubble.
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            // Clearing this view's entry makes any pending loadAvatar reply for an earlier message
            // on the reused view fail its owner check.
            avatarOwners.remove(viewHolder.leftAvatar);
            // In groups the name falls back from the group name card, to the profile nickname, to
            // the raw sender id.
            if (message.getConversation().getType() == TIMConversationType.Group) {//如果是群聊
                viewHolder.sender.setVisibility(View.VISIBLE);
                String nickname = "";
                if (message.getSenderGroupMemberProfile()!= null){//群资料
                    nickname = message.getSenderGroupMemberProfile().getNameCard();
                }
                if (nickname.equals("")&&message.getSenderProfile()!= null){//用户资料
                    nickname = message.getSenderProfile().getNickName();
                }
                if(nickname.equals("")) {
                    nickname = message.getSender();
                }
                // Live chat hides the avatar and the top sender label and shows the name in
                // sender_left instead.
                if(viewHolder.type.equals("zhibo")) {//如果是直播聊天
                    viewHolder.leftAvatar.setVisibility(View.GONE);
                    viewHolder.sender.setVisibility(View.GONE);
                    viewHolder.sender_left.setVisibility(View.VISIBLE);
                }
                Log.e(TAG, "getBubbleView: "+nickname );
                // 名片格式：[_角色名@颜色_]昵称
                Pattern pattern = Pattern.compile("\\[_(.*)@(.*)_\\](.*)");
                Matcher matcher = pattern.matcher(nickname);
                if (matcher.find()) {
                    nickname = matcher.group(3);
                        // The role badge is shown only when the holder's member_role is neither
                        // 300 nor 400.
                        if(viewHolder.member_role!=300&&viewHolder.member_role!=400){
                            viewHolder.sender_role.setVisibility(View.VISIBLE);
                            viewHolder.sender_role.setText(matcher.group(1));
                            viewHolder.sender_role.setTextColor(Color.parseColor("#ffffff"));
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            // A colour group that Color.parseColor rejects leaves the default
                            // background colour.
                            try {
                                gradientDrawable.setColor(Color.parseColor("#"+matcher.group(2)));
                            } catch (IllegalArgumentException e) {}
                            // Dp2Px turns the 4 dp corner radius into pixels for the current
                            // screen density.
                            gradientDrawable.setCornerRadius(Dp2Px(4));
                            viewHolder.sender_role.setBackground(gradientDrawable);
                        }
                } else {
                    // Without the markup the whole string is used as the name, and sender_role is
                    // left as it was.
                    Log.e(TAG, "getBubbleView:s "+nickname );
                }
                // Both name views get the same text; the visibility set above decides which one
                // shows.
                viewHolder.sender_left.setText(nickname);
                viewHolder.sender.setText(nickname);
                try {
                    if (message.getElement(0).getType() == TIMElemType.Image || message.getElement(0).getType() == TIMElemType.Video){
                        viewHolder.leftMessage.setBackgroundDrawable(null);

                    }else {
                        viewHolder.leftMessage.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.bubble_gray));
                    }
                    //直播聊天
                    if(viewHolder.type.equals("zhibo")){
                        viewHolder.leftAvatar.setVisibility(View.GONE);
                        viewHolder.leftMessage.setBackgroundDrawable(null);
                    }else{
                        // A missing sender profile or face URL shows the default avatar.
                        if (message.getSenderProfile()!=null&&message.getSenderProfile().getFaceUrl()!=null&&!message.getSenderProfile().getFaceUrl().equals("")) {
                            // The face URL from the profile is relative and gets IMAGE_URL as its
                            // prefix.
                            String header= AppConstants.IMAGE_URL+message.getSenderProfile().getFaceUrl();
                            Glide.with(BaseApplication.getInstance()).load(header).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(viewHolder.leftAvatar);
                        } else {
                            Glide.with(BaseApplication.getInstance()).load(R.drawable.default_img).dontAnimate().into(viewHolder.leftAvatar);
                        }
                    }
                }catch (Exception e){}

            } else {
                // In one-to-one chat the background follows the same rule as in groups: none for
                // image or video, gray otherwise.
                if (message.getElement(0).getType() == TIMElemType.Image || message.getElement(0).getType() == TIMElemType.Video){
                    viewHolder.leftMessage.setBackgroundDrawable(null);
                }else {
                    viewHolder.leftMessage.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.bubble_gray));
                }
                // Here the name is the profile nickname alone, with no name-card or id fallback.
                if (message.getSenderProfile()!=null) {
                    String nickname = message.getSenderProfile().getNickName();
                    viewHolder.sender.setVisibility(View.VISIBLE);
                    viewHolder.sender.setText(nickname);
                    // The avatar loads asynchronously through loadAvatar, after this method
                    // returns.
                    loadAvatar(message.getSenderProfile().getIdentifier(),viewHolder.leftAvatar);
                }else {
                    // With no sender profile, the app logo from ENV_URL is shown and the sender
                    // label is hidden.
                    Glide.with(BaseApplication.getInstance()).load(AppConstants.ENV_URL+  "/pic/app/logo").placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(viewHolder.leftAvatar);
                    viewHolder.sender.setVisibility(View.GONE);
                }

            }
            // The caller adds the message content to this left-side bubble.
            return viewHolder.leftMessage;
        }
    }

    /**
     * 获取header消息显示view
     */
    public LinearLayout liveView(LiveChatAdapter.ViewHolder viewHolder) {
        // Your own messages use mysele_layout. Others use sender_layout, and the sender name is
        // filled in only for group conversations, using the same fallback chain as getBubbleView.
        if (message.isSelf()) {
            viewHolder.sender_layout.setVisibility(View.GONE);
            viewHolder.sender.setVisibility(View.GONE);
            viewHolder.mysele_name.setVisibility(View.VISIBLE);
            viewHolder.mysele_layout.setVisibility(View.VISIBLE);
            return viewHolder.mysele_layout;
        } else {
            viewHolder.mysele_layout.setVisibility(View.GONE);
            viewHolder.mysele_name.setVisibility(View.GONE);
            viewHolder.sender_layout.setVisibility(View.VISIBLE);
            if (message.getConversation().getType() == TIMConversationType.Group) {//如果是群聊
                viewHolder.sender.setVisibility(View.VISIBLE);
                String nickname = "";
                if (message.getSenderGroupMemberProfile()!= null){//群资料
                    nickname = message.getSenderGroupMemberProfile().getNameCard();
                }
                if (nickname.equals("")&&message.getSenderProfile()!= null){//用户资料
                    nickname = message.getSenderProfile().getNickName();
                }
                if(nickname.equals("")) {
                    nickname = message.getSender();
                }
                viewHolder.sender.setText(nickname);
            }
            return viewHolder.sender_layout;
        }

    }

    /**
     * 发送者昵称
     */
    public String getSender() {
        // Returns the profile nickname, or the raw id without a profile. getSender2 returns the raw id.
        if (message.getSender() == null) return "";
        if (message.getSenderProfile() == null) return message.getSender();
        return message.getSenderProfile().getNickName();
    }
    /**
     * Gives an empty string when the message has no sender; otherwise it reads the identifier from
     * the sender profile.
     */
    public String getSenderId() {
        if (message.getSender() == null) return "";
        return message.getSenderProfile().getIdentifier();
    }
    /**
     * 发送者昵称(发送者标识)
     */
    public String getSender2() {
        if (message.getSender() == null) return "";
        return message.getSender();
    }
    /**
     * 获取标题
     *
     * @return
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置标题
     *
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 显示标题
     */
    private void showDesc(ChatAdapter.ViewHolder viewHolder) {
        // A null or empty desc hides rightDesc; otherwise the text is shown.
        if (desc == null || desc.equals("")) {
            viewHolder.rightDesc.setVisibility(View.GONE);
        } else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }

    /**
     * 判断消息是否是自己发送的
     */
    public boolean isSelf() {
        return  message.isSelf();
    }

    /**
     * 是否已读消息
     */
    public boolean haveRead() {

        // The read flag comes through the TIMMessageExt wrapper; a null message counts as unread.
        if (message != null) {
            TIMMessageExt msgExt = new TIMMessageExt(message);
            return msgExt.isRead();
        }
        return false;
    }

    /**
     * 删除消息
     */
    public void remove() {
        // Deletes the message through TIMMessageExt; a null message does nothing.
        if (message != null) {
            TIMMessageExt msgExt = new TIMMessageExt(message);
            msgExt.remove();
        }
    }


    /**
     * 是否有时间
     * */
    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 设置是否显示时间
     */
    public void setHasTime(TIMMessage last) {
        // The first message, with no previous one, always shows its time. Otherwise the gap must
        // exceed 300. Example: last 1000 and current 1301 gives 301, so the time shows; current
        // 1300 gives exactly 300, so it doesn't.
        if (last == null)
            hasTime = true;
        else {
            long lastTime = last.timestamp();
            long currentTime = message.timestamp();
            if (currentTime - lastTime > 5*60) hasTime = true;
            else hasTime = false;
        }

    }
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public void copyFrom() {
        message.copyFrom(message);
    }

    /**
     * ChatAdapter.ViewHolder
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // A late image download checks this tag, so a row rebound to any message drops it.
        viewHolder.leftMessage.setTag(null);
        viewHolder.rightMessage.setTag(null);
        // Each getBubbleView call redoes the whole header layout, including avatar loads. Both
        // calls return the same side's bubble, which is then emptied and loses its click listener.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * Statuses other than these three leave both indicators as they were; a failed send also hides
     * the left panel.
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 判断消息是否被撤回了
     */
    boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        // A revoked message hides both bubbles and shows only the notice; the true result tells
        // showMessage to stop drawing.
        if (message.status() == TIMMessageStatus.HasRevoked) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            viewHolder.systemMessage.setText(getRevokeSummary());
            return true;
        }
        return false;
    }

    /**
     * 撤销摘要
     */
    String getRevokeSummary() {
        // Returns null unless the message was revoked, and getSummary uses that null to fall back
        // to its own text.
        if (message.status() == TIMMessageStatus.HasRevoked) {
            Log.e(TAG, "getRevokeSummary: type"+message.getConversation().getType() );
            if (message.isSelf()) {
                return "你撤回了一条消息";
            } else {
                Log.e(TAG, "getRevokeSummary: "+getSender() );
                return getSender()+"撤回了一条消息";
            }
        }
        return null;
    }

    /**
     * Rounds half up. Example: at density 2.75, 4 dp gives 11.0 + 0.5 = 11.5, which becomes 11 px.
     */
    public int Dp2Px(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 截取两个分隔符之间的字符串
     */
    public String splitData(String str,String split1,String split2){
        // The +1 skips exactly one character of split1. Example: "a(bc)d" with "(" and ")" gives
        // substring(2, 4), which is "bc". A missing split1 starts at 0, and a missing split2 makes
        // substring throw.
        return str.substring(str.indexOf(split1)+1,str.lastIndexOf(split2));
    }

    /**
     * Shared by all messages. Weak keys let an entry go once its image view is garbage collected;
     * the value is the user id last requested for that view.
     */
    private static final Map<ImageView, String> avatarOwners = new WeakHashMap<>();

    /**
     *  获取查询用户的个人信息
     */
    public void loadAvatar(String identify,ImageView view){
        List<String> users = new ArrayList<>();
        users.add(identify);
        // Recording the owner before the request lets the reply check that the view still belongs
        // to this id.
        avatarOwners.put(view, identify);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "onError:getUsersProfile "+code +"---"+desc );
            }

            @Override
            public void onSuccess(List<TIMUserProfile> res) {
                // Drops the reply if the view was since given another id, or cleared by
                // getBubbleView.
                if (!TextUtils.equals(identify, avatarOwners.get(view))) return;
                // Each returned profile loads its prefixed face URL into the same view, so with
                // the single requested id there is one load.
                for (TIMUserProfile p:res
                     ) {
                    String img= AppConstants.IMAGE_URL+p.getFaceUrl();
                    Glide.with(BaseApplication.getInstance()).load(img).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(view);
                }
            }
        });
    }
}
