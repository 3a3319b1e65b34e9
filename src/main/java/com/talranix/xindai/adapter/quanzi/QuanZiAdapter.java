/*
 * Binds the circle feed: each QuanZiHome post becomes a recycled row showing the author, text,
 * pictures or video, likes and comments. Every user action is passed back to the QuanZiFragment
 * given at construction: opening a profile, deleting a post, liking, commenting, opening comment
 * dialogs and viewing media. Click listeners are set again on each bind and read
 * list.get(position) at click time, so they always act on the post currently shown in that row.
 * Liking, commenting and tapping a comment all require a non-empty member phone from SpUtils;
 * without one the fragment's toLogin() is called instead.
 */
package com.talranix.xindai.adapter.quanzi;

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
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.fragment.circle.QuanZiFragment;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.quanzi.CommentListView;
import com.talranix.xindai.ui.quanzi.ExpandTextView;
import com.talranix.xindai.ui.quanzi.MultiImageView;
import com.talranix.xindai.ui.quanzi.PraiseListView;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.UrlUtils;
import com.talranix.xindai.view.dialog.CommentDialog;
import com.talranix.xindai.view.dialog.CommentDialog4;

import java.util.List;

public class QuanZiAdapter extends BaseAdapter {
    /**
     * Public and replaceable; the listeners read this reference when a click happens, not when the
     * row is bound.
     */
    public List<QuanZiBean.QuanZiHome> list;
    private QuanZiFragment mQuanZiFragment;
    /**
     * Time of the last like tap that was accepted. It is shared by all rows, so it debounces likes
     * across the whole feed.
     */
    private long mLasttime = 0;

    /**
     * Only swaps the reference; the caller must trigger a redraw for the new data to appear.
     */
    public void setData(List<QuanZiBean.QuanZiHome> list) {
        this.list = list;
    }

    public QuanZiAdapter(List<QuanZiBean.QuanZiHome> list, QuanZiFragment quanZiFragment) {
        this.list = list;
        mQuanZiFragment = quanZiFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        QuanZiHolder holder = null;
        // New rows are inflated and their views looked up once; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            holder = new QuanZiHolder();
            //获取Viewholder实例，将xml文件解析成View
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quanzi_item, null);

            holder.shouye_quanzi_layout = (RelativeLayout) convertView.findViewById(R.id.shouye_quanzi_layout);
            holder.shouye_quanzi_img = (CircleImageView) convertView.findViewById(R.id.shouye_quanzi_img);
            holder.shouye_quanzi_name = (TextView) convertView.findViewById(R.id.shouye_quanzi_name);
            holder.shouye_quanzi_gongsi = (TextView) convertView.findViewById(R.id.shouye_quanzi_gongsi);
            holder.shouye_quanzi_content = (ExpandTextView) convertView.findViewById(R.id.shouye_quanzi_content);
            holder.shouye_quanzi_time = (TextView) convertView.findViewById(R.id.shouye_quanzi_time);
            holder.shouye_quanzi_dianzan = (ImageView) convertView.findViewById(R.id.shouye_quanzi_dianzan);
            holder.shouye_quanzi_delete = (TextView) convertView.findViewById(R.id.shouye_quanzi_delete);
            holder.shouye_quanzi_pinglun = (TextView) convertView.findViewById(R.id.shouye_quanzi_pinglun);
            holder.shouye_quanzi_dianzanshu = (TextView) convertView.findViewById(R.id.shouye_quanzi_dianzanshu);
            holder.praiseListView = (PraiseListView) convertView.findViewById(R.id.praiseListView);
            holder.commentList = (CommentListView) convertView.findViewById(R.id.commentList);
            // The comment list gets the fragment's context only when a row is created, and
            // recycled rows keep it.
            holder.commentList.setContext(mQuanZiFragment.getContext());

            holder.shouye_quanzi_dianzan_layout = (RelativeLayout) convertView.findViewById(R.id.shouye_quanzi_dianzan_layout);
            holder.commentList_line = convertView.findViewById(R.id.commentList_line);
            holder.multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);

            //设置Tag
            convertView.setTag(holder);
        } else {
            holder = (QuanZiHolder) convertView.getTag();
        }

        // Every listener below is set again on each bind, because a recycled row would otherwise
        // act on the post it showed before.
        holder.shouye_quanzi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuanZiFragment.toUserInfo(list.get(position).getNameImId(), list.get(position).getName());
            }
        });
        // The delete action is visible only when the logged-in IM username equals the post
        // author's IM id. A null username from SpUtils would throw here.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getImUsername().equals(list.get(position).getNameImId())) {
            holder.shouye_quanzi_delete.setVisibility(View.VISIBLE);
        } else {
            holder.shouye_quanzi_delete.setVisibility(View.GONE);
        }
        holder.shouye_quanzi_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row index and the post id are passed, so the fragment can identify the
                // post and the row to remove.
                mQuanZiFragment.deleteDialog(position, String.valueOf(list.get(position).getCircleId()));
            }
        });

        // A count of 0 or less leaves the label blank; 12 is shown as "12".
        if (list.get(position).getTotalReview() > 0) {
            holder.shouye_quanzi_pinglun.setText(list.get(position).getTotalReview() + "");
        } else {
            holder.shouye_quanzi_pinglun.setText("");
        }

        // The avatar URL is the IMAGE_URL prefix plus the post's relative imgSrc. Loading through
        // the application context ties the request to the app's lifecycle instead of the
        // fragment's, and color c4 is shown while loading and on failure.
        String url = AppConstants.IMAGE_URL + list.get(position).getImgSrc();
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .placeholder(R.color.c4)
                .dontAnimate()
                .error(R.color.c4)
                .into(holder.shouye_quanzi_img);

        holder.shouye_quanzi_name.setText(list.get(position).getName());
        holder.shouye_quanzi_gongsi.setText(list.get(position).getCompany());
        // Null or empty text hides the view; otherwise the text goes through
        // UrlUtils.formatUrlString before display.
        if (list.get(position).getCircleContent() != null && !list.get(position).getCircleContent().equals("")) {
            holder.shouye_quanzi_content.setVisibility(View.VISIBLE);
            holder.shouye_quanzi_content.setText(UrlUtils.formatUrlString(list.get(position).getCircleContent()));
        } else {
            holder.shouye_quanzi_content.setVisibility(View.GONE);
        }

        holder.shouye_quanzi_time.setText(list.get(position).getReleaseDateQian());

        // Pictures show only when the list is non-empty. The third argument is "yes" when the post
        // has a video address and "no" when it is empty, so getVideoAddress() must not be null
        // here.
        if (list.get(position).getCirclePictures() != null && !list.get(position).getCirclePictures().isEmpty()) {
            holder.multiImagView.setVisibility(View.VISIBLE);
            if (list.get(position).getVideoAddress().equals("")) {
                holder.multiImagView.setList(list.get(position).getCricleTop(), list.get(position).getCirclePictures(), "no");
            } else {
                holder.multiImagView.setList(list.get(position).getCricleTop(), list.get(position).getCirclePictures(), "yes");
            }
        } else {
            holder.multiImagView.setVisibility(View.GONE);
        }

        // Likes show only when the praise list is non-empty, and the number comes from
        // getTotalNumber(), not from the size of that list.
        if (list.get(position).getCirclePraiseCOS() != null && !list.get(position).getCirclePraiseCOS().isEmpty()) {
            holder.shouye_quanzi_dianzanshu.setVisibility(View.VISIBLE);
            holder.shouye_quanzi_dianzanshu.setText(list.get(position).getTotalNumber() + "");
            holder.shouye_quanzi_dianzan_layout.setVisibility(View.VISIBLE);
            holder.praiseListView.setDatas(list.get(position).getCirclePraiseCOS());
        } else {
            holder.shouye_quanzi_dianzanshu.setVisibility(View.GONE);
            holder.shouye_quanzi_dianzan_layout.setVisibility(View.GONE);
        }
        // The comment block and its divider line are shown or hidden together, and the "zhankai"
        // mode string is passed through unchanged.
        if (list.get(position).getCircleCommentCOS() != null && !list.get(position).getCircleCommentCOS().isEmpty()) {
            holder.commentList.setVisibility(View.VISIBLE);
            holder.commentList_line.setVisibility(View.VISIBLE);
            holder.commentList.setDatas(list.get(position).getCircleCommentCOS(), "zhankai");
        } else {
            holder.commentList_line.setVisibility(View.GONE);
            holder.commentList.setVisibility(View.GONE);
        }
        // A value of 1 gives the filled like icon; any other value gives the empty one.
        if (list.get(position).getIsLiske() == 1) {
            holder.shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_dianzan);
        } else {
            holder.shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_weidianzai);
        }
        holder.shouye_quanzi_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing member phone means no login, so the user is sent to log in.
                if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null &&
                        !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                    // Taps within 700 ms of the last accepted tap are ignored, and only accepted
                    // taps move mLasttime. For example, taps at 1000, 1500 and 1800 ms lead to
                    // 1000 accepted, 1500 dropped and 1800 accepted.
                    if (System.currentTimeMillis() - mLasttime < 700)
                        return;

                    mLasttime = System.currentTimeMillis();
                    String circleId = String.valueOf(list.get(position).getCircleId());
                    // The like is toggled: if the post is already liked, "2" is sent; otherwise
                    // "1" is sent.
                    if (list.get(position).getIsLiske() == 1) {
                        mQuanZiFragment.dianzan(position, circleId, "2");
                    } else {
                        mQuanZiFragment.dianzan(position, circleId, "1");
                    }
                } else {
                    mQuanZiFragment.toLogin();
                }

            }
        });

        holder.shouye_quanzi_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null &&
                        !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                    String circleId = String.valueOf(list.get(position).getCircleId());
                    String advisorId = String.valueOf(list.get(position).getAdvisorId());
                    // setPosition comes after setCommen and tells the fragment which row the new
                    // comment belongs to.
                    mQuanZiFragment.setCommen(circleId, "pinglun", advisorId);
                    mQuanZiFragment.setPosition(position);
                } else {
                    mQuanZiFragment.toLogin();
                }
            }
        });
        // Opens the profile of the tapped liker, looked up by index in the current post's praise
        // list; no login check is made.
        holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                String imId = list.get(position).getCirclePraiseCOS().get(index).getPraiseNameImId();
                mQuanZiFragment.toUserInfo(imId, list.get(position).getCirclePraiseCOS().get(index).getPraiseName());
            }
        });
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A type of 1 opens CommentDialog and a type of 2 opens CommentDialog4 with the
                // post id. Any other type does nothing after the login check passes.
                if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null &&
                        !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
                    QuanZiBean.QuanZiHome.QuanZiComms bean = list.get(position).getCircleCommentCOS().get(index);
                    if (bean.getIsCommentName() == 1) {
                        CommentDialog dialog = new CommentDialog(QuanZiAdapter.this, mQuanZiFragment, bean, position, index);
                        dialog.show();
                    } else if (bean.getIsCommentName() == 2) {
                        String circleId = String.valueOf(list.get(position).getCircleId());
                        CommentDialog4 dialog = new CommentDialog4(QuanZiAdapter.this, mQuanZiFragment, bean, position, index,circleId);
                        dialog.show();
                    }
                } else {
                    mQuanZiFragment.toLogin();
                }
            }
        });
        holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Without a video, the tapped index and the picture list go to the picture viewer.
                // With a video, the index is ignored and the URL is getCricleTop() followed by the
                // video address.
                if (list.get(position).getVideoAddress().equals("")) {
                    mQuanZiFragment.toPicture(index, list.get(position).getCricleTop(), list.get(position).getCirclePictures());
                } else {
                    mQuanZiFragment.toVideo(list.get(position).getCricleTop() + list.get(position).getVideoAddress());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one post row's views so a recycled row can be rebound without calling findViewById
     * again.
     */
    public class QuanZiHolder {
        private RelativeLayout shouye_quanzi_layout;
        private CircleImageView shouye_quanzi_img;
        private TextView shouye_quanzi_name;
        private TextView shouye_quanzi_gongsi;
        private TextView shouye_quanzi_time;
        private TextView shouye_quanzi_delete;
        private TextView shouye_quanzi_pinglun;
        private ImageView shouye_quanzi_dianzan;
        private TextView shouye_quanzi_dianzanshu;
        private PraiseListView praiseListView;
        private CommentListView commentList;
        private RelativeLayout shouye_quanzi_dianzan_layout;
        private View commentList_line;
        private ExpandTextView shouye_quanzi_content;
        private MultiImageView multiImagView;
    }
}
