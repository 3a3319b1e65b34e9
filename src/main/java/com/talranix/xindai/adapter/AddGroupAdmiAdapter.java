/*
 * Lists friends as rows with a name, an avatar and an option icon, for use by
 * SetGroupAdmiActivity. In "show" mode each row can also show an alphabetical section header and
 * an admin check mark. getSectionForPosition gives the character code of a row's sort letter, and
 * getPositionForSection finds the first row with that letter, so only that first row shows the
 * header. Taps on the option icon are passed back to the activity given through setActivity.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.SetGroupAdmiActivity;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class AddGroupAdmiAdapter extends BaseAdapter implements SectionIndexer {
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
    private LayoutInflater inflater; // 布局解析器
    /**
     * "show" turns on section headers and admin check marks. Any other value hides headers and
     * leaves the check image as it is.
     */
    private String type;
    public void setActivity(SetGroupAdmiActivity activity){
        this.activity=activity;
    }
    /**
     * Null until setActivity is called. Option taps are ignored while it is null.
     */
    public SetGroupAdmiActivity activity;
    public AddGroupAdmiAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data,String type) {
        this.mAllBrands_Data = mAllBrands_Data;
        inflater = LayoutInflater.from(BaseApplication.getInstance());
        this.type=type;
    }

    public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list) {
        this.mAllBrands_Data = list;
        // Replaces the list and redraws at once, unlike the constructor.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (mAllBrands_Data == null || mAllBrands_Data.isEmpty() ? 0
                : mAllBrands_Data.size());
    }

    @Override
    public Object getItem(int i) {
        return mAllBrands_Data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_add_group_administor,null);
            findView(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setDataToComponent(mAllBrands_Data, viewHolder, position);
        return view;
    }



    private void findView(ViewHolder holder, View view) {
        holder.adduser_group_catalog = (TextView) view
                .findViewById(R.id.adduser_group_catalog);
        holder.contacts_name_tx = (TextView) view
                .findViewById(R.id.contacts_name_tx);
        holder.contacts_name_img = (CircleImageView)view
                .findViewById(R.id.contacts_name_img);
        holder.contacts_name_img_opt = (CircleImageView)view
                .findViewById(R.id.contacts_name_img_opt);
        holder.add_user_checkImg= (ImageView)view
                .findViewById(R.id.add_user_checkImg);
    }

    private void setDataToComponent(final List<MyFriendsBean.MyFriendsDataBean.MyFriends>	 list,
                                    ViewHolder holder, final int position) {
        MyFriendsBean.MyFriendsDataBean.MyFriends item = list.get(position);
        int catalog =0;

        String avatar=item.getImgSrc();
        if (item.getAdvisorName() != null &&!item.getAdvisorName().equals("")) {
            holder.contacts_name_tx.setText(item.getAdvisorName());
            holder.contacts_name_tx.setVisibility(View.VISIBLE);
        } else {
            holder.contacts_name_tx.setText("");
        }
        // The option icon is shown only for entries whose flag is "select".
        if(item.getFlag()!=null&&item.getFlag().equals("select")){
            holder.contacts_name_img_opt.setVisibility(View.VISIBLE);
        }else{
            holder.contacts_name_img_opt.setVisibility(View.GONE);
        }
        if(type.equals("show")){
            if(item.getClubUserRole()!=null){
                // Any role other than "Admin", including an empty role, hides the check mark and
                // computes the row's section. Admin rows and rows with a null role keep catalog at
                // 0.
                if(item.getClubUserRole().equals("")||!item.getClubUserRole().equals("Admin")){
                    holder.add_user_checkImg.setVisibility(View.GONE);

                    catalog = getSectionForPosition(position);
                }else{
                    holder.add_user_checkImg.setVisibility(View.VISIBLE);
                }
            }else{
                holder.add_user_checkImg.setVisibility(View.GONE);
            }


            //get the first letter to display previous
            if (position == getPositionForSection(catalog)) {
                holder.adduser_group_catalog.setVisibility(View.VISIBLE);
                holder.adduser_group_catalog.setText(item.getSortLetters());

            } else {
                holder.adduser_group_catalog.setVisibility(View.GONE);
            }
        }else{
            holder.adduser_group_catalog.setVisibility(View.GONE);
        }
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + avatar)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(holder.contacts_name_img);
        //选项按钮
        holder.contacts_name_img_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity!=null){
                    activity.setOprate(position);
                }
            }
        });

    }

    class ViewHolder {
        TextView adduser_group_catalog;
        TextView contacts_name_tx;
        CircleImageView contacts_name_img;
        CircleImageView contacts_name_img_opt;
        ImageView add_user_checkImg;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the code of the first character as stored, for example "B" gives 66. Sort
        // letters must be non-empty.
        return mAllBrands_Data.get(position).getSortLetters().charAt(
                0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and compares the uppercased first character. It returns the first
        // match, or -1 when no row has that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mAllBrands_Data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // The trimmed string must hold at least one character. For example, " zed" gives "Z" and
        // "5x" gives "#".
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        }else if(sortStr.matches("[a-z]")){
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section array is offered, so a fast-scroll index gets no labels from this adapter.
        return null;
    }
}
