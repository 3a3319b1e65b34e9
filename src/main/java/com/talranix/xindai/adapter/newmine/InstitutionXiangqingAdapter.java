/*
 * Gives a list view one row per inquiry entry, inflating a row layout and reusing recycled rows
 * through a holder kept in each row's tag.
 */
package com.talranix.xindai.adapter.newmine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.InquiryListBean;

import java.util.List;

public class InstitutionXiangqingAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryListBean.Object.InquiryList> InquiryList;

    public void setData(List<InquiryListBean.Object.InquiryList> InquiryList) {
        // Only swaps the list reference; the view shows the new list only after it redraws.
        this.InquiryList = InquiryList;
    }

    public InstitutionXiangqingAdapter(List<InquiryListBean.Object.InquiryList> InquiryList, Context context) {
        this.InquiryList = InquiryList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list gives a count of 0.
        return InquiryList.isEmpty() ? 0 : InquiryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object; getItemId uses the position as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new InquiryHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_institution_xiangqing, null);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Holds the views for one row and is attached to the row as its tag.
     */
    public class InquiryHolder {
        private ImageView inquiry_chakanren_logo;
        private TextView inquiry_chakanren_name;
        private TextView inquiry_chakanren_conpany_name;
        private TextView inquiry_chakanren_phone;
    }
}
