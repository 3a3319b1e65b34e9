/*
 * Shows one label's feed of circle posts in a pull-to-refresh list and keeps a local copy,
 * returnData, in step with likes, deletes and new comments. Requests go out through HTTP helper
 * objects, and each reply comes back through handleResult, which branches on the request code; a
 * like reply first passes through a per-call handler that finds its row before delegating. The
 * first page replaces the list, later pages are appended, and local edits change the stored rows
 * and refresh the adapter without a reload. A pull-down first reloads the labels and refetches the
 * list only when the label count still matches the parent fragment's.
 */
package com.talranix.xindai.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.easemob.util.NetUtils;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.UserInfoActivity;
import com.talranix.xindai.activity.picture.CommentPictureActivity;
import com.talranix.xindai.adapter.quanzi.QuanZiAdapter;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.CourseLableBean;
import com.talranix.xindai.bean.quanzi.QuanZiBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.quanzi.CircleTableHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanListHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDeleteHttp;
import com.talranix.xindai.http.rquest.quanzi.QuanZiDianZanHttp;
import com.talranix.xindai.im.activity.VideoActivity;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.ui.dialog.Mengxs_DatailCommentDa;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToLoginUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshBase;
import com.talranix.xindai.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Helpers built with this as handler report back to handleResult, tagged with the request code
 * they were given.
 */
public class QuanZiFragment extends Fragment implements IResultHandler, View.OnClickListener {
	private PullToRefreshListView course_list;
	private CirCleFragment mCirCleFragment;


	/**
	 * Created on the first requestData and reused, so requestMore continues the same paging;
	 * ondestroy releases it.
	 */
	private QuanListHttp mQuanListHttp = null;
	private QuanZiAdapter mQuanZiAdapter;
	private QuanZiBean bean;
	private QuanZiDianZanHttp mQuanZiDianZanHttp; //点赞


	/**
	 * Rows behind the adapter; the first page replaces this reference with the reply's own list,
	 * so other code must read the field and not keep the old list.
	 */
	private List<QuanZiBean.QuanZiHome> returnData = new ArrayList<QuanZiBean.QuanZiHome>();
	private ListView listView;


	private Mengxs_DatailCommentDa datacomment;
	/**
	 * Index of the row a comment or delete targets; set by setPosition, deleteDialog and
	 * deleteCircle, and read by updateData and repalyUpdateData, so it must point at a current row
	 * before those run.
	 */
	private int position = -1;
	/**
	 * True while the next list reply is a first page (initial load or pull-down), false after a
	 * pull-up; it decides replace versus append in detalHomeData and whether noData empties the
	 * list.
	 */
	private boolean isFirst = true;

	/**
	 * Must be called before any pull-down, since the label reply reads countParent from this
	 * fragment and may ask it to reload.
	 */
	public void setCourseFragment(CirCleFragment mCirCleFragment) {
		this.mCirCleFragment = mCirCleFragment;
	}


    /**
     * Label the list is filtered by; it stays empty unless arguments are given, and becomes null
     * if the arguments lack the "lableId" key.
     */
    public String lableId = "";
    private OperatorDialogCreator deleteDialog;
    private QuanZiDeleteHttp quanZiDeleteHttp;
    /**
     * Set by dianzan's reply handler just before it delegates to handleResult, which reads them to
     * know which row and which action the reply is for.
     */
    private String dianZanType = "";
    private int dianZanPosition = -1;
    /**
     * Row captured by deleteCircle and removed by identity when the delete reply succeeds, so
     * index shifts in between do not matter.
     */
    private QuanZiBean.QuanZiHome deleteItem;
    private MainActivity mainActivity;
    /**
     * Always asks for the first page; the reply arrives in handleResult under
     * RequestCode.AcceptApplyHttp and is merged by detalHomeData.
     */
    public void requestData() {
         String  usrId =SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mQuanListHttp == null) {
            mQuanListHttp = new QuanListHttp(this, RequestCode.AcceptApplyHttp);
        }
        mQuanListHttp.setCircleType(lableId);
        mQuanListHttp.setPraiseAdvisorId(usrId);
        mQuanListHttp.requestFirst();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loding = new DialogLoading(getActivity());
        if (getArguments() != null) {
            lableId = getArguments().getString("lableId");
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so returning to the fragment reuses
        // the same list and does not send the initial request again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quanzi, null);
            course_list = (PullToRefreshListView) rootView
                    .findViewById(R.id.course_list);

            // The listener is attached before the first request, so a pull-down works as soon as
            // the view exists.
            onRefresh(course_list);
            course_list.setPullLoadEnabled(false);
            course_list.setScrollLoadEnabled(true);
            listView = course_list.getRefreshableView();
            listView.setDividerHeight(0);

            // Without a network no request is sent, and the list stays empty until a pull-down.
            if (NetUtils.hasNetwork(getActivity())) {
                requestData();
            }
        }
        return rootView;
    }
    public void onRefresh(PullToRefreshListView listView) {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down does not request the list directly: it reloads the labels, and the
                // label reply decides whether to refetch this list.
                isFirst = true;
                if (course_list != null) {
                    getCouserLable();

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the coming reply as a later page, so detalHomeData appends it.
                isFirst = false;
                if (mQuanListHttp != null) {
                    mQuanListHttp.requestMore();
                }
                // Both indicators are closed right after sending, with more pages still allowed; a
                // later page that comes back empty turns paging off through noData.
                setOnRefreshUpOrDown(true);
            }
        });
    }

    private CircleTableHttp mCircleTableHttp;



    /**
     * The helper is reused; its reply comes back under RequestCode.CouserLableHttp.
     */
    public void getCouserLable() {
        if (mCircleTableHttp == null) {
            mCircleTableHttp = new CircleTableHttp(this, RequestCode.CouserLableHttp);
        }
        mCircleTableHttp.post();
    }


    private DialogLoading loding;

    @Override
    public void onClick(View v) {
        // Only the no-network reload button is handled, and it only shows a toast when there is no
        // network; with a network it does nothing.
        switch (v.getId()) {
            case R.id.no_net_reload:
                if (!NetUtils.hasNetwork(getActivity())) {
                    ToastUtils.getInstance(BaseApplication.getInstance())
                            .show("网络不可用，请检查后重试");
                }
                break;
        }
    }

    /**
     * Assumes the host activity is a MainActivity, cast once and cached.
     */
    public void toLogin() {
        if (mainActivity == null) {
            mainActivity = ((MainActivity) getActivity());
        }
        ToLoginUtils.toLogin(mainActivity);
    }

    private CourseLableBean mCourseLableBean;

    @Override
    public void handleResult(String result, String requestType) {
        // List reply: parsed into bean and merged by detalHomeData, which relies on isFirst as set
        // by whoever sent the request.
        if (requestType.equals(RequestCode.AcceptApplyHttp)) {
            Log.e("aaa", "圈子首页==" + result);
            bean = GsonUtils.jsonToBean(result, QuanZiBean.class);
            detalHomeData();
        } else if(requestType.equals(RequestCode.CouserLableHttp)){
            // An empty or unparsable labels reply, or a code other than "0000", leaves the refresh
            // indicators as they are.
            if(result!=null&&!result.equals("")){
                mCourseLableBean= GsonUtils.jsonToBean(result, CourseLableBean.class);
                if(mCourseLableBean!=null&&mCourseLableBean.getReturnCode().equals("0000")){
                    if(mCourseLableBean.getReturnData()!=null){
                        // A label count equal to the parent's countParent means the labels are
                        // unchanged, so only this list is refetched; otherwise the parent reloads
                        // its labels and this pull-down ends with paging allowed. For example,
                        // parent 4 and reply 4 calls requestData, while reply 5 triggers the
                        // parent reload.
                        if (mCirCleFragment.countParent==mCourseLableBean.getReturnData().size()){
                            requestData();
                        }else{
                            mCirCleFragment.getCouserLable();
                            setOnRefreshUpOrDown(true);
                        }
                    }
                }
            }



        } else if(requestType.equals(RequestCode.QuanZiDianZanHttp)){
            Log.e("aaa","点赞=="+result);
            BaseBean  baseBean= GsonUtils.jsonToBean(result, BaseBean.class);
            // Only a "0000" reply changes the row; any other reply leaves the like state
            // untouched.
            if(baseBean!=null&&baseBean.getReturnCode().equals("0000")){
                String advisorId= SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
                String nickName=SpUtils.getInstance(BaseApplication.getInstance()).getNickName();
                String  imUserName=SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
                // position and dianZanType belong to the dianzan() call that sent this request. "2"
                // takes the like back, and "1" adds one at the head of the list.
                int position = dianZanPosition;
                if (dianZanType.equals("2")){
                    // Unlike: state 2, count down by one (3 becomes 2), and the current user's
                    // entry is dropped from the likers by matching the stored user id.
                    returnData.get(position).setIsLiske(2);
                    returnData.get(position).setTotalNumber(returnData.get(position).getTotalNumber()-1);
                    for(int i=0;i<returnData.get(position).getCirclePraiseCOS().size();i++){
                        String  praiseAdvisronId=returnData.get(position).getCirclePraiseCOS().get(i).getPraiseAdvisorId();
                        if (praiseAdvisronId.equals(advisorId)){
                              returnData.get(position).getCirclePraiseCOS().remove(i);
                        }
                    }
                }else if (dianZanType.equals("1")){
                    // Like: state 1, count up by one (3 becomes 4), with a liker built from the
                    // stored id, nickname and IM name.
                    returnData.get(position).setIsLiske(1);
                    returnData.get(position).setTotalNumber(returnData.get(position).getTotalNumber()+1);
                    QuanZiBean.QuanZiHome.DianzanData  dianzanData=new QuanZiBean.QuanZiHome.DianzanData();
                    dianzanData.setPraiseAdvisorId(advisorId);
                    dianzanData.setPraiseNameImId(imUserName);
                    dianzanData.setPraiseName(nickName);
                    returnData.get(position).getCirclePraiseCOS().add(0,dianzanData);
                }
              mQuanZiAdapter.setData(returnData);
                mQuanZiAdapter.notifyDataSetChanged();
            }
        } else if (requestType.equals("delete")){
            Log.e("aaa","删除"+result);
            BaseBean  baseBean= GsonUtils.jsonToBean(result, BaseBean.class);
            // The row stored by deleteCircle is removed only once the server confirms the delete.
            if(baseBean!=null&&baseBean.getReturnCode().equals("0000")){
                returnData.remove(deleteItem);
                mQuanZiAdapter.setData(returnData);
                mQuanZiAdapter.notifyDataSetChanged();
            }else if (baseBean != null){
                // A failed delete shows the server's message; a reply that cannot be parsed is
                // ignored.
                ToastUtils.getInstance(getActivity()).show(baseBean.getReturnMsg());
            }
        }
    }


	public void detalHomeData() {
		// A non-"0000" code and an empty list are both handled as no data.
		if (bean.getReturnCode().equals("0000")) {
			if (bean.getReturnData() != null && bean.getReturnData().size() > 0) {
				if (isFirst) {
					// The old list is emptied, then the field points at the reply's list instead.
					returnData.clear();
					returnData = bean.getReturnData();
					// A first page under 5 rows is taken as the last one: 3 rows turns paging off,
					// while 5 or more leaves it on.
					if (returnData.size() < 5) {
						setOnRefreshUpOrDown(false);
					} else {
						setOnRefreshUpOrDown(true);
					}
				} else {
					// Later pages are appended; paging state was already set when the pull-up was
					// sent.
					returnData.addAll(bean.getReturnData());
				}

				// The adapter is created with the first non-empty page and reused afterwards
				// through setData.
				if (mQuanZiAdapter == null) {
					mQuanZiAdapter = new QuanZiAdapter(returnData, this);
					listView.setAdapter(mQuanZiAdapter);
				} else {
					mQuanZiAdapter.setData(returnData);
					mQuanZiAdapter.notifyDataSetChanged();
				}
			} else {
				noData();
			}
		} else {
			noData();
		}
	}

	public  void noData(){
		// On the first page an empty or failed result empties the list but keeps it shown, so a
		// pull-down can load it again. On later pages it just ends paging.
		if (isFirst == true && returnData != null) {
			returnData.clear();
			if (mQuanZiAdapter != null) {
				mQuanZiAdapter.notifyDataSetChanged();
			}
		}
		setOnRefreshUpOrDown(false);
	}
	/**
	 * params[0] is always read as the answered comment id, and for "huifu" params[1] and params[2]
	 * are read too, so callers must pass one or three values to match. The field is cleared after
	 * show, so each call builds a new dialog.
	 */
	public void setCommen(String id, String huifu, String... params) {
		datacomment = new Mengxs_DatailCommentDa(getActivity());
		datacomment.setArticle_id(id);
		datacomment.setmQuanZiFragment(this);
		datacomment.setType(huifu);
		datacomment.setAnswer_comment_id(params[0]);
		if (huifu.equals("huifu")) {
			datacomment.setComment_name(params[1]);
			datacomment.setOtherId(params[2]);
		}
		datacomment.setCancable(true);
		datacomment.setTouchable(true);
		datacomment.createDialog(Gravity.BOTTOM, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		datacomment.show();
		datacomment = null;
	}
	/**
	 * The position only serves to capture the row; a new request and handler are built for each
	 * tap, so several likes can be in flight at once.
	 */
	public void dianzan(int position,String circleId,String isPraise){
		// The reply applies the like to the row captured here when the server answers.
		final QuanZiBean.QuanZiHome likeItem = returnData.get(position);
        String  userId= SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        mQuanZiDianZanHttp = new QuanZiDianZanHttp(new IResultHandler() {
            @Override
            public void handleResult(String result, String requestType) {
                // The row is found again by identity when the reply comes, since a refresh, paging
                // or delete may have moved or removed it; if it is gone or the list was released,
                // the reply is dropped.
                dianZanPosition = returnData == null ? -1 : returnData.indexOf(likeItem);
                dianZanType = isPraise;
                if (dianZanPosition >= 0) {
                    QuanZiFragment.this.handleResult(result, requestType);
                }
            }
        }, RequestCode.QuanZiDianZanHttp);
        mQuanZiDianZanHttp.setPraiseAdvisorId(userId);
        mQuanZiDianZanHttp.setCircleId(circleId);
        mQuanZiDianZanHttp.setIsPraise(isPraise);
        mQuanZiDianZanHttp.post();

	}

	/**
	 * The dialog is built once and reused; each call replaces its text and its OK listener, so
	 * confirming acts on the position and id given here.
	 */
	public void deleteDialog(int position,String detailId){
		this.position=position;
		if (deleteDialog == null) {
			deleteDialog = new OperatorDialogCreator(getActivity(), false);
			deleteDialog.setCancable(false);
			deleteDialog.setTouchable(false);
			deleteDialog.setTitle("");
			deleteDialog.setCancelText("取消");
			deleteDialog.setOkText("确认");
		}
		deleteDialog.setContent("确认删除此条圈子"); // 弹窗显示的内容
		deleteDialog
				.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
					@Override
					public void onOK() {
						deleteCircle(position, detailId);
					}
				});
		deleteDialog.createDialog(Gravity.CENTER);
		deleteDialog.show();
	}
	/**
	 * Sends the delete with the current user id; nothing changes in the list until the reply.
	 */
	public void deleteCircle(int position,String detailId){
		this.position=position;
		String  advisorId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		if (quanZiDeleteHttp == null) {
			quanZiDeleteHttp = new QuanZiDeleteHttp(this, "delete");
		}
		quanZiDeleteHttp.setCircleId(detailId);
		quanZiDeleteHttp.setAdvisorId(advisorId);
		quanZiDeleteHttp.post();
		// The row is removed when the server confirms the delete.
		deleteItem = returnData.get(position);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * Adds the current user's new top-level comment (reply type 1) to the row at position and
	 * bumps its review count; more than 5 reviews sets state 1, so 5 existing plus this one gives
	 * 6 and sets it.
	 */
	public void updateData(String answerName,String content,int commentId){
		QuanZiBean.QuanZiHome.QuanZiComms  groupHomeBycomment=new QuanZiBean.QuanZiHome.QuanZiComms();
		groupHomeBycomment.setIscircleReply(1);
		groupHomeBycomment.setCircleId(returnData.get(position).getCircleId()+"");
		int  totalNum=returnData.get(position).getTotalReview()+1;
		returnData.get(position).setTotalReview(totalNum);
		groupHomeBycomment.setCommentName(answerName);
		groupHomeBycomment.setCommentContent(content);
		groupHomeBycomment.setIsCommentName(1);
		String  userId=SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		String userImId=SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
		groupHomeBycomment.setCommentAdvisorId(userId);
		groupHomeBycomment.setCircleCommentId(commentId);
		groupHomeBycomment.setCommentNameImId(userImId);
		returnData.get(position).getCircleCommentCOS().add(groupHomeBycomment);
		if (totalNum > 5) {
			returnData.get(position).setState(1);
		}
		mQuanZiAdapter.setData(returnData);
		mQuanZiAdapter.notifyDataSetChanged();
	}

	/**
	 * Works like updateData but records a reply (type 2): the author is the current user's
	 * nickname, and repliesName with its IM id is the person answered.
	 */
	public void repalyUpdateData(String repliesName,String content,int commentId,String repliesNameImId){
		QuanZiBean.QuanZiHome.QuanZiComms  groupHomeBycomment=new QuanZiBean.QuanZiHome.QuanZiComms();
		groupHomeBycomment.setIscircleReply(2);
		groupHomeBycomment.setCircleId(returnData.get(position).getCircleId()+"");
		int  totalNum=returnData.get(position).getTotalReview()+1;
		returnData.get(position).setTotalReview(totalNum);
		groupHomeBycomment.setCommentName(SpUtils.getInstance(BaseApplication.getInstance()).getNickName());
		groupHomeBycomment.setRepliesName(repliesName);
		groupHomeBycomment.setCommentContent(content);
		groupHomeBycomment.setIsCommentName(1);
		groupHomeBycomment.setCircleCommentId(commentId);
		String  userId=SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
		String userImId=SpUtils.getInstance(BaseApplication.getInstance()).getImUsername();
		groupHomeBycomment.setCommentAdvisorId(userId);
		groupHomeBycomment.setRepliesNameImId(repliesNameImId);
		groupHomeBycomment.setCommentNameImId(userImId);
		returnData.get(position).getCircleCommentCOS().add(groupHomeBycomment);
		if (totalNum > 5) {
			returnData.get(position).setState(1);
		}
		mQuanZiAdapter.setData(returnData);
		mQuanZiAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends both the pull-down and pull-up indicators and sets whether more pages may load; it
	 * needs the list view built in onCreateView.
	 */
	private void setOnRefreshUpOrDown(boolean hasMore) {
		course_list.onPullDownRefreshComplete();
		course_list.onPullUpRefreshComplete();
		course_list.setHasMoreData(hasMore);
	}
	/**
	 * Called by other code rather than by the lifecycle; it drops the rows, the list request, the
	 * cached view and the adapter, so a later onCreateView builds them again. onResume and the
	 * like handler check returnData for null.
	 */
	public  void  ondestroy(){
		if (returnData != null) {
			returnData.clear();
			returnData = null;
		}
		if (mQuanListHttp != null) {
			mQuanListHttp.destroyHttp();
			mQuanListHttp = null;
		}
		rootView = null;
		bean = null;
		mQuanZiAdapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// AppConstants.deleteCircle and AppConstants.position are set elsewhere when a post
			// was deleted on another screen; on return the row at that index is removed once and
			// the flags are reset to "no" and -1.
			if (AppConstants.deleteCircle != null && !AppConstants.deleteCircle.equals("")) {
				if (AppConstants.deleteCircle.equals("yes")) {
					// Removal happens only when the index is below the list size; the flags are
					// reset either way.
					if (returnData != null && !returnData.isEmpty() && returnData.size() > AppConstants.position) {
						returnData.remove(AppConstants.position);
						if (mQuanZiAdapter != null) {
							mQuanZiAdapter.setData(returnData);
							mQuanZiAdapter.notifyDataSetChanged();
						}
					}
					AppConstants.deleteCircle = "no";
					AppConstants.position = -1;
				}
			}
		} catch (Exception e) {
		}
	}

    public void toUserInfo(String advisorId,String imUsername){
        // Viewing a profile needs a stored member phone; without one the user is sent to login.
        if (SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone() != null
                && !SpUtils.getInstance(BaseApplication.getInstance()).getMemberPhone().equals("")) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("groupId", "");
            bundle.putString("clickId", advisorId);
            bundle.putString("name",imUsername );
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            toLogin();
        }
    }
    /**
     * imageUrls is cast to ArrayList for the bundle, so callers must pass an ArrayList.
     */
    public void toPicture(int index,String photoImg, List<String> imageUrls){     Intent intent = new Intent(getActivity(),
            CommentPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("picImg", photoImg);
        bundle.putStringArrayList("image", (ArrayList<String>) imageUrls);
        intent.putExtras(bundle);
        startActivity(intent);}
	/**
	 * Hands the video address to VideoActivity under the "path" extra.
	 */
	public  void toVideo(String videoUrl){
		Intent intent=new Intent(getActivity(), VideoActivity.class);
		intent.putExtra("path", videoUrl);
		startActivity(intent);
	}


}
