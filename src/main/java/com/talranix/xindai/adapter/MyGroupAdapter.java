/*
 * Lists group categories, each row showing the category name, how many groups it holds, and a
 * nested OrderListView of those groups. Each bind of a category that has groups creates a new
 * MyJoinGroupAdapter over its type list, and the category's isShow value decides whether the
 * nested list is collapsed or expanded.
 */
package com.talranix.xindai.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.MyJoinGroupBean;
import com.talranix.xindai.view.list.OrderListView;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {
    private List<MyJoinGroupBean.MyJoinGroupDataBean> data;
    public MyGroupAdapter(List<MyJoinGroupBean.MyJoinGroupDataBean> data) {
        this.data = data;
    }

    public void setData(List<MyJoinGroupBean.MyJoinGroupDataBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list gives 0, the same value size() would give.
        return data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the child adapter made for the row bound last, since a new one is created on each
     * bind.
     */
    private MyJoinGroupAdapter mMyJoinGroupAdapter;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view;
        if (convertView == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mygroup, null);
            holder.my_group_name = (TextView) view.findViewById(R.id.my_group_name);
            holder.my_group_count = (TextView) view.findViewById(R.id.my_group_count);
            holder.listview = (OrderListView) view.findViewById(R.id.my_group_listview);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        }
        holder.my_group_name.setText(data.get(position).getTypeName());
        // The count text is the number of groups in the category; three groups show "3".
        holder.my_group_count.setText(data.get(position).getTypeList().size() + "");
        if (data.get(position).getTypeList() != null && !data.get(position).getTypeList().isEmpty()) {
            mMyJoinGroupAdapter = new MyJoinGroupAdapter(data.get(position).getTypeList());
            holder.listview.setAdapter(mMyJoinGroupAdapter);
        }
        // "no" 表示收起
        if (data.get(position).getIsShow().equals("no")) {
            Log.e("aaa", "=-=-111111111111====");
            holder.listview.setVisibility(View.GONE);
        } else {
            Log.e("aaa", "=-=-2222222222222====");
            holder.listview.setVelocityScale(0f);
            // 复用的条目可能之前被隐藏
            holder.listview.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class GroupHolder {
        private TextView my_group_name;
        private TextView my_group_count;
        private OrderListView listview;
    }
}
