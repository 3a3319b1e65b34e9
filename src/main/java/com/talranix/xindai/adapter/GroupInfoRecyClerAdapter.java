/*
 * Lists encyclopedia introduction entries as title and content pairs in a ListView. The list is
 * fixed at construction; nothing replaces it. Each bind sets the visibility of the title, the
 * content and the bottom line separately. As a result, a recycled row never keeps the visibility
 * left by another entry.
 */
package com.talranix.xindai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.GroupIntroudceBean;

import java.util.List;

//***********************百科介绍的list适配器***************************\\
public class GroupInfoRecyClerAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount calls isEmpty on it.
     */
    private List<GroupIntroudceBean.GroupIntroudceReturnDataBean.IntroListBean> introList;

    public GroupInfoRecyClerAdapter(List<GroupIntroudceBean.GroupIntroudceReturnDataBean.IntroListBean> introList) {
        this.introList = introList;
    }

    @Override
    public int getCount() {
        return introList.isEmpty() ? 0 : introList.size();
    }

    @Override
    public Object getItem(int i) {
        return introList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are looked up once per inflated row and kept in the tag for reuse.
        Holder h;
        if (view == null) {
            h = new Holder();
            view = View.inflate(viewGroup.getContext(), R.layout.activity_groupintroduce, null);
            h.title = (TextView) view.findViewById(R.id.activity_group_introduce_title);
            h.content = (TextView) view.findViewById(R.id.activity_group_introduce_content);
            h.activity_group_introduce_content_line = view.findViewById(R.id.activity_group_introduce_content_line);
            view.setTag(h);
        } else {
            h = (Holder) view.getTag();
        }
        // The line is shown only under the final entry. With 3 entries, index 2 shows it and
        // indices 0 and 1 hide it.
        if (i == introList.size()-1) {
            h.activity_group_introduce_content_line.setVisibility(View.VISIBLE);
        } else {
            h.activity_group_introduce_content_line.setVisibility(View.GONE);
        }
        // A null title hides the title view; any other title gets a colon appended, so "History"
        // shows as "History:", and an empty title shows as ":".
        if (introList.get(i).getIntroTitle() != null) {
            h.title.setVisibility(View.VISIBLE);
            h.title.setText(introList.get(i).getIntroTitle() + ":");
        } else {
            h.title.setVisibility(View.GONE);
        }
        // A null content hides the view and leaves its old text in place, which is unseen while
        // hidden.
        if (introList.get(i).getIntroContent() != null) {
            h.content.setVisibility(View.VISIBLE);
            h.content.setText(introList.get(i).getIntroContent());
        } else {
            h.content.setVisibility(View.GONE);
        }
        return view;
    }

    public class Holder {
        private TextView title;
        private TextView content;
        private View activity_group_introduce_content_line;
    }
}
