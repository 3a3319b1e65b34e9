/*
 * Shows contacts as rows with avatar and name, and in browse mode puts a letter header above the
 * first contact of each sort-letter group. Sections are character codes: getSectionForPosition
 * gives a row's first sort character, and getPositionForSection finds the first row whose
 * uppercased first character matches. A row gets the header only when it is that first row. A
 * non-empty keyword, set with setStr, switches to search mode, where all headers and spacers are
 * hidden. updateListView replaces the list and redraws, while setStr does not redraw.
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
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

/**
 * 通迅录界面列表
 */
public class SelectUserTipAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Rows in display order. Each letter's header is drawn only above that letter's first row, so
     * rows sharing a letter need to be adjacent to appear under one header.
     */
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
    private LayoutInflater inflater;
    /**
     * Empty means browse mode with headers, and any other value means search mode.
     */
    private String keyword = "";

    public SelectUserTipAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list) {
        mAllBrands_Data = list;
        inflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    /**
     * 查询数据
     */
    public void setStr(String str) {
        this.keyword = str;
    }

    public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data1) {
        this.mAllBrands_Data = mAllBrands_Data1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mAllBrands_Data == null || mAllBrands_Data.isEmpty() ? 0 : mAllBrands_Data.size();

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_friends, null);
            findView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDataToComponent(mAllBrands_Data, holder, position);
        return convertView;
    }

    private void findView(ViewHolder holder, View view) {
        holder.allbrand_catalog = view.findViewById(R.id.allbrand_catalog);
        holder.allbrand_name_tx = view.findViewById(R.id.allbrand_name_tx);
        holder.allbrand_img = view.findViewById(R.id.allbrand_name_img);
        holder.allbrand_name_Layout = view.findViewById(R.id.allbrand_name_Layout);
        holder.allbrand_catalog_space = view.findViewById(R.id.allbrand_catalog_space);

    }

    private void setDataToComponent(List<MyFriendsBean.MyFriendsDataBean.MyFriends> dataList, ViewHolder holder, final int position) {
        // The section is the code of the first sort character, for example 65 for "A".
        int section = getSectionForPosition(position);
        final MyFriendsBean.MyFriendsDataBean.MyFriends familyData = dataList.get(position);
        String imgUrl = familyData.getImgSrc();//每一个人的头像

        // An absent or empty name hides the name view. Both branches set visibility, so recycled
        // rows are reset.
        if (familyData.getAdvisorName() == null || familyData.getAdvisorName().equals("")) {
            holder.allbrand_name_tx.setVisibility(View.GONE);
        } else {
            holder.allbrand_name_tx.setText(familyData.getAdvisorName());//每一个人的名字
            holder.allbrand_name_tx.setVisibility(View.VISIBLE);
        }
        // The avatar path is appended to the image base URL. The default image shows while loading
        // and on failure.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + imgUrl)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(holder.allbrand_img);

        if (keyword.equals("")) {
            // Trace with sort letters A, A, B: row 1 has section 65 and getPositionForSection(65)
            // returns 0, so row 1 shows the spacer. Row 2 has section 66 and the search returns 2,
            // so row 2 shows header "B".
            if (position == getPositionForSection(section)) {
                holder.allbrand_catalog.setVisibility(View.VISIBLE);
                holder.allbrand_catalog.setText(familyData.getSortLetters());
                holder.allbrand_catalog_space.setVisibility(View.GONE);

            } else {
                holder.allbrand_catalog.setVisibility(View.GONE);
                holder.allbrand_catalog_space.setVisibility(View.VISIBLE);
            }
        } else {
            //字母首字母隐藏
            holder.allbrand_catalog.setVisibility(View.GONE);
            holder.allbrand_catalog_space.setVisibility(View.GONE);
        }

    }


    class ViewHolder {
        /*组名称*/
        TextView allbrand_catalog;
        TextView allbrand_name_tx;
        CircleImageView allbrand_img;
        RelativeLayout allbrand_name_Layout;
        View allbrand_catalog_space;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top where the first match wins, and -1 means no row starts with
        // that character. Each sort string must be non-empty for charAt(0).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mAllBrands_Data.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the raw first character code of the row's sort string. The position must be
        // within the list.
        return mAllBrands_Data.get(position).getSortLetters().charAt(0);
    }

    /**
     * Maps a name to its group key. The exact owner/admin label is kept whole, a leading Latin
     * letter is returned uppercased (" bob" gives "B"), and anything else gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        String returnStr = "#";
        //判断是不是群主、管理员分组
        if (str.equals("群主、管理员")) {
            returnStr = "群主、管理员";
            //判断是不是英文
        } else if (sortStr.matches("[A-Z]")||sortStr.matches("[a-z]")) {
            returnStr = sortStr;
        } else {
            //#需要返回一个本函数不能处理的值
            returnStr = "#";
        }
        return returnStr;
    }
}
