/*
 * Lets the user pick groups from the ones the current user has joined, then hands the picked group
 * ids back to the calling screen. onCreate reads the caller's extras through initData, sets up the
 * header, and calls requestData to post the group request. handleResult parses the reply, merges
 * every category's groups into typeList, marks the ones already in groupChat as selected, binds
 * the adapter and then attaches the row click listener. Row taps add or remove ids in groupChat,
 * subject to a limit of 9 that also counts size. setNum keeps the confirm button's count current,
 * and confirm returns groupChat through setResult.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.ZhuanFaAdapter;
import com.talranix.xindai.bean.MyJoinGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.MyJoinGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanFaQunActivity extends Activity implements View.OnClickListener,IResultHandler {

	private ImageView back;
	private TextView title,wancheng;
	private ListView activity_zhuanfa_qunList;
	private ZhuanFaAdapter adapter;
	private MyJoinGroupHttp mMyJoinGroupHttp;
	private MyJoinGroupBean mMyJoinGroupBean;
	private List<MyJoinGroupBean.MyJoinGroupDataBean> data;
	private DialogLoading mDialogLoading;
	/**
	 * Groups from all categories in one list, so a clicked row position indexes straight into it.
	 */
	private List<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem> typeList;
	/**
	 * Ids of the selected groups. It starts empty, is replaced by the caller's list when one is
	 * passed, and is what confirm returns.
	 */
	private ArrayList<String> groupChat = new ArrayList<String>();
	/**
	 * Number of recipients the caller has already chosen, read from the "size" extra. It counts
	 * toward the limit of 9 and stays 0 when there are no extras.
	 */
	private int size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaunfa_qun);
		StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
		// initData must run before requestData so that the caller's groupChat is in place when the
		// reply marks pre-selected rows.
		initData();
		// The dialog has to exist before requestData, which shows it.
		mDialogLoading = new DialogLoading(this);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("选择群");
		wancheng = (TextView) findViewById(R.id.view_header_rightTx);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		activity_zhuanfa_qunList = (ListView) findViewById(R.id.activity_zhuanfa_qunList);
		back.setOnClickListener(this);
		wancheng.setOnClickListener(this);
		requestData();
	}	
	

	public void initData(){
		typeList = new ArrayList<MyJoinGroupBean.MyJoinGroupDataBean.MyJoinGroupDataItem>();
		if (getIntent().getExtras() != null) {
			// getInt gives 0 when the bundle has no "size" key.
			size = this.getIntent().getExtras().getInt("size");
		}
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getStringArrayList("groupChat") != null) {
				groupChat = getIntent().getExtras().getStringArrayList("groupChat");
			}
		}
	}
	
	public void requestData(){
		mDialogLoading.showloading();
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if(mMyJoinGroupHttp==null){
			// The request object is built once and reused; its reply comes back to handleResult
			// tagged with RequestCode.MyJoinGroupHttp.
			mMyJoinGroupHttp = new MyJoinGroupHttp(this, RequestCode.MyJoinGroupHttp);
		}
		mMyJoinGroupHttp.setAdvisorId(userId);
		mMyJoinGroupHttp.post();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			this.finish();
			break;
		case R.id.view_header_rightTx:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("groupChat", groupChat);
			intent.putExtras(bundle);
			// The caller receives the selected group ids under the "groupChat" key.
			this.setResult(ApplyFriendsActivity.Code, intent);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleResult(String result, String requestCode) {
		Log.e("aaa", "result==" + result);
		if (requestCode.equals(RequestCode.MyJoinGroupHttp)) {			
			mMyJoinGroupBean = GsonUtils.jsonToBean(result, MyJoinGroupBean.class);
			if(mMyJoinGroupBean!=null){
				// "0000" is the success code. Any other code, or empty data, leaves the list
				// untouched, but the dialog below is still dismissed.
				if(mMyJoinGroupBean.getReturnCode().equals("0000")){
					if (mMyJoinGroupBean.getReturnData()==null||mMyJoinGroupBean.getReturnData().isEmpty()) {
						
					}else{
						data = mMyJoinGroupBean.getReturnData();
						
						// 把各分组下的群合并到一个列表
						for (int i = 0; i < data.size(); i++) {
							// typeList is not cleared first, so each reply appends its groups to
							// what is already there.
							typeList.addAll(data.get(i).getTypeList());
						}
						
						// 已选中的群标记为选中
						for (int i = 0; i < typeList.size(); i++) {
							
							String clubGoodGroupId = typeList.get(i).getClubGoodGroupId();
							
							// Rows count as pre-selected by matching clubGoodGroupId against the
							// caller's ids.
							if (groupChat.contains(clubGoodGroupId)) {
								
								typeList.get(i).setSelect("select");
							}
							
						}
						
						if (adapter == null) {
							adapter = new ZhuanFaAdapter(typeList);
							activity_zhuanfa_qunList.setAdapter(adapter);
						} else {
							adapter.setData(typeList);
							adapter.notifyDataSetChanged();
						}
						setNum();
					}
				}
			}
			
			
			
		}
		mDialogLoading.dismiss();
		// The listener is attached after every reply, including failed ones.
		onItem();
	}
	
	public void onItem(){
		activity_zhuanfa_qunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A null flag means the row was never marked, so it is handled like an unselected
				// row.
				if (typeList.get(position).getSelect()!=null) {
					
					
					if (typeList.get(position).getSelect().equals("select")) {
						typeList.get(position).setSelect("unselect");
						if (groupChat.contains(typeList.get(position).getClubGoodGroupId())) {
							int indexOf = groupChat.indexOf(typeList.get(position).getClubGoodGroupId());
							groupChat.remove(indexOf);
						}
					} else {
						// For example, with size 4 and 5 groups chosen the sum is 9, so the tap
						// only shows the toast and nothing is selected. Deselecting never checks
						// the limit.
						if (size+groupChat.size()==9) {
							ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
						} else {
							typeList.get(position).setSelect("select");
							groupChat.add(typeList.get(position).getClubGoodGroupId());
						}
						
					}
				
					
				}else{
					if (size+groupChat.size()==9) {
						ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
					} else {
						typeList.get(position).setSelect("select");
						groupChat.add(typeList.get(position).getClubGoodGroupId());
					}
				}
				adapter.setData(typeList);
				adapter.notifyDataSetChanged();
				setNum();
			}
		 });
	}
	
 /**
  * Shows "确认(n)" with the number of selected groups, and hides the button once nothing is
  * selected.
  */
 public void setNum(){
		
		if (groupChat.size()>0) {
			wancheng.setText("确认("+groupChat.size() + ")");
			if (wancheng.getVisibility() != View.VISIBLE) {
				wancheng.setVisibility(View.VISIBLE);
			} 					
		} else {
			wancheng.setVisibility(View.GONE);
		}
	}
 
 
}
