/*
 * Lists group members in adapter_alluser_ingroup rows, each with a name and an avatar. The type
 * "setting" caps the list at 15 rows, while any other type shows every entry. An imgSrc of
 * "yaoqing" or "shanchu" draws a local drawable (yaoqing or jian) instead of loading a remote
 * avatar, so the list can mix action entries with members. setData swaps the list without a
 * redraw, so the caller must notify afterwards.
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
import com.talranix.xindai.bean.AllUserInGroupBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class AllUserInGroupAdapter extends BaseAdapter {
    private List<AllUserInGroupBean.UserInGroupBean> data ;
    /**
     * Read with equals in getCount, so it must be non-null; the constructor overwrites this
     * default.
     */
    private String type = "";

    public AllUserInGroupAdapter(List<AllUserInGroupBean.UserInGroupBean> data, String type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Replaces only the reference; no redraw is triggered here.
     */
    public void setData(List<AllUserInGroupBean.UserInGroupBean> data){
        this.data = data;
    }


    @Override
    public int getCount() {
        // Example: with 20 entries, "setting" gives 15 rows and any other type gives 20; with 8
        // entries, both give 8. The list itself must be non-null.
        if(type.equals("setting")){
            if (!data.isEmpty()){

                if (data.size()>15){
                    return 15;
                }

               return  data.size();
            }

            return 0;

        }else{
            if (!data.isEmpty()){
                return  data.size();
            } else{
                return 0;
            }
        }

    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupHolder groupHolder = null;

        if (convertView==null){
            groupHolder = new GroupHolder();
            // The row is inflated with the parent's context and held through GroupHolder in the
            // view's tag for reuse.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_alluser_ingroup,null);
            groupHolder.user_ingroup_name = (TextView) convertView.findViewById(R.id.user_ingroup_name);
            groupHolder.user_ingroup_img = convertView.findViewById(R.id.user_ingroup_img);
             convertView.setTag(groupHolder);
        }else{
             groupHolder = (GroupHolder) convertView.getTag();
        }

         // The name is set on every bind so that recycled rows never keep stale text.
         groupHolder.user_ingroup_name.setText(data.get(position).getAdvisorName());
         String img = data.get(position).getImgSrc();

        // getImgSrc is compared with equals, so every entry needs a non-null image source.
        if (img.equals("yaoqing")){
             groupHolder.user_ingroup_img.setImageResource(R.drawable.yaoqing);
        }else if (img.equals("shanchu")){
            groupHolder.user_ingroup_img.setImageResource(R.drawable.jian);
        }else{
            // The remote avatar is IMAGE_URL plus img, with default_img while loading and on
            // error.
            Glide.with(BaseApplication.getInstance())
                    .load(AppConstants.IMAGE_URL+ img)
                    .placeholder(R.drawable.default_img)
                    .dontAnimate()
                    .error(R.drawable.default_img)
                    .into(groupHolder.user_ingroup_img);
        }
        return convertView;
    }



    public class GroupHolder {
        private TextView user_ingroup_name;
        private CircleImageView user_ingroup_img;
    }
}
