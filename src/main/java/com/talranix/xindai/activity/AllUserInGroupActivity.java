/*
 * Lists the members of one chat group in a grid and lets the user open a member's profile or
 * invite more people. `initData` reads the group id, names, avatar and type from the intent
 * extras, and `setShare` builds a share invitation from them. `getData` then posts the member
 * request. `handleResult` parses the reply, fills the count and the adapter, and attaches the item
 * click handler. A member added through `CreateGroupChatActivity` comes back through
 * `onActivityResult`, which posts the request again.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.creategroup.CreateGroupChatActivity;
import com.talranix.xindai.adapter.AllUserInGroupAdapter;
import com.talranix.xindai.bean.AllUserInGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.AllUserinGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ShareUtils;
import com.talranix.xindai.utils.SpUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class AllUserInGroupActivity extends Activity implements IResultHandler,
		View.OnClickListener {
	/**
	 * Starts empty so that, without a "group_id" extra, the share URL and the request still get a
	 * string.
	 */
	private String groupId = "";
	private GridView all_user_ingroup;
	private ImageView back;
	private TextView title;
	private TextView view_header_rightTx;
	private TextView all_user_count;
	private LinearLayout all_user_ingroup_layout;
	private AllUserinGroupHttp mAllUserinGroupHttp;
	private AllUserInGroupAdapter mAllUserInGroupAdapter;
	private AllUserInGroupBean mAllUserInGroupBean;
	private List<AllUserInGroupBean.UserInGroupBean> data;
	private ShareUtils mShareUtils;
	// 群头像
	private String quntouxiang = "";
	// 群主昵称
	private String qunzhumingcheng = "";
	// 群名称
	private String groupname = "";

	/**
	 * Read with `getInt`, so it is 0 when the extra is absent, and that case takes the share
	 * branch in `onItem`.
	 */
	private int groupType;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alluser_ingroup);

		// Must come before `setShare` and `getData`, which both use the group id and names read
		// here.
		initData();

		loading = new DialogLoading(this);

		StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

		all_user_ingroup = (GridView) findViewById(R.id.all_user_ingroup);
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
		title.setText("群成员");
		back.setOnClickListener(this);
		all_user_count = (TextView) findViewById(R.id.all_user_count);

		all_user_ingroup_layout = (LinearLayout) findViewById(R.id.all_user_ingroup_layout);

		// Runs after the layout is bound, because `ShareUtils` is given `all_user_ingroup_layout`.
		setShare();
		getData();
	}

	public void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("group_id") != null) {
				groupId = getIntent().getExtras().getString("group_id");
			}

			if (getIntent().getExtras().getString("qunzhumingcheng") != null) {
				qunzhumingcheng = getIntent().getExtras().getString(
						"qunzhumingcheng");
			}
			if (getIntent().getExtras().getString("groupname") != null) {
				groupname = getIntent().getExtras().getString("groupname");
			}
			if (getIntent().getExtras().getString("grouptouxiang") != null) {
				quntouxiang = getIntent().getExtras().getString("grouptouxiang");
			}

			groupType = getIntent().getExtras().getInt("groupType");

		}
	}

	public void getData() {
		// The dialog stays up until `handleResult` dismisses it.
		loading.showloading();
		// The request object is reused on reloads after a member is added; only the group id is
		// set again.
		if (mAllUserinGroupHttp == null) {
			mAllUserinGroupHttp = new AllUserinGroupHttp(this,
					RequestCode.AllUserinGroupHttp);
		}
		mAllUserinGroupHttp.setClubGoodGroupId(groupId);
		mAllUserinGroupHttp.post();
	}

	@Override
	public void handleResult(String response, String requestCode) {
		if (requestCode.equals(RequestCode.AllUserinGroupHttp)) {
			Log.e("aaa", "所有的用户==" + response);
			mAllUserInGroupBean = GsonUtils.jsonToBean(response,
					AllUserInGroupBean.class);
			// Only a parsed reply whose return code is "0000" updates the grid; otherwise the
			// count and the list keep their earlier contents.
			if (mAllUserInGroupBean != null
					&& mAllUserInGroupBean.getReturnCode().equals("0000")) {
				data = mAllUserInGroupBean.getReturnData();

				// The label counts every entry returned, e.g. 12 entries give "共12位".
				all_user_count.setText("共" + data.size() + "位");
				// The first reply creates the adapter. Later replies, such as the reload after
				// adding a member, replace its data and redraw.
				if (mAllUserInGroupAdapter == null) {
					mAllUserInGroupAdapter = new AllUserInGroupAdapter(data,
							"all");
					all_user_ingroup.setAdapter(mAllUserInGroupAdapter);
				} else {
					mAllUserInGroupAdapter.setData(data);
					mAllUserInGroupAdapter.notifyDataSetChanged();
				}
			}
			onItem();
		}
		// Dismissed for any request code, so the dialog never stays open after a reply.
		loading.dismiss();
	}

	public void onItem() {
		all_user_ingroup
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// An entry whose advisor id is not "-100" opens that member's profile. An
						// entry with id "-100" starts an invitation instead: the share popup for
						// group types other than 5, and member selection for type 5.
						if (!data.get(position).getAdvisorId().equals("-100")) {
							Intent intent = new Intent(
									AllUserInGroupActivity.this,
									UserInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("groupId", data.get(position)
									.getClubGoodGroupId());
							bundle.putString("clickId", data.get(position)
									.getIdentifier());
							bundle.putString("name", data.get(position)
									.getAdvisorName());
							intent.putExtras(bundle);
							startActivity(intent);

						} else {
							if (groupType != 5) {
								if (mShareUtils != null) {
									mShareUtils.initPop();
								}

							} else {
								Intent intent = new Intent(
										AllUserInGroupActivity.this,
										CreateGroupChatActivity.class);
								intent.putExtra("type", "adduser");
								intent.putExtra("groupId", groupId);
								// Request code 359 is matched in `onActivityResult` to reload the
								// member list.
								startActivityForResult(intent, 359);
							}

						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;
		case R.id.view_header_rightTx:
			if (mShareUtils != null) {
				mShareUtils.initPop();
			}
			break;

		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (mAllUserinGroupHttp != null) {
			mAllUserinGroupHttp.destroyHttp();
			mAllUserinGroupHttp = null;
		}
	}

	public void setShare() {
		if (mShareUtils == null) {
			String nickName = SpUtils.getInstance(
					BaseApplication.getInstance()).getNickName();
			String head = SpUtils.getInstance(BaseApplication.getInstance())
					.getHead();
			String url = AppConstants.BASE_URL
					+ "front/r8countselorIos/shareGroup.jsp?groupId=" + Uri.encode(groupId)
					+ "&userName=" + Uri.encode(nickName) + "&userImg=" + Uri.encode(head);
			mShareUtils = new ShareUtils(AllUserInGroupActivity.this,
					all_user_ingroup_layout, "0");
			String title = "邀请你加入群聊";
			String context = "“" + qunzhumingcheng + "”邀请你加入群聊“"
					+ groupname + "”，进入可查看详情。";
			String photoUrl = AppConstants.IMAGE_URL + quntouxiang; // 分享的图像
			mShareUtils.setShareData(url, title, context, photoUrl);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the share SDK so that share callbacks arrive.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Reloads only when returning from member selection with `ApplyFriendsActivity.Code`.
		if (requestCode == 359 && resultCode == ApplyFriendsActivity.Code) {
			getData();
		}
	}
}
