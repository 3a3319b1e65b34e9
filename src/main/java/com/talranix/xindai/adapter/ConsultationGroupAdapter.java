/*
 * Wraps the whole club list into one outer row holding a MultiGridView, whose cells are drawn by a
 * single ConsultationChildAdapter of type "咨询". A tap on a cell checks network availability and
 * the stored member phone. It then asks the owning ConsultationFragment either to join the group
 * through intoGroup or to show login through toLogin. toChatGroup opens ChatActivity as a group
 * conversation and passes the club at the given position in the extras. The fragment supplies the
 * activity, passGroupId and these navigation methods.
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
import com.talranix.xindai.bean.ConsultationGroupBean.ConsultationGroupBeanList;
import com.talranix.xindai.fragment.home.ConsultationFragment;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class ConsultationGroupAdapter extends BaseAdapter {

    /**
     * A fragment, not a Context; its activity must exist at construction because the loading
     * dialog is built from it.
     */
    private ConsultationFragment mContext;
    /**
     * Created lazily on the first bind and reused afterwards, so the grid always gets the same
     * adapter instance.
     */
    private ConsultationChildAdapter adapter;
    private List<ConsultationGroupBeanList> list;
    private DialogLoading loding;

    public ConsultationGroupAdapter(ConsultationFragment context, List<ConsultationGroupBeanList> list) {
        this.mContext = context;
        this.list = list;

        loding = new DialogLoading(mContext.getActivity());
    }

    /**
     * No redraw here; the inner adapter picks up the new list on the next getView.
     */
    public void setData(List<ConsultationGroupBeanList> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        // At most one outer row: the single grid holds every club. The list must be non-null.
        return list.isEmpty() ? 0 : 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultationGroupAdapterHolder holder = null;
        if (convertView == null) {
            holder = new ConsultationGroupAdapterHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consultation_child_item, null);
            holder.fragemnt_consultation_RecyclyView = convertView.findViewById(R.id.fragemnt_consultation_RecyclyView);
            convertView.setTag(holder);
        } else {
            holder = (ConsultationGroupAdapterHolder) convertView.getTag();
        }

        // 获取子group的数据
        if (list != null && !list.isEmpty()) {
            holder.fragemnt_consultation_RecyclyView.setVisibility(View.VISIBLE);
            // The first bind creates the child adapter; later binds push the current list into it.
            if (adapter == null) {
                adapter = new ConsultationChildAdapter(list, "咨询");
            } else {
                adapter.setData(list);
            }

            // setAdapter is called on every bind so the grid re-reads the list, since the child's
            // setData does not notify.
            holder.fragemnt_consultation_RecyclyView.setAdapter(adapter);

            // The listener is replaced on each bind. Its position is the grid cell index, which
            // matches the index in list because the child adapter shares the same list.
            holder.fragemnt_consultation_RecyclyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击进入交流群
                    if (CommonUtils.netUsable()) {
                        // A null or empty stored phone is treated as not logged in.
                        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null
                                && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                            // Hands the club's group id and the tapped position to the fragment,
                            // which decides how to join.
                            String strInfo = list.get(position).getClubGoodGroupId();
                            mContext.intoGroup(strInfo, position);

                        } else {
                            mContext.toLogin();
                        }
                    } else {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                    }

                }
            });
        } else {
            holder.fragemnt_consultation_RecyclyView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ConsultationGroupAdapterHolder {
        private MultiGridView fragemnt_consultation_RecyclyView;
    }

    /**
     * Shows the loading dialog, builds the intent, starts the activity and dismisses the dialog
     * right after startActivity returns. position must be a valid index into list. identify and
     * type go straight on the intent, and the rest goes in the bundle.
     */
    public void toChatGroup(String identify, int position, String fee, String j_type) {
        if (loding != null) {
            loding.showloading();
        }

        Intent intent = new Intent(mContext.getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.Group);

        bundle.putString("title", list.get(position).getClubName());

        bundle.putString("isPay", fee);
        bundle.putString("isNewJoin", j_type);
        // passGroupId is read from the fragment when this runs and passed as a string.
        bundle.putString("passGroupId", String.valueOf(mContext.passGroupId));
        bundle.putString("qunzhuId", list.get(position).getIdentifier());
        bundle.putString("fromType", "chuangke");
        bundle.putString("quntouxiang", list.get(position).getClubResponsiblePic());
        bundle.putString("startname", list.get(position).getClubResponsible());
        bundle.putString("clubresponsibleId", list.get(position).getClubResponsibleId());
        // qunzhuId and starIdentifier both carry the same getIdentifier value.
        bundle.putString("starIdentifier", list.get(position).getIdentifier());
        intent.putExtras(bundle);

        mContext.startActivity(intent);

        if (loding!=null){
            loding.dismiss();
        }

    }
}
