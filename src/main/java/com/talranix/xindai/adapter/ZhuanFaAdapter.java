/*
 * Lists groups for selection, showing each group's avatar, name and a select indicator whose image
 * depends on whether the item's select field equals "select". setData swaps the list without
 * refreshing, and rows are reused through a ChildViewHolder kept in the row's tag.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.MyJoinGroupBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

/**
 * 群选择
 */

public class ZhuanFaAdapter extends BaseAdapter {

    /**
     * Held by reference and must be non-null, since getCount calls isEmpty on it.
     */
    private List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> typeList;

    public ZhuanFaAdapter(List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> typeList) {
        super();
        this.typeList = typeList;
    }

    public void setData(List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> typeList) {
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so the count always equals the size.
        return typeList.isEmpty() ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        final MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myjoin_group, null,
                    false);
            holder = new ChildViewHolder();
            holder.myjoin_avatar = (CircleImageView) convertView.findViewById(R.id.myjoin_avatar);
            holder.myjoin_name = (TextView) convertView.findViewById(R.id.myjoin_name);
            holder.myjoin_divider = convertView.findViewById(R.id.myjoin_divider);
            holder.myjoin_divider2 = convertView.findViewById(R.id.myjoin_divider2);
            holder.myjoin_select = (ImageView) convertView.findViewById(R.id.myjoin_select);
            // The indicator is made visible once at inflation and is not hidden later, so every
            // row shows it.
            holder.myjoin_select.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        item = typeList.get(position);
        // A null or any other value shows the unselected icon. Selection is changed outside this
        // adapter; the row only reflects it.
        if (item.getSelect() != null && item.getSelect().equals("select")) {
            holder.myjoin_select.setImageResource(R.drawable.course_pay_select);
        } else {
            holder.myjoin_select.setImageResource(R.drawable.course_pay_unselect);
        }
        holder.myjoin_name.setText(item.getClubName());
        // The avatar URL is IMAGE_URL followed by the responsible person's picture; default_img is
        // the placeholder and the error image.
        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + item.getClubResponsiblePic()).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(holder.myjoin_avatar);
        return convertView;
    }

    /**
     * Static holder that caches the views of one inflated row.
     */
    private static class ChildViewHolder {
        private CircleImageView myjoin_avatar;
        private TextView myjoin_name;
        private View myjoin_divider;
        private View myjoin_divider2;
        private ImageView myjoin_select;
    }
}
