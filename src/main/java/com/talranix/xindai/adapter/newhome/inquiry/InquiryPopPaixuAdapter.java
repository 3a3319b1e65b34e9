package com.talranix.xindai.adapter.newhome.inquiry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.inquiry.InquiryMatchPopBean;

import java.util.List;

/**
 * Drop-down list of sort options. The row at checkItemPosition is drawn in red and the others in
 * gray.
 */
public class InquiryPopPaixuAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryMatchPopBean.Object.PaixuList> list;
    /**
     * Starts at 0, so the first row is highlighted until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public InquiryPopPaixuAdapter(Context context, List<InquiryMatchPopBean.Object.PaixuList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws every row so the old highlight is removed.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so read entries from the supplied list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    //给View添值
    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getValue());
        // -1 leaves the text color untouched, so recycled rows keep whatever color they had.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.tv_red));
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
        }

    }

    //内部类
    static class ViewHolder {
        TextView mText;
    }

}
