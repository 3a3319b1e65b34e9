/*
 * Supplies list rows for course entries, each showing a rounded cover image, a type badge, the
 * course name, a manager name and either a view count or a like count. The constructor or setData
 * supplies the list and a display mode string. getView reuses row views through a CourseHolder
 * kept in the view tag and fills them from the item at that position.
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
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserInfoBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CourseAdapter extends BaseAdapter{
    /**
     * Holds the caller's list reference and must be non-null, since getCount and getView call into
     * it.
     */
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList;

    /**
     * Display mode read on every bind, so a change reaches only rows bound afterwards.
     */
    public String isLike = "";

    /**
     * Replaces the list and mode without calling notifyDataSetChanged, so the caller must trigger
     * the refresh.
     */
    public void setData(List<CouserInfoBean.CouserInfoBeanData> couserInfoListt, String isLike){
        couserInfoList = couserInfoListt;
        this.isLike = isLike;
    }

    public CourseAdapter(List<CouserInfoBean.CouserInfoBeanData> couserInfoList, String isLike) {
        this.couserInfoList = couserInfoList;
        this.isLike = isLike;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size().
        return couserInfoList.isEmpty()?0:couserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must index their own list to get an item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseHolder courseHolder = null;
        // Only a freshly inflated row looks up its children and sizes the image; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            courseHolder = new CourseHolder();
            convertView = View.inflate(parent.getContext(), R.layout.fragement_course_item, null);
            courseHolder.recored_title_name = (TextView) convertView.findViewById(R.id.recored_title_name);
            courseHolder.recored_img = (ImageView) convertView.findViewById(R.id.recored_img);
            // Two cover images per row, with a fixed aspect ratio
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams)courseHolder.recored_img.getLayoutParams();
            // Example: a 1080 px screen and a 40 px dimension give (1080-40)/2 = 520 px wide, and
            // 520/1.8 truncates to 288 px tall.
            lay.width = (int) ((BaseApplication.getScreenWidth() - BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_20)) / 2);
            lay.height = (int) (lay.width/1.8);
            courseHolder.recored_img.setLayoutParams(lay);
            courseHolder.recored_kecheng_type = (ImageView) convertView.findViewById(R.id.recored_kecheng_type);
            courseHolder.recored_content = (TextView) convertView.findViewById(R.id.recored_content);
            courseHolder.recored_title_buttom = (TextView) convertView.findViewById(R.id.recored_title_buttom);
            courseHolder.recored_title_like_layout = (LinearLayout) convertView.findViewById(R.id.recored_title_like_layout);
            courseHolder.recored_title_like = (TextView) convertView.findViewById(R.id.recored_title_like);
            convertView.setTag(courseHolder);
        } else {
            courseHolder = (CourseHolder) convertView.getTag();
        }

        CouserInfoBean.CouserInfoBeanData item = couserInfoList.get(position);
        // The cover path is appended to a fixed server base; the placeholder shows while loading
        // and on error, and corners are rounded with radius 6 and margin 5.
        Glide.with(BaseApplication.getInstance()).load("http://app.example:8080/app"+item.getCourseCover()).placeholder(R.drawable.default_img_rectangle).dontAnimate().error(R.drawable.default_img_rectangle).bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 6, 5, RoundedCornersTransformation.CornerType.ALL)).into(courseHolder.recored_img);
        // The else branch is needed because a recycled row may still show the badge from its
        // previous item.
        if (item.getCourseType()==0){
            courseHolder.recored_kecheng_type.setVisibility(View.VISIBLE);
        }else {
            courseHolder.recored_kecheng_type.setVisibility(View.GONE);
        }
        courseHolder.recored_content.setText(item.getCourseName());
        courseHolder.recored_title_name.setText(item.getGroupManagerName());
        courseHolder.recored_title_name.setVisibility(View.VISIBLE);
        // Mode "3" shows the like count, every other mode the view count
        if (isLike == null || isLike.equals("")) {
            courseHolder.recored_title_like_layout.setVisibility(View.GONE);
            courseHolder.recored_title_buttom.setVisibility(View.VISIBLE);
            courseHolder.recored_title_buttom.setText(item.getLiveViewsNumber() + "人看过");
        } else if (isLike.equals("3")){
            courseHolder.recored_title_like_layout.setVisibility(View.VISIBLE);
            courseHolder.recored_title_buttom.setVisibility(View.GONE);
            courseHolder.recored_title_like.setText(item.getLikeNumber()+"");
        }else {
            courseHolder.recored_title_like_layout.setVisibility(View.GONE);
            courseHolder.recored_title_buttom.setVisibility(View.VISIBLE);
            courseHolder.recored_title_buttom.setText(item.getLiveViewsNumber() + "人看过");
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class CourseHolder {
        private ImageView recored_img;
        private TextView recored_title_name;
        private ImageView recored_kecheng_type;
        private TextView recored_content;
        private TextView recored_title_buttom;
        private LinearLayout recored_title_like_layout;
        private TextView recored_title_like;
    }
}
