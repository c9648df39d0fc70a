/*
 * Restarts the chat connection when the network comes back. register stores the context, which
 * ReconnectTask2 later uses to connect, and unregister clears it. On a CONNECTIVITY_CHANGE
 * broadcast, a reconnect thread starts only if a network is available and the chat is not closing,
 * not connected and has no connection object.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver2 extends BroadcastReceiver {
    Context context;
    final MQTTChat chat;

    NetworkChangeReceiver2(MQTTChat chat) {
        this.chat = chat;
    }

    /**
     * Exceptions from unregisterReceiver are ignored. Clearing context makes a second call do
     * nothing.
     */
    public void unregister() {
        if (this.context != null) {
            try {
                this.context.unregisterReceiver(this);
            } catch (Exception e) {
            }
            this.context = null;
        }
    }

    public void register(Context context, IntentFilter filter) {
        this.context = context;
        this.context.registerReceiver(this, filter);
    }

    public void onReceive(Context context, Intent intent) {
        if (!this.chat.closing && intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // networkType stays -1 when there is no active network or it is not available.
                NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                int networkType = -1;
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    networkType = activeNetInfo.getType();
                }
                // closing is checked again here as well as at entry.
                if (networkType != -1 && !this.chat.isConnected() && this.chat.connection == null && !this.chat.closing) {
                    // Runs connectServer on a new thread, away from the broadcast callback.
                    new Thread(new ReconnectTask2(this)).start();
                }
            }
        }
    }
}
