/*
 * When run, it sets the static PushService.isFirstNotify flag back to true and touches no other
 * state.
 */
package com.gardenix.common.mqttchat;

class EnableFlagTask implements Runnable {
    final PushService service;

    EnableFlagTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        PushService.isFirstNotify = true;
    }
}
