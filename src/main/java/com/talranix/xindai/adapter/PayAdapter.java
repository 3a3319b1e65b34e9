/*
 * Lists purchase plans on WXPayEntryActivity, each row showing the number of days, the price with
 * a trailing .0 or .00 removed, and the promotion text in one of two views. A row whose plan is
 * checked by default shows the check mark and, while binding, hands its clubGoodId to the
 * activity, so the activity learns the default plan as a side effect of getView. ondestory drops
 * the activity reference that inflation and this hand-off both use.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.PayBean;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    private List<PayBean.PayBeanList> mList;
    /**
     * Used as the inflation context and as the receiver of the default plan id, so it must stay
     * set while rows are being bound.
     */
    private WXPayEntryActivity mContext;
    public PayAdapter(WXPayEntryActivity mContext, List<PayBean.PayBeanList> mList) {
       this.mContext =mContext;
        this.mList = mList;
    }

    public void setData(List<PayBean.PayBeanList> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayAdapterHolder holder;
        View view;
        if (convertView == null){
            holder = new PayAdapterHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_pay_item, null);
            holder.pay_activity_day = (TextView) view.findViewById(R.id.pay_activity_day);
            holder.pay_activity_money = (TextView) view.findViewById(R.id.pay_activity_money);
            holder.pay_activity_desc = (TextView) view.findViewById(R.id.pay_activity_desc);
            holder.pay_activity_desc2 = (TextView) view.findViewById(R.id.pay_activity_desc2);
            holder.pay_check_img = (ImageView) view.findViewById(R.id.pay_check_img);
            holder.pay_activity_day_space = view.findViewById(R.id.pay_activity_day_space);
            view.setTag(holder);
        }else{
            holder = (PayAdapterHolder) convertView.getTag();
            view = convertView;
        }
        // setClubGoodId runs every time a default row is bound, including on scroll; if several
        // rows have defaultChecked 1, the one bound last sets the id.
        if (mList.get(position).getDefaultChecked() == 1){
            holder.pay_check_img.setVisibility(View.VISIBLE);
            mContext.setClubGoodId(mList.get(position).getClubGoodId());
        }else{
            holder.pay_check_img.setVisibility(View.GONE);
        }
        // The day count is shown with the Chinese word for day appended.
        holder.pay_activity_day.setText(mList.get(position).getClubGoodDays() + "天");
        // Trailing zero decimals are cut from the price text: "30.0" and "30.00" both become "30",
        // while "29.9" stays as it is.
        String discounts = String.valueOf(mList.get(position).getClubGoodDiscounts());
        if (discounts != null && !discounts.equals("")){
            if (discounts.endsWith(".0")){
                discounts = discounts.replace(".0","");
            }else if(discounts.endsWith(".00")){
                discounts = discounts.replace(".00","");
            }
        }

        holder.pay_activity_money.setText("" + discounts);

        // showType 0 uses the first description view and any other value the second, and the
        // unused one is hidden so a recycled row never shows both.
        if (mList.get(position).getShowType() == 0) {
            holder.pay_activity_desc.setVisibility(View.VISIBLE);
            holder.pay_activity_desc2.setVisibility(View.GONE);
            holder.pay_activity_desc.setText(mList.get(position).getPromotion());
        } else {
            holder.pay_activity_desc2.setVisibility(View.VISIBLE);
            holder.pay_activity_desc.setVisibility(View.GONE);
            holder.pay_activity_desc2.setText(mList.get(position).getPromotion());
        }
        // The spacer under the day text is hidden only on the last plan, so the final row has no
        // trailing gap.
        if (position == (mList.size() -1)) {
            holder.pay_activity_day_space.setVisibility(View.GONE);
        } else {
            holder.pay_activity_day_space.setVisibility(View.VISIBLE);
        }
        return view;
    }
    /**
     * Clears the activity reference; since getView inflates with mContext and calls setClubGoodId
     * on it, rows must no longer be bound after this.
     */
    public void ondestory(){
        if (mContext != null){
            mContext = null;
        }
    }
    public class PayAdapterHolder{
        private TextView pay_activity_day;
        private TextView pay_activity_money;
        private TextView pay_activity_desc;
        private TextView pay_activity_desc2;
        private ImageView pay_check_img;
        private View pay_activity_day_space;
    }
}
