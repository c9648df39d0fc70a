/*
 * Collects the user ids of the given chat entries, skipping null entries and entries with no user.
 * Unless the chat list is closed, it refreshes those users' info and redraws the list.
 * isLoadingUserInfo is cleared at the end whether or not the update ran.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.User;

import java.util.ArrayList;
import java.util.Iterator;

class UserInfoUpdater implements Runnable {
    final ChatList chatList;
    private final ArrayList userList;

    UserInfoUpdater(ChatList pChatList, ArrayList list) {
        chatList = pChatList;
        userList = list;
    }

    @Override
    public void run() {
        ArrayList<String> tmpIds = new ArrayList<String>();
        Iterator iterator = userList.iterator();
        while (iterator.hasNext()) {
            ChatListInfo chatInfo = (ChatListInfo) iterator.next();
            if (chatInfo != null && chatInfo.user != null)
                tmpIds.add(chatInfo.user.id);
        }
        if (!chatList.closed) {
            User.updateUserInfos(tmpIds);
            chatList.refreshList();
        }
        chatList.isLoadingUserInfo = false;
    }
}
