/*
 * Calls scheduleReconnect with the service's startTime, but only when the service reports a
 * network connection; otherwise it does nothing.
 */
package com.gardenix.common.mqttchat;

class ReconnectTask implements Runnable {
    final PushService service;

    ReconnectTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        boolean isConnected = service.isNetworkConnected();
        if (isConnected) {
            service.scheduleReconnect(service.startTime);
        }
    }
}
