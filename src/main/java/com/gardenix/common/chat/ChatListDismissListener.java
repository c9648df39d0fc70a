/*
 * Clears the chat list's dialog-showing flag whenever the dialog it listens to is dismissed.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

class ChatListDismissListener implements DialogInterface.OnDismissListener {
    final ChatList chatList;

    ChatListDismissListener(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        chatList.dialogShowing = false;
    }
}
