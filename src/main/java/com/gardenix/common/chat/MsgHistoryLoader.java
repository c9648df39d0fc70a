/*
 * Fetches the message history from the server on a worker thread and turns messages from senders
 * not yet in the chat list into pending entries. Each new entry's message is saved to the local
 * message database. The entries are then merged into the visible list by ChatListMerger on the
 * main looper, and their users' info is loaded. pendingUsers is cleared at the start of every run,
 * so it holds only the senders new in this run.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MsgHistoryLoader implements Runnable {
    final ChatList chatList;

    MsgHistoryLoader(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void run() {
        // The request carries the token and the login uid only when a config is available;
        // otherwise an empty JSON object is sent.
        JSONObject params = new JSONObject();
        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            if (configInfo != null) {
                params.put("access_token", configInfo.strToken);
                params.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ArrayList<MQTTChatMsg> data = ServiceUtils.getMsgHistory(params);
        // Only a null result clears the class-wide updating flag; an empty or non-empty list
        // leaves it unchanged.
        if (data == null) {
            ChatList.isUpdatingHistory = false;
        }
        chatList.pendingUsers.clear();
        if (data != null && data.size() > 0) {
            // Matching works on a copy, so chatInfos itself is not changed from this thread.
            List<ChatListInfo> tmpList = new ArrayList<ChatListInfo>();
            tmpList.addAll(chatList.chatInfos);
            for (int i = 0; i < data.size(); i++) {
                MQTTChatMsg msg = data.get(i);
                boolean flag2 = false;
                // A sender is matched by the uid of each entry's last message, including entries
                // added earlier in this pass.
                for (ChatListInfo temp : tmpList) {
                    if (msg != null && msg.uid != null) {
                        if (temp.lastMsg.uid.equals(msg.uid)) {
                            flag2 = true;
                            break;
                        }
                    }
                }
                // the sender has no entry in the list yet, so add one for the message
                if (!flag2) {
                    ChatListInfo chatInfo = new ChatListInfo();
                    chatInfo.user = new MQTTChatUser();
                    chatInfo.user.id = msg.uid;
                    // The message is marked read before it is stored and shown as the entry's last
                    // message.
                    msg.status = MQTTChatMsg.STATUS_READED;
                    chatInfo.lastMsg = msg;
                    chatInfo.mPendingMsgInfo = AppInfo.getPendingMsg(msg.uid);
                    chatList.pendingUsers.add(chatInfo);
                    if (msg.uid != null) {
                        tmpList.add(chatInfo);
                    }
                    MQTTChatMsgDb.add(msg, MQTTChat.getInstance().getDBDir());
                }
            }
        }
        // Nothing is posted or loaded when every sender already had an entry.
        if (chatList.pendingUsers.size() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ChatListMerger(this));
            chatList.loadUserInfos(chatList.pendingUsers);
        }
    }
}
