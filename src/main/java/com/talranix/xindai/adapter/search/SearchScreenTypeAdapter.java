/*
 * Feeds a ListView with SelectPeopleBean rows that show each item's value and a check icon. The
 * icon shows only when isSelect is "yes". Rows are reused: a Holder caches the two views in the
 * row's tag, and later calls read it back instead of searching again.
 */
package com.talranix.xindai.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranix.xindai.R;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

public class SearchScreenTypeAdapter extends BaseAdapter {
	/**
	 * Set by the constructor or setData and used as given. getCount calls isEmpty on it, so it
	 * must not be null.
	 */
	private List<SelectPeopleBean> list;

	public SearchScreenTypeAdapter(List<SelectPeopleBean> list) {
		this.list = list;
	}

	public void setData(List<SelectPeopleBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.isEmpty() ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means a new row: inflate it, find its views once, and store them in
		// the tag. A reused row gets its Holder from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.select_type_item, null);
			holder.tx = (TextView) convertView.findViewById(R.id.search_screen_item);
			holder.search_screen_item_icon = (ImageView) convertView.findViewById(R.id.search_screen_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tx.setText(list.get(position).getValue());

			// A null, empty or any other value than "yes" hides the icon. Every path sets
			// visibility, so a recycled row never keeps the previous item's icon.
			if (list.get(position).getIsSelect()==null||list.get(position).getIsSelect().equals("")){
				holder.search_screen_item_icon.setVisibility(View.GONE);
			}else {
				if (list.get(position).getIsSelect().equals("yes")){
					holder.search_screen_item_icon.setVisibility(View.VISIBLE);
				}else {
					holder.search_screen_item_icon.setVisibility(View.GONE);
				}
			}

		return convertView;
	}

	private class Holder {
		private TextView tx;
		private ImageView search_screen_item_icon;
	}
}
