/*
 * Runs 30 seconds after a failed chat authentication and restarts the chat message monitor only if
 * the chat connection is still down.
 */
package com.gardenix.Yue;

import com.gardenix.common.mqttchat.MQTTChat;

class ReconnectCheckTask implements Runnable {

    final ChatConnectListener listener;

    ReconnectCheckTask(ChatConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!MQTTChat.getInstance().isConnected())
            listener.main.startChatMsgMonitor();
    }
}
