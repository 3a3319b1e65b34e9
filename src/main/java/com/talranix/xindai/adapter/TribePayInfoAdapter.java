/*
 * Binds a list of image paths to circular image items in a RecyclerView. Each image is loaded from
 * the image base URL plus its path.
 */
package com.talranix.xindai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class TribePayInfoAdapter extends RecyclerView.Adapter<TribePayInfoAdapter.ViewHolder>{

    private List<String>  imagePath;

    public TribePayInfoAdapter(List<String> imagePath){
        this.imagePath=imagePath;
    }
    @Override
    public int getItemCount() {
        // The count is the path list size, and the list must be non-null.
        return imagePath.isEmpty()?0:imagePath.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Each path is appended to the shared base URL. A failed load shows default_img.
        String imgurl=AppConstants.IMAGE_URL+imagePath.get(position);
        Glide.with(BaseApplication.getInstance())
                .load(imgurl)//小图
                .error(R.drawable.default_img)
                .into(viewHolder.tribe_payinfo_img);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.tribe_payinfo_item,null);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are simply the positions.
        return i;
    }

    /**
     * Holds the circular image view, found once when the item view is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView tribe_payinfo_img;


        public  ViewHolder(View bodyView){
            super(bodyView);
            tribe_payinfo_img=bodyView.findViewById(R.id.tribe_payinfo_img);
        }
    }
}
