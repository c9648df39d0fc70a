/*
 * Applies a loaded chat list on the handler's thread. It sorts the entries with ChatListInfo's
 * comparator, replaces chatInfos, refreshes the adapter, then starts the history load and the
 * user-info load for the same entries.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

import java.util.Collections;
import java.util.List;

class ChatListUpdater implements Runnable {
    private final List chatListFinalL;
    final ChatListLoader loader;

    ChatListUpdater(ChatListLoader pLoader, List list) {
        loader = pLoader;
        chatListFinalL = list;
    }

    @Override
    public void run() {
        Collections.sort(chatListFinalL, new ChatListInfo());
        loader.chatList.chatInfos.clear();
        loader.chatList.chatInfos.addAll(chatListFinalL);
        loader.chatList.adapter.notifyDataSetChanged();
        loader.chatList.loadUpdateHistory();
        loader.chatList.loadUserInfos(chatListFinalL);
    }
}
