/*
 * Builds a vertical list of sections, each with a title bar and a sideways-scrolling RecyclerView
 * of group cards. getView recycles a row through a Holder tag, sets the title, and gives the
 * nested RecyclerView a fresh HomeAdapter for that section's groups. Card taps and title-bar taps
 * are routed back to the HomeFragment, and the last section also shows a bottom spacer.
 */
package com.talranix.xindai.adapter.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.bean.search.NewHomeBean;
import com.talranix.xindai.fragment.HomeFragment;

import java.util.List;

public class NewHomeAdapter extends BaseAdapter {

    /**
     * Sections; each entry carries a name and its list of groups.
     */
    private List<NewHomeBean.NewHomeData> list;
    private HomeFragment homeFragment;


    public NewHomeAdapter(HomeFragment homeFragment, List<NewHomeBean.NewHomeData> list) {
        this.list = list;
        this.homeFragment=homeFragment;
    }



    /**
     * Replaces the reference only; the caller has to notify the list view to redraw.
     */
    public void setData( List<NewHomeBean.NewHomeData> list1) {
        this.list = list1;
    }

    @Override
    public int getCount() {
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // Set up once per inflated row: a horizontal LinearLayoutManager and a width equal to the
        // screen width, so the strip spans the screen and scrolls sideways.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home, null);
            holder=new Holder();
            holder.new_home_select = (RelativeLayout) convertView.findViewById(R.id.new_home_select);
            holder.new_home_title = (TextView) convertView.findViewById(R.id.new_home_title);
            holder.new_home_data = (RecyclerView) convertView.findViewById(R.id.new_home_data);
            holder.new_home_databuttom = convertView.findViewById(R.id.new_home_databuttom);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaseApplication.getInstance());
            holder.new_home_data.setLayoutManager(mLayoutManager);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


            // The cast requires the RecyclerView's parent in adapter_home to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.new_home_data.getLayoutParams();
            layoutParams2.width = BaseApplication.getScreenWidth();
            holder.new_home_data.setLayoutParams(layoutParams2);


            convertView.setTag(holder);
        } else {
            holder= (Holder) convertView.getTag();
        }
        // 标题
        holder.new_home_title.setText(list.get(position).getName());

        // 数据
        if (list.get(position).getData()!=null&&!list.get(position).getData().isEmpty()){
            // Only a non-null, non-empty group list gets an adapter; otherwise the strip is
            // hidden, so a recycled row's old cards stay out of view.
            final List<ConsultationGroupBean.ConsultationGroupBeanList> data = list.get(position).getData();
            // A new HomeAdapter is created on each getView call, so the strip is rebuilt whenever
            // the row is rebound.
            final HomeAdapter homeAdapter=new HomeAdapter(list.get(position).getData(),homeFragment);
            holder.new_home_data.setAdapter(homeAdapter);
            holder.new_home_data.setVisibility(View.VISIBLE);
           homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(int position1) {
                   // Passes the tapped group's id plus both positions, outer section and inner
                   // card; e.g. the third card of the first section gives position 0 and position1
                   // 2.
                   homeFragment.intoGroup(data.get(position1).getClubGoodGroupId(), position, position1);

               }
           });
        }else{
            holder.new_home_data.setVisibility(View.GONE);
        }
        // The bottom spacer shows only on the final section, and every other row hides it.
        if (position==list.size()-1){
            holder.new_home_databuttom.setVisibility(View.VISIBLE);
        }else{
            holder.new_home_databuttom.setVisibility(View.GONE);
        }
        // A title-bar tap maps each of four fixed section names to its code for toDetail, and any
        // other name does nothing. The name is read from the list at tap time, not at bind time.
        holder.new_home_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getName().equals("机构群")){
                    homeFragment.toDetail("机构群","jigou");
                }else  if (list.get(position).getName().equals("创客群")){
                    homeFragment.toDetail("创客群","chuangke");
                }else  if (list.get(position).getName().equals("银代群")){
                    homeFragment.toDetail("银代群","yindai");
                }else  if (list.get(position).getName().equals("同行群")){
                    homeFragment.toDetail("同行群","tonghang");
                }

            }
        });

        return convertView;
    }

    /**
     * Child views of one section row, kept in the row's tag.
     */
    private class Holder{
        private RelativeLayout new_home_select;
        private RecyclerView new_home_data;
        private TextView new_home_title;
        private View  new_home_databuttom;
    }
}
