/*
 * Binder through which other components control the push service. It can re-read the configuration
 * when notification settings change and can stop the service.
 */
package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.Messenger;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;

class PushMsgServiceBinder extends IPushMsgService.Stub {
    final PushService service;

    PushMsgServiceBinder(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void bindClient(Bundle bundle) {
        if(bundle != null) {
            Messenger msg = (Messenger) bundle.getParcelable("msgr");
        }
    }

    @Override
    public void notifyConfigChanged() {
        PLog.out("yuepush", "设置提醒方式,重新读取配置");
        try {
            // Read failures are swallowed, so this binder call never throws back to the caller.
            Configure.readConfig(service.main);
        } catch (Exception e) {}
    }

    @Override
    public void stopPushService() {
        service.stopService();
    }

}
