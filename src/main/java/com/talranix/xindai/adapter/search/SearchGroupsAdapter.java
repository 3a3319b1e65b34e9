/*
 * Binds a list of group entries to picture cards in a RecyclerView, and can open a group chat
 * screen for one entry. onCreateViewHolder inflates each card, and its ViewHolder sizes the card
 * and its picture from the screen width. onBindViewHolder fills in the picture, the labels and the
 * member-count line, and sends a tap on the card to the click listener. Binding, counting and
 * toChatGroup all read the same data list. setData replaces that list without calling any notify
 * method, so the caller must refresh the view. toChatGroup needs the Context constructor, because
 * the other two constructors leave context null.
 */
package com.talranix.xindai.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talranix.xindai.im.activity.ChatActivity;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupsAdapter extends RecyclerView.Adapter<SearchGroupsAdapter.ViewHolder> {

    /**
     * The list starts empty, so getItemCount returns 0 before any data arrives. setData and the
     * list constructor store the caller's list by reference and do not copy it.
     */
    private List<ConsultationGroupBean.ConsultationGroupBeanList> data = new ArrayList<>();
    /**
     * Set only by the Context constructor. toChatGroup starts ChatActivity from this context.
     */
    private Context context;
    /**
     * Must be set before any card is tapped, because the click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchGroupsAdapter(Context context) {
        this.context = context;
    }

    public SearchGroupsAdapter() {
    }

    public SearchGroupsAdapter(List<ConsultationGroupBean.ConsultationGroupBeanList> data) {
        this.data = data;
    }


    public void setData(List<ConsultationGroupBean.ConsultationGroupBeanList> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Returns the same value as data.size(): 0 for an empty list, otherwise the size.
        return data.isEmpty() ? 0 : data.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ConsultationGroupBean.ConsultationGroupBeanList bean = data.get(position);
        // The picture URL is AppConstants.IMAGE_URL followed by the bean's picture path. Color c4
        // shows while the image loads and again if the load fails, and dontAnimate skips the
        // fade-in.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + bean.getClubResponsiblePic())
                .placeholder(R.color.c4)
                .dontAnimate().error(R.color.c4)
                .into(holder.new_home_item1_image);

        // The business-line label becomes INVISIBLE rather than GONE when the text is null or
        // empty, so it still keeps its space in the card.
        if (bean.getBusinessLine() != null && !bean.getBusinessLine().equals("")) {
            holder.new_home_item1_logo.setVisibility(View.VISIBLE);
            holder.new_home_item1_logo.setText(bean.getBusinessLine());
        } else {
            holder.new_home_item1_logo.setVisibility(View.INVISIBLE);
        }
        holder.new_home_item1_name.setText(bean.getClubName());


        // An empty or null tagline uses GONE, so its space collapses and the lines below move up.
        if (bean.getTagline() != null && !bean.getTagline().equals("")) {
            holder.new_home_item1_content.setVisibility(View.VISIBLE);
            holder.new_home_item1_content.setText(bean.getTagline());
        } else {
            holder.new_home_item1_content.setVisibility(View.GONE);
        }
        // The line reads count/limit followed by 人. For example, numbers 12 and limit 50 give
        // "12/50人", plus " | " and the address when the address is not empty.
        if (bean.getBusinessAddress() != null && !bean.getBusinessAddress().equals("")) {
            holder.new_home_item1_flag.setText(bean.getNumbers() + "/" + bean.getClubUpperLimit() + "人" + " | " + bean.getBusinessAddress());
        } else {
            holder.new_home_item1_flag.setText(bean.getNumbers() + "/" + bean.getClubUpperLimit() + "人");
        }
        // The spacer shows only for positions 0 and 1. Both branches set visibility because
        // recycled holders would otherwise keep the state from their last position.
        if (position == 0 || position == 1) {
            holder.new_home_item_space.setVisibility(View.VISIBLE);
        } else {
            holder.new_home_item_space.setVisibility(View.GONE);
        }
        // The listener receives the position captured when this card was bound, not a position
        // looked up at tap time.
        holder.new_home_itemparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root applies no parent layout params. The ViewHolder then sets the
        // sizes itself.
        View convertView = View.inflate(parent.getContext(), R.layout.adapter_new_home, null);
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout new_home_itemparent, new_home_item1;

        private ImageView new_home_item1_image;

        private View new_home_item_space;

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

            new_home_item_space = itemView.findViewById(R.id.new_home_item_space);

            // Card width is (screen width − space_size_10) / 2, and height is width / 0.7. For
            // example, with a 1080 px screen and a 30 px dimension, width = 525 and height = 750,
            // with a bottom margin of space_size_7.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) new_home_item1.getLayoutParams();
            lp.width = (BaseApplication.getScreenWidth() - (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_10)) / 2;

            lp.height = (int) (lp.width / 0.7);
            lp.setMargins(0, 0, 0, (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_7));

            // The picture is square, with side (screen width − space_size_20) / 2. For example,
            // 1080 px and 60 px give a 510 × 510 picture.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) new_home_item1_image.getLayoutParams();
            rlp.width = (BaseApplication.getScreenWidth() - (int) BaseApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.space_size_20)) / 2;

            // The changed params are set back on each view so the new sizes take effect at the
            // next layout.
            new_home_item1.setLayoutParams(lp);
            rlp.height = rlp.width;
            new_home_item1_image.setLayoutParams(rlp);
        }
    }

    /**
     * Opens ChatActivity as a group conversation, with loginPhone as "identify" and the entry at
     * position supplying the title and group-owner details. It needs context to be non-null and
     * position to be in range. qunzhuId and starIdentifier both carry getIdentifier(), and
     * fromType is always "chuangke".
     */
    public void toChatGroup(String loginPhone, int position, String isPay, String IsNewTJ) {
        Intent ite = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        ite.putExtra("identify", loginPhone);
        ite.putExtra("type", TIMConversationType.Group);

        bundle.putString("title", data.get(position).getClubName());
        bundle.putString("isPay", isPay);
        bundle.putString("isNewJoin", IsNewTJ);
        bundle.putString("qunzhuId", data.get(position).getIdentifier());
        bundle.putString("fromType", "chuangke");
        bundle.putString("quntouxiang", data.get(position).getClubResponsiblePic());//群主头像
        bundle.putString("startname", data.get(position).getClubResponsible());//群主名字
        bundle.putString("clubresponsibleId", data.get(position).getClubResponsibleId());//群主ID
        bundle.putString("starIdentifier", data.get(position).getIdentifier());


        // The bundle is merged into the extras already set on the intent. Its keys do not overlap
        // "identify" or "type".
        ite.putExtras(bundle);
        context.startActivity(ite);
    }

    /**
     * Ids equal positions, so they change whenever items move and are not stable ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
