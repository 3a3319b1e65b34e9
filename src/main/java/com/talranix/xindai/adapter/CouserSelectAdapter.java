/*
 * Shows the course centre's second-level labels in a RecyclerView. Each row has a Glide-loaded
 * icon and the label name. Tapping a row makes it the only label with isSelect set to "yes" and
 * redraws the list. It then writes the label id and a history user id into public fields of
 * CourseNewFragment2 and calls requestData. onBindViewHolder picks each row's background from the
 * same isSelect string, so the selection and its highlight stay in step.
 */
package com.talranix.xindai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.fragment.course.CourseNewFragment2;
import com.talranix.xindai.utils.SpUtils;

import java.util.List;

//************************课程中心二级标签适配器********************************\\
public class CouserSelectAdapter extends RecyclerView.Adapter<CouserSelectAdapter.ViewHolder> {

    /**
     * Mutated in place by the click handler, which rewrites isSelect on every element.
     */
    private List<CourseLableBean.CourseLableData> returnData;
    private CourseNewFragment2 mCourseNewFragment;


    public CouserSelectAdapter(CourseNewFragment2 mCourseNewFragment, List<CourseLableBean.CourseLableData> returnData) {
        this.mCourseNewFragment = mCourseNewFragment;
        this.returnData = returnData;
    }

    public void setData(List<CourseLableBean.CourseLableData> returnData) {
        this.returnData = returnData;

    }

    @Override
    public int getItemCount() {
        return returnData.isEmpty() ? 0 : returnData.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the position; RecyclerView consults item ids only when stable ids are enabled.
        return i;
    }

    @Override
    public CouserSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fragment_couser_select_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder h, final int position) {

        CourseLableBean.CourseLableData returnDataBean = returnData.get(position);
        // The label's icon path is appended to the base image URL.
        String couser_icon_path = AppConstants.IMAGE_URL + returnDataBean.getLableIcon();

        // Loads through the application context, so the request is tied to the application
        // lifecycle rather than a screen. A failed load shows default_img.
        Glide.with(BaseApplication.getInstance()).load(couser_icon_path).error(R.drawable.default_img).dontAnimate().into(h.couser_select_icon);
        h.couser_select_name.setText(returnDataBean.getLableName() + "");

        // The listener captures the position from this bind; the notifyDataSetChanged inside it
        // rebinds every row, so each listener is recreated with a current position.
        h.couser_select_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves exactly one label selected. For example, with 4 labels, tapping index 2
                // gives no, no, yes, no.
                for (int i = 0; i < returnData.size(); i++) {
                    if (i == position) {
                        returnData.get(i).setIsSelect("yes");

                    } else {
                        returnData.get(i).setIsSelect("no");
                    }
                }
                // Reassigns the same list and then rebinds all rows, so both the old and the new
                // selection repaint their backgrounds.
                setData(returnData);
                notifyDataSetChanged();
                String lable_id = returnData.get(position).getLableId()+"";
                String lable_name = returnData.get(position).getLableName();

                if (mCourseNewFragment != null) {
                    // Matches the label name exactly. The watch-history label sends the stored
                    // user id in lishi, while every other label clears lishi so a previous history
                    // id does not stay on the fragment.
                    if (lable_name.equals("观看记录")) {
                        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                        mCourseNewFragment.lableId = lable_id;
                        mCourseNewFragment.lishi = userId;
                        mCourseNewFragment.requestData();

                    } else {
                        mCourseNewFragment.lableId = lable_id;
                        mCourseNewFragment.lishi = "";
                        mCourseNewFragment.requestData();

                    }
                }

            }
        });
        // Both branches set a background, because a recycled holder would otherwise keep the
        // highlight of a different label.
        if (returnDataBean.getIsSelect().equals("yes")){
            h.couser_select_layout.setBackgroundResource(R.drawable.test_bachgroud);
        }else {
            h.couser_select_layout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Static holder whose views are looked up once, when onCreateViewHolder creates it.
     */
    public  static  class ViewHolder extends RecyclerView.ViewHolder  {

        private RelativeLayout couser_select_layout;
        private ImageView couser_select_icon;
        private TextView couser_select_name;
        private View couser_select_line;

        public ViewHolder(View view) {
            super(view);
            couser_select_layout = (RelativeLayout) view.findViewById(R.id.couser_select_layout);
            couser_select_icon = (ImageView) view.findViewById(R.id.couser_select_icon);
            couser_select_name = (TextView) view.findViewById(R.id.couser_select_name);
            couser_select_line = view.findViewById(R.id.couser_select_line);
        }
    }}
