/*
 * Shows course rows with a title, a rounded cover, the live time span and date, a price and a view
 * count. Each row's data comes from the course list by position. The last row shows the bottom
 * line view and hides the spacer, and all other rows do the reverse. setData swaps the list
 * reference without notifying the view, so the caller must call notifyDataSetChanged.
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
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.utils.TimeUtil;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TribeCourseAdapter extends BaseAdapter{
    /**
     * Course rows read by position in getView. The list is held by reference.
     */
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList;
    private Map<String,String> list;

    public TribeCourseAdapter(List<CouserInfoBean.CouserInfoBeanData> couserInfoList,Map<String,String> list){
        this.couserInfoList=couserInfoList;
        this.list=list;
    }

    public void setData(List<CouserInfoBean.CouserInfoBeanData> couserInfoList){
        this.couserInfoList=couserInfoList;
    }
    @Override
    public int getCount() {
        return couserInfoList.isEmpty()?0:couserInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return couserInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouserInfoBean.CouserInfoBeanData bean=couserInfoList.get(i);
        CourseHolder holder=null;
        // The holder caches every view once per inflated row, and recycled rows read it back from
        // the tag.
        if(view==null){
            holder=new CourseHolder();
            view=View.inflate(viewGroup.getContext(), R.layout.adapter_tribe_course,null);
            holder.recored_title_name=(TextView) view.findViewById(R.id.recored_title_name);
            holder.recored_title_content=(TextView) view.findViewById(R.id.recored_title_content);
            holder.adapter_recored_img=(ImageView) view.findViewById(R.id.adapter_recored_img);
            holder.adapter_recored_content=(TextView) view.findViewById(R.id.adapter_recored_content);
            holder.adapter_recored_title_buttom=(TextView) view.findViewById(R.id.adapter_recored_title_buttom);
            holder.recored_title_img=view.findViewById(R.id.recored_title_img);
            holder.couser_list_view=view.findViewById(R.id.couser_list_view);
            holder.couser_list_view_space=view.findViewById(R.id.couser_list_view_space);
            holder.adapter_recored_title_look_number=view.findViewById(R.id.adapter_recored_title_look_number);
            holder.adapter_recored_price=view.findViewById(R.id.adapter_recored_price);
            view.setTag(holder);
        }else{
            holder=(CourseHolder)view.getTag();
        }

        // The course name fills both the title and the content text below.
        holder.recored_title_name.setText(bean.getCourseName());
        // A null cover shows the placeholder. The rounded-corner transform uses radius 5 and margin 5 on
        // all corners.
        if(bean.getCourseCover()!=null){
            String imagepath=AppConstants.IMAGE_URL+bean.getCourseCover();
            Glide.with(BaseApplication.getInstance())
                    .load(imagepath)//小图
                    .placeholder(R.drawable.default_img_rectangle)
                    .dontAnimate()
                    .error(R.drawable.default_img_rectangle)
                    .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.adapter_recored_img);
        }else{
            // Clearing cancels any pending load for this recycled view, so an earlier cover cannot
            // arrive after the placeholder is set.
            Glide.clear(holder.adapter_recored_img);
            holder.adapter_recored_img.setImageResource(R.drawable.default_img_rectangle);
        }
        holder.adapter_recored_content.setText(bean.getCourseName());
        // The time label is written only when both begin and end times are non-empty. Otherwise
        // the label is cleared.
        if(bean.getLiveBeginTime()!=null&&!bean.getLiveBeginTime().equals("")&&bean.getLiveEndTime()!=null&&!bean.getLiveEndTime().equals("")){
            // split[0] is the part of the end time before the first space.
            String  endTime= bean.getLiveEndTime(), beginTime=  bean.getLiveBeginTime();
            String[] split= endTime.split(" ");
            // The label joins TimeUtil's text for the two times and the end time's date part with
            // "  |  ". The end time is passed first.
            String timeStr= TimeUtil.getTimeStr( endTime,  beginTime);
            holder.adapter_recored_title_buttom.setText(timeStr+"  |  "+split[0]);
        }else{
            holder.adapter_recored_title_buttom.setText("");
        }
        // The money value is concatenated as-is with 元 (yuan).
        holder.adapter_recored_price.setText(bean.getMoney()+"元");
        // The view count is followed by 人看过 ("people have watched").
        holder.adapter_recored_title_look_number.setText(bean.getLiveViewsNumber()+"人看过");

        // Compared against the list size: with 4 courses, only position 3 shows the bottom line
        // and hides the spacer.
        if(i==couserInfoList.size()-1){
            holder.couser_list_view_space.setVisibility(View.GONE);
            holder.couser_list_view.setVisibility(View.VISIBLE);
        }else{
            holder.couser_list_view_space.setVisibility(View.VISIBLE);
            holder.couser_list_view.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the views of a course row so getView looks them up once per inflated row.
     */
    public class CourseHolder{
        /*课程封面*/
        private ImageView adapter_recored_img,recored_title_img;
        private TextView recored_title_name,recored_title_content,adapter_recored_content,adapter_recored_title_buttom,adapter_recored_title_look_number,adapter_recored_price;
        private View couser_list_view,couser_list_view_space;
    }
}
