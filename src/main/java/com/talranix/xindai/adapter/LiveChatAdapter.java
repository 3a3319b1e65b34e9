/*
 * Binds chat messages to rows inflated from the layout resource passed in; each Message fills its
 * row itself through showLiveMessage, using the holder's sender and own-message views.
 */
package com.talranix.xindai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.im.bean.Message;

import java.util.List;

public class LiveChatAdapter extends ArrayAdapter<Message> {
    private int resourceId;
    public LiveChatAdapter(Context context, int textViewResourceId,
                           List<Message> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    /**
     * Both fields are overwritten on every getView call and hold only the row being bound, so they
     * are valid just within that call.
     */
    private ViewHolder viewHolder;
    private View view;

    public class ViewHolder {
        public LinearLayout sender_layout;
        public LinearLayout mysele_layout;
        public TextView sender;
        public TextView mysele_name;
    }

    /**
     * The id is the position of the message in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.sender_layout = (LinearLayout) view
                    .findViewById(R.id.sender_layout);
            viewHolder.mysele_layout = (LinearLayout) view
                    .findViewById(R.id.mysele_layout);
            viewHolder.sender = (TextView) view.findViewById(R.id.sender_nickname);
            viewHolder.mysele_name = (TextView) view.findViewById(R.id.mysele_name);
            view.setTag(viewHolder);
        }
        // Binding is skipped when position is past the current count, which leaves a recycled row
        // showing its previous message.
        if (position < getCount()){
            getItem(position).showLiveMessage(viewHolder, getContext());
        }

        return view;

    }

    /**
     * Ids are plain positions, so they shift whenever messages are added or removed and cannot be
     * reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

}
