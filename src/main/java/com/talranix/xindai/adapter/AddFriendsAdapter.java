/*
 * Binds a list of friend entries to ListView rows that show a nickname and a round avatar. Glide
 * loads the avatar from AppConstants.IMAGE_URL plus the entry's image path, and rows are reused
 * through a holder stored in the view tag.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.AddFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class AddFriendsAdapter extends BaseAdapter {
    private List<AddFriendsBean.AddFriendsDataBean> mList;

    public AddFriendsAdapter(List<AddFriendsBean.AddFriendsDataBean> mList) {
        this.mList=mList;
    }

    public void setData(List<AddFriendsBean.AddFriendsDataBean> list){
        // Only swaps the list. The caller must call notifyDataSetChanged for the ListView to
        // redraw.
        this.mList=list;
    }

    @Override
    public int getCount() {
        // mList must be non-null. An empty list gives 0.
        return mList.isEmpty()?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyJoinAdapterGolder mygolde;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView==null){

            mygolde=new MyJoinAdapterGolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_addfriend,null);

            mygolde.myjoin_avatar= (CircleImageView) convertView.findViewById(R.id.addfriends_avatar);
            mygolde.myjoin_name= (TextView) convertView.findViewById(R.id.addfriends_name);
            mygolde.addfriends_divider2= convertView.findViewById(R.id.addfriends_divider2);
            mygolde.addfriends_divider= convertView.findViewById(R.id.addfriends_divider);
            convertView.setTag(mygolde);
        }else {
            mygolde= (MyJoinAdapterGolder) convertView.getTag();
        }

        mygolde.myjoin_name.setText(mList.get(position).getNick());

        String avatar = mList.get(position).getImgSrc();
        // The application context is used for loading. default_img is shown while loading and when
        // loading fails, and dontAnimate makes the image appear without a fade.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + avatar)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(mygolde.myjoin_avatar);

        // The divider under the last row is hidden. Visibility is set on every bind because
        // recycled rows keep their old state.
        if (position==mList.size()-1){
            mygolde.addfriends_divider.setVisibility(View.GONE);
        }else {
            mygolde.addfriends_divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class MyJoinAdapterGolder{
        private CircleImageView myjoin_avatar;
        private TextView myjoin_name;
        private View addfriends_divider2,addfriends_divider;
    }
}
