/*
 * Shows tag-like text items in a RecyclerView and lets the user select them. Each bean stores its
 * selection as the string "true" or "false", and mPosition remembers the selected index. setData
 * recomputes that index from the beans, and binding a selected row also records it. Clicking the
 * selected item deselects it in place. Clicking any other item marks it "true", clears every other
 * bean and refreshes all rows, so after a click at most one item is selected.
 */
package com.talranix.xindai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.newmine.WeiHuRenBean;

import java.util.ArrayList;

public class WeiHuRenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String selected;//当前项是否被选中

    private Context context;
    private ArrayList<WeiHuRenBean> list;

    /**
     * -1 means nothing is selected.
     */
    private int mPosition = -1;//用来保存之前选中的position，初始为-1
    private RecyclerView recyclerView;

    public WeiHuRenAdapter(Context context, ArrayList<WeiHuRenBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_projectliangdian_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WeiHuRenBean item = list.get(position);
        Log.e("tag", "onBindViewHolder: item" + item);
        if (item.getValue() != null && !item.getValue().equals("")) {
            ((ViewHolder) holder).biaoqian.setText(item.getValue());
        }
        // getSelected must not be null. If several beans arrive as "true", each bind overwrites
        // mPosition, so the last one bound wins.
        if (item.getSelected().equals("true")) {
            ((ViewHolder) holder).biaoqian.setTextColor(Color.parseColor("#E70000"));
            ((ViewHolder) holder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
            mPosition = position;
        } else {
            ((ViewHolder) holder).biaoqian.setTextColor(Color.parseColor("#999999"));
            ((ViewHolder) holder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
        }
        ((ViewHolder) holder).biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time index captured by this listener. A click on the
                // already selected row only repaints this holder and clears the flag; no other row
                // changes, so no refresh is needed.
                if (mPosition == position) {//判断点击item中保存的mPosition和当前的点击position是否相同
                    ((ViewHolder) holder).biaoqian.setTextColor(Color.parseColor("#999999"));
                    ((ViewHolder) holder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
                    mPosition = -1;
                    item.setSelected("false");


                } else {
                    ((ViewHolder) holder).biaoqian.setTextColor(Color.parseColor("#E70000"));
                    ((ViewHolder) holder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
                    item.setSelected("true");
                    // Others are cleared by identity, not by index, so the clicked item keeps its
                    // "true".
                    for (WeiHuRenBean other : list) {
                        if (other != item) {
                            other.setSelected("false");
                        }
                    }
                    mPosition = position;
                    // The full refresh repaints the row that was selected before. Example: item 2
                    // is selected and item 5 is clicked; item 5 becomes "true", item 2 "false",
                    // mPosition becomes 5, and the rebind draws item 2 grey.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Does not notify the RecyclerView; the caller must refresh. "true".equals tolerates a null
     * flag, and the scan takes the first selected bean, or -1 if none is selected.
     */
    public void setData(ArrayList<WeiHuRenBean> list) {
        this.list = list;
        mPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if ("true".equals(list.get(i).getSelected())) {
                mPosition = i;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {


        // The list must be non-null, since its size is read directly.
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView biaoqian;


        public ViewHolder(View itemView) {
            super(itemView);
            biaoqian = (TextView) itemView.findViewById(R.id.liangdian_item_biaoqian);
        }
    }
}
