/*
 * Binds a list of circle comment entries to list rows, reusing each inflated row through a holder
 * kept in the view's tag. Each row shows the comment text and the commenter's name, and
 * getIscircleReply() decides whether the row reads as a plain comment or as a reply to a named
 * person. The list passed to the constructor is the reference that is read on every call, so
 * changes to it appear only after the host view redraws.
 */
package com.talranix.xindai.adapter.quanzi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.quanzi.QuanZiCommBean;

import java.util.List;

public class MyQuanZiCommAdapter extends BaseAdapter {
    /**
     * Read by position in getCount, getItem and getView; a null list makes getCount throw.
     */
    private List<QuanZiCommBean.QuanZiData.QuanZiCommData> list;

    public MyQuanZiCommAdapter(List<QuanZiCommBean.QuanZiData.QuanZiCommData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched with findViewById; a recycled row gets its four
        // TextViews back from the tag.
        if (convertView == null) {
            holder =new ViewHolder();
            //获取Viewholder实例，将xml文件解析成View
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myquanzi_comm,null);
            holder.adapter_my_comm_content= (TextView) convertView.findViewById(R.id.adapter_my_comm_content);
            holder.adapter_my_comm_huifu= (TextView) convertView.findViewById(R.id.adapter_my_comm_huifu);
            holder.adapter_my_comm_mingzihuifu= (TextView) convertView.findViewById(R.id.adapter_my_comm_mingzihuifu);
            holder.adapter_my_comm_mingzi= (TextView) convertView.findViewById(R.id.adapter_my_comm_mingzi);
            //设置Tag
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuanZiCommBean.QuanZiData.QuanZiCommData bean = list.get(position);
        // A flag of 1 gives "name:" followed by the content; any other value shows the name, the
        // huifu view and "repliesName:". Both branches set the visibility of all three views
        // because a recycled row may still carry the other branch's state.
        if(bean.getIscircleReply()==1){
            holder.adapter_my_comm_content.setText(bean.getCommentContent());
            holder.adapter_my_comm_mingzi.setText(bean.getCommentName()+":");

            holder.adapter_my_comm_huifu.setVisibility(View.GONE);
            holder.adapter_my_comm_mingzi.setVisibility(View.VISIBLE);
            holder.adapter_my_comm_mingzihuifu.setVisibility(View.GONE);
        }else{
            holder.adapter_my_comm_content.setText(bean.getCommentContent());
            holder.adapter_my_comm_mingzi.setText(bean.getCommentName());
            holder.adapter_my_comm_mingzihuifu.setText(bean.getRepliesName()+":");

            holder.adapter_my_comm_huifu.setVisibility(View.VISIBLE);
            holder.adapter_my_comm_mingzi.setVisibility(View.VISIBLE);
            holder.adapter_my_comm_mingzihuifu.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Caches one row's four TextViews so that getView can rebind a recycled row without looking
     * them up again.
     */
    public class ViewHolder{
        private TextView adapter_my_comm_content;
        private TextView adapter_my_comm_huifu;
        private TextView adapter_my_comm_mingzihuifu;
        private TextView adapter_my_comm_mingzi;
    }
}
