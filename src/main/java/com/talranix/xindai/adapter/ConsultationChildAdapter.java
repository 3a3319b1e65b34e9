/*
 * Draws grid cells for clubs. Each cell has a rounded square cover, the club name, its tagline,
 * the member count against the upper limit, and an optional address, business line and
 * certification badge. The type picks the fallback drawable and corner radius: "部落" uses buluo
 * with radius 6, and any other value uses zixun with radius 5. The cover size is computed from the
 * screen width when a cell is inflated, so two cells fill a row. ConsultationGroupAdapter uses it
 * as the adapter of its inner grid.
 */
package com.talranix.xindai.adapter;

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
import com.talranix.xindai.bean.ConsultationGroupBean.ConsultationGroupBeanList;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class
ConsultationChildAdapter extends BaseAdapter {
    /**
     * Compared with equals on every bind, so it must be non-null.
     */
    private String type;
    private List<ConsultationGroupBeanList> list;


    public ConsultationChildAdapter(List<ConsultationGroupBeanList> list, String type) {
        this.type = type;
        this.list = list;
    }

    /**
     * Swaps the reference without notifying; the grid sees it after setAdapter or a redraw.
     */
    public void setData(List<ConsultationGroupBeanList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; both branches of the ternary end up as the size.
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            // Sizing and view lookup happen only for new cells; recycled cells keep the size
            // already set.
            convertView = View.inflate(parent.getContext(), R.layout.fragment_zixun_gridview, null);
            holder.fragment_zixun_Layout = convertView.findViewById(R.id.fragment_zixun_Layout);
            holder.groupImg =  convertView.findViewById(R.id.fragment_group_image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.groupImg.getLayoutParams();

            // Width is (screen width − space_size_33 in pixels) / 2, truncated. For example, 1080
            // px and a 99 px margin give 490 px, and the height is set equal to give a square.
            params.width = (int) ((BaseApplication.getScreenWidth() - BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_33))/2);
            params.height = params.width;
            holder.groupImg.setLayoutParams(params);
            holder.groupName =  convertView.findViewById(R.id.fragment_group_name);
            holder.groupContent = convertView.findViewById(R.id.fragment_group_content);
            holder.groupNumber = convertView.findViewById(R.id.fragment_group_number);
            holder.fragment_group_online = convertView.findViewById(R.id.fragment_group_online);
            holder.fragment_group_renzheng = convertView.findViewById(R.id.fragment_group_renzheng);
            holder.fragment_group_area = convertView.findViewById(R.id.fragment_group_area);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        ConsultationGroupBeanList bean = list.get(position);


        // A non-null picture is loaded with Glide. Otherwise Glide.clear cancels any load still
        // pending on this reused view, so a late image from a previous club cannot replace the
        // fallback drawable.
        if (bean.getClubResponsiblePic() != null) {
            String url = AppConstants.IMAGE_URL + bean.getClubResponsiblePic();
            if (type.equals("部落")){

                // The rounded-corner transform uses radius 6 and margin 5 on all corners for "部落";
                // the other branch uses radius 5.
                Glide.with(BaseApplication.getInstance())
                        .load(url)
                        .placeholder(R.drawable.buluo)
                        .dontAnimate()
                        .error(R.drawable.buluo)
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 6, 5, RoundedCornersTransformation.CornerType.ALL))
                        .into(holder.groupImg);
            }else{
                Glide.with(BaseApplication.getInstance())
                        .load(url)
                        .placeholder(R.drawable.zixun)
                        .dontAnimate()
                        .error(R.drawable.zixun)
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 5, 5, RoundedCornersTransformation.CornerType.ALL))
                        .into(holder.groupImg);
            }
        } else {
            Glide.clear(holder.groupImg);
            holder.groupImg.setImageResource(type.equals("部落") ? R.drawable.buluo : R.drawable.zixun);
        }
        holder.groupName.setText(bean.getClubName());
        holder.groupContent.setText(bean.getTagline());
        // Example: 12 members with a limit of 50 shows "12/50人".
        holder.groupNumber.setText(bean.getNumbers() + "/" + bean.getClubUpperLimit() + "人");

        // INVISIBLE keeps the field's space so cells stay aligned, while the certification badge
        // below uses GONE and gives its space up.
        if (bean.getBusinessAddress()==null||bean.getBusinessAddress().equals("")){

            holder.fragment_group_area.setVisibility(View.INVISIBLE);
        }else{
            holder.fragment_group_area.setVisibility(View.VISIBLE);
            holder.fragment_group_area.setText(bean.getBusinessAddress());
        }
        if (bean.getBusinessLine()==null||bean.getBusinessLine().equals("")){
             holder.fragment_group_online.setVisibility(View.INVISIBLE);
        }else{
            holder.fragment_group_online.setVisibility(View.VISIBLE);
            holder.fragment_group_online.setText(bean.getBusinessLine());
        }

        if (bean.getCertMark() == null || bean.getCertMark().equals("")){
             holder.fragment_group_renzheng.setVisibility(View.GONE);
        }else{
            // The badge URL is IMAGE_URL plus certMark, with zixun as placeholder whatever the
            // type.
            String url = AppConstants.IMAGE_URL + bean.getCertMark();
            holder.fragment_group_renzheng.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getInstance())
                    .load(url)
                    .placeholder(R.drawable.zixun)
                    .dontAnimate()
                    .error(R.drawable.zixun)
                    .into(holder.fragment_group_renzheng);
        }
        return convertView;
    }

    public class ChildHolder {
        private LinearLayout fragment_zixun_Layout;
        private ImageView groupImg;
        private TextView groupName;
        private TextView groupContent;
        private TextView groupNumber;
        private TextView fragment_group_area;
        private TextView fragment_group_online;
        private ImageView fragment_group_renzheng;
    }
}
