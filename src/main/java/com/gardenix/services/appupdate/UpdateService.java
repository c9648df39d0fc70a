package com.gardenix.services.appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new apk offered by AppUpdateClient, showing the progress in a notification and
 * reporting it by the broadcast ACTION_PROGRESS (extra "progress" 0-100, at the end "apkPath",
 * or "error"), then starts the install. An interrupted download goes on from where it stopped.
 */
public class UpdateService extends Service {
	private static final String TAG = "AppUpdateService";
	public static final String ACTION_PROGRESS = "com.gardenix.services.appupdate.UpdateService";
	private static final String CHANNEL_ID = "appupdate";
	static final int NOTIFICATION_ID = 1002;

	Handler handler = new Handler(Looper.getMainLooper());
	private DownloadThread downloadThread;
	String downloadVersion;
	boolean isForce;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		if (downloadThread != null && downloadThread.isAlive()) {
			PLog.out(TAG, "download already running");
			return START_NOT_STICKY;
		}
		String url = intent.getStringExtra("url");
		String apkDir = intent.getStringExtra("apkDir");
		String apkName = intent.getStringExtra("apkName");
		downloadVersion = intent.getStringExtra("downloadVersion");
		isForce = intent.getBooleanExtra("isForce", false);
		if (url == null || apkDir == null || apkName == null) {
			onError("下载地址无效");
			return START_NOT_STICKY;
		}
		File dir = new File(apkDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		showNotification("正在下载更新", "已下载：0%", true);
		downloadThread = new DownloadThread(this, url, new File(dir, apkName));
		downloadThread.start();
		return START_NOT_STICKY;
	}

	final void showNotification(String title, String text, boolean ongoing) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing);
		nm.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Main thread: shows a percentage in the notification and tells the client.
	 */
	final void onProgress(int progress) {
		showNotification("正在下载更新", "已下载：" + progress + "%", true);
		Intent intent = new Intent(ACTION_PROGRESS);
		intent.setPackage(getPackageName());
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	/**
	 * Main thread: remembers the downloaded version, tells the client and installs.
	 */
	final void onFinish(File apk) {
		getSharedPreferences(AppUpdateClient.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(AppUpdateClient.PREF_DOWNLOAD_VERSION, downloadVersion)
				.putString(AppUpdateClient.PREF_APK_PATH, apk.getAbsolutePath())
				.commit();
		showNotification("下载完成", "约约" + downloadVersion + "已下载完成", false);
		Intent intent = new Intent(ACTION_PROGRESS);
		intent.setPackage(getPackageName());
		intent.putExtra("progress", 100);
		intent.putExtra("apkPath", apk.getAbsolutePath());
		sendBroadcast(intent);
		installApk(this, apk);
		stopSelf();
	}

	final void onError(String message) {
		showNotification("下载更新失败", message, false);
		Intent intent = new Intent(ACTION_PROGRESS);
		intent.setPackage(getPackageName());
		intent.putExtra("error", message);
		sendBroadcast(intent);
		stopSelf();
	}

	static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			PLog.out(TAG, "install failed: " + e);
		}
	}

	/**
	 * Downloads url into target, resuming a partial "<target>.tmp" with a Range request, and
	 * reports each whole percent.
	 */
	static class DownloadThread extends Thread {
		final UpdateService service;
		private final String url;
		private final File target;
		private int lastProgress = -1;

		DownloadThread(UpdateService service, String url, File target) {
			this.service = service;
			this.url = url;
			this.target = target;
		}

		@Override
		public void run() {
			File temp = new File(target.getPath() + ".tmp");
			long start = temp.exists() ? temp.length() : 0;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				if (start > 0) {
					conn.setRequestProperty("Range", "bytes=" + start + "-");
				}
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					// the server sends the whole file: start over
					start = 0;
				} else if (code != HttpURLConnection.HTTP_PARTIAL) {
					conn.disconnect();
					// e.g. 416 for a stale partial file: the next try starts over
					temp.delete();
					postError("服务器连接失败，下载暂停");
					return;
				}
				long length = conn.getContentLength();
				long total = length > 0 ? start + length : -1;
				InputStream is = conn.getInputStream();
				RandomAccessFile raf = new RandomAccessFile(temp, "rw");
				raf.setLength(start);
				raf.seek(start);
				long done = start;
				byte[] buf = new byte[10240];
				int len;
				while ((len = is.read(buf)) != -1) {
					raf.write(buf, 0, len);
					done += len;
					if (total > 0) {
						int p = (int) (done * 100 / total);
						if (p > lastProgress) {
							lastProgress = p;
							postProgress(p);
						}
					}
				}
				raf.close();
				is.close();
				conn.disconnect();
				if (total > 0 && done < total) {
					postError("网络连接异常，下载暂停");
					return;
				}
				if (target.exists()) {
					target.delete();
				}
				if (!temp.renameTo(target)) {
					postError("文件创建失败，下载暂停");
					return;
				}
				service.handler.post(new Runnable() {
					@Override
					public void run() {
						service.onFinish(target);
					}
				});
			} catch (FileNotFoundException e) {
				postError("文件创建失败，下载暂停");
			} catch (IOException e) {
				postError("网络连接异常，下载暂停");
			}
		}

		private void postProgress(final int progress) {
			service.handler.post(new Runnable() {
				@Override
				public void run() {
					service.onProgress(progress);
				}
			});
		}

		private void postError(final String message) {
			service.handler.post(new Runnable() {
				@Override
				public void run() {
					service.onError(message);
				}
			});
		}
	}
}
