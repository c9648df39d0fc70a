/*
 * Detaches the client's callback, then schedules a reconnect with the argument 60 if the client is
 * not connected.
 */
package com.gardenix.common.mqttchat;

class DisconnectIfOfflineTask implements Runnable {
    final MQTTConnection connection;

    DisconnectIfOfflineTask(MQTTConnection connection) {
        this.connection = connection;
    }

    public void run() {
        // The callback is cleared whether or not a reconnect follows.
        this.connection.mqttClient.setCallback(null);
        if (!this.connection.mqttClient.isConnected()) {
            this.connection.scheduleReconnect(60);
        }
    }
}
