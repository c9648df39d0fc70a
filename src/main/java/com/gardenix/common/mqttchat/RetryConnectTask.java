/*
 * Calls service.connect() on whichever thread runs it, with no checks of its own.
 */
package com.gardenix.common.mqttchat;

class RetryConnectTask implements Runnable {
    final PushService service;

    RetryConnectTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        service.connect();
    }
}
