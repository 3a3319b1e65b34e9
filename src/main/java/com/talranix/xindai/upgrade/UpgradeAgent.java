/*
 * Checks the server for a newer app version and offers an upgrade. checkUpdate starts an AsyncTask
 * that calls CommonService off the UI thread, then compares the returned version code with the
 * installed one on the main thread. If the server's code is newer, it shows a confirm dialog whose
 * upgrade button hands the download URL to UpdateManager. The optional listener hears true only
 * when that dialog was shown, and false on failure or when no update exists. Each successful check
 * overwrites the shared fields apkVersion, downloadURL and updateType.
 */
package com.talranix.xindai.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.biz.exception.ServiceException;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.biz.service.CommonService;
import com.talranix.xindai.ui.dialog.ConfirmDialog;
import com.talranix.xindai.utils.ApkUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.UpdateManager;

public class UpgradeAgent {
    public static final int UPDATE_STRATEGY_EASY = 0x001;

    private String downloadURL;
    private String apkVersion;
    private int updateType = UPDATE_STRATEGY_EASY;

    private Context context;
    // 应用文件名
    private String apkName;
    private String user_chek;

    public interface OnUpdateCheckListener {
        void onChecked(boolean updated);
    }

    private CommonService service;
    private UpdateManager mUpdateManager;
    private ConfirmDialog mProgressingDialog;

    /**
     * The user_chek value decides whether an up-to-date result shows a toast; see onPostExecute.
     */
    public UpgradeAgent(Context context, String apkName, String user_chek) {
        this.service = new CommonService(context);
        this.context = context;
        this.apkName = apkName;
        this.user_chek = user_chek;

    }

    public void checkUpdate(OnUpdateCheckListener listener) {
        new CheckUpdateAppTask(listener).execute();
    }

    private class CheckUpdateAppTask extends AsyncTask<String, Void, ResultSupport> {

        OnUpdateCheckListener listener;

        public CheckUpdateAppTask(OnUpdateCheckListener listener) {
            this.listener = listener;

        }

        /**
         * A ServiceException is printed and swallowed, leaving null, which onPostExecute treats
         * the same as an unsuccessful result.
         */
        @Override
        protected ResultSupport doInBackground(String... strings) {
            ResultSupport result = null;
            try {
                result = service.checkNewVersion();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResultSupport result) {
            Log.e("MzPushMessageReceiver", "onPostExecute: " + result);

            if (result == null || !result.isSuccess()) {
                if (listener != null) {
                    listener.onChecked(false);
                }
                return;
            }
            // A successful result must hold Integer values under version and updateType, because
            // the casts unbox them; the other keys are read as Strings.
            int version = (int) result.getModel("version");
            String updateInfo = (String) result.getModel("updateInfo");
            apkVersion = (String) result.getModel("versionName");
            downloadURL = (String) result.getModel("url");

            updateType = (int) result.getModel("updateType");
            Log.e("MzPushMessageReceiver", "onPostExecute: " + updateType);
            // Only a strictly greater server code counts as an update: server 12 against installed
            // 11 shows the dialog, while 12 against 12 falls to the else branch.
            if (version > ApkUtils.getVersionCode(context)) {
                final ConfirmDialog mUpdateConfirmDialog = new ConfirmDialog(context, R.style.Baidu_Upgrade_Dialog);
                mUpdateConfirmDialog.setTitleText("升级提示");
                mUpdateConfirmDialog.setMsgText(updateInfo);
                if (updateType == 3) {

                    mUpdateConfirmDialog.isNeedCancle();
                }
                mUpdateConfirmDialog.setNegativeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUpdateConfirmDialog.dismiss();
                    }
                });
                mUpdateConfirmDialog.setPositiveBtn("升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUpdateConfirmDialog.dismiss();
                        // The UpdateManager is created on the first click and then reused, so it
                        // keeps the downloadURL it was built with even if a later check changes
                        // that field.
                        if (mUpdateManager == null)
                            mUpdateManager = new UpdateManager(context, downloadURL);
                        mUpdateManager.showDownloadDialog(true);
                    }
                });
                mUpdateConfirmDialog.show();
                // The listener is told true as soon as the dialog is shown, before the user picks
                // either button.
                if (listener != null) {
                    listener.onChecked(true);
                }
            } else {
                // The toast appears only when the agent was built with the exact string
                // "user_chek"; any other value keeps a background check silent.
                if (user_chek.equals("user_chek")){
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("当前已是最新版本");
                }
                if (listener != null) {
                    listener.onChecked(false);
                }
            }
        }
    }


}
