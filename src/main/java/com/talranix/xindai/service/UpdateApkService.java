/*
 * Downloads an update package in the background and hands the finished file to the system package
 * installer. onStartCommand reads the package name, version and URL from the starting intent,
 * attaches a listener to a FileDownloader, posts a 0% notification and then starts the download.
 * The listener callbacks share the notification manager and pending-intent fields, and each reuses
 * notification id 0, so every new notification replaces the one before it. Success and failure
 * both stop the service.
 */
package com.talranix.xindai.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.talranix.xindai.utils.FileDownloader;

import java.io.File;

public class UpdateApkService extends Service {
	private int updateType;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	private String apkName;
	private String apkVersion;
	private String downloadURL;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// super.onStartCommand may mark the service sticky, so a restart can arrive with a null
		// intent; this path stops that start without asking for another restart.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		apkName = intent.getStringExtra("apkName");
		apkVersion = intent.getStringExtra("apkVersion");
		updateType = intent.getIntExtra("updateType", 1);
		downloadURL = intent.getStringExtra("downloadURL");
		final FileDownloader downloader = new FileDownloader(
				UpdateApkService.this, downloadURL, apkName, apkVersion);
		downloader
				.setOnDownloadListener(new FileDownloader.OnDownloadListener() {

					@Override
					public void onDownloading(int progress) {
						// Each progress step builds a new ongoing notification under id 0,
						// replacing the previous one, so the user sees a single entry whose text
						// moves from 0% toward 100%.
						Notification.Builder nb = new Notification.Builder(
								UpdateApkService.this)
								.setAutoCancel(true)
								.setOngoing(true)
								.setContentTitle("正在升级包下载")
								.setContentText(progress + "%")
								.setTicker("开始下载升级包:" + apkName)
								.setContentIntent(updatePendingIntent)
								.setSmallIcon(
										android.R.drawable.stat_sys_download);
						updateNotification = nb.getNotification();
						updateNotificationManager.notify(0, updateNotification);
					}

					@Override
					public void onDownloaded(File file) {
						// Uses the package-archive MIME type so the system installer handles the
						// file; NEW_TASK is needed because the activity is started from a service.
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// A missing file returns early, leaving the progress notification up and
						// the service running.
						if (!file.exists()) {
							return;
						}
						Intent viewIntent = new Intent(
								android.content.Intent.ACTION_VIEW);
						viewIntent.setDataAndType(
								Uri.parse("file://" + file.toString()),
								"application/vnd.android.package-archive");
						// a service has no task of its own to start the activity in
						viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// Removes the progress entry before the installer opens.
						updateNotificationManager.cancel(0);
						startActivity(installIntent);
						Toast.makeText(UpdateApkService.this,
								"升级包下载完成,开始安装", Toast.LENGTH_SHORT)
								.show();
						UpdateApkService.this.stopSelf();
					}

					@Override
					public void onFailed(File file) {
						// The failure notice reuses id 0, so it replaces the progress notification
						// and shows the file name with a failed message.
						Notification.Builder nb = new Notification.Builder(
								UpdateApkService.this).setAutoCancel(true)
								.setContentTitle(file.getName())
								.setContentText("下载失败")
								.setContentIntent(updatePendingIntent);
						updateNotification = nb.getNotification();
						updateNotificationManager.notify(0, updateNotification);
						UpdateApkService.this.stopSelf();

					}
				});
		// This must be assigned before startDownload, because every listener callback calls notify
		// or cancel on this field.
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// This single pending intent serves as the content intent of all three notifications.
		updatePendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
				0);

		Bitmap icon = BitmapFactory.decodeResource(UpdateApkService.this
				.getResources(), android.R.drawable.stat_sys_download);
		Notification.Builder builder = new Notification.Builder(this)
				.setAutoCancel(true).setContentTitle("开始下载升级包:" + apkName)
				.setContentText("0%").setTicker("开始下载升级包:" + apkName)
				.setContentIntent(updatePendingIntent)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setLargeIcon(icon);
		updateNotification = builder.getNotification();
		updateNotificationManager.notify(0, updateNotification);
		Toast.makeText(UpdateApkService.this, "开始下载升级包", Toast.LENGTH_SHORT)
				.show();
		// The download starts only after the listener, manager and first notification are in
		// place.
		downloader.startDownload();
		return super.onStartCommand(intent, flags, startId);
	}

}
