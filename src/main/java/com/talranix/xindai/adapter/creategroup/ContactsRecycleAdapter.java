/*
 * Binds a list of image path strings to a RecyclerView, one circular avatar per entry. Each bind
 * appends the entry to AppConstants.IMAGE_URL and loads it with Glide, and getItemCount follows
 * the size of whatever list setData last installed.
 */
package com.talranix.xindai.adapter.creategroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class ContactsRecycleAdapter extends RecyclerView.Adapter<ContactsRecycleAdapter.VHolder> {
    List<String> mAll_Data;
    private CreateGroupChatActivity mContext;

    public ContactsRecycleAdapter(List<String> mAll_Data, CreateGroupChatActivity context) {
        this.mAll_Data = mAll_Data;
        this.mContext = context;
    }
    /**
     * Swaps the list reference that getItemCount and onBindViewHolder read; no change notification
     * is sent from here.
     */
    public void setData(List<String> data){
        this.mAll_Data=data;
    }
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = View.inflate(parent.getContext(), R.layout.adapter_contacts_recycle, null);
        return new VHolder(itemview);
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {

        // The same default drawable is shown while loading and on failure, and dontAnimate skips
        // the crossfade, so a recycled holder shows the default image rather than its previous
        // avatar until the new one arrives.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + mAll_Data.get(position))
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mAll_Data.size();
    }


    class VHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;

        public VHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.contacts_img);
        }
    }
}
