/*
 * Binds friend entries to search-result rows that show a display name and a Glide-loaded avatar.
 * When type is empty, each row also shows a selected or unselected marker driven by the entry's
 * flag, and any other type hides the marker. The letter header from the shared row layout is
 * hidden once when the row is inflated and never shown again.
 */
package com.talranix.xindai.adapter;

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
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class AddUserSearchAdapter extends BaseAdapter {
    /**
     * The default "" means the selection marker is shown. setType with any other value hides it.
     */
    private String type="";
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
    private LayoutInflater inflater; // 布局解析器

    public AddUserSearchAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data) {
        this.mAllBrands_Data = mAllBrands_Data;
        inflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    public void setType(String type){
        this.type=type;
    }

    public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list) {
        this.mAllBrands_Data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (mAllBrands_Data == null || mAllBrands_Data.isEmpty() ? 0
                : mAllBrands_Data.size());
    }

    @Override
    public Object getItem(int position) {
        return mAllBrands_Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_group_chat,
                    null);
            findView(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setDataToComponent(mAllBrands_Data, viewHolder, position);
        return convertView;
    }


    private void findView(ViewHolder holder, View convertView) {
        // The header is hidden here, at holder creation only. Binding never shows it, so recycled
        // rows keep it hidden.
        holder.contacts_catalog = (TextView) convertView
                .findViewById(R.id.contacts_catalog);
        //隐藏首字母
        holder.contacts_catalog.setVisibility(View.GONE);
        holder.contacts_name_tx = (TextView) convertView
                .findViewById(R.id.contacts_name_tx);
        holder.contacts_name_img = (CircleImageView)convertView
                .findViewById(R.id.contacts_name_img);
        holder.allcontacts_Layout = (RelativeLayout)convertView
                .findViewById(R.id.allcontacts_Layout);
        holder.contacts_space = (View) convertView
                .findViewById(R.id.contacts_space);
        holder.optional= (ImageView) convertView
                .findViewById(R.id.optional);
    }

    private void setDataToComponent(final List<MyFriendsBean.MyFriendsDataBean.MyFriends>	 list,
                                    ViewHolder holder, final int position) {
        MyFriendsBean.MyFriendsDataBean.MyFriends item = list.get(position);
        String avatar=item.getImgSrc();
        // The shown name is the remark if non-empty, otherwise the name, otherwise the advisor
        // name. For example, with an empty remark and an empty name the advisor name is shown. If
        // all three are empty the text is cleared but visibility is unchanged.
        if (item.getFriendRemark() != null &&!item.getFriendRemark().equals("")) {
            holder.contacts_name_tx.setText(item.getFriendRemark());
            holder.contacts_name_tx.setVisibility(View.VISIBLE);
        } else if(item.getName()!=null &&!item.getName().equals("")){
            holder.contacts_name_tx.setText(item.getName());
            holder.contacts_name_tx.setVisibility(View.VISIBLE);
        }else if(item.getAdvisorName()!=null&&!item.getAdvisorName().equals("")){
            holder.contacts_name_tx.setText(item.getAdvisorName());
            holder.contacts_name_tx.setVisibility(View.VISIBLE);
        }else{
            holder.contacts_name_tx.setText("");
        }
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + avatar)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(holder.contacts_name_img);

        // With an empty type, a flag of "select" shows the selected drawable. Any other flag, or a
        // null flag, shows the unselected one.
        if(type.equals("")){
            if(item.getFlag()!=null){
                if(item.getFlag().equals("select")){//选中
                    holder.optional.setImageResource(R.drawable.course_pay_select);
                }else{//没选中
                    holder.optional.setImageResource(R.drawable.course_pay_unselect);
                }
            }else{  //没选中
                holder.optional.setImageResource(R.drawable.course_pay_unselect);
            }

        }else{
            // Only this branch changes the marker's visibility. The empty-type branch sets the
            // image alone.
            holder.optional.setVisibility(View.GONE);
        }

    }

    class ViewHolder {
        TextView contacts_catalog;
        TextView contacts_name_tx;
        CircleImageView contacts_name_img;
        RelativeLayout allcontacts_Layout;
        View contacts_space;
        ImageView optional;
    }

}
