/*
 * Binds a list of comment records to rows in a list hosted by QuanZiPinglunActivity. getView
 * inflates a row or reuses one through the Holder tag, then fills it from the record at that
 * position: the advisor's avatar, name, company, time and latest comment, the circle's title,
 * content and picture, and a nested CommentListView of replies. Each click handler captures the
 * row position and reads returnData only when tapped. Before calling back into the activity or
 * opening a dialog, a handler writes that position to the shared static AppConstants.position.
 */
package com.talranix.xindai.adapter.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.activity.quanzi.QuanZiDetailActivity;
import com.talranix.xindai.activity.quanzi.QuanZiPinglunActivity;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.bean.quanzi.QuanZiCommBean;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.quanzi.CommentListView;
import com.talranix.xindai.view.dialog.CommentDialog2;
import com.talranix.xindai.view.dialog.CommentDialog3;

import java.util.List;

/**
 * 功能：全球共我的评论记录Adapter
 */
public class QuanZiCommAdapter extends BaseAdapter {
    /**
     * Backing list for getCount, getItem and every binding in getView; it must not be null,
     * because getCount calls size() on it directly.
     */
    private List<QuanZiCommBean.QuanZiData> returnData;//后台数据
    /**
     * Serves as the context for new activities and dialogs, as the context of each nested
     * CommentListView, and as the receiver of setCommen when the reply field is tapped.
     */
    private QuanZiPinglunActivity activity;

    public QuanZiCommAdapter(QuanZiPinglunActivity activity, List<QuanZiCommBean.QuanZiData> returnData) {
        this.returnData = returnData;
        this.activity = activity;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so rows keep showing old
     * data until the caller triggers a refresh; handlers that are already bound will read the new
     * list on their next click.
     */
    public void setdata(List<QuanZiCommBean.QuanZiData> returnData) {

        this.returnData = returnData;
    }

    @Override
    public int getCount() {
        return returnData.size();
    }

    @Override
    public Object getItem(int i) {
        return returnData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        // A view is inflated and its lookups are cached in a Holder only when no recycled view is
        // offered, so setContext on the nested list runs once per row view, not once per bind.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null root means the layout's top-level layout_ attributes are not
            // applied to the row.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_quanzi_comm_item, null);
            holder.adapter_quanzi_comm_header = (CircleImageView) convertView.findViewById(R.id.adapter_quanzi_comm_header);
            holder.adapter_quanzi_comm_Relayout = (RelativeLayout) convertView.findViewById(R.id.adapter_quanzi_comm_Relayout);
            holder.adapter_quanzi_comm_mingcheng = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_mingcheng);
            holder.adapter_quanzi_comm_gongsimingcheng = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_gongsimingcheng);
            holder.adapter_quanzi_comm_shijian = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_shijian);
            holder.adapter_quanzi_comm_content = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_content);

            holder.adapter_quanzi_comm_clud_img = (ImageView) convertView.findViewById(R.id.adapter_quanzi_comm_clud_img);
            holder.adapter_quanzi_comm_clud_title = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_clud_title);
            holder.adapter_quanzi_comm_clud_content = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_clud_content);
            holder.adapter_quanzi_comm_edt = (TextView) convertView.findViewById(R.id.adapter_quanzi_comm_edt);

            holder.wodepinglun_item_layout = (RelativeLayout) convertView.findViewById(R.id.wodepinglun_item_layout);

            holder.adapter_quanzi_comm_item_space = convertView.findViewById(R.id.adapter_quanzi_comm_item_space);

            holder.adapter_quanzi_comm_CommentListView = (CommentListView) convertView.findViewById(R.id.adapter_quanzi_comm_CommentListView);
            holder.adapter_quanzi_comm_CommentListView.setContext(activity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // position of the row it showed before.
        holder.adapter_quanzi_comm_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstants.position = position;
                String CircleId = String.valueOf(returnData.get(position).getCircle().getCircleId());
                // commenterId and otherId both come from the advisor id, so setCommen receives the
                // same value twice, along with the literal mode string "huifu".
                String commenterId = String.valueOf(returnData.get(position).getAdvisor().getId());
                String otherId = String.valueOf(returnData.get(position).getAdvisor().getId());
                String author = returnData.get(position).getAdvisor().getAdvisorName();
                activity.setCommen(CircleId, "huifu", commenterId, author, otherId);
            }
        });

        // Replies are shown only for a non-null, non-empty result list. Otherwise the nested list
        // is set to GONE so that a recycled row does not keep showing the previous row's replies.
        if (returnData.get(position).getResult() != null && !returnData.get(position).getResult().isEmpty()) {
            holder.adapter_quanzi_comm_CommentListView.setVisibility(View.VISIBLE);
            // The literal "zhankai" is passed to setDatas as it stands.
            holder.adapter_quanzi_comm_CommentListView.setDatas(returnData.get(position).getResult(), "zhankai");
            holder.adapter_quanzi_comm_CommentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                @Override
                public void onItemClick(int subPosition) {
                    // Both the outer position and subPosition are captured, so the dialog can
                    // locate the tapped reply inside this row's result list.
                    AppConstants.position = position;
                    QuanZiBean.QuanZiHome.QuanZiComms cellsBean = returnData.get(position).getResult().get(subPosition);
                    // Only the values 1 and 2 lead anywhere. 1 opens CommentDialog2, and 2 opens
                    // CommentDialog3 with the reply's circle id, passing the activity twice. Any
                    // other value ignores the tap.
                    int relation = cellsBean.getIsCircleOwner();
                    if (relation == 1) {
                        new CommentDialog2(activity, cellsBean, subPosition).show();

                    } else if (relation == 2) {
                        String CircleId = String.valueOf(cellsBean.getCircleId());
                        new CommentDialog3(activity, cellsBean, subPosition, CircleId, activity).show();

                    }

                }
            });
        } else {
            holder.adapter_quanzi_comm_CommentListView.setVisibility(View.GONE);

        }
        // The avatar URL is AppConstants.IMAGE_URL followed by the relative path; a null path
        // would be concatenated as the text "null".
        String header_url = AppConstants.IMAGE_URL + returnData.get(position).getAdvisor().getImgSrc();
        // Unlike the avatar, the circle picture is used as a complete URL with no prefix.
        String clud_img = returnData.get(position).getCircle().getCirclePicture();

        // The c4 colour is used both while loading and on failure, and dontAnimate stops a
        // recycled row from fading between two avatars.
        Glide.with(BaseApplication.getInstance()).load(header_url).placeholder(R.color.c4).dontAnimate().error(R.color.c4).
                into(holder.adapter_quanzi_comm_header);

        holder.adapter_quanzi_comm_mingcheng.setText(returnData.get(position).getAdvisor().getAdvisorName());
        holder.adapter_quanzi_comm_edt.setHint("回复:" + returnData.get(position).getAdvisor().getAdvisorName());
        // The company line is shown only for non-null, non-empty text. Both branches set
        // visibility so a recycled row does not inherit the state of the previous row.
        if (returnData.get(position).getAdvisor().getCompany() != null && !returnData.get(position).getAdvisor().getCompany().equals("")) {

            holder.adapter_quanzi_comm_gongsimingcheng.setText(returnData.get(position).getAdvisor().getCompany());
            holder.adapter_quanzi_comm_gongsimingcheng.setVisibility(View.VISIBLE);
        } else {
            holder.adapter_quanzi_comm_gongsimingcheng.setVisibility(View.GONE);

        }


        holder.adapter_quanzi_comm_shijian.setText(returnData.get(position).getAdvisor().getCommentTime());
        // getLastresult() is dereferenced without a check, so every record needs a non-null last
        // result. An empty or null comment hides the content view.
        if (returnData.get(position).getAdvisor().getLastresult().getCommentContent() != null && !returnData.get(position).getAdvisor().getLastresult().getCommentContent().equals("")) {
            holder.adapter_quanzi_comm_content.setVisibility(View.VISIBLE);
            holder.adapter_quanzi_comm_content.setText(returnData.get(position).getAdvisor().getLastresult().getCommentContent());
        } else {
            holder.adapter_quanzi_comm_content.setVisibility(View.GONE);
        }

        // A colon is appended after the circle name, so "Loans" is shown as "Loans:".
        holder.adapter_quanzi_comm_clud_title.setText(returnData.get(position).getCircle().getCircleName() + ":");
        holder.adapter_quanzi_comm_clud_content.setText(returnData.get(position).getCircle().getCircleContent());
        // The circle image view is hidden when there is no picture, and the load is skipped
        // altogether.
        if (clud_img != null && !clud_img.equals("")) {
            holder.adapter_quanzi_comm_clud_img.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getInstance()).load(clud_img).placeholder(R.color.c4).dontAnimate().error(R.color.c4).into(holder.adapter_quanzi_comm_clud_img);
        } else {
            holder.adapter_quanzi_comm_clud_img.setVisibility(View.GONE);
        }
        // Tapping the avatar area opens UserInfoActivity with an empty groupId, the advisor
        // identifier as clickId, and the advisor name.
        holder.adapter_quanzi_comm_Relayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId", "");
                bundle.putString("clickId", returnData.get(position).getAdvisor().getAdvisorIdentifier());
                bundle.putString("name", returnData.get(position).getAdvisor().getAdvisorName());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Tapping anywhere else on the item opens QuanZiDetailActivity, passing the circle id
        // converted to a string.
        holder.wodepinglun_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuanZiDetailActivity.class);
                Bundle bb = new Bundle();
                bb.putString("circleId", String.valueOf(returnData.get(position).getCircle().getCircleId()));
                intent.putExtras(bb);
                activity.startActivity(intent);
            }
        });
        // The spacer is hidden only under the last row. For example, with 5 records, position 4
        // hides it and positions 0 to 3 show it. Both cases are set because row views are
        // recycled.
        if(position == returnData.size()-1){
            holder.adapter_quanzi_comm_item_space.setVisibility(View.GONE);
        }else{
            holder.adapter_quanzi_comm_item_space.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the view lookups for one row view. getView creates it once and stores it as the view's
     * tag.
     */
    private class Holder {
        private RelativeLayout adapter_quanzi_comm_Relayout;//头像
        private CircleImageView adapter_quanzi_comm_header;//头像
        private TextView adapter_quanzi_comm_mingcheng;
        private TextView adapter_quanzi_comm_gongsimingcheng;
        private TextView adapter_quanzi_comm_shijian;
        private TextView adapter_quanzi_comm_content;
        private TextView adapter_quanzi_comm_clud_title;
        private TextView adapter_quanzi_comm_clud_content;
        private ImageView adapter_quanzi_comm_clud_img;
        private TextView adapter_quanzi_comm_edt;
        private RelativeLayout wodepinglun_item_layout;
        private CommentListView adapter_quanzi_comm_CommentListView;
        private View adapter_quanzi_comm_item_space;

    }
}
