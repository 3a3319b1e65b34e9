/*
 * Lists courses as numbered cells whose text is the position plus one, not a value from the bean.
 * Each cell is coloured by whether that course's isselect string marks it as selected. Whoever
 * changes isselect or replaces the list has to trigger notifyDataSetChanged for the colours to
 * update.
 */
package com.talranix.xindai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.CourseSelectBean;

import java.util.List;

//***********************课程列表适配器***************************\\
public class CouserIdAdapter extends BaseAdapter {
    private List<CourseSelectBean> listStr;
    /**
     * Used only to resolve colour resources in getView.
     */
    private Context mContext;

    public CouserIdAdapter(List<CourseSelectBean> listStr, Context mContext) {
        this.listStr = listStr;
        this.mContext = mContext;
    }

    public void setData(List<CourseSelectBean> listStr) {
        this.listStr = listStr;

    }

    @Override
    public int getCount() {
        return listStr.isEmpty() ? 0 : listStr.size();
    }

    @Override
    public Object getItem(int i) {
        return listStr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderCourse h;
        if (view == null) {
            h = new HolderCourse();
            view = LinearLayout.inflate(viewGroup.getContext(), R.layout.couser_id, null);
            h.tx = (TextView) view.findViewById(R.id.courser_tx);
            view.setTag(h);
        } else {
            h = (HolderCourse) view.getTag();
        }

        // The expression is evaluated left to right as int addition and then string concatenation,
        // so position 0 shows "1" and position 9 shows "10".
        h.tx.setText(i + 1 + "");
        // Only the exact string "select" gets the main colour; every other value, checked on each
        // bind, resets the text to black.
        if (listStr.get(i).getIsselect().equals("select")) {
            h.tx.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            h.tx.setTextColor(mContext.getResources().getColor(R.color.main_black));
        }
        return view;
    }

    public class HolderCourse {
        private TextView tx;
    }
}
