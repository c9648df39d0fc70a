/*
 * Calls connectServer with the receiver's stored context and the chat's sender and offline mode,
 * on the thread NetworkChangeReceiver2 starts.
 */
package com.gardenix.common.mqttchat;

class ReconnectTask2 implements Runnable {
    final NetworkChangeReceiver2 receiver;

    ReconnectTask2(NetworkChangeReceiver2 receiver) {
        this.receiver = receiver;
    }

    public void run() {
        this.receiver.chat.connectServer(this.receiver.context, this.receiver.chat.sender, this.receiver.chat.offlineMode);
    }
}
