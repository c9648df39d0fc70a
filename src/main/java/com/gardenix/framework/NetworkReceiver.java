package com.gardenix.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Connectivity receiver of a NetworkMonitor: on each change it stores the new network type in
 * the monitor and tells the monitor's listeners.
 */
class NetworkReceiver extends BroadcastReceiver {
    private final NetworkMonitor monitor;
    private Context context;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Registers on the application context, so the receiver outlives the Activity that started
     * it; registering again first drops the previous registration.
     */
    void register(Context context, IntentFilter filter) {
        unregister();
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context.registerReceiver(this, filter);
    }

    void unregister() {
        if (this.context != null) {
            try {
                this.context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // the context no longer holds it (its application was replaced)
            }
            this.context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkMonitor.getActiveNetworkType(context);
        monitor.networkType = type;
        Object[] listeners = monitor.listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((NetworkMonitor.NetworkListener) listeners[i]).onNetworkChanged(type);
        }
    }
}
