/*
 * Sets up a WebView with JavaScript, DOM storage and an app cache in the app's cache directory,
 * and exposes a bridge object to page scripts. Page scripts call the bridge to open photo upload
 * dialogs, log in or out of IM, share, pay, check for updates, read version and device data, and
 * save profile details. Several bridge methods find the host screen by the class name of the top
 * running activity and cast this view's context to it. The view must therefore live inside that
 * same activity.
 */
package com.talranix.xindai.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.activity.InfoUpdateActivity;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.activity.ShareCustomActivity;
import com.talranix.xindai.activity.newmine.MineWebActivity;
import com.talranix.xindai.im.activity.LoginImUtil;
import com.talranix.xindai.utils.ApkUtils;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.DeviceUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.UpLoadApkUtils;
import com.talranix.xindai.wxapi.WXPayEntryActivity;

/**
 *
 * describe: webview自定义类
 */
public class CustomWebView extends WebView {
	private LoginImUtil loginIm;
	/**
	 * stationPay reads this value; the empty default keeps the page open after payment starts.
	 */
	public String source = "";
	/**
	 * When set through setActivity, this reference is used instead of casting the context in the
	 * fallback branch of showUpload.
	 */
	private InfoUpdateActivity mInfo;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public CustomWebView(Context context) {
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setActivity(InfoUpdateActivity info) {
		this.mInfo = info;
	}

	/**
	 * Every constructor calls this, so any instance has the bridge and settings in place.
	 */
	public void init() {
		configSapiWebView();
		// Page scripts reach the bridge methods through this global name.
		this.addJavascriptInterface(new HotouziWebViewShell(), "talranix_obj");
	}

	private void configSapiWebView() {
		this.getSettings().setJavaScriptEnabled(true);
		getSettings().setSaveFormData(false);
		// 开启 DOM storage API 功能
		getSettings().setDomStorageEnabled(true);
		// The limit is 1024 * 1024 * 8 = 8,388,608 bytes.
		getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = this.getContext().getCacheDir().getAbsolutePath();
		// 设置应用缓存路径
		getSettings().setAppCachePath(appCacheDir);

		getSettings().setAllowFileAccess(true);
		// 开启 Application Caches 功能
		getSettings().setAppCacheEnabled(true);
	}

	/**
	 * Its annotated methods are called from page JavaScript on a WebView bridge thread, not on the
	 * UI thread.
	 */
	final class HotouziWebViewShell {

		@JavascriptInterface
		public void showUpload(String uploadType, String uploadToken) {
			Log.e("aaa", "909090==-=-909090=");
			ActivityManager manager = (ActivityManager) getContext()
					.getSystemService(getContext().ACTIVITY_SERVICE);
			// This takes the top activity of the most recent task; if the list is empty, get(0)
			// throws.
			ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;

			if (cn.getClassName() != null && !cn.getClassName().equals("")) {
				if (cn.getClassName().equals(
						"com.talranix.xindai.activity.MainActivity")) {
					// The cast holds only if this view's context is the matching activity.
					MainActivity info = (MainActivity) getContext();
					AppConstants.uploadType = uploadType;

					AppConstants.uploadToken = uploadToken;
					info.setUploadType(uploadType);
					info.setUploadToken(uploadToken);
					// Only the MainActivity and MineWebActivity branches call setPop before
					// showing the dialog.
					info.setPop();
					CommonUtils.createPhotoSelectorDialog(info, "上传照片", false);
				} else if (cn.getClassName().equals(
						"com.talranix.xindai.activity.newmine.MineWebActivity")) {
					MineWebActivity info = (MineWebActivity) getContext();
					AppConstants.uploadType = uploadType;

					AppConstants.uploadToken = uploadToken;
					info.setUploadType(uploadType);
					info.setUploadToken(uploadToken);
					info.setPop();
					CommonUtils.createPhotoSelectorDialog(info, "上传照片", false);
				} else {
					// Any other top activity is treated as InfoUpdateActivity.
					InfoUpdateActivity info = mInfo != null ? mInfo
							: (InfoUpdateActivity) getContext();
					AppConstants.uploadType = uploadType;
					AppConstants.uploadToken = uploadToken;
					info.setUploadType(uploadType);
					info.setUploadToken(uploadToken);
					CommonUtils.createPhotoSelectorDialog(info, "上传照片", false);
				}

			}

		}

		@JavascriptInterface
		public void updateInfo() {
			// Closes the host activity through finish.
			finish();
		}

		@JavascriptInterface
		public void viewHistory() {
		}

		@JavascriptInterface
		public String saveData(String info) {
			Log.e("aaa", "登录数据===");
			// One LoginImUtil is created lazily and shared by saveData and clearData.
			if (loginIm == null) {
				loginIm = new LoginImUtil();
			}
			String result = loginIm.loginIm(info, CustomWebView.this);
			Log.e("aaa", "登录数据===");
			return result;
		}

		@JavascriptInterface
		public String clearData() {
			if (loginIm == null) {
				loginIm = new LoginImUtil();
			}
			return loginIm.loginout();
		}

		@JavascriptInterface
		public int getVersioncode() {
			return ApkUtils.getVersionCode(getContext());// 获取版本号
		}

		@JavascriptInterface
		public String getVersion() {
			return ApkUtils.getVersionName(getContext());
		}

		@JavascriptInterface
		public String getversionName() {
			return ApkUtils.getVersionName(getContext());// 获取版本别称
		}

		@JavascriptInterface
		public void updateApk() {
			// 网页都在 MineWebActivity 等页面里，不是 MainActivity：直接用所在页面
			new UpLoadApkUtils("user_chek").agentApk(getContext());
		}

		@JavascriptInterface
		public String getCUID() {
			String cuid = DeviceUtils.getIMEI(getContext());
			// Appending an empty string turns a null IMEI into the text "null".
			return cuid + "";
		}

		@JavascriptInterface
		public void userInfo(String ico, String name) {
			// Null or empty values are skipped, so earlier stored values stay. The icon is saved
			// with AppConstants.IMAGE_URL prepended.
			if (ico != null && !ico.equals("")) {
				SpUtils.getInstance(BaseApplication.getInstance()).putHead(
						AppConstants.IMAGE_URL + ico);
			}
			if (name != null && !name.equals("")) {
				SpUtils.getInstance(BaseApplication.getInstance())
						.putNickName(name);
			}

		}

		@JavascriptInterface
		public void shareLectures(String info) {
			ActivityManager manager = (ActivityManager) getContext()
					.getSystemService(getContext().ACTIVITY_SERVICE);
			ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;

			if (cn.getClassName() != null && !cn.getClassName().equals("")) {
				if (cn.getClassName().equals(
						"com.talranix.xindai.activity.MainActivity")) {
					MainActivity context = (MainActivity) getContext();
					context.share(info);
				} else if (cn.getClassName().equals(
						"com.talranix.xindai.activity.newmine.MineWebActivity")) {
					MineWebActivity context = (MineWebActivity) getContext();
					context.share(info);
				} else {
					// Any other top activity is cast to ShareCustomActivity.
					ShareCustomActivity context = (ShareCustomActivity) getContext();
					context.share(info);
				}

			}

		}

		@JavascriptInterface
		public void stationPay(String clubGoodId, String price, String desc) {

			Intent stationPayIntent = new Intent(getContext(),
					WXPayEntryActivity.class);
			Bundle stationBundle = new Bundle();
			stationBundle.putString("clubGoodId", clubGoodId);
			stationBundle.putString("price", price);
			stationBundle.putString("desc", desc);
			// payType "station" is passed so the payment screen knows which kind of payment this
			// is.
			stationBundle.putString("payType", "station");
			stationPayIntent.putExtras(stationBundle);
			getContext().startActivity(stationPayIntent);
			// The page closes after the payment screen opens only when source is exactly
			// "android".
			if (!getSource().equals("") && getSource().equals("android")) {
				finish();
			}

		}

	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public void finish() {
		((Activity) getContext()).finish();
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	/**
	 * Returns whether a step back happened, so the host can fall back to its own back handling
	 * when it returns false.
	 */
	public boolean back() {
		if (canGoBackOrForward(-1)) {
			goBackOrForward(-1);
			return true;
		}
		return false;
	}

	/**
	 * Returns whether a step forward happened.
	 */
	public boolean forward() {
		if (canGoBackOrForward(1)) {
			goBackOrForward(1);
			return true;
		}
		return false;
	}

}
