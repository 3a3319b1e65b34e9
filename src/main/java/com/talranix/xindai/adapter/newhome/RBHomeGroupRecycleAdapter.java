/*
 * Binds a list of group entries to grid cells in a RecyclerView, and each cell shows a picture
 * loaded through Glide, an optional business-line tag, the group name and a member-count line. The
 * list is held by reference and replaced through the constructor or setData. Each ViewHolder sizes
 * its cell to a third of the screen width once, when it is created, so binding never changes
 * layout sizes. Taps on a cell go to the OnItemClickListener with the bound position, so a
 * listener must be set before the first tap.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ConsultationGroupBean;

import java.util.ArrayList;
import java.util.List;

public class RBHomeGroupRecycleAdapter extends RecyclerView.Adapter<RBHomeGroupRecycleAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Starts as an empty list so getItemCount works before any data arrives; the constructor and
     * setData swap in the caller's own list object.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> data = new ArrayList<>();
    private Context context;
    public RBHomeGroupRecycleAdapter() {
    }

    public RBHomeGroupRecycleAdapter(List<ConsultationGroupBean.ConsultationGroupBeanList> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must request a
     * refresh for new rows to appear.
     */
    public void setData(List<ConsultationGroupBean.ConsultationGroupBeanList> data) {
        this.data = data;
    }

    public int getItemCount() {
        return data.isEmpty()?0:data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ConsultationGroupBean.ConsultationGroupBeanList data1 = data.get(position);
        // The URL is IMAGE_URL followed by the entry's picture path; the c4 colour fills the image
        // while it loads and when it fails, and dontAnimate stops recycled cells from
        // cross-fading.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL +data1.getClubResponsiblePic())
                .placeholder(R.color.c4)
                .dontAnimate()
                .error(R.color.c4)
                .into(holder.new_home_item1_image);
        // A null or empty business line hides the tag with INVISIBLE rather than GONE, so the tag
        // still takes its space in the layout.
        if (data1.getBusinessLine() == null || data1.getBusinessLine().equals("")){
            holder.new_home_item1_logo.setVisibility(View.INVISIBLE);
        }else {
            holder.new_home_item1_logo.setVisibility(View.VISIBLE);
            holder.new_home_item1_logo.setText(data1.getBusinessLine());
        }
        holder.new_home_item1_name.setText(data1.getClubName());
        // The count line reads members/limit followed by 人, for example 12/50人, and with an
        // address it becomes 12/50人 | address.
        if (data1.getBusinessAddress() == null || data1.getBusinessAddress().equals("")) {
            holder.new_home_item1_flag.setText(data1.getNumbers()+"/"+data1.getClubUpperLimit() + "人");
        }else {
            holder.new_home_item1_flag.setText(data1.getNumbers()+"/"+data1.getClubUpperLimit() + "人 | " + data1.getBusinessAddress());
        }

        // The listener gets the position captured when this cell was bound, and it is called
        // directly, so setOnItemClickListener must have run first.
        holder.new_home_itemparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.adapter_home_group, null);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout new_home_item1;
        private ImageView new_home_item1_image;
        private TextView new_home_item1_logo;
        private TextView new_home_item1_name;
        private TextView new_home_item1_flag;
        private LinearLayout new_home_itemparent;
        public ViewHolder(View convertView) {
            super(convertView);
            new_home_itemparent = (LinearLayout) convertView.findViewById(R.id.new_home_itemparent);
            new_home_item1 = (LinearLayout) convertView.findViewById(R.id.new_home_item1);
            new_home_item1_image = (ImageView) convertView.findViewById(R.id.new_home_item1_image);
            new_home_item1_logo = (TextView) convertView.findViewById(R.id.new_home_item1_logo);
            new_home_item1_name = (TextView) convertView.findViewById(R.id.new_home_item1_name);
            new_home_item1_flag = (TextView) convertView.findViewById(R.id.new_home_item1_flag);
            // The casts need new_home_item1 to sit in a LinearLayout and the image in a
            // RelativeLayout in adapter_home_group, or construction throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) new_home_item1.getLayoutParams();
            // Width is screen width less the space_size_10 dimension, divided by three: with a
            // 1080 px screen and a 30 px dimension, each cell is 350 px wide.
            params.width = (BaseApplication.getScreenWidth() - (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_10)) / 3;
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) new_home_item1_image.getLayoutParams();
            params1.width = (BaseApplication.getScreenWidth() - (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_10)) / 3;
            // The image is square, so with the numbers above it is 350 x 350 px.
            params1.height = params1.width;
            new_home_item1_image.setLayoutParams(params1);
            // Cell height is the image height plus the space_size_50 dimension, cast to int after
            // the addition, so any fraction is dropped once.
            params.height = (int) (params1.height + BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_50));
            new_home_item1.setLayoutParams(params);
        }
    }

    /**
     * Callback for a tap on a whole cell, given the position that was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
