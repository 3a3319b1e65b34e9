/*
 * Puts a whole course grid into a single ListView row. getCount is fixed at 1, and that row holds
 * a MultiGridView whose adapter, CourseAdapter2, gets the full course list, isLike and this
 * adapter. Each getView builds a fresh CourseAdapter2, so setData followed by notifyDataSetChanged
 * is what pushes new data into the grid. getFunction passes grid indices on to the fragment.
 */
package com.talranix.xindai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserInfoBean;
import com.talranix.xindai.fragment.course.CourseNewFragment2;
import com.talranix.xindai.view.list.MultiGridView;

import java.util.List;

//***********************课程list大适配器***************************\\
public class CouserNewAdapter2 extends BaseAdapter {
    private CourseAdapter2 mCourseAdapter;
    private List<CouserInfoBean.CouserInfoBeanData> couserInfoList;
    private CourseNewFragment2 mCourseNewFragment;
    /**
     * Not read here; it is handed unchanged to each new CourseAdapter2.
     */
    private String isLike = "";
    public CouserNewAdapter2(List<CouserInfoBean.CouserInfoBeanData> couserInfoList, CourseNewFragment2 mCourseNewFragment, String isLike) {
        this.couserInfoList = couserInfoList;
        this.mCourseNewFragment = mCourseNewFragment;
        this.isLike = isLike;
    }

    public void setData(List<CouserInfoBean.CouserInfoBeanData> couserInfoList, String isLike) {
        this.couserInfoList = couserInfoList;
        this.isLike = isLike;

    }

    @Override
    public int getCount() {
        // Always one row, even for an empty course list, because the grid inside that row carries
        // all the items.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return couserInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CourseNewAdapter h;
        if (view == null) {
            h = new CourseNewAdapter();
            view = View.inflate(viewGroup.getContext(), R.layout.fragment_couser_new_adapter, null);
            h.fragemnt_cousernew_gridView = (MultiGridView) view.findViewById(R.id.fragemnt_cousernew_gridView);
            view.setTag(h);
        } else {
            h = (CourseNewAdapter) view.getTag();
        }
        // The previous grid adapter is dropped, and the grid gets a new one built from the current
        // list and isLike on every bind.
        if (mCourseAdapter != null) {
            mCourseAdapter = null;
        }
        mCourseAdapter = new CourseAdapter2(this, couserInfoList, isLike);
        h.fragemnt_cousernew_gridView.setAdapter(mCourseAdapter);
        return view;
    }
    /**
     * Forwards the index unchanged to the fragment's onItemClick; the fragment passed to the
     * constructor must be non-null.
     */
    public void getFunction(int i) {
        mCourseNewFragment.onItemClick(i);
    }
    private class CourseNewAdapter {
        private MultiGridView fragemnt_cousernew_gridView;
    }
}
