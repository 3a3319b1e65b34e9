/*
 * Renders the friend requests of ApplyFriendsActivity. Each row shows the name, the verification
 * text and the avatar, then either an accept button or a status text chosen by applyStatus.
 * Accepting is handed back to the activity with the friend id, "0" and the row position. The
 * adapter never changes the item itself, so a row keeps its look until the activity supplies new
 * data.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.bean.ApplyBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

//***********************新的朋友列表适配器***************************\\
// applyStatus: 0 待处理（显示"接受"）, 1 已添加, 2 已拒绝
public class ApplyFriendsAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by setData, which does not redraw; the caller must call
     * notifyDataSetChanged afterwards.
     */
    private List<ApplyBean.ApplyDataBean> mList;
    private ApplyFriendsActivity mActivity;

    public ApplyFriendsAdapter(List<ApplyBean.ApplyDataBean> list, ApplyFriendsActivity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    public void setData(List<ApplyBean.ApplyDataBean> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h;
        // Rows are recycled: the holder is built once per inflated view and kept as its tag.
        if (convertView == null) {
            h = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apply_friends, null);
            h.avatar = (CircleImageView) convertView.findViewById(R.id.apply_friends_avatar);
            h.name = (TextView) convertView.findViewById(R.id.apply_friends_name);
            h.content = (TextView) convertView.findViewById(R.id.apply_friends_content);
            h.accept = (TextView) convertView.findViewById(R.id.apply_friends_accept);
            h.state = (TextView) convertView.findViewById(R.id.apply_friends_state);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        final ApplyBean.ApplyDataBean item = mList.get(position);
        h.name.setText(item.getName());
        h.content.setText(item.getVerifyContent());
        // The avatar address is IMAGE_URL followed directly by the relative path, so "/a.png"
        // loads from IMAGE_URL + "/a.png". The default image covers both loading and failure.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + item.getImgSrc())
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(h.avatar);

        // Both branches set the visibility of both views, because a recycled row may arrive in the
        // other state.
        if (item.getApplyStatus() == 0) {
            h.accept.setVisibility(View.VISIBLE);
            h.state.setVisibility(View.GONE);
            // A new listener replaces the one left from the row's earlier use, and it captures
            // this row's final item and position.
            h.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意: "0"
                    mActivity.acceptApply(item.getFriendId(), "0", position);
                }
            });
        } else {
            h.accept.setVisibility(View.GONE);
            h.state.setVisibility(View.VISIBLE);
            // Any status other than 0 or 1 is shown as rejected.
            h.state.setText(item.getApplyStatus() == 1 ? "已添加" : "已拒绝");
        }
        return convertView;
    }

    class Holder {
        CircleImageView avatar;
        TextView name;
        TextView content;
        TextView accept;
        TextView state;
    }
}
