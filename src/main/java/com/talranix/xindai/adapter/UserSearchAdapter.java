/*
 * Binds a list of friend records to ListView rows, showing each record's name, avatar, a
 * sort-letter header and a role badge. The list and a search keyword are held in fields.
 * updateListView swaps the list and refreshes, while setStr only stores the keyword, which takes
 * effect on the next bind. getView reuses recycled rows through a ViewHolder kept in the row's tag
 * and hands each row to setDataToComponent, which sets every field's visibility; a non-empty
 * keyword hides the letter headers so search results show as a flat list.
 */
package com.talranix.xindai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

/**
 * 我的好友
 */
public class UserSearchAdapter extends BaseAdapter {

	private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
	private LayoutInflater inflater;
/**
 * An empty string means no search is active; any other value switches rows to flat, header-less
 * display.
 */
private String keyword="";
	public UserSearchAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data) {
		this.mAllBrands_Data = mAllBrands_Data;
		inflater = LayoutInflater.from(BaseApplication.getInstance());
	}
	/**
	 * No notifyDataSetChanged here, so rows already on screen keep their old header state until
	 * they are bound again.
	 */
	public void setStr(String str){
		this.keyword=str;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list are read directly on the
	 * next bind.
	 */
	public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list) {
		this.mAllBrands_Data = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView can be shown before any data arrives.
		if (mAllBrands_Data == null || mAllBrands_Data.isEmpty()) {
			return 0;
		}
		return mAllBrands_Data.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllBrands_Data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_my_friends, null);
			findView(holder, convertView);
			// The tag carries the holder, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setDataToComponent(mAllBrands_Data, holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.allbrand_catalog = (TextView) convertView.findViewById(R.id.allbrand_catalog);
		holder.allbrand_name_tx = (TextView) convertView.findViewById(R.id.allbrand_name_tx);
		holder.allbrand_img = (CircleImageView) convertView.findViewById(R.id.allbrand_name_img);
		holder.allbrand_name_Layout = (RelativeLayout) convertView.findViewById(R.id.allbrand_name_Layout);
		holder.allbrand_catalog_space = convertView.findViewById(R.id.allbrand_catalog_space);
		holder.allbrand_name_type = (TextView) convertView.findViewById(R.id.allbrand_name_type);
	}

	private void setDataToComponent(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list, ViewHolder holder, final int position) {
		MyFriendsBean.MyFriendsDataBean.MyFriends friend = list.get(position);
		String url = friend.getImgSrc();//得到图标
		// Both branches set visibility because rows are recycled; without the GONE branch a reused
		// row would keep the previous friend's name.
		if (friend.getAdvisorName()!=null&&!friend.getAdvisorName().equals("")) {
			holder.allbrand_name_tx.setText(friend.getAdvisorName()); // 设置名字
			holder.allbrand_name_tx.setVisibility(View.VISIBLE);
		}else {
			holder.allbrand_name_tx.setVisibility(View.GONE);
		}

		// The avatar URL is AppConstants.IMAGE_URL followed by the record's imgSrc; default_img
		// shows while loading and when loading fails.
		Glide.with(BaseApplication.getInstance()).load(AppConstants.IMAGE_URL+url)
				.placeholder(R.drawable.default_img).dontAnimate().error(R.drawable.default_img).into(holder.allbrand_img);
		if(keyword.equals("")){
		// A sort letter of "no" means the row has no header; any other value, e.g. "A", is shown
		// as the header text. getSortLetters must not return null here.
		if(friend.getSortLetters().equals("no") ){ // 设置页面分类
			holder.allbrand_catalog.setVisibility(View.GONE);
			holder.allbrand_catalog_space.setVisibility(View.GONE);
		}else{
			holder.allbrand_catalog.setVisibility(View.VISIBLE);
			holder.allbrand_catalog.setText(friend.getSortLetters());
			holder.allbrand_catalog_space.setVisibility(View.GONE);
		} }else{
			// The badge hidden here is shown again below for owners and admins, so in search mode
			// only the header and its spacer stay hidden.
			holder.allbrand_name_type.setVisibility(View.GONE);
			holder.allbrand_catalog.setVisibility(View.GONE);
			holder.allbrand_catalog_space.setVisibility(View.GONE);
		}
		// Role "ClubOwner" gives the owner badge, "Admin" the admin badge, and any other value
		// hides it. getClubUserRole must not be null.
		if(friend.getClubUserRole().equals("ClubOwner")){
			holder.allbrand_name_type.setVisibility(View.VISIBLE);
			holder.allbrand_name_type.setText("群主");
			holder.allbrand_name_type.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.qunzhu));
		}else if( friend.getClubUserRole().equals("Admin") ){
			holder.allbrand_name_type.setVisibility(View.VISIBLE);
			holder.allbrand_name_type.setText("管理员");
			holder.allbrand_name_type.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.guanliyuan));
		}else{
			holder.allbrand_name_type.setVisibility(View.GONE);
		}

	}

	/**
	 * Caches the child views of one inflated row.
	 */
	class ViewHolder {
		private TextView allbrand_catalog;
		private TextView allbrand_name_tx;
		private CircleImageView allbrand_img;
		private RelativeLayout allbrand_name_Layout;
		private View allbrand_catalog_space;
		private TextView allbrand_name_type;
	}
}
