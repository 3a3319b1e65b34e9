/*
 * Turns chat Message objects into rows built from one layout, for a group chat host (ChatActivity)
 * or a one-to-one host (ChatSingleActivity). Which host setter was called decides where clicks are
 * routed. getView reuses recycled rows through a ViewHolder kept in the view's tag, sets the
 * sender's role badge, and hands the holder to Message.showMessage to fill in the content. On each
 * bind it also sets listeners for resending a failed message, opening the sender's or the current
 * user's profile, and long-press @-mentions, which write shared static state in AppConstants and
 * ChatActivity.
 */
package com.talranix.xindai.im.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户接收和发送的消息用户界面的适配器
 */
public class ChatAdapter extends ArrayAdapter<Message>{

    /**
     * Copied into every ViewHolder created by getView.
     */
    private String type="";
    /**
     * The layout inflated for every row; it is the same id that is passed to ArrayAdapter's
     * constructor.
     */
    private int resourceId;
    private ChatActivity mChatActivity;
    private ChatSingleActivity mChatSingleActivity;
    /**
     * Scratch references that each getView call overwrites; they only ever hold the row being
     * bound.
     */
    private View view;
    /**
     * Sent as "groupId" to UserInfoActivity by every avatar click, in group chat and one-to-one
     * chat alike.
     */
    private String group_id="";
    private ViewHolder viewHolder;
    private List<String>list=new ArrayList<>();
    /**
     * When non-empty, getView writes it into the sender label of every row, after showMessage has
     * run.
     */
    private String name="";

    public ChatAdapter(Context context, int textViewResourceId, List<Message> objects,String type,String group_id) {
        super(context, textViewResourceId, objects);
        this.type=type;
        resourceId = textViewResourceId;
        this.group_id=group_id;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the row id.
        return position;
    }

    /**
     * Sets up one-to-one use; avatar clicks go to this host whenever mChatActivity is null.
     */
    public void setChatSingleActivity(ChatSingleActivity mChatSingleActivity,String name){
        this.mChatSingleActivity=mChatSingleActivity;
        this.name=name;
    }

    public void setName(String name){
        this.name=name;
    }

    /**
     * Sets up group use, which turns on long-press mentions and the isDeleteGroup check on left
     * avatar clicks.
     */
    public void setChatActivity(ChatActivity chatActivity){
        mChatActivity=chatActivity;
    }

    @Override
    @SuppressLint("ResourceType")
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(null != convertView){
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }else{
            // Inflated with a null parent, so the root's layout_* attributes are not applied
            // against the list.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.sender_left = (TextView) view.findViewById(R.id.sender_left);
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sending = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.sender = (TextView) view.findViewById(R.id.sender);//别人的名字
            viewHolder.right_sender = (TextView)view.findViewById(R.id.right_sender);//自己的名字
            viewHolder.rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar = (ImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = (ImageView) view.findViewById(R.id.rightAvatar);
            viewHolder.sender_role = (TextView) view.findViewById(R.id.sender_role);
            viewHolder.type=type;
            view.setTag(viewHolder);
        }
        // If the position is past the list, the content is not rebound, but the listeners below
        // are still attached.
        if (position < getCount()) {
            Message message = getItem(position);
            // Only other people's messages get a badge, and 300 and 400 are the two roles that get
            // one. Every branch sets visibility, so a badge from a recycled row doesn't carry
            // over.
            if (message.getMessage().getMsg().isSelf() == false){
                if (message.getMessage().getMsg().getSenderGroupMemberProfile().getMember_role() == 300){//管理员
                    viewHolder.sender_role.setVisibility(View.VISIBLE);
                    viewHolder.sender_role.setText("管理员");
                    viewHolder.sender_role.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.guanliyuan));
                }else if (message.getMessage().getMsg().getSenderGroupMemberProfile().getMember_role() == 400){//群主
                    viewHolder.sender_role.setVisibility(View.VISIBLE);
                    viewHolder.sender_role.setText("群主");
                    viewHolder.sender_role.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.qunzhu));
                }else {
                    viewHolder.sender_role.setVisibility(View.GONE);
                }
            }else {
                viewHolder.sender_role.setVisibility(View.GONE);
            }
            // Recorded for every row, own messages included, from the sender's group member
            // profile.
            viewHolder.member_role=message.getMessage().getMsg().getSenderGroupMemberProfile().getMember_role();
            // Messages whose msgId is "no" are not drawn by showMessage.
            if (!"no".equals(message.getMessage().getMsgId())){
                message.showMessage(viewHolder, getContext());
            }
            getItem(position).getMessage().getMsgId();
        }

        //重发的逻辑
        viewHolder.error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Listeners are set again on every bind because they capture position, so a
                    // recycled row acts on its new item. If both hosts are set, both resend.
                    if (mChatActivity != null) {
                        mChatActivity.resend(getItem(position));
                    }
                    if (mChatSingleActivity != null) {
                        mChatSingleActivity.resend(getItem(position));
                    }
            }
        });

        //点击头像查看个人信息
        viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no sender profile there is no id to open, so the click does nothing.
                if(getItem(position).getMessage().getSenderProfile() == null) {
                    return;
                }
                String id = getItem(position).getMessage().getSenderProfile().getIdentifier();
                Intent intent = new Intent();
                //判断是群聊还是单聊
                if (mChatActivity != null) {
                    // Because onLongClick returns false, Android still delivers a click when the
                    // finger lifts after a long press. The long press set isDeleteGroup to "show",
                    // so that click resets it to "no" instead of opening the profile.
                    if (AppConstants.isDeleteGroup.equals("no")){
                        intent.setClass(mChatActivity, UserInfoActivity.class);
                        Bundle data = new Bundle();
                        data.putString("groupId", group_id);
                        data.putString("clickId", id);
                        data.putString("name", getItem(position).getSender());
                        intent.putExtras(data);
                        mChatActivity.startActivity(intent);
                    }else {
                        AppConstants.isDeleteGroup="no";
                    }

                } else {
                    // Here mChatSingleActivity must already have been set through
                    // setChatSingleActivity.
                    intent.setClass(mChatSingleActivity, UserInfoActivity.class);
                    Bundle data = new Bundle();
                    data.putString("groupId", group_id);
                    data.putString("clickId", id);
                    data.putString("name", getItem(position).getSender());
                    intent.putExtras(data);
                    mChatSingleActivity.startActivity(intent);
                }
            }
        });

        // Long press is handled only in group chat. It stores the sender for an @-mention in
        // shared static fields and inserts "@name " through insertAiteName.
        viewHolder.leftAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mChatActivity != null) {
                    AppConstants.deleteCircle = "show";
                    AppConstants.isDeleteGroup = "show";
                    // AppConstants.name holds the same "@name " text passed to insertAiteName,
                    // while aiteName and aiteId hold the sender's bare name and id.
                    AppConstants.name = "@" + getItem(position).getSender() + " ";
                    ChatActivity.aiteName = getItem(position).getSender();
                    ChatActivity.aiteId = getItem(position).getSenderId();
                    mChatActivity.insertAiteName("@" + getItem(position).getSender() + " ");
                }
                return false;
            }
        });

        viewHolder.rightAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right-side rows belong to the current user, so the id and nickname come from
                // SpUtils and not from the message.
                final String id = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
                String le_name = SpUtils.getInstance(BaseApplication.getInstance()).getNickName();
                Intent intent = new Intent();
                //判断是群聊还是单聊
                if(mChatActivity != null) {
                    intent.setClass(mChatActivity, UserInfoActivity.class);
                    Bundle data = new Bundle();
                    data.putString("groupId", group_id);
                    data.putString("clickId", id);
                    data.putString("name", le_name);
                    intent.putExtras(data);
                    mChatActivity.startActivity(intent);
                }else {
                    intent.setClass(mChatSingleActivity, UserInfoActivity.class);
                    Bundle data = new Bundle();
                    data.putString("groupId", group_id);
                    data.putString("clickId", id);
                    data.putString("name", le_name);
                    intent.putExtras(data);
                    mChatSingleActivity.startActivity(intent);
                }
            }
        });

        // Applied last, so it replaces whatever showMessage put in the left sender label, on every
        // row alike.
        if(name!=null&&!name.equals("")){
            viewHolder.sender.setText(name);
        }

        return view;
    }

    /**
     * Stored in each row's tag at inflation so the views are looked up only once; showMessage
     * receives it to fill in the message content.
     */
    public class ViewHolder{
        public TextView sender;//接收方姓名
        public TextView sender_role;//发送方角色
        public TextView right_sender;//  发送方姓名
        public TextView rightDesc;//右边消息的描述
        public TextView systemMessage;
        public ImageView leftAvatar;
        public RelativeLayout leftMessage;
        public ImageView rightAvatar;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender_left;
        public String type;
        public int   member_role=0;//发送方的群角色
    }

    /**
     * Ids are positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

}
