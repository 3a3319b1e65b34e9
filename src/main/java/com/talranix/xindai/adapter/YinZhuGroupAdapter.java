/*
 * Outer list adapter for YinDaiFragment with a single row that hosts a MultiGridView of
 * consultation groups. The whole group list goes to one ConsultationChildAdapter, which is created
 * on the first bind and given new data on later binds. A grid tap checks the network and a stored
 * member phone, then asks the fragment to enter the group through intoGroup or to log in through
 * toLogin. toChatGroup builds the Intent that opens ChatActivity for the group at a given index,
 * with a loading dialog shown around the launch.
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
import com.talranix.xindai.fragment.home.YinDaiFragment;
import com.talranix.xindai.im.activity.ChatActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class YinZhuGroupAdapter extends BaseAdapter {
    private YinDaiFragment mContext;
    private List<ConsultationGroupBean.ConsultationGroupBeanList> list;
    private ConsultationChildAdapter adapter;
    /**
     * Created once in the constructor from the fragment's activity and reused by every toChatGroup
     * call.
     */
    private DialogLoading loding;


    public YinZhuGroupAdapter(YinDaiFragment mContext, List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
        this.mContext = mContext;
        this.list = list;
        loding = new DialogLoading(mContext.getActivity());
    }

    /**
     * No notifyDataSetChanged here; the caller must refresh the list for the grid to change.
     */
    public void setData(List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is 0 or 1 whatever the list size, because all groups appear inside one row's
        // grid. list must be non-null here.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConsultationGroupAdapterHolder holder = null;
        if (convertView == null) {
            holder = new ConsultationGroupAdapterHolder();
            //加载布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_consultation_child_item, null);
            holder.fragemnt_consultation_RecyclyView = (MultiGridView) convertView.findViewById(R.id.fragemnt_consultation_RecyclyView);
            holder.fragment_auto_viewpagerspace = convertView.findViewById(R.id.fragment_auto_viewpagerspace);
            // The spacer is hidden once at inflation; a recycled row keeps that state.
            holder.fragment_auto_viewpagerspace.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ConsultationGroupAdapterHolder) convertView.getTag();
        }

        if (list != null && !list.isEmpty()) {
            holder.fragemnt_consultation_RecyclyView.setVisibility(View.VISIBLE);
            // One child adapter is reused across binds, so the grid keeps the same adapter and
            // only its data is replaced.
            if (adapter == null) {
                adapter = new ConsultationChildAdapter(list, "咨询");
            } else {
                adapter.setData(list);
            }

            holder.fragemnt_consultation_RecyclyView.setAdapter(adapter);
            // The listener is set again on every bind. Its position parameter shadows getView's
            // and indexes the grid, and it reads the list field at click time, so it uses the
            // current list.
            holder.fragemnt_consultation_RecyclyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (CommonUtils.netUsable()) {
                        // A non-empty stored member phone counts as logged in; otherwise the
                        // fragment is asked to show login.
                        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                            String identify = list.get(position).getClubGoodGroupId();
                            mContext.intoGroup(identify, position);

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

    /**
     * position must be a valid index into list, since every group field below is read from it.
     */
    public void toChatGroup(String identify, int position, String isPay, String isNewJoin) {
        if (loding != null) {
            loding.showloading();
        }
        Intent intent = new Intent(mContext.getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        // The id and the conversation type are set as direct extras; the other values go into a
        // Bundle merged in by putExtras.
        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.Group);
        bundle.putString("title", list.get(position).getClubName());
        bundle.putString("isPay", isPay);
        bundle.putString("isNewJoin", isNewJoin);
        // String.valueOf turns the fragment's passGroupId into text whatever its type.
        bundle.putString("passGroupId", String.valueOf(mContext.passGroupId));
        bundle.putString("fromType", "yindai");
        // qunzhuId and starIdentifier both take the same getIdentifier value.
        bundle.putString("qunzhuId", list.get(position).getIdentifier());
        bundle.putString("quntouxiang", list.get(position).getClubResponsiblePic());
        bundle.putString("startname", list.get(position).getClubResponsible());
        bundle.putString("clubresponsibleId", list.get(position).getClubResponsibleId());
        bundle.putString("starIdentifier", list.get(position).getIdentifier());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // startActivity returns at once, so the dialog only spans building and sending the Intent.
        if (loding != null) {
            loding.dismiss();
        }
    }

    public class ConsultationGroupAdapterHolder {
        private MultiGridView fragemnt_consultation_RecyclyView;
        private View fragment_auto_viewpagerspace;

    }
}
