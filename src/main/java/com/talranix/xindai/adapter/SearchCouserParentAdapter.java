/*
 * Feeds a list of parent categories, one text row per bean, and marks the selected one by
 * background colour. The list is held by reference: setData swaps it without notifying, so the
 * caller must call notifyDataSetChanged afterwards for the rows to change. Rows are recycled
 * through a holder kept in the view tag.
 */
package com.talranix.xindai.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.CouserFenleiparentBean;

import java.util.List;

public class SearchCouserParentAdapter extends BaseAdapter {
    private List<CouserFenleiparentBean> parentList;


    public SearchCouserParentAdapter(List<CouserFenleiparentBean> parentList){
        this.parentList=parentList;
    }

    public void setData (List<CouserFenleiparentBean> parentList){
        this.parentList=parentList;
    }
    @Override
    public int getCount() {
        return parentList.isEmpty()?0:parentList.size();
    }

    @Override
    public Object getItem(int i) {
        return parentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchCouserParentAdapterHolder holder=null;
        // A recycled row keeps its holder in the tag, so the views are looked up only once per
        // inflated row.
        if(view==null){
            holder=new SearchCouserParentAdapterHolder();
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_searchcouser_parent,null);
            holder.view_couserparent_Tx=view.findViewById(R.id.view_couserparent_Tx);
            holder.view_couserchild_spaceTx=view.findViewById(R.id.view_couserchild_spaceTx);
            view.setTag(holder);
        }else{
            holder=(SearchCouserParentAdapterHolder)view.getTag();
        }

        CouserFenleiparentBean bean=parentList.get(i);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.view_couserparent_Tx.setText(""+bean.getName());

        // A row whose isSelect is exactly "yes" gets white, every other row light grey. Both
        // branches set a colour, so a recycled row never keeps a previous row's highlight.
        if(bean.getIsSelect().equals("yes")){
            holder.view_couserparent_Tx.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            holder.view_couserparent_Tx.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        return view;
    }

    private class SearchCouserParentAdapterHolder{
        private TextView view_couserparent_Tx;
        private TextView view_couserchild_spaceTx;

    }
}
