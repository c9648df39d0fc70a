/*
 * Reads the logged-in user's chat list from the on-device message database on whatever thread runs
 * it. A non-empty result goes to the chat list's handler as a ChatListUpdater for the UI update.
 * isLoading is set during the read and cleared afterwards, even when nothing is found.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.utils.Utils;

import java.util.Arrays;
import java.util.List;

class ChatListLoader implements Runnable {
    final ChatList chatList;

    ChatListLoader(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void run() {
        chatList.isLoading = true;
        chatList.pendingUid = Configure.getLoginUid();
        // The database directory is per user: the storage root, the app data path and the login
        // uid, which is also kept in pendingUid.
        String dbDirPath = Utils.getSdcardPath() + "/YueYue/appdata/user" + "/" + chatList.pendingUid;
        ChatListInfo[] pList = MQTTChatMsgDb.getChatList(dbDirPath);
        if (pList != null) {
            List<ChatListInfo> l = Arrays.asList(pList);
            if (l != null) {
                if (l.size() > 0) {
                    chatList.handler.post(new ChatListUpdater(this, l));
                }
            }
        }
        chatList.isLoading = false;
    }
}
