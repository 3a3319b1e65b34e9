/*
 * Shows a list of courses. Each row has a cover image loaded by Glide from AppConstants.ENV_URL
 * plus the cover path, with the duration, course name, group manager name, creation time and live
 * view count. Tapping a row's container reports its position through OnItemClickListener. Row
 * views are found once and kept in a Holder tag. Unlike a null-returning adapter, getItem returns
 * the actual bean, so list callers can read the course directly.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserInfoBean;

import java.util.List;

public class RBHomeCouseListAdapter extends BaseAdapter {
    private List<CouserInfoBean.CouserInfoBeanData> data;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called without a null check in the row click handler, so it must be set before any row can
     * be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RBHomeCouseListAdapter(List<CouserInfoBean.CouserInfoBeanData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the list view
     * afterwards.
     */
    public void setData(List<CouserInfoBean.CouserInfoBeanData> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns the size in both branches, so an empty list gives 0; the list itself must not be
        // null.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at this position, so an out-of-range position fails just as it would in
        // getView.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // With a null root, the layout_* attributes of the item's root element are not applied
            // when it is inflated.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rb_homecourse_recycle, null);
            holder = new Holder();
            holder.rb_home_course_adapter_rl = convertView.findViewById(R.id.rb_home_course_adapter_rl);
            holder.rb_home_course_img = convertView.findViewById(R.id.rb_home_course_img);
            holder.rb_home_course_shichang = convertView.findViewById(R.id.rb_home_course_shichang);
            holder.rb_home_course_name = convertView.findViewById(R.id.rb_home_course_name);
            holder.rb_home_course_faburen = convertView.findViewById(R.id.rb_home_course_faburen);
            holder.rb_home_course_fabusj = convertView.findViewById(R.id.rb_home_course_fabusj);
            holder.rb_home_course_chakan = convertView.findViewById(R.id.rb_home_course_chakan);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The bean is read after the holder is ready, so the same binding code serves new and
        // recycled rows.
        CouserInfoBean.CouserInfoBeanData data_ = data.get(position);
        // No placeholder is set, and dontAnimate makes the cover appear without a fade when it
        // loads.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.ENV_URL + data_.getCourseCover())
                .dontAnimate()
                .into(holder.rb_home_course_img);

        holder.rb_home_course_shichang.setText(data_.getDuration());
        holder.rb_home_course_name.setText(data_.getCourseName());
        holder.rb_home_course_faburen.setText(data_.getGroupManagerName());
        holder.rb_home_course_fabusj.setText(data_.getCreateTime());
        // Joining with an empty string turns the number into text, so setText does not take it as
        // a string resource id.
        holder.rb_home_course_chakan.setText(data_.getLiveViewsNumber()+"");

        // The listener is replaced on every bind so that a recycled row reports its current
        // position, not an old one.
        holder.rb_home_course_adapter_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the clickable container and the six content views of a row.
     */
    private class Holder {
        private RelativeLayout rb_home_course_adapter_rl;
        private ImageView rb_home_course_img;
        private TextView rb_home_course_shichang;
        private TextView rb_home_course_name;
        private TextView rb_home_course_faburen;
        private TextView rb_home_course_fabusj;
        private TextView rb_home_course_chakan;
    }

}
