/*
 * Replaces the chat list's icon refresher: cancels the previous one if there is one, then creates
 * a new one and refreshes the visible items.
 */
package com.gardenix.common.chat;

class ChatListTaskStarter implements Runnable {
    final ChatList chatList;

    ChatListTaskStarter(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void run() {
        if (chatList.itemHolder != null)
            chatList.itemHolder.cancel();
        chatList.itemHolder = new ChatListIconRefresher(chatList);
        chatList.itemHolder.refreshVisibleItems();
    }
}
