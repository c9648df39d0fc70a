/*
 * Calls service.connect() on whichever thread or handler runs it, adding no checks.
 */
package com.gardenix.common.mqttchat;

class StartConnectTask implements Runnable {
    final PushService service;

    StartConnectTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        service.connect();
    }
}
