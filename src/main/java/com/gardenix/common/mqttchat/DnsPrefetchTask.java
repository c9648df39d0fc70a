/*
 * Resolves the chat host name once and discards the address. Resolution failures are silently
 * ignored.
 */
package com.gardenix.common.mqttchat;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DnsPrefetchTask implements Runnable {
    final PushService service;

    DnsPrefetchTask(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void run() {
        try {
            InetAddress.getByName("www.chatapp.example").getHostAddress();
        } catch (UnknownHostException e) {
        }
    }
}
