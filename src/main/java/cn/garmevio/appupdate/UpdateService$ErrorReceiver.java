package cn.garmevio.appupdate;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

public class UpdateService$ErrorReceiver extends BroadcastReceiver {
    public static final String FILTER = "cn.UpdateService";
    final UpdateService service;

    public UpdateService$ErrorReceiver(UpdateService service) {
        super();
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        String errorMessage = intent.getStringExtra("error");
        service.notification = new Notification(R.drawable.ic_launcher, "下载更新失败", System.currentTimeMillis());
        service.notification.setLatestEventInfo(service, "下载更新失败：", errorMessage, null);
        service.notification.flags = Notification.FLAG_AUTO_CANCEL;
        service.showNotification(service.notification, service.errorNotificationId);
        if (service.isForce && service.client != null) {
            try {
                service.client.onError(errorMessage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
