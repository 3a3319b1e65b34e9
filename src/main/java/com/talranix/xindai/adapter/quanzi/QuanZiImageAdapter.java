/*
 * Supplies image cells for a collection of circle pictures. Each entry is a relative path that is
 * prefixed with cricleTop and given a fixed resize query. Every cell layout holds four ImageViews,
 * and which one receives the picture depends on how many paths the list contains. With exactly one
 * path, the bitmap is first loaded only to compare its width and height, and the matching view is
 * then loaded a second time. With several paths, the plain view is used.
 */
package com.talranix.xindai.adapter.quanzi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;

import java.util.List;

/**
 * 功能：全球共享
 */
public class QuanZiImageAdapter extends BaseAdapter {
    private List<String> imagePath;
    /**
     * Prefix placed in front of every relative path in imagePath.
     */
    private String cricleTop;

    public QuanZiImageAdapter(String cricleTop, List<String> imagePath) {
        this.imagePath = imagePath;
        this.cricleTop = cricleTop;
    }

    @Override
    public int getCount() {
        // The isEmpty branch returns the same 0 as size() would, so imagePath must be non-null.
        return imagePath.isEmpty() ? 0 : imagePath.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the asynchronous SimpleTarget callback can reach the row's views.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(),
                    R.layout.apdater_quanzi_image_item, null);
            viewHolder.quanzi_image_item_adapter = (ImageView) convertView
                    .findViewById(R.id.quanzi_image_item_adapter);
            viewHolder.quanzi_image_item_adapter2 = (ImageView) convertView
                    .findViewById(R.id.quanzi_image_item_adapter2);
            viewHolder.quanzi_image_item_adapter3 = (ImageView) convertView
                    .findViewById(R.id.quanzi_image_item_adapter3);

            viewHolder.quanzi_image_item_adapter4 = (ImageView) convertView
                    .findViewById(R.id.quanzi_image_item_adapter4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, prefix P and entry "a.jpg" give P + "a.jpg" + the resize query. The same
        // string is used for measuring and for display.
        String path = cricleTop + imagePath.get(position) + "?x-oss-process=image/resize,p_50";

        // The single-image rule depends on the size of the whole list, not on the position, so in
        // a one-item list every cell follows this path.
        if (imagePath.size() == 1) {
            // 单张图片按宽高比选择横图或竖图控件显示
            Glide.with(BaseApplication.getInstance()).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {

                    // The dimensions are those of the bitmap Glide delivered for this request.
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Only a strictly wider bitmap counts as landscape. For example, 800x600 goes
                    // to adapter2 with the c4 colour placeholder, while 600x800 or 600x600 goes to
                    // adapter3 with default_img.
                    if (width > height) {
                        viewHolder.quanzi_image_item_adapter3.setVisibility(View.GONE);
                        viewHolder.quanzi_image_item_adapter2.setVisibility(View.VISIBLE);
                        viewHolder.quanzi_image_item_adapter4.setVisibility(View.GONE);
                        viewHolder.quanzi_image_item_adapter.setVisibility(View.GONE);
                        Glide.with(BaseApplication.getInstance()).load(path).placeholder(R.color.c4).dontAnimate().error(R.color.c4).into(viewHolder.quanzi_image_item_adapter2);
                    } else {
                        viewHolder.quanzi_image_item_adapter3.setVisibility(View.VISIBLE);
                        viewHolder.quanzi_image_item_adapter2.setVisibility(View.GONE);
                        viewHolder.quanzi_image_item_adapter4.setVisibility(View.GONE);
                        viewHolder.quanzi_image_item_adapter.setVisibility(View.GONE);
                        Glide.with(BaseApplication.getInstance()).load(path).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(viewHolder.quanzi_image_item_adapter3);
                    }

                }
            });
        } else {
            // With several images, the three other controls are hidden and quanzi_image_item_adapter takes
            // the picture with the default_img placeholder.
            viewHolder.quanzi_image_item_adapter3.setVisibility(View.GONE);
            // In this branch the first view is loaded but its visibility is not changed here.
            viewHolder.quanzi_image_item_adapter2.setVisibility(View.GONE);
            viewHolder.quanzi_image_item_adapter4.setVisibility(View.GONE);
            Glide.with(BaseApplication.getInstance()).load(path).placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(viewHolder.quanzi_image_item_adapter);
        }
        return convertView;
    }

    /**
     * Caches the four ImageViews of one cell. The callback relies on it being the same object that
     * getView captured.
     */
    public class ViewHolder {
        private ImageView quanzi_image_item_adapter;
        private ImageView quanzi_image_item_adapter2, quanzi_image_item_adapter3, quanzi_image_item_adapter4;

    }

}
