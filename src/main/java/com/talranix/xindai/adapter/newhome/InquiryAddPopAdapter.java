/*
 * Shows one text row per InquiryDictionaryBean in a list, displaying each bean's value. Row views
 * are inflated once and then reused, with their TextView kept in a ViewHolder stored as the view's
 * tag. The adapter also keeps a checked position. setCheckItem changes that position and asks the
 * list to rebind its rows, and fillValue colours a row red or grey by comparing its position with
 * the checked one.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.InquiryDictionaryBean;

import java.util.List;

public class InquiryAddPopAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryDictionaryBean> list;

    /**
     * Starts at 0, so the first row counts as checked until setCheckItem is called; fillValue
     * treats -1 as "no checked row".
     */
    private int checkItemPosition = 0;

    public InquiryAddPopAdapter(Context mContext, List<InquiryDictionaryBean> list) {
        this.context = mContext;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Makes the attached list rebind its visible rows so they reflect the new checked
        // position.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled view already carries its holder in the tag, so findViewById runs only on
            // first inflation.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquir_add_pop, null);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        holder.mText.setText(list.get(position).getValue());
        return convertView;
    }

    /**
     * 填充值：选中项红色，其余灰色
     */
    private void fillValue(int position, ViewHolder holder) {
        // With -1 neither colour is applied, so a reused row keeps whatever text colour it had
        // before.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.tv_red));

            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.colorTextG2));
            }
        }
    }


    static class ViewHolder {
        TextView mText;
    }

}
