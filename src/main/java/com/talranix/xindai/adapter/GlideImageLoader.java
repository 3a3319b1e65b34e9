/*
 * Loads each banner page with Glide from whatever path object the banner passes in, using the
 * rectangular default image while loading and when the load fails.
 */
package com.talranix.xindai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 把 setImages 里的地址放进每一页。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.default_img_rectangle)
                .error(R.drawable.default_img_rectangle).dontAnimate().into(imageView);
    }
}
