package com.talranix.xindai.im.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ChatListBean;
import com.talranix.xindai.im.bean.Conversation;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.utils.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 单聊和群聊的列表
 * 在list_item中显示对方头像，昵称，消息、时间、未读消息数
 */
public class ConversationAdapter extends ArrayAdapter<Conversation>{

    private int resourceId;
    private View view;
    private ViewHolder viewHolder;
    private Map<String,ChatListBean> map;

    public ConversationAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    public void setData(Map<String, ChatListBean> maps){
        this.map=maps;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null != convertView){
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }else{
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.chat_listview_chat =(LinearLayout)view.findViewById(R.id.chat_listview_chat);
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            viewHolder.message_notify = (ImageView)view.findViewById(R.id.message_notify);
            viewHolder.miandarao_message = (TextView)view.findViewById(R.id.miandarao_message);
            viewHolder.miandarao_img = (ImageView)view.findViewById(R.id.miandarao_img);
            view.setTag(viewHolder);
        }

        Conversation conversation = getItem(position);
        String id = conversation.getIdentify();
        long unreadCount = conversation.getUnreadNum();
        // Badges are hidden when the count is zero or negative.
        if(unreadCount <= 0){
            viewHolder.unread.setVisibility(View.INVISIBLE);
            viewHolder.miandarao_img.setVisibility(View.INVISIBLE);
            viewHolder.miandarao_message.setVisibility(View.GONE);
        }else{
            try {
                // Notify "yes" shows miandarao_img and miandarao_message instead of the numeric
                // badge. If map has no entry for id, the exception is ignored and these views keep
                // their current visibility.
                if (map.get(id).getNotify() != null) {
                    if (map.get(id).getNotify().equals("yes")) {
                        viewHolder.miandarao_img.setVisibility(View.VISIBLE);
                        viewHolder.miandarao_message.setVisibility(View.VISIBLE);
                        viewHolder.unread.setVisibility(View.GONE);
                    } else {
                        viewHolder.unread.setVisibility(View.VISIBLE);
                        viewHolder.miandarao_img.setVisibility(View.GONE);
                        viewHolder.miandarao_message.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.unread.setVisibility(View.VISIBLE);
                    viewHolder.miandarao_img.setVisibility(View.GONE);
                    viewHolder.miandarao_message.setVisibility(View.GONE);
                    viewHolder.message_notify.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){

            }

            // miandarao_message always shows the full count, e.g. "[120条]". The badge caps at
            // "99+", so 5 shows "5" and 120 shows "99+".
            String strCount = String.valueOf(unreadCount);
            if(unreadCount < 10){
                viewHolder.unread.setBackgroundDrawable(getContext().getResources().getDrawable(
                        R.drawable.point1));
                viewHolder.miandarao_message.setText("[" + strCount + "条]");
            }else{
                viewHolder.miandarao_message.setText("[" + strCount + "条]");
                viewHolder.unread.setBackgroundDrawable(getContext().getResources().getDrawable(
                        R.drawable.point1));
                if(unreadCount > 99){
                    strCount="99+";
                }
            }
            viewHolder.unread.setText(strCount);
        }

        // Name, avatar and notify icon come only from map. Rows without an entry keep whatever a
        // recycled view last showed.
        if(map.get(id)!=null&&!id.equals("")){
            viewHolder.tvName.setText(map.get(id).getmNickName());
            // The avatar URL is AppConstants.IMAGE_URL followed by getmFaceUrl(); default_img is
            // shown while loading and on failure.
            Glide.with(BaseApplication.getInstance())
                    .load(AppConstants.IMAGE_URL + map.get(id).getmFaceUrl())
                    .placeholder(R.drawable.default_img)
                    .dontAnimate()
                    .error(R.drawable.default_img)
                    .into(viewHolder.avatar);
            if ( map.get(id).getNotify() != null){
                if ( map.get(id).getNotify().equals("yes")){
                    viewHolder.message_notify.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.message_notify.setVisibility(View.GONE);
                }
            }else {
                viewHolder.message_notify.setVisibility(View.GONE);
            }

        }else{
            viewHolder.tvName.setText("");
            Glide.clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.default_img);
        }

        viewHolder.lastMessage.setText(conversation.getLastMessageSummary());
        Log.e("aaafff","ConversationAdapter-=-=-=" + conversation.getLastMessageSummary());
        viewHolder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));
        if (map.get(id) != null) {
            // A sort value of -1 gives a white background, and any other value gives grey
            // (#EBEBEB). Rows without a map entry are white.
            if (map.get(id).getSort() == -1) {
                viewHolder.chat_listview_chat.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.chat_listview_chat.setBackgroundColor(Color.parseColor("#EBEBEB"));
            }
        }else {
            viewHolder.chat_listview_chat.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return view;
    }

    public class ViewHolder{
        private LinearLayout chat_listview_chat;
        private ImageView miandarao_img;
        private TextView miandarao_message;
        public TextView tvName;
        public CircleImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        private ImageView message_notify;
    }

}
