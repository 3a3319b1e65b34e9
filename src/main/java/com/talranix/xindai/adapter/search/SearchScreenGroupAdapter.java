/*
 * Shows a list of strings as one text row each in a RecyclerView. setData swaps in the caller's
 * list without any notify call, so the caller must refresh afterwards.
 */
package com.talranix.xindai.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.xindai.R;

import java.util.ArrayList;
import java.util.List;

public class SearchScreenGroupAdapter extends RecyclerView.Adapter<SearchScreenGroupAdapter.ViewHolder> {

    /**
     * Starts empty so the count is 0 before setData. Later lists are held by reference.
     */
    private List<String> returnData = new ArrayList<>();


    public void setData(List<String> returnData) {
        this.returnData = returnData;
    }

    @Override
    public int getItemCount() {
        return returnData.isEmpty() ? 0 : returnData.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the text is set. The icon view in the same row layout is left untouched by this
        // adapter.
        holder.search_screen_item.setText(returnData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root and so has no layout params. These params stretch
        // it to the list's width and size its height to its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View convertView = View.inflate(parent.getContext(), R.layout.select_type_item, null);
        convertView.setLayoutParams(lp);
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView search_screen_item;

        public ViewHolder(View itemView) {
            super(itemView);
            this.search_screen_item = (TextView) itemView.findViewById(R.id.search_screen_item);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
