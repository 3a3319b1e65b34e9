/*
 * Backs a grid with one cell per address in list and loads each image with Glide.
 */
package com.talranix.xindai.adapter.newhome.advisory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.R;

import java.util.List;

/**
 * 详情页的图片九宫格：每格显示一张图片，list 中是完整的图片地址（图片域名 + "/" + 文件名）。
 * 只读，点击由页面的 OnItemClickListener 处理。
 */
public class AdvisoryDetailphoneAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as given, not copied, so the caller's later changes show after the grid is notified.
     */
    private List<String> list;

    public AdvisoryDetailphoneAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Cells are recycled and only the image load is redone; Glide replaces any pending load
        // into a reused ImageView.
        if (convertView == null) {
            // Inflated against parent without attaching, so the layout's own size parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_advisory_detail_phone, parent, false);
        }
        Glide.with(context).load(list.get(position))
                .placeholder(R.drawable.talranix_placeholder_small).dontAnimate()
                .error(R.drawable.talranix_placeholder_small)
                .into((ImageView) convertView.findViewById(R.id.adapter_advisory_detail_phone_img));
        return convertView;
    }
}
