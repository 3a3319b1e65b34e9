/*
 * Wraps a whole list of groups into a single outer row. getCount is 1 when the list has items, and
 * that row holds a grid whose ConsultationChildAdapter shows every group. The child adapter is
 * made once and then fed each new list. A grid tap passes the tapped group's id and position to
 * the owning TribeFragment's requestJurisdiction.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.fragment.tribe.TribeFragment;
import com.talranix.xindai.view.list.MultiGridView;

import java.util.List;

public class TribeGroupAdapter extends BaseAdapter{
    /**
     * Created on the first getView that has data and reused afterwards, so the grid keeps one
     * adapter across redraws.
     */
    private ConsultationChildAdapter adapter;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> list;
    private TribeFragment mContext;


    public TribeGroupAdapter(){

    }
    /**
     * The fragment receives grid taps. The no-argument constructor leaves both the fragment and
     * the list null.
     */
    public TribeGroupAdapter(TribeFragment context, List<ConsultationGroupBean.ConsultationGroupBeanList> list){
        this.mContext=context;
        this.list=list;
    }


    public void setData (List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // At most one row, whatever the list size. The list must not be null here.
        return !list.isEmpty()?1:0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ConsultationGroupAdapterHolder holder = null;
        if (view == null) {
            holder = new ConsultationGroupAdapterHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consultation_child_item, null);
            holder.fragemnt_consultation_RecyclyView = view.findViewById(R.id.fragemnt_consultation_RecyclyView);
            view.setTag(holder);
        } else {
            holder = (ConsultationGroupAdapterHolder) view.getTag();
        }


        // Empty data leaves the inflated row blank instead of building a child adapter.
        if(list==null || list.isEmpty()){
            return view;
        }

        if(adapter==null){
            // Passes the label "部落" (tribe) to the child adapter along with the list.
            adapter=new ConsultationChildAdapter(list,"部落");
        }else{
            adapter.setData(list);
        }

        holder.fragemnt_consultation_RecyclyView.setAdapter(adapter);
        holder.fragemnt_consultation_RecyclyView. setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Here i is the grid position, so it indexes the group list directly. The id is
                // sent as a string.
                String clubGoodGroupId=String.valueOf(list.get(i).getClubGoodGroupId());
                mContext.requestJurisdiction(clubGoodGroupId,i);
            }
        });
        return view;
    }

    public class ConsultationGroupAdapterHolder {
        private  MultiGridView fragemnt_consultation_RecyclyView;
    }
}
