/*
 * Shows one circle post with its likes and comments and lets the viewer like it, comment on it, or
 * delete it. onCreate reads the circleId extra and getData posts the detail request; handleResult
 * routes every response by its request tag, and the detail response first fires the comment-list
 * request and then fills the header through detalData. The comment response fills commentList and
 * wires its item dialogs, while like and delete results come back through the same handler.
 * Comment changes made in dialogs arrive as CommBean events and are applied to the cached comment
 * list before it is redrawn. onDestroy unregisters from EventBus and releases all four request
 * helpers.
 */
package com.talranix.xindai.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CommBean;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.bean.quanzi.QuanZiDetailBean;
import com.talranix.xindai.bean.quanzi.QuanZiDetailCommBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDeleteHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDetailHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDetailPinglunHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDianZanHttp;
import com.talranix.xindai.im.activity.VideoActivity;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.dialog.Mengxs_DatailCommentDa;
import com.talranix.xindai.ui.quanzi.CommentListView;
import com.talranix.xindai.ui.quanzi.ExpandTextView;
import com.talranix.xindai.ui.quanzi.MultiImageView;
import com.talranix.xindai.ui.quanzi.PraiseListView;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UrlUtils;
import com.talranix.xindai.view.dialog.CommentDialog;
import com.talranix.xindai.view.dialog.CommentDialog5;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.view.list.MultiGridView;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子详情
 */
public class QuanZiDetailActivity extends Activity implements View.OnClickListener,IResultHandler{
	/**
	 * Built on the first delete tap and reused; only its content and OK listener are reset on
	 * later taps.
	 */
	private OperatorDialogCreator deleteDialog;
	/**
	 * Hidden in initView and never shown again in this screen.
	 */
	private View adapter_space_view_circle;
	// 返回按钮
	private ImageView back;
	// title
	private TextView title;
	/**
	 * These two scroll fields are declared but never assigned in this screen.
	 */
	private PullToRefreshScrollView scrollView;
	/**
	 * Holds the comment dialog only while setCommen builds it, then is set back to null.
	 */
	private Mengxs_DatailCommentDa datacomment;
	private ScrollView mScrollView;
	private CircleImageView shouye_quanzi_img;
	private TextView shouye_quanzi_name, shouye_quanzi_gongsi, shouye_quanzi_time, shouye_quanzi_pinglun, shouye_quanzi_dianzanshu, shouye_quanzi_delete;
	private ExpandTextView shouye_quanzi_content;
	private MultiGridView shouye_quanzi_dianzanliebiao;
	private CommentListView commentList;
	private PraiseListView praiseListView;
	private ImageView shouye_quanzi_dianzan;
	private RelativeLayout shouye_quanzi_dianzan_layout;
	private TextView zhankai_quanzi_pinglun;
	/**
	 * Post id taken from the circleId extra; it stays empty when the extra is missing, and every
	 * request then goes out with an empty id.
	 */
	private String circleStr = "";
	/**
	 * Points to the same object as detailBean.getReturnData(), so edits to its praise list are
	 * seen by the praise click handler too.
	 */
	public QuanZiBean.QuanZiHome data;
	private MultiImageView multiImagView;

	private DialogLoading loading;
	private QuanZiDetailHttp mQuanZiDetailHttp;
	private QuanZiDetailPinglunHttp mQuanZiDetailPinglunHttp;
	private QuanZiDeleteHttp quanZiDeleteHttp;
	private QuanZiDianZanHttp mQuanZiDianZanHttp;

	/**
	 * Last comment-list response; its comment list is the one edited by the EventBus handler and
	 * redrawn by detalComm.
	 */
	private QuanZiDetailCommBean bean;
	/**
	 * Comment count shown on the comment button, seeded from getTotalReview and then moved by one
	 * for each add or delete event.
	 */
	private int CommNumber;
	/**
	 * Like state sent to the server as isPraise: "1" means not yet liked and "2" means liked, set
	 * in detalData from getIsLiske.
	 */
	private String PariseType;
	/**
	 * Like count shown next to the praise list, seeded from getTotalNumber and adjusted locally
	 * after each successful toggle.
	 */
	private int PariseNumber;
	private QuanZiDetailBean detailBean;
	/**
	 * Author id as a string, used to decide whether the delete button appears and passed as the
	 * first extra to the comment dialog; it is null until the detail response arrives.
	 */
	private String strAvdior;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mengxs_mengxsdetaillayout);
		StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
		// Each step is null-checked, so an intent with no extras or no circleId leaves circleStr
		// empty instead of throwing.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("circleId") != null) {

			circleStr = getIntent().getExtras().getString("circleId");
		}
		back = (ImageView) findViewById(R.id.view_header_back_Img);
		title = (TextView) findViewById(R.id.view_header_title_Tx);
		title.setText("详情");
		back.setOnClickListener(this);
		// The loading dialog is shown here and dismissed when the comment-list response arrives.
		// handleResult writes to the views found in initView, so the response must be delivered
		// after onCreate returns.
		getData();
		initView();
		EventBus.getDefault().register(this);
	}

	/**
	 * Looks up the post views and makes the avatar, name, company, like, comment and delete views
	 * report to onClick.
	 */
	public void initView() {
		multiImagView = (MultiImageView) findViewById(R.id.multiImagView);
		shouye_quanzi_img = (CircleImageView) findViewById(R.id.shouye_quanzi_img);
		shouye_quanzi_img.setOnClickListener(this);
		shouye_quanzi_name = (TextView) findViewById(R.id.shouye_quanzi_name);
		shouye_quanzi_name.setOnClickListener(this);
		shouye_quanzi_gongsi = (TextView) findViewById(R.id.shouye_quanzi_gongsi);
		shouye_quanzi_gongsi.setOnClickListener(this);
		shouye_quanzi_content = (ExpandTextView) findViewById(R.id.shouye_quanzi_content);
		shouye_quanzi_time = (TextView) findViewById(R.id.shouye_quanzi_time);
		shouye_quanzi_dianzan = (ImageView) findViewById(R.id.shouye_quanzi_dianzan);
		shouye_quanzi_dianzan.setOnClickListener(this);
		shouye_quanzi_pinglun = (TextView) findViewById(R.id.shouye_quanzi_pinglun);
		shouye_quanzi_pinglun.setOnClickListener(this);
		shouye_quanzi_dianzanshu = (TextView) findViewById(R.id.shouye_quanzi_dianzanshu);
		shouye_quanzi_dianzanliebiao = (MultiGridView) findViewById(R.id.shouye_quanzi_dianzanliebiao);
		zhankai_quanzi_pinglun = (TextView) findViewById(R.id.zhankai_quanzi_pinglun);
		praiseListView = (PraiseListView) findViewById(R.id.praiseListView);
		commentList = (CommentListView) findViewById(R.id.commentList);
		commentList.setContext(this);
		shouye_quanzi_dianzan_layout = (RelativeLayout) findViewById(R.id.shouye_quanzi_dianzan_layout);
		shouye_quanzi_delete = (TextView) findViewById(R.id.shouye_quanzi_delete);
		shouye_quanzi_delete.setOnClickListener(this);
		adapter_space_view_circle = (View) findViewById(R.id.adapter_space_view_circle);
		adapter_space_view_circle.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.view_header_back_Img:
				// Marks that no list position is pending before leaving; the back key does the
				// same in onKeyDown.
				AppConstants.position = -1;
				finish();
				break;
			case R.id.shouye_quanzi_img:
			case R.id.shouye_quanzi_name:
			case R.id.shouye_quanzi_gongsi:
				// Tapping the avatar, name or company does nothing until the detail response has
				// been parsed.
				if (detailBean == null || detailBean.getReturnData() == null) {
					break;
				}
				// Opens the author's profile with an empty groupId, the author's IM id as clickId,
				// and the display name.
				Intent intent = new Intent(this, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("groupId", "");
				bundle.putString("clickId", detailBean.getReturnData().getNameImId());
				bundle.putString("name", detailBean.getReturnData().getName());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			// 评论
			case R.id.shouye_quanzi_pinglun:
				setCommen(circleStr, "pinglun", strAvdior);
				break;
			// 点赞
			case R.id.shouye_quanzi_dianzan:
				dianzan();
				break;
			case R.id.shouye_quanzi_delete:
				deleteDialog();
				break;
			default:
				break;
		}
	}

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it follows the same path as the header back button instead of
		// the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConstants.position = -1;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 评论
	public void setCommen(String articleId, String type, String... extras) {
		datacomment = new Mengxs_DatailCommentDa(this);
		datacomment.setArticle_id(articleId);
		datacomment.setmQuanZiDetail(this);
		datacomment.setType(type);
		datacomment.setAnswer_comment_id(extras[0]);
		if (type.equals("huifu")) {
			datacomment.setComment_name(extras[1]);
			datacomment.setOtherId(extras[2]);
		}
		datacomment.setCancable(true);
		datacomment.setTouchable(true);
		// Full width and wrap-content height, anchored to the bottom of the window.
		datacomment.createDialog(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
		datacomment.show();
		// Only the dialog's local reference is dropped, so the next call starts from a new object.
		datacomment = null;
	}

	/**
	 * 接收数据
	 */
	@Override
	public void handleResult(String json, String requestTag) {
		// Tag of the comment-list request created in pinglunData.
		if (requestTag.equals(RequestCode.AllUserinGroupHttp)) {
			if (loading != null) {
				loading.dismiss();
			}
			bean = GsonUtils.jsonToBean(json, QuanZiDetailCommBean.class);
			// "0000" is the success code checked by every branch; on failure the old list and
			// count stay on screen.
			if (bean != null && bean.getReturnCode().equals("0000")) {
				CommNumber = bean.getReturnData().getTotalReview();
				detalComm();
				oprateComm();
			}
		} else if (requestTag.equals("delete")) {
			if (loading != null) {
				loading.dismiss();
			}
			Log.e("aaa", "删除" + json);
			BaseBean bean = GsonUtils.jsonToBean(json, BaseBean.class);
			if (bean != null && bean.getReturnCode().equals("0000")) {
				// Flag left in AppConstants for the screen this activity returns to.
				AppConstants.deleteCircle = "yes";
				finish();
			} else {
				// On failure the server's message is toasted, or the text "null" if the response
				// could not be parsed.
				ToastUtils.getInstance(BaseApplication.getInstance()).show("" + (bean != null ? bean.getReturnMsg() : null));
			}
		} else if (requestTag.equals(RequestCode.QuanZiDianZanHttp)) {
			Log.e("aaa", "点赞==" + json);
			BaseBean bean = GsonUtils.jsonToBean(json, BaseBean.class);
			if (bean != null && bean.getReturnCode().equals("0000")) {
				String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
				String nickName = SpUtils.getInstance(BaseApplication.getInstance()).getNickName();
				// Flips the local state only after the server accepts the toggle. Example: with
				// PariseType "1" and PariseNumber 3, a success gives "2" and 4 and puts the
				// current user at index 0 of the praise list; unliking reverses it and removes
				// entries whose praise advisor id matches the user id.
				if (PariseType.equals("2")) {
					PariseNumber--;
					PariseType = "1";
					shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_weidianzai);
					for (int i = 0; i < data.getCirclePraiseCOS().size(); i++) {
						if (data.getCirclePraiseCOS().get(i).getPraiseAdvisorId().equals(userId)) {
							data.getCirclePraiseCOS().remove(i);
						}
					}
				} else if (PariseType.equals("1")) {
					PariseType = "2";
					shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_dianzan);
					PariseNumber++;
					String imName = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
					QuanZiBean.QuanZiHome.DianzanData dianzanData = new QuanZiBean.QuanZiHome.DianzanData();
					dianzanData.setPraiseAdvisorId(userId);
					dianzanData.setPraiseNameImId(imName);
					dianzanData.setPraiseName(nickName);
					data.getCirclePraiseCOS().add(0, dianzanData);
				}
				// Redraws the count and praise list from the edited data and PariseNumber.
				setPariseData();
			}
			// The loading dialog is dismissed for both success and failure of the like request.
			if (loading != null) {
				loading.dismiss();
			}
		} else {
			// Any other tag is treated as the detail response, whose tag is AcceptApplyHttp from
			// getData. The comment request is fired before parsing, so it goes out even if the
			// detail response fails.
			pinglunData();
			detailBean = GsonUtils.jsonToBean(json, QuanZiDetailBean.class);
			if (detailBean != null) {
				if (detailBean.getReturnCode().equals("0000")) {
					if (detailBean.getReturnData() != null) {
						detalData();
					}
				}
			}
		}
	}

	/**
	 * Sets the count text only when it is above zero; clearing it at zero is done by the delete
	 * event. The list is handed to commentList in "zhankai" mode, so any later edits to the same
	 * list show after the next call.
	 */
	public void detalComm() {

		if (CommNumber > 0) {
			shouye_quanzi_pinglun.setText(CommNumber + "");
		}
		if (bean.getReturnData() != null) {
			circleCommentCOS = bean.getReturnData().getCircleCommentCOS();
			commentList.setDatas(circleCommentCOS, "zhankai");
			commentList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same list object as bean's comment list, so positions in the view match positions used by
	 * oprateComm.
	 */
	private List<QuanZiBean.QuanZiHome.QuanZiComms> circleCommentCOS;

	/**
	 * Copies the detail response into the header views; must run after initView and after
	 * detailBean is parsed with non-null return data.
	 */
	public void detalData() {
		data = detailBean.getReturnData();
		shouye_quanzi_name.setText(data.getName());
		shouye_quanzi_gongsi.setText(data.getCompany());
		if (data.getCircleContent() != null && !data.getCircleContent().equals("")) {
			shouye_quanzi_content.setVisibility(View.VISIBLE);
			shouye_quanzi_content.setText(UrlUtils.formatUrlString(data.getCircleContent()));
		} else {
			shouye_quanzi_content.setVisibility(View.GONE);
		}
		shouye_quanzi_time.setText(data.getReleaseDateQian());
		// The delete button is shown only when this id equals the logged-in user id; it is never
		// hidden again here.
		strAvdior = String.valueOf(data.getAdvisorId());
		PariseNumber = data.getTotalNumber();
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (strAvdior.equals(userId)) {
			shouye_quanzi_delete.setVisibility(View.VISIBLE);
		}
		// A non-empty picture list shows the image grid; an empty videoAddress passes "no",
		// anything else "yes", and toImg opens the matching viewer.
		if ((data.getCirclePictures() != null) && (!data.getCirclePictures().isEmpty())) {
			multiImagView.setVisibility(View.VISIBLE);
			if (data.getVideoAddress().equals("")) {
				multiImagView.setList(data.getCricleTop(), data.getCirclePictures(), "no");
			} else {
				multiImagView.setList(data.getCricleTop(), data.getCirclePictures(), "yes");
			}
			toImg();
		} else {
			multiImagView.setVisibility(View.GONE);
		}
		// Runs before PariseType is set below; setPariseData reads only the list and PariseNumber,
		// so this order is harmless.
		setPariseData();
		//点赞 1已点赞
		if (data.getIsLiske() == 1) {
			PariseType = "2";
			shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_dianzan);
		} else {
			PariseType = "1";
			shouye_quanzi_dianzan.setImageResource(R.drawable.quanzi_weidianzai);
		}
		// Avatar URL is the shared image prefix plus the post's image path, with the same color
		// used as placeholder and error image.
		String img = AppConstants.IMAGE_URL + data.getImgSrc();
		Glide.with(BaseApplication.getInstance()).load(img).placeholder(R.color.c4).dontAnimate().error(R.color.c4).into(shouye_quanzi_img);
		// State 1 shows the expand link under the comments; any other value hides it.
		if (data.getState() == 1) {
			zhankai_quanzi_pinglun.setVisibility(View.VISIBLE);
		} else {
			zhankai_quanzi_pinglun.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the count and praise list only while the list is non-empty; an empty or null list
	 * hides the whole like row.
	 */
	public void setPariseData() {
		if (data.getCirclePraiseCOS() != null && !data.getCirclePraiseCOS().isEmpty()) {
			shouye_quanzi_dianzanshu.setText(PariseNumber + "");
			shouye_quanzi_dianzan_layout.setVisibility(View.VISIBLE);
			praiseListView.setDatas(data.getCirclePraiseCOS());
			// The click listener is set again on every redraw.
			inToUserInfo();
		} else {
			shouye_quanzi_dianzan_layout.setVisibility(View.GONE);
		}

	}

	public void inToUserInfo() {
		praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Looks up the praised user at the clicked position and opens that user's profile
				// with their IM id and name.
				Intent intent = new Intent(QuanZiDetailActivity.this, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("groupId", "");
				bundle.putString("clickId", detailBean.getReturnData().getCirclePraiseCOS().get(position).getPraiseNameImId());
				bundle.putString("name", detailBean.getReturnData().getCirclePraiseCOS().get(position).getPraiseName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Asks for the comment list of this post for the current user; the helper is created once and
	 * reused, and its response comes back tagged AllUserinGroupHttp.
	 */
	public void pinglunData() {
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (null == mQuanZiDetailPinglunHttp) {
			mQuanZiDetailPinglunHttp = new QuanZiDetailPinglunHttp(this, RequestCode.AllUserinGroupHttp);
		}
		mQuanZiDetailPinglunHttp.setPraiseAdvisorId(userId);
		mQuanZiDetailPinglunHttp.setCircleId(circleStr);
		mQuanZiDetailPinglunHttp.requestFirst();
	}

	/**
	 * Entry request for the screen: shows the loading dialog and posts the detail request tagged
	 * AcceptApplyHttp, whose response lands in the else branch of handleResult.
	 */
	public void getData() {
		if (loading == null) {
			loading = new DialogLoading(this);
		}
		loading.showloading();
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (null == mQuanZiDetailHttp) {
			mQuanZiDetailHttp = new QuanZiDetailHttp(this, RequestCode.AcceptApplyHttp);
		}
		mQuanZiDetailHttp.setPraiseAdvisorId(userId);
		mQuanZiDetailHttp.setCircleId(circleStr);
		mQuanZiDetailHttp.post();
	}

	/**
	 * Confirmation dialog that cannot be dismissed by the back key or an outside touch, so only
	 * the two buttons close it; OK calls deleteCircle.
	 */
	private void deleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new OperatorDialogCreator(this, false);
			deleteDialog.setCancable(false);
			deleteDialog.setTouchable(false);
			deleteDialog.setTitle("");
			deleteDialog.setCancelText("取消");
			deleteDialog.setOkText("确认");
		}
		deleteDialog.setContent("确认删除此条圈子");
		deleteDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
			@Override
			public void onOK() {
				deleteCircle();
			}
		});
		deleteDialog.createDialog(Gravity.CENTER);
		deleteDialog.show();
	}

	/**
	 * Posts the delete request tagged "delete" with the post id and the current user id; the
	 * result ends the screen on success.
	 */
	public void deleteCircle() {
		if (loading != null) {
			loading.showloading();
		}
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (quanZiDeleteHttp == null) {
			quanZiDeleteHttp = new QuanZiDeleteHttp(this, "delete");
		}
		quanZiDeleteHttp.setCircleId(circleStr);
		quanZiDeleteHttp.setAdvisorId(userId);
		quanZiDeleteHttp.post();
	}

	/**
	 * Sends the current PariseType, so the server decides like or unlike from the state before the
	 * toggle; the local state changes only in handleResult.
	 */
	public void dianzan() {
		if (loading != null) {
			loading.showloading();
		}
		String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (mQuanZiDianZanHttp == null) {
			mQuanZiDianZanHttp = new QuanZiDianZanHttp(this, RequestCode.QuanZiDianZanHttp);
		}
		mQuanZiDianZanHttp.setPraiseAdvisorId(userId);
		mQuanZiDianZanHttp.setCircleId(circleStr);
		mQuanZiDianZanHttp.setIsPraise(PariseType);
		mQuanZiDianZanHttp.post();
	}


	// 评论列表监听
	private void oprateComm() {
		// Reads the comment at the clicked position from bean, so the list shown must still match
		// bean's list. isCommentName 1 opens CommentDialog, 2 opens CommentDialog5 with the post
		// id as a string, and other values do nothing.
		commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				QuanZiBean.QuanZiHome.QuanZiComms c = bean.getReturnData().getCircleCommentCOS().get(position);
				int isCommentName = c.getIsCommentName();
				if (isCommentName == 1) {
					new CommentDialog(QuanZiDetailActivity.this, c, position).show();
				} else if (isCommentName == 2) {
					String managerId = String.valueOf(c.getCircleId());
					new CommentDialog5(QuanZiDetailActivity.this, c, position, managerId).show();
				}
			}
		});
	}

	@Subscribe
	public void onEventMainThread(CommBean bean) {
		if (bean != null) {
			if (bean.getType().equals("detailpinglun")) {
				//回复
				//展示最新的评论，更新集合
				CommNumber++;
				QuanZiBean.QuanZiHome.QuanZiComms comms = new QuanZiBean.QuanZiHome.QuanZiComms();
				// Reply rows use reply flag 2 and carry the replied-to user's name and IM id from
				// the event.
				comms.setIscircleReply(2);
				comms.setCircleCommentId(bean.getId());
				comms.setCommentContent(bean.getContent());
				comms.setIsCommentName(1);
				comms.setCommentRepliesPersonId(bean.getOtherId());
				comms.setCommentAdvisorId(SpUtils.getInstance(BaseApplication.getInstance()).getUserId());
				comms.setCommentName(SpUtils.getInstance(BaseApplication.getInstance()).getNickName());
				comms.setRepliesName(bean.getName());
				comms.setCommentNameImId(SpUtils.getInstance(BaseApplication.getInstance()).getImUsername());
				comms.setRepliesNameImId(bean.getOtherId());
				this.bean.getReturnData().getCircleCommentCOS().add(comms);
			} else if (bean.getType().equals("pinglun")) {
				//评论
				CommNumber++;
				QuanZiBean.QuanZiHome.QuanZiComms comms = new QuanZiBean.QuanZiHome.QuanZiComms();
				// Top-level comments use reply flag 1; the post's own totalReview is raised too,
				// separately from CommNumber.
				comms.setIscircleReply(1);
				comms.setCircleId(circleStr);
				int totalReview = data.getTotalReview();
				data.setTotalReview(totalReview + 1);
				comms.setCommentName(bean.getName());
				comms.setCommentContent(bean.getContent());
				comms.setIsCommentName(1);
				String aid = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
				String commentNameImId = SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
				comms.setCommentAdvisorId(aid);
				comms.setCircleCommentId(bean.getId());
				comms.setCommentNameImId(commentNameImId);
				this.bean.getReturnData().getCircleCommentCOS().add(comms);
			} else if (bean.getType().equals("detailShanchu")) {
				CommNumber--;
				// bean.getId() is the comment's position (CommentDialog posts commIdPosition), so
				// remove(int) drops that row.
				this.bean.getReturnData().getCircleCommentCOS().remove(bean.getId());
				if (CommNumber == 0) {
					shouye_quanzi_pinglun.setText("");
				}
			}
			// Runs for every non-null event, including types that match no branch, which simply
			// redraws the current list.
			detalComm();
		}
	}

	/**
	 * Registered only when pictures exist. With no video, a tap opens the picture viewer at that
	 * index with the URL prefix and the picture list, which must be an ArrayList for the cast;
	 * with a video, it opens VideoActivity with prefix plus video address.
	 */
	public void toImg() {
		multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				String videoAddress = data.getVideoAddress();
				if (videoAddress.equals("")) {
					Intent intent = new Intent(QuanZiDetailActivity.this, CommentPictureActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("index", position);
					bundle.putString("picImg", data.getCricleTop());
					bundle.putStringArrayList("image", (ArrayList<String>) data.getCirclePictures());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(QuanZiDetailActivity.this, VideoActivity.class);
					intent.putExtra("path", data.getCricleTop() + videoAddress);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters first so no comment event reaches views after destruction, then releases
		// each request helper and the delete dialog.
		EventBus.getDefault().unregister(this);
		if (quanZiDeleteHttp != null) {
			quanZiDeleteHttp.destroyHttp();
			quanZiDeleteHttp = null;
		}
		if (mQuanZiDetailHttp != null) {
			mQuanZiDetailHttp.destroyHttp();
			mQuanZiDetailHttp = null;
		}
		if (mQuanZiDetailPinglunHttp != null) {
			mQuanZiDetailPinglunHttp.destroyHttp();
			mQuanZiDetailPinglunHttp = null;
		}
		if (mQuanZiDianZanHttp != null) {
			mQuanZiDianZanHttp.destroyHttp();
			mQuanZiDianZanHttp = null;
		}
		if (deleteDialog != null) {
			if (deleteDialog.isshowing()) {
				deleteDialog.dismiss();
			}
			deleteDialog = null;
		}
	}
}
