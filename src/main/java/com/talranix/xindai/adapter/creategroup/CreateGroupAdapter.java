/*
 * Lists friends in a ListView for picking group chat members, with a letter header above the first
 * friend of each sort letter and a select or unselect mark on every row. getView recycles rows
 * through a tagged ViewHolder and passes each row to setDataToComponent. That method picks a
 * display name, loads the avatar with Glide, and shows the header only when getPositionForSection
 * returns this row's own index. Only the first occurrence of a letter gets a header, so rows that
 * share a letter need to be adjacent.
 */
package com.talranix.xindai.adapter.creategroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class CreateGroupAdapter extends BaseAdapter implements SectionIndexer {
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
    private LayoutInflater inflater;

    public CreateGroupAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data) {
        this.mAllBrands_Data = mAllBrands_Data;
        inflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged so the ListView re-reads getCount
     * and rebinds the visible rows; a null list gives zero rows.
     */
    public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list) {
        this.mAllBrands_Data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Null and empty lists both count as zero rows, so no row is bound until a non-empty list
        // arrives.
        if (mAllBrands_Data == null || mAllBrands_Data.isEmpty()) {
            return 0;
        } else {
            return mAllBrands_Data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mAllBrands_Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular friend
        // across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated and its child views are looked up once, then cached in the tag; a
        // recycled row reuses the cached holder instead.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_group_chat, null);
            findView(viewholder, convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        setDataToComponent(mAllBrands_Data, viewholder, position);
        return convertView;
    }

    class ViewHolder {
        TextView contacts_catalog;
        RelativeLayout allcontacts_Layout;
        CircleImageView contacts_name_img;
        TextView contacts_name_tx;
        View contacts_space;
        ImageView optional;
    }

    private void findView(ViewHolder viewholder, View view) {
        viewholder.contacts_catalog = (TextView) view.findViewById(R.id.contacts_catalog);
        viewholder.contacts_name_tx = (TextView) view.findViewById(R.id.contacts_name_tx);
        viewholder.contacts_name_img = (CircleImageView) view.findViewById(R.id.contacts_name_img);
        viewholder.allcontacts_Layout = (RelativeLayout) view.findViewById(R.id.allcontacts_Layout);
        viewholder.contacts_space=view.findViewById(R.id.contacts_space);
        viewholder.optional= (ImageView) view.findViewById(R.id.optional);
    }

    /**
     * 为BaseAdapterComponent添加数据
     *
     * @param data
     * @param viewholder
     * @param position
     */
    private void setDataToComponent(List<MyFriendsBean.MyFriendsDataBean.MyFriends> data, ViewHolder viewholder, int position) {
        int section = getSectionForPosition(position);
        MyFriendsBean.MyFriendsDataBean.MyFriends bean = data.get(position);
        String url = bean.getImgSrc();
        // The name falls back from friend remark to name to advisor name, skipping null or empty
        // values; when none is set the text is cleared so a recycled row does not keep the
        // previous friend's name.
        if(bean.getFriendRemark()!=null&&!bean.getFriendRemark().equals("")){
            viewholder.contacts_name_tx.setText(bean.getFriendRemark());
            viewholder.contacts_name_tx.setVisibility(View.VISIBLE);
        }else if(bean.getName()!=null&&!bean.getName().equals("")){
            viewholder.contacts_name_tx.setText(bean.getName());
            viewholder.contacts_name_tx.setVisibility(View.VISIBLE);
        }else if(bean.getAdvisorName()!=null&&!bean.getAdvisorName().equals("")){
            viewholder.contacts_name_tx.setText(bean.getAdvisorName());
            viewholder.contacts_name_tx.setVisibility(View.VISIBLE);
        }else{
            viewholder.contacts_name_tx.setText("");
        }

        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + url)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(viewholder.contacts_name_img);

        // Worked case: sort letters A, A, B at positions 0 to 2 give section 65 for rows 0 and 1,
        // and getPositionForSection(65) returns 0, so only row 0 shows the A header; row 2 is the
        // first B and shows its own header.
        int selection = getPositionForSection(section);

        if (position == selection) {
            viewholder.contacts_catalog.setVisibility(View.VISIBLE);
            viewholder.contacts_catalog.setText(bean.getSortLetters());
            viewholder.contacts_space.setVisibility(View.GONE);
        } else {
            viewholder.contacts_catalog.setVisibility(View.GONE);
            viewholder.contacts_space.setVisibility(View.VISIBLE);
        }
        // Only the exact flag "select" shows the selected mark, while null or any other value
        // shows the unselected one; every branch sets the image so a recycled row is reset.
        if(bean.getFlag()!=null){
            if(bean.getFlag().equals("select")){
                viewholder.optional.setImageResource(R.drawable.course_pay_select);
            }else {
                viewholder.optional.setImageResource(R.drawable.course_pay_unselect);
            }
        }else {
            viewholder.optional.setImageResource(R.drawable.course_pay_unselect);
        }

    }

    /**
     * @param sectionIndex
     * @return
     * @Description 根据在获取当前首字母的首次出现位置
     */
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, comparing each row's upper-cased first sort letter to the section
        // code, and returns -1 when no row matches, including on an empty list.
        for (int index = 0; index < getCount(); index++) {
            char firstLetter = mAllBrands_Data.get(index).getSortLetters().toUpperCase().charAt(0);
            if (firstLetter == sectionIndex) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * @param position
     * @return
     * @Description 根据首字母的出现位置获取首字母
     */
    public int getSectionForPosition(int position) {
        // Returns the raw first character of sortLetters as its char code, for example 'B' gives
        // 66, without upper-casing it.
        return mAllBrands_Data.get(position).getSortLetters().charAt(0);
    }

    /**
     * 提取字符串中的第一个字母
     */
    private String getAlpha(String str) {
        // Trims the string, takes its first character upper-cased, and returns it when it is A to
        // Z, otherwise "#"; " bob" gives "B" and "7x" gives "#".
        String tmp = str.trim().substring(0, 1).toUpperCase();
        if (tmp.matches("[A-Z]")) {
            return tmp;
        } else if (tmp.matches("[a-z]")) {
            return tmp;
        } else {
            return "#";
        }

    }

}
