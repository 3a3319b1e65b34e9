/*
 * Shows information fields as name and value rows in a ListView. A row whose key is "description"
 * switches to a summary layout: the value shows in jianjie under a top spacer image, and the
 * normal content text is hidden. Rows with other keys show the value in content. A bottom spacer,
 * info_space, is shown or hidden by the row's position and, for the last row, by its key.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.InfoBean;

import java.util.List;

//***********************资讯列表适配器***************************\\
public class InfoAdapter extends BaseAdapter {
    private List<InfoBean.InfoDataBean.InfoList> infoList;

    public InfoAdapter(List<InfoBean.InfoDataBean.InfoList> infoList) {
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        return infoList.isEmpty() ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return infoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Standard holder reuse: views are found once per inflated row and kept in the tag.
        InfoAdapter.InfoAdapterHolder h;
        if (view == null) {
            h = new InfoAdapterHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_info_layout, null);
            h.title = (TextView) view.findViewById(R.id.adapter_title);
            h.content = (TextView) view.findViewById(R.id.adapter_content);
            h.jianjie = (TextView) view.findViewById(R.id.info_adapter_jianjie);
            h.info_space = view.findViewById(R.id.info_space);
            h.info_spacetop = (ImageView) view.findViewById(R.id.info_spacetop);
            view.setTag(h);
        } else {
            h = (InfoAdapter.InfoAdapterHolder) view.getTag();
        }
        InfoBean.InfoDataBean.InfoList infoListBean = infoList.get(i);
        h.title.setText(infoListBean.getName());
        // The value goes into both text views, so whichever one the key check leaves visible
        // already has it.
        h.content.setText(infoListBean.getValue());
        h.jianjie.setText(infoListBean.getValue());
        // Exact match on the key, which must be non-null; all three visibilities are set in both
        // branches so recycled rows switch cleanly.
        if (infoListBean.getKey().equals("description")) {
            h.info_spacetop.setVisibility(View.VISIBLE);
            h.jianjie.setVisibility(View.VISIBLE);
            h.content.setVisibility(View.GONE);
        } else {
            h.content.setVisibility(View.VISIBLE);
            h.jianjie.setVisibility(View.GONE);
            h.info_spacetop.setVisibility(View.GONE);

        }
        // Middle rows always show the spacer. The first row hides it unless it is also the last,
        // and the last row hides it only for a description. For 4 items, index 0 hides it, 1 and 2
        // show it, and 3 depends on its key. In a one-item list, index 0 follows the last-row
        // rule.
        if (i == infoList.size() - 1 || i == 0) {
            if (i == infoList.size() - 1) {
                // Since i is the last index here, this reads the current row's own key.
                if (infoList.get(infoList.size() - 1).getKey().equals("description")) {
                    h.info_space.setVisibility(View.GONE);

                } else {
                    h.info_space.setVisibility(View.VISIBLE);
                }
            } else {
                h.info_space.setVisibility(View.GONE);
            }
        } else {
            h.info_space.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class InfoAdapterHolder {
        private TextView title;
        private TextView content;
        private TextView jianjie;
        private View info_space;
        private ImageView info_spacetop;
    }
}
