/*
 * Reports the outcome of an automatic reconnect, if there is a connectListener and the connection
 * has not been disconnected. It passes the current connected state to onAutoReconnected and also
 * calls onConnectLost(false) when not connected.
 */
package com.gardenix.common.mqttchat;

class ReconnectCallbackRunnable implements Runnable {
    final ReconnectRunnable reconnectTask;

    ReconnectCallbackRunnable(ReconnectRunnable reconnectTask) {
        this.reconnectTask = reconnectTask;
    }

    public void run() {
        if (this.reconnectTask.connection.connectListener != null && !this.reconnectTask.connection.disconnected) {
            // The state is read once so both callbacks agree.
            boolean connect = this.reconnectTask.connection.isConnected();
            this.reconnectTask.connection.connectListener.onAutoReconnected(connect);
            if (!connect) {
                this.reconnectTask.connection.connectListener.onConnectLost(false);
            }
        }
    }
}
