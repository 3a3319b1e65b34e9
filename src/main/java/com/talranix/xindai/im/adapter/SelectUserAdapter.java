/*
 * Backs a selectable list of conversations: each row shows a nickname and avatar looked up by the
 * conversation's identifier in a map given through setData, plus a check image that reflects the
 * conversation's select value. Rows are recycled through a ViewHolder stored as the view's tag, so
 * widget lookups happen only when a row is first inflated. setData has to be called before the
 * list is drawn, because getView reads the map without a null check and a null map would throw.
 */
package com.talranix.xindai.im.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ChatListBean;
import com.talranix.xindai.im.bean.Conversation;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class SelectUserAdapter extends ArrayAdapter<Conversation> {
    /**
     * Layout inflated for every new row; the same id is also handed to the ArrayAdapter
     * constructor.
     */
    private int resourceId;
    /**
     * Shared across getView calls, so it only ever refers to the row most recently bound and holds
     * no per-row state.
     */
    private ViewHolder viewHolder;
    private View view;
    /**
     * Keyed by conversation identifier; conversations with no entry get an empty name and the
     * default avatar.
     */
    private Map<String, ChatListBean> map;

    public SelectUserAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    public void setData(Map<String, ChatListBean> map) {
        this.map = map;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            // A recycled row already carries the holder that was attached as its tag when the row
            // was inflated.
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null); // 实例化一个对象
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            // Unread count is hidden and the select flag shown only at inflation; recycled rows
            // keep these visibility settings because getView never changes them again.
            viewHolder.unread.setVisibility(View.GONE);
            viewHolder.select_flag = (ImageView) view.findViewById(R.id.select_flag);
            viewHolder.select_flag.setVisibility(View.VISIBLE);
            viewHolder.name_show = (TextView) view.findViewById(R.id.name_show);
            view.setTag(viewHolder); // 将ViewHolder存储在View中（即将控件的实例存储在其中）
        }
        Conversation conversation = getItem(position);//获取当前项的实例
        String groupId = conversation.getIdentify();
        // A missing map entry or an empty identifier both fall to the else branch.
        if (map.get(groupId) != null && !groupId.equals("")) {
            viewHolder.name_show.setText(map.get(groupId).getmNickName());
            Glide.with(BaseApplication.getInstance())
                    .load(AppConstants.IMAGE_URL + map.get(groupId).getmFaceUrl())
                    .placeholder(R.drawable.default_img)    //加载时显示的图片.
                    .dontAnimate()
                    .error(R.drawable.default_img)       //加载失败所显示的图片.
                    .into(viewHolder.avatar);
        } else {
            viewHolder.name_show.setText("");
            // Cancels any Glide load still pending on this recycled ImageView so an earlier row's
            // image cannot land here after the default is set.
            Glide.clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.default_img);
        }

        // Only the exact string "select" counts as selected; null or any other value shows the
        // unselected image.
        if (conversation.getSelect()!=null&&conversation.getSelect().equals("select")) {
            viewHolder.select_flag.setImageResource(R.drawable.course_pay_select);
        }else{
            viewHolder.select_flag.setImageResource(R.drawable.course_pay_unselect);
        }
        return view;
    }

    public class ViewHolder {
        public CircleImageView avatar;
        public TextView lastMessage;
        private TextView name_show;
        public TextView time;
        public TextView unread;
        public ImageView select_flag;
    }
}
