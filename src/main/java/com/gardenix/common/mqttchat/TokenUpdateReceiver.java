/*
 * Reloads the shared configuration from the receiving context whenever its broadcast arrives. Read
 * failures are printed, and the log line is still written.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;

class TokenUpdateReceiver extends BroadcastReceiver {
    final PushService service;

    TokenUpdateReceiver(PushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Configure.readConfig(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PLog.out(" push service update token");
    }
}
