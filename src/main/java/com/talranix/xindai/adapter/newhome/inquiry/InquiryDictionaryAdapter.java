package com.talranix.xindai.adapter.newhome.inquiry;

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

/**
 * Single-choice tag list over WeiHuRenBean. Selection is stored per bean as "true" or "false", and
 * mPosition holds the selected row or -1.
 */
public class InquiryDictionaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<WeiHuRenBean> list;
    private String selected;
    private RecyclerView recyclerView;
    private int mPosition=-1;



    public InquiryDictionaryAdapter(Context context, ArrayList<WeiHuRenBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the root layout attributes of adapter_inquiry_dictionary are not
        // applied to the item view.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_inquiry_dictionary,null,false));
    }

    @Override
    public void onBindViewHolder( final  RecyclerView.ViewHolder viewHolder, final int position) {
        final WeiHuRenBean item = list.get(position);
        Log.e("tag", "onBindViewHolder: item"+item);
        // A null or empty value clears the text, so a reused holder shows no previous label.
        if (item.getValue()!=null&&!item.getValue().equals("")){
            ((ViewHolder) viewHolder).biaoqian.setText(item.getValue());
        }else{
            ((ViewHolder) viewHolder).biaoqian.setText("");
        }

        // getSelected must not return null. Any value but "true" draws as unselected.
        if(item.getSelected().equals("true")){
            ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
            ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
            // The selected row is recorded in mPosition only when it is bound.
            mPosition=position;
        }else{
            ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
            ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
        }

        ((ViewHolder) viewHolder).biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the selected tag clears it and restyles only this view.
                if (mPosition == position) {
                    ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
                    ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
                    mPosition = -1;
                    item.setSelected("false");
                } else {
                    ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
                    ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
                    item.setSelected("true");
                    // Unmark the previous bean so just one stays selected. The refresh redraws its
                    // row.
                    if (mPosition != -1) {
                        list.get(mPosition).setSelected("false");
                    }
                    for (WeiHuRenBean other : list) {
                        if (other != item) {
                            other.setSelected("false");
                        }
                    }
                    mPosition = position;
                    //这里要刷新一下
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the list without notifying, so the caller must refresh.
     */
    public void setData(ArrayList<WeiHuRenBean> list){
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView biaoqian;

        public ViewHolder(View view) {
            super(view);
            biaoqian = (TextView)view.findViewById(R.id.liangdian_item_biaoqian);
        }
    }
}
