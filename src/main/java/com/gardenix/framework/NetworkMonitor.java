/*
 * Keeps one shared record of the device's connection type and a list of registered listeners.
 * startMonitor registers a receiver for connectivity-change broadcasts and reads the current type.
 * stopMonitor unregisters that receiver. getType returns the stored type, which is 0 until
 * startMonitor runs.
 */
package com.gardenix.framework;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class NetworkMonitor {
    private static NetworkMonitor instance;
    ArrayList listeners;
    int networkType;
    private NetworkReceiver receiver;

    public NetworkMonitor() {
        this.listeners = new ArrayList();
        this.receiver = new NetworkReceiver(this);
    }

    /**
     * Returns the ConnectivityManager type of the active network, or -1 when there is none or it
     * is not available.
     */
    static int getActiveNetworkType(Context context) {
        int type = -1;
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            type = networkInfo.getType();
        }
        return type;
    }

    public static NetworkMonitor getInstance() {
        // Creates the shared instance on the first call and returns that same instance afterwards.
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public void addNetworkListener(NetworkListener networkListener) {
        // A listener added twice is held only once.
        if (!this.listeners.contains(networkListener)) {
            this.listeners.add(networkListener);
        }
    }

    public int getType() {
        return this.networkType;
    }

    public void removeNetworkListener(NetworkListener networkListener) {
        this.listeners.remove(networkListener);
    }

    public void startMonitor(Context context) {
        // A null context is ignored, leaving the receiver unregistered and the type unchanged.
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.receiver.register(context, intentFilter);
            this.networkType = NetworkMonitor.getActiveNetworkType(context);
        }
    }

    public void stopMonitor() {
        this.receiver.unregister();
    }

    public interface NetworkListener {
        void onNetworkChanged(int networkType);
    }
}
