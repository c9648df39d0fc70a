/*
 * Disconnects the connection, clears its forceOffline flag, and only then posts
 * ForceOfflineCallbackRunnable to the main handler.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.PLog;

class ForceOfflineRunnable implements Runnable {
    final MQTTConnection connection;

    ForceOfflineRunnable(MQTTConnection connection) {
        this.connection = connection;
    }

    public void run() {
        PLog.out("forceoffline-disconnecting");
        // Because disconnect runs before the post, the callback sees a finished disconnect.
        this.connection.disconnect();
        this.connection.forceOffline = false;
        PLog.out("forceoffline-disconnected");
        this.connection.mainHandler.post(new ForceOfflineCallbackRunnable(this));
    }
}
