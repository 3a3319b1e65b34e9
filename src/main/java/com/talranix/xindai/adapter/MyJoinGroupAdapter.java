/*
 * Draws the groups inside one category, each row with the club name and the responsible person's
 * avatar loaded through Glide. MyGroupAdapter creates one of these for every category row it
 * binds. The last row hides the normal divider and shows the second divider, and earlier rows do
 * the reverse.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.MyJoinGroupBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class MyJoinGroupAdapter extends BaseAdapter {
    private List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> mList;
    public MyJoinGroupAdapter(List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> mList) {
        this.mList = mList;
    }

    /**
     * Only swaps the list reference and does not notify, so rows already on screen keep their old
     * data until the view rebinds.
     */
    public void setData(List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // mList must be non-null; an empty list gives 0.
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyJoinAdapterGolder golder;
        View view;
        if (convertView == null){
            golder = new MyJoinAdapterGolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_myjoin_group, null);
            golder.myjoin_avatar = (CircleImageView) view.findViewById(R.id.myjoin_avatar);
            golder.myjoin_name = (TextView) view.findViewById(R.id.myjoin_name);
            golder.myjoin_divider = view.findViewById(R.id.myjoin_divider);
            golder.myjoin_divider2 = view.findViewById(R.id.myjoin_divider2);
            view.setTag(golder);
        }else{
            golder = (MyJoinAdapterGolder) convertView.getTag();
            view = convertView;
        }
        golder.myjoin_name.setText(mList.get(position).getClubName());
        // The avatar URL is AppConstants.IMAGE_URL followed by the club's responsible person
        // picture path, with the default image shown while loading and on error.
        Glide.with(BaseApplication.getInstance()).
                load(AppConstants.IMAGE_URL + mList.get(position).getClubResponsiblePic()).
                placeholder(R.drawable.default_img).
                dontAnimate().
                error(R.drawable.default_img).
                into(golder.myjoin_avatar);
        // With 4 groups only position 3 is last, so it shows the second divider; both dividers are
        // set in each branch so a recycled row never keeps the wrong one.
        if (position == (mList.size() - 1)){
            golder.myjoin_divider.setVisibility(View.GONE);
            golder.myjoin_divider2.setVisibility(View.VISIBLE);
        }else{
            golder.myjoin_divider2.setVisibility(View.GONE);
            golder.myjoin_divider.setVisibility(View.VISIBLE);
        }
        return view;
    }
    public class MyJoinAdapterGolder{
        private CircleImageView myjoin_avatar;
        private TextView myjoin_name;
        private View myjoin_divider;
        private View myjoin_divider2;

    }
}
