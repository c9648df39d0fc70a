/*
 * Feeds incoming MQTT chat messages into the chat list. A single live message always goes to
 * updateChatList, wrapped in a one-element array. A history batch is ignored when it is null or
 * empty, and is also skipped when it repeats the first list entry.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.PLog;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

class ChatReceiveListener implements OnReceiveListener {
    final ChatList chatList;

    ChatReceiveListener(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void onReceivedHistoryMsg(MQTTChatMsg[] receiveMsgs) {
        if (receiveMsgs != null) {
            if (receiveMsgs.length > 0) {
                // An empty list has no first entry to compare against, so the batch is applied as
                // it is.
                if (chatList.chatInfos.size() > 0) {
                    ChatListInfo info = chatList.chatInfos.get(0);
                    // skip a batch whose last message is already the newest entry
                    if (receiveMsgs[receiveMsgs.length - 1].id.equals(info.lastMsg.id)) {
                        PLog.out("repeat**************");
                    } else {
                        chatList.updateChatList(receiveMsgs);
                    }
                } else {
                    chatList.updateChatList(receiveMsgs);
                }
            }
        }
    }

    @Override
    public void onReceivedMsg(MQTTChatMsg receivedMsgs) {
        chatList.updateChatList(new MQTTChatMsg[]{receivedMsgs});
    }
}
