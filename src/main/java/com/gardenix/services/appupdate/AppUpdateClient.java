package com.gardenix.services.appupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * Checks the server for a newer app version. The listener hears whether the check worked and
 * whether there is an update; an update is then offered in a dialog, downloaded by UpdateService
 * (with its progress) and installed.
 */
public class AppUpdateClient {
	private static final String TAG = "AppUpdateClient";

	/**
	 * Version check, answered with {"version","url","force","message"}. The code names no app
	 * update URL (the old UpdateManager took it from its caller's UpdateOptions, and no such
	 * caller is left), so this one sits beside the resource package's android_package.php.
	 */
	static final String CHECK_URL = "http://api.package-host.example/mobile/package/android_app.php";
	static final String CHECK_URL_WIFI = "http://wifi.package-host.example/mobile/package/android_app.php";

	static final String PREFS_NAME = "appupdate";
	/** The version the user chose to skip. */
	static final String PREF_SKIP_VERSION = "skipVersion";
	/** The version whose apk was downloaded completely, and where it is. */
	static final String PREF_DOWNLOAD_VERSION = "downloadVersion";
	static final String PREF_APK_PATH = "apkPath";

	Context context;
	OnCheckUpdateListener listener;
	Handler handler = new Handler(Looper.getMainLooper());

	/** Filled by a successful check. */
	String version;
	String apkUrl;
	String message;
	boolean isForce;

	ProgressDialog progressDialog;
	private BroadcastReceiver progressReceiver;

	public AppUpdateClient(Context context) {
		this.context = context;
	}

	public void setOnCheckFinishListener(OnCheckUpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * Asks the server on a worker thread; without a network the listener hears a failed check
	 * at once.
	 */
	public void checkUpdate() {
		if (!Utils.hasNetwork(context)) {
			onCheckResult(false, false);
			return;
		}
		String url = Utils.isWifi() ? CHECK_URL_WIFI : CHECK_URL;
		new Thread(new UpdateCheckTask(this, url)).start();
	}

	/**
	 * Main thread: reports the check and offers the update. An automatic check (no listener)
	 * does not offer a version the user skipped, unless it is forced.
	 */
	final void onCheckResult(boolean success, boolean hasUpdate) {
		if (success) {
			AppInfo.hasAppUpdate = hasUpdate;
		}
		if (listener != null) {
			listener.onCheckFinish(success, hasUpdate);
		}
		if (!hasUpdate) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (listener == null && !isForce && version.equals(prefs.getString(PREF_SKIP_VERSION, null))) {
			PLog.out(TAG, "skipped version " + version);
			return;
		}
		showUpdateDialog();
	}

	/**
	 * The downloaded apk of the offered version, or null when it is not there yet.
	 */
	final File getDownloadedApk() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String path = prefs.getString(PREF_APK_PATH, null);
		if (version.equals(prefs.getString(PREF_DOWNLOAD_VERSION, null)) && path != null) {
			File apk = new File(path);
			if (apk.exists()) {
				return apk;
			}
		}
		return null;
	}

	private void showUpdateDialog() {
		AlertDialog.Builder b = DialogUtils.getAlertDialog(context, false);
		b.setTitle("更新提示");
		final File apk = getDownloadedApk();
		if (apk != null) {
			b.setMessage("更新已下载完毕，是否立即安装？");
			b.setPositiveButton("安装", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UpdateService.installApk(context, apk);
				}
			});
		} else {
			String text = message;
			if (text == null || text.length() == 0) {
				text = "发现新版本" + version + "，是否立即更新？";
			}
			b.setMessage(text);
			b.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startDownload();
				}
			});
		}
		if (isForce) {
			b.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitApp();
				}
			});
			b.setCancelable(false);
		} else if (apk != null) {
			b.setNegativeButton("取消", null);
		} else {
			b.setNegativeButton("跳过此版本", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
							.putString(PREF_SKIP_VERSION, version).commit();
				}
			});
		}
		AlertDialog dlg = b.show();
		dlg.setCanceledOnTouchOutside(false);
	}

	final void exitApp() {
		Main main = Main.getInstance();
		if (main != null) {
			main.exit();
		}
	}

	/**
	 * Starts UpdateService on the offered apk. A forced update waits in a progress dialog;
	 * otherwise the download runs in the background with its progress in a notification.
	 */
	final void startDownload() {
		String apkDir = Utils.getSdcardPath() + "/YueYue/appdata/apk";
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("url", apkUrl);
		intent.putExtra("apkDir", apkDir);
		intent.putExtra("apkName", "YueYue_" + version + ".apk");
		intent.putExtra("downloadVersion", version);
		intent.putExtra("isForce", isForce);
		if (isForce) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载更新...");
			progressDialog.setMax(100);
			progressDialog.setCancelable(false);
			progressDialog.show();
			registerProgressReceiver();
		} else {
			Toast.makeText(context, "约约正在后台下载", Toast.LENGTH_SHORT).show();
		}
		context.startService(intent);
	}

	private void registerProgressReceiver() {
		progressReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (intent.hasExtra("error")) {
					closeProgress();
					Toast.makeText(context, intent.getStringExtra("error"), Toast.LENGTH_LONG).show();
					showUpdateDialog();
				} else if (intent.hasExtra("apkPath")) {
					closeProgress();
				} else if (progressDialog != null) {
					progressDialog.setProgress(intent.getIntExtra("progress", 0));
				}
			}
		};
		IntentFilter filter = new IntentFilter(UpdateService.ACTION_PROGRESS);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(progressReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(progressReceiver, filter);
		}
	}

	final void closeProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (progressReceiver != null) {
			try {
				context.unregisterReceiver(progressReceiver);
			} catch (IllegalArgumentException e) {
				// already gone
			}
			progressReceiver = null;
		}
	}

	/**
	 * Result of an update check.
	 */
	public static interface OnCheckUpdateListener {
		/**
		 * @param success   whether the server answered
		 * @param hasUpdate whether it offers a newer version
		 */
		void onCheckFinish(boolean success, boolean hasUpdate);
	}
}
