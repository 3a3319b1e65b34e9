/*
 * Shows a list of selectable entries, each as a circle icon and text, and keeps at most one of
 * them chosen by tracking the chosen row's index in mPosition. The constructor or setData supplies
 * the list. getView binds each row from the item's selected flag and records that row's index. A
 * click either deselects the current row or moves the selection, clearing the old item's flag and
 * redrawing the list.
 */
package com.talranix.xindai.adapter.newhome.inquiry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.inquiry.InquiryPopSelectionBean;

import java.util.List;

public class InquiryPopSelectionAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryPopSelectionBean.SelectionList> inquiryList;
    /**
     * Index of the selected row, or -1 when none; it is set while rows bind and when rows are
     * clicked.
     */
    private int mPosition = -1;

    public void setData(List<InquiryPopSelectionBean.SelectionList> inquiryList) {
        this.inquiryList = inquiryList;
        // Clears the old index so a click does not clear the flag of a row in the new list by a
        // stale index; the view itself is not refreshed here.
        mPosition = -1;
    }

    public InquiryPopSelectionAdapter(List<InquiryPopSelectionBean.SelectionList> inquiryList, Context context) {
        this.inquiryList = inquiryList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 0, so getView is never called for it.
        return inquiryList.isEmpty() ? 0 : inquiryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; rows are read straight from inquiryList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InquiryHolder viewHolder;
        final InquiryPopSelectionBean.SelectionList item = inquiryList.get(position);
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            viewHolder = new InquiryHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_inquirypopselection, null);
            viewHolder.adapter_inquirypop_tv = convertView.findViewById(R.id.adapter_inquirypop_tv);
            viewHolder.adapter_inquirypop_img = convertView.findViewById(R.id.adapter_inquirypop_img);
            viewHolder.adapter_inquirypop_ll = convertView.findViewById(R.id.adapter_inquirypop_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InquiryHolder) convertView.getTag();
        }
        if (item.getSelected()) {
            viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_red_circle);
            // Picks up a selection that is already in the data, such as a preselected item, so the
            // next click can act on it.
            mPosition = position;
        } else {
            viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_gray_circle);
        }
        if (position != inquiryList.size())
            viewHolder.adapter_inquirypop_tv.setText(item.getShortName() + "-" + item.getContact_name());
        else {
            viewHolder.adapter_inquirypop_tv.setText(item.getShortName());
        }
        viewHolder.adapter_inquirypop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again clears it, changing only this row's icon, with no
                // list refresh.
                if (mPosition == position) {//再次点击
                    viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_gray_circle);
                    mPosition = -1;
                    item.setSelected(false);
                } else {
                    viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_red_circle);
                    item.setSelected(true);
                    // For example, with row 2 selected, tapping row 4 clears item 2's flag and
                    // sets mPosition to 4; notifyDataSetChanged then redraws row 2 gray.
                    if (mPosition != -1) {
                        inquiryList.get(mPosition).setSelected(false);
                    }
                    mPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views once they are looked up, and is stored as the row's tag.
     */
    public class InquiryHolder {
        private TextView adapter_inquirypop_tv;
        public ImageView adapter_inquirypop_img;
        public RelativeLayout adapter_inquirypop_ll;
    }
}
