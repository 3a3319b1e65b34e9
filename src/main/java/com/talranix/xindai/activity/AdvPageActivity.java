/*
 * Shows a full-screen advert image with a countdown, then leaves for the home page or the advert's
 * web page. `onCreate` reads the intent extras into `key`, `advertUrl` and the countdown start,
 * binds the views, starts the `ClassCut` thread and then loads the image through `save`. The
 * thread and the UI share `i`, `IsStop` and `IsClickImg`: skip, back and an image tap set them and
 * finish the page themselves, and the thread's final step checks `isFinishing` so it does not open
 * a second page.
 */
package com.talranix.xindai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.SpUtils;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AdvPageActivity extends Activity implements IResultHandler,
		View.OnClickListener {
	private ImageView mImageView;
	private TextView time_threeTX;
	private FinalBitmap mFinalBitmap;
	private String advertUrl;
	private String result;
	private String key;
	/**
	 * Countdown length from the "time" extra; 0 when the extra is absent, and then `i` keeps its
	 * default of 4.
	 */
	private int time;
	/**
	 * Picks the branch in `exit`: false opens the home page, true sends the user to the launcher
	 * and ends the process.
	 */
	private boolean isExit;
	private boolean IsStop;
	private boolean IsClickImg;

	private LinearLayout jumpHomepage;
	/**
	 * Seconds left, written by the countdown thread and by the click handlers; setting it to 0
	 * ends the thread's loop after its current sleep.
	 */
	private int i = 4; // 倒计时
	/**
	 * Built during construction on the main thread, so the Runnables posted to it from the
	 * countdown thread touch the views on the UI thread.
	 */
	private Handler mHandler = new Handler();
	// 倒计时线程
	Thread t = new Thread(new ClassCut());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_advpage);

		// 加载数据
		initData();

		// Binds the views and starts the countdown; `save` below writes to `time_threeTX`, so the
		// views must be bound before it runs.
		findview();
		// 设置监听
		onClickMethod();
		if (key != null && !"".equals(key)) {
			save(key);
		}

	}

	public void initData() {
		if (getIntent() != null) {
			if (getIntent().getStringExtra("key") != null) {
				key = getIntent().getStringExtra("key");
			}
			if (getIntent().getStringExtra("advertUrl") != null) {
				advertUrl = getIntent().getStringExtra("advertUrl");
			}
			time = getIntent().getIntExtra("time", 0);
			if (time != 0) {
				// A nonzero time replaces the default, e.g. time=3 gives the labels 2, 1, 0.
				i = time;
			}
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();

		mFinalBitmap = null;
		IsStop = true;

	}

	class ClassCut implements Runnable {

		public void run() {
			// Checked once when the thread starts; after that the loop is ended only by `i`
			// reaching 0.
			if (IsStop == false) {

				while (i > 0) {
					// Decrements before posting, so a start of 4 shows 3, 2, 1 and 0, one second
					// apart.
					i--;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							time_threeTX.setText(i + "");
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				// IsClickImg picks the destination: MainActivity when the ad was not tapped,
				// otherwise CustomActivity with the ad URL. Skip, back and an ad tap have already
				// left this page (finishing it), so then nothing more is opened.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						if (IsClickImg == false) {
							Intent intent = new Intent(AdvPageActivity.this,
									MainActivity.class);
							intent.putExtra("startDialog", false);
							startActivity(intent);
							finish();
						} else {
							if (advertUrl != null) {
								Context mContext = AdvPageActivity.this;
								Intent intent = new Intent(mContext,
										CustomActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("title", "");
								bundle.putString("weburl", advertUrl);
								bundle.putString("toWhere", "AdvPageActivity");// 从哪个类跳转过来的
								intent.putExtras(bundle);
								mContext.startActivity(intent);

							}
						}
					}
				});

			}
		}
	};

	@Override
	public void handleResult(String response, String requestCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_advpage:// 跳转的布局
			 
			// An image tap does nothing while no advert URL was passed, so the countdown
			// continues.
			if (advertUrl != null && advertUrl != "" && !"".equals(advertUrl)) {
				clickImg(v);
			}

			break;
		case R.id.jumpHomepage:// 跳转首页的布局
			// Ends the countdown loop and opens the home page without the "startDialog" extra.
			IsStop = true;
			i = 0;
			Intent intentjump = new Intent(AdvPageActivity.this,
					MainActivity.class);
			startActivity(intentjump);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		if (!isExit) {
			Intent Main = new Intent(AdvPageActivity.this, MainActivity.class);
			Main.putExtra("startDialog", false);
			startActivity(Main);
			finish();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandlerexit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Resets the flag so the next back press opens the home page instead of exiting.
			isExit = false;
		}
	};

	private void save(String advertUrl2) {

		// Shows the starting value of the "time" extra until the thread posts its first tick.
		time_threeTX.setText("" + time);

		// Takes the third "/"-separated segment of the key and drops its last four characters as
		// the local file name, e.g. "a/b/pic.png" gives "pic" and the path "<external
		// storage>/pic.jpg"; a key with fewer than three segments throws and is caught below.
		String[] parts = advertUrl2.split("/");
		String imageName = advertUrl2.split("/")[2].substring(0,
				parts[2].length() - 4);

		FileUtil mFileUtil = new FileUtil(getApplicationContext());
		mFinalBitmap = FinalBitmap.create(getApplicationContext());
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + imageName + ".jpg";
		try {

			// When no local copy exists, the image is shown from the server URL, and any file
			// recorded earlier in SpUtils is deleted. The new path is then recorded and the image
			// is downloaded to it for the next launch.
			if (mFileUtil.readSDImage(path) == null) {
				mFinalBitmap.display(mImageView, AppConstants.IMAGE_URL
						+ advertUrl2);
				if (SpUtils.getInstance(getApplicationContext()).getAdvImg() != null
						&& !SpUtils.getInstance(getApplicationContext())
								.getAdvImg().equals("")) {
					File mFile = new File(SpUtils.getInstance(
							getApplicationContext()).getAdvImg());
					if (mFile.exists()) {
						mFile.delete();
					}
					SpUtils.getInstance(getApplicationContext()).putAdvImg(path);
				} else {
					SpUtils.getInstance(getApplicationContext()).putAdvImg(path);
				}

				FinalHttp finalHttp = new FinalHttp();
				finalHttp.download(AppConstants.IMAGE_URL + advertUrl2, path,
						new AjaxCallBack<File>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@SuppressLint("DefaultLocale")
							@Override
							public void onLoading(long count, long current) {
								super.onLoading(count, current);
							}

							@Override
							public void onSuccess(File t) {
								super.onSuccess(t);
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
							}

						});
			} else {
				// A local copy exists, but the image is still shown from the server URL.
				mFinalBitmap.display(mImageView, AppConstants.IMAGE_URL
						+ advertUrl2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void findview() {
		mImageView = (ImageView) findViewById(R.id.image_advpage);
		time_threeTX = (TextView) findViewById(R.id.time_threeTX);
		jumpHomepage = (LinearLayout) findViewById(R.id.jumpHomepage);
		// 开始倒计时
		t.start();
	}

	private void getData() {
		Intent intent = getIntent();
		String AdvPageData = "AdvPageData";
		// Uses a non-empty "AdvPageData" extra, or else the value stored under the same key in
		// SpUtils. Without the extra, `result` keeps its old value.
		if (intent.hasExtra(AdvPageData)) {
			String advPageData = intent.getStringExtra(AdvPageData);
			if (advPageData != null && !advPageData.equals("")) {
				result = advPageData;
			} else {
				result = SpUtils.getInstance(AdvPageActivity.this).getString(
						AdvPageData, null);
			}
		}

	}

	private void onClickMethod() {
		mImageView.setOnClickListener(this);
		jumpHomepage.setOnClickListener(this);
	}

	/**
	 * 打开对应的广告链接
	 * 
	 * @param view
	 */
	private void clickImg(View view) {
		Context mContext = view.getContext();

		// Stops the countdown before leaving, and sets `IsClickImg` so the thread's final step
		// would open the web page and not the home page.
		IsStop = true;
		i = 0;
		IsClickImg = true;

		// Wakes the thread from its one-second sleep so its loop ends now instead of after the
		// sleep.
		t.interrupt();// 中断线程
		t = null;
		
		isExit = false;
		mImageView.setVisibility(View.GONE);
		Intent intent = new Intent(mContext, CustomActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("weburl", advertUrl);
		bundle.putString("toWhere", "AdvPageActivity");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		// 广告页的返回键回到首页，这一页不再留着
		finish();
	}

	private void clickImgHttp() {

	}
}
