/*
 * Fills a list with one row per inquiry, showing the amount with a "万元" suffix, the loan period,
 * the customer description, the inquiry time, a coloured match status and how many people have
 * viewed it. Each row's TextViews are looked up once and cached in an InquiryHolder attached as
 * the view's tag. Later binds then only set text and colour. setData replaces the backing list
 * without refreshing, so the caller decides when the list view redraws.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.InquiryListBean;

import java.util.List;

/**
 * 显示view下面的listview
 */
public class InquiryListAdapter extends BaseAdapter {

    private List<InquiryListBean.Object.InquiryList> InquiryList;

    private Context context;

    public InquiryListAdapter(List<InquiryListBean.Object.InquiryList> InquiryList, Context context) {
        this.InquiryList = InquiryList;
        this.context = context;
    }

    /**
     * Swaps the list reference only; call notifyDataSetChanged afterwards to make rows show the
     * new data.
     */
    public void setData(List<InquiryListBean.Object.InquiryList> InquiryList) {
        this.InquiryList = InquiryList;
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list yields 0; a null list would fail here.
        return InquiryList.isEmpty() ? 0 : InquiryList.size();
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
        InquiryHolder holder = null;
        // The bean is taken first; the view is either inflated with a new holder or reused with
        // the holder from its tag.
        final InquiryListBean.Object.InquiryList data = InquiryList.get(position);
        if (convertView == null) {
            holder = new InquiryHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_inquiry, null);
            holder.adapter_inquiry_amount = (TextView) convertView.findViewById(R.id.adapter_inquiry_amount);
            holder.adapter_inquiry_deadline = (TextView) convertView.findViewById(R.id.adapter_inquiry_deadline);
            holder.adapter_inquiry_description = (TextView) convertView.findViewById(R.id.adapter_inquiry_description);
            holder.adapter_inquiry_time = (TextView) convertView.findViewById(R.id.adapter_inquiry_time);
            holder.adapter_inquiry_status = (TextView) convertView.findViewById(R.id.adapter_inquiry_status);
            holder.adapter_inquiry_view = (TextView) convertView.findViewById(R.id.adapter_inquiry_view);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }
        holder.adapter_inquiry_amount.setText(data.getPrice() + "万元");
        holder.adapter_inquiry_deadline.setText("借款期限：" + data.getPeriodDesc());
        // equals is called on the description itself, so it must be non-null; an empty string
        // shows "客户描述：无".
        if (data.getDescription().equals("")) {
            holder.adapter_inquiry_description.setText("客户描述：无");
        } else {
            holder.adapter_inquiry_description.setText("客户描述：" + data.getDescription());
        }
        holder.adapter_inquiry_time.setText("询单时间：" + data.getCreateTime());
        // The match status is compared through its string form; "1", "2" and "3" each set a label
        // and a colour.
        String status = String.valueOf(data.getMatchStatus());
        if (status.equals("1")) {
            holder.adapter_inquiry_status.setText("正在询单");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#DD461A"));
        } else if (status.equals("2")) {
            holder.adapter_inquiry_status.setText("已完结");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#2DAD19"));
        } else if (status.equals("3")) {
            holder.adapter_inquiry_status.setText("已撤销");
            holder.adapter_inquiry_status.setTextColor(Color.parseColor("#A6A6A6"));
        }
        // The count is joined to a string, so the String overload of setText is used.
        holder.adapter_inquiry_view.setText(data.getNumber() + "人已查看");
        return convertView;
    }

    /**
     * Caches the six TextViews of a row so that rebinding does no view lookups.
     */
    public class InquiryHolder { //定义view对象，主要用来缓存
        private TextView adapter_inquiry_amount;     //金额  0
        private TextView adapter_inquiry_deadline;  //借款期限 1
        private TextView adapter_inquiry_description;  //客户描述 2
        private TextView adapter_inquiry_time;  // 询单时间 3
        private TextView adapter_inquiry_status;  //状态  4
        private TextView adapter_inquiry_view;


    }
}
