/*
 * Lists duration choices from JinYanBean items. Each row shows a duration label, a selected or
 * unselected image and a divider. Positions 4 to 6 get fixed day labels and every other position
 * shows the bean's time in minutes. The image follows the bean's select value, and the divider is
 * hidden on the last row.
 */
package com.talranix.xindai.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.im.bean.JinYanBean;

import java.util.List;

public class JinYanAdapter extends BaseAdapter {

    private List<JinYanBean>mList;
    public JinYanAdapter(List<JinYanBean> list){
        this.mList=list;
    }

    /**
     * Only replaces the list reference; it doesn't call notifyDataSetChanged.
     */
    public void setData(List<JinYanBean>list){
        this.mList=list;
    }
    @Override
    public int getCount() {
        // Both branches give the list size, with 0 for an empty list.
        return mList.isEmpty()?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyJoinAdapterGolder mMyJoinAdapterGolder=null;
        if (view==null){
            mMyJoinAdapterGolder=new MyJoinAdapterGolder();
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_jiyan,null);
            mMyJoinAdapterGolder.jinyan_time=(TextView)view.findViewById(R.id.jinyan_time);
            mMyJoinAdapterGolder.jinyan_img=(ImageView)view.findViewById(R.id.jinyan_img);
            mMyJoinAdapterGolder.jinyan_view=view.findViewById(R.id.jinyan_view);
            view.setTag(mMyJoinAdapterGolder);
        }else {
            mMyJoinAdapterGolder= (MyJoinAdapterGolder) view.getTag();
        }
        // The day labels depend only on position, so they rely on the list's order. For example,
        // position 5 reads "3 天" whatever its bean's time is, while position 2 with time 30 reads
        // "30分钟".
        if (position==4){
            mMyJoinAdapterGolder.jinyan_time.setText("1 天");
        }else if (position==5){
            mMyJoinAdapterGolder.jinyan_time.setText("3 天");
        }else if (position==6){
            mMyJoinAdapterGolder.jinyan_time.setText("5 天");
        }else {
            mMyJoinAdapterGolder.jinyan_time.setText(mList.get(position).getTime()+"分钟");
        }

        // Only the exact string "yes" counts as selected; getSelect must not return null.
        if (mList.get(position).getSelect().equals("yes")){
            mMyJoinAdapterGolder.jinyan_img.setImageResource(R.drawable.course_pay_select);
        }else{
            mMyJoinAdapterGolder.jinyan_img.setImageResource(R.drawable.course_pay_unselect);
        }
        // Hides the divider under the last row, and shows it again on recycled rows at other
        // positions.
        if (position==mList.size()-1){
            mMyJoinAdapterGolder.jinyan_view.setVisibility(View.GONE);
        }else {
            mMyJoinAdapterGolder.jinyan_view.setVisibility(View.VISIBLE);
        }
        return view;
    }
    /**
     * Kept in the row's tag, so the three views are looked up only when a row is inflated.
     */
    public class MyJoinAdapterGolder {
        private TextView jinyan_time;
        private ImageView jinyan_img;
        private View jinyan_view;
    }

}
