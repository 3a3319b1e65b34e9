/*
 * Lists the guests of a course, each row showing an avatar, a name and an expandable intro. Row
 * position decides the decoration: the first row also shows a header and its line, and the last
 * row swaps its divider for a bottom spacer. A single-row list gets both. setData only swaps the
 * list reference, so the caller must notify the adapter to redraw.
 */
package com.talranix.xindai.adapter;

import android.content.Context;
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
import com.talranix.xindai.bean.CourseBean;
import com.talranix.xindai.ui.quanzi.ExpandTextView;

import java.util.List;

public class TcVodCourseIntroduceAdapter extends BaseAdapter{
    /**
     * Guest rows read by position in getView. The list is held by reference, not copied.
     */
    private List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list;
    private Context mContext;

    public TcVodCourseIntroduceAdapter(Context context, List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list){
        this.mContext=context;
        this.list=list;
    }


    public void setData (List<CourseBean.CourseBeanList.ClubCourseGuestListBean> list){
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.isEmpty()?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        TcVodCourseIntroduceAdapterHolder holder=null;
        // Views are looked up once when a row is inflated and kept in the tag for recycling.
        if(view==null){
            holder=new TcVodCourseIntroduceAdapterHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.fragment_tcvodintroduce_item,null);
            holder.recored_introduce_item_lin= view.findViewById(R.id.recored_introduce_item_lin);
            holder.groupImg = view.findViewById(R.id.recored_introduce_item_img);
            holder.groupName = view.findViewById(R.id.recored_introduce_item_name);
            holder.groupContent =  view.findViewById(R.id.recored_introduce_item_content);
            holder.recored_introduce_item_Tx=view.findViewById(R.id.recored_introduce_item_Tx);
            holder.recored_introduce_item_linspace=view.findViewById(R.id.recored_introduce_item_linspace);
            holder.recored_introduce_item_lins=view.findViewById(R.id.recored_introduce_item_lins);

            view.setTag(holder);
        }else{
            holder=(TcVodCourseIntroduceAdapterHolder)view.getTag();
        }

        // Both branches set visibility because a recycled view may come from a row at another
        // position.
        if(i==0){
            holder.recored_introduce_item_lin.setVisibility(View.VISIBLE);
            holder.recored_introduce_item_Tx.setVisibility(View.VISIBLE);
        }else{
            holder.recored_introduce_item_lin.setVisibility(View.GONE);
            holder.recored_introduce_item_Tx.setVisibility(View.GONE);
        }

        // Compared against the list size: with 3 guests, only position 2 hides the divider and
        // shows the spacer.
        if(i==list.size()-1){
            holder.recored_introduce_item_lins.setVisibility(View.GONE);
            holder.recored_introduce_item_linspace.setVisibility(View.VISIBLE);
        }else{
            holder.recored_introduce_item_lins.setVisibility(View.VISIBLE);
            holder.recored_introduce_item_linspace.setVisibility(View.GONE);
        }


        // A null or empty head loads the default image, replacing any earlier request on the
        // recycled view.
        if(list.get(i).getGuestHead()!=null&&!list.get(i).getGuestHead().equals("")) {
            String imgurl =AppConstants.IMAGE_URL+list.get(i).getGuestHead();
            Glide.with(BaseApplication.getInstance())
                    .load(imgurl)
                    .placeholder(R.drawable.default_img)
                    .dontAnimate()
                    .error(R.drawable.default_img)
                    .into(holder.groupImg);
        }else{
            Glide.with(BaseApplication.getInstance())
                    .load(R.drawable.default_img)
                    .into(holder.groupImg);
        }

        // Name and intro are set unconditionally, so recycled rows never keep a previous guest's
        // text.
        holder.groupName.setText(list.get(i).getGuestName());
        holder.groupContent.setText(list.get(i).getGuestIntro());

        return view;
    }

    /**
     * Caches the row's views. The header line, divider and spacer are plain Views toggled by
     * position.
     */
    public class TcVodCourseIntroduceAdapterHolder{
        /*头像*/
        private ImageView groupImg;
        /*昵称*/
        private TextView groupName,recored_introduce_item_Tx;
        private ExpandTextView groupContent;
        private View recored_introduce_item_lin;
        private View recored_introduce_item_lins;
        private View recored_introduce_item_linspace;
    }
}
