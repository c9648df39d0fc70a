/*
 * Reacts to MQTT connection state changes for the push service. Of all the callbacks, only a loss
 * caused by the server does anything: it stops the whole service.
 */
package com.gardenix.common.mqttchat;

class ConnectStateListener implements MQTTConnection.ConnectListener {
    final PushService service;

    ConnectStateListener(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void onConnected(boolean quickConnect) {

    }

    @Override
    public void onConnectLost(boolean disconnectByServer) {
        // A drop that the server did not cause is not handled here.
        if (disconnectByServer) {
            service.stopService();
        }
    }

    @Override
    public void onAutoReconnected(boolean disconnectByServer) {

    }

    @Override
    public void onAutoReconnecting() {

    }

    @Override
    public void onConnecting() {

    }
}
