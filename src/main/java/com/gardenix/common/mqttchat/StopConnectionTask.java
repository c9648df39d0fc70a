/*
 * Tears down the push connection in a fixed order. It marks the service stopped, clears and saves
 * login info, removes the stored device id, and unregisters the connectivity receiver. It then
 * cancels reconnects, closes the MQTT chat, detaches the connect listener, and finally stops the
 * service. If the service is not started, it only logs.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;

class StopConnectionTask implements Runnable {
    final PushService service;

    StopConnectionTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        if (!service.started) {
            PLog.out("yuepush", "Attempt to stop connection not active.");
            return;
        }

        // Clearing started first means a second run returns at the guard above.
        service.setStarted(false);
        Configure.clearLoginInfo();
        Configure.saveConfig(service.main);
        service.prefs.edit().putString("deviceID", null).commit();

        if (service.connectivityReceiver != null) {
            try {
                service.main.unregisterReceiver(service.connectivityReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the field keeps a later stop from unregistering the same receiver again.
            service.connectivityReceiver = null;
        }
        service.cancelReconnect();
        MQTTChat.getInstance().close();
        MQTTChat.getInstance().removeConnectListener(service.connectListener);

        // stopSelf comes last, after every connection resource has been released.
        service.stopSelf();
    }
}
