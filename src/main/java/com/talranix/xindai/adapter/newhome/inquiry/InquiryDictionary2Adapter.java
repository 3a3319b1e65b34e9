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
 * Single-choice tag list over WeiHuRenBean. Selection lives in each bean as the string "true" or
 * "false", and mPosition holds the selected row or -1.
 */
public class InquiryDictionary2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<WeiHuRenBean> list;
    private String selected;
    private RecyclerView recyclerView;
    private int mPosition=-1;



    public InquiryDictionary2Adapter(Context context, ArrayList<WeiHuRenBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout's own layout params.
        return new InquiryDictionary2Adapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_inquiry_dictionary2,parent,false));
    }

    @Override
    public void onBindViewHolder( final  RecyclerView.ViewHolder viewHolder, final int position) {
        final WeiHuRenBean item = list.get(position);
        Log.e("tag", "onBindViewHolder: item"+item);
        // A null or empty value clears the text, so a reused holder does not keep its old label.
        if (item.getValue()!=null&&!item.getValue().equals("")){
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setText(item.getValue());
        }else{
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setText("");
        }

        // getSelected must not return null. Anything other than "true" is drawn as unselected.
        if(item.getSelected().equals("true")){
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
            // Binding a selected row is what records it in mPosition, so a preselected item is
            // known only after its row is bound.
            mPosition=position;
        }else{
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
            ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
        }

        ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected tag again clears it and restyles only this view.
                if (mPosition == position) {
                    ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
                    ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
                    mPosition = -1;
                    item.setSelected("false");
                } else {
                    ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
                    ((InquiryDictionary2Adapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
                    item.setSelected("true");
                    // Clear every other bean so one item stays selected. The full refresh redraws
                    // those rows as unselected.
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
     * Swaps the list without notifying, so the caller must refresh.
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
