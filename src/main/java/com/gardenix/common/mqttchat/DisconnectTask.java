/*
 * Runs on a new thread for handler code 3: it disconnects the MQTT chat, then cancels any pending
 * reconnect.
 */
package com.gardenix.common.mqttchat;

class DisconnectTask implements Runnable {
    final PushHandler handler;

    DisconnectTask(PushHandler pushHandler) {
        this.handler = pushHandler;
    }

    @Override
    public void run() {
        MQTTChat.getInstance().disconnect();
        handler.service.cancelReconnect();
    }
}
