/*
 * Lists the members of one group, lets the user tick members, and sends a single request to remove
 * the ticked ones. onCreate reads the group id, then posts the member query. handleResult fills
 * the list, tags each row with an index letter and wires up row taps. Row taps toggle the parallel
 * lists userList (advisor ids) and userImList (IM identifiers). The search screen can hand back
 * replacements for both lists. The confirm dialog calls delete(), whose reply is also routed
 * through handleResult.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.adapter.creategroup.CreateGroupAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.bean.MyFriendsBean.MyFriendsDataBean;
import com.talranix.xindai.bean.MyFriendsBean.MyFriendsDataBean.MyFriends;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.DeleteGroupUserHttp;
import com.talranix.xindai.http.rquest.GroupUserHttp;
import com.talranix.xindai.ui.AllBrandSidrbar;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;

import java.util.ArrayList;
import java.util.List;

public class DeleteUserGroupActivity extends Activity implements IResultHandler,View.OnClickListener{
	private TextView title,home_groupsearch_edt;
	private ImageView back;
	/**
	 * Stays empty when the launching intent carries no "group_id" extra.
	 */
	private String groupId = "";
	private DeleteGroupUserHttp mDeleteGroupUserHttp;
	private CreateGroupAdapter mAllUserInGroupAdapter;
	private ListView all_user_ingroup;
	private DialogLoading loading;
	private GroupUserHttp mAllUserinGroupHttp;
	private List<MyFriends> data;
	private MyFriendsBean mMyFriendsBean;
	private AllBrandSidrbar allbrand_sidrba;
	private TextView allbrand_dialog,shanchu_bottom_button;
	private List<MyFriendsDataBean> returnData;
	/**
	 * Selected advisor ids; kept alongside userImList, and its size drives the button label and
	 * enabled state.
	 */
	private List<String> userList = new ArrayList<String>();
	private String userId;
	private String userImid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deleteuser_ingroup);
		initData();
		// The loading dialog must exist before getData() below calls showloading() on it.
		loading = new DialogLoading(this);
		StatusBarUtil.setColor(DeleteUserGroupActivity.this, Color.parseColor("#d60000"),0);

		all_user_ingroup = (ListView) findViewById(R.id.deleteallbrand_lis);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		home_groupsearch_edt=(TextView)findViewById(R.id.home_groupsearch_edt);
		home_groupsearch_edt.setOnClickListener(this);
		title.setText("删除群成员");
		back.setOnClickListener(this);
		allbrand_dialog = (TextView) findViewById(R.id.allbrand_dialog);
		allbrand_sidrba = (AllBrandSidrbar) findViewById(R.id.allbrand_sidrbar);
		shanchu_bottom_button=(TextView) findViewById(R.id.shanchu_bottom_button);
		shanchu_bottom_button.setVisibility(View.VISIBLE);
		// Stays disabled until updateDeleteButton() sees at least one selection.
		shanchu_bottom_button.setEnabled(false);
		shanchu_bottom_button.setOnClickListener(this);
		getData();
	}
	public void initData(){
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("group_id") != null){
			groupId = getIntent().getExtras().getString("group_id");
		}
	}
	/**
	 * Sends the group id together with the signed-in user id from SpUtils. The reply comes back
	 * through handleResult under RequestCode.AllUserinGroupHttp.
	 */
	public void getData() {
		loading.showloading();
		String user = SpUtils.getInstance(DeleteUserGroupActivity.this).getUserId();
		if (mAllUserinGroupHttp == null) {
			mAllUserinGroupHttp = new GroupUserHttp(DeleteUserGroupActivity.this, RequestCode.AllUserinGroupHttp);
		}
		mAllUserinGroupHttp.setClubGoodGroupId(groupId);
		mAllUserinGroupHttp.setClubResponsibleId(user);
		mAllUserinGroupHttp.post();
	}

	private List<String> userImList = new ArrayList<String>();
	@Override
	public void handleResult(String result, String requestCode) {
		if (requestCode.equals(RequestCode.AllUserinGroupHttp)) {
			mMyFriendsBean = GsonUtils.jsonToBean(result, MyFriendsBean.class);
			if(mMyFriendsBean!=null && mMyFriendsBean.getReturnCode().equals("0000")){
				if(mMyFriendsBean!=null){
					detalData();
				}
			}
			// The tap listener is attached whether or not the member query succeeded.
			onItem();
		} else {
			BaseBean bean=GsonUtils.jsonToBean(result, BaseBean.class);
			if(bean!=null && bean.getReturnCode().equals("0000")){
				// A successful delete returns ApplyFriendsActivity.Code to the caller and closes
				// this screen.
				setResult(ApplyFriendsActivity.Code);
				finish();
			}else{
				ToastUtils.getInstance(this).show(""+(bean == null ? "" : bean.getReturnMsg()));
			}
		}
		loading.dismiss();
	}
	/**
	 * Flattens the grouped server reply into one row list. For example, two groups holding 3 and 2
	 * members give 5 rows in the server's order. That list is then tagged and bound to a new
	 * adapter.
	 */
	public void detalData() {
		data = new ArrayList<MyFriends>();
		if (mMyFriendsBean.getReturnCode().equals("0000")) {
			returnData = mMyFriendsBean.getReturnData();
			for(int i=0;i<returnData.size();i++){
				data.addAll(returnData.get(i).getData());
			}
			data = filledData(data);
			mAllUserInGroupAdapter = new CreateGroupAdapter(data);
			all_user_ingroup.setAdapter(mAllUserInGroupAdapter);
		}
		setSort();
	}
	/**
	 * Keeps the given order and does not sort. Each member gets the upper-cased first letter of
	 * the pinyin of its advisor name, so a pinyin of "li" gives "L". A null or empty name, or a
	 * first character that is not A–Z, gives "#". The same member objects are modified, not
	 * copied.
	 */
	private List<MyFriends> filledData(List<MyFriends> data2) {
		List<MyFriends> mData = new ArrayList<MyFriends>();
		for (int i = 0; i < data2.size(); i++) {
			MyFriends sortModel = data2.get(i);
			String pinyin ="";
			if( !(data2.get(i).getAdvisorName() == null) && !( "".equals(data2.get(i).getAdvisorName())) )
				pinyin	= CharacterParser.getInstance().getSelling(data2.get(i).getAdvisorName());
			// 这是只是获得“汉语拼音”首字母
			String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
			// 正则表达式,判断首字母是否是英文字母
			if (sortString.matches("[A-Z]") || sortString.matches("[a-z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());// 设置索引值
			} else {
				sortModel.setSortLetters("#");
			}
			mData.add(sortModel);
		}
		return mData;
	}

	public void onItem() {
		all_user_ingroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
				// Selection is keyed by advisor id. The row's flag is set to "select" or
				// "unselect" so the adapter can draw the tick.
				String userId = data.get(index).getAdvisorId();
				String userImid = data.get(index).getIdentifier();
				if(userList.contains(userId)){
					data.get(index).setFlag("unselect");
					int position = userList.indexOf(userId);
					userList.remove(position);
				}else{
					userList.add(userId);
					data.get(index).setFlag("select");
				}
				// The IM identifier is toggled by its own membership in userImList, separately
				// from the advisor id.
				if(userImList.contains(userImid)){
					int position = userImList.indexOf(userImid);
					userImList.remove(position);
				}else{
					userImList.add(userImid);
				}
				// Refreshes the button before redrawing the rows, so the count in its label
				// matches the new selection.
				updateDeleteButton();
				mAllUserInGroupAdapter.updateListView(data);
			}
		});
	}
	// 点击事件
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
			//返回
			case R.id.view_header_back_Img:
				finish();
				break;
			case R.id.shanchu_bottom_button:
				deleteUserDialog();
				break;
			case R.id.home_groupsearch_edt://群搜索
				Intent mIntent = new Intent(this,DeleteUserSearchActivity.class);
				Bundle extras = new Bundle();
				// Passes the current selections to the search screen. Request code 289 is the one
				// onActivityResult checks for.
				extras.putStringArrayList("type", (ArrayList<String>) userList);
				extras.putStringArrayList("typeIm", (ArrayList<String>) userImList);
				extras.putString("group_id", groupId);
				mIntent.putExtras(extras);
				startActivityForResult(mIntent, 289);
				break;

		}
	}
	/**
	 * Joins each list with commas and leaves no trailing comma, so ["a","b","c"] becomes "a,b,c"
	 * and an empty list becomes "". Both strings go in one request, together with the group id.
	 */
	public void delete() {
		userId="";
		userImid="";
		for (int i = 0; i < userList.size(); i++) {
			if (i == userList.size() - 1) {
				userId = userId + userList.get(i);
			} else {
				userId = userId + userList.get(i)+",";
			}
		}
		for (int i = 0; i < userImList.size(); i++) {
			if (i == userImList.size() - 1) {
				userImid = userImid + userImList.get(i);
			} else {
				userImid = userImid + userImList.get(i)+",";
			}
		}
		// 所要删除的顾问id，如果是多个用","拼接
		if (mDeleteGroupUserHttp == null) {
			mDeleteGroupUserHttp = new DeleteGroupUserHttp(DeleteUserGroupActivity.this, "delete");
		}
		mDeleteGroupUserHttp.setClubGoodGroupId(groupId);
		mDeleteGroupUserHttp.setAdvisorId(userId);
		mDeleteGroupUserHttp.setIdentifier(userImid);
		mDeleteGroupUserHttp.post();  
	}

	@Override
	protected void onDestroy() {
		// Releases both HTTP helpers and drops the selection lists once the screen is gone.
		super.onDestroy();
		if (mAllUserinGroupHttp != null) {
			mAllUserinGroupHttp.destroyHttp();
			mAllUserinGroupHttp = null;
		}
		if (mDeleteGroupUserHttp != null) {
			mDeleteGroupUserHttp.destroyHttp();
			mDeleteGroupUserHttp = null;
		}
		if(userImList!=null){
			userImList.clear();
			userImList = null;
		}
		if(userList!=null){
			userList.clear();
			userList = null;
		}
	}
	// 设置右侧查找
	private void setSort() {
		// Touching a sidebar letter scrolls to the first row whose section matches that letter. A
		// position of -1 means no row has it, and the list does not move.
		allbrand_sidrba.setTextView(allbrand_dialog);
		allbrand_sidrba.setOnTouchingLetterChangedListener(new AllBrandSidrbar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (mAllUserInGroupAdapter != null) {
					int position = mAllUserInGroupAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						all_user_ingroup.setSelection(position);
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the search screen returned ApplyFriendsActivity.Code and the member list
		// is already loaded. Both selection lists are replaced by the returned "key" and "imkey"
		// lists, and every row's flag is rebuilt from the advisor ids.
		if(requestCode==289&&resultCode==ApplyFriendsActivity.Code&&this.data!=null){

			userList = data.getExtras().getStringArrayList("key");
			userImList = data.getExtras().getStringArrayList("imkey");
			for(int i=0;i<this.data.size();i++){
				if(userList.contains(this.data.get(i).getAdvisorId())){
					this.data.get(i).setFlag("select");
				}else{
					this.data.get(i).setFlag("unselect");
				}
			}
			updateDeleteButton();
			mAllUserInGroupAdapter.updateListView(this.data);
		}
	}
	/**
	 * Greys out and disables the button when nothing is selected. The label shows selected over
	 * total; for example, 2 of 15 members gives "删除(2/15)".
	 */
	public void updateDeleteButton(){
		if(userList.isEmpty()){
			shanchu_bottom_button.setBackgroundResource(R.drawable.shape_pay2);
			shanchu_bottom_button.setEnabled(false);
		}else {
			shanchu_bottom_button.setBackgroundResource(R.drawable.shape_pay);
			shanchu_bottom_button.setEnabled(true);
		}
		shanchu_bottom_button.setText("删除"+"("+userList.size()+"/"+this.data.size()+")");
	}
	private OperatorDialogCreator deleteUserDialog;
	private void deleteUserDialog() {
		// The dialog is built once and reused. Its content and OK listener are set again on each
		// call.
		if(deleteUserDialog == null){
			deleteUserDialog = new OperatorDialogCreator(this, false);
			deleteUserDialog.setCancable(false);
			deleteUserDialog.setTouchable(false);
			deleteUserDialog.setTitle("");
			deleteUserDialog.setCancelText("取消");
			deleteUserDialog.setOkText("确认");
		}
		deleteUserDialog.setContent("确认删除所选成员");
		deleteUserDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {

			@Override
			public void onOK() {
				// The loading dialog shown here is dismissed in handleResult when the delete reply
				// arrives.
				loading.showloading();
				delete();
			}
		});
		deleteUserDialog.createDialog(Gravity.CENTER);
		deleteUserDialog.setGone();
		deleteUserDialog.show();
	}
}
