/*
 * Draws one row per part of a series course: it highlights the selected row, loads the cover with
 * rounded corners, and shows a time line and a view count. Rows reuse inflated views through
 * CourseHolder, so every field a row shows is set again on each call. setData only swaps the list
 * reference, so callers follow it with notifyDataSetChanged, as the player fragment does.
 */
package com.talranix.xindai.activity.course;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.utils.TimeUtil;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TribeCourseSeriesAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied, so changes the caller makes to it show up on the next
     * redraw.
     */
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int defItem=0;
    private Map<String, String> tableMap;

    public TribeCourseSeriesAdapter(List<CouserInfoBean.CouserInfoBeanData> couserInfoList, Map<String, String> tableMap) {
        this.couserInfoList = couserInfoList;
        this.tableMap = tableMap;
    }


    public void setData(List<CouserInfoBean.CouserInfoBeanData> couserInfoList) {
        this.couserInfoList = couserInfoList;
    }

    @Override
    public int getCount() {
        // Returns the list size; the list must not be null.
        return couserInfoList.isEmpty() ? 0 : couserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return couserInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouserInfoBean.CouserInfoBeanData couserInfoBean = couserInfoList.get(position);
        TribeCourseSeriesAdapter.CourseHolder mCourseHolder;
        // Views are looked up once per inflated row and kept in its tag for reuse.
        if (convertView == null) {
            mCourseHolder = new TribeCourseSeriesAdapter.CourseHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_tribe_course, null);
            mCourseHolder.recored_title_name = (TextView) convertView.findViewById(R.id.recored_title_name);
            mCourseHolder.recored_title_content = (TextView) convertView.findViewById(R.id.recored_title_content);
            mCourseHolder.adapter_recored_img = (ImageView) convertView.findViewById(R.id.adapter_recored_img);
            mCourseHolder.adapter_recored_content = (TextView) convertView.findViewById(R.id.adapter_recored_content);
            mCourseHolder.adapter_recored_title_buttom = (TextView) convertView.findViewById(R.id.adapter_recored_title_buttom);
            mCourseHolder.recored_title_img = (ImageView) convertView.findViewById(R.id.recored_title_img);
            mCourseHolder.couser_list_view = convertView.findViewById(R.id.couser_list_view);
            mCourseHolder.ll_fragment_course = (LinearLayout) convertView.findViewById(R.id.ll_fragment_course);
            mCourseHolder.couser_list_view_space = (View) convertView.findViewById(R.id.couser_list_view_space);
            mCourseHolder.adapter_recored_title_look_number = (TextView) convertView.findViewById(R.id.adapter_recored_title_look_number);
            mCourseHolder.adapter_recored_price = (TextView) convertView.findViewById(R.id.adapter_recored_price);
            convertView.setTag(mCourseHolder);
        } else {
            mCourseHolder = (TribeCourseSeriesAdapter.CourseHolder) convertView.getTag();
        }
        // Both branches set a color because a reused row may still carry the highlight from
        // another position.
        if(position==defItem){
            mCourseHolder.ll_fragment_course.setBackgroundColor(Color.parseColor("#D9D9D9"));
        }else{
            mCourseHolder.ll_fragment_course.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        mCourseHolder.recored_title_name.setText(couserInfoBean.getCourseName());
        // For a row without a cover, any pending Glide load is cleared first, so a reused row does
        // not later show the previous row's image.
        if (couserInfoBean.getCourseCover()!=null) {
            String url = AppConstants.IMAGE_URL + couserInfoBean.getCourseCover();
            Glide.with(BaseApplication.getInstance()).load(url)
                    .placeholder(R.drawable.default_img_rectangle)
                    .dontAnimate()
                    .error(R.drawable.default_img_rectangle)
                    .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                    .into(mCourseHolder.adapter_recored_img);
        } else {
            Glide.clear(mCourseHolder.adapter_recored_img);
            mCourseHolder.adapter_recored_img.setImageResource(R.drawable.default_img_rectangle);
        }

        mCourseHolder.adapter_recored_content.setText(couserInfoBean.getCourseName());
            // The time line appears only when both the begin and end times are present and
            // non-empty; otherwise it is cleared so a reused row keeps no old text. The text after
            // the bar is the end time up to its first space, so an end time of "A B" shows "A".
            // TimeUtil.getTimeStr receives the end time first, then the begin time.
            if (couserInfoBean.getLiveBeginTime()!=null && !couserInfoBean.getLiveBeginTime().equals("")
            && couserInfoBean.getLiveEndTime()!=null && !couserInfoBean.getLiveEndTime().equals("")){
                String lEndTime = couserInfoBean.getLiveEndTime();
                String lBeginTime = couserInfoBean.getLiveBeginTime();
                String[] splitEndTime = lEndTime.split(" ");
                String timeStr = TimeUtil.getTimeStr(lEndTime,lBeginTime );
                mCourseHolder.adapter_recored_title_buttom.setText(timeStr + "  |  " + splitEndTime[0]);
            } else {
                mCourseHolder.adapter_recored_title_buttom.setText("");
            }
        mCourseHolder.adapter_recored_price.setText(couserInfoBean.getMoney() + "元");
        // The price text is filled in, but the view is always hidden.
        mCourseHolder.adapter_recored_price.setVisibility(View.GONE);
        mCourseHolder.adapter_recored_title_look_number.setText(couserInfoBean.getLiveViewsNumber() + "人看过");
        // Only the last row shows couser_list_view in place of the spacer. With 5 parts, position
        // 4 swaps them.
        if(position==couserInfoList.size()-1){
            mCourseHolder.couser_list_view_space.setVisibility(View.GONE);
            mCourseHolder.couser_list_view.setVisibility(View.VISIBLE);
        }else{
            mCourseHolder.couser_list_view_space.setVisibility(View.VISIBLE);
            mCourseHolder.couser_list_view.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Redraws all visible rows so the old highlight is removed and the new one is drawn.
     */
    public void setDefSelect(int index) {
        defItem = index;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one inflated row. recored_title_content and recored_title_img are found
     * but are not set in getView.
     */
    public class CourseHolder {
        private TextView recored_title_name;
        private TextView recored_title_content;
        private TextView adapter_recored_title_buttom;
        private ImageView adapter_recored_img;
        private View couser_list_view;
        private View couser_list_view_space;
        private LinearLayout ll_fragment_course;
        private TextView adapter_recored_content;
        private ImageView recored_title_img;
        private TextView adapter_recored_title_look_number;
        private TextView adapter_recored_price;
    }
}
