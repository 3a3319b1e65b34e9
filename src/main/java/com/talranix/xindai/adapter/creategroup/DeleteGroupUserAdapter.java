/*
 * Shows a group's members in a ListView for choosing whom to remove, with a letter header over the
 * first member of each sort letter and a select mark on every row. getView recycles rows through a
 * tagged ViewHolder, and setDataToComponent fills in each row's name, avatar, header and mark. The
 * header appears where getPositionForSection, given the letter from getSectionForPosition, returns
 * the row's own index. Because only a letter's first occurrence gets a header, members sharing a
 * letter need to be adjacent in the list.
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
import com.talranix.xindai.bean.AllUserInGroupBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class DeleteGroupUserAdapter extends BaseAdapter implements SectionIndexer {
    private List<AllUserInGroupBean.UserInGroupBean> mAllBrands_Data;
    private LayoutInflater inflater;

    public DeleteGroupUserAdapter(List<AllUserInGroupBean.UserInGroupBean> mAllBrands_Data) {
        this.mAllBrands_Data = mAllBrands_Data;
        inflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    /**
     * Installs the new member list and triggers notifyDataSetChanged, so the count and the visible
     * rows are rebuilt from it; passing null empties the view.
     */
    public void updateListView(List<AllUserInGroupBean.UserInGroupBean> list) {
        this.mAllBrands_Data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Null and empty both yield zero, so the ListView asks for no rows before data is set.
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
        // Ids are plain positions and do not follow a member when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Child views are found only when a row is first inflated; after that the holder is read
        // back from the row's tag.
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
    private void setDataToComponent(List<AllUserInGroupBean.UserInGroupBean> data, ViewHolder viewholder, int position) {
        // The row's letter code is read first and later matched against the first index holding
        // that letter.
        int section = getSectionForPosition(position);
        AllUserInGroupBean.UserInGroupBean bean = data.get(position);
        String url = bean.getImgSrc();
        // Only the advisor name is shown; when it is null or empty the text view is cleared.
        if(bean.getAdvisorName()!=null&&!bean.getAdvisorName().equals("")){
            viewholder.contacts_name_tx.setText(bean.getAdvisorName());
            viewholder.contacts_name_tx.setVisibility(View.VISIBLE);
        } else {
            viewholder.contacts_name_tx.setText("");
        }

        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + url)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(viewholder.contacts_name_img);

        // Example: members sorted C, D, D give sections 67, 68, 68, and the first index for 68 is
        // 1, so row 1 shows the D header while row 2 gets the spacer instead.
        int selection = getPositionForSection(section);

        // Visibility is set in both branches because a reused row can carry either the header or
        // the spacer from its last use.
        if (position == selection) {
            viewholder.contacts_catalog.setVisibility(View.VISIBLE);
            viewholder.contacts_catalog.setText(bean.getSortLetters());
            viewholder.contacts_space.setVisibility(View.GONE);
        } else {
            viewholder.contacts_catalog.setVisibility(View.GONE);
            viewholder.contacts_space.setVisibility(View.VISIBLE);
        }
        // A member counts as selected only when the flag equals "select"; a null flag or any other
        // text shows the unselected drawable.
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
        // Returns the first index whose upper-cased leading sort letter equals the given code, or
        // -1 if none does.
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
        // No section array is provided; callers resolve sections only through the two int lookups.
        return null;
    }

    /**
     * @param position
     * @return
     * @Description 根据首字母的出现位置获取首字母
     */
    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter as stored, for example 'C' gives
        // 67.
        return mAllBrands_Data.get(position).getSortLetters().charAt(0);
    }

    /**
     * 提取字符串中的第一个字母
     */
    private String getAlpha(String str) {
        // Trims the text and returns its upper-cased first character if it is A to Z, otherwise
        // "#", so "li" gives "L" and "_x" gives "#".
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
