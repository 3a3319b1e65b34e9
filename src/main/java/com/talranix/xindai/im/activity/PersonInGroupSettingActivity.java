/*
 * A settings screen for one chat contact, filled from intent extras naming the group, contact
 * identifier, friend id, display name and chat type. On creation it reads those extras, wires the
 * row clicks, and sends a "search" request whose reply decides whether the pin icon shows this
 * conversation as pinned; tapping the icon then sends either a "Zhiding" or a "quxiaoZhiding"
 * request. Other rows open BeizhuActivity for result 291 to rename the contact, open
 * JinYanActivity with group and identifier, or confirm and send a friend deletion. Every HTTP
 * reply arrives in handleResult, matched by the request code its request object was built with.
 * Leaving the screen passes any new name back to the caller.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.BeizhuActivity;
import com.talranix.xindai.activity.MyFriendsActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.ZhiDingBean;
import com.talranix.xindai.bean.ZhiDingBeans;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.DeleteFriendsHttp;
import com.talranix.xindai.http.rquest.QuXiaoZhiDingHttp;
import com.talranix.xindai.http.rquest.SearchZhiDingHttp;
import com.talranix.xindai.http.rquest.ZhiDingHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonInGroupSettingActivity extends Activity implements View.OnClickListener,IResultHandler {
	private RelativeLayout  personal_ingroup_setting;
	private ImageView back;
	private ImageView icon1;
	private TextView title;
	private TextView personal_ingroup_setting_delete;
	/**
	 * Each extra defaults to an empty string, so the equals calls and request setters below get a
	 * non-null value when an extra is absent.
	 */
	private String groupId="";
	private String identifier="";
	/**
	 * The identifier with the AppConstants.app_test text removed; it is set in initData but not
	 * read elsewhere in this class.
	 */
	private String beijinyan="";
	private String firendId="";
	private String name="";
	private String type="";
	private String toType = "";
	/**
	 * Pin state, "no" or "yes"; it picks which request the icon sends and changes only on a
	 * successful pin, unpin or search reply.
	 */
	private String isStr="no";
	/**
	 * Stays empty until BeizhuActivity returns BeizhuCode; back() reports it to the caller only
	 * when non-empty.
	 */
	private String beizhuname="";
	private OperatorDialogCreator deleteMessageDialog;
	private DeleteFriendsHttp mDeleteFriendsHttp;
	private DialogLoading loading;
	private RelativeLayout personal_ingroup_setting_jinyan;
	private TextView personal_ingroup_setting_tx;
	private QuXiaoZhiDingHttp http;
	private ZhiDingHttp mZhiDingHttp;
	private SearchZhiDingHttp mSearchZhiDingHttp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_ingroup_setting);
		StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
		// Must run before the name label is set and the type is checked below, since those fields
		// are filled here.
		initData();
		personal_ingroup_setting = (RelativeLayout) findViewById(R.id.personal_ingroup_setting);
		personal_ingroup_setting.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("设置");
		icon1 = (ImageView) findViewById(R.id.personal_ingroup_setting_topicon);
		icon1.setOnClickListener(this);

		personal_ingroup_setting_jinyan = (RelativeLayout) findViewById(R.id.personal_ingroup_setting_jinyan);
		personal_ingroup_setting_jinyan.setOnClickListener(this);

		personal_ingroup_setting_delete = (TextView) findViewById(R.id.personal_ingroup_setting_delete);
		personal_ingroup_setting_delete.setOnClickListener(this);
		personal_ingroup_setting_tx = (TextView) findViewById(R.id.personal_ingroup_setting_tx);
		personal_ingroup_setting_tx.setText(name);
		// When the type is "siliao" the JinYan row is hidden.
		if(type.equals("siliao")){
			personal_ingroup_setting_jinyan.setVisibility(View.GONE);
		}
		// Until the search reply arrives, isStr stays "no", so an early icon tap sends a pin
		// request.
		getZhiData();
	}
	//查询置顶的聊天id
	public void getZhiData() {
		String userId = SpUtils.getInstance(PersonInGroupSettingActivity.this).getUserId();
		if (mSearchZhiDingHttp == null) {
			mSearchZhiDingHttp = new SearchZhiDingHttp(this, "search");
		}
		mSearchZhiDingHttp.setAdvisorId(userId);
		mSearchZhiDingHttp.post();
	}
	/**
	 * Creates the loading dialog before any request can show it, then copies each extra only when
	 * it is present and non-empty; otherwise the field keeps its default.
	 */
	public void initData(){
		loading = new DialogLoading(PersonInGroupSettingActivity.this);
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			if(getIntent().getExtras().getString("groupId")!=null&&!getIntent().getExtras().getString("groupId").equals("")){
				groupId=getIntent().getExtras().getString("groupId");
			}
			if(getIntent().getExtras().getString("identifier")!=null&&!getIntent().getExtras().getString("identifier").equals("")){
				beijinyan=getIntent().getExtras().getString("identifier");
				identifier=getIntent().getExtras().getString("identifier");
				// replace removes every occurrence of the AppConstants.app_test text, while
				// identifier keeps the full value used for IM deletion and pin requests.
				if(beijinyan.contains(AppConstants.app_test)){//如果是测试的账号，进行拆分
					beijinyan=beijinyan.replace(AppConstants.app_test,"");
				}

			}
			if(getIntent().getExtras().getString("firendId")!=null&&!getIntent().getExtras().getString("firendId").equals("")){
				firendId=getIntent().getExtras().getString("firendId");
			}
			if(getIntent().getExtras().getString("name")!=null&&!getIntent().getExtras().getString("name").equals("")){
				name=getIntent().getExtras().getString("name");
			}
			if(getIntent().getExtras().getString("type")!=null&&!getIntent().getExtras().getString("type").equals("")){
				type=getIntent().getExtras().getString("type");
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through back() so the rename result is set before finish;
		// other keys keep default handling.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void back(){
		// With no rename, the screen finishes without setting a result.
		if(beizhuname!=null&&!beizhuname.equals("")){
			Intent intent=new Intent();
			intent.putExtra("beizhu",beizhuname);
			setResult(MyFriendsActivity.BeizhuCode,intent);
		}
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_ingroup_setting:
			toType = "beizhu";
			Intent intent=new Intent(PersonInGroupSettingActivity.this,BeizhuActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("friendId",firendId);
			bundle.putString("beizhu",name);
			intent.putExtras(bundle);
			// Request code 291 is the value onActivityResult checks for the rename reply.
			startActivityForResult(intent,291);
			break;
		case R.id.view_header_back_Img:
			back();
			break;
		case R.id.personal_ingroup_setting_jinyan:
			Intent intent1=new Intent(PersonInGroupSettingActivity.this,JinYanActivity.class);
			Bundle bundle1=new Bundle();
			bundle1.putString("groupId",groupId);
			bundle1.putString("identifier",identifier);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
			// The current pin state chooses between pinning and unpinning.
			case R.id.personal_ingroup_setting_topicon:
				if(isStr.equals("no")){
					setZhiDi();
				}else{
					cancleZhiDi();
				}
				break;
		case R.id.personal_ingroup_setting_delete:
			toType = "delete";
			clearMessageDialog();
			break;
		default:
				break;
		}
	}
	/**
	 * Sends identifier as the conversation id together with the user id; the reply returns under
	 * "Zhiding", where the loading dialog is dismissed.
	 */
	public void setZhiDi(){
		String userId = SpUtils.getInstance(PersonInGroupSettingActivity.this).getUserId();
		if (mZhiDingHttp == null) {
			mZhiDingHttp = new ZhiDingHttp(this, "Zhiding");
		}
		mZhiDingHttp.setConversationId(identifier);
		mZhiDingHttp.setAdvisorId(userId);
		mZhiDingHttp.post();
		loading.showloading();
	}
	public void cancleZhiDi(){
		String userId = SpUtils.getInstance(PersonInGroupSettingActivity.this).getUserId();
		if (http == null) {
			http = new QuXiaoZhiDingHttp(this, "quxiaoZhiding");
		}
		http.setConversationId(identifier);
		http.setAdvisorId(userId);
		http.post();
		loading.showloading();
	}
	/**
	 * Reached only from the confirm dialog's OK button; posts the user id and firendId under
	 * RequestCode.DeleteFriendsHttp.
	 */
	public void deleteFriend(){
		loading.showloading();
		String userId = SpUtils.getInstance(BaseApplication.getInstance())
				.getUserId();
		if (mDeleteFriendsHttp == null) {
			mDeleteFriendsHttp = new DeleteFriendsHttp(this,
					RequestCode.DeleteFriendsHttp);
		}
		mDeleteFriendsHttp.setAdvisorId(userId);
		mDeleteFriendsHttp.setFriendId(firendId);
		mDeleteFriendsHttp.post();
	}
	@Override
	public void handleResult(String respone, String requestCode) {
		if(requestCode.equals(RequestCode.DeleteFriendsHttp)){
			BaseBean bean= GsonUtils.jsonToBean(respone, BaseBean.class);
			// On success the C2C conversation and its local messages for identifier are removed,
			// and MyFriendsActivity.Code is returned so the caller can react before this screen
			// closes.
			if(bean.getReturnCode().equals("0000")){
					TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,identifier);//删除和联系人的消息记录
					setResult(MyFriendsActivity.Code);
					finish();
			}else{
				ToastUtils.getInstance(BaseApplication.getInstance()).show(""+bean.getReturnMsg());
			}
		}else if(requestCode.equals("Zhiding")){
			ZhiDingBean bean=GsonUtils.jsonToBean(respone,ZhiDingBean.class);
			// Both the outer returnCode and setCode must be "0000"; then the icon and isStr switch
			// to pinned and an ExitAppCallbackBean with setTop "yes" and this identifier is posted
			// on EventBus for subscribers.
			if(bean.getReturnCode().equals("0000")&&bean.getSetCode().equals("0000")){
				ToastUtils.getInstance(PersonInGroupSettingActivity.this).show("设置成功");
				icon1.setImageResource(R.drawable.setting_select);
				isStr="yes";
				ExitAppCallbackBean bean1=new ExitAppCallbackBean();
				bean1.setSetTop("yes");
				bean1.setTopStr(identifier);
				EventBus.getDefault().post(bean1);
			}else{
				ToastUtils.getInstance(PersonInGroupSettingActivity.this).show("设置失败");
			}
		}else if(requestCode.equals("quxiaoZhiding")){
			ZhiDingBean bean=GsonUtils.jsonToBean(respone,ZhiDingBean.class);
			// Unpinning requires returnCode and deleteCode both "0000" and posts setTop "cancle"
			// with the identifier.
			if(bean.getReturnCode().equals("0000")&&bean.getDeleteCode().equals("0000")){
				ToastUtils.getInstance(PersonInGroupSettingActivity.this).show("取消成功");
				icon1.setImageResource(R.drawable.setting_unselect);
				isStr="no";
				ExitAppCallbackBean bean1=new ExitAppCallbackBean();
				bean1.setSetTop("cancle");
				bean1.setTopStr(identifier);
				EventBus.getDefault().post(bean1);
			}else{
				ToastUtils.getInstance(PersonInGroupSettingActivity.this).show("取消失败");
			}
		}else if(requestCode.equals("search")){
			Log.e("aaafff","00000000"+respone);
			ZhiDingBeans beans=GsonUtils.jsonToBean(respone,ZhiDingBeans.class);
				// Collects every returned conversation id; the contact counts as pinned only when
				// identifier equals one of them. A non-"0000" code leaves the icon unchanged.
				if(beans.getReturnCode().equals("0000")){
					if(beans.getReturnData()!=null&&beans.getReturnData()!=null) {
						List<String> list = new ArrayList<>();
						for(int i=0;i<beans.getReturnData().size();i++){
							list.add(beans.getReturnData().get(i).getConversationId());
						}
						Log.e("aaa","identifier====="+identifier);
						if(list.contains(identifier)){
							isStr="yes";
							icon1.setImageResource(R.drawable.setting_select);
						}else{
							isStr="no";
							icon1.setImageResource(R.drawable.setting_unselect);
						}
					}
				}
		}
		// Runs after every reply, including search, which never showed the dialog.
		if(loading!=null){
			loading.dismiss();
		}
	}
	/**
	 * Title and button texts are set only when the dialog is first built; the content and OK
	 * listener are reset on each call so the current name is shown.
	 */
	private void clearMessageDialog() {
		if (deleteMessageDialog == null) {
			deleteMessageDialog = new OperatorDialogCreator(PersonInGroupSettingActivity.this, false);
			deleteMessageDialog.setCancable(false);
			deleteMessageDialog.setTouchable(false);

			deleteMessageDialog.setTitle("提示");
			deleteMessageDialog.setCancelText("取消");
			deleteMessageDialog.setOkText("确认");
		}
		deleteMessageDialog.setContent("将联系人"+name+"删除");
		deleteMessageDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
			@Override
			public void onOK() {
				deleteFriend();
			}
		});
		deleteMessageDialog.createDialog(Gravity.CENTER);
		deleteMessageDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the rename screen's reply with BeizhuCode is accepted; its "name" extra updates
		// both the label and beizhuname.
		if(requestCode==291&&resultCode==MyFriendsActivity.BeizhuCode){
			beizhuname=data.getStringExtra("name");
			personal_ingroup_setting_tx.setText(beizhuname);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mDeleteFriendsHttp!=null){
			mDeleteFriendsHttp.destroyHttp();
			mDeleteFriendsHttp=null;
		}
		if(mSearchZhiDingHttp!=null){
			mSearchZhiDingHttp.destroyHttp();
			mSearchZhiDingHttp=null;
		}

	}
}
