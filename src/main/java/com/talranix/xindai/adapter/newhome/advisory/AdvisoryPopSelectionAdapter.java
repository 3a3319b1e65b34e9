package com.talranix.xindai.adapter.newhome.advisory;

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

/**
 * Single-choice list for a popup. At most one SelectionList is marked selected, and mPosition
 * holds its row, or -1 when none is.
 */
public class AdvisoryPopSelectionAdapter extends BaseAdapter {


    private Context context;
    private List<InquiryPopSelectionBean.SelectionList> inquiryList;
    private int mPosition=-1;

    public AdvisoryPopSelectionAdapter(List<InquiryPopSelectionBean.SelectionList> inquiryList, Context context) {
        this.inquiryList = inquiryList;
        this.context = context;
        this.mPosition = findSelected(inquiryList);
    }

    private int findSelected(List<InquiryPopSelectionBean.SelectionList> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelected()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the caller must trigger
     * the redraw.
     */
    public void setData(List<InquiryPopSelectionBean.SelectionList> inquiryList){
        this.inquiryList=inquiryList;
        this.mPosition=findSelected(inquiryList);
    }

    @Override
    public int getCount() {
        // An empty list gives 0; otherwise this is the list size.
        return inquiryList.isEmpty()?0:inquiryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read items from the list they supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryHolder viewHolder;
        View view;
        final InquiryPopSelectionBean.SelectionList item = inquiryList.get(position);
        if (convertView == null) {
            viewHolder = new InquiryHolder();
            view = View.inflate(parent.getContext(), R.layout.adapter_inquirypopselection, null);
            viewHolder.adapter_inquirypop_tv = (TextView) view.findViewById(R.id.adapter_inquirypop_tv);
            viewHolder.adapter_inquirypop_img = (ImageView) view.findViewById(R.id.adapter_inquirypop_img);
            viewHolder.adapter_inquirypop_ll = (RelativeLayout) view.findViewById(R.id.adapter_inquirypop_ll);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (InquiryHolder) view.getTag();
        }
        // Drawing a selected row also records it in mPosition. A preselected item is found when
        // the list is supplied.
        if (item.getSelected()) {
            viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_red_circle);
            mPosition=position;
        } else {
            viewHolder.adapter_inquirypop_img.setImageResource(R.drawable.the_gray_circle);
        }
        viewHolder.adapter_inquirypop_tv.setText(item.getName());
        final InquiryHolder holder=viewHolder;
        viewHolder.adapter_inquirypop_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row again clears it. Only this row's icon changes, so no
                // full redraw is needed.
                if (mPosition == position) {
                    holder.adapter_inquirypop_img.setImageResource(R.drawable.the_gray_circle);
                    mPosition = -1;
                    item.setSelected(false);
                } else {
                    holder.adapter_inquirypop_img.setImageResource(R.drawable.the_red_circle);
                    item.setSelected(true);
                    // Clear the earlier choice so only one item stays selected. The redraw below
                    // then turns that row gray.
                    if (mPosition != -1) {
                        inquiryList.get(mPosition).setSelected(false);
                    }
                    mPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    public class InquiryHolder {

       private TextView adapter_inquirypop_tv;
        public ImageView adapter_inquirypop_img;
        public RelativeLayout adapter_inquirypop_ll;
    }
}
