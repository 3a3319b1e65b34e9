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
 * Multi-choice tag list. Each WeiHuRenBean toggles its own "true" or "false" flag independently,
 * and mPosition is not consulted.
 */
public class InquiryDictionaryManyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<WeiHuRenBean> list;
    private String selected;
    private RecyclerView recyclerView;
    private int mPosition=-1;



    public InquiryDictionaryManyAdapter(Context context, ArrayList<WeiHuRenBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout's own layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_inquiry_dictionary,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final WeiHuRenBean item = list.get(position);
        Log.e("tag", "onBindViewHolder: item"+item);
        // A null or empty value clears the text, so a reused holder does not keep its previous text.
        if (item.getValue()!=null&&!item.getValue().equals("")){
            ((ViewHolder) viewHolder).biaoqian.setText(item.getValue());
        }else{
            ((ViewHolder) viewHolder).biaoqian.setText("");
        }

        // getSelected must not return null. Any value but "true" draws as unselected.
        if(item.getSelected().equals("true")){
            ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
            ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
        }else{
            ((ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
            ((ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
        }

        ((ViewHolder) viewHolder).biaoqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the bean's own flag rather than a stored position, so any
                // number of tags can be selected at once.
                if (item.getSelected().equals("true")) {
                    ((InquiryDictionaryManyAdapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#999999"));
                    ((InquiryDictionaryManyAdapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_unselect);
                    // Deselecting restyles only this view, while selecting triggers a full
                    // refresh.
                    item.setSelected("false");
                } else {
                    ((InquiryDictionaryManyAdapter.ViewHolder) viewHolder).biaoqian.setTextColor(Color.parseColor("#E70000"));
                    ((InquiryDictionaryManyAdapter.ViewHolder) viewHolder).biaoqian.setBackgroundResource(R.drawable.liangdian_select);
                    item.setSelected("true");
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
