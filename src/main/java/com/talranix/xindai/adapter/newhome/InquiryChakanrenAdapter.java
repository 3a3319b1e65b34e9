/*
 * Binds each ChankanrenList entry to a row that shows a logo, a short name, a contact name, a
 * status label and a feedback text. The logo is loaded by Glide from AppConstants.ENV_URL joined
 * with the entry's image path. The status label is chosen from the numeric status code. The
 * feedback TextView is resized on every bind from the length of its text. Views are cached in an
 * InquiryHolder stored as the row's tag. setData only swaps the list reference, so the caller must
 * ask the list to refresh afterwards.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.InquiryBean;

import java.util.List;

/**
 * 显示view下面的listview
 */
public class InquiryChakanrenAdapter extends BaseAdapter {

    private List<InquiryBean.Object.ChankanrenList> inquiryList;

    private Context context;

    public InquiryChakanrenAdapter(List<InquiryBean.Object.ChankanrenList> inquiryList, Context context) {
        this.inquiryList = inquiryList;
        this.context = context;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so rows change only after the caller
     * triggers a refresh; the list must not be null, since getCount calls isEmpty on it.
     */
    public void setData(List<InquiryBean.Object.ChankanrenList> inquiryList) {
        this.inquiryList = inquiryList;
    }

    @Override
    public int getCount() {
        return inquiryList.isEmpty() ? 0 : inquiryList.size();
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
        // The entry is read before the view is set up, so a position outside the list fails before
        // any inflation.
        final InquiryBean.Object.ChankanrenList inquiryBean = inquiryList.get(position);
        if (convertView == null) {
            holder = new InquiryHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_inquiry_chakanren, null);
            holder.inquiry_chakanren_logo = (ImageView) convertView.findViewById(R.id.inquiry_chakanren_logo);
            holder.inquiry_chakanren_conpany_name = (TextView) convertView.findViewById(R.id.inquiry_chakanren_conpany_name);
            holder.inquiry_chakanren_name = (TextView) convertView.findViewById(R.id.inquiry_chakanren_name);
            holder.inquiry_chakanren_byphone = (ImageView) convertView.findViewById(R.id.inquiry_chakanren_byphone);
            holder.inquiry_chakanren_status = (TextView) convertView.findViewById(R.id.inquiry_chakanren_status);
            holder.inquiry_chakanren_feedback = (TextView) convertView.findViewById(R.id.inquiry_chakanren_feedback);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }
        // Uses the application context and the same small placeholder for both loading and error;
        // dontAnimate makes a recycled row switch images without a fade.
        Glide.with(BaseApplication.getInstance()).load(AppConstants.ENV_URL + inquiryBean.getImgSrc())
                .placeholder(R.drawable.talranix_placeholder_small).dontAnimate().
                error(R.drawable.talranix_placeholder_small).into(holder.inquiry_chakanren_logo);
        holder.inquiry_chakanren_conpany_name.setText(inquiryBean.getShortName());
        holder.inquiry_chakanren_name.setText(inquiryBean.getContactName());
        // Codes 1, 20 and 30 get their own labels; code 2 and any unlisted code both show "状态：无".
        if (inquiryBean.getStatus() == 2) {
            holder.inquiry_chakanren_status.setText("状态：无");
        } else if (inquiryBean.getStatus() == 1) {
            holder.inquiry_chakanren_status.setText("状态：已接单");
        } else if (inquiryBean.getStatus() == 20) {
            holder.inquiry_chakanren_status.setText("状态：已反馈");
        } else if (inquiryBean.getStatus() == 30) {
            holder.inquiry_chakanren_status.setText("状态：电话联系");
        } else {
            holder.inquiry_chakanren_status.setText("状态：无");
        }
        // The feedback view's params are changed in place and then set back below, so width and
        // height are fixed per row on every bind.
        ViewGroup.LayoutParams params = holder.inquiry_chakanren_feedback.getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        if (inquiryBean.getFeedbackContent() == null || inquiryBean.getFeedbackContent().equals("")) {
            // No feedback counts as one line, giving a height of 48 pixels.
            params.height = 48;
        } else {
            // Integer division estimates the number of extra lines at 20 characters per line; for
            // example, 45 characters gives 2, so the height is (1 + 2) * 48 = 144 pixels, and 19
            // characters gives 48.
            int text_line = inquiryBean.getFeedbackContent().length() / 20;
            Log.e("TXVodPlayer", "getView: ad" + text_line);
            params.height = (1 + text_line)*48;
        }
        holder.inquiry_chakanren_feedback.setLayoutParams(params);
        // Null and empty feedback are both shown as "无", matching the single-line height chosen
        // above.
        if (inquiryBean.getFeedbackContent() == null || inquiryBean.getFeedbackContent().equals("")) {
            holder.inquiry_chakanren_feedback.setText("无");
        } else {
            holder.inquiry_chakanren_feedback.setText(inquiryBean.getFeedbackContent());
        }

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    public class InquiryHolder { //定义view对象，主要用来缓存
        private ImageView inquiry_chakanren_logo;// 小头像  0
        private TextView inquiry_chakanren_conpany_name;  //店铺名字1
        private TextView inquiry_chakanren_name;  //人名 2
        private TextView inquiry_chakanren_phone;  //电话号码 3
        private ImageView inquiry_chakanren_byphone;  // 电话图标 4
        private TextView inquiry_chakanren_status;  //5
        private TextView inquiry_chakanren_feedback;  //6

    }
}
