/*
 * Turns incoming chat messages into notification updates posted on Main's handler. A non-null
 * history batch, or a single message from another user, posts a task that refreshes the
 * notification and the unread count.
 */
package com.gardenix.Yue;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Chat message receiver
 */
class ChatReceiveListener implements MQTTChat.OnReceiveListener {

    final Main main;

    ChatReceiveListener(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        if (msgs != null) {
            main.handler.post(new HistoryMsgNotifyTask(this));
        }
    }

    @Override
    public void onReceivedMsg(MQTTChatMsg msg) {
        if (msg != null) {
            // Messages flagged isBelongToMe are dropped, so the user's own sends never post a
            // notify task.
            if (msg.isBelongToMe) {
                //不处理自己发送的消息
            } else {
                main.handler.post(new MsgNotifyTask(this));
            }
        }
    }

}
