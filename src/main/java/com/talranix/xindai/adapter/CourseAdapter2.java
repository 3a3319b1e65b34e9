/*
 * Draws course cells, each with a rounded cover, the course name, the group manager's name and a
 * bottom label. Depending on isLike, the label shows either the buyer/viewer count or the like
 * count. Series courses (isSeries 1) also show their episode count and, once purchased (isPurchase
 * 1), the paid marker. Tapping a cell forwards its position to CouserNewAdapter2.getFunction, so
 * the outer adapter handles what follows. setData swaps both the list and the mode without
 * triggering a redraw.
 */
package com.talranix.xindai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserInfoBean.CouserInfoBeanData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseAdapter2 extends BaseAdapter {

    private List<CouserInfoBeanData> couserInfoList;
    /**
     * Receives click callbacks and must be non-null by the time a cell is tapped.
     */
    private CouserNewAdapter2 mCouserNewAdapter2;
    /**
     * Display mode: only "3" shows the like count; null, empty or any other value shows the
     * buyer/viewer label. It is public, so callers can change it directly between redraws.
     */
    public String isLike = "";

    public CourseAdapter2(CouserNewAdapter2 adapter, List<CouserInfoBeanData> list, String type) {
        this.mCouserNewAdapter2 = adapter;
        this.couserInfoList = list;
        this.isLike = type;
    }

    public void setData(List<CouserInfoBeanData> list, String type) {
        this.couserInfoList = list;
        this.isLike = type;
    }

    @Override
    public int getCount() {
        // The list must be non-null; both branches give its size.
        return couserInfoList.isEmpty() ? 0 : couserInfoList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseHolder holder = null;
        if (convertView == null) {
            holder = new CourseHolder();
            convertView = View.inflate(parent.getContext(), R.layout.fragement_course_item, null);
            holder.recored_title_name = convertView.findViewById(R.id.recored_title_name);
            holder.recored_img = convertView.findViewById(R.id.recored_img);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.recored_img.getLayoutParams();

            // Width is (screen width − space_size_20 in pixels) / 2, and height is width / 1.8,
            // both truncated. For example, 1080 and 60 give 510 by 283.
            params.width = (int) ((BaseApplication.getScreenWidth() - BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_20)) / 2);
            params.height = (int) (params.width / 1.8);
            holder.recored_img.setLayoutParams(params);
            holder.recored_kecheng_type = convertView.findViewById(R.id.recored_kecheng_type);
            holder.recored_content = convertView.findViewById(R.id.recored_content);
            holder.recored_title_buttom = convertView.findViewById(R.id.recored_title_buttom);
            holder.recored_title_like_layout = convertView.findViewById(R.id.recored_title_like_layout);
            holder.recored_title_like = convertView.findViewById(R.id.recored_title_like);
            holder.recored_ispay = convertView.findViewById(R.id.recored_ispay);
            holder.recored_episode = convertView.findViewById(R.id.recored_episode);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }
        CouserInfoBeanData bean = couserInfoList.get(position);

        // 根节点的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The listener is replaced on every bind,
                // so a recycled cell reports its current position.
                mCouserNewAdapter2.getFunction(position);
            }
        });

        // The cover URL is IMAGE_URL plus courseCover, using default_img_rectangle while loading
        // and on error, with rounded corners of radius 6 and margin 5.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + bean.getCourseCover())
                .placeholder(R.drawable.default_img_rectangle)
                .dontAnimate()
                .error(R.drawable.default_img_rectangle)
                .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 6, 5, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.recored_img);

        // The type icon is always hidden in this adapter.
        holder.recored_kecheng_type.setVisibility(View.GONE);
        holder.recored_content.setText(bean.getCourseName());
        holder.recored_title_name.setText(bean.getGroupManagerName());
        holder.recored_title_name.setVisibility(View.VISIBLE);
        // Example: with isLike "" and 30 views, a series shows "30人购买" and a single course shows
        // "30人看过". With isLike "3" and 12 likes, the like layout shows "12" and the bottom label
        // is hidden.
        if (isLike == null || isLike.equals("")) {
            holder.recored_title_like_layout.setVisibility(View.GONE);
            holder.recored_title_buttom.setVisibility(View.VISIBLE);
            if (1 == bean.getIsSeries()) {
                holder.recored_title_buttom.setText(bean.getLiveViewsNumber() + "人购买");
            } else {
                holder.recored_title_buttom.setText(bean.getLiveViewsNumber() + "人看过");
            }
        } else {
            if (isLike.equals("3")) {
                holder.recored_title_like_layout.setVisibility(View.VISIBLE);
                holder.recored_title_buttom.setVisibility(View.GONE);
                holder.recored_title_like.setText("" + bean.getLikeNumber());
            } else {
                holder.recored_title_like_layout.setVisibility(View.GONE);
                holder.recored_title_buttom.setVisibility(View.VISIBLE);
                if (1 == bean.getIsSeries()) {
                    holder.recored_title_buttom.setText(bean.getLiveViewsNumber() + "人购买");
                } else {
                    holder.recored_title_buttom.setText(bean.getLiveViewsNumber() + "人看过");
                }
            }

        }
        // Both the episode count and the paid marker are reset for non-series courses, so recycled
        // cells do not keep them.
        int isSeries = bean.getIsSeries();
        if (isSeries == 1) {
            holder.recored_episode.setVisibility(View.VISIBLE);
            // For example, a seriesCount of 8 shows "共8集".
            holder.recored_episode.setText("共" + bean.getSeriesCount() + "集");
            int ispay = bean.getIsPurchase();
            if (ispay == 1) {
                holder.recored_ispay.setVisibility(View.VISIBLE);

            } else {
                holder.recored_ispay.setVisibility(View.GONE);
            }
        } else {
            holder.recored_episode.setVisibility(View.GONE);
            holder.recored_ispay.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class CourseHolder {
        private ImageView recored_img, recored_kecheng_type;
        private TextView recored_title_name, recored_title_like, recored_ispay;
        private TextView recored_title_buttom, recored_episode, recored_content;
        private LinearLayout recored_title_like_layout;

    }
}
