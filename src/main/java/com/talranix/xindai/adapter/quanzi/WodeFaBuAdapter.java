/*
 * Feeds a list of dated entries into list rows. getView inflates a row once, caches its child
 * views in a THoder stored as the row's tag, and on every call rebinds all of them from the entry
 * at that position. Because rows are recycled, each branch below sets visibility both ways to undo
 * what an earlier entry left behind. A row shows a day/month/year column, an optional thumbnail
 * with a picture count, and the entry's text, and the last row also shows a trailing spacer.
 */
package com.talranix.xindai.adapter.quanzi;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.quanzi.WodeFuBuBean;

import java.util.List;

public class WodeFaBuAdapter extends BaseAdapter {

	/**
	 * Backing list; the constructor and setdata both store the caller's reference, and getCount,
	 * getItem and getView read it directly.
	 */
	private List<WodeFuBuBean.WodeFaBuData> list;

	/**
	 * Only swaps the reference; the list view redraws after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setdata(List<WodeFuBuBean.WodeFaBuData> list1) {
		this.list = list1;
    } 
	
	public WodeFaBuAdapter(List<WodeFuBuBean.WodeFaBuData> list) {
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
		// The id is just the position, so ids do not follow an entry when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		THoder hoder = null;
		// First use of a row: inflate and look up each child once, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			hoder = new THoder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wodefabu, null);
			hoder.adapter_wodefabu_time = (TextView) convertView.findViewById(R.id.adapter_wodefabu_time);
			hoder.adapter_wodefabu_img = (ImageView) convertView.findViewById(R.id.adapter_wodefabu_img);
			hoder.adapter_wodefabu_content = (TextView) convertView.findViewById(R.id.adapter_wodefabu_content);
			hoder.adapter_wodefabu_picture = (TextView) convertView.findViewById(R.id.adapter_wodefabu_picture);
			hoder.adapter_wodefabu_time_yue = (TextView) convertView.findViewById(R.id.adapter_wodefabu_time_yue);
			hoder.adapter_wodefabu_time_line = (TextView) convertView.findViewById(R.id.adapter_wodefabu_time_line);
			hoder.adapter_wodefabu_space = convertView.findViewById(R.id.adapter_wodefabu_space);
			hoder.wodefabu_sapce=convertView.findViewById(R.id.wodefabu_sapce);
			hoder.adapter_wodefabu_time_nian=(TextView) convertView.findViewById(R.id.adapter_wodefabu_time_nian);
			convertView.setTag(hoder);
		} else {
			hoder =(THoder) convertView.getTag();

		}
		
		WodeFuBuBean.WodeFaBuData wodeFaBuData = list.get(position);
		

		// A day value that is non-null and non-empty turns the date column on; otherwise the else
		// branch hides all four date views.
		if (wodeFaBuData.getBeginTimes()!=null&&wodeFaBuData.getBeginTimes().getDay()!=null&&!wodeFaBuData.getBeginTimes().getDay().equals("")) {
			// Needed because a recycled row may have had this view made INVISIBLE by the no-day
			// branch.
			hoder.adapter_wodefabu_time.setVisibility(View.VISIBLE);

			// The literal 今天 stands alone: line, month and year are hidden so only that word
			// shows.
			if (wodeFaBuData.getBeginTimes().getDay().equals("今天")) {
				hoder.adapter_wodefabu_time.setText("今天");
				hoder.adapter_wodefabu_time_line.setVisibility(View.GONE);
				hoder.adapter_wodefabu_time_yue.setVisibility(View.GONE);
				hoder.adapter_wodefabu_time_nian.setVisibility(View.GONE);
			}else {
				hoder.adapter_wodefabu_time_line.setVisibility(View.VISIBLE);
				hoder.adapter_wodefabu_time_yue.setVisibility(View.VISIBLE);
				String day = wodeFaBuData.getBeginTimes().getDay();
				hoder.adapter_wodefabu_time.setText(day);
				hoder.adapter_wodefabu_time_yue.setText(wodeFaBuData.getBeginTimes().getMonth());

				// Year appears only when it is non-null and non-empty; both other cases hide it
				// while day and month stay shown.
				if(wodeFaBuData.getBeginTimes().getYear()!=null){
					if (!wodeFaBuData.getBeginTimes().getYear().equals("")){
						hoder.adapter_wodefabu_time_nian.setText(wodeFaBuData.getBeginTimes().getYear());
						hoder.adapter_wodefabu_time_nian.setVisibility(View.VISIBLE);
					}else{
						hoder.adapter_wodefabu_time_nian.setVisibility(View.GONE);
					}
				}else{
					hoder.adapter_wodefabu_time_nian.setVisibility(View.GONE);
				}
			}

		}else {
			// INVISIBLE rather than GONE keeps the column's width, so the content of dated and
			// undated rows stays aligned.
			hoder.adapter_wodefabu_time_line.setVisibility(View.INVISIBLE);
			hoder.adapter_wodefabu_time_yue.setVisibility(View.INVISIBLE);
			hoder.adapter_wodefabu_time.setVisibility(View.INVISIBLE);
			hoder.adapter_wodefabu_time_nian.setVisibility(View.INVISIBLE);
		}


		// A non-empty first-picture value selects the picture layout with a white content
		// background; otherwise the content gets a light grey background and the image and count
		// are removed.
		if (wodeFaBuData.getCircleFirstPictures() != null && !wodeFaBuData.getCircleFirstPictures().equals("")) {
			// 有图片布局
			hoder.adapter_wodefabu_content.setBackgroundColor(Color.parseColor("#ffffff"));
			hoder.adapter_wodefabu_img.setVisibility(View.VISIBLE);
			hoder.adapter_wodefabu_picture.setVisibility(View.VISIBLE);
			// Wraps the count in the caption text, e.g. a count of 3 yields 共3张.
			hoder.adapter_wodefabu_picture.setText("共" + wodeFaBuData.getCirclePicturesNum() + "张");

			// The full image address is a prefix from the entry plus the picture path, joined with
			// no separator.
			String img = wodeFaBuData.getCricleTop() + wodeFaBuData.getCircleFirstPictures();
			// Loading through the application instance ties the request to the app rather than to
			// this row's screen; placeholder and error both show colour c4 while loading or on
			// failure.
			Glide.with(BaseApplication.getInstance())
					.load(img)
					.placeholder(R.color.c4)
				    .dontAnimate()
					.error(R.color.c4)
					.into(hoder.adapter_wodefabu_img);

		} else {
			// 无图片布局
			hoder.adapter_wodefabu_content.setBackgroundColor(Color.parseColor("#f5f5f5"));
			hoder.adapter_wodefabu_picture.setVisibility(View.GONE);
			hoder.adapter_wodefabu_img.setVisibility(View.GONE);

		}
		
		// 内容
		hoder.adapter_wodefabu_content.setText(wodeFaBuData.getCircleContent()+"");
		// Only the final position shows the spacer; every other row hides it, which also resets a
		// recycled row that used to be last.
		if (position==list.size()-1){

			hoder.wodefabu_sapce.setVisibility(View.VISIBLE);
		}else{
			hoder.wodefabu_sapce.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * Cached child views of one row, kept in the row's tag between getView calls.
	 */
	public class THoder {
		private TextView adapter_wodefabu_time;
		private ImageView adapter_wodefabu_img;
		private TextView adapter_wodefabu_content;
		private TextView adapter_wodefabu_picture;
		private TextView adapter_wodefabu_time_yue;
		private TextView adapter_wodefabu_time_line;
		private View adapter_wodefabu_space;
		private TextView adapter_wodefabu_time_nian;
		private View wodefabu_sapce;
	}

}
