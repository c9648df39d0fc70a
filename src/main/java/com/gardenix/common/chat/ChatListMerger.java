/*
 * Runs on the main looper after MsgHistoryLoader finds senders with no entry. It appends those
 * pending users to the current entries, sorts the whole set with ChatListInfo's comparator,
 * replaces chatInfos and refreshes the adapter.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

import java.util.ArrayList;
import java.util.Collections;

class ChatListMerger implements Runnable {
    final MsgHistoryLoader loader;

    ChatListMerger(MsgHistoryLoader pLoader) {
        loader = pLoader;
    }

    @Override
    public void run() {
        ArrayList<ChatListInfo> tmpList = new ArrayList<ChatListInfo>();
        tmpList.addAll(loader.chatList.chatInfos);
        tmpList.addAll(loader.chatList.pendingUsers);
        // With no adapter yet, chatInfos is left as it was.
        if (loader.chatList.adapter != null) {
            Collections.sort(tmpList, new ChatListInfo());
            loader.chatList.chatInfos.clear();
            loader.chatList.chatInfos.addAll(tmpList);
            loader.chatList.adapter.notifyDataSetChanged();
        }
    }
}
