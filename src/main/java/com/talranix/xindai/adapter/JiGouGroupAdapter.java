/*
 * Shows a whole list of groups as one row holding a grid. getCount reports a single row when the
 * list has entries, and that row's MultiGridView gets a ConsultationChildAdapter over the full
 * list. Tapping a grid cell checks the network and a stored member phone, then asks the owning
 * JiGouFragment either to enter that group or to log in. toChatGroup, given a position into the
 * same list, builds a ChatActivity intent with the group's owner and club details. The fragment,
 * the list and the child adapter are shared by getView and toChatGroup, and a list passed to
 * setData reaches the grid only on the next getView.
 */
package com.talranix.xindai.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ConsultationGroupBean;
import com.talranix.xindai.fragment.home.JiGouFragment;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class JiGouGroupAdapter extends BaseAdapter {
    private JiGouFragment mContext;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> list;
    private ConsultationChildAdapter adapter;
    /**
     * Created once in the constructor from the fragment's activity, so the fragment must already
     * have an activity when the adapter is built; it is shown and dismissed around the chat launch
     * in toChatGroup.
     */
    private DialogLoading loding;
    public JiGouGroupAdapter(JiGouFragment mContext, List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
        this.mContext = mContext;
        this.list = list;
        loding = new DialogLoading(mContext.getActivity());
    }

    /**
     * Only swaps the reference and does not notify; the grid sees the new list when getView next
     * runs and pushes it into the child adapter.
     */
    public void setData(List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        int count = 0;
        // The count is 0 or 1, never the list size, because every entry goes into the one grid
        // row; 12 groups still give a count of 1. The list must be non-null here.
        if(!list.isEmpty()){
            count = 1;
        }
        return count;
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
        final ConsultationGroupAdapterHolder holder;
        View view;
        if (convertView == null) {
            holder = new ConsultationGroupAdapterHolder();
            // Inflated with a null parent, so the item layout's own root layout parameters are not
            // applied against the list.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consultation_child_item, null);
            holder.fragemnt_consultation_RecyclyView = (MultiGridView) view.findViewById(R.id.fragemnt_consultation_RecyclyView);

            holder.fragment_auto_viewpagerspace = view.findViewById(R.id.fragment_auto_viewpagerspace);
            // The spacer is hidden only at inflation; recycled rows keep it hidden because nothing
            // shows it again.
            holder.fragment_auto_viewpagerspace.setVisibility(View.GONE);
            view.setTag(holder);
        }else{
            holder = (ConsultationGroupAdapterHolder) convertView.getTag();
            view = convertView;
        }
        if(list != null && !list.isEmpty()){
            holder.fragemnt_consultation_RecyclyView.setVisibility(View.VISIBLE);
            // The child adapter is built on the first bind and reused afterwards, with the current
            // list pushed in through setData on each later bind.
            if (adapter == null) {
                adapter = new ConsultationChildAdapter(list, "咨询");
            }else{
                adapter.setData(list);
            }
            holder.fragemnt_consultation_RecyclyView.setAdapter(adapter);
            // The listener is set again on every bind; pos is the grid cell index, which is the
            // same index into list that the child adapter draws.
            holder.fragemnt_consultation_RecyclyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (CommonUtils.netUsable()) {
                        // A stored member phone that is null or empty counts as not logged in and
                        // sends the user to login instead of into the group.
                        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                            String identify = list.get(pos).getClubGoodGroupId();
                            mContext.intoGroup(identify, pos);
                        }else{
                            mContext.toLogin();
                        }
                    }else{
                        // Without a usable network the tap only shows a network-unavailable toast
                        // and neither entry nor login is started.
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                    }
                }
            });
        }else{
            holder.fragemnt_consultation_RecyclyView.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * pos must be a valid index into list, since every club field is read from that entry; isPay
     * and isNewJoin are passed through as given.
     */
    public void toChatGroup(String identify,int pos,String isPay,String isNewJoin) {
        if (loding != null){
            loding.showloading();
        }
        Intent intent = new Intent(mContext.getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("identify", identify);
        // The conversation type tells ChatActivity to open a group conversation for the id in
        // identify.
        intent.putExtra("type", TIMConversationType.Group);
        bundle.putString("title",list.get(pos).getClubName());
        bundle.putString("isPay", isPay);
        bundle.putString("isNewJoin", isNewJoin);
        bundle.putString("passGroupId", String.valueOf(mContext.passGroupId));
        bundle.putString("fromType","jigou");
        bundle.putString("qunzhuId",list.get(pos).getIdentifier());
        bundle.putString("startname",list.get(pos).getClubResponsible());
        bundle.putString("quntouxiang",list.get(pos).getClubResponsiblePic());
        bundle.putString("clubresponsibleId",list.get(pos).getClubResponsibleId());
        // starIdentifier repeats the same getIdentifier value already sent as qunzhuId.
        bundle.putString("starIdentifier",list.get(pos).getIdentifier());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // startActivity only queues the launch, so the loading dialog is dismissed almost as soon
        // as it is shown.
        if (loding != null){
            loding.dismiss();
        }
    }
    public class ConsultationGroupAdapterHolder{
        private View fragment_auto_viewpagerspace;
        private MultiGridView fragemnt_consultation_RecyclyView;
    }
}
