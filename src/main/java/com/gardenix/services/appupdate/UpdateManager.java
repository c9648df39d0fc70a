/*
 * Drives the in-app update from the client side. checkUpdate picks the Wi-Fi or other URL from
 * UpdateOptions, appends the OS version, app version and login uid as query parameters, and runs a
 * CheckUpdateTask. The dialogs then let the user install, download, skip, retry or quit, each
 * through its own listener that holds this manager. Downloading is handed to UpdateService, which
 * is both bound through UpdateServiceConnection and started, receiving the URL, APK location,
 * version and force flag. The url, downloadVersion and updateMessage fields are read but never set
 * in this class, so they must be filled before startDownloadService or showUpdateDialog runs.
 */
package com.gardenix.services.appupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

import java.io.File;

import org.json.JSONObject;

public class UpdateManager {

    private final String TAG = "UpdateManager";
    UpdateOptions options;
    Context context;
    JSONObject versionInfo;
    IAppUpdateService service;//版本更新的AIDL服务
    boolean serviceBound;//是否已绑定版本更新AIDL服务
    Handler handler = new Handler(Looper.getMainLooper());
    String url;
    String downloadVersion;//下载版本
    ProgressDialog progressDialog;
    String updateMessage;//更新提示语
    /**
     * 更新服务连接变化监听器
     */
    ServiceConnection serviceConnection = new UpdateServiceConnection(this);
    /**
     * 绑定更新服务时传给其的更新回调客户端的stub接口
     */
    IAppUpdateClient.Stub clientStub = new UpdateClientStub(this);

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 获取网络类型
     * @return -1:无网络 0:移动网络 1:WIFI
     */
    private int getNetworkType() {
        // Stays -1 only when no network is active and available; otherwise it is the
        // ConnectivityManager type, where 1 is Wi-Fi and 0 is mobile.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo==null || !networkInfo.isAvailable()) {
            netType = -1;
            Log.d("mark", "没有可用网络");
        } else {
            netType = networkInfo.getType();
        }
        return netType;
    }

    /**
     * 获取当前版本版本名
     *
     * @param context 上下文
     * @return 版本名
     */
    String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Without a package manager there is no version name, and null is returned.
        if (null == packageManager) {
            return null;
        }
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (null != packageInfo) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Stays null when the package is not found, and checkUpdate then sends appver=null in the
        // query.
        return versionName;
    }

    /**
     * 检查是否需要更新
     *
     * @param options  更新选项
     * @param listener 接口回调
     */
    public void checkUpdate(UpdateOptions options, final UpdateManager.OnCheckUpdateListener listener) {
        this.options = options;
        int netType = getNetworkType();
        // Example: Android 13, app 2.1 and uid 42 give ?osver=13&appver=2.1&modelver=1&uid=42,
        // which is appended to the chosen base URL.
        String params = "?osver=" + Build.VERSION.RELEASE + "&appver=" + getVersionName(context)
                + "&modelver=" + 1 + "&uid=" + Configure.getLoginUid();
        String urlTemp;
        CheckUpdateTask task;
        // Type 1 is Wi-Fi; every other type except -1 uses the non-Wi-Fi URL.
        if (netType == 1) {//Wifi
            urlTemp = this.options.getUrlWifi() + params;
            task = new CheckUpdateTask(this);
            task.listener = listener;
            task.execute(urlTemp);
        } else if (netType != -1) {//非WiFi
            urlTemp = this.options.getUrlNoWifi() + params;
            task = new CheckUpdateTask(this);
            task.listener = listener;
            task.execute(urlTemp);
        } else if (listener != null) {//无网络
            listener.onCheckFinish(false, false);
        }
    }

    /**
     * 安装apk
     *
     * @param apk apk文件
     */
    void installApk(File apk) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    void showRetryDialog(String errorMsg) {
        AlertPage page = new AlertPage(context);
        page.setText("更新提示", 18, errorMsg, 14);
        // Retry, quit and closing the page are the three outcomes, each handled by its own
        // listener holding this manager.
        page.setPositiveButton("重试", new RetryListener(this, page));
        page.setNegativeButton("退出", new RetryExitListener(this));
        page.setOnCloseListener(new RetryCancelListener(this));
        Main.getInstance().popupPage(page);
    }

    /**
     * 更新提示对话框
     */
    void showUpdateDialog(final boolean isForce) {
        String lastDlVersion = SharedPreferencesUtils.getPrefString(context, "downloadVersion", "");//当前正在下载或已下载完版本
        final AlertPage page = new AlertPage(context);
        // A saved version equal to the one on offer means it was already fetched or is being
        // fetched, so installation is offered instead of a new download.
        if (downloadVersion.equals(lastDlVersion)) {
            page.setText("更新提示", 18, "更新已下载完毕，是否立即安装？", 14);
            page.setPositiveButton("安装", new InstallDownloadedListener(this, isForce, page));

            // For a forced update the negative button is Quit and closing the page gets its own
            // handler; an optional update only offers Cancel, with no close handler.
            if (isForce) {
                page.setNegativeButton("退出", new DownloadedExitListener(this));
                page.setOnCloseListener(new DownloadedCancelListener(this));
            } else {
                page.setNegativeButton("取消", new DownloadedDismissListener(this, page));
            }
        } else {
            page.setText("更新提示", 18, updateMessage, 14);
            page.setPositiveButton("立刻更新", new UpdateNowListener(this, isForce, page));
            if (isForce) {
                page.setNegativeButton("退出", new UpdateExitListener(this));
                page.setOnCloseListener(new UpdateCancelListener(this));
            } else {
                // Only an optional update can be skipped.
                page.setNegativeButton("跳过此版本", new SkipVersionListener(this, page));
            }
        }
        Main.getInstance().popupPage(page);
    }

    final void showProgressDialog() {
        // ProgressDialog.show already displays the dialog, and the show() call after it acts on
        // the same dialog kept in progressDialog.
        progressDialog = ProgressDialog.show(context, "", "约约正在后台下载");
        progressDialog.show();
    }

    /**
     * 安装提示框
     *
     * @param apkPath apk文件全路径
     */
    void showInstallDialog(final String apkPath) {
        AlertPage page = new AlertPage(context);
        page.setText("更新提示", 18, "更新下载完成，是否现在进行安装？", 14);
        page.setNegativeButton("取消", new InstallCancelListener(this, page));
        page.setPositiveButton("安装", new InstallListener(this, apkPath, page));
        Main.getInstance().popupPage(page);
    }

    /**
     * 开启更新服务
     *
     * @param isForce 是否强制更新
     */
    void startDownloadService(final boolean isForce) {
        Intent intent = new Intent(context, UpdateService.class);
        // Extra keys must match those read in UpdateService.onStartCommand; apkDir travels as a
        // Serializable File.
        intent.putExtra("url", url);
        intent.putExtra("apkDir", options.getApkDir());
        intent.putExtra("apkName", options.getApkName());
        intent.putExtra("downloadVersion", downloadVersion);
        intent.putExtra("iconID", options.getIconID());
        intent.putExtra("isForce", isForce);
        // Binding delivers the service binder to serviceConnection, and starting the service as
        // well makes its onStartCommand run with these extras, which is where the download begins.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);//绑定服务
        context.startService(intent);//启动服务
    }

	/**
	 * 检查更新回调接口
	 */
	public static interface OnCheckUpdateListener {
	    /**
	     * 更新检查完成
	     *
	     * @param success       是否检查成功
	     * @param hasNewVersion 是否有新版本
	     */
	    void onCheckFinish(boolean success, boolean hasNewVersion);
	}
}
