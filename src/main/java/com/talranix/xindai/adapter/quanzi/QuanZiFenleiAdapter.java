/*
 * Shows a list of SelectPeopleBean entries as single-text rows, putting each entry's getValue()
 * into one TextView. Row views are reused through a holder stored as the view tag.
 */
package com.talranix.xindai.adapter.quanzi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

/**
 * 功能：圈子分类列表Adapter
 */
public class QuanZiFenleiAdapter extends BaseAdapter {

    private List<SelectPeopleBean> list;

    public QuanZiFenleiAdapter(List<SelectPeopleBean> list) {

        this.list = list;
    }

    @Override
    public int getCount() {
        // The isEmpty branch returns the same 0 as size() would, so the list must still be
        // non-null.
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 功能：列表项Holder
     */
    private class QuanZiFenLeiHolder {
        private TextView adapter_quanzi_fenlei;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        QuanZiFenLeiHolder holder = null;
        if (convertView == null) {
            holder = new QuanZiFenLeiHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.adapter_quanzi_feilei,  null);
            // The TextView lookup runs only when a row is first inflated; recycled rows get it
            // back from the tag.
            holder.adapter_quanzi_fenlei = (TextView) convertView.findViewById(R.id.adapter_quanzi_fenlei);
            convertView.setTag(holder);
        } else {
            holder = (QuanZiFenLeiHolder) convertView.getTag();
        }
        // Only the text changes between binds, because the row has no other state.
        holder.adapter_quanzi_fenlei.setText(list.get(position).getValue());

        return convertView;
    }


}
