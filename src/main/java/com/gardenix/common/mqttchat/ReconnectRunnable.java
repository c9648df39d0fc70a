/*
 * Posts ShareImageTask to the main handler, runs connectWithRetries with the given attempt on the
 * current thread, posts the result callback, and then clears reconnecting.
 */
package com.gardenix.common.mqttchat;

class ReconnectRunnable implements Runnable {
    private final int attempt;
    final MQTTConnection connection;

    ReconnectRunnable(MQTTConnection connection, int attempt) {
        this.connection = connection;
        this.attempt = attempt;
    }

    public void run() {
        this.connection.mainHandler.post(new ShareImageTask(this));
        this.connection.connectWithRetries(this.attempt);
        this.connection.mainHandler.post(new ReconnectCallbackRunnable(this));
        // Cleared after the post, so the callback may run before or after the flag drops.
        this.connection.reconnecting = false;
    }
}
