/*
 * Delivers one live message on the main thread. It clears NoReplyReminder's send time for the
 * message's uid and passes the message to catch-all listeners and listeners with the same uid.
 * Background listeners get it only when no listener matched.
 */
package com.gardenix.common.mqttchat;

import java.util.Iterator;

class ReceivedMsgDispatcher implements Runnable {
    private final MQTTChatMsg msg;
    final ChatReceiveListener2 receiver;

    ReceivedMsgDispatcher(ChatReceiveListener2 receiver, MQTTChatMsg msg) {
        this.receiver = receiver;
        this.msg = msg;
    }

    public void run() {
        NoReplyReminder.clearSendTime(this.msg.uid);
        boolean allUnhandled = true;
        // A message with a null uid skips every foreground listener, including catch-all ones, and
        // goes to the background listeners.
        if (this.receiver.chat.receiveListeners.size() > 0 && this.msg.uid != null) {
            for (int i = 0; i < this.receiver.chat.receiveListeners.size(); i++) {
                ListenerEntry entry = this.receiver.chat.receiveListeners.get(i);
                // A null entry uid matches every message; otherwise the uids must be equal.
                if (entry.uid == null || entry.uid.equals(this.msg.uid)) {
                    entry.listener.onReceivedMsg(this.msg);
                    allUnhandled = false;
                }
            }
        }
        if (allUnhandled && this.receiver.chat.backgroundListeners.size() > 0) {
            Iterator it = this.receiver.chat.backgroundListeners.iterator();
            while (it.hasNext()) {
                ((MQTTChat.OnReceiveListener) it.next()).onReceivedMsg(this.msg);
            }
        }
    }
}
