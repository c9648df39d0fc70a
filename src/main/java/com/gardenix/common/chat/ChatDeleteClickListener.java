/*
 * Deletes one chat entry from the chat list when the long-press dialog's delete action fires, then
 * clears the list's dialog-showing flag and dismisses that dialog.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

class ChatDeleteClickListener implements ChatList.LongClickCallBackListener {
    final ChatList chatList;
    private final ChatListInfo chatInfo;

    ChatDeleteClickListener(ChatList pChatList, ChatListInfo chatListInfo) {
        chatList = pChatList;
        chatInfo = chatListInfo;
    }

    @Override
    public void onClickDelet() {
        chatList.deleteChat(chatInfo);
        chatList.dialogShowing = false;
        chatList.longClickDialog.dismiss();
    }
}
