/*
 * Feeds a list view with group members, one adapter_my_friends row each, showing the member's name
 * and an avatar that Glide loads from AppConstants.IMAGE_URL plus the member's image path. getView
 * inflates a row or reuses a recycled one, findView caches the row's child views in a ViewHolder,
 * and setDataToComponent fills them. Rows are grouped by the upper-cased first character of each
 * member's sort letters. A row shows its catalog header only when it is the first row starting
 * with that character, so headers come out right only if the list is already sorted by those
 * letters.
 */
package com.talranix.xindai.adapter;

import android.util.Log;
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
import com.talranix.xindai.bean.AllUserInGroupBean.UserInGroupBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class AllUserGroupAdapter2 extends BaseAdapter implements
        SectionIndexer {
    /**
     * Backing list, replaced wholesale by updateListView; a null or empty list makes getCount
     * report zero rows.
     */
    private List<UserInGroupBean> mAllBrands_Data = null;
    private LayoutInflater inflater;

    public AllUserGroupAdapter2(List<UserInGroupBean> data) {
        this.mAllBrands_Data = data;
        // Built once from BaseApplication.getInstance(), so getView never needs the parent's
        // context to inflate.
        inflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    /**
     * Stores the caller's list reference, not a copy, and asks the view to redraw, so later edits
     * to that same list appear on the next redraw.
     */
    public void updateListView(List<UserInGroupBean> data) {
        mAllBrands_Data = data;
        notifyDataSetChanged();
    }

    /**
     * Null and empty both give 0, so the list view draws no rows rather than touching a missing
     * list.
     */
    public int getCount() {
        if (mAllBrands_Data != null && !mAllBrands_Data.isEmpty()) {
            return mAllBrands_Data.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return mAllBrands_Data.get(position);
    }

    /**
     * Ids are just positions, so they shift whenever the list is replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row: inflate, look up the children once and keep
        // the holder in the tag; recycled rows take their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.adapter_my_friends, null);
            findView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the previous
        // member's data.
        setDataToComponent(mAllBrands_Data, holder, position);
        return convertView;
    }

    class ViewHolder {
        TextView allbrand_catalog;
        TextView allbrand_name_tx;
        CircleImageView allbrand_img;
        RelativeLayout allbrand_name_Layout;
        View allbrand_catalog_space;
    }

    // 获取控件
    private void findView(final ViewHolder holder, View convertView) {
        holder.allbrand_catalog = (TextView) convertView
                .findViewById(R.id.allbrand_catalog);
        holder.allbrand_name_tx = convertView
                .findViewById(R.id.allbrand_name_tx);
        holder.allbrand_img = convertView
                .findViewById(R.id.allbrand_name_img);
        holder.allbrand_name_Layout = (RelativeLayout) convertView
                .findViewById(R.id.allbrand_name_Layout);
        holder.allbrand_catalog_space = convertView
                .findViewById(R.id.allbrand_catalog_space);
    }

    // 控件赋值
    private void setDataToComponent(final List<UserInGroupBean> mData, ViewHolder holder,

                                    int position) {
        // The section is the char code of the first upper-cased sort character, so "b…" gives 66.
        int section = getSectionForPosition(position);
        UserInGroupBean ucb = mData
                .get(position);
        String avatar = ucb.getImgSrc();

        // A null or empty name clears the text, so a recycled row never keeps the previous
        // member's name.
        if (ucb.getAdvisorName() != null && !ucb.getAdvisorName().equals("")) {
            holder.allbrand_name_tx.setText(ucb.getAdvisorName());
            holder.allbrand_name_tx.setVisibility(View.VISIBLE);
        } else {
            holder.allbrand_name_tx.setText("");
        }


        // The default_img drawable shows while loading and on failure; dontAnimate stops a fade-in
        // when rows are recycled.
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL+avatar)
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(holder.allbrand_img);

        // 每组第一项显示字母标题

        if (position == getPositionForSection(section)) {
            // Example: sort letters "a", "b", "b" give positions 1 and 2 the section 66;
            // getPositionForSection(66) returns 1, so only position 1 shows the "b" header.
            holder.allbrand_catalog.setVisibility(View.VISIBLE);

            holder.allbrand_catalog.setText(ucb
                    .getSortLetters());

            // Header and spacer are mutually exclusive: the spacer fills in on rows without a
            // header.
            holder.allbrand_catalog_space.setVisibility(View.GONE);

        } else {
            holder.allbrand_catalog.setVisibility(View.GONE);
            holder.allbrand_catalog_space.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first index whose upper-cased first character equals
        // sectionIndex, compared as a char code; returns -1 if none matches. Each row bind
        // therefore costs up to getCount() comparisons.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mAllBrands_Data.get(i)
                    .getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first sort char as an int, so "B…" gives 66. Sort letters must be non-null
        // and non-empty.
        String sortStr = mAllBrands_Data.get(position)
                .getSortLetters();
        Log.e("aaa", "0-0-0" + mAllBrands_Data.get(position)
                .getSortLetters());
        return sortStr.toUpperCase().charAt(0);
    }

    /**
     * Trims the string, takes its first character and upper-cases it; returns that letter when it
     * is A–Z, otherwise "#". Example: " zhang" gives "Z" and "1abc" gives "#". An empty string
     * after trimming makes substring throw.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]") || sortStr.matches("[a-z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }

}
