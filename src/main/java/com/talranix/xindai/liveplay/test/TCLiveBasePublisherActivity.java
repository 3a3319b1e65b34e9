/*
 * Base screen for publishing a live stream. onCreate checks camera permission and finishes at once
 * when BaseApplication.isCamerPermission is false. Otherwise it keeps the screen on, builds a
 * LiveRoom, runs the initView hook and registers a call-state listener bound to that room, which
 * onDestroy removes. Subclasses call startLive to create the room and startPublish to apply the
 * push config. The back key and the close button both read AppConstants.isEnd: at 1 they ask for
 * confirmation, which posts live status "2" through LiveStateHttp and resets the flag; otherwise
 * they finish at once.
 */
package com.talranix.xindai.liveplay.test;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.LiveStateHttp;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.PermissionUtils;
import com.talranix.xindai.view.dialog.OperatorDialogCreator;
import com.umeng.socialize.UMShareAPI;

/**
 * Activity：直播推流页面Activity
 * <p>
 * 功能：电话监听{@link TXPhoneStateListener}
 */
public class TCLiveBasePublisherActivity extends Activity implements View.OnClickListener,IResultHandler {

    private static final String TAG = TCLiveBasePublisherActivity.class.getSimpleName();
    /**
     * Created only on the permission-granted path of onCreate, so it stays null when the activity
     * finished early.
     */
    protected LiveRoom mLiveRoom;

    protected String mPushUrl;

    /**
     * Bound to the Looper of the thread that constructs the activity, which is the main thread, so
     * posted work may touch views.
     */
    protected Handler mHandler = new Handler();

    private LiveStateHttp mLiveStateHttp;
    private PermissionUtils mPermissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionUtils = new PermissionUtils(this);
        mPermissionUtils. checkCameraPermission();
        // This static flag is the only gate: when it is false, neither mLiveRoom nor the phone
        // listener is created.
        if (!BaseApplication.isCamerPermission){
            finish();
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // requestWindowFeature must run before any content view is set, so it has to stay
            // ahead of initView and any setContentView in subclasses.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLiveRoom = new LiveRoom(this);
            initView();

            //监听电话状态
            mPhoneListener = new TXPhoneStateListener(mLiveRoom);
            // Registered through the application context. onDestroy unregisters it with
            // LISTEN_NONE so the system service stops calling into this room.
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }



    }

    protected void initView(){

    }
    /**
     * 开始推流
     */
    protected void startPublish() {
        startPublishImpl();
    }

    /**
     * 开始推流
     */
    protected void startPublishImpl() {

        mLiveRoom.setPushConfing();
    }

    /**
     * 创建直播间
     */
    public void startLive() {
        mLiveRoom.createRoom();
    }


    /**
     * The dialog is built once and reused, but its content and OK handler are reassigned on every
     * call. With isError false, OK posts status "2" and then finishes; with true, it skips the
     * status post.
     */
    public void showComfirmDialog( String msg,final  Boolean isError) {
        if (oprateDialog == null) {
            oprateDialog = new OperatorDialogCreator(this, false);
            oprateDialog.setCancable(true);
            oprateDialog.setTouchable(true);
            oprateDialog.setTitle("");
        }
        oprateDialog.setOkText("确定");
        oprateDialog.setCancelText("取消");
        oprateDialog.setContent("要结束直播吗?");
        oprateDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                if (!isError){
                    oprateDialog.dismiss();
                    requestData("2");
                    AppConstants. isEnd  =  0;
                    finish();
                }else {
                    AppConstants. isEnd  =  0;
                    finish();
                }
            }
        });


        oprateDialog.createDialog(Gravity.CENTER);
        oprateDialog.show();

    }
    private OperatorDialogCreator oprateDialog;
    /**
     * Lazily creates one LiveStateHttp with this activity as result handler, so replies arrive in
     * handleResult tagged RequestCode.LiveStateHttp. Each call resets the course id and status
     * before posting.
     */
    public void requestData(String live) {
        if (mLiveStateHttp ==  null)
            mLiveStateHttp = new LiveStateHttp(this, RequestCode.LiveStateHttp);
        mLiveStateHttp.setCourseId(AppConstants. CourseId);
        mLiveStateHttp.setLiveStatus(live);
        mLiveStateHttp.post();

    }
    @Override
    public void onBackPressed() {
        // An isEnd of 1 marks a stream in progress, so leaving must go through the confirmation
        // dialog.
        if (AppConstants. isEnd  ==  1){
            showComfirmDialog("当前正在直播，是否退出直播？",false);
        }else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消电话监听
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==  R.id.btn_close) {
            if ( AppConstants.isEnd  ==  1){
                showComfirmDialog("当前正在直播，是否退出直播？",false);
            }else {
                finish();
            }
        }
    }

    protected void showErrorAndQuit(String errorMsg) {
        // The isAdded check stops the single fragment instance from being added twice.
        // commitAllowingStateLoss still works after onSaveInstanceState, where commit would throw.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    private PhoneStateListener mPhoneListener = null;

    @Override
    public void triggerSearch(String query, Bundle appSearchData) {
        super.triggerSearch(query, appSearchData);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so share flows started from this screen receive their
        // callbacks.
        UMShareAPI.get( this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Code -21 shows the camera-permission text; any other code shows the network-error text. The
     * dialog is shared with showComfirmDialog, so setNeedCancelBtn(false) only applies when this
     * method creates it first.
     */
    public void errorDialog(int errorCode){

        if (oprateDialog == null) {
            oprateDialog = new OperatorDialogCreator(this, false);
            oprateDialog.setCancable(true);
            oprateDialog.setTouchable(true);
            oprateDialog.setNeedCancelBtn(false);
            oprateDialog.setTitle("");
        }
        if (errorCode ==  -21){
            oprateDialog.setOkText("确定");
            oprateDialog.setContent("发起直播需要访问您的相机权限，请打开手机设置中相机的访问权限~");
        }else {
            oprateDialog.setOkText("确定");

            oprateDialog.setContent("网络异常，请重新发起直播");
        }

        oprateDialog.setOnOKListener(new OperatorDialogCreator.MyDialogOnOkClickListener() {
            @Override
            public void onOK() {
                    oprateDialog.dismiss();
                finish();

            }
        });
        oprateDialog.createDialog(Gravity.CENTER);
        oprateDialog.show();
    }
    @Override
    public void handleResult(String json, String requestCode) {
        // Other request codes are ignored, and a null or empty body is not parsed.
        if (requestCode.equals(RequestCode.LiveStateHttp)) {
            Log.e("aaa","直播回调");
            if (json !=  null && !json.equals("")){
                BaseBean  mBaseBean  = GsonUtils.jsonToBean(json,BaseBean.class);


            }
        }
    }
}
