/*
 * Shows the payment options in a ListView, one row per PayTypeData. Each row gets labels chosen by
 * its pay type and a selected or unselected image. The list is held by reference and can be
 * swapped with setData, which does not refresh the view by itself. getView reuses rows through a
 * holder stored as the view tag, so it sets the selection image and the divider visibility on
 * every bind. Pay types other than 1, 2 and 3 leave both texts as they were.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.PayTypeBean;

import java.util.List;

//***********************所需支付积分list适配器***************************\\
public class CouserBuyAdapter extends BaseAdapter {

    /**
     * Backing list that getCount, getItem and getView index directly; it must not be null, because
     * getCount calls isEmpty on it.
     */
    private List<PayTypeBean.PayTypeData> returnData;

    public CouserBuyAdapter(List<PayTypeBean.PayTypeData> returnData) {
        this.returnData = returnData;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards for the
     * ListView to redraw.
     */
    public void setData(List<PayTypeBean.PayTypeData> returnData) {
        this.returnData = returnData;

    }

    @Override
    public int getCount() {
        return returnData.isEmpty() ? 0 : returnData.size();
    }

    @Override
    public Object getItem(int i) {
        return returnData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and change when the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CouserBuyAdapterHolder couserBuyAdapterHolder;
        // The first bind inflates the row and caches its views in a holder; later binds of a
        // recycled row read the holder back from the tag.
        if (convertView == null) {
            couserBuyAdapterHolder = new CouserBuyAdapterHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_couser_buy_item, null);
            couserBuyAdapterHolder.course_duihuaquan_iamge = (ImageView) convertView.
                    findViewById(R.id.course_duihuaquan_iamge);
            couserBuyAdapterHolder.course_left_Tx = (TextView) convertView.findViewById(R.id.course_left_Tx);
            couserBuyAdapterHolder.course_rigth_Tx = (TextView) convertView.findViewById(R.id.course_rigth_Tx);
            couserBuyAdapterHolder.course_buy_line = convertView.findViewById(R.id.course_buy_line);
            convertView.setTag(couserBuyAdapterHolder);
        } else {
            couserBuyAdapterHolder = (CouserBuyAdapterHolder) convertView.getTag();
        }
        PayTypeBean.PayTypeData returnDataBean = returnData.get(position);

        // Type 1 is points: the left text shows the points needed and the right text the points
        // remaining. For example, needNum 20 and leftNum 150 give "20积分" and "剩余150积分". getPayType
        // must be non-null.
        if (returnDataBean.getPayType().equals("1")) {
            couserBuyAdapterHolder.course_left_Tx.setText(returnDataBean.getNeedNum() + "积分");
            couserBuyAdapterHolder.course_rigth_Tx.setText("剩余" + returnDataBean.getLeftNum() + "积分");
        } else if (returnDataBean.getPayType().equals("2")) {
            couserBuyAdapterHolder.course_left_Tx.setText("课程兑换券");
            couserBuyAdapterHolder.course_rigth_Tx.setText("剩余" + returnDataBean.getLeftNum() + "张");
        } else if (returnDataBean.getPayType().equals("3")) {
            // Type 3 is cash: the amount is prefixed with "￥ ", and the right text is cleared so a
            // recycled row does not keep old text.
            couserBuyAdapterHolder.course_left_Tx.setText("￥ " + returnDataBean.getNeedNum());
            couserBuyAdapterHolder.course_rigth_Tx.setText("");
        }
        // Only the exact string "yes" selects the row; any other value shows the unselected image.
        if (returnDataBean.getIsSelect().equals("yes")) {
            couserBuyAdapterHolder.course_duihuaquan_iamge.setImageResource(R.drawable.course_pay_select);
        } else {
            couserBuyAdapterHolder.course_duihuaquan_iamge.setImageResource(R.drawable.course_pay_unselect);

        }

        // The divider is hidden only under the last row. With 3 options, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == returnData.size()-1){
            couserBuyAdapterHolder.course_buy_line.setVisibility(View.GONE);
        }else {
            couserBuyAdapterHolder.course_buy_line.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    public class CouserBuyAdapterHolder {
        private TextView course_left_Tx;
        private TextView course_rigth_Tx;
        private ImageView course_duihuaquan_iamge;
        private View course_buy_line;
    }
}
