/*
 * Binds each type entry's value as the text of a single TextView row.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.SerachCouserParentBean;

import java.util.List;

public class SearchCouserChildAdapter extends BaseAdapter {
    private List<SerachCouserParentBean.ReturnDataBean.TypeListBean> typeList;
    public SearchCouserChildAdapter(List<SerachCouserParentBean.ReturnDataBean.TypeListBean> typeList) {
        this.typeList = typeList;
    }

    /**
     * Only swaps the list reference and does not notify, so the view redraws the new list only
     * when something else rebinds it.
     */
    public void setData(List<SerachCouserParentBean.ReturnDataBean.TypeListBean> typeList) {
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // typeList must be non-null; an empty list gives 0.
        return typeList.isEmpty() ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCouserParentAdapterHolder holder;
        View view;
        if (convertView == null){
            holder = new SearchCouserParentAdapterHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_searchcouser_child, null);
            holder.view_couserparent_Tx = (TextView) view.findViewById(R.id.view_couserchild_Tx);
            view.setTag(holder);
        }else{
            holder = (SearchCouserParentAdapterHolder) convertView.getTag();
            view = convertView;
        }
        // Appending "" turns the value into a string, so a null value is shown as the text "null".
        holder.view_couserparent_Tx.setText(typeList.get(position).getValue()+"");

        return view;
    }
    private class SearchCouserParentAdapterHolder{
        private TextView view_couserparent_Tx;
    }
}
