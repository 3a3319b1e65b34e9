/*
 * Shows friends in a sorted list with a letter header above the first friend of each letter. Each
 * row shows the remark name if set, otherwise the user name, plus an avatar loaded through Glide
 * from AppConstants.IMAGE_URL and the image path. A section is the character code of a friend's
 * first sort letter; getPositionForSection finds the first row with that code, and a row gets the
 * header only when it is that row. Row clicks go back to MyFriendsActivity.inToChat with the row
 * position, and updateListView swaps the list and redraws.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MyFriendsActivity;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class MyFriendsAdapter extends BaseAdapter implements SectionIndexer{
    private MyFriendsActivity mContext;
    /**
     * Every entry needs a non-empty sort letters string, because both section methods read its
     * first character.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data  ;
    private LayoutInflater inflater;
    public MyFriendsAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data, MyFriendsActivity mContext){
        this.mAllBrands_Data = mAllBrands_Data;
        // The inflater comes from the application context, not from the activity.
        this.inflater = LayoutInflater.from(BaseApplication.getInstance());
        this.mContext = mContext;
    }
    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list){
        this.mAllBrands_Data = list;
        notifyDataSetChanged();
    }
    /**
     * 数据数量
     */
    @Override
    public int getCount() {
        int count = 0;
        // A null or empty list gives a count of 0, so the list shows no rows.
        if (mAllBrands_Data != null && !mAllBrands_Data.isEmpty()){
            count = mAllBrands_Data.size();
        }
        return count;
    }
    /**
     * 数据
     */
    @Override
    public Object getItem(int position) {
        return mAllBrands_Data.get(position);
    }
    /**
     * id是哪个
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 分组数组，未提供
     */
    @Override
    public Object[] getSections() {
        return null;
    }
    /**
     * 条目
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        if(convertView == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_my_friends, null);
            //找控件
            findView(viewHolder, view);
            //将holder设置进去
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        /**
         * 拿到数据
         * 填到条目当中
         */
        setDataToComponent(mAllBrands_Data,viewHolder,position);

        return view;
    }

    /**
     * 找控件
     * @param viewHolder
     * @param view
     */
    private void findView(ViewHolder viewHolder, View view) {
        viewHolder.allbrand_catalog = (TextView) view.findViewById(R.id.allbrand_catalog);//找到字母
        viewHolder.allbrand_name_tx = (TextView) view.findViewById(R.id.allbrand_name_tx);//找到名字
        viewHolder.allbrand_img = (CircleImageView) view.findViewById(R.id.allbrand_name_img);//找到头像
        viewHolder.allbrand_name_Layout = (RelativeLayout) view.findViewById(R.id.allbrand_name_Layout);//找到条目的layout
        viewHolder.allbrand_catalog_space = view.findViewById(R.id.allbrand_catalog_space);//控制字母后面的空格

    }

    /**
     * 数据填充控件
     * @param listm
     * @param viewHolder
     * @param position
     */
    private void setDataToComponent(List<MyFriendsBean.MyFriendsDataBean.MyFriends> listm, ViewHolder viewHolder, final int position){
        // The section is a char code; a friend whose sort letters start with B gives 66.
        final int section = getSectionForPosition(position);//拿到当前position对应的section
        final MyFriendsBean.MyFriendsDataBean.MyFriends friend = listm.get(position);//拿到结果集
        String avatar = friend.getImgSrc();//图片地址
        // The remark wins only when it is non-null and non-empty; otherwise the plain name is
        // shown.
        if (friend.getFriendRemark() != null && !friend.getFriendRemark().equals("")){
            viewHolder.allbrand_name_tx.setText(friend.getFriendRemark());//备注名
            viewHolder.allbrand_name_tx.setVisibility(View.VISIBLE);
        }else{
            viewHolder.allbrand_name_tx.setText(friend.getName());//用户名
            viewHolder.allbrand_name_tx.setVisibility(View.VISIBLE);
        }
        // The same default image is used while loading and on failure, and dontAnimate avoids a
        // fade when rows are recycled.
        Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL + avatar).
                placeholder(R.drawable.default_img).
                dontAnimate().
                error(R.drawable.default_img).
                into(viewHolder.allbrand_img);
        // With sort letters A, B, B, rows 1 and 2 both have section 66 and
        // getPositionForSection(66) returns 1, so only row 1 shows the B header and row 2 shows
        // the spacer instead.
        if(position == getPositionForSection(section)){ //判断当前position是否是该section的第一条
            viewHolder.allbrand_catalog.setVisibility(View.VISIBLE);//显示头
            viewHolder.allbrand_catalog.setText(friend.getSortLetters());//设置文本
            viewHolder.allbrand_catalog_space.setVisibility(View.GONE);//头就不要空格了   否则显示空格
        }else{
            viewHolder.allbrand_catalog.setVisibility(View.GONE);//隐藏头
            viewHolder.allbrand_catalog_space.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        viewHolder.allbrand_name_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.inToChat(position);
            }
        });
    }

    class ViewHolder{
        TextView allbrand_catalog;//字母
        TextView allbrand_name_tx;//名字
        View allbrand_catalog_space;
        CircleImageView allbrand_img;
        RelativeLayout allbrand_name_Layout;
    }
    /**
     * 传入一个section 返回数据集对应position
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top each time and is called once per bound row, so drawing a row costs
        // time in proportion to the list size.
        for (int i = 0; i < getCount(); i++) {
            int sect = mAllBrands_Data.get(i).getSortLetters().toUpperCase().charAt(0);
            if (sect == section) {
                return i;
            }
        }
        // No friend starts with the section, so -1 is returned; no row has position -1, so no
        // header is shown.
        return -1;
    }
    /**
     * 返回一个position 转换成对应sectiom
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character as stored, without changing its case.
        return mAllBrands_Data.get(position).getSortLetters().charAt(0);
    }
    /**
     * Takes the first character after trimming and upper-cases it, returning it for a Latin letter
     * and "#" otherwise; "  li" gives "L" and a Chinese first character gives "#". The trimmed
     * string must not be empty, or substring throws.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]") || sortStr.matches("[a-z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
