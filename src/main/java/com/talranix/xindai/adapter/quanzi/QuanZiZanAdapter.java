/*
 * Binds praise records to rows showing the praiser's avatar, name, company and time, together with
 * the circle's title, content and first picture. Avatars use the AppConstants.IMAGE_URL prefix,
 * and circle pictures use the picUrl passed to the constructor. Tapping the avatar area opens
 * UserInfoActivity for that praiser. setData only replaces the list, so the caller has to ask the
 * adapter to refresh.
 */
package com.talranix.xindai.adapter.quanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.bean.quanzi.QuanZiZanBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能：我的赞数记录Adapter
 */
public class QuanZiZanAdapter extends BaseAdapter {
    private List<QuanZiZanBean.QuanZiData> list;
    /**
     * The empty default is always overwritten by the constructor argument.
     */
    private String picUrl = "";
    /**
     * Used only to start UserInfoActivity from the avatar click.
     */
    private Context mContext;

    public QuanZiZanAdapter(String picUrl, List<QuanZiZanBean.QuanZiData> list, Context mContext) {
        this.list = list;
        this.picUrl = picUrl;
        this.mContext = mContext;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows change only after the caller refreshes
     * the adapter.
     */
    public void setData(List<QuanZiZanBean.QuanZiData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The isEmpty branch returns the same 0 as size() would, so the list must be non-null.
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_quanzi_zan, null);
            viewHolder.adapter_quanzi_zan_headerLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_quanzi_zan_headerLayout);
            viewHolder.adapter_quanzi_zan_header = (CircleImageView) convertView.findViewById(R.id.adapter_quanzi_zan_header);
            viewHolder.adapter_quanzi_zan_mingcheng = (TextView) convertView.findViewById(R.id.adapter_quanzi_zan_mingcheng);
            viewHolder.adapter_quanzi_zan_gongsimingcheng = (TextView) convertView.findViewById(R.id.adapter_quanzi_zan_gongsimingcheng);
            viewHolder.adapter_quanzi_zan_shijian = (TextView) convertView.findViewById(R.id.adapter_quanzi_zan_shijian);

            viewHolder.adapter_quanzi_zan_clud_img = (ImageView) convertView.findViewById(R.id.adapter_quanzi_zan_clud_img);
            viewHolder.adapter_quanzi_zan_clud_title = (TextView) convertView.findViewById(R.id.adapter_quanzi_zan_clud_title);
            viewHolder.adapter_quanzi_zan_clud_content = (TextView) convertView.findViewById(R.id.adapter_quanzi_zan_clud_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The record is read once for binding, while the click handler below reads
        // list.get(position) again when it is tapped.
        QuanZiZanBean.QuanZiData zanbean = list.get(position);
        // Only null is treated as missing. An empty path is still loaded as the bare IMAGE_URL
        // prefix and falls back to the rectangle drawable on error.
        if (zanbean.getImgSrc() != null) {
            String header_url = AppConstants.IMAGE_URL + zanbean.getImgSrc();
            Glide.with(BaseApplication.getInstance()).load(header_url).placeholder(R.drawable.default_img_rectangle).dontAnimate().error(R.drawable.default_img_rectangle).into(viewHolder.adapter_quanzi_zan_header);
        } else {
            // Clearing first cancels any Glide request still targeting this recycled view, so that
            // an earlier avatar cannot replace the default drawable set on the next line.
            Glide.clear(viewHolder.adapter_quanzi_zan_header);
            viewHolder.adapter_quanzi_zan_header.setImageResource(R.drawable.default_img_rectangle);
        }

        // These texts are set unconditionally, so an empty company leaves a blank but visible
        // line, unlike the comment list, which hides it.
        viewHolder.adapter_quanzi_zan_mingcheng.setText(zanbean.getPraiseName());
        viewHolder.adapter_quanzi_zan_gongsimingcheng.setText(zanbean.getCompany());
        viewHolder.adapter_quanzi_zan_shijian.setText(zanbean.getPraiseTime());
        viewHolder.adapter_quanzi_zan_clud_title.setText(zanbean.getCircleName());
        viewHolder.adapter_quanzi_zan_clud_content.setText(zanbean.getCircleContent());
        // The picture view is shown only for non-null, non-empty text; otherwise it is set to GONE
        // so a recycled row loses the previous row's picture.
        if (zanbean.getCirclePicture() != null && !zanbean.getCirclePicture().equals("")) {
            viewHolder.adapter_quanzi_zan_clud_img.setVisibility(View.VISIBLE);
            String imgSrc = zanbean.getCirclePicture();
            String imgS_actual = imgSrc;
            // 多张图片以逗号分隔，只显示第一张
            if (imgSrc.contains(",")) {
                // For example, "a.jpg,b.jpg" splits into "a.jpg" and "b.jpg", and the URL becomes
                // picUrl + "a.jpg". A leading comma, as in ",b.jpg", makes the first part empty,
                // so only picUrl is loaded.
                String[] split = imgSrc.split(",");
                imgS_actual = split[0];
            }
            String pictureUrl = picUrl + imgS_actual;
            // The rounded corners use radius 6 and margin 5 on all corners, as taken by the
            // transformation's constructor. The rectangle drawable covers both loading and
            // failure.
            Glide.with(BaseApplication.getInstance()).load(pictureUrl).placeholder(R.drawable.default_img_rectangle).dontAnimate().error(R.drawable.default_img_rectangle).bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 6, 5, RoundedCornersTransformation.CornerType.ALL)).into(viewHolder.adapter_quanzi_zan_clud_img);
        } else {
            viewHolder.adapter_quanzi_zan_clud_img.setVisibility(View.GONE);

        }
        // The listener is rebuilt on every bind so that a recycled row opens the praiser at its
        // current position, with an empty groupId, the praise identifier as clickId, and the
        // praiser's name.
        viewHolder.adapter_quanzi_zan_headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                Bundle bb = new Bundle();
                bb.putString("groupId", "");
                bb.putString("clickId", list.get(position).getPraiseIdentifier());
                bb.putString("name", list.get(position).getPraiseName());
                intent.putExtras(bb);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the view lookups for one row view; getView stores it as the view's tag on first
     * inflation.
     */
    public class ViewHolder {
        private RelativeLayout adapter_quanzi_zan_headerLayout;
        private CircleImageView adapter_quanzi_zan_header;//头像
        private TextView adapter_quanzi_zan_mingcheng;
        private TextView adapter_quanzi_zan_gongsimingcheng;
        private TextView adapter_quanzi_zan_shijian;
        private TextView adapter_quanzi_zan_clud_title;
        private TextView adapter_quanzi_zan_clud_content;
        private ImageView adapter_quanzi_zan_clud_img;

    }
}
