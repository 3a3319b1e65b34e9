/*
 * Lists match candidates, each with a selection circle, an avatar, a name and several count lines,
 * and reports taps to an OnItemClickListener with a flag. Flag 1 means a selected row was
 * deselected, 2 means a row was selected, and 3 means the row's viewer area was tapped. The
 * selection lives on each data entry through isSelect and setSelect, so it survives row recycling,
 * and getView redraws the circle from it. Rows are reused through an InquiryHolder in the view
 * tag. A listener must be set before the first tap, since both click handlers call it directly.
 */
package com.talranix.xindai.adapter.newhome.advisory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.newhome.advisory.AdvisoryMatchBean;

import java.util.List;

public class AdvisoryMatchAdapter extends BaseAdapter {
    /**
     * Changed by selection taps: getView sets it back to zero on every bind, and each tap then
     * adds or subtracts one.
     */
    private int sum = 0;
    private List<AdvisoryMatchBean.MatchList> MatchList;
    private Context context;

    public AdvisoryMatchAdapter(List<AdvisoryMatchBean.MatchList> data, Context context) {
        this.MatchList = data;
        this.context = context;
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the list itself.
     */
    public void setData(List<AdvisoryMatchBean.MatchList> data) {
        this.MatchList = data;
    }

    @Override
    public int getCount() {
        return MatchList.isEmpty() ? 0 : MatchList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final AdvisoryMatchBean.MatchList data = MatchList.get(position);
        sum = 0;
        InquiryHolder holder;
        if (view == null) {
            holder = new InquiryHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_advisory_match, null);
            holder.adapter_inquir_match_quanxuan_img = (ImageView) view.findViewById(R.id.adapter_inquir_match_quanxuan_img);
            holder.adapter_advisory_match_logo = (ImageView) view.findViewById(R.id.adapter_advisory_match_logo);
            holder.adapter_advisory_match_name = (TextView) view.findViewById(R.id.adapter_advisory_match_name);
            holder.adapter_advisory_match_number = (TextView) view.findViewById(R.id.adapter_advisory_match_number);
            holder.adapter_advisory_match_jine = (TextView) view.findViewById(R.id.adapter_advisory_match_jine);
            holder.adapter_advisory_match_ratio = (TextView) view.findViewById(R.id.adapter_advisory_match_ratio);
            holder.adapter_inquir_match_quanxuan_ll = (RelativeLayout) view.findViewById(R.id.adapter_inquir_match_quanxuan_ll);
            holder.adapter_advisory_chakanren_Rl = (RelativeLayout) view.findViewById(R.id.adapter_advisory_chakanren_Rl);


            view.setTag(holder);
        } else {
            holder = (InquiryHolder) view.getTag();
        }

        // The circle is drawn from the entry's own flag, so a reused row never shows the choice
        // made for another entry.
        if (data.isSelect()) {
            holder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_red_circle);
        } else {
            holder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_gray_circle);
        }
        // The avatar URL is ENV_URL plus the entry's image path, with the small placeholder shown
        // while it loads and when it fails.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.ENV_URL + data.getImgSrc())
                .placeholder(R.drawable.talranix_placeholder_small)
                .dontAnimate()
                .error(R.drawable.talranix_placeholder_small)
                .into(holder.adapter_advisory_match_logo);
        holder.adapter_advisory_match_name.setText(data.getName());

        // Builds text such as 近30天 接受12次咨询 from stat_days and counts.
        holder.adapter_advisory_match_number.setText("近"+data.getStat_days()+"天 接受"+data.getCounts()+"次咨询");
        holder.adapter_advisory_match_jine.setText(data.getNum_total()+"万");
        // Joins four counts into one line, for example 房抵2笔 信用1笔 车抵0笔 垫资3笔.
        holder.adapter_advisory_match_ratio.setText("房抵"+data.getBuilding_count()+"笔 信用"+data.getCredit_count()+"笔 车抵"+
                data.getVehicle_count()+"笔 垫资"+data.getDianzi_count()+"笔");

        // The anonymous listener needs a final reference to the holder. Both listeners are set
        // again on every bind, so they always act on the entry that is shown now.
        final InquiryHolder finalHolder = holder;
        holder.adapter_inquir_match_quanxuan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the entry's flag and the icon at once, with no notifyDataSetChanged, then
                // tells the listener: flag 1 after a deselect, flag 2 after a select.
                if (data.isSelect()) {
                    finalHolder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_gray_circle);
                    data.setSelect(false);
                    onItemClickListener.onItemClick(position, 1);
                    sum--;
                } else {
                    finalHolder.adapter_inquir_match_quanxuan_img.setImageResource(R.drawable.the_red_circle);
                    data.setSelect(true);
                    onItemClickListener.onItemClick(position, 2);
                    sum++;
                }
            }
        });
        holder.adapter_advisory_chakanren_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 3 reports a tap on the viewer area and leaves the selection unchanged.
                onItemClickListener.onItemClick(position, 3);
            }
        });
        return view;
    }

    /**
     * position is the row's index in the list, and flag is 1, 2 or 3, as set in getView.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position,int flag);
    }

    /**
     * Caches the row's child views so findViewById runs once for each inflated row.
     */
    public class InquiryHolder {
        private ImageView adapter_inquir_match_quanxuan_img;
        private ImageView adapter_advisory_match_logo;

        private TextView adapter_advisory_match_name;

        private TextView adapter_advisory_match_number;

        private TextView adapter_advisory_match_jine;

        private TextView adapter_advisory_match_ratio;

        private RelativeLayout adapter_inquir_match_quanxuan_ll;

        private RelativeLayout adapter_advisory_chakanren_Rl;


    }

}
