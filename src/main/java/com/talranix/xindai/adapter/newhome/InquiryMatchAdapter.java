/*
 * Lists matched institutions. Each row shows a selection circle, a logo, a rate or "面议", a short
 * name, a line of loan statistics and a loan-days text. Selection lives on each bean's isSelect
 * flag, so it survives row recycling. Tapping the circle area flips that flag, redraws the circle
 * at once and reports the change through OnItemClickListener with a type code. Tapping the row
 * body reports type 3. The sum field moves up or down by one with each select or deselect tap.
 */
package com.talranix.xindai.adapter.newhome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.InquiryMatchBean;

import java.text.NumberFormat;
import java.util.List;

/**
 * 匹配机构的listview
 */
public class InquiryMatchAdapter extends BaseAdapter {

    private List<InquiryMatchBean.Object.MatchList> MatchList;

    private Context context;

    /**
     * type is 1 when a row is deselected, 2 when it is selected and 3 when the row body is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }

    /**
     * Both click handlers call this listener without a null check, so it has to be set before the
     * user can tap a row.
     */
    private OnItemClickListener onItemClickListener;

    public InquiryMatchAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(InquiryMatchAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InquiryMatchAdapter(List<InquiryMatchBean.Object.MatchList> mMatchList, Context context) {
        this.MatchList = mMatchList;
        this.context = context;
    }

    /**
     * Only replaces the list reference; the caller must refresh the list view for the new rows to
     * show.
     */
    public void setData(List<InquiryMatchBean.Object.MatchList> mMatchList) {
        this.MatchList = mMatchList;
    }

    /**
     * Net count of select taps minus deselect taps since the adapter was created; beans that
     * arrive already selected are not counted.
     */
    private int sum = 0;
    @Override
    public int getCount() {
        return MatchList.isEmpty() ? 0 : MatchList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        InquiryHolder holder = null;
        final InquiryMatchBean.Object.MatchList match = this.MatchList.get(position);
        if (convertView == null) {
            holder = new InquiryHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_inquiry_match, null);
            holder.adapter_inquir_match_quanxuan_img = (ImageView) convertView.findViewById(R.id.adapter_inquir_match_quanxuan_img); //全选图片

            holder.adapter_inquir_match_quanxuan_tv = (TextView) convertView.findViewById(R.id.adapter_inquir_match_quanxuan_tv); //全选图片描述
            holder.adapter_inquiry_chakanren_logo = (ImageView) convertView.findViewById(R.id.adapter_inquiry_chakanren_logo);  //小头像
            holder.adapter_inquiry_chakanren_conpany_name = (TextView) convertView.findViewById(R.id.adapter_inquiry_chakanren_conpany_name); // 店铺名
            holder.adapter_inquiry_chakanren_name = (TextView) convertView.findViewById(R.id.adapter_inquiry_chakanren_name);// 人名
            holder.adapter_inquir_match_quanxuan_ll = (LinearLayout) convertView.findViewById(R.id.adapter_inquir_match_quanxuan_ll); //全选

            holder.adapter_inquiry_chakanren_Rl = (RelativeLayout) convertView.findViewById(R.id.adapter_inquiry_chakanren_Rl);                        //点击条目

            holder.adapter_inquiry_name = (TextView) convertView.findViewById(R.id.adapter_inquiry_name);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }

        // The circle is redrawn from the bean on every bind, so a reused view never shows the
        // previous row's selection.
        if (match.isSelect()) {
            holder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_red_circle);
        } else {
            holder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_gray_circle);
        }
        Glide.with(BaseApplication.getInstance()).load(AppConstants.ENV_URL + match.getImgSrc())
                .placeholder(R.drawable.talranix_placeholder_small).dontAnimate().
                error(R.drawable.talranix_placeholder_small).into(holder.adapter_inquiry_chakanren_logo);
        // Formats with the default locale and at most two fraction digits, for example 3.456
        // becomes "3.46" and then "3.46%".
        final NumberFormat numberFormat1 = NumberFormat.getNumberInstance();
        numberFormat1.setMaximumFractionDigits(2);
        // A zero rate is detected from its string form, "0.0" for a floating value or "0" for an
        // integer, and is shown as "面议" instead of a percentage.
        if (String.valueOf(match.getLowerRate()).equals("0.0") || String.valueOf(match.getLowerRate()).equals("0")) {
            holder.adapter_inquir_match_quanxuan_tv.setText("面议");
        } else {
            holder.adapter_inquir_match_quanxuan_tv.setText(numberFormat1.format(match.getLowerRate()) + "%");
        }

        holder.adapter_inquiry_chakanren_conpany_name.setText(match.getShortName());
        // Builds one line from the stat period, loan count, total loan amount and number of
        // accepted inquiries.
        holder.adapter_inquiry_name.setText("近" + match.getStat_days() + "天 已放" + match.getLoanCounts() + "笔 " + match.getLoanAmountTotal() + "万 接受" + match.getPsmCounts() + "次询单");
        holder.adapter_inquiry_chakanren_name.setText(match.getLoanDate() + "天放款");

        // The holder is copied to a final local so the anonymous click listener below can use it.
        final InquiryHolder quanxuan = holder;
        // A new listener is set on every bind, capturing this row's position and bean, so a
        // recycled view drops the handler of the row it showed before.
        holder.adapter_inquir_match_quanxuan_ll.setOnClickListener(new View.OnClickListener() {     //点击全选联动
            @Override
            public void onClick(View v) {
                // Updates the circle image directly instead of rebinding the list, then changes
                // the bean flag, so later binds draw the same state.
                if (match.isSelect()) {
                    quanxuan.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_gray_circle);
                    match.setSelect(false);
                    onItemClickListener.onItemClick(position, 1);
                    sum--;
                } else {
                    quanxuan.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_red_circle);
                    match.setSelect(true);
                    onItemClickListener.onItemClick(position, 2);
                    sum ++;
                }
            }
        });
        holder.adapter_inquiry_chakanren_Rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row body reports type 3 and does not change the selection.
                onItemClickListener.onItemClick(position, 3);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views, including the two click targets that get their listeners on each
     * bind.
     */
    public class InquiryHolder { //定义view对象，主要用来缓存
        private ImageView adapter_inquir_match_quanxuan_img;//全选
        private TextView adapter_inquir_match_quanxuan_tv; //全选分数
        private ImageView adapter_inquiry_chakanren_logo;  //小头像
        private TextView adapter_inquiry_chakanren_conpany_name;  //店铺名字
        private TextView adapter_inquiry_chakanren_name;  //人名
        private LinearLayout adapter_inquir_match_quanxuan_ll;   //点击全选
        private RelativeLayout adapter_inquiry_chakanren_Rl;
        private TextView adapter_inquiry_name;



    }
}
