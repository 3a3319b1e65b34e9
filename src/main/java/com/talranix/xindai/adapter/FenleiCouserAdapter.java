/*
 * Renders the category course list in a ListView. Each row shows the course name as both title and
 * content, a rounded cover, a line built from the live end and begin times, the price in 元 and the
 * view count. Rows are recycled through a CourseHolder kept in the view tag, so each bind sets
 * every text and both spacer visibilities. The cover is either loaded by Glide or cleared. setData
 * swaps the list without refreshing, so the caller must call notifyDataSetChanged.
 */
package com.talranix.xindai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.FenleiCouserBean;
import com.talranix.xindai.utils.TimeUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//***********************分类课程列表适配器***************************\\
public class FenleiCouserAdapter extends BaseAdapter {

    private List<FenleiCouserBean.FenleiCouserData> mCourseBeanList;

    public FenleiCouserAdapter(List<FenleiCouserBean.FenleiCouserData> mCourseBeanList) {
        this.mCourseBeanList = mCourseBeanList;
    }

    public void setData(List<FenleiCouserBean.FenleiCouserData> mCourseBeanList) {
        this.mCourseBeanList = mCourseBeanList;

    }


    @Override
    public int getCount() {
        return mCourseBeanList.isEmpty() ? 0 : mCourseBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCourseBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The bean is fetched before the holder is resolved, so an out-of-range index fails before
        // any view work.
        FenleiCouserBean.FenleiCouserData adapterBean = mCourseBeanList.get(i);
        CourseHolder h = null;
        if (view == null) {
            h = new CourseHolder();

            view = View.inflate(viewGroup.getContext(), R.layout.adapter_tribe_course, null);
            h.recored_title_name = ((TextView) view.findViewById(R.id.recored_title_name));
            h.adapter_recored_img = ((ImageView) view.findViewById(R.id.adapter_recored_img));
            h.adapter_recored_content = ((TextView) view.findViewById(R.id.adapter_recored_content));
            h.adapter_recored_title_buttom = ((TextView) view.findViewById(R.id.adapter_recored_title_buttom));
            h.couser_list_view = view.findViewById(R.id.couser_list_view);
            h.couser_list_view_space = view.findViewById(R.id.couser_list_view_space);
            h.adapter_recored_title_look_number = ((TextView) view.findViewById(R.id.adapter_recored_title_look_number));
            h.adapter_recored_price = ((TextView) view.findViewById(R.id.adapter_recored_price));
            view.setTag(h);
        }else {
            h = (CourseHolder) view.getTag();
        }

        h.recored_title_name.setText(adapterBean.getCourseName());

        // A non-null cover is loaded from the base image URL plus the cover path.
        if (adapterBean.getCourseCover() != null) {
            String testHeadPath = AppConstants.IMAGE_URL + adapterBean.getCourseCover();

            // While loading and on failure the rectangle default image is shown; the bitmap is
            // cropped with radius 5 and margin 5 on all corners.
            Glide.with(BaseApplication.getInstance()).load(testHeadPath).placeholder(R.drawable.default_img_rectangle).dontAnimate()
                    .error(R.drawable.default_img_rectangle)//默认图片
                    .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                    .into(h.adapter_recored_img);
        } else {
            // Cancels any load still targeting this recycled ImageView, so an earlier request for
            // another course cannot replace the default image set next.
            Glide.clear(h.adapter_recored_img);
            h.adapter_recored_img.setImageResource(R.drawable.default_img_rectangle);
        }

        h.adapter_recored_content.setText(adapterBean.getCourseName());
        // Stays empty when either time is missing, so setText clears the time text of a recycled
        // row.
        String liveName = "";
        // The bottom line gets the time text only when both live times are non-null and non-empty.
        if (adapterBean.getLiveBeginTime() != null && !adapterBean.getLiveBeginTime().equals("") && adapterBean.getLiveEndTime() != null
                && !adapterBean.getLiveEndTime().equals("")) {
            String endTime = adapterBean.getLiveEndTime();
            String beginTime = adapterBean.getLiveBeginTime();
            // Only the part of the end time before its first space is kept; an end time without a
            // space is kept whole.
            String dateCourse[] = endTime.split(" ");
            String chaTime = TimeUtil.getTimeStr(endTime, beginTime);
            // The duration from TimeUtil and the end date are joined by a bar with two spaces on
            // each side.
            liveName = chaTime + "  |  " + dateCourse[0];
        }
        h.adapter_recored_title_buttom.setText(liveName);
        // Money and view count are concatenated as they are, with 元 and 人看过 appended.
        h.adapter_recored_price.setText(adapterBean.getMoney() + "元");
        h.adapter_recored_title_look_number.setText(adapterBean.getLiveViewsNumber() + "人看过");
        // The last row shows couser_list_view and hides the spacer, and all other rows do the
        // reverse. With 5 courses, only index 4 shows the bottom view.
        if (i == mCourseBeanList.size()-1){
            h.couser_list_view_space.setVisibility(View.GONE);
            h.couser_list_view.setVisibility(View.VISIBLE);

        }else {
            h.couser_list_view_space.setVisibility(View.VISIBLE);
            h.couser_list_view.setVisibility(View.GONE);

        }
        return view;
    }


    public class CourseHolder {
        private TextView recored_title_name;
        private ImageView adapter_recored_img;
        private TextView adapter_recored_content;
        private TextView adapter_recored_title_buttom;
        private TextView adapter_recored_title_look_number;
        private TextView adapter_recored_price;
        private View couser_list_view;
        private View couser_list_view_space;
    }
}
