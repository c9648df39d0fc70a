/*
 * Pairs a receive listener with an optional uid; a null uid makes the dispatchers treat it as a
 * catch-all listener.
 */
package com.gardenix.common.mqttchat;

class ListenerEntry {
    public MQTTChat.OnReceiveListener listener;

    public String uid;
    final MQTTChat chat;

    ListenerEntry(MQTTChat chat) {
        this.chat = chat;
    }
}
