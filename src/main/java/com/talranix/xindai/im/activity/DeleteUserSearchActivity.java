/*
 * Lets the user search one group's members by name and tick the ones to delete, then hands the
 * ticked ids back to the calling screen. initData reads the group id and any ids chosen earlier
 * from the intent. The keyboard search action calls getData, which posts an HTTP request.
 * handleResult parses the reply, detalData marks already chosen rows and fills the list, and
 * onItem wires row taps. Each tap toggles one entry in userList and one in userImList, and "完成"
 * returns both lists. "完成" is visible only while userList is non-empty; "取消" finishes without
 * setting a result.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.ApplyFriendsActivity;
import com.talranix.xindai.adapter.search.DeleteUserSearchAdapter;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.bean.SearchGroupAdmiBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.DeleteUserSearchHttp;
import com.talranix.xindai.ui.AllBrandSidrbar;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员搜索界面
 */
public class DeleteUserSearchActivity extends Activity implements IResultHandler, View.OnClickListener{

	private ListView all_user_ingroup;
	private SearchGroupAdmiBean mMyFriendsBean;
	private ImageView back;
	private TextView title;
	private TextView rigth;
	private DeleteUserSearchAdapter mAllUserInGroupAdapter;
	private DeleteUserSearchHttp mAllUserinGroupHttp;
	private String groupId="";
	/**
	 * Ids of members chosen for deletion; empty by default, replaced by the list passed under
	 * "type" when present, toggled by row taps and returned under "key".
	 */
	private List<String> userList=new ArrayList<String>();
	/**
	 * IM identifiers of the chosen members; replaced by the "typeIm" extra when present, toggled
	 * alongside userList and returned under "imkey".
	 */
	private List<String> userImList=new ArrayList<String>();
	private DialogLoading loading;
	private AllBrandSidrbar allbrand_sidrba;
	private TextView allbrand_dialog;
	/**
	 * Rows of the latest successful search; item clicks index into it by list position, so it must
	 * hold the same rows the adapter shows.
	 */
	private List<MyFriendsBean.MyFriendsDataBean.MyFriends> returnData;
	private EditText home_groupsearch_edtx;
	private TextView search;
	private TextView view_header_leftTx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deleteuser_ingroup);

		// 初始化数据
		initData();
		loading = new DialogLoading(this);
		StatusBarUtil.setColor(DeleteUserSearchActivity.this,Color.parseColor("#d60000"),0);
		all_user_ingroup = (ListView) findViewById(R.id.deleteallbrand_lis);
		all_user_ingroup.setDividerHeight(0);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		// The back image is hidden, so the left "取消" text is the way out of this screen.
		back.setVisibility(View.GONE);
		title =  (TextView) findViewById(R.id.view_header_title_Tx);
		rigth= (TextView) findViewById(R.id.view_header_rightTx);
		rigth.setText("完成");
		rigth.setOnClickListener(this);
		// Hidden at start and shown only when userList holds at least one id, both after a search
		// and after each tap.
		rigth.setVisibility(View.GONE);
		title.setText("删除群成员");
		back.setOnClickListener(this);
		search= (TextView) findViewById(R.id.home_groupsearch_edt);
		// The static search label is swapped for the editable field so that a search starts from
		// the keyboard action wired in setOnClickSoftKeyboard.
		search.setVisibility(View.GONE);
		home_groupsearch_edtx= (EditText) findViewById(R.id.home_groupsearch_edtx);
		home_groupsearch_edtx.setVisibility(View.VISIBLE);
		setOnClickSoftKeyboard();

		allbrand_dialog= (TextView) findViewById(R.id.allbrand_dialog);

		allbrand_sidrba= (AllBrandSidrbar) findViewById(R.id.allbrand_sidrbar);
		// The letter index bar is hidden; search results are shown in server order without
		// grouping.
		allbrand_sidrba.setVisibility(View.GONE);
		view_header_leftTx= (TextView) findViewById(R.id.view_header_leftTx);
		view_header_leftTx.setVisibility(View.VISIBLE);
		view_header_leftTx.setText("取消");
		view_header_leftTx.setOnClickListener(this);


	}


	/**
	 * 读取上一个页面传入的数据
	 */
	public void initData() {
		// 取得上一个页面传过来的群id及已选中的成员
		if (this.getIntent() != null && this.getIntent().getExtras() != null){
			// Each extra is read only when present, so missing extras keep the defaults: an empty
			// group id and empty lists.
			if (this.getIntent().getExtras().getString("group_id") != null){
				groupId = this.getIntent().getExtras().getString("group_id");
			}
			if (this.getIntent().getExtras().getStringArrayList("type") != null){
				//之前已经选中的
				userList = this.getIntent().getExtras().getStringArrayList("type");
			}
			if (this.getIntent().getExtras().getStringArrayList("typeIm") != null){
				//之前已经选中的--im标识
				userImList = this.getIntent().getExtras().getStringArrayList("typeIm");
			}
		}
	}



	// 通过HTTP按名称搜索群成员
	public void getData(String name) {
		// The dialog is dismissed at the end of handleResult, which runs for every reply whatever
		// its tag.
		loading.showloading(); 
		String userId = SpUtils.getInstance(this).getUserId();

		// The request object is built once and reused; each search only resets its three
		// parameters before posting, and onDestroy releases it.
		if (mAllUserinGroupHttp == null) {

			mAllUserinGroupHttp = new DeleteUserSearchHttp(this,
					RequestCode.AllUserinGroupHttp);
		}
		mAllUserinGroupHttp.setClubGoodGroupId(groupId);
		mAllUserinGroupHttp.setClubResponsibleId(userId);
		mAllUserinGroupHttp.setAdvisorName(name);

		// The reply comes back through handleResult with the tag RequestCode.AllUserinGroupHttp.
		mAllUserinGroupHttp.post();
	}

	// 回调方法
	@Override
	public void handleResult(String resultValue, String requestTag) {
		Log.e("aaa","popopop===="+resultValue);

		if (requestTag.equals(RequestCode.AllUserinGroupHttp)) {

			mMyFriendsBean =  GsonUtils.jsonToBean(resultValue, SearchGroupAdmiBean.class);
			// Only return code "0000" refreshes the list; a null bean or any other code leaves the
			// previous rows on screen.
			if (mMyFriendsBean != null&&mMyFriendsBean.getReturnCode().equals("0000")) {


				if (mMyFriendsBean != null) {
					detalData();
				}
			}

			// The click listener is set after every reply, replacing the earlier one; it reads
			// returnData at click time.
			onItem();

		}
		loading.dismiss();  
	}
	public void detalData(){
		returnData=new ArrayList<MyFriendsBean.MyFriendsDataBean.MyFriends>();

		if (mMyFriendsBean.getReturnCode().equals("0000")){

			returnData=mMyFriendsBean.getReturnData();

			for (int i = 0; i < returnData.size(); i++) {
				// Marks rows chosen before, e.g. userList ["12"] gives the row whose advisorId is
				// "12" the flag "select"; other rows keep the flag they arrived with.
				if(userList.contains(returnData.get(i).getAdvisorId())){
					returnData.get(i).setFlag("select");
				}
			}

			// The adapter is created on the first successful search; later searches pass their
			// rows to updateListView.
			if(mAllUserInGroupAdapter==null){
				mAllUserInGroupAdapter=new DeleteUserSearchAdapter(returnData);
				all_user_ingroup.setAdapter(mAllUserInGroupAdapter);
			}else{

				mAllUserInGroupAdapter.updateListView(returnData);
			}
			// Visibility follows userList as a whole, which may include ids chosen on earlier
			// screens or searches, not only rows now shown.
			if (userList.size()>0){
				rigth.setVisibility(View.VISIBLE);
			}else{
				rigth.setVisibility(View.GONE);
			}

		}

	}


	public void onItem(){
		all_user_ingroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				String userid = returnData.get(i).getAdvisorId();
				String silingId = returnData.get(i).getIdentifier();
				Log.e("aaafff","-=-=-=-"+userid);
				Log.e("aaafff","-=-=-=-userList="+userList.toString());
				Log.e("aaafff","-=-=-=-imId==="+silingId);
				//已选中则取消选中
				if (userList.contains(userid)){
					returnData.get(i).setFlag("unselect");
					int n=userList.indexOf(userid);
					userList.remove(n);

				}else{
					userList.add(userid);
					returnData.get(i).setFlag("select");
				}
				//更新im标识
				if (userImList.contains(silingId)){
					int n=userImList.indexOf(silingId);
					userImList.remove(n);

				}else{
					userImList.add(silingId);
				}

				if (userList.size()>0){
					rigth.setVisibility(View.VISIBLE);
				}else{
					rigth.setVisibility(View.GONE);
				}
				mAllUserInGroupAdapter.updateListView(returnData);

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_leftTx:
			finish();

			break;
		case R.id.view_header_rightTx:

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The casts hold because both lists are ArrayLists, either from their field initialisers
		// or from Bundle.getStringArrayList.
		bundle.putStringArrayList("key", (ArrayList<String>) userList);
		bundle.putStringArrayList("imkey", (ArrayList<String>) userImList);
		intent.putExtras(bundle);
		setResult(ApplyFriendsActivity.Code, intent);
		finish();

			break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released and cleared so no later call can post through a destroyed request object.
		if(mAllUserinGroupHttp!=null){
			mAllUserinGroupHttp.destroyHttp();
			mAllUserinGroupHttp=null;
		}
	}

	/**
	 * 首字母分组
	 */
	private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> date) {
		// Copies the rows into a new list, flags chosen ones and sets a sort letter from the first
		// letter of the name's pinyin; a null or empty name gives "#".
		List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<MyFriendsBean.MyFriendsDataBean.MyFriends>();

		for (int i = 0; i < date.size(); i++) {
			MyFriendsBean.MyFriendsDataBean.MyFriends  sectionModel = date.get(i);

			if (userList.contains(sectionModel.getAdvisorId())) {
				sectionModel.setFlag("select");
			}

			// 汉字转换成拼音  用户名
			String pinyin = "";
			if (date.get(i).getAdvisorName() != null&&!date.get(i).getAdvisorName().equals("")){
				pinyin = CharacterParser.getInstance().getSelling(date.get(i).getAdvisorName());

			}

			// Empty pinyin yields "#"; otherwise its first character is taken, e.g. "zhang" gives
			// "Z".
			String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")||sortString.matches("[a-z]")) {
				sectionModel.setSortLetters(sortString.toUpperCase());
			} else {
				sectionModel.setSortLetters("#");
			}

			mSortList.add(sectionModel);
		}
		return mSortList;

	}


	private void setOnClickSoftKeyboard(){
		home_groupsearch_edtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled and consumed by returning true; other actions
				// return false so default handling proceeds.
				if(actionId==EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						//隐藏软键盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					String data=home_groupsearch_edtx.getText().toString().trim();
					// Network is checked before the text, so with no network the network toast is
					// shown even for empty input.
					if(NetUtils.hasNetwork(getApplicationContext())){
						if (data!=null&&!data.equals("")){
							getData(data);
						}else{
							ToastUtils.getInstance(BaseApplication.getInstance()).show("请输入搜索内容");
						}

					}else{
						ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
					}

					return true;
				}
				return false;
			}
		});
	}




}
