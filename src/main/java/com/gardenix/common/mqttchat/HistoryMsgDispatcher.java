/*
 * Delivers a batch of history messages on the main thread. Each uid-scoped listener gets only
 * messages with its uid, and listeners with a null uid get the whole array. Background listeners
 * get the leftover messages, and only when no null-uid listener ran.
 */
package com.gardenix.common.mqttchat;

import java.util.ArrayList;
import java.util.Iterator;

class HistoryMsgDispatcher implements Runnable {
    private final MQTTChatMsg[] msgs;
    /**
     * The shared tmpList2 from ChatReceiveListener2; it shrinks as uid listeners claim messages.
     */
    private final ArrayList list;
    final ChatReceiveListener2 receiver;

    HistoryMsgDispatcher(ChatReceiveListener2 receiver, MQTTChatMsg[] msgs, ArrayList list) {
        this.receiver = receiver;
        this.msgs = msgs;
        this.list = list;
    }

    public void run() {
        int j;
        // Cleared only by a null-uid listener. A uid listener that receives messages leaves it
        // set.
        boolean allUnhandled = true;
        if (this.receiver.chat.receiveListeners.size() > 0) {
            for (int i = 0; i < this.receiver.chat.receiveListeners.size(); i++) {
                ListenerEntry entry = this.receiver.chat.receiveListeners.get(i);
                if (entry.uid != null) {
                    ArrayList<MQTTChatMsg> uidMsgs = new ArrayList();
                    for (j = 0; j < this.msgs.length; j++) {
                        MQTTChatMsg msg = this.msgs[j];
                        // A matched message is removed from list so background listeners do not
                        // get it again.
                        if (entry.uid.equals(msg.uid)) {
                            uidMsgs.add(msg);
                            this.list.remove(msg);
                        }
                    }
                    if (uidMsgs.size() > 0) {
                        MQTTChatMsg[] tmp_msgs = uidMsgs.toArray(new MQTTChatMsg[uidMsgs.size()]);
                        entry.listener.onReceivedHistoryMsg(tmp_msgs);
                    }
                } else {
                    // A catch-all listener gets every message, including messages already given to
                    // uid listeners.
                    entry.listener.onReceivedHistoryMsg(this.msgs);
                    allUnhandled = false;
                }
            }
        }
        MQTTChatMsg[] unHandleUidMsgs = this.msgs;
        // Example: 5 messages with 2 claimed by a uid listener means the background listeners get
        // the other 3. If all 5 were claimed, list is empty and nothing is sent.
        if (allUnhandled && this.list.size() > 0 && this.receiver.chat.backgroundListeners.size() > 0) {
            // When nothing was claimed, the original array is reused instead of being copied.
            if (this.list.size() != this.msgs.length) {
                unHandleUidMsgs = (MQTTChatMsg[]) this.list.toArray(new MQTTChatMsg[this.list.size()]);
            }
            Iterator it = this.receiver.chat.backgroundListeners.iterator();
            while (it.hasNext()) {
                ((MQTTChat.OnReceiveListener) it.next()).onReceivedHistoryMsg(unHandleUidMsgs);
            }
        }
    }
}
