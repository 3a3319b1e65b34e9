/*
 * Searches the user's friends and groups by keyword and lets the user toggle results for
 * forwarding, then returns the updated friend and group id lists. initData loads the caller's
 * sigleChat and groupChat. The search key on the soft keyboard calls getData, which posts
 * SearchHttp. handleResult parses the reply and detalData marks results already held in either
 * list before binding the adapter. Row taps update imList and the list that matches the row's
 * type, both capped at 9 combined. setNum shows the imList count on the confirm button, and
 * confirm returns both lists.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.AddUserSearchAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.bean.ZhuanFaSearchBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.SearchHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuanFaSearchActivity extends Activity implements View.OnClickListener,IResultHandler {

	private ImageView back;
	private TextView title,wancheng,zanwuhaoyou;
	private LinearLayout adduser_groupsearch_edtlayout;
	private EditText adduser_groupsearch_edtx;	
	private ListView adduser_search_lis;
	private SearchHttp http;
	private ZhuanFaSearchBean mMyFriendsBean;
	private AddUserSearchAdapter adapter;
	/**
	 * The current search results; a clicked row position indexes into this list.
	 */
	private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
	/**
	 * Identifiers of the chosen friends, returned under "sigleChat".
	 */
	private  List<String> sigleChat = new ArrayList<String>();
	/**
	 * Identifiers of the chosen groups, returned under "groupChat".
	 */
	private  List<String> groupChat = new ArrayList<String>();
	/**
	 * Identifiers picked among search results. It only drives the confirm count and is never
	 * returned.
	 */
	private  List<String> imList = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adduser_search);
		// The caller's selections are loaded before any search, so detalData can mark them.
		initData();
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("搜索好友");
		wancheng = (TextView) findViewById(R.id.view_header_rightTx);
		wancheng.setOnClickListener(this);
		zanwuhaoyou = (TextView) findViewById(R.id.zanwuhaoyou);
		adduser_groupsearch_edtlayout = (LinearLayout) findViewById(R.id.adduser_groupsearch_edtlayout);		
		adduser_groupsearch_edtx = (EditText) findViewById(R.id.adduser_groupsearch_edtx);		
		adduser_search_lis = (ListView) findViewById(R.id.adduser_search_lis);
		setOnClickSoftKeyboard();
	}	
	
	public void initData(){
		
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getStringArrayList("sigleChat") != null) {
				sigleChat = getIntent().getExtras().getStringArrayList("sigleChat");
			}
		}
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getStringArrayList("groupChat") != null) {
				groupChat = getIntent().getExtras().getStringArrayList("groupChat");
			}
		}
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
			// The casts rely on both fields holding ArrayLists: either the initialisers or the
			// lists from getStringArrayList.
			bundle.putStringArrayList("sigleChat", (ArrayList<String>)sigleChat);
			bundle.putStringArrayList("groupChat", (ArrayList<String>)groupChat);
			intent.putExtras(bundle);
			this.setResult(ApplyFriendsActivity.Code, intent);
			this.finish();
			break;

		default:
			break;
		}
	}
	private void setOnClickSoftKeyboard() {
		adduser_groupsearch_edtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed (true). Other actions return false so the
				// editor keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
					if (imm.isActive()) {
						// 如果开启
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
						// 关闭软键盘
					}
					String keyword = adduser_groupsearch_edtx.getText().toString().trim();
					if (NetUtils.hasNetwork(getApplicationContext())) {
						// The keyword is trimmed, so input made only of spaces counts as empty and
						// shows the prompt instead of searching.
						if (keyword != null && !keyword.equals("")) {
							getData(keyword);
						} else {
							ToastUtils.getInstance(BaseApplication.getInstance()).show("请输入搜索内容");
						}
					} else {
						ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
					}
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * The request is created once and reused for each search, with the current user id and the
	 * keyword. Its reply arrives in handleResult.
	 */
	public void getData(String keyword){
		
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		
		if(http==null){
			http = new SearchHttp(this, "search");
		}
		http.setClubResponsibleId(userId);
		http.setAdvisorName(keyword);
		http.post();
	}
	
	@Override
	public void handleResult(String result, String requestCode) {
		Log.e("aaa", "haha===" + result);
		mMyFriendsBean = GsonUtils.jsonToBean(result, ZhuanFaSearchBean.class);
		if(mMyFriendsBean!=null){
			detalData();
		}
	}
	
	public void detalData(){
		
		data = new ArrayList<MyFriendsBean.MyFriendsDataBean.MyFriends>();
		
		if(mMyFriendsBean.getReturnCode().equals("0000")){
			adduser_search_lis.setVisibility(View.VISIBLE);
			zanwuhaoyou.setVisibility(View.GONE);
			// Each search replaces data with the new reply's list.
			data = mMyFriendsBean.getReturnData();
			if(mMyFriendsBean.getReturnData()!=null&&mMyFriendsBean.getReturnData().isEmpty() != true){
				
					for (int i = 0; i < mMyFriendsBean.getReturnData().size(); i++) {
						String identifier = mMyFriendsBean.getReturnData().get(i).getIdentifier();
						// Identifiers are matched against both lists whatever their type. imList
						// is not cleared between searches, but an identifier already in it is not
						// added again.
						if (sigleChat.contains(identifier)||groupChat.contains(identifier)) {
							if (!imList.contains(identifier)) {
								imList.add(identifier);
							}
							mMyFriendsBean.getReturnData().get(i).setFlag("select");
						} 
					}
					if(adapter==null){
						adapter = new AddUserSearchAdapter(data);
						adduser_search_lis.setAdapter(adapter);
						// The listener is attached only once, when the adapter is first made. It
						// reads the data field, so it sees later searches too.
						onItem();
					}else{
						adapter.updateListView(data);
					}
					setNum();
				}
			else{
				// An empty result or a non-"0000" code hides the list and shows the no-friends
				// placeholder.
				adduser_search_lis.setVisibility(View.GONE);
				zanwuhaoyou.setVisibility(View.VISIBLE);
			}
		}else{
			adduser_search_lis.setVisibility(View.GONE);
			zanwuhaoyou.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void onItem(){
		adduser_search_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// "friend" rows update sigleChat; every other type updates groupChat.
				String type = data.get(position).getType();
				String identifier = data.get(position).getIdentifier();
				// This first block updates imList from the flag as it was before the tap. A
				// selected row is removed from imList; otherwise the row is added unless the limit
				// is reached.
				if (data.get(position).getFlag()!=null) {
					if (data.get(position).getFlag().equals("select")) {
						if (imList.contains(identifier)) {
							int indexOf = imList.indexOf(identifier);
							imList.remove(indexOf);
						}
					} else {
						// For example, 5 friends plus 4 groups make 9, so the tap shows the toast
						// and adds nothing.
						if (sigleChat.size()+groupChat.size()==9) {
							ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
						} else {
							imList.add(identifier);
						}
						
					}
				
					
				}else{
					if (sigleChat.size()+groupChat.size()==9) {
						ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
					} else {
						imList.add(identifier);
					}
				}
				// This block flips the flag and updates the type's list. The limit check here sees
				// the same sums as the one above, because adding to imList does not change
				// sigleChat or groupChat.
				if (type.equals("friend")) {
					
					if (data.get(position).getFlag()!=null) {
						
						
						if (data.get(position).getFlag().equals("select")) {
							data.get(position).setFlag("unSelect");
							if (sigleChat.contains(identifier)) {
								int indexOf = sigleChat.indexOf(identifier);
								sigleChat.remove(indexOf);
							}
						} else {
							if (sigleChat.size()+groupChat.size()==9) {
								ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
							} else {
								data.get(position).setFlag("select");
								sigleChat.add(identifier);
							}
							
						}
					
						
					}else{
						if (sigleChat.size()+groupChat.size()==9) {
							ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
						} else {
							data.get(position).setFlag("select");
							sigleChat.add(identifier);
						}
					}
					
					
				} else {
					
					if (data.get(position).getFlag()!=null) {
						
						
						if (data.get(position).getFlag().equals("select")) {
							data.get(position).setFlag("unSelect");
							if (groupChat.contains(identifier)) {
								int indexOf = groupChat.indexOf(identifier);
								groupChat.remove(indexOf);
							}
							
						} else {
							if (sigleChat.size()+groupChat.size()==9) {
								ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
							} else {
								data.get(position).setFlag("select");
								groupChat.add(identifier);
							}
							
						}
					
						
					}else{
						if (sigleChat.size()+groupChat.size()==9) {
							ToastUtils.getInstance(BaseApplication.getInstance()).show("最多只能转发9人");
						} else {
							data.get(position).setFlag("select");
							groupChat.add(identifier);
						}
					}
					
				}
				// The adapter is given the updated data so the flag changes show in the rows.
				adapter.updateListView(data);
				setNum();
			}
		 });
	}
	
    /**
     * The count comes from imList, so it reflects picks made in searches, not the full sizes of
     * sigleChat and groupChat.
     */
    public void setNum(){
		
		if (imList.size()>0) {
			wancheng.setText("确认("+imList.size() + ")");
			if (wancheng.getVisibility() != View.VISIBLE) {
				wancheng.setVisibility(View.VISIBLE);
			} 					
		} else {
			wancheng.setVisibility(View.GONE);
		}
	}
	
}
