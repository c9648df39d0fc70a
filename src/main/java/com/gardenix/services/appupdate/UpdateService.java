/*
 * Runs the APK download as a foreground service. onStartCommand reads the URL, directory, name,
 * version and force flag from the intent, shows a progress notification and starts a
 * FileDownloader. Download errors arrive as a broadcast handled by ErrorReceiver, which replaces
 * the foreground notification with an error notification and, for forced updates, passes the
 * message to the client through IAppUpdateClient. Clients bind to get an IAppUpdateService stub,
 * and a client that has been set is told when the service is unbound.
 */
package com.gardenix.services.appupdate;

import com.gardenix.Yue.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.graphics.drawable.Icon;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.BroadcastReceiver;
import android.content.Context;

public class UpdateService extends Service {
    private URL url;
    /**
     * All three ids are 1, so the error notification takes the same slot as the foreground one.
     */
    int foregroundId = 1;
    int errorNotificationId = 1;
    int updateNotificationId = 1;
    FileDownloader downloader;
    File apkDir;
    String apkName;
    String downloadVersion;//当前下载或下载完的版本
    boolean isForce;
    IAppUpdateClient client;//版本更新服务回调AIDL对象
    Notification notification;
    private FileDownloader.DownloadListener downloadListener = new ServiceDownloadListener(this);

    final void showNotification(Notification notification, int id) {
        // Leaving foreground mode removes the ongoing progress notification before the new one is
        // posted as an ordinary notification.
        stopForeground(true);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(id, notification);
    }

    private IAppUpdateService.Stub binder = new UpdateServiceStub(this);

    final UpdateService getService() {
        return UpdateService.this;
    }

    final void installApk(File apk) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        this.startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("开始下载更新")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("正在下载：")
                .setContentText("已下载：0%")
                .build();
        // Marks it as the foreground service's notification; onStartCommand posts it with
        // startForeground.
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        errorReceiver = new UpdateService.ErrorReceiver(this);
        // the error is an in-app broadcast; newer systems want that said
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(errorReceiver, new IntentFilter(UpdateService.ErrorReceiver.FILTER), RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(errorReceiver, new IntentFilter(UpdateService.ErrorReceiver.FILTER));
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(errorReceiver);
        } catch (Exception ignored) {
        }
        // Killing the process ends everything in it, including a running DownloadThread, so the
        // download stops along with the service.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();

    }


    private UpdateService.ErrorReceiver errorReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        apkDir = (File) intent.getSerializableExtra("apkDir");
        apkName = intent.getStringExtra("apkName");
        downloadVersion = intent.getStringExtra("downloadVersion");
        isForce = intent.getBooleanExtra("isForce", false);
        // The caller's icon replaces the launcher icon set in onCreate; if the extra is missing
        // the launcher icon stays.
        notification.icon = intent.getIntExtra("iconID", R.drawable.ic_launcher);
        // Promoted to foreground before the download is created and started.
        startForeground(foregroundId, notification);
        try {
            url = new URL(intent.getStringExtra("url"));
            downloader = new FileDownloader(getApplicationContext(), url, apkDir);
            downloader.setDownloadListener(downloadListener);
            downloader.download();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Tells a registered client that the binding ended; a RemoteException is only printed.
        if (client != null) {
            try {
                client.onUnbindService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return super.onUnbind(intent);
    }

	public static class ErrorReceiver extends BroadcastReceiver {
	    /**
	     * Action shared with the error broadcasts from DownloadThread; from API 33 on, the
	     * receiver is registered as not exported.
	     */
	    public static final String FILTER = "cn.UpdateService";
	    final UpdateService service;

	    public ErrorReceiver(UpdateService service) {
	        super();
	        this.service = service;
	    }

	    public void onReceive(Context context, Intent intent) {
	        String errorMessage = intent.getStringExtra("error");
	        // A new auto-cancel notification replaces the progress one in the shared field and is
	        // posted under the same id.
	        service.notification = new Notification.Builder(service)
	                .setSmallIcon(R.drawable.ic_launcher)
	                .setTicker("下载更新失败")
	                .setWhen(System.currentTimeMillis())
	                .setContentTitle("下载更新失败：")
	                .setContentText(errorMessage)
	                .build();
	        service.notification.flags = Notification.FLAG_AUTO_CANCEL;
	        service.showNotification(service.notification, service.errorNotificationId);
	        // Only forced updates pass the error on to the client; an optional update just shows
	        // the notification.
	        if (service.isForce && service.client != null) {
	            try {
	                service.client.onError(errorMessage);
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
}
