/*
 * Shows a list of friends as rows with an avatar, a name and a selection marker whose image
 * follows each friend's flag. getView inflates a row once, and findView caches its children in a
 * ViewHolder stored in the row's tag and sets the fixed visibility of the header and marker.
 * setDataToComponent then rebinds text and images from the entry at that position on every call.
 * updateListView swaps the list and triggers a redraw.
 */
package com.talranix.xindai.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.im.view.CircleImageView;

import java.util.List;

public class DeleteUserSearchAdapter extends BaseAdapter {

	/**
	 * Current rows; may be null, which getCount treats as zero rows.
	 */
	private List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data;
	private LayoutInflater inflater;

	public DeleteUserSearchAdapter(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data) {
		this.mAllBrands_Data = mAllBrands_Data;
		// Inflater built once from the application instance and reused for every row.
		inflater = LayoutInflater.from(BaseApplication.getInstance());
	}

	public void updateListView(List<MyFriendsBean.MyFriendsDataBean.MyFriends> mAllBrands_Data) {
		this.mAllBrands_Data = mAllBrands_Data;
		// Replaces the whole list and makes the attached list view re-query the count and rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero rows, so getView is not called for them.
		return (null != mAllBrands_Data && !mAllBrands_Data.isEmpty()) ? mAllBrands_Data.size() : 0;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_add_group_administor, null);
			findView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setDataToComponent(mAllBrands_Data, viewHolder, position);
		return convertView;

	}

	/**
	 * Runs once per inflated row: in this list the catalog header is always hidden and the
	 * selection marker always shown, so these visibilities are set here rather than on each bind.
	 */
	private void findView(ViewHolder viewHolder, View convertView) {
		viewHolder.adduser_group_catalog = (TextView) convertView.findViewById(R.id.adduser_group_catalog);
		viewHolder.adduser_group_catalog.setVisibility(View.GONE);
		viewHolder.contacts_name_tx = (TextView) convertView.findViewById(R.id.contacts_name_tx);
		viewHolder.contacts_name_img = (CircleImageView) convertView.findViewById(R.id.contacts_name_img);
		viewHolder.contacts_name_img_opt = (CircleImageView) convertView.findViewById(R.id.contacts_name_img_opt);
		viewHolder.contacts_name_img_opt.setVisibility(View.VISIBLE);
		viewHolder.add_user_checkImg = (ImageView) convertView.findViewById(R.id.add_user_checkImg);
	}

	private void setDataToComponent(List<MyFriendsBean.MyFriendsDataBean.MyFriends> list, ViewHolder viewHolder, int position) {
		MyFriendsBean.MyFriendsDataBean.MyFriends myFriends = list.get(position);
		String avatar = myFriends.getImgSrc();

		// A null or empty name clears the text but leaves the view's visibility as it was.
		if (myFriends.getAdvisorName()!= null && !myFriends.getAdvisorName().equals("")) {
			viewHolder.contacts_name_tx.setText(myFriends.getAdvisorName());
			viewHolder.contacts_name_tx.setVisibility(View.VISIBLE);
		} else {
			viewHolder.contacts_name_tx.setText("");
		}
		// Only the exact flag value select shows the selected drawable; null or any other value
		// shows the unselected one, which also resets recycled rows.
		if (myFriends.getFlag()!= null && myFriends.getFlag().equals("select")) {
			viewHolder.contacts_name_img_opt.setImageResource(R.drawable.course_pay_select);
		}else{
			viewHolder.contacts_name_img_opt.setImageResource(R.drawable.course_pay_unselect);
		}

		// The avatar address is the shared image base plus the entry's image path; default_img
		// shows while loading and on failure.
		Glide.with(BaseApplication.getInstance())
				.load(AppConstants.IMAGE_URL + avatar)
				.placeholder(R.drawable.default_img)
				.dontAnimate()
				.error(R.drawable.default_img)
				.into(viewHolder.contacts_name_img);
	}

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();

		if (sortStr.matches("[A-Z]") || sortStr.matches("[a-z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * Child views of one row, created in findView and reused through the row's tag.
	 */
	class ViewHolder {
		//通讯录列表
		ImageView add_user_checkImg;
		TextView contacts_name_tx;
		CircleImageView contacts_name_img, contacts_name_img_opt;
		TextView adduser_group_catalog;
	}

}
