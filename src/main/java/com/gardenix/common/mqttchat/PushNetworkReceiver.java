/*
 * Turns connectivity broadcasts into messages for PushService's handler: what 4 when the intent's
 * networkInfo reports connected, and 3 otherwise.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Message;

import com.gardenix.Yue.PLog;

class PushNetworkReceiver extends BroadcastReceiver {
    final PushService service;

    PushNetworkReceiver(PushService service) {
        this.service = service;
    }

    public void onReceive(Context ctx, Intent intent) {
        if (intent != null) {
            boolean hasConnectivity = false;
            NetworkInfo intentNetworkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            // A missing networkInfo extra counts as no connectivity.
            if (!(intentNetworkInfo == null || !intentNetworkInfo.isConnected())) {
                hasConnectivity = true;
            }
            PLog.out("yuepush", "Connectivity changed: connected=" + hasConnectivity);
            // Logs the MQTTChat singleton's state only; the choice of message does not depend on
            // it.
            PLog.out("yuepush", "MQTT connect:" + MQTTChat.getInstance().isConnected());
            Message msg;
            if (hasConnectivity) {
                // A new Message is built for each send; the early return keeps the what-3 branch
                // from also running.
                msg = new Message();
                msg.what = 4;
                service.handler.sendMessage(msg);
                return;
            }
            msg = new Message();
            msg.what = 3;
            service.handler.sendMessage(msg);
        }
    }
}
