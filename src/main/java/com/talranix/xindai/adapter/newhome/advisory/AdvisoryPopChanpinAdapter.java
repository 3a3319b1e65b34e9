/*
 * Fills a drop-down list with the values of productTypeList entries and marks one row as checked
 * by colouring its text tv_red, while the others use colorTextG2. setCheckItem stores the index
 * and calls notifyDataSetChanged, so fillValue recolours every visible row.
 */
package com.talranix.xindai.adapter.newhome.advisory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchPopBean;

import java.util.List;

public class AdvisoryPopChanpinAdapter extends BaseAdapter {

    private Context context;
    private List<AdvisoryMatchPopBean.Object.productTypeList> list;

    /**
     * Starts at 0, so the first entry is highlighted before any choice is made.
     */
    private int checkItemPosition = 0;

    public AdvisoryPopChanpinAdapter(Context context, List<AdvisoryMatchPopBean.Object.productTypeList> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Calls size directly, so the list must not be null.
        return list.size();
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
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    /**
     * Sets the text from getValue first, then picks the colour by comparing the position with the
     * checked index.
     */
    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getValue());
        // At -1 the colour is left alone, so recycled rows keep whatever colour they had last.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.tv_red));
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
        }
    }


    /**
     * Holds the single TextView of item_default_drop_down so the lookup runs once for each
     * inflated row.
     */
    static class ViewHolder {
        TextView mText;
    }


}
