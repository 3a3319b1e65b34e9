/*
 * RecyclerView adapter for a strip of group cards. onCreateViewHolder inflates a card, and the
 * ViewHolder constructor sizes it from the screen width so that three cards fit across.
 * onBindViewHolder fills the image, label, name, tagline and a member-count line from the entry at
 * that position, and wires a tap on the card to the registered OnItemClickListener with that
 * position. setData swaps the list, and the caller decides when to notify.
 */
package com.talranix.xindai.adapter.search;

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
import com.talranix.xindai.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument; getItemCount calls isEmpty on it, so a non-null list
     * has to be passed in.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> data = new ArrayList<>();
    private  HomeFragment homeFragment;
    /**
     * Receiver of card taps; the click handler calls it directly, so it has to be set before the
     * first tap.
     */
    private OnItemClickListener onItemClickListener;
    public HomeAdapter(List<ConsultationGroupBean.ConsultationGroupBeanList> data, HomeFragment homeFragment) {
        this.data = data;
        this.homeFragment = homeFragment;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the new list and fragment only; the RecyclerView shows the change after the caller
     * sends a notify call.
     */
    public void setData( List<ConsultationGroupBean.ConsultationGroupBeanList> data, HomeFragment homeFragment) {
        this.data = data;
        this.homeFragment=homeFragment;
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind loads the card image from the shared base plus the entry's picture path, with
        // colour c4 as placeholder and error.
        ConsultationGroupBean.ConsultationGroupBeanList consultationGroupBeanList = data.get(position);
        // 设置图标
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + consultationGroupBeanList.getClubResponsiblePic())
                .placeholder(R.color.c4)
                .dontAnimate()
                .error(R.color.c4)
                .into(holder.new_home_item1_image);

        // 设置logo
        if (consultationGroupBeanList.getBusinessLine() != null && !consultationGroupBeanList.getBusinessLine().equals("")) {
            // The label shows only for a non-empty business line; INVISIBLE otherwise keeps its
            // space so names line up across cards.
            holder.new_home_item1_logo.setVisibility(View.VISIBLE);
            holder.new_home_item1_logo.setText(consultationGroupBeanList.getBusinessLine());
        }else{
            holder.new_home_item1_logo.setVisibility(View.INVISIBLE);
        }
        // 设置名称
        holder.new_home_item1_name.setText(consultationGroupBeanList.getClubName());
        // The tagline view is removed entirely when empty, unlike the label above, which keeps its
        // space.
        if (consultationGroupBeanList.getTagline() != null && !consultationGroupBeanList.getTagline().equals("")) {
            holder.new_home_item1_content.setVisibility(View.VISIBLE);
            holder.new_home_item1_content.setText(consultationGroupBeanList.getTagline());
        }else{
            holder.new_home_item1_content.setVisibility(View.GONE);

        }

        // Builds the member count over the limit, then an optional address; e.g. numbers 12, limit
        // 50 and address X give 12/50人 | X, and without an address the text stops at 12/50人.
        if ( consultationGroupBeanList.getBusinessAddress() != null && !consultationGroupBeanList.getBusinessAddress().equals("")) {
            holder.new_home_item1_flag.setText(consultationGroupBeanList.getNumbers() + "/" + consultationGroupBeanList.getClubUpperLimit() + "人" + " | " + consultationGroupBeanList.getBusinessAddress());
        }else{
            holder.new_home_item1_flag.setText(consultationGroupBeanList.getNumbers() + "/" + consultationGroupBeanList.getClubUpperLimit() + "人");
        }

        // A new listener is attached on each bind and captures that bind's position.
        holder.new_home_itemparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.onItemClick(position);
            }
        });

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent; the card sizing is done in the ViewHolder constructor.
        View convertView = View.inflate(viewGroup.getContext(), R.layout.adapter_new_home, null);
        return new ViewHolder(convertView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the card's views and sizes them once per created holder rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout new_home_item1, new_home_itemparent;
        private ImageView new_home_item1_image;
        private TextView new_home_item1_logo, new_home_item1_name, new_home_item1_content, new_home_item1_flag;

        public ViewHolder(View itemView) {
            super(itemView);
            new_home_itemparent = (LinearLayout) itemView.findViewById(R.id.new_home_itemparent);
            new_home_item1 = (LinearLayout) itemView.findViewById(R.id.new_home_item1);
            new_home_item1_image = (ImageView) itemView.findViewById(R.id.new_home_item1_image);
            new_home_item1_logo = (TextView) itemView.findViewById(R.id.new_home_item1_logo);
            new_home_item1_name = (TextView) itemView.findViewById(R.id.new_home_item1_name);
            new_home_item1_content = (TextView) itemView.findViewById(R.id.new_home_item1_content);
            new_home_item1_flag = (TextView) itemView.findViewById(R.id.new_home_item1_flag);
            // The casts require new_home_item1 to sit in a LinearLayout. Width is a third of the
            // screen after subtracting space_size_10, and height is that width divided by 0.6 plus
            // space_size_2. For example, a 1080 px screen with space_size_10 at 30 px and
            // space_size_2 at 6 px gives width (1080-30)/3 = 350 and height 583 + 6 = 589.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) new_home_item1.getLayoutParams();
            layoutParams.width = (BaseApplication.getScreenWidth()- (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_10))/3;
            layoutParams.height = (int)((int) (layoutParams.width / 0.6) + BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_2));
            // The cast requires the image to sit in a RelativeLayout; the image gets the same
            // width as the card and is made square below.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) new_home_item1_image.getLayoutParams();
            layoutParams2.width = (BaseApplication.getScreenWidth()- (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_10))/3;
            new_home_item1.setLayoutParams(layoutParams);
            // Height is copied from the width, and the image params are applied only once both are
            // set.
            layoutParams2.height =layoutParams2.width;
            new_home_item1_image.setLayoutParams(layoutParams2);

        }
    }







    /**
     * Callback receiving the adapter position of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
