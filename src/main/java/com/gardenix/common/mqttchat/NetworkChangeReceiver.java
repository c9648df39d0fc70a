/*
 * Watches connectivity broadcasts and calls scheduleReconnect(60) on the MQTT connection when a
 * usable network appears while the connection is neither connected nor connecting. unregister uses
 * the context stored by register. Once the connection is marked disconnected, every broadcast is
 * ignored.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MQTTConnection connection;
    private Context context;

    NetworkChangeReceiver(MQTTConnection connection) {
        this.connection = connection;
    }

    public void unregister() {
        // Calling this before register, or a second time, does nothing because context is null;
        // errors from unregistering are swallowed.
        if(context != null) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception ignored) {}
            context = null;
        }
    }

    public void register(Context context, IntentFilter filter) {
        // The context is kept so unregister removes the receiver from the same context it was
        // registered with.
        this.context = context;
        this.context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After an intentional disconnect, network changes must not start a reconnect.
        if(connection.disconnected)
            return;

        if (intent == null)
            return;

        String action = intent.getAction();
        if(action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // -1 means no available network; any available network type, whatever its kind, passes
            // the check below.
            int type = -1;
            if(activeNetInfo != null && activeNetInfo.isAvailable())
            {
                type = activeNetInfo.getType();
            }
            if (type != -1) {
                // Skipping when already connected or connecting avoids stacking reconnect attempts
                // on top of one in progress.
                if (!connection.isConnected() && !connection.connecting) {
                    connection.scheduleReconnect(60);
                }
            }
        }
    }
}
