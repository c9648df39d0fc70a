package com.gardenix.services.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.RemoteException;

import com.gardenix.Yue.R;

import java.io.File;

/**
 * Hears the download of UpdateService on the main thread: shows its progress (and tells the client
 * of a forced update); at 100% the file becomes the apk, the next download starts afresh, and the
 * client is told, or without one the install starts. A failed download stops the service.
 */
class ServiceDownloadListener implements FileDownloader.DownloadListener {
	final UpdateService service;

	ServiceDownloadListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public void onDownloading(int progress) {
		try {
			if (progress < 100) {
				service.notification = new Notification.Builder(service)
						.setSmallIcon(service.notification.icon)
						.setWhen(service.notification.when)
						.setContentTitle("正在下载：")
						.setContentText("已下载：" + progress + "%")
						.build();
				service.notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
				((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(service.foregroundId, service.notification);
				if (service.isForce && service.client != null) {
					service.client.onDownloadProgress(progress);
				}
				return;
			}
			File apk = new File(service.apkDir, service.apkName);
			apk.delete();
			service.downloader.tempFile.renameTo(apk);
			service.downloader.cleanProgress();
			Notification notification = new Notification.Builder(service)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker("下载完成")
					.setWhen(System.currentTimeMillis())
					.setContentTitle("下载完成：")
					.setContentText("约约" + service.downloadVersion + "已下载完成")
					.build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.showNotification(notification, service.updateNotificationId);
			if (service.client != null) {
				service.client.onUpdateFinish(apk.getAbsolutePath());
			} else {
				service.installApk(apk);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		service.stopSelf();
	}

	@Override
	public void exit() {
		service.stopSelf();
	}
}
