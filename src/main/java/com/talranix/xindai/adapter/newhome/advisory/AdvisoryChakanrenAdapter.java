/*
 * Feeds a list of feedback entries to an AdapterView, and each row shows an avatar loaded with
 * Glide, a name, a status label and the feedback text. getView reuses rows through an
 * InquiryHolder kept in the view tag and then rebinds every field for the given position. The
 * feedback box's height is worked out again on each bind from the text length. The list is held by
 * reference and replaced through setData, which does not notify, so the caller must refresh the
 * view afterwards.
 */
package com.talranix.xindai.adapter.newhome.advisory;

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
import com.talranix.xindai.bean.newhome.advisory.AdvisoryFeedbackBean;

import java.util.List;

public class AdvisoryChakanrenAdapter extends BaseAdapter {

    private List<AdvisoryFeedbackBean.Object.FeedbackList> inquiryList;
    private Context context;

    public AdvisoryChakanrenAdapter(List<AdvisoryFeedbackBean.Object.FeedbackList> inquiryList, Context context) {
        this.inquiryList = inquiryList;
        this.context = context;
    }

    public void setData(List<AdvisoryFeedbackBean.Object.FeedbackList> inquiryList) {
        this.inquiryList = inquiryList;
    }
    @Override
    public int getCount() {
        return inquiryList.isEmpty()?0:inquiryList.size();
    }

    /**
     * Always returns null, so anything that asks the AdapterView for an item gets nothing and has
     * to index its own list.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final AdvisoryFeedbackBean.Object.FeedbackList data = inquiryList.get(position);
        InquiryHolder holder;
        // Child views are inflated and looked up only when no recycled view is passed; a recycled
        // view brings its holder back through its tag.
        if (view == null) {
            holder = new InquiryHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_advisory_chakanren, null);
            holder.inquiry_chakanren_logo = (ImageView) view.findViewById(R.id.inquiry_chakanren_logo);
            holder.inquiry_chakanren_name = (TextView) view.findViewById(R.id.inquiry_chakanren_name);
            holder.inquiry_chakanren_byphone = (ImageView) view.findViewById(R.id.inquiry_chakanren_byphone);
            holder.inquiry_chakanren_status = (TextView) view.findViewById(R.id.inquiry_chakanren_status);
            holder.inquiry_chakanren_feedback = (TextView) view.findViewById(R.id.inquiry_chakanren_feedback);
            view.setTag(holder);
        } else {
            holder = (InquiryHolder) view.getTag();
        }

        // The avatar URL is ENV_URL plus the entry's image path, and the small placeholder shows
        // while it loads and when it fails.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.ENV_URL + data.getImg_src())
                .placeholder(R.drawable.talranix_placeholder_small)
                .dontAnimate()
                .error(R.drawable.talranix_placeholder_small)
                .into(holder.inquiry_chakanren_logo);
        holder.inquiry_chakanren_name.setText(data.getName());
        // Only 0, 10, 20 and 30 set a label; any other status leaves the text that the recycled
        // row showed last.
        if (data.getStatus() == 0) {
            holder.inquiry_chakanren_status.setText("状态:无");
        } else if (data.getStatus() == 10) {
            holder.inquiry_chakanren_status.setText("状态:已查看");
        }else if (data.getStatus() == 20) {
            holder.inquiry_chakanren_status.setText("状态:已反馈");
        }else if (data.getStatus() == 30) {
            holder.inquiry_chakanren_status.setText("状态:电话联系");
        }

        // Width becomes the full screen width, and height grows by 48 px for every 20 characters:
        // 45 characters give 45/20 = 2 and a height of 48*3 = 144 px. Null or empty feedback keeps
        // one 48 px line. These are raw pixels, not dp.
        ViewGroup.LayoutParams params = holder.inquiry_chakanren_feedback.getLayoutParams();
        params.width = BaseApplication.getScreenWidth();
        if (data.getFeedback_content() == null || data.getFeedback_content().equals("")){
            params.height = 48;
        }else {
            int i = data.getFeedback_content().length()/20;
            Log.e("TXVodPlayer", "getView: ad" + i );
            params.height = 48*(i+1);
        }


        holder.inquiry_chakanren_feedback.setLayoutParams(params);

        // Null or empty feedback shows 无 in place of the text.
        if (data.getFeedback_content() == null || data.getFeedback_content().equals("")){
            holder.inquiry_chakanren_feedback.setText("无");
        }else {
            holder.inquiry_chakanren_feedback.setText(data.getFeedback_content());
        }

        return view;
    }

    /**
     * Holds a row's child views so findViewById runs only once for each inflated row.
     */
    public  class InquiryHolder {
        private ImageView inquiry_chakanren_logo;
        private TextView inquiry_chakanren_name;
        private ImageView inquiry_chakanren_byphone;

        private TextView inquiry_chakanren_status;

        private TextView inquiry_chakanren_feedback;


    }

}
