package com.talranix.xindai.ui.quanzi;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.bean.quanzi.QuanZiBean;

import java.util.List;

/**
 * 帖子下的评论列表，一条一行：“评论人: 内容”，回复时是“回复人 回复 被回复人: 内容”，名字用蓝色。
 * 点一行回调 OnItemClickListener，参数是它在列表里的位置。
 */
public class CommentListView extends LinearLayout {

    private static final int COLLAPSED_COUNT = 5;
    private static final int NAME_COLOR = Color.rgb(87, 107, 149);
    private Context mContext;
    private OnItemClickListener mListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * mode 为 "zhankai"（展开）时全部显示，否则只显示前 COLLAPSED_COUNT 条。
     */
    public void setDatas(List<QuanZiBean.QuanZiHome.QuanZiComms> datas, String mode) {
        removeAllViews();
        int count = "zhankai".equals(mode) ? datas.size() : Math.min(datas.size(), COLLAPSED_COUNT);
        for (int i = 0; i < count; i++) {
            addView(createItem(datas.get(i), i));
        }
    }

    private View createItem(QuanZiBean.QuanZiHome.QuanZiComms comm, final int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, comm.getCommentName());
        // 2 是回复，1 是评论
        if (comm.getIscircleReply() == 2) {
            builder.append(" 回复 ");
            appendName(builder, comm.getRepliesName());
        }
        builder.append(": ");
        builder.append(comm.getCommentContent());
        TextView item = new TextView(mContext);
        item.setText(builder);
        item.setTextColor(Color.rgb(51, 51, 51));
        item.setTextSize(14);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        item.setPadding(0, pad, 0, pad);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return item;
    }

    private static void appendName(SpannableStringBuilder builder, String name) {
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
