/*
 * Shows a list of inquiry entries, and each row has the content, the creation time, a coloured
 * status label and a line with the viewer count. Rows are reused through an InquiryHolder stored
 * in the view tag, and each bind rewrites the text views from the entry at that position.
 */
package com.talranix.xindai.adapter.newhome.advisory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryListBean;

import java.util.List;

public class AdvisoryListAdapter extends BaseAdapter {
    private List<AdvisoryListBean.Object.advisoryList> InquiryList;
    private Context context;

    public AdvisoryListAdapter(List<AdvisoryListBean.Object.advisoryList> data, Context context) {
        this.InquiryList = data;
        this.context = context;
    }

    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setData(List<AdvisoryListBean.Object.advisoryList> data){
        this.InquiryList = data;
    }
    @Override
    public int getCount() {
        return InquiryList.isEmpty()?0:InquiryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so item lookups through the AdapterView get no entry.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final AdvisoryListBean.Object.advisoryList data = InquiryList.get(position);
        InquiryHolder holder;
        if (view == null) {
            holder = new InquiryHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_advisory, null);
            holder.adapter_inquiry_description = (TextView) view.findViewById(R.id.adapter_inquiry_description);
            holder.adapter_inquiry_status = (TextView) view.findViewById(R.id.adapter_inquiry_status);
            holder.adapter_inquiry_view = (TextView) view.findViewById(R.id.adapter_inquiry_view);
            holder.adapter_inquiry_sj = (TextView) view.findViewById(R.id.adapter_inquiry_sj);
            view.setTag(holder);
        } else {
            holder = (InquiryHolder) view.getTag();
        }

        holder.adapter_inquiry_description.setText(data.getContent());
        holder.adapter_inquiry_sj.setText(data.getCreate_time());
        // match_status 1, 2 and 3 each set a label and a colour (#DD461A, #2DAD19, #A6A6A6); any
        // other value leaves the recycled row's last label and colour in place.
        int checkstatus = data.getMatch_status();
        if (checkstatus == 1) {
            holder.adapter_inquiry_status.setText("正在询单");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#DD461A"));
        } else if(checkstatus == 2) {
            holder.adapter_inquiry_status.setText("已完结");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#2DAD19"));
        }else if(checkstatus == 3) {
            holder.adapter_inquiry_status.setText("已撤销");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#A6A6A6"));
        }
        // The viewer line is the accept count followed by 人已查看, for example 3人已查看.
        holder.adapter_inquiry_view.setText(data.getAcceptCount()+"人已查看");
        return view;
    }

    /**
     * Caches the four text views of adapter_advisory once per inflated row.
     */
    public  class InquiryHolder {
        private TextView adapter_inquiry_description;
        private TextView adapter_inquiry_status;
        private TextView adapter_inquiry_view;

        private TextView adapter_inquiry_sj;
    }

}
